/*
 * Reuses the password-change form to set a login password. init() inflates the layout, hides the
 * old-password row and relabels the rest. The submit click checks the two entries and then posts
 * them with the stored token and user id. The request is tagged with the activity so onDestroy can
 * cancel it. Both callbacks hide the loading state, and the screen closes only when the response
 * code is 200.
 */
package com.melvolor.dapp.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;

/**
 * Sets the login password of the logged-in user (after binding a phone by WeChat log-in), in the
 * mine_modify_activity form without its old-password row.
 */
public class SetPasswordActivity extends BaseActivity {
    @BindView(R.id.modify_old)
    EditText modifyOld;
    @BindView(R.id.pwd_title)
    TextView pwdTitle;
    @BindView(R.id.modify_new1)
    EditText modifyNew1;
    @BindView(R.id.modify_new2)
    EditText modifyNew2;
    @BindView(R.id.modify_submit)
    TextView modifySubmit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity, which includes a setUserPwd post still
        // pending from onClick.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // setContentView comes first because lookups by id need the inflated layout. Hiding the
        // two views below leaves only the two new-password inputs visible.
        setContentView(R.layout.mine_modify_activity);
        initButterKnife();
        toolbarHelper().setTitle("设置登录密码").setBackIconLight().setBackIconVisible(true);
        modifyOld.setVisibility(View.GONE);
        pwdTitle.setVisibility(View.GONE);
        modifyNew1.setHint("请输入密码");
        modifyNew2.setHint("请确认密码");
        modifySubmit.setText("确认");
    }

    @OnClick(R.id.modify_submit)
    public void onClick() {
        String pwd1 = modifyNew1.getText().toString();
        String pwd2 = modifyNew2.getText().toString();
        // Checks run in order and stop at the first failure: an empty first entry, then an empty
        // second entry, then a mismatch. For example, "abc" and "abd" pass both empty checks but
        // fail equals, so nothing is sent. No length or content rule is applied here.
        if (Text.isEmpty(pwd1)) {
            To.show("请输入密码");
        } else if (Text.isEmpty(pwd2)) {
            To.show("请确认密码");
        } else if (!pwd1.equals(pwd2)) {
            To.show("两次输入的密码不相同");
        } else {
            // Loading is shown only after validation passes, and both callback paths below hide it
            // again.
            refreshHelper().showLoading();
            OkHelper.toObj(String.class).post("http://api.example:81/api/version/login/setUserPwd")
                    .tag(this)
                    .params("token", Dapp.getToken())
                    .params("userId", Dapp.getCurrentUserId())
                    .params("userPwd1", pwd1)
                    .params("userPwd2", pwd2)
                    .execute(new BaseCallback<NetBean<String>>() {
                        @Override
                        public void onSuccess(NetBean<String> stringNetBean) {
                            refreshHelper().hideLoading();
                            // Only code 200 counts as success and finishes the activity. Any other
                            // code keeps the form open and passes the server's message to To.show.
                            if (stringNetBean.getCode() == 200) {
                                To.show("密码设置成功");
                                finish();
                            } else {
                                To.show(stringNetBean.getMessage());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // A failure reported through BaseCallback arrives as a message. The
                            // form stays filled so the user can submit again.
                            refreshHelper().hideLoading();
                            To.show(msg);
                        }
                    });
        }
    }
}
