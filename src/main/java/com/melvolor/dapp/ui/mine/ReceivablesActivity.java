/*
 * Lets the user view and edit their payment-receiving details: a name, the alipay and weCat
 * account numbers, and two QR code images, all held in the shared Receivables object from Dapp.
 * init builds the row list and binds the image row's views. Row taps open one reused InputDialog
 * that writes straight into receivables, while image taps go through PictureSelector and return in
 * onActivityResult, which keeps the chosen File in fileArray. The toolbar save text runs
 * upload(0), which posts each non-null file in turn, keeps the returned paths in pathArray, and
 * then calls updateReceivables to validate and submit everything. When the record's status is 2,
 * updatable is false and edits are refused.
 */
package com.melvolor.dapp.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Receivables;
import com.melvolor.dapp.bean.User;
import com.melvolor.dapp.event.MineEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.account.PhoneActivity;
import com.melvolor.dapp.ui.base.BaseLineActivity;
import com.melvolor.dapp.ui.dialog.InputDialog;
import com.melvolor.dapp.ui.line.CommonLine;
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

public class ReceivablesActivity extends BaseLineActivity {

    /**
     * Values for tag, which tells onActivityResult which image slot the picked picture belongs to;
     * TAG_HEAD is the starting value and falls to the default branch there.
     */
    private static final int TAG_HEAD = 0;
    private static final int TAG_CARD_BACK = 1;
    private static final int TAG_CARD_FORE = 2;

    /**
     * These views come from the mine_one_images layout inside the custom row, not from the
     * activity layout, so they are only usable after the bind in init.
     */
    @BindView(R.id.card_back)
    ImageView cardBack;
    @BindView(R.id.card_fore)
    ImageView cardFore;
    @BindView(R.id.card_back_delete)
    ImageView cardBackDelete;
    @BindView(R.id.card_fore_delete)
    ImageView cardForeDelete;
    @BindView(R.id.card_back_text)
    TextView cardBackText;
    @BindView(R.id.card_fore_text)
    TextView cardForeText;

    Unbinder unbinder;
    /**
     * Set by selectPic just before the picker launches and read when the result arrives, so only
     * one pick can be pending at a time.
     */
    private int tag = TAG_HEAD;

    private InputDialog dialog;

    /**
     * Files picked but not yet uploaded, indexed as upload walks them: slot 1 holds the alipay
     * image (cardFore) and slot 2 the weCat image (cardBack), and a null slot is skipped. Slot 0
     * is filled by the default branch of onActivityResult, and slot 3 is not written in this
     * class.
     */
    private File[] fileArray = new File[4];
    /**
     * Server paths returned by the upload call, using the same indexes as fileArray. Starting from
     * "" lets updateReceivables test isEmpty without a null check, and an empty entry means the
     * stored image is kept.
     */
    private String[] pathArray = new String[]{"","","",""};

    private Receivables receivables;

    private User user;

    String TAG = "ReceivablesActivity";
    /**
     * Cleared in init when the record status is 2; every edit dialog and selectPic checks it and
     * refuses with a toast.
     */
    boolean updatable = true;
    boolean needCheck;

    @Override
    public void init(Bundle savedInstanceState) {
    Log.d(TAG, "init: "+savedInstanceState);
        // The save text runs the whole upload-then-submit chain, starting from slot 0.
        toolbarHelper().setTitle("设置收款信息").setBackIconLight().setBackIconVisible(true).setText1("保存").setText1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload(0);
            }
        });

        // Both objects are read once here. Edits below change this same receivables instance, and
        // it is handed back to Dapp only after a successful save.
        user = Dapp.getCurrentUser();
        receivables = Dapp.getReceivables();
        setBackgroundColor(Res.getAttrColor(R.attr.android_foreground));
        int labelColor = Res.getAttrColor(R.attr.android_color_hint);
        int marginColor = Res.getAttrColor(R.attr.android_background);

                // Only status 2 locks the form; any other status leaves it editable.
                switch (receivables.getStatus()) {
                case 2:
                    updatable = false;
                break;
        }

        // Row ids 1 to 3 are the keys the click listener switches on, and each row's hint shows
        // the current value and also serves as the dialog's starting text.
        addLine(Line.common("姓名").setId(1).setHint(receivables.getUname()));
        addLine(Line.label("支付宝/微信").setHeight(30).setNameColor(labelColor).setNameSize(14).setBackgroundColor(marginColor));
        addLine(Line.common("支付宝账号").setId(2).setHint(receivables.getAlipayNum()));
        addLine(Line.common("微信账号").setId(3).setHint(receivables.getWeCatNum()));
        addLine(Line.label("上传支付宝和微信收款码(左支付宝/右微信)").setHeight(30).setNameColor(labelColor).setNameSize(14).setBackgroundColor(marginColor));

        // The image row is a custom layout holding both QR code views with their delete icons and
        // captions.
        CustomLine customLine = Line.custom(getRecyclerView(), R.layout.mine_one_images);

        addLine(customLine.setId(8).setHeight(80));

        setOnItemClickListener(listener);

        // Binding must come after the custom row is created and before refreshQrCodes, which loads
        // images into the bound views; the unbinder is kept in a field.
        unbinder = ButterKnife.bind(ReceivablesActivity.this, customLine.getView());
        refreshQrCodes();

    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses the shared dialog so it is not left attached to a finished activity.
        if (dialog != null) {
            dialog.superDismiss();
            dialog = null;
        }
        // Cancels every request tagged with this activity, meaning pending uploads and the save
        // call, so their callbacks do not run against torn-down views.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A cancelled pick leaves the slots and the images unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:// 图片选择
                    // selectPic opens the picker in single mode, so only the first entry is used.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // Any new image makes the save text visible again.
                    toolbarHelper().setText1Visible(true);

                    HeaderLine headerLine;

                    switch (tag) {
                        // cardBack is the weCat code. The file goes to slot 2, the local preview
                        // replaces the server image, and the delete icon takes the caption's
                        // place.
                        case TAG_CARD_BACK:
                            fileArray[2] = new File(selectList.get(0).getPath());
                            Glide.with(cardBack).load(fileArray[2]).into(cardBack);
                            cardBackDelete.setVisibility(View.VISIBLE);
                            cardBackText.setVisibility(View.INVISIBLE);
                            break;
                        // cardFore is the alipay code, stored in slot 1.
                        case TAG_CARD_FORE:
                            fileArray[1] = new File(selectList.get(0).getPath());
                            Glide.with(cardFore).load(fileArray[1]).into(cardFore);
                            cardForeDelete.setVisibility(View.VISIBLE);
                            cardForeText.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            fileArray[0] = new File(selectList.get(0).getPath());
                            headerLine = (HeaderLine) adapter.getItem(1);
                            headerLine.setHeadImg(selectList.get(0).getPath());
                            adapter.updateItem(headerLine);
                            break;
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.card_fore_delete, R.id.card_back_delete, R.id.card_back, R.id.card_fore})
    public void onClick(View v) {
        // Placeholder and error image used when reloading the server copy after a delete.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.bg_card).error(R.drawable.bg_card);

        switch (v.getId()) {
            // Picking is gated by updatable inside selectPic.
            case R.id.card_back:
                selectPic(TAG_CARD_BACK);
                break;
            case R.id.card_fore:
                selectPic(TAG_CARD_FORE);
                break;

            // Deleting only drops the pending local file and shows the stored server image again.
            // receivables keeps its existing weCatImg, so nothing is removed on the server.
            case R.id.card_back_delete:
                fileArray[2] = null;
                cardBackDelete.setVisibility(View.INVISIBLE);
                cardBackText.setVisibility(View.VISIBLE);
                Glide.with(this).load(receivables.getWeCatImg()).apply(requestOptions).into(cardBack);
                break;
            case R.id.card_fore_delete:
                fileArray[1] = null;
                cardForeDelete.setVisibility(View.INVISIBLE);
                cardForeText.setVisibility(View.VISIBLE);
                Glide.with(this).load(receivables.getAlipayImg()).apply(requestOptions).into(cardFore);
                break;
        }
    }

    // Uploads the selected images one after another, then submits the receivable info
    private void upload(final int index) {
        // Recursion ends after the last slot, so with four slots upload(4) hands over to
        // updateReceivables. Example: with only an alipay image picked, fileArray is [null, F,
        // null, null]. upload(0) shows loading and skips; upload(1) posts F and, on success,
        // stores the path in pathArray[1] and calls upload(2), which skips on to 3 and then 4.
        if (index==fileArray.length){
            updateReceivables();
            return;
        }

        // Loading is shown once, at the start of the chain; skipped slots and later recursion do
        // not show it again.
        if (index == 0) refreshHelper().showLoading();

        File file = fileArray[index];
        if (file == null) {
            upload(index+1);
            return;
        }

        OkHelper.toObj(String.class)
                .post("http://api.server.example:81/api/version/individualCenter/uploadImg")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("imgPath", fileArray[index])
                .params("path", "")
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        // Only code 200 moves on to the next slot. Any other code ends the chain
                        // through onError, which hides the loading and shows the message.
                        if (stringNetBean.getCode() == 200){
                            pathArray[index] = stringNetBean.getResult();
                            upload(index + 1);
                        } else {
                            onError("上传图片失败");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // After a failure no further slots are uploaded and updateReceivables is
                        // not reached.
                        refreshHelper().hideLoading();
                        To.show(msg);
                    }
                });
    }

    private void updateReceivables() {

        try {
            // A non-empty path means a new image was uploaded in this save, and it is URL-decoded
            // before being stored on receivables. A decoding failure is only printed, and the
            // checks below still run with whatever was set.
            if (!pathArray[1].isEmpty()){
                receivables.setAlipayImg(URLDecoder.decode(pathArray[1],"UTF-8"));
                needCheck = true;
            }

            if (!pathArray[2].isEmpty()){
                receivables.setWeCatImg(URLDecoder.decode(pathArray[2],"UTF-8"));
                needCheck = true;
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        // Checks run in the order name, alipayNum, weCatNum, alipayImg, weCatImg. The first
        // failure shows its toast, hides the loading started in upload, and stops. Text fields
        // fail when empty, "null" or containing the not-set marker; images fail when empty, "null"
        // or equal to "no".
        if (isNull(receivables.getUname())||receivables.getUname().contains("未设置")) {
            To.show("请正确填写姓名");
            refreshHelper().hideLoading();
            return;
        }

        if (isNull(receivables.getAlipayNum())||receivables.getAlipayNum().contains("未设置")) {
            To.show("请正确填写支付宝账号");
            refreshHelper().hideLoading();
            return;
        }

        if (isNull(receivables.getWeCatNum())||receivables.getWeCatNum().contains("未设置")) {
            To.show("请正确填写微信账号");
            refreshHelper().hideLoading();
            return;
        }

        if (isNull(receivables.getAlipayImg())||receivables.getAlipayImg().equals("no")) {
            To.show("请上传支付宝收款二维码");
            refreshHelper().hideLoading();
            return;
        }

        if (isNull(receivables.getWeCatImg())||receivables.getWeCatImg().equals("no")) {
            To.show("请上传微信收款二维码");
            refreshHelper().hideLoading();
            return;
        }

        // All five fields, plus the user id and token, are sent as parameters of one request, and
        // the image fields carry the decoded server paths.
        OkHelper.toObj(String.class)
                .get("http://api.server.example:81/api/version/market/updateuserreceivables")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userId", user.getUserId())
                .params("uname", receivables.getUname())
                .params("alipayNum", receivables.getAlipayNum())
                .params("alipayImg", receivables.getAlipayImg())
                .params("weCatNum", receivables.getWeCatNum())
                .params("weCatImg", receivables.getWeCatImg())
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        refreshHelper().hideLoading();
                        // A non-200 reply shows the server message and returns before anything is
                        // stored, so the save text stays visible and the user can try again.
                        if (stringNetBean.getCode() != 200) {
                            To.show(stringNetBean.getMessage());
                            return;
                        }

                        if (stringNetBean.getCode() == 200) {
                            To.show(stringNetBean.getMessage());
                            // On success the flag in Dapp is set to 100 and TowpasswdActivity is
                            // started.
                            Dapp.setIsReceivables(100);
                            Action.with(ReceivablesActivity.this).start(TowpasswdActivity.class);
                        }else {
                            To.show(stringNetBean.getMessage());
                        }
                        // Hides the save text until the next edit, tells listeners through a
                        // MineEvent that the data changed, and stores the edited receivables in
                        // Dapp.
                        toolbarHelper().setText1Visible(false);
                        EventBus.getDefault().post(new MineEvent());

                        Dapp.setReceivables(receivables);
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        refreshHelper().hideLoading();
                    }
                });
    }

    /**
     * Handles row taps by id; ids 1 to 3 reuse one InputDialog that is reconfigured on every tap.
     */
    private LineAdapter.OnItemClickListener listener = new LineAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(ViewHolder vh, Line line) {
            switch (line.getId()) {

                case 1:
                    final CommonLine nameLine = (CommonLine) line;
                    // The dialog is created lazily on the first tap, before the updatable check,
                    // and kept in a field so onDestroy can dismiss it.
                    if (dialog == null) dialog = new InputDialog(getContext());

                    if (!updatable){
                        To.show("已审核通过不能修改");
                        return;
                    }
                    dialog.title("姓名")
                            .hint("请输入姓名")
                            .input(nameLine.getHint())
                            .maxLength(12)
                            .submit("确认")
                            .cancel("取消")
                            .checkListener(new InputDialog.OnCheckListener() {
                                @Override
                                public boolean onCheck(CharSequence text) {
                                    if (TextUtils.isEmpty(text)) {
                                        To.show("姓名不能为空");
                                        return true;
                                    }
                                    if (isNotSet(text)) {
                                        To.show("请正确填写姓名");
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .submitListener(new InputDialog.OnSubmitListener() {
                                @Override
                                public void onSubmit(CharSequence text) {
                                    // Updates the row, the receivables field and the save text;
                                    // the server is not contacted until save is tapped.
                                    nameLine.setHint(text);
                                    updateLine(nameLine);
                                    receivables.setUname(String.valueOf(text));
                                    toolbarHelper().setText1Visible(true);
                                    needCheck = true;
                                }
                            });
                    dialog.show();


                    break;
                case 2:

                    final CommonLine alipayLine = (CommonLine) line;
                    if (dialog == null) dialog = new InputDialog(getContext());

                    if (!updatable){
                        To.show("已审核通过不能修改");
                        return;
                    }
                    dialog.title("支付宝账号")
                            .hint("请填写支付宝账号")
                            .input(alipayLine.getHint())
                            .maxLength(18)
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .submit("确认")
                            .cancel("取消")
                            .checkListener(new InputDialog.OnCheckListener() {
                                @Override
                                public boolean onCheck(CharSequence text) {
                                    if (TextUtils.isEmpty(text)) {
                                        To.show("支付宝账号不能为空");
                                        return true;
                                    }
                                    if (isNotSet(text)) {
                                        To.show("请正确填写支付宝账号");
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .submitListener(new InputDialog.OnSubmitListener() {
                                @Override
                                public void onSubmit(CharSequence text) {
                                    alipayLine.setHint(text);
                                    updateLine(alipayLine);
                                    receivables.setAlipayNum(String.valueOf(text));
                                    toolbarHelper().setText1Visible(true);
                                    needCheck = true;
                                }
                            });
                    dialog.show();
                    break;
                case 3:
                    final CommonLine weCatLine = (CommonLine) line;
                    if (dialog == null) dialog = new InputDialog(getContext());

                    if (!updatable){
                        To.show("已审核通过不能修改");
                        return;
                    }
                    dialog.title("微信账号")
                            .hint("请填写微信账号")
                            .input(weCatLine.getHint())
                            .maxLength(18)
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .submit("确认")
                            .cancel("取消")
                            .checkListener(new InputDialog.OnCheckListener() {
                                @Override
                                public boolean onCheck(CharSequence text) {
                                    if (TextUtils.isEmpty(text)) {
                                        To.show("微信账号不能为空");
                                        return true;
                                    }
                                    if (isNotSet(text)) {
                                        To.show("请正确填写微信账号");
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .submitListener(new InputDialog.OnSubmitListener() {
                                @Override
                                public void onSubmit(CharSequence text) {
                                   weCatLine.setHint(text);
                                    updateLine(weCatLine);
                                    receivables.setWeCatNum(String.valueOf(text));
                                    toolbarHelper().setText1Visible(true);
                                    needCheck = true;
                                }
                            });
                    dialog.show();
                    break;
                // Id 9 opens PhoneActivity with actionType 0.
                case 9:
                    Action.with(getContext())
                            .putExtra("actionType", 0)
                            .start(PhoneActivity.class);
                    break;

                default:
                    break;
            }
        }
    };

    private void selectPic(int tag) {

        // While the record is locked, both tag and the picker are left untouched.
        if (!updatable){
            To.show("已审核通过不能修改");
            return;
        }

        // Saved before the picker launches because the result comes back later, in
        // onActivityResult.
        this.tag = tag;

        // Camera capture is allowed, GIFs are excluded and crops are square.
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
     * Shows the stored server images, using the card placeholder while loading or when loading
     * fails; cardBack shows weCatImg and cardFore shows alipayImg.
     */
    private void refreshQrCodes() {

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.bg_card).error(R.drawable.bg_card);

        Glide.with(this).load(receivables.getWeCatImg()).apply(requestOptions).into(cardBack);
        Glide.with(this).load(receivables.getAlipayImg()).apply(requestOptions).into(cardFore);
    }

    /**
     * Shared check for the not-set marker, used by the dialog checks on typed text.
     */
    public static boolean isNotSet(Object text) {
        return text.toString().contains("未设置");
    }

    /**
     * Treats null, the empty string and the literal text "null" as missing.
     */
    public boolean isNull(Object string) {
        return string == null || "" == string || string.equals("null") || string.equals("");
    }


}
