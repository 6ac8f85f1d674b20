/*
 * Shows the detail of one Act passed in the launching intent under "actionEntity". It fills the
 * title, message, receive method, image and a "采集 date Dapp" line, then draws content behind a
 * transparent status bar. The back button closes the screen.
 */
package com.melvolor.dapp.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.Act;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Screen;
import com.melvolor.dapp.util.date.Time;
import com.yanzhenjie.sofia.Sofia;

public class ActivityDetailActivity extends BaseActivity {
    @BindView(R.id.detail_back)
    ImageView detailBack;
    @BindView(R.id.detail_img)
    ImageView detailImg;
    @BindView(R.id.detail_title)
    TextView detailTitle;
    @BindView(R.id.detail_get)
    TextView detailGet;
    @BindView(R.id.detail_other)
    TextView detailOther;
    @BindView(R.id.detail_msg)
    TextView detailMsg;
    @BindView(R.id.login_submit)
    TextView loginSubmit;

    Act act;

    @Override
    protected int onCreateLayoutRes() {
        return R.layout.activity_detail_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initButterKnife();
        // The intent must carry a non-null Act under "actionEntity", because every line below
        // reads from it.
        act = (Act) getIntent().getSerializableExtra("actionEntity");
        // Produces text like "采集  2020-01-31  Dapp": the creation time is formatted as yyyy-MM-dd
        // and "Dapp" is colored with a span.
        CharSequence other = new SimplifySpanBuild()
                .append("采集  ")
                .append(Time.getInstance(act.getCreateTime()).toString("yyyy-MM-dd"))
                .append("  ")
                .append(new SpecialTextUnit("Dapp", Color.parseColor("#4B6DF3")))
                .build();

        detailOther.setText(other);
        detailMsg.setText(act.getMsg());
        detailTitle.setText(act.getName());
        detailGet.setText(act.getReceiveMethod());
        Glide.with(detailImg).load(act.getPath()).into(detailImg);
        // The top padding equals the status bar height because invasionStatusBar lets the layout
        // extend under the status bar; without it the back button would sit beneath the status
        // bar.
        detailBack.setPadding(Res.toPixel(12f), Screen.getStatusBarHeight(), Res.toPixel(12f), 0);
        Sofia.with(this)
                .invasionStatusBar()
                .statusBarBackground(Color.TRANSPARENT)
                .navigationBarBackground(Color.BLACK)
                .statusBarLightFont();
    }

    @OnClick({R.id.detail_back, R.id.login_submit})
    public void onClick(View view) {
        // Only detail_back has a case here, and it finishes the activity.
        switch (view.getId()) {
            case R.id.detail_back:
                finish();
                break;
        }
    }
}
