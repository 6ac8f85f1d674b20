/*
 * Shows the category tab. It fetches a CategoryBean with the user's token and rebuilds a
 * multi-type list: an ad row, the software-type categories, and a "热门分类" card when hot categories
 * are present. Loading runs once in init and again on every pull-to-refresh, and both the success
 * and error paths end the refresh animation. Requests are tagged with the fragment so
 * onDestroyView can cancel them. Page start and end are reported to the analytics agent as the
 * fragment resumes and pauses.
 */
package com.melvolor.dapp.ui.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.AdItem;
import com.melvolor.dapp.adapter.CardItem;
import com.melvolor.dapp.adapter.CategoryItem;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.CategoryBean;
import com.melvolor.dapp.ui.SearchActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.To;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CategoryNewFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.category_refresh)
    SmartRefreshLayout categoryRefresh;
    @BindView(R.id.common_recycler)
    RecyclerView commonRecycler;
    @BindView(R.id.home_search)
    TextView homeSearch;
    @BindView(R.id.home_msg)
    ImageView homeMsg;

    /**
     * Created with the fragment and emptied and refilled by bindCategories on every load, so rows
     * never accumulate across refreshes.
     */
    MultiAdapter categoryAdapter = new MultiAdapter();
    List<Category> categories;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPageEnd in onPause under the same page name, so the two calls must
        // keep identical strings.
        MobclickAgent.onPageStart("Tab-分类");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Tab-分类");
    }

    @Override
    protected int onCreateLayoutRes() {
        return R.layout.category_new_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any category request still in flight, because its callback writes into this view's
        // adapter and refresh layout.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initButterKnife();
        setSearchListener();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        commonRecycler.setLayoutManager(layoutManager);
        commonRecycler.setNestedScrollingEnabled(false);
        // Adds 10 dp of top space converted to pixels; with clipToPadding off, rows can still
        // scroll up through that gap.
        commonRecycler.setPadding(0,Res.toPixel(10.0F),0,0);
        commonRecycler.setClipToPadding(false);
        commonRecycler.setAdapter(categoryAdapter);
        // The refresh helper wraps this layout, so later finishRefresh calls in the callbacks act
        // on it.
        refreshHelper().setRefreshLayout(categoryRefresh);
        SmartRefreshLayout refreshLayout = refreshHelper().getRefreshLayout();
        // Blocks touches on the list while a refresh is running.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCategories();
            }
        });
        // Initial load without waiting for a pull gesture; firstRefresh below is left empty
        // because of this.
        loadCategories();

    }

    private void setSearchListener() {
        homeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Action.with(view).start(SearchActivity.class);
            }
        });
    }

    /**
     * Rebuilds the adapter from a response. It clears all rows, adds the ad row and the
     * software-type category row, then adds the hot card only when the hot list is non-null. For
     * example, with 3 hot categories the adapter ends with 3 rows; with a null hot list it ends
     * with 2.
     */
    private void bindCategories(CategoryBean categoryBean) {
        List<Category> listHotType = categoryBean.getListHotType();
        List<Category> softList = categoryBean.getListSoftwareType();
        categoryAdapter.setItems(null);
        categoryAdapter.addItem(new AdItem());//Ad
        categoryAdapter.addItem(new CategoryItem(softList));//New Category

        CardItem hotItem = new CardItem("热门分类");
        if (listHotType != null) {
            for (int i = 0; i < listHotType.size(); i++) {
                // Each hot category gets the same foundMore endpoint, replacing whatever API value
                // came with it.
                listHotType.get(i).setApi("http://app.backend.example/version/index/foundMore");
            }
            hotItem.setTags(listHotType);
            categoryAdapter.addItem(hotItem);
        }
    }

    private void loadCategories() {
        OkHelper.toObj(CategoryBean.class)
                .get("http://app.backend.example/version/softwareType/selectSoftwareType")
                .params("token",Dapp.getToken())
                .tag(this)
                .execute(new BaseCallback<NetBean<CategoryBean>>() {
                    @Override
                    public void onSuccess(NetBean<CategoryBean> categoryNetBean) {
                        bindCategories(categoryNetBean.getResult());
                        refreshHelper().finishRefresh();
                    }

                    @Override
                    public void onError(String message) {
                        // Shows the server or network message and still ends the refresh, so the
                        // spinner does not hang after a failure.
                        To.show(message);
                        refreshHelper().finishRefresh();
                    }
                });
    }

    @Override
    public void firstRefresh() {

    }

    @Override
    public void onClick(View view) {

    }
}
