/*
 * Takes a phone number as the first step of a forget flow. The toolbar's "下一步" button checks the
 * input and then opens ForgetActivity with the phone, plus the title and type this screen was
 * started with, passed on unchanged.
 */
package com.melvolor.dapp.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.melvolor.dapp.R;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;

public class Forget1Activity extends BaseActivity {
    @BindView(R.id.forget_phone)
    EditText forgetPhone;

    /**
     * Read from the launching intent in init and only forwarded to the next screen; the title is
     * also shown in the toolbar.
     */
    private String pageTitle;
    /**
     * Defaults to 0 when the intent carries no "type" extra.
     */
    private int pageType;

    @Override
    protected int onCreateContentRes() {
        return R.layout.forget1_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        initButterKnife();
        pageTitle = getIntent().getStringExtra("title");
        pageType = getIntent().getIntExtra("type", 0);
        // The toolbar's text1 button acts as the submit action, so validation and navigation live
        // in its click listener.
        toolbarHelper().setTitle(pageTitle)
                .setBackIconLight()
                .setText1("下一步")
                .setText1Visible(true)
                .setText1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String phone = forgetPhone.getText().toString();
                        // The empty check runs before the format check, so a blank field gets its
                        // own prompt instead of "无效手机号".
                        if (Text.isEmpty(phone)){
                            To.show("请输入手机号");
                            return;
                        }
                        if (!Text.isPhoneSimple(phone)){
                            To.show("无效手机号");
                            return;
                        }

                        //跳转
                        Action.with(view)
                                .putExtra("phone", phone)
                                .putExtra("title",pageTitle)
                                .putExtra("type",pageType)
                                .start(ForgetActivity.class);
                        // Finishing removes this screen from the back stack, so backing out of
                        // ForgetActivity does not return to the phone entry.
                        finish();
                    }
                })
                .setBackIconVisible(true);

        forgetPhone.setHint("请输入手机号");
    }
}
