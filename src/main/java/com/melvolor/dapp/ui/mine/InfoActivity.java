/*
 * Displays the current user's profile and identity-verification details as a list of lines and
 * lets the user edit them. Edits go first into the in-memory user object, and any picked pictures
 * go into fileArray. Save calls upload(0). That method posts each pending picture in turn and
 * stores the returned paths in pathArray. Once the chain reaches the end of the array, updateUser
 * copies those paths onto the user and sends the whole record to the server. The tag field
 * connects selectPic to onActivityResult: it records which slot the picker result belongs to.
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
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.uguke.permission.HiPermission;
import com.uguke.permission.Permission;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InfoActivity extends BaseLineActivity {

    /**
     * These values are both the picker tags passed to selectPic and indexes into fileArray and
     * pathArray, but the two card tags cross over. A picture picked under TAG_CARD_BACK lands at
     * index 2, which updateUser saves as the back photo. One picked under TAG_CARD_FORE lands at
     * index 1, which is saved as the front photo.
     */
    private static final int TAG_HEAD = 0;
    private static final int TAG_CARD_BACK = 1;
    private static final int TAG_CARD_FORE = 2;
    private static final int TAG_CARD_HEAD = 3;

    @BindView(R.id.card_back) ImageView cardBack;
    @BindView(R.id.card_fore) ImageView cardFore;
    @BindView(R.id.card_back_text) TextView cardBackText;
    @BindView(R.id.card_fore_text) TextView cardForeText;
    @BindView(R.id.card_back_delete) ImageView cardBackDelete;
    @BindView(R.id.card_fore_delete) ImageView cardForeDelete;

    /**
     * Created on first use and shared by the nickname, name and ID-number edits, so each edit
     * re-configures title, input and listeners before showing it.
     */
    private InputDialog            dialog;
    private User                   user;
    /**
     * Set by selectPic just before the picker opens; onActivityResult reads it to decide which
     * slot the chosen picture fills.
     */
    private int                    tag       = TAG_HEAD;
    /**
     * Local pictures still waiting to upload; a null slot means nothing new was picked and upload
     * skips it.
     */
    private File[]                 fileArray = new File[4];
    /**
     * Server paths returned by upload, by the same index as fileArray; empty strings make
     * updateUser leave the matching user field unchanged.
     */
    private String[]               pathArray = new String[]{"", "", "", ""};
    Unbinder unbinder;
    /**
     * Set by name, ID-number or card-photo changes so that a successful save also shows the
     * "submitted for review" toast.
     */
    boolean needCheck;

    /**
     * Cleared when identity type is 2, after which name, ID number and card photos are refused but
     * the avatar can still change.
     */
    boolean updatable = true;

    @Override
    public void init(Bundle savedInstanceState) {
        // The Save text is hidden until an edit or picked picture makes it visible, and pressing
        // it starts the upload chain at index 0.
        toolbarHelper().setTitle("个人信息")
                .setBackIconLight()
                .setBackIconVisible(true)
                .setText1("保存")
                .setText1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upload(0);

                    }
                });
        // Edits are written straight into this object; it is handed back to Dapp only after the
        // server accepts the save.
        user = Dapp.getCurrentUser();

        setBackgroundColor(Res.getAttrColor(R.attr.android_foreground));



        int labelColor      = Res.getAttrColor(R.attr.android_color_hint);
        int marginColor     = Res.getAttrColor(R.attr.android_background);
        // The order of addLine calls fixes adapter positions: the label is position 0 and the head
        // line position 1, which onActivityResult relies on.
        addLine(Line.label("账户信息").setHeight(30).setNameColor(labelColor).setNameSize(14).setBackgroundColor(marginColor));
        // Its id equals TAG_HEAD (0), so both this head-click callback and the item-click listener
        // lead to selectPic(TAG_HEAD), after the camera permission is checked or requested.
        addLine(Line.head("头像").setId(TAG_HEAD).setHintImgVisible(false).setHeight(60).setHeadImgSize(45).setHeadImg(user.getUserImg()).setOnHeadClickListener(new HeaderLine.OnHeadClickListener() {
            @Override
            public void onHeadClick(ImageView head, HeaderLine line) {
                if (HiPermission.checkSelf(getContext(), Permission.CAMERA)) {
                    selectPic(TAG_HEAD);
                } else {
                    HiPermission.with(getActivity()).permission(Permission.CAMERA).onGranted(new HiPermission.OnGrantedListener() {
                        @Override
                        public void onGranted(List<Permission> permissions) {
                            selectPic(TAG_HEAD);
                        }
                    }).request();
                }
            }
        }));


        // Types 1, 2 and 3 pick a suffix for the verification label; any other value leaves it
        // empty and editing stays allowed.
        String status = "";
        switch (user.getIdentityType()) {
            case 1:
                status = "（待审核）";
                break;
            case 2:
                status = "（已审核）";
                updatable = false;
                break;
            case 3:
                status = "（审核未通过）";
                break;
        }
        // These ids are what the item-click listener switches on; ids 2, 6 and 7 have no case
        // there, so tapping those lines does nothing.
        addLine(Line.common("昵称").setId(1).setHint(user.getNickname()));
        addLine(Line.common("账号ID").setId(2).setHint(user.getUserId()).setHintImgVisible(false));
        addLine(Line.common("手机号码").setId(3).setHint(user.getUserPhone()));
        addLine(Line.label(Text.format("认证信息%s", status)).setHeight(30).setNameColor(labelColor).setNameSize(14).setBackgroundColor(marginColor));
        addLine(Line.common("姓名").setId(4).setHint(user.getIdentityName()));
        addLine(Line.common("身份证号").setId(5).setHint(user.getIdentityCard()));
        addLine(Line.common("上传图片").setId(6).setHint("请上传身份证正反面照片").setHintSize(12f).setHintImg("").setDividerMarginLeft(16).setDividerMarginRight(16));

        // A custom line holding the two ID-card image views.
        CustomLine customLine = Line.custom(getRecyclerView(), R.layout.mine_info_images);
        addLine(customLine.setId(7).setHeight(80));


        setOnItemClickListener(listener);

        // Binds the card views inside the custom line's layout; this must happen before
        // refreshIdCard, which loads into those views.
        unbinder = ButterKnife.bind(this, customLine.getView());
        refreshIdCard();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the shared dialog so it does not outlive the activity.
        if (dialog != null) {
            dialog.superDismiss();
            dialog = null;
        }
        // Cancels any upload or update still running, since every request here is tagged with this
        // activity.
        OkGo.getInstance().cancelTag(this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, leaving fileArray and the preview as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: // 图片选择结果回调
                    // Single selection mode is used, so only the first entry is read.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Any newly picked picture makes the save pending.
                    toolbarHelper().setText1Visible(true);
                    switch (tag) {
                        case TAG_HEAD:
                        default:
                            fileArray[TAG_HEAD] = new File(selectList.get(0).getPath());
                            // Position 1 is the head line because of the line order built in init.
                            HeaderLine headerLine = (HeaderLine) adapter.getItem(1);
                            headerLine.setHeadImg(selectList.get(0).getPath());
                            adapter.updateItem(headerLine);
                            break;
                        // Example: tapping card_back calls selectPic(1); the file goes to index 2,
                        // uploads into pathArray[2], and becomes the back photo path.
                        case TAG_CARD_BACK:
                            fileArray[TAG_CARD_FORE] = new File(selectList.get(0).getPath());
                            Glide.with(cardBack).load(fileArray[TAG_CARD_FORE]).into(cardBack);
                            cardBackDelete.setVisibility(View.VISIBLE);
                            cardBackText.setVisibility(View.INVISIBLE);
                            break;
                        case TAG_CARD_FORE:
                            fileArray[TAG_CARD_BACK] = new File(selectList.get(0).getPath());
                            Glide.with(cardFore).load(fileArray[TAG_CARD_BACK]).into(cardFore);
                            cardForeDelete.setVisibility(View.VISIBLE);
                            cardForeText.setVisibility(View.INVISIBLE);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Only lines with ids 0, 1, 3, 4 and 5 react to taps.
     */
    private LineAdapter.OnItemClickListener listener = new LineAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ViewHolder holder, final Line line) {
            switch (line.getId()) {
                case TAG_HEAD:
                    if (HiPermission.checkSelf(getContext(), Permission.CAMERA)) {
                        selectPic(TAG_HEAD);
                    } else {
                        HiPermission.with(getActivity()).permission(Permission.CAMERA).onGranted(new HiPermission.OnGrantedListener() {
                            @Override
                            public void onGranted(List<Permission> permissions) {
                                selectPic(TAG_HEAD);
                            }
                        }).request();
                    }
                    break;
                case 1:
                    final CommonLine nicknameLine = (CommonLine) line;
                    if (dialog == null) {
                        dialog = new InputDialog(getContext());
                    }
                    // The dialog starts from the line's current hint, which holds the current
                    // value.
                    dialog.title("昵称")
                            .hint("请输入昵称")
                            .input(nicknameLine.getHint())
                            .maxLength(12)
                            .submit("确认")
                            .cancel("取消")
                            .checkListener(new InputDialog.OnCheckListener() {
                                @Override
                                public boolean onCheck(CharSequence input) {
                                    // The check returns true for empty input, after a toast, and
                                    // false otherwise.
                                    if (TextUtils.isEmpty(input)) {
                                        To.show("昵称不能为空");
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .submitListener(new InputDialog.OnSubmitListener() {
                                @Override
                                public void onSubmit(CharSequence input) {
                                    // Only the line and the local user change here; nothing
                                    // reaches the server until Save.
                                    nicknameLine.setHint(input);
                                    updateLine(nicknameLine);
                                    user.setNickname(String.valueOf(input));
                                    toolbarHelper().setText1Visible(true);
                                }
                            });
                    dialog.show();
                    break;
                case 3:
                    // The phone number is changed on a separate screen rather than inline.
                    Action.with(getContext()).putExtra("actionType", 0).start(PhoneActivity.class);
                    break;

                case 4:
                    final CommonLine nameLine = (CommonLine) line;
                    if (dialog == null) {
                        dialog = new InputDialog(getContext());
                    }
                    // The dialog may already be created at this point, but it is not shown for
                    // verified users.
                    if(!updatable){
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
                                public boolean onCheck(CharSequence input) {
                                    if (TextUtils.isEmpty(input)) {
                                        To.show("姓名不能为空");
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .submitListener(new InputDialog.OnSubmitListener() {
                                @Override
                                public void onSubmit(CharSequence input) {
                                    nameLine.setHint(input);
                                    updateLine(nameLine);
                                    user.setIdentityName(String.valueOf(input));
                                    toolbarHelper().setText1Visible(true);
                                    // A changed name counts as a new verification submission.
                                    needCheck = true;

                                }
                            });
                    dialog.show();

                    break;
                case 5:
                    final CommonLine idCardLine = (CommonLine) line;
                    if (dialog == null) {
                        dialog = new InputDialog(getContext());
                    }
                    if(!updatable){
                        To.show("已审核通过不能修改");
                        return;
                    }
                    dialog.title("身份证号")
                            .hint("请输入身份证号")
                            .input(idCardLine.getHint())
                            .maxLength(18)
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .submit("确认")
                            .cancel("取消")
                            .checkListener(new InputDialog.OnCheckListener() {
                                @Override
                                public boolean onCheck(CharSequence input) {
                                    // Input passes if it satisfies either the 18- or the
                                    // 15-character ID check; maxLength caps it at 18.
                                    if (!Text.isIDCard18(String.valueOf(input)) && !Text.isIDCard15(String.valueOf(input))) {
                                        To.show("请输入有效身份证号");
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .submitListener(new InputDialog.OnSubmitListener() {
                                @Override
                                public void onSubmit(CharSequence input) {
                                    idCardLine.setHint(input);
                                    updateLine(idCardLine);
                                    user.setIdentityCard(String.valueOf(input));
                                    toolbarHelper().setText1Visible(true);
                                    needCheck = true;

                                }
                            });
                    dialog.show();
                    break;
            }
        }
    };

    @OnClick({R.id.card_back_delete, R.id.card_fore_delete, R.id.card_back, R.id.card_fore})
    public void onClick(View view) {
        // Placeholder and error drawables both use the blank card background, so an empty or
        // failing path still shows a card outline.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_card).error(R.drawable.bg_card);
        switch (view.getId()) {
            case R.id.card_back:
                selectPic(TAG_CARD_BACK);
                break;
            case R.id.card_back_delete:
                // Deleting drops the local pick at index 2 and reloads the saved back photo,
                // restoring the state before the pick.
                fileArray[TAG_CARD_FORE] = null;
                cardBackDelete.setVisibility(View.INVISIBLE);
                cardBackText.setVisibility(View.VISIBLE);
                Glide.with(this).load(user.getIdBehindPhotoImagePath()).apply(options).into(cardBack);
                break;
            case R.id.card_fore:
                selectPic(TAG_CARD_FORE);
                break;
            case R.id.card_fore_delete:
                fileArray[TAG_CARD_BACK] = null;
                cardForeDelete.setVisibility(View.INVISIBLE);
                cardForeText.setVisibility(View.VISIBLE);
                Glide.with(this).load(user.getIdFrontPhotoImagePath()).apply(options).into(cardFore);
                break;
        }
    }

    /**
     * Processes slots one at a time: each successful upload calls upload(index + 1), and reaching
     * index 4 hands over to updateUser. An error anywhere stops the chain, hides loading and shows
     * the message, so updateUser is not reached.
     */
    private void upload(final int index) {
        if (index == fileArray.length) {
            updateUser();
            return;
        }
        // Loading appears once, at the first call, even when no slot has a file.
        if (index == TAG_HEAD) {
            refreshHelper().showLoading();
        }
        final File file = fileArray[index];
        // Empty slots are skipped. With nothing picked, upload(0) runs through indexes 1 to 4 and
        // goes straight to updateUser.
        if (file == null) {
            upload(index + 1);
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
                        // Code 200 counts as success; the result string is kept at the same index
                        // as the uploaded file.
                        if (stringNetBean.getCode() == 200) {
                            pathArray[index] = stringNetBean.getResult();
                            upload(index + 1);
                        } else {
                            // Any other code is treated as a failure through the same path as a
                            // network error.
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
     * 更新用户
     */
    private void updateUser() {
        // Returned paths are URL-decoded as UTF-8 before being stored on the user; index 0 is the
        // avatar, 1 the front photo, 2 the back photo and 3 the hand-held photo.
        try {
            if (!pathArray[0].isEmpty()) {
                user.setUserImg(URLDecoder.decode(pathArray[0], "UTF-8"));
            }
            if (!pathArray[1].isEmpty()) {
                user.setIdFrontPhotoImagePath(URLDecoder.decode(pathArray[1], "UTF-8"));
                needCheck = true;
            }
            if (!pathArray[2].isEmpty()) {
                user.setIdBehindPhotoImagePath(URLDecoder.decode(pathArray[2], "UTF-8"));
                needCheck = true;
            }
            if (!pathArray[3].isEmpty()) {
                user.setHandHeldIdCardImagePath(URLDecoder.decode(pathArray[3], "UTF-8"));
                needCheck = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends every editable field, changed or not, so the server receives the full current
        // record.
        OkHelper.toObj(String.class)
                .get("http://api.server.example:81/api/version/individualCenter/updateUserInfo")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userId", user.getUserId())
                .params("userImg", user.getUserImg())
                .params("userNIName", user.getNickname())
                .params("identityCard", user.getIdentityCard())
                .params("identityName", user.getIdentityName())
                .params("idFrontPhotoImagePath", user.getIdFrontPhotoImagePath())
                .params("idBehindPhotoImagePath", user.getIdBehindPhotoImagePath())
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        refreshHelper().hideLoading();
                        // A non-200 code shows the server message and leaves the Save button
                        // visible so the user can retry.
                        if (stringNetBean.getCode() != 200) {
                            To.show(stringNetBean.getMessage());
                            return;
                        }
                        if(needCheck){
                            To.show("提交实名成功!" + " 后台审核中" );
                        }
                        if (stringNetBean.getCode() == 200) {
                            // On acceptance the verification flag is set to 1.
                            Dapp.setIsidentityok(1);
                        }else {To.show(stringNetBean.getMessage());}

                        // Hiding Save, notifying listeners with MineEvent and storing the user in
                        // Dapp all happen only after the server accepts the update.
                        toolbarHelper().setText1Visible(false);
                        EventBus.getDefault().post(new MineEvent());
                        Dapp.setUser(user);
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        refreshHelper().hideLoading();
                    }
                });
    }

    /**
     * @param tag 类型
     */
    private void selectPic(int tag) {
        Log.i("tag===","selectPic: "+tag);
        // The avatar can always be changed; every other slot is blocked once verification has
        // passed.
        if(tag!=TAG_HEAD&&!updatable){
            To.show("已审核通过不能修改");
            return;
        }
        // Must be set before the picker opens, because the result arrives later in
        // onActivityResult.
        this.tag = tag;
        // The picker allows one image, with camera capture and a 1:1 aspect ratio.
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
     * Loads the saved card photos into their views, falling back to the blank card background when
     * a path is missing or fails.
     */
    private void refreshIdCard() {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_card).error(R.drawable.bg_card);
        Glide.with(this).load(user.getIdBehindPhotoImagePath()).apply(options).into(cardBack);
        Glide.with(this).load(user.getIdFrontPhotoImagePath()).apply(options).into(cardFore);
    }
}
