package com.melvolor.dapp.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.melvolor.dapp.R;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.ActivityJumper;
import com.melvolor.dapp.util.ToastUtils;
import com.melvolor.dapp.util.ValidationUtils;

public class Forget1Activity extends BaseActivity {
    @BindView(R.id.forget_phone)
    EditText forgetPhone;

    private String pageTitle;
    private int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.forget1_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {

        initTitleBar();
        pageTitle = getIntent().getStringExtra("title");
        pageType = getIntent().getIntExtra("type", 0);
        getTitleBar().setTitle(pageTitle)
                .showBack()
                .setRightText("下一步")
                .setRightVisible(true)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String phone = forgetPhone.getText().toString();
                        if (ValidationUtils.isEmpty(phone)){
                            ToastUtils.show("请输入手机号");
                            return;
                        }
                        if (!ValidationUtils.isPhone(phone)){
                            ToastUtils.show("无效手机号");
                            return;
                        }

                        //跳转
                        ActivityJumper.with(view)
                                .putExtra("phone", phone)
                                .putExtra("title",pageTitle)
                                .putExtra("type",pageType)
                                .start(ForgetActivity.class);
                        finish();
                    }
                })
                .setTitleBarVisible(true);

        forgetPhone.setHint("请输入手机号");
    }
}
