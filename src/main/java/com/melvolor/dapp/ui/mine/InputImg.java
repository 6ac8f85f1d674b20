/*
 * Shows a payment screenshot for a market order passed in the intent, lets the user pick one
 * replacement image from the gallery or camera, and on the toolbar action uploads the picked files
 * and then submits the order payment with the image path. Picked files are kept in fileArray.
 * upload walks that array one index at a time, continuing from each success callback, and stores
 * each path the server returns in pathArray at the same index. When the index reaches the array
 * length, upload calls submitPayment, which reads pathArray at TAG_CARD_BACK. Every request is
 * tagged with the activity so that onDestroy can cancel it.
 */
package com.melvolor.dapp.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.LineAdapter;
import com.melvolor.dapp.bean.Market;
import com.melvolor.dapp.bean.User;
import com.melvolor.dapp.event.MineEvent;
import com.melvolor.dapp.event.TurnToEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.account.PhoneActivity;
import com.melvolor.dapp.ui.base.BaseLineActivity;
import com.melvolor.dapp.ui.dialog.InputDialog;
import com.melvolor.dapp.ui.line.CustomLine;
import com.melvolor.dapp.ui.line.HeaderLine;
import com.melvolor.dapp.ui.line.Line;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.To;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InputImg extends BaseLineActivity {
    /**
     * TAG_HEAD and TAG_CARD_BACK are both values for tag and indexes into fileArray and pathArray.
     * TAG_CARD_FORE is only ever a value for tag, and a pick made for it is stored at index
     * TAG_CARD_BACK.
     */
    private static final int TAG_HEAD = 0;
    private static final int TAG_CARD_BACK = 1;
    private static final int TAG_CARD_FORE = 2;
    private InputDialog dialog;
    @BindView(R.id.card_fore)
    ImageView cardFore;
    @BindView(R.id.card_fore_delete)
    ImageView cardForeDelete;
    @BindView(R.id.card_fore_text)
    TextView cardForeText;
    private User user;
    private Market market;

    /**
     * Upload slots, where null means nothing to send. This class only writes indexes 0 and 1, so
     * indexes 2 and 3 stay null and upload skips them.
     */
    private File[] fileArray = new File[4];
    /**
     * Server paths, filled by upload at the same indexes as fileArray. Entries start as empty
     * strings because submitPayment calls isEmpty on them, so they must never be null.
     */
    private String[] pathArray = {"", "", "", ""};
    Unbinder unbinder;
    /**
     * Set by selectPic just before the gallery opens, and read in onActivityResult to decide where
     * the picked image goes.
     */
    private int tag = TAG_HEAD;
    String TAG = InputImg.class.getSimpleName();
    /**
     * When false, selectPic shows a message and does not open the gallery.
     */
    boolean updatable = true;
    /**
     * Set only when submitPayment adopts a newly uploaded screenshot path.
     */
    boolean needCheck;

    @Override
    public void init(Bundle savedInstanceState) {
        // The toolbar text action starts the upload chain at index 0.
        toolbarHelper()
                .setTitle("付款截图上传")
                .setBackIconLight()
                .setBackIconVisible(true)
                .setText1("提交")
                .setText1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upload(0);
                    }
                });

        user = Dapp.getCurrentUser();
        // The extra must be a Market, because later methods dereference market with no null check.
        market = (Market) getIntent().getSerializableExtra("marketItem");
        setBackgroundColor(Res.getAttrColor(R.attr.android_foreground));

        final int nameColor = Res.getAttrColor(R.attr.android_color_hint);
        final int background = Res.getAttrColor(R.attr.android_background);

        addLine(Line.label("上传付款截图").setHeight(30).setNameColor(nameColor).setNameSize(14).setBackgroundColor(background));

        // Holds the image views of the mine_pay_images layout. ButterKnife binds to this line's
        // view further down, so the bind has to come after the line is created.
        CustomLine customLine = Line.custom(getRecyclerView(), R.layout.mine_pay_images);
        addLine(customLine.setId(1).setHeight(80));

        setOnItemClickListener(listener);

        unbinder = ButterKnife.bind(this, customLine.getView());

        refreshScreenshot();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.superDismiss();
            dialog = null;
        }
        // Drops any upload or payment request still running, so its callbacks do not touch this
        // activity after it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Reacts only to the line with id 9, opening PhoneActivity with actionType 0.
     */
    private LineAdapter.OnItemClickListener listener = (holder, line) -> {
        if (line.getId() == 9) {
            Action.with(getContext()).putExtra("actionType", 0).start(PhoneActivity.class);
        }
    };

    /**
     * Only successful CHOOSE_REQUEST results are handled, and because selection is single mode
     * only the first entry is read. A card pick fills index TAG_CARD_BACK, previews it, shows the
     * delete icon and hides the hint. Any other tag fills index TAG_HEAD and updates the adapter
     * item at position 1 as a HeaderLine. In both cases the submit action is shown again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    toolbarHelper().setText1Visible(true);
                    if (tag != TAG_CARD_FORE) {
                        fileArray[TAG_HEAD] = new File(selectList.get(0).getPath());
                        HeaderLine headerLine = (HeaderLine) adapter.getItem(1);
                        headerLine.setHeadImg(selectList.get(0).getPath());
                        adapter.updateItem(headerLine);
                    } else {
                        fileArray[TAG_CARD_BACK] = new File(selectList.get(0).getPath());
                        Glide.with(cardFore)
                                .load(fileArray[TAG_CARD_BACK])
                                .into(cardFore);
                        cardForeDelete.setVisibility(View.VISIBLE);
                        cardForeText.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Tapping the card starts a card pick. The delete icon clears index 1 so upload skips it,
     * restores the hint, and reloads the market's stored image, using bg_card as both placeholder
     * and error image.
     */
    @OnClick({R.id.card_fore, R.id.card_fore_delete})
    public void onClick(View view) {
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.bg_card).
                error(R.drawable.bg_card);
        switch (view.getId()) {
            case R.id.card_fore:
                selectPic(TAG_CARD_FORE);
                break;
            case R.id.card_fore_delete:
                fileArray[TAG_CARD_BACK] = null;
                cardForeDelete.setVisibility(View.INVISIBLE);
                cardForeText.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(market.getImage())
                        .apply(options)
                        .into(cardFore);
                break;
        }
    }

    /**
     * Runs as a chain of steps. For example, if only index 1 holds a file, upload(0) shows loading
     * and skips to 1. It uploads that file, stores the returned path in pathArray[1] on success,
     * and then upload(2), upload(3) and upload(4) run; 4 equals the length, so submitPayment is
     * called. A non-200 code or a failure goes to onError, which hides loading and ends the chain.
     */
    private void upload(final int index) {
        if (index == fileArray.length) {
            submitPayment();
            return;
        }
        if (index == 0)
            refreshHelper().showLoading();
        File file = fileArray[index];

        if (file == null) {
            upload(index + 1);
            return;
        }
        OkHelper.toObj(String.class).post("http://api.dapp.example:81/api/version/individualCenter/uploadImg")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("imgPath", fileArray[index])
                .params("path", "")
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        if (stringNetBean.getCode() == 200) {
                            pathArray[index] = stringNetBean.getResult();
                            upload(index + 1);
                            // Posted after the next step has already been started, once for each
                            // file that uploads successfully.
                            EventBus.getDefault().post(new TurnToEvent(3));
                        } else {
                            onError("上传图片失败");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        refreshHelper().hideLoading();
                        To.show(msg);
                    }
                });
    }

    /**
     * If index 1 received a path, it is URL-decoded as UTF-8 and set on market. Otherwise the
     * market's existing image is sent again. A decoding exception is only printed, and the
     * submission goes ahead with the previous image.
     */
    private void submitPayment() {
        try {
            if (!pathArray[TAG_CARD_BACK].isEmpty()) {
                market.setImage(URLDecoder.decode(pathArray[TAG_CARD_BACK], "utf-8"));
                needCheck = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHelper.toObj(String.class).get("http://api.dapp.example:81/api/version/market/pay")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("orderId", market.getId())
                .params("imgPath", market.getImage())
                .execute(new BaseCallback<NetBean<String>>() {

                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        refreshHelper().hideLoading();
                        // A non-200 code shows the server message and leaves the submit action
                        // visible so the user can retry. Success hides the action, posts MineEvent
                        // and stores the updated market in Dapp.
                        if (stringNetBean.getCode() != 200) {
                            To.show(stringNetBean.getMessage());
                            return;
                        }
                        To.show("保存成功");
                        toolbarHelper().setText1Visible(false);
                        EventBus.getDefault().post(new MineEvent());
                        Dapp.setMarket(market);
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        refreshHelper().hideLoading();
                    }
                });
    }

    /**
     * Records the target before launching the picker, because onActivityResult has no other way to
     * tell which view asked for the image. The picker allows one image, offers the camera,
     * excludes GIFs and uses a 1:1 aspect ratio.
     */
    private void selectPic(int tag) {
        if (!updatable) {
            To.show("已审核通过不能修改");
            return;
        }
        this.tag = tag;
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isGif(false)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * A null image is replaced with an empty string before it reaches Glide. The bg_card drawable
     * serves as both placeholder and error image.
     */
    private void refreshScreenshot() {

        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.bg_card).
                error(R.drawable.bg_card);
        Glide.with(this)
                .load(market.getImage()==null?"":market.getImage())
                .apply(options)
                .into(cardFore);
    }
}
