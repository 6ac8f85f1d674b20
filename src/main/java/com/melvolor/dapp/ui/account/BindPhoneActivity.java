/*
 * Binds a phone number and password to an account reached through third-party login, using the
 * User passed in under the "actionEntity" extra. sendCode validates the phone and requests a code.
 * When it returns true, onClick starts a 60-second countdown through the handler, which reposts
 * itself once per second to keep the code button disabled. submit validates the fields and posts
 * them with the device id from getMEID and the user's id, key and empower type. On success it
 * stores the returned user id and token, posts a MineEvent and closes the screen. Each request is
 * tagged with the activity so onDestroy can cancel any still running.
 */
package com.melvolor.dapp.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.bind_phone)
    EditText bindPhone;
    @BindView(R.id.bind_code)
    EditText bindCode;
    @BindView(R.id.bind_code_btn)
    TextView bindCodeBtn;
    @BindView(R.id.bind_invite)
    EditText bindInvite;
    @BindView(R.id.bind_submit)
    TextView bindSubmit;
    @BindView(R.id.bind_password)
    EditText bindPassword;

    /**
     * Set once in init from the intent and read by submit for its user id, open id and empower
     * type, so the screen must be started with a User under "actionEntity", as
     * LoginActivity.empowerLogin does.
     */
    private User user;
    @Override
    public void init(Bundle savedInstanceState) {
        user= (User) getIntent().getSerializableExtra("actionEntity");
        setContentView(R.layout.bind_phone_activity);
        initButterKnife();
        toolbarHelper().setTitle("绑定手机号");
        bindPhone.setHint("手机号");
        bindCode.setHint("验证码");
        bindPassword.setHint("密码");
        bindCodeBtn.setText("获取验证码");
        bindInvite.setHint("邀请码（选填）");
        bindSubmit.setText("绑定");
    }

    /**
     * Left empty without calling super, so the system back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Countdown driver for the code button: each what==0 message carries the seconds left in obj.
     * Starting from 60, the button shows "60秒" and is disabled, and a message holding 59 is queued
     * 1000 ms later. This repeats until a message holding 0 arrives, which re-enables the button
     * and restores its label, about 60 seconds after the tap.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                int s = (int) msg.obj;
                if (s > 0) {
                    bindCodeBtn.setText(String.format(Locale.getDefault(), "%d秒", s));
                    bindCodeBtn.setEnabled(false);
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = s - 1;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    bindCodeBtn.setText("发送验证码");
                    bindCodeBtn.setEnabled(true);
                }
            }
            // Returning false lets the Handler's own handleMessage run too, which has no override
            // here.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so none fire against the destroyed views.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Cancels any request still in flight, since every request here is tagged with this
        // activity.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Returns true as soon as the phone passes the empty and format checks, before the server
     * answers, so onClick starts the countdown even if the request later fails.
     */
    private boolean sendCode() {
        String phone = bindPhone.getText().toString();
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
                .params("cType", 4)
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        // Codes 400 and 500 show the server's message; any other code is reported
                        // as a sent code.
                        if (stringNetBean.getCode()==500||stringNetBean.getCode()==400){
                            To.show(stringNetBean.getMessage());
                        }else {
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


    /**
     * Checks run in order: phone empty, phone format, code empty, code length. The first failure
     * shows its toast and stops. The code must be exactly 6 characters, so "12345" is rejected,
     * while password and invite are sent as typed.
     */
    private void submit() {
        String phone = bindPhone.getText().toString();
        String pwd=bindPassword.getText().toString();
        String code = bindCode.getText().toString();
        String invite = bindInvite.getText().toString();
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
        if (code.length() != 6) {
            To.show("无效验证码");
            return;
        }
        // Hidden again in both callbacks, whatever the reply.
        refreshHelper().showLoading();
        OkHelper.toObj(User.class)
                .tag(this)
                .post("http://api.example:81/api/version/login/bindingUserPhoneAndUserPws")
                .params("userPhone", phone)
                .params("passWord", pwd)
                .params("code", code)
                .params("invitationCode", invite)
                .params("phoneDeviceId",getMEID())
                .params("userId",user.getUserId())
                .params("userOnlyKey",user.getOpenId())
                .params("type",user.getEmpowerType())
                .execute(new BaseCallback<NetBean<User>>() {
                    @Override
                    public void onSuccess(NetBean<User> userNetBean) {
                        refreshHelper().hideLoading();
                        // Only 200 counts as success; any other code just shows the server message
                        // and leaves the screen open.
                        if (userNetBean.getCode() == 200) {
                            // If the returned user still has no phone, the password screen is
                            // opened as well, and the session is still stored and this screen
                            // finished below.
                            if (TextUtils.isEmpty(userNetBean.getResult().getUserPhone())){
                                Action.with(getContext()).start(SetPasswordActivity.class);
                            }
                            Dapp.setUserId(userNetBean.getResult().getUserId());
                            Dapp.setToken(userNetBean.getResult().getToken());
                            // Posted after the id and token are set, so MineEvent subscribers see
                            // the new session.
                            EventBus.getDefault().post(new MineEvent());
                            finish();
                        } else {
                            To.show(userNetBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        refreshHelper().hideLoading();
                    }
                });
    }

    @OnClick({R.id.bind_code_btn, R.id.bind_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_code_btn:
                if (sendCode()) {
                    Message message = Message.obtain();
                    message.what = 0;
                    // Countdown start in seconds, consumed by the handler.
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
     * Reads a hardware id for the phoneDeviceId parameter: getMeid on API 26 and above,
     * getDeviceId below. A missing TelephonyManager or a SecurityException (permission not
     * granted) yields an empty string, while a null from the system call is passed on as it is.
     */
    @SuppressLint("MissingPermission")
    public String getMEID() {
        String meid = "";
        TelephonyManager tm = (TelephonyManager) Dapp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                meid = tm != null ? tm.getMeid() : "";
            } else {
                meid = tm != null ? tm.getDeviceId() : "";
            }
        } catch (SecurityException e) {
            meid = "";
        }
        return meid;
    }
}
