/*
 * Screen for exchanging TTP to a wallet address. On start it binds views and sets a toolbar whose
 * right-hand text opens ChangeListActivity. It then loads the exchange explanation and ratio into
 * changeContent. The confirm button checks that address and amount are filled, sends them with the
 * user's token and id, and shows a ChangeDialog on code 200. The dialog is held in a field and
 * reused, and onDestroy closes it and cancels the tagged requests.
 */
package com.melvolor.dapp.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.ChangeInfo;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.ui.dialog.ChangeDialog;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.To;

public class ChangeActivity extends BaseActivity {
    @BindView(R.id.change_path)
    EditText changePath;
    @BindView(R.id.change_num)
    EditText changeNum;
    @BindView(R.id.change_content)
    TextView changeContent;
    /**
     * Created on the first successful exchange and reused afterwards; null before that and after
     * onDestroy.
     */
    private ChangeDialog dlg;

    @Override
    public void init(Bundle savedInstanceState) {
        // Has to run before refreshChangeInfo or onClick touch the bound view fields.
        initButterKnife();
        toolbarHelper().setTitle("兑换TTP").setText1("兑换历史").setText1Visible(true)
            .setBackIconLight().setBackIconVisible(true).setText1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Action.with(v).start(ChangeListActivity.class);
            }
        });
        // Loads the explanation text as soon as the screen opens, with the loading indicator shown
        // until a reply arrives.
        refreshChangeInfo();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is closed before the reference is dropped, so its window does not
        // outlive the activity.
        if (dlg !=null && dlg.isShowing()){
            dlg.superDismiss();
        }
        dlg=null;
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public int onCreateContentRes() {
        return R.layout.mine_change_activity;
    }

    @OnClick(R.id.change_ok)
    public void onClick() {
        String path=changePath.getText().toString();
        String num=changeNum.getText().toString();
        // Only emptiness is checked; the address and amount are sent as the typed text.
        if(TextUtils.isEmpty(path)){
            To.show("请输入钱包地址");
            return;
        }
        if(TextUtils.isEmpty(num)){
            To.show("请输入兑换金额");
            return;
        }
        // The loading indicator is hidden in both callbacks, so every reply path clears it.
        refreshHelper().showLoading();
         OkHelper.toObj(Integer.class).get("http://candy.example:81/api/version/candyInfo/addPracticalcod").tag(this)
            .params("token", Dapp.getToken())
            .params("userId", Dapp.getCurrentUserId())
            .params("practicalAdder",path)
            .params("candyNum",num)
            .execute(new BaseCallback<NetBean<Integer>>() {
                @Override
                public void onSuccess(NetBean<Integer> netBean) {
                    refreshHelper().hideLoading();
                   // Only code 200 opens the success dialog; any other code toasts the server
                   // message instead.
                   if(netBean.getCode()==200){
                       if (dlg==null){
                           dlg=new ChangeDialog(getContext());
                       }
                       dlg.show();
                   }else {
                       To.show(netBean.getMessage(),true);
                   }
                    // Inputs are cleared after any server reply, success or not, but kept on
                    // onError so the user can retry.
                    changePath.setText("");
                    changeNum.setText("");
                }
                @Override
                public void onError(String result) {
                    refreshHelper().hideLoading();
                    To.show(result);
                }
            });
    }

    private void refreshChangeInfo(){
        refreshHelper().showLoading();
        OkHelper.toObj(ChangeInfo.class).get("http://candy.example:81/api/version/candyInfo/foundPracticalInfo").tag(this)
            .execute(new BaseCallback<NetBean<ChangeInfo>>() {
                @Override
                public void onSuccess(NetBean<ChangeInfo> changeInfoNetBean) {
                    refreshHelper().hideLoading();
                    if (changeInfoNetBean.getCode()==200){
                        // Builds two headed sections: the first heading is blue at size 16
                        // followed by the info text, then a blank line, then a second blue heading
                        // at size 14 followed by the ratio.
                        CharSequence charSequence = new SimplifySpanBuild()
                            .append(new SpecialTextUnit("兑换说明\n", Color.parseColor("#5478ff"), 16.0F))
                            .append(changeInfoNetBean.getResult().getInfo())
                            .append("\n\n")
                            .append(new SpecialTextUnit("兑换比例\n", Color.parseColor("#5478ff"), 14.0F))
                            .append(changeInfoNetBean.getResult().getRatio())
                            .build();
                        changeContent.setText(charSequence);
                    }else {
                        To.show(changeInfoNetBean.getMessage());
                    }
                }

                @Override
                public void onError(String result) {
                    refreshHelper().hideLoading();
                    To.show(result);
                }
            });
    }
}
