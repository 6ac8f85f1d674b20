/*
 * Form for setting or changing the transaction password. init picks the mode from the cached
 * receivables record. When tranPassword is blank, the first field asks for the login password;
 * otherwise it asks for the current transaction password. onClick checks the three fields locally,
 * then posts them with the token. On code 200 it sets the identity flag, requests pay info and
 * moves on to InfoActivity.
 */
package com.melvolor.dapp.ui.mine;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.Receivables;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;

public class TowpasswdActivity extends BaseActivity {


    @BindView(R.id.modify_old)
    EditText modifyOld;
    @BindView(R.id.modify_new1)
    EditText modifyNew1;
    @BindView(R.id.modify_new2)
    EditText modifyNew2;
    @BindView(R.id.modify_submit)
    TextView modifySubmit;
    /**
     * Read when the activity object is constructed, before init. init dereferences it directly, so
     * a receivables record must already be held by Dapp when this screen opens.
     */
    private Receivables receivables = Dapp.getReceivables();
    String pageTitle;
    String oldPasswordHint;
    @BindView(R.id.pwd_title)
    TextView pwdtitle;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.mine_modify_activity);
        initButterKnife();
        Object tranPassword = receivables.getTranPassword();
        // Counts as blank when null, empty, or the text "null".
        if (tranPassword == null || "" == tranPassword || tranPassword.equals("null") || tranPassword.equals("")) {
            pageTitle = "设置交易密码";
            oldPasswordHint = "请输登陆密码";
            // Only set mode relabels the first field. Change mode keeps the layout's own label.
            pwdtitle.setText("登陆密码");
        }else{
            pageTitle = "修改交易密码";
            oldPasswordHint = "请输原交易密码";
        }
        toolbarHelper().setTitle(pageTitle).setBackIconLight().setBackIconVisible(true);
        modifyOld.setHint(oldPasswordHint);
        modifyNew1.setHint("请输入新密码");
        modifyNew2.setHint("请确认密码");
        modifySubmit.setText("确认修改");

    }


    @OnClick(R.id.modify_submit)
    public void onClick() {
        String  pwd = modifyOld.getText().toString();//密码
        String  pwd1 = modifyNew1.getText().toString();//密码
        String  pwd2 = modifyNew2.getText().toString();//密码
        // Checks run in order: first field, new password, confirmation, then whether they match.
        // The first failure shows its message and stops. For the first field, the toast reuses the
        // hint chosen in init.
        if(Text.isEmpty(pwd)){
            To.show(oldPasswordHint);
            return;
        }
        if(Text.isEmpty(pwd1)){
            To.show("请输入新密码");
            return;
        }
        if(Text.isEmpty(pwd2)){
            To.show("请确认密码");
            return;
        }
        if(!pwd1.equals(pwd2)){
            To.show("两次输入的新密码不相同");
            return;
        }

        refreshHelper().showLoading();
        // Both new entries are sent even though they were already compared above.
        OkHelper.toObj(String.class)
                .post("http://dapp.example:81/api/version/individualCenter/updateeTowpasswd")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userPwd", pwd)
                .params("userPwd1", pwd1)
                .params("userPwd2", pwd2)
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        Log.d("TAG", "onSuccess: "+stringNetBean.getMessage());
                        // On success the loading indicator is left showing because the screen
                        // finishes right away. The identity flag and pay-info request run before
                        // InfoActivity opens.
                        if (stringNetBean.getCode() == 200) {
                            refreshHelper().showLoading();
                            To.show("交易密码设置成功!去实名认证");
                            Dapp.setIsidentityok(1);
                            Dapp.getUserPayInfo();
                            finish();
                            Action.with(getContext()).start(InfoActivity.class); //去实名认证
                        } else {
                            // Any other code hides loading and shows the server message. The
                            // fields keep their text so the user can retry.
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
