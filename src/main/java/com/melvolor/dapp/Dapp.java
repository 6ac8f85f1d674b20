/*
 * Keeps login state and global data in static fields for the whole app. onCreate runs first: it
 * sets the static instance, initialises OkGo and DownloadUtil, then restores the token, user id,
 * user, receivables and both status flags from Cache. Each setter of those six values writes the
 * field and Cache together, so a change survives a restart, and setUser(null) clears all six.
 * getUserPayInfo fetches payment info and stores it through the same setters. The temporary trade
 * list, VIP config and market are held in memory only.
 */
package com.melvolor.dapp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.bean.Market;
import com.melvolor.dapp.bean.Receivables;
import com.melvolor.dapp.bean.TradeBuyList;
import com.melvolor.dapp.bean.User;
import com.melvolor.dapp.bean.VipConfig;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.PayInfo;
import com.melvolor.dapp.ui.account.LoginActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Cache;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.To;

/**
 * Application, 保存登录状态和全局数据
 * 登录状态 (token、用户ID、用户、收款信息和认证状态) 保存在 Cache 里, 重启后恢复
 */
public class Dapp extends Application {

    /**
     * Cache keys for the six persisted values; renaming one means a value saved under the old key
     * is no longer read back.
     */
    private static final String KEY_TOKEN = "cacheToken";
    private static final String KEY_USER_ID = "cacheUserId";
    private static final String KEY_USER = "cacheUser";
    private static final String KEY_RECEIVABLES = "cacheReceivables";
    private static final String KEY_IS_RECEIVABLES = "cacheIsReceivables";
    private static final String KEY_IS_IDENTITYOK = "cacheIsidentityok";

    /**
     * Set in onCreate, so getContext and isLogin need the application to have been created.
     */
    public static Dapp instance;

    // 热门活动开关, 1 时不显示热门活动
    public static int activityStatus;
    // 资讯页显示的标签, 逗号分隔, 例如 "1,2,3,4"
    public static String activitieSwitch;

    /**
     * Logged in means a non-empty token; TextUtils.isEmpty treats null and "" alike, so both read
     * as logged out.
     */
    private static String token;
    private static String userId;
    private static User user;
    private static Receivables receivables;
    // 1:未填写收款信息
    private static int isReceivables;
    // 0:未实名认证
    private static int isidentityok;

    /**
     * Not written to Cache, so these are lost when the process restarts.
     */
    private static TradeBuyList tempTradeBuyList;
    private static VipConfig vipConfig;
    private static Market market;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Res 从应用的主题读取 android_* 属性
        setTheme(R.style.AppTheme);
        // Initialised before any request, such as getUserPayInfo, goes out.
        OkGo.getInstance().init(this);
        DownloadUtil.getInstance();

        // 恢复登录状态
        Cache cache = Cache.newInstance();
        // Each value is read from its own key, so the order of these reads does not matter.
        token = cache.getString(KEY_TOKEN);
        userId = cache.getString(KEY_USER_ID);
        // Stored objects are cast back to their class; a value of another class under the key
        // would throw ClassCastException here.
        user = (User) cache.getSerializable(KEY_USER);
        receivables = (Receivables) cache.getSerializable(KEY_RECEIVABLES);
        // Both flags are read through getLong and narrowed to int.
        isReceivables = (int) cache.getLong(KEY_IS_RECEIVABLES);
        isidentityok = (int) cache.getLong(KEY_IS_IDENTITYOK);
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * 是否已登录, 未登录时提示 msg 并打开登录页面
     */
    public static boolean isLogin(String msg) {
        if (!TextUtils.isEmpty(token)) return true;
        // Shows the caller's message first, then opens the login page from the application
        // context.
        To.show(msg);
        Action.with(getContext()).start(LoginActivity.class);
        return false;
    }

    /**
     * 获取收款信息和认证状态
     */
    public static void getUserPayInfo() {
        // Sends the current token as a query parameter, so it is meant to be called while logged
        // in.
        OkHelper.toObj(PayInfo.class)
                .get("http://api.example:81/api/version/market/userpayinfo")
                .params("token", token)
                .execute(new BaseCallback<NetBean<PayInfo>>() {
                    @Override
                    public void onSuccess(NetBean<PayInfo> netBean) {
                        // A non-200 code or a missing result leaves the stored state as it was;
                        // onError does nothing either, so a failed request keeps the old values.
                        if (netBean.getCode() != 200 || netBean.getResult() == null) return;
                        PayInfo info = netBean.getResult();
                        // Going through the setters writes each value to Cache as well, so the
                        // fetched state persists.
                        setReceivables(info.getReceivables());
                        setIsReceivables(info.getIsReceivables());
                        setIsidentityok(info.getIsidentityok());
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        Dapp.token = token;
        // Written through on every call, including the "" that logout sets.
        Cache.newInstance().put(KEY_TOKEN, token);
    }

    public static String getCurrentUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        Dapp.userId = userId;
        Cache.newInstance().put(KEY_USER_ID, userId);
    }

    public static User getCurrentUser() {
        return user;
    }

    /**
     * @param user 为 null 时退出登录, 同时清除 token、用户ID、收款信息和认证状态
     */
    public static void setUser(User user) {
        Dapp.user = user;
        Cache.newInstance().put(KEY_USER, user);
        // Logout: token "" makes isLogin false and getIsidentityok -1, and both flags reset to 0.
        if (user == null) {
            setToken("");
            setUserId("");
            setReceivables(null);
            setIsReceivables(0);
            setIsidentityok(0);
        }
    }

    /**
     * @return 没有时返回未设置的收款信息, 不为 null
     */
    public static Receivables getReceivables() {
        // Before any receivables are set, callers get a new empty object; it is not stored, so
        // changes to it are not kept.
        return receivables == null ? new Receivables() : receivables;
    }

    public static void setReceivables(Receivables receivables) {
        Dapp.receivables = receivables;
        Cache.newInstance().put(KEY_RECEIVABLES, receivables);
    }

    public static int getIsReceivables() {
        return isReceivables;
    }

    public static void setIsReceivables(int isReceivables) {
        Dapp.isReceivables = isReceivables;
        Cache.newInstance().put(KEY_IS_RECEIVABLES, isReceivables);
    }

    /**
     * @return 未登录时为 -1 (未知), 出售等按钮由自己的登录检查处理
     */
    public static int getIsidentityok() {
        // Example: with token "" this returns -1 even when the stored flag is 1.
        return TextUtils.isEmpty(token) ? -1 : isidentityok;
    }

    public static void setIsidentityok(int isidentityok) {
        Dapp.isidentityok = isidentityok;
        Cache.newInstance().put(KEY_IS_IDENTITYOK, isidentityok);
    }

    public static TradeBuyList getTempTradeBuyList() {
        return tempTradeBuyList;
    }

    public static void setTempTradeBuyList(TradeBuyList tempTradeBuyList) {
        Dapp.tempTradeBuyList = tempTradeBuyList;
    }

    public static VipConfig getVipConfig() {
        return vipConfig;
    }

    public static void setVipConfig(VipConfig vipConfig) {
        Dapp.vipConfig = vipConfig;
    }

    public static void setMarket(Market market) {
        Dapp.market = market;
    }
}
