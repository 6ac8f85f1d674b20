package com.melvolor.dapp.ui.ranking;

import android.os.Bundle;
import android.support.annotation.ae;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.t;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.lzy.okgo.b_2;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.NewFragment;
import com.melvolor.dapp.R;
import com.melvolor.dapp.event.MessageEvent;
import com.melvolor.dapp.ui.MessageActivity;
import com.melvolor.dapp.ui.SearchActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.util.ActivityCleanup;
import com.melvolor.dapp.util.ActivityJumper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.l;

public class RankingNewFragment extends BaseFragment {

    @BindView(R.id.ranking_tab)
    CommonTabLayout rankingTab;

    @BindView(R.id.vp_content)
    ViewPager vp_content;

    @BindView(R.id.home_search)
    TextView homeSearch;

    @BindView(R.id.home_msg)
    ImageView homeMsg;

    String[] tabTitles = new String[]{"推荐", "下载量", "飙升", "新锐"};

    ArrayList<com.flyco.tablayout.a.a> tabEntries = new ArrayList<>();

    int page = 1;
    boolean visible = true;
    ArrayList<NewFragment> fragments = new ArrayList<>();
    int tabIndex;


    @Override
    public void b(@ae Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Registering here is paired with unregistering in Q().
        c.a().a(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ranking_fragment_new;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {

        initBase();

        initListeners();

        fragments.clear();
        fragments.add(new NewFragment(1));
        fragments.add(new NewFragment(2));
        fragments.add(new NewFragment(3));
        fragments.add(new NewFragment(4));

        // Child fragment manager, so the pages are owned by this fragment and go away with it.
        vp_content.setAdapter(new FragmentsPagerAdapter(t().j()));

        // One tab entry per title; the pager's four fragments are matched to these four titles by
        // position.
        for (int i = 0; i < tabTitles.length; i++) {
            final int index = i;
            tabEntries.add(new com.flyco.tablayout.a.a() {
                @Override
                public String a() {
                    return tabTitles[index];
                }

                @Override
                public int b() {
                    return 0;
                }

                @Override
                public int c() {
                    return 0;
                }
            });
        }

        rankingTab.setTabData(tabEntries);

        rankingTab.setOnTabSelectListener(new com.flyco.tablayout.a.b() {
            @Override
            public void a(int index) {
                // Tapping a tab moves the pager; the page listener below moves the tab back, so
                // the two stay in step in both directions.
                vp_content.setCurrentItem(index);
            }

            @Override
            public void b(int position) {
                if (position == 0) {//推荐
                    // reselecting the first tab shows a random badge number
                    rankingTab.a(0, new Random().nextInt(100) + 1);
                }
            }
        });

        vp_content.a(new ViewPager.e() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes instead of tapping a tab.
                rankingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vp_content.setCurrentItem(0);

    }

    private class FragmentsPagerAdapter extends t {


        public FragmentsPagerAdapter(q fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows the fragment list, so tabTitles needs at least as many entries or
            // getPageTitle goes out of range.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment a(int position) {
            return fragments.get(position);
        }
    }

    private void initListeners() {
        homeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityJumper.from(view).start(SearchActivity.class);
            }
        });
        homeMsg.setVisibility(View.VISIBLE);
        homeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message screen opens only when the login check passes.
                if (Dapp.checkLogin("请登录后再试")) {
                    ActivityJumper.from(v).start(MessageActivity.class);
                }
            }
        });
    }


    /**
     * Delivered on the main thread, so the badge icon can be set directly.
     */
    @l(a = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // Refresh events leave the message icon as it is; only badge events change it.
        if(event.isRefresh()){
            return;
        }
        homeMsg.setImageResource(event.isShowBadge() ? R.drawable.ic_message_in  : R.drawable.ic_message);
    }

    @Override
    public void Q() {
        super.Q();
        ActivityCleanup.clear(t());
        // Unregisters from the event bus that was registered in b(), so no events reach a
        // destroyed view.
        c.a().c(this);
        // Passes this fragment to the request layer when the fragment is torn down, so requests
        // tied to it can be dropped.
        b_2.a().a(this);
    }


    @Override
    public void O() {
        super.O();
        // Page start and end are reported with the same name, so the two calls must stay paired.
        MobclickAgent.onPageStart("Tab-排行榜");
    }

    @Override
    public void P() {
        super.P();
        MobclickAgent.onPageEnd("Tab-排行榜");
    }
}
