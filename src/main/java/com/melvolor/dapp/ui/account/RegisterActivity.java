/*
 * Registration flow in two requests. The code button validates the phone and asks for a code. Once
 * that request is dispatched, a self-reposting Handler runs a 60-second countdown. Submit
 * validates the phone, a six-character code and a non-empty password, then posts them along with a
 * device identifier from getMEID. On code 200 it stores the returned user id and token, posts a
 * MineEvent, calls Dapp.getUserPayInfo() and closes the screen. onDestroy clears pending countdown
 * messages and cancels requests tagged with this activity.
 */
package com.melvolor.dapp.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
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
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册: phone, code, password and an optional invitation code in the bind_phone_activity form; the
 * new account is logged in as LoginActivity does.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.bind_phone)
    EditText registerPhone;
    @BindView(R.id.bind_code)
    EditText registerCode;
    @BindView(R.id.bind_code_btn)
    TextView registerCodeBtn;
    @BindView(R.id.bind_invite)
    EditText registerInvite;
    @BindView(R.id.bind_submit)
    TextView registerSubmit;
    @BindView(R.id.bind_password)
    EditText registerPassword;

    @Override
    public void init(Bundle savedInstanceState) {
        // The fields below are used right after initButterKnife, so the layout that provides their
        // ids is set first.
        setContentView(R.layout.bind_phone_activity);
        initButterKnife();
        toolbarHelper().setTitle("注册").setBackIconLight().setBackIconVisible(true);
        registerPhone.setHint("手机号");
        registerCode.setHint("验证码");
        registerPassword.setHint("密码");
        registerCodeBtn.setText("获取验证码");
        registerInvite.setHint("邀请码（选填）");
        registerSubmit.setText("注册");
    }

    /**
     * Same countdown as PhoneActivity: obj 60 shows 60秒 and disables the button. Each step
     * re-posts obj-1 after 1000 ms, and the message carrying 0 re-enables the button with its send
     * label.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                int s = (int) msg.obj;
                if (s > 0) {
                    registerCodeBtn.setText(String.format(Locale.getDefault(), "%d秒", s));
                    registerCodeBtn.setEnabled(false);
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = s - 1;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    registerCodeBtn.setText("发送验证码");
                    registerCodeBtn.setEnabled(true);
                }
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal must come before nulling, since a delivered countdown message would call
        // handler.sendMessageDelayed on null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * A true result only means the request was sent; server errors arrive later in onSuccess.
     */
    private boolean sendCode() {
        String phone = registerPhone.getText().toString();
        if (Text.isEmpty(phone)) {
            To.show("请输入手机号");
            return false;
        }
        if (!Text.isPhoneSimple(phone)) {
            To.show("无效手机号");
            return false;
        }
        OkHelper.toObj(String.class)
                .get("http://api.example:81/api/version/login/getCode")
                .tag(this)
                .params("userPhone", phone)
                .params("cType", 1)
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        // Codes 500 and 400 show the server message; every other code counts as
                        // the code having been sent.
                        if (stringNetBean.getCode() == 500 || stringNetBean.getCode() == 400) {
                            To.show(stringNetBean.getMessage());
                        } else {
                            To.show("验证码已发送");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                    }
                });
        return true;
    }

    private void submit() {
        String phone = registerPhone.getText().toString();
        String pwd = registerPassword.getText().toString();
        String code = registerCode.getText().toString();
        // The invite is never validated and is sent even when empty, in line with its optional
        // hint.
        String invite = registerInvite.getText().toString();
        if (Text.isEmpty(phone)) {
            To.show("请输入手机号");
            return;
        }
        if (!Text.isPhoneSimple(phone)) {
            To.show("无效手机号");
            return;
        }
        if (Text.isEmpty(code)) {
            To.show("请输入验证码");
            return;
        }
        // The length must be exactly 6; the content itself is left to the server.
        if (code.length() != 6) {
            To.show("无效验证码");
            return;
        }
        // The password is only checked for emptiness; no length or strength rule applies here.
        if (Text.isEmpty(pwd)) {
            To.show("请输入密码");
            return;
        }
        refreshHelper().showLoading();
        OkHelper.toObj(User.class)
                .post("http://api.example:81/api/version/login/register")
                .tag(this)
                .params("userPhone", phone)
                .params("code", code)
                .params("passWord", pwd)
                .params("invitationCode", invite)
                .params("phoneDeviceId", getMEID())
                .execute(new BaseCallback<NetBean<User>>() {
                    @Override
                    public void onSuccess(NetBean<User> userNetBean) {
                        refreshHelper().hideLoading();
                        if (userNetBean.getCode() == 200) {
                            To.show("注册成功");
                            // The id and token are saved before MineEvent is posted and before
                            // getUserPayInfo runs.
                            Dapp.setUserId(userNetBean.getResult().getUserId());
                            Dapp.setToken(userNetBean.getResult().getToken());
                            EventBus.getDefault().post(new MineEvent());
                            Dapp.getUserPayInfo();
                            finish();
                        } else {
                            To.show(userNetBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        refreshHelper().hideLoading();
                        To.show(msg);
                    }
                });
    }

    @OnClick({R.id.bind_code_btn, R.id.bind_submit})
    public void onClick(View view) {
        // The code button starts the countdown only when sendCode passed validation and sent the
        // request.
        switch (view.getId()) {
            case R.id.bind_code_btn:
                if (sendCode()) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = 60;
                    handler.sendMessage(message);
                }
                break;
            case R.id.bind_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * MissingPermission is suppressed because the SecurityException thrown without phone-state
     * permission is caught below.
     */
    @SuppressLint("MissingPermission")
    private String getMEID() {
        // Uses the context from Dapp rather than this activity.
        TelephonyManager tm = (TelephonyManager) Dapp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        try {
            // API 26 and later read the MEID through getMeid; older versions fall back to
            // getDeviceId.
            return Build.VERSION.SDK_INT >= 26 ? tm.getMeid() : tm.getDeviceId();
        } catch (SecurityException e) {
            // Without the permission, registration still proceeds with an empty device id.
            return "";
        }
    }
}
