/*
 * Shows an about screen with a background image loaded by Glide and a transparent status bar drawn
 * over the content, and lets the user copy the WeChat, QQ and phone values shown on screen to the
 * clipboard through three copy buttons.
 */
package com.melvolor.dapp.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melvolor.dapp.R;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.To;
import com.yanzhenjie.sofia.Sofia;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_bg)
    ImageView aboutBg;
    @BindView(R.id.about_content)
    LinearLayout aboutContent;
    @BindView(R.id.about_we)
    TextView aboutWe;
    @BindView(R.id.about_we_copy)
    TextView aboutWeCopy;
    @BindView(R.id.about_qq)
    TextView aboutQq;
    @BindView(R.id.about_qq_copy)
    TextView aboutQqCopy;
    @BindView(R.id.about_phone)
    TextView aboutPhone;
    @BindView(R.id.about_phone_copy)
    TextView aboutPhoneCopy;

    @Override
    public int onCreateLayoutRes() {
        return R.layout.about_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Binds the annotated views and wires the onClick handler; aboutBg is null until this
        // runs, so it must come before the Glide call.
        initButterKnife();

        Glide.with(this)
                .load(R.drawable.about_bg)
                .into(aboutBg);

        // Lets the layout extend under the status bar, which is transparent with light icons,
        // while the navigation bar stays black.
        Sofia.with(this)
                .invasionStatusBar()
                .statusBarLightFont()
                .statusBarBackground(Color.TRANSPARENT)
                .navigationBarBackground(Color.BLACK);
    }

    @OnClick({R.id.about_phone_copy, R.id.about_qq_copy, R.id.about_we_copy})
    public void onClick(View view) {
        // Each copy button copies the text of the matching view beside it, not its own text, and
        // then shows a toast; if the clipboard service is unavailable nothing is copied and no
        // toast appears.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return;
        switch (view.getId()) {
            case R.id.about_phone_copy: {
                cm.setPrimaryClip(ClipData.newPlainText("text", aboutPhone.getText()));
                To.show("已复制，长按输入框即可粘贴");
            }
            break;
            case R.id.about_qq_copy: {
                cm.setPrimaryClip(ClipData.newPlainText("text", aboutQq.getText()));
                To.show("QQ号已复制，长按输入框即可粘贴");
            }
            break;
            case R.id.about_we_copy: {
                cm.setPrimaryClip(ClipData.newPlainText("text", aboutWe.getText()));
                To.show("微信号已复制，长按输入框即可粘贴");
            }
            break;
        }
    }
}
