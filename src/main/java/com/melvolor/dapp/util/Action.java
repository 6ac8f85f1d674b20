/*
 * Builds one Intent per Action: with() picks the Context, each putExtra adds to the same Intent
 * and returns this so calls can chain, and start() sets the target class and launches it.
 */
package com.melvolor.dapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.Serializable;

/**
 * 页面跳转, 使用方式: Action.with(context).putExtra("actionEntity", entity).start(XxxActivity.class);
 */
public class Action {

    private final Context context;
    /**
     * There is a single Intent per Action, so calling start twice reuses every extra added so far.
     */
    private final Intent intent = new Intent();

    private Action(Context context) {
        this.context = context;
    }

    public static Action with(Context context) {
        return new Action(context);
    }

    public static Action with(View view) {
        return new Action(view.getContext());
    }

    public static Action with(Fragment fragment) {
        // Uses the fragment's host activity, so the fragment must be attached when this runs.
        return new Action(fragment.getActivity());
    }

    public Action putExtra(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    public Action putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public Action putExtra(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * 打开页面, 不是从 Activity 打开时新建任务栈
     */
    public void start(Class<? extends Activity> clazz) {
        intent.setClass(context, clazz);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
