/*
 * Shows activity listings in one or two tabs, chosen by Dapp.activityStatus: project activities,
 * airdrop (candy) activities, or both. Each tab is a RecyclerFragment that fetches pages of Act
 * from the same list endpoint, with type 1 for projects and type 2 for candy. Tapping an item
 * opens WebActivity on a detail page built with the same type. When both tabs are present, the
 * candy tab loads lazily on its first selection through the candyFirst flag. All requests are
 * tagged with the activity and are cancelled in onDestroy.
 */
package com.melvolor.dapp.ui.home;

import android.graphics.Color;
import android.os.Bundle;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ItemDecoration;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Act;
import com.melvolor.dapp.bean.Web;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.WebActivity;
import com.melvolor.dapp.ui.base.BaseTabActivity;
import com.melvolor.dapp.ui.base.RecyclerFragment;
import com.melvolor.dapp.ui.base.Tab;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.To;

import java.util.List;

public class ActivityActivity extends BaseTabActivity {
    RecyclerFragment<Act> projectFragment;
    BaseAdapter<Act> projectAdapter;

    RecyclerFragment<Act> candyFragment;
    BaseAdapter<Act> candyAdapter;

    /**
     * Set to false the first time tab position 1 is selected or reselected, so the candy list
     * auto-refreshes at most once through the tab listener.
     */
    boolean candyFirst = true;

    private static final String DETAIL_HTML = "http://api.service.example:81/api/phone/index_detail.html";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the paged list requests, which are tagged with ActivityActivity.this.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopStyle();
        initButterKnife();
        toolbarHelper()
                .setTitle("活动")
                .setBackIconLight()
                .setBackIconVisible(true);
        // Status 2 shows both tabs, 3 shows only projects and 4 shows only candy. Any other value
        // closes the screen without loading anything.
        int status = Dapp.activityStatus;
        // The tab styling and the select listener are installed before loadRootFragment adds the
        // tabs.
        initTabLayout();
        switch (status) {
            case 2:
                initProject();
                initCandy();
                loadRootFragment(savedInstanceState, new Tab(projectFragment, "项目活动", 0, 0), new Tab(candyFragment, "TTP空投", 0, 0));
                // With both tabs, only the visible project tab loads now; candy waits for
                // onTabSelect at position 1.
                projectFragment.autoRefresh();
                break;
            case 3:
                initProject();
                loadRootFragment(savedInstanceState, new Tab(projectFragment, "项目活动", 0, 0));
                projectFragment.autoRefresh();
                break;
            case 4:
                initCandy();
                loadRootFragment(savedInstanceState, new Tab(candyFragment, "TTP空投", 0, 0));
                // Candy is the only tab here, so it is refreshed directly instead of waiting for
                // the tab listener.
                candyFragment.autoRefresh();
                break;
            default:
                finish();
                break;
        }
    }

    private void initTabLayout() {
        CommonTabLayout tabLayout = getTabLayout();
        tabLayout.setTextsize(14);
        tabLayout.setTextSelectColor(Color.parseColor("#6C77E1"));
        tabLayout.setTextUnselectColor(Res.getAttrColor(R.attr.android_color_body));
        tabLayout.setIndicatorColor(Color.parseColor("#6C77E1"));
        tabLayout.setIndicatorWidth(40);
        tabLayout.setIndicatorHeight(2);
        tabLayout.setUnderlineColor(Res.getAttrColor(R.attr.android_color_divider));
        tabLayout.setUnderlineHeight(0.5f);
        setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 1 exists only in the two-tab layout, where it is the candy tab.
                if (position == 1 && candyFirst) {
                    candyFirst = false;
                    candyFragment.autoRefresh();
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselect runs the same one-time check, so the first load is not skipped when the
                // event arrives as a reselect.
                if (position == 1 && candyFirst) {
                    candyFirst = false;
                    candyFragment.autoRefresh();
                }
            }
        });
    }

    private void initProject() {
        projectFragment = new RecyclerFragment<>();
        projectAdapter = new BaseAdapter<Act>(R.layout.activity_item_project) {
            @Override
            protected void convert(ViewHolder holder, Act item) {
                holder.setText(R.id.item_name, item.getName());
                holder.setText(R.id.item_introduce, item.getInfo());
                holder.setImage(R.id.item_img, item.getPath());
                holder.setAppImg(R.id.item_head, item.getFirmLogo());
                // Priority 3 uses the activity tag image and other values use the hot badge; the
                // next line then hides the tag for priority 1.
                holder.setImage(R.id.item_tag, item.getPriority() == 3 ? R.drawable.activity_tag : R.drawable.activity_hot);
                // The tag image is set first and then hidden entirely for priority 1, so priority
                // 1 shows no tag at all.
                holder.setGone(R.id.item_tag, item.getPriority() == 1);
            }
        };
        projectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                Act act = projectAdapter.getItem(position);
                Web web = new Web();
                web.setTitle("项目活动");
                web.setMsg(act.getName());
                web.setId(act.getActivitiesId());
                web.setCandyNum(act.getCandyNum());
                // For example, activitiesId 42 gives DETAIL_HTML?activitiesId=42&type=1&title=0;
                // type 1 matches the project list request.
                web.setUrl(DETAIL_HTML + "?activitiesId=" + act.getActivitiesId() + "&type=1&title=0");
                Action.with(getContext()).putExtra("actionEntity", web).start(WebActivity.class);
            }
        });
        projectFragment.setAdapter(projectAdapter);
        ItemDecoration decoration = new ItemDecoration()
                .setColor(Color.TRANSPARENT)
                .setTopVisible(true)
                .setBottomVisible(true)
                .setDecorationSize(Res.toPixel(8f));
        projectFragment.setItemDecoration(decoration);
        projectFragment.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
            @Override
            public void onRefreshData(int page) {
                // The page number comes from RecyclerFragment, and rows fixes each page at 10
                // items of type 1.
                OkHelper.toList(Act.class)
                        .tag(ActivityActivity.this)
                        .get("http://api.service.example:81/api/version/hotActivities/hotActivitiesList")
                        .params("type", 1)
                        .params("page", page)
                        .params("rows", 10)
                        .execute(new BaseCallback<NetBean<List<Act>>>() {
                            @Override
                            public void onSuccess(NetBean<List<Act>> listNetBean) {
                                // Returns early when getActivity() is null, leaving the fragment's
                                // refresh state unchanged.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Hands the page's list back to the fragment, which owns paging
                                // and the refresh state.
                                projectFragment.refreshSucceed(listNetBean.getResult());
                            }

                            @Override
                            public void onError(String msg) {
                                if (getActivity() == null) {
                                    return;
                                }
                                projectFragment.refreshFailed();
                                To.show(msg);
                            }
                        });
            }
        });
    }

    private void initCandy() {
        candyFragment = new RecyclerFragment<>();
        candyAdapter = new BaseAdapter<Act>(R.layout.activity_item_candy) {
            @Override
            protected void convert(ViewHolder holder, Act item) {
                // Item backgrounds cycle through five drawables by adapter position; for example,
                // position 7 gives 7 % 5 = 2, the third drawable.
                int i = holder.getAdapterPosition() % 5;
                int[] bgs = new int[]{
                        R.drawable.activity_item1,
                        R.drawable.activity_item2,
                        R.drawable.activity_item3,
                        R.drawable.activity_item4,
                        R.drawable.activity_item5
                };
                holder.setBackground(R.id.item_item, bgs[i]);
                holder.setText(R.id.item_name, item.getName());
                holder.setText(R.id.item_content, item.getInfo());
                // The empty-string concatenation turns the candy count into text for setText.
                holder.setText(R.id.item_num, item.getCandyNum() + "");
                holder.setText(R.id.item_ok, "立即领取");
                holder.setAppImg(R.id.item_img, item.getPath());
            }
        };
        candyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                Act act = candyAdapter.getItem(position);
                Web web = new Web();
                web.setTitle("TTP空投");
                web.setMsg(act.getName());
                web.setId(act.getActivitiesId());
                web.setCandyNum(act.getCandyNum());
                // Uses type=2 here, which keeps the detail page consistent with the candy list
                // request.
                web.setUrl(DETAIL_HTML + "?activitiesId=" + act.getActivitiesId() + "&type=2&title=0");
                Action.with(getContext()).putExtra("actionEntity", web).start(WebActivity.class);
            }
        });
        candyFragment.setAdapter(candyAdapter);
        candyFragment.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
            @Override
            public void onRefreshData(int page) {
                // Same endpoint and page size as the project list, but with type 2.
                OkHelper.toList(Act.class)
                        .tag(ActivityActivity.this)
                        .get("http://api.service.example:81/api/version/hotActivities/hotActivitiesList")
                        .params("type", 2)
                        .params("page", page)
                        .params("rows", 10)
                        .execute(new BaseCallback<NetBean<List<Act>>>() {
                            @Override
                            public void onSuccess(NetBean<List<Act>> listNetBean) {
                                if (getActivity() == null) {
                                    return;
                                }
                                candyFragment.refreshSucceed(listNetBean.getResult());
                            }

                            @Override
                            public void onError(String msg) {
                                if (getActivity() == null) {
                                    return;
                                }
                                candyFragment.refreshFailed();
                                To.show(msg);
                            }
                        });
            }
        });
    }
}
