/*
 * Connects the four view fields of RankingNewFragment to views found by id in the given source
 * view, and sets them back to null on unbind.
 */
package com.melvolor.dapp.ui.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.melvolor.dapp.R;

public class RankingNewFragment_ViewBinding implements Unbinder {

    private RankingNewFragment target;

    @UiThread
    public RankingNewFragment_ViewBinding(RankingNewFragment target, View source) {
        this.target = target;

        // Each ButterKnife lookup fails with an error naming the field if the id is missing or the
        // view has a different type.
        target.rankingTab = Utils.findRequiredViewAsType(source, R.id.ranking_tab, "field 'rankingTab'", CommonTabLayout.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
        target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", TextView.class);
        target.homeMsg = Utils.findRequiredViewAsType(source, R.id.home_msg, "field 'homeMsg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingNewFragment target = this.target;
        // unbind works only once: the first call sets target to null, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rankingTab = null;
        target.vp_content = null;
        target.homeSearch = null;
        target.homeMsg = null;
    }
}
