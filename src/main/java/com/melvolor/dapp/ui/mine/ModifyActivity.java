/*
 * Runs the change-password screen. It checks that the old, new and confirm fields are filled and
 * that the two new entries match, then sends all three with the token and user ID in one tagged
 * POST. Code 200 closes the screen, and any other code shows the server message.
 */
package com.melvolor.dapp.ui.mine;

import android.os.Bundle;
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

public class ModifyActivity extends BaseActivity {
    @BindView(R.id.modify_old)
    EditText modifyOld;
    @BindView(R.id.modify_new1)
    EditText modifyNew1;
    @BindView(R.id.modify_new2)
    EditText modifyNew2;
    @BindView(R.id.modify_submit)
    TextView modifySubmit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending request if the screen closes first, so its callback can't touch a
        // finished activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.mine_modify_activity);
        initButterKnife();
        toolbarHelper().setTitle("修改密码").setBackIconLight().setBackIconVisible(true);
        modifyOld.setHint("请输入原密码");
        modifyNew1.setHint("请输入新密码");
        modifyNew2.setHint("请确认密码");
        modifySubmit.setText("确认修改");
    }

    /**
     * Checks run in order, and the first failing one shows its prompt and stops; the loading view
     * and request start only when all pass.
     */
    @OnClick(R.id.modify_submit)
    public void onClick() {
        String pwd = modifyOld.getText().toString();
        String pwd1 = modifyNew1.getText().toString();
        String pwd2 = modifyNew2.getText().toString();
        if (Text.isEmpty(pwd)) {
            To.show("请输入原密码");
        } else if (Text.isEmpty(pwd1)) {
            To.show("请输入新密码");
        } else if (Text.isEmpty(pwd2)) {
            To.show("请确认密码");
        } else if (!pwd1.equals(pwd2)) {
            To.show("两次输入的新密码不相同");
        } else {
            refreshHelper().showLoading();
            // Both new-password fields are sent, even though they already matched locally.
            OkHelper.<String>toObj(String.class).post("http://api.example:81/api/version/individualCenter/updateUserPwd")
                    .tag(this)
                    .params("token", Dapp.getToken())
                    .params("userId", Dapp.getCurrentUserId())
                    .params("userPwd", pwd)
                    .params("userPwd1", pwd1)
                    .params("userPwd2", pwd2)
                    .execute(new BaseCallback<NetBean<String>>() {
                        @Override
                        public void onSuccess(NetBean<String> stringNetBean) {
                            // Only code 200 counts as success here; the loading view is hidden on
                            // every path so it never stays up.
                            if (stringNetBean.getCode() == 200) {
                                refreshHelper().hideLoading();
                                To.show("密码修改成功");
                                finish();
                            } else {
                                refreshHelper().hideLoading();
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
    }
}
