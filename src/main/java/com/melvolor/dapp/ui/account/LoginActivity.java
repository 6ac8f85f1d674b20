/*
 * Signs a user in, either with phone and password or through WeChat authorization via the Umeng
 * share SDK. loginByPwd validates the fields and sends them with a device id. A 200 reply stores
 * the user id and token in Dapp, posts a MineEvent, requests pay info and closes the screen. The
 * WeChat path passes the authorized uid to empowerLogin, which either stores the session the same
 * way or sends the returned user to BindPhoneActivity when it carries an open id. Other links open
 * the forgot-password and register screens, and onDestroy cancels requests tagged with this
 * activity.
 */
package com.melvolor.dapp.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.User;
import com.melvolor.dapp.event.MineEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_forget)
    TextView loginForget;
    @BindView(R.id.login_invite)
    EditText loginInvite;
    @BindView(R.id.login_we)
    TextView loginWe;
    @BindView(R.id.login_register)
    TextView loginRegister;

    private User user;

    /**
     * There is no setContentView here, unlike the other account screens; the layout resource is
     * supplied through onCreateLayoutRes.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initButterKnife();
        loginPhone.setHint("手机号");
        loginPassword.setHint("密码");
        loginInvite.setHint("邀请码（选填）");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The Umeng SDK receives the WeChat authorization result through this forwarding, and it is
     * what reaches the UMAuthListener below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @OnClick({R.id.login_back, R.id.login_forget, R.id.login_we, R.id.login_register, R.id.login_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_forget:
                Action.with(this).start(ForgetActivity.class);
                break;
            case R.id.login_we:
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this,SHARE_MEDIA.WEIXIN,new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        // The "uid" entry of the authorization map is sent as userOnlyKey.
                        empowerLogin(2,map.get("uid"));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        To.show("授权失败");
                    }



                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        To.show("授权取消");
                    }
                });
                break;
            case R.id.login_register:
                Action.with(this).start(RegisterActivity.class);
                break;
            case R.id.login_submit:
                loginByPwd();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: phone empty, password empty, phone format, stopping at the first
     * failure. The invite code is optional and sent even when empty.
     */
    private void loginByPwd() {
        String phone = loginPhone.getText().toString();
        String pwd = loginPassword.getText().toString();
        String invite = loginInvite.getText().toString();
        if (Text.isEmpty(phone)) {
            To.show("请输入手机号");
            return;
        }
        if (Text.isEmpty(pwd)) {
            To.show("请输入密码");
            return;
        }
        if (!Text.isPhoneSimple(phone)) {
            To.show("无效手机号");
            return;
        }
        refreshHelper().showLoading();
        OkHelper.toObj(User.class)
                .get("http://api.example:81/api/version/login/loginUser")
                .tag(this)
                .params("userPhone", phone)
                .params("passWord", pwd)
                .params("invitationCode", invite)
                .params("phoneDeviceId", getMEID())
                .execute(new BaseCallback<NetBean<User>>() {
                    @Override
                    public void onSuccess(NetBean<User> userNetBean) {
                        if (userNetBean.getCode()==200){
                            To.show("登录成功");
                            Dapp.setUserId(userNetBean.getResult().getUserId());
                            Dapp.setToken(userNetBean.getResult().getToken());
                            EventBus.getDefault().post(new MineEvent());
                            // Requested only after the new user id and token have been stored.
                            Dapp.getUserPayInfo();
                            refreshHelper().hideLoading();
                            finish();
                        }else {
                            To.show(userNetBean.getMessage());
                            refreshHelper().hideLoading();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        refreshHelper().hideLoading();
                    }
                });

    }

    @Override
    protected int onCreateLayoutRes() {
        return R.layout.login_activity;
    }
/*
 type=2:微信
*/
    private void empowerLogin(int type, String id){
        refreshHelper().showLoading();
        OkHelper.toObj(User.class)
                .tag(this)
                .get("http://api.example:81/api/version/login/empowerLogin")
                .params("type",type)
                .params("userOnlyKey",id)
                .params("phoneDeviceId",getMEID())
                .execute(new BaseCallback<NetBean<User>>() {
                    @Override
                    public void onSuccess(NetBean<User> userNetBean) {
                        // A non-200 reply shows the server message, hides loading and stops
                        // without storing anything.
                        if (userNetBean.getCode() != 200) {
                            To.show(userNetBean.getMessage());
                            refreshHelper().hideLoading();
                            return;
                        }
                        user=userNetBean.getResult();
                        // The request type is copied onto the user because BindPhoneActivity sends
                        // it back as its "type" parameter.
                        user.setEmpowerType(type);
                        refreshHelper().hideLoading();
                        // A non-empty open id sends the whole User to BindPhoneActivity under
                        // "actionEntity" and stores no session. Otherwise the id and token are
                        // saved directly.
                        if (!TextUtils.isEmpty(user.getOpenId())){
                            Action.with(getContext()).putExtra("actionEntity",user).start(BindPhoneActivity.class);
                            finish();
                        }else {
                            Dapp.setUserId(user.getUserId());
                            Dapp.setToken(user.getToken());
                            EventBus.getDefault().post(new MineEvent());
                            finish();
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
     * Like the bind screen's version, but on API 26 and above it falls back to getImei when
     * getMeid returns empty, and it returns an empty string at once if the TelephonyManager is
     * missing.
     */
    @SuppressLint("MissingPermission")
    private String getMEID() {
        String meid = "";
        TelephonyManager tm = (TelephonyManager) Dapp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                if (tm == null) {
                    return "";
                }
                meid = tm.getMeid();
                if (Text.isEmpty(meid)) {
                    meid = tm.getImei();
                }
            } else {
                meid = tm != null ? tm.getDeviceId() : "";
            }
        } catch (SecurityException e) {
            meid = "";
        }
        return meid;
    }
}
