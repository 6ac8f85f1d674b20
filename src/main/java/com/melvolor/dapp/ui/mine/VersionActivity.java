package com.melvolor.dapp.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Cache;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.date.Time;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

public class VersionActivity extends BaseActivity {
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.version_content)
    TextView versionContent;
    @BindView(R.id.version_update)
    AnimDownloadProgressButton versionUpdate;
    @BindView(R.id.version_info)
    TextView versionInfo;
    Apps version;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.mine_version_activity);
        initButterKnife();
        toolbarHelper().setTitle("版本信息").setBackIconLight().setBackIconVisible(true);

        // The entry must already be cached under "cacheVersion" before this screen opens, because
        // its fields are read straight away.
        version = (Apps) Cache.newInstance().getSerializable("cacheVersion");
        versionName.setText(version.getSoftwareStart());
        versionContent.setText(version.getSoftwareMsg());

        // The entry goes under the tag_download key, the same key RankingFragment sets on each
        // row's button before giving it the same download click listener.
        versionUpdate.setTag(R.id.tag_download, version);
        versionUpdate.setOnClickListener(DownloadUtil.newDownloadClickListener());
        versionUpdate.setCurrentText("立即更新");
        versionUpdate.setTextSize(Res.toPixel(16.0F));

        // The %d is filled with the year from Time at runtime, so the range's end year is always
        // the current one.
        versionInfo.setText(Text.format("Copyright © 2018-%d 头条宝\nAll rights reserved", Time.getInstance().getYear()));
    }
}
