/*
 * Builds the settings screen as a list of rows: section labels, clickable rows, a
 * push-notification toggle and a logout button. Each clickable row gets an id, and one click
 * listener switches on that id. checkVersion runs before the rows are built, so the version row's
 * hint and its click handler both see the values it sets from the cached version record. The push
 * toggle sends its new state to the server and flips the switch back if the request fails. All
 * requests are tagged with the activity, and onDestroy cancels them under that tag.
 */
package com.melvolor.dapp.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.LineAdapter;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.User;
import com.melvolor.dapp.event.MineEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.account.LoginActivity;
import com.melvolor.dapp.ui.base.BaseLineActivity;
import com.melvolor.dapp.ui.line.CommonLine;
import com.melvolor.dapp.ui.line.Line;
import com.melvolor.dapp.ui.line.ToggleLine;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Cache;
import com.melvolor.dapp.util.GlideCacheUtil;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.To;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心-》设置
 */
public class SettingActivity extends BaseLineActivity {

    /**
     * Set only by checkVersion. It decides whether tapping row 2 opens VersionActivity or just
     * shows a toast.
     */
    private boolean needUpdate = false;
    /**
     * Hint shown on row 2. It is replaced with the cached remote version string when that string
     * differs from the installed version name.
     */
    private String  versionStr = "已是最新版本";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still pending under this activity's tag, such as the push toggle
        // request, once the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbarHelper().setTitle("设置").setBackIconLight().setBackIconVisible(true);

        int labelColor = Res.getAttrColor(R.attr.android_color_hint);
        User user = Dapp.getCurrentUser();
        // Must run before row 2 is added. setHint receives whatever versionStr holds at that
        // moment, and reassigning the field later would not change the row.
        checkVersion();

        addLine(Line.label("安全设置").setHeight(30).setNameColor(labelColor).setNameSize(14));
        // The ids set here are the keys of the click switch below. Id 0 has no case, so tapping
        // the user ID row does nothing.
        addLine(Line.common("用户ID").setId(0).setHint(Dapp.getCurrentUserId()).setHintImgVisible(false));
        addLine(Line.common("登陆密码").setId(1).setHint("修改密码"));
        addLine(Line.common("收款信息").setId(5).setHint("完善资料"));
        addLine(Line.common("交易密码").setId(6).setHint("交易密码"));


        addLine(Line.label("系统设置").setHeight(30).setNameColor(labelColor).setNameSize(14));
        // The toggle starts checked only when a user is present and that user's push flag is 1. A
        // null user gives an unchecked switch.
        addLine(Line.toggle("接受推送").setBtnWidth(40).setBtnFontColor(Color.WHITE)
                .setBtnBackColor(Color.parseColor("#5377FE"))
                .setBtnChecked(user != null && user.getPush() == 1)
                .setOnCheckedChangeListener(listener));
        addLine(Line.common("版本更新").setId(2).setHint(versionStr));
        String cache = GlideCacheUtil.getInstance().getCacheSize(this);
        // A Glide cache size reported as "0.0Byte" counts as empty and is shown with the no-cache
        // hint instead.
        cache = "0.0Byte".equals(cache) ? "暂无缓存" : cache;
        addLine(Line.common("清理缓存").setId(3).setHint(cache));
        addLine(Line.button("退出登录").setId(4).setMarginLeft(0).setMarginRight(0).setMarginTop(8));

        // Every time the screen opens, Glide's in-memory image cache is emptied. The disk cache is
        // cleared only through row 3.
        Glide.get(this).clearMemory();//清理内存缓存

        setOnItemClickListener(new LineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, Line line) {
                switch (line.getId()) {
                    case 1:
                        Action.with(getContext()).start(ModifyActivity.class);
                        break;
                    case 2:
                        //检查版本更新
                        if (needUpdate) {
                            Action.with(getContext()).start(VersionActivity.class);
                        } else {
                            To.show("已是最新版本，无须更新");
                        }

                        break;
                    case 3:
                        //清理缓存
                        GlideCacheUtil.getInstance().clearImageDiskCache(SettingActivity.this);
                        To.show("缓存清理完毕");
                        // Changing the hint in place and calling updateItem redraws just this row,
                        // so the list does not need rebuilding after the cache is cleared.
                        CommonLine commonLine = (CommonLine) line;
                        commonLine.setHint("暂无缓存");
                        adapter.updateItem(commonLine);
                        break;
                    case 4:
                        //退出登陆
                        Dapp.setUser(null);
                        EventBus.getDefault().post(new MineEvent());
                        Action.with(getContext()).start(LoginActivity.class);
                        finish();
                        break;
                    case 5:
                        Action.with(SettingActivity.this).start(ReceivablesActivity.class);
                        break;
                    case 6:
                        Action.with(SettingActivity.this).start(TowpasswdActivity.class);
                        break;
                }
            }

        });
    }

    /**
     * 开关监听事件    接受推送
     */
    private ToggleLine.OnCheckedChangeListener listener = new ToggleLine.OnCheckedChangeListener() {
        @Override
        public void onCheckedChange(SwitchButton toggle, final ToggleLine line) {
            // Hidden again in both onSuccess and onError.
            refreshHelper().showLoading();
            // The line's checked state is sent as propelling 1 for on and 2 for off. The same
            // state picks the success toast.
            OkHelper.toObj(Object.class)
                    .get("http://dapp.example:81/api/version/individualCenter/setPropelling")
                    .tag(SettingActivity.this)
                    .params("token", Dapp.getToken())
                    .params("userId", Dapp.getCurrentUserId())
                    .params("propelling", line.isBtnChecked() ? 1 : 2)
                    .execute(new BaseCallback<NetBean<Object>>() {
                        @Override
                        public void onSuccess(NetBean<Object> objectNetBean) {
                            // Any code other than 200 goes through onError with the server's
                            // message, so failures share the rollback below.
                            if (objectNetBean.getCode() != 200) {
                                onError(objectNetBean.getMessage());
                                return;
                            }
                            refreshHelper().hideLoading();
                            To.show(line.isBtnChecked() ? "设置推送成功" : "关闭推送成功");
                        }

                        @Override
                        public void onError(String msg) {
                            refreshHelper().hideLoading();
                            // Flips the switch back to its state before the tap and redraws the
                            // line, so the toggle matches what the server kept.
                            line.setBtnChecked(!line.isBtnChecked());
                            updateLine(line);
                            To.show(msg);
                        }
                    });
        }
    };

    /**
     * 检查APP是否需要升级
     */
    private void checkVersion() {
        // Reads the version record cached under "cacheVersion". If nothing is cached, needUpdate
        // stays false and the default hint stays.
        Apps version = (Apps) Cache.newInstance().getSerializable("cacheVersion");
        if (version == null) {
            return;
        }
        //版本1, 本地的版本
        PackageManager packageManager = getPackageManager();
        // Starts empty so the comparison below still runs when the package lookup throws.
        String versionName="";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
            versionName = packInfo.versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        Log.d("版本1", "checkVersion: "+versionName);
        //版本2网络版本
        Log.d("版本2", "checkVersion: "+version.getSoftwareStart());
        // Any difference counts, not only a newer remote version. With installed "1.2" and cached
        // "1.1", needUpdate becomes true and row 2 shows "1.1".
        if (!versionName.equals(version.getSoftwareStart())) {
            needUpdate = true;
            versionStr = version.getSoftwareStart();
        }


    }
}
