/*
 * Shows the TTP help text fetched from the server. init inflates the layout, binds views, sets the
 * toolbar and starts refreshDastInfo. That method shows a loading view and requests a ChangeInfo.
 * On a 200 reply it builds styled text with two colored headings, each followed by a
 * server-supplied paragraph.
 */
package com.melvolor.dapp.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.ChangeInfo;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.To;

/**
 * TTP说明页面
 */
public class DastActivity extends BaseActivity {

    @BindView(R.id.dast_content) TextView dastContent;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.mine_dast_activity);
        // Must follow setContentView, since binding looks up dastContent in the inflated layout.
        initButterKnife();
        toolbarHelper()
                .setTitle("TTP说明")
                .setBackIconLight()
                .setBackIconVisible(true);
        refreshDastInfo();
    }

    private void refreshDastInfo() {
        // Both callbacks call hideLoading, so the loading view is cleared on success, on
        // error-code replies and on network failure alike.
        refreshHelper().showLoading();
        OkHelper.toObj(ChangeInfo.class)
                .get("http://api.dapp.example:81/api/version/candyInfo/foundPracticalInfo")
                .tag(this)
                .execute(new BaseCallback<NetBean<ChangeInfo>>() {
                    @Override
                    public void onSuccess(NetBean<ChangeInfo> changeInfoNetBean) {
                        refreshHelper().hideLoading();
                        // Only code 200 fills the text; any other code leaves the view unchanged
                        // and toasts the server message.
                        if (changeInfoNetBean.getCode() == 200) {
                            // Both heading units use color #5478ff at size 16. The gain text comes
                            // first, then a newline, then the usage heading and the set text.
                            CharSequence span = new SimplifySpanBuild()
                                    .append(new SpecialTextUnit("如何获得TTP\n", Color.parseColor("#5478ff"), 16f))
                                    .append(changeInfoNetBean.getResult().getGain()).append("\n")
                                    .append(new SpecialTextUnit("TTP如何使用\n", Color.parseColor("#5478ff"), 16f))
                                    .append(changeInfoNetBean.getResult().getSet())
                                    .build();
                            dastContent.setText(span);
                        } else {
                            To.show(changeInfoNetBean.getMessage());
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
