/*
 * Describes one tab for the flyco tab layout: a title plus selected and unselected drawable
 * resource ids that the CustomTabEntity callbacks return, and optionally the BaseFragment shown
 * for that tab. The title-only constructor leaves both icon ids at 0 and the fragment null.
 */
package com.melvolor.dapp.ui.base;

import android.support.annotation.DrawableRes;

import com.flyco.tablayout.listener.CustomTabEntity;

public class Tab implements CustomTabEntity{
    private String title;
    private int selected;
    private int unselected;
    private BaseFragment fragment;

    public Tab(String title) {
        this.title = title;
    }

    public Tab(BaseFragment fragment, String title, @DrawableRes int selected, @DrawableRes int unselected) {
        this.fragment = fragment;
        this.title = title;
        this.selected = selected;
        this.unselected = unselected;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selected;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselected;
    }

    public BaseFragment getFragment() {
        return fragment;
    }
}
