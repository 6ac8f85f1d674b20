/*
 * Hosts one fragment per tab in R.id.android_content, driven by a CommonTabLayout.
 * loadRootFragment adds every fragment at once, hides them and shows one. Each tab selection after
 * that shows the chosen fragment, hides the one at lastTab and forwards the event to an optional
 * listener. lastTab is saved in the state bundle under "tab". On recreation the fragments are
 * found again by their class-name tags and the saved tab is shown. onCreate must run before
 * setTopStyle or loadRootFragment, and loadRootFragment before any tab switch, because fragments
 * is null until then.
 */
package com.melvolor.dapp.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvolor.dapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseTabActivity extends BaseActivity {
    /**
     * Index of the visible fragment, kept in step with the tab bar and saved across recreation.
     */
    private int lastTab = 0;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private CommonTabLayout androidTab;
    /**
     * Indexed like the tab entries; each element is the fragment for that tab.
     */
    private Fragment[] fragments;
    private OnTabSelectListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidTab = findViewById(R.id.android_tab);
        androidTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // On the first selection lastTab is still the previous index, so the old fragment
                // is hidden before lastTab moves.
                showHideFragment(fragments[position], fragments[lastTab]);
                lastTab = position;
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting passes the same fragment twice; showHideFragment then only shows it.
                showHideFragment(fragments[position], fragments[lastTab]);
                lastTab = position;
                if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the index is part of the saved bundle.
        outState.putInt("tab", lastTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final int onCreateLayoutRes() {
        return R.layout.android_base_fragment;
    }

    @Override
    public final int onCreateContentRes() {
        return 0;
    }

    /**
     * Inflates the toolbar stub from onCreateToolbarRes, or the default toolbar when that is 0 or
     * less, and hides its back icon.
     */
    public void setTopStyle() {
        int toolbar = onCreateToolbarRes();
        ViewStub stub = findViewById(R.id.android_toolbar);
        stub.setLayoutResource(toolbar > 0 ? toolbar : R.layout.android_base_toolbar);
        View toolbarView = stub.inflate();
        toolbarHelper().setView(toolbarView);
        toolbarHelper().setBackIconVisible(false);

        // Moves the tab bar to be the second child of its parent, with the underline at the bottom
        // and zero-sized icons.
        ViewGroup group = (ViewGroup) androidTab.getParent();
        group.removeView(androidTab);
        group.addView(androidTab, 1);
        androidTab.setUnderlineGravity(Gravity.BOTTOM);
        androidTab.setIconHeight(0f);
        androidTab.setIconWidth(0f);
    }

    public void loadRootFragment(Bundle savedInstanceState, List<Tab> list) {
        // Tab entries are appended, so this is meant to run once per activity instance.
        tabs.addAll(list);
        androidTab.setTabData(tabs);
        // The array type is BaseFragment, so every tab fragment, new or restored, must be a
        // BaseFragment or storing it throws ArrayStoreException.
        fragments = new BaseFragment[list.size()];
        FragmentManager sfm = getSupportFragmentManager();
        if (savedInstanceState != null) {
            lastTab = savedInstanceState.getInt("tab", 0);
            FragmentTransaction sft = sfm.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                // The tag is the fragment's class name, so two tabs need different fragment
                // classes to be found apart; the fresh instance from Tab is used only for its
                // class.
                Class<?> clazz = list.get(i).getFragment().getClass();
                String tag = clazz.getName();
                fragments[i] = sfm.findFragmentByTag(tag);
                sft.hide(fragments[i]);
            }
            // Restored state shows the saved tab; a fresh start below shows tab 0, which matches
            // the initial lastTab.
            sft.show(fragments[lastTab]).commitAllowingStateLoss();
        } else {
            FragmentTransaction sft = sfm.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                fragments[i] = list.get(i).getFragment();
                // Every fragment is added and hidden in one transaction, so all of them exist from
                // the start.
                sft.add(R.id.android_content, fragments[i], fragments[i].getClass().getName()).hide(fragments[i]);
            }
            sft.show(fragments[0]).commitAllowingStateLoss();
        }
        // Syncs the tab bar with the fragment now shown.
        androidTab.setCurrentTab(lastTab);
    }

    /**
     * Same steps as the List overload, taking the tabs as varargs.
     */
    public void loadRootFragment(Bundle savedInstanceState, Tab... tab) {
        tabs.addAll(Arrays.asList(tab));
        androidTab.setTabData(tabs);
        fragments = new BaseFragment[tab.length];
        FragmentManager sfm = getSupportFragmentManager();
        if (savedInstanceState != null) {
            lastTab = savedInstanceState.getInt("tab", 0);
            FragmentTransaction sft = sfm.beginTransaction();
            for (int i = 0; i < tab.length; i++) {
                Class<?> clazz = tab[i].getFragment().getClass();
                String tag = clazz.getName();
                fragments[i] = sfm.findFragmentByTag(tag);
                sft.hide(fragments[i]);
            }
            sft.show(fragments[lastTab]).commitAllowingStateLoss();
        } else {
            FragmentTransaction sft = sfm.beginTransaction();
            for (int i = 0; i < tab.length; i++) {
                fragments[i] = tab[i].getFragment();
                sft.add(R.id.android_content, fragments[i], fragments[i].getClass().getName()).hide(fragments[i]);
            }
            sft.show(fragments[0]).commitAllowingStateLoss();
        }
        androidTab.setCurrentTab(lastTab);
    }

    public CommonTabLayout getTabLayout() {
        return androidTab;
    }

    public Fragment[] getFragments() {
        return fragments;
    }

    private void showHideFragment(Fragment showFragment, Fragment hideFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(showFragment);
        // Skipping hide when both are the same keeps a reselected fragment visible.
        if (!showFragment.equals(hideFragment)) {
            transaction.hide(hideFragment);
        }
        // commitAllowingStateLoss lets a switch go through even after state is saved, though that
        // change may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    public void showFragment(int pos) {
        // Switches fragments without moving the tab bar indicator or calling the listener.
        showHideFragment(fragments[pos], fragments[lastTab]);
        lastTab = pos;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
