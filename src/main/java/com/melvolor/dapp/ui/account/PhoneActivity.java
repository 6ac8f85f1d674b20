/*
 * Two-step flow for switching the logged-in user to a new number. Tapping the code button
 * validates the number and requests a code. Only if that request was dispatched does it start a
 * 60-step countdown on a Handler, which keeps the button disabled. Submitting validates the phone
 * and a six-character code and posts them with the token and user id from Dapp. On code 200 it
 * updates the cached User, posts a MineEvent and closes. onDestroy stops both the countdown and
 * any requests tagged with this activity.
 */
package com.melvolor.dapp.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * Binds a new phone to the logged-in user with a verification code, in the forget_activity form
 * without its password field.
 */
public class PhoneActivity extends BaseActivity {
    @BindView(R.id.forget_phone)
    EditText phonePhone;
    @BindView(R.id.forget_code)
    EditText phoneCode;
    @BindView(R.id.forget_code_btn)
    TextView phoneCodeBtn;
    @BindView(R.id.forget_password)
    EditText phonePassword;
    @BindView(R.id.forget_submit)
    TextView phoneSubmit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages must be removed before handler is nulled: handleMessage calls
        // handler.sendMessageDelayed and would fail on a delivered message.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Cancels the getCode and updateUserPhone requests, both of which were sent with
        // tag(this).
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.forget_activity);
        initButterKnife();
        toolbarHelper().setTitle("更换手机号").setBackIconLight().setBackIconVisible(true);
        // The shared layout has a password field this screen does not use; GONE also removes the
        // space it takes.
        phonePassword.setVisibility(View.GONE);
        phonePhone.setHint("请输入新手机号");
        phoneCode.setHint("请输入验证码");
        phoneCodeBtn.setText("获取验证码");
        phoneSubmit.setText("提交");
    }

    /**
     * Drives the countdown: a message with what=0 carries the seconds left. For obj 60 it shows
     * 60秒, disables the button and re-posts 59 a second later. The chain continues down to 1, and
     * the message carrying 0 restores the label and enables the button, about 60 seconds after the
     * tap.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                int s = (int) msg.obj;
                if (s > 0) {
                    phoneCodeBtn.setText(String.format(Locale.getDefault(), "%d秒", s));
                    phoneCodeBtn.setEnabled(false);
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = s - 1;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    phoneCodeBtn.setText("发送验证码");
                    phoneCodeBtn.setEnabled(true);
                }
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // extra here.
            return false;
        }
    });

    /**
     * Returns true as soon as the request is sent, not when the server confirms, so the countdown
     * starts even if the reply turns out to be an error.
     */
    private boolean sendCode() {
        String phone = phonePhone.getText().toString();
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
                .params("cType", 3)
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        // Only 500 and 400 are treated as failures here; any other code is
                        // reported as sent.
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
        // Declared final because the success callback writes this number into the cached User.
        final String phone = phonePhone.getText().toString();
        String code = phoneCode.getText().toString();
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
        // Only the length is checked, so a code of any six characters passes to the server.
        if (code.length() != 6) {
            To.show("无效验证码");
            return;
        }
        refreshHelper().showLoading();
        OkHelper.toObj(String.class)
                .post("http://api.example:81/api/version/login/updateUserPhone")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .params("userPhone", phone)
                .params("code", code)
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        refreshHelper().hideLoading();
                        if (stringNetBean.getCode() == 200) {
                            User user = Dapp.getCurrentUser();
                            // With no cached user the local update is skipped, but the event and
                            // finish() still follow.
                            if (user != null) {
                                user.setUserPhone(phone);
                                Dapp.setUser(user);
                            }
                            EventBus.getDefault().post(new MineEvent());
                            To.show("手机号已更换");
                            finish();
                        } else {
                            To.show(stringNetBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        refreshHelper().hideLoading();
                        To.show(msg);
                    }
                });
    }

    @OnClick({R.id.forget_code_btn, R.id.forget_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_code_btn:
                // 60 is boxed into msg.obj as an Integer, and handleMessage unboxes it with the
                // int cast.
                if (sendCode()) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = 60;
                    handler.sendMessage(message);
                }
                break;
            case R.id.forget_submit:
                submit();
                break;
            default:
                break;
        }
    }
}
