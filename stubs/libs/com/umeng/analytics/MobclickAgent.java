// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent: page statistics are not collected.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
