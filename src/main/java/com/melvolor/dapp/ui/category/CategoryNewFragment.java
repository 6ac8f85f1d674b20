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
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.AdItem;
import com.melvolor.dapp.adapter.CardItem;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.adapter.NewCategoryItem;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.http.HttpRequest;
import com.melvolor.dapp.http.ResponseBody;
import com.melvolor.dapp.http.ResponseCallback;
import com.melvolor.dapp.model.CategoryBean;
import com.melvolor.dapp.ui.SearchActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.util.ActivityJumper;
import com.melvolor.dapp.util.DensityUtils;
import com.melvolor.dapp.util.ToastUtils;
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

    MultiAdapter categoryAdapter = new MultiAdapter();
    List<Category> categories;

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public void Q() {
        super.Q();
    }

    @Override
    public void O() {
        super.O();
        MobclickAgent.onPageStart("Tab-分类");
    }

    @Override
    public void P() {
        super.P();
        MobclickAgent.onPageEnd("Tab-分类");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_new_fragment;
    }

    @Override
    public void k() {
        super.k();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        initViews();
        setSearchListener();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        commonRecycler.setLayoutManager(layoutManager);
        commonRecycler.setNestedScrollingEnabled(false);
        commonRecycler.setPadding(0,DensityUtils.dp2px(10.0F),0,0);
        commonRecycler.setClipToPadding(false);
        commonRecycler.setAdapter(categoryAdapter);
        getRefreshHelper().bindRefreshLayout(categoryRefresh);
        SmartRefreshLayout refreshLayout = getRefreshHelper().getRefreshLayout();
        refreshLayout.p(true);
        refreshLayout.a(new d() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadCategories();
            }
        });
        loadCategories();

    }

    private void setSearchListener() {
        homeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityJumper.with(view).start(SearchActivity.class);
            }
        });
    }

    private void bindCategories(CategoryBean categoryBean) {
        List<Category> listHotType = categoryBean.getListHotType();
        List<Category> softList = categoryBean.getListSoftwareType();
        categoryAdapter.setItems(null);
        categoryAdapter.addItem(new AdItem());//Ad
        categoryAdapter.addItem(new NewCategoryItem(softList));//New Category

        CardItem hotItem = new CardItem("热门分类");
        if (listHotType != null) {
            for (int i = 0; i < listHotType.size(); i++) {
                listHotType.get(i).setApi("http://app.backend.example/version/index/foundMore");
            }
            hotItem.setTags(listHotType);
            categoryAdapter.addItem(hotItem);
        }
    }

    private void loadCategories() {
        HttpRequest.create(CategoryBean.class)
                .url("http://app.backend.example/version/softwareType/selectSoftwareType")
                .param("token",Dapp.getToken())
                .tag(this)
                .execute(new ResponseCallback<ResponseBody<CategoryBean>>() {
                    @Override
                    public void onSuccess(ResponseBody<CategoryBean> categoryResponseBody) {
                        CategoryBean categories = categoryResponseBody.getData();
                        bindCategories(categories);
                        getRefreshHelper().finishRefresh();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.show(message);
                        getRefreshHelper().finishRefresh();
                    }
                });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {

    }
}
