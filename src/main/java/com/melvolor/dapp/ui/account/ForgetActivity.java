/*
 * Resets a forgotten password through a phone verification code. The phone field is prefilled from
 * the "phone" intent extra. sendCode validates it and requests a code, and onClick then starts a
 * 60-second countdown on the code button through a self-reposting handler. submit validates phone,
 * code and new password and posts them, finishing the screen only when the server returns 200.
 * Requests are tagged with the activity so onDestroy cancels them along with any pending countdown
 * messages.
 */
package com.melvolor.dapp.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.R;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;

import java.util.Locale;

public class ForgetActivity extends BaseActivity {
    @BindView(R.id.forget_phone)
    EditText forgetPhone;
    @BindView(R.id.forget_code)
    EditText forgetCode;
    @BindView(R.id.forget_code_btn)
    TextView forgetCodeBtn;
    @BindView(R.id.forget_password)
    EditText forgetPassword;
    @BindView(R.id.forget_submit)
    TextView forgetSubmit;

    /**
     * Removes queued countdown messages before the views go away and cancels requests tagged with
     * this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.forget_activity);
        initButterKnife();
        toolbarHelper().setTitle("忘记密码").setBackIconLight().setBackIconVisible(true);
        refreshHelper().setPureScrollMode(true);
        forgetPhone.setHint("请输入手机号");
        // A missing extra passes null, which leaves the field empty.
        forgetPhone.setText(getIntent().getStringExtra("phone"));
        forgetCode.setHint("请输入验证码");
        forgetPassword.setHint("请输入新密码");
        forgetCodeBtn.setText("发送验证码");
        forgetSubmit.setText("提交");
    }

    /**
     * Each what==0 message holds the seconds left: for a value above 0 the button shows it, such
     * as "60秒", stays disabled and queues the value minus one 1000 ms later. At 0 the label and
     * enabled state are restored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                int s = (int) msg.obj;
                if (s > 0) {
                    forgetCodeBtn.setText(String.format(Locale.getDefault(), "%d秒", s));
                    forgetCodeBtn.setEnabled(false);
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = s - 1;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    forgetCodeBtn.setText("发送验证码");
                    forgetCodeBtn.setEnabled(true);
                }
            }
            return false;
        }
    });

    /**
     * Returns true once the phone passes validation, before any reply, which is what starts the
     * countdown in onClick. cType is 2 here but 4 on the bind screen.
     */
    private boolean sendCode() {
        String phone = forgetPhone.getText().toString();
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
                .params("cType", 2)
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        // Only 400 and 500 are treated as errors; every other code shows the sent
                        // message.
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
     * Validation order is phone empty, phone format, code empty, code length of exactly 6, then
     * password empty, and it stops at the first failure. Here emptiness is checked with
     * TextUtils.isEmpty rather than Text.isEmpty.
     */
    private void submit(){
        String phone=forgetPhone.getText().toString();
        String code=forgetCode.getText().toString();
        String password=forgetPassword.getText().toString();
        if (TextUtils.isEmpty(phone)){
            To.show("请输入手机号");
            return;
        }
        if (!Text.isPhoneSimple(phone)) {
            To.show("无效手机号");
            return;
        }
        if (TextUtils.isEmpty(code)){
            To.show("请输入验证码");
            return;
        }
        if (code.length() != 6) {
            To.show("无效验证码");
            return;
        }
        if (TextUtils.isEmpty(password)){
            To.show("请输入密码");
            return;
        }
        refreshHelper().showLoading();
        OkHelper.toObj(String.class)
                .post("http://api.example:81/api/version/login/forgetUserPwd")
                .tag(this)
                .params("userPhone",phone)
                .params("userPwd",password)
                .params("vcode6",code)
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        refreshHelper().hideLoading();
                        // The server message is shown for every reply, and only code 200 also
                        // closes the screen.
                        To.show(stringNetBean.getMessage());
                        if (stringNetBean.getCode() == 200) {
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
     * The countdown begins only when sendCode passes validation, starting from 60 seconds.
     */
    @OnClick({R.id.forget_code_btn, R.id.forget_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_code_btn:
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
