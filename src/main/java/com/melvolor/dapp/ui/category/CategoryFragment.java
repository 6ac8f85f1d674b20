/*
 * Shows a list of categories as gradient-backed cards and opens an app list for the one tapped.
 * init builds the toolbar, the pull-to-refresh behaviour and a fixed list of eight categories,
 * which the shared adapter renders at once. A pull-to-refresh calls refreshCategory, which fetches
 * categories from the server, puts the three hot entries into a header built by initHot, and
 * replaces the list. Header taps go through onClick, which reads the hots field that initHot
 * stores. List taps go through the adapter's item listener. Both pass the chosen Category to
 * AppListActivity under the key actionEntity.
 */
package com.melvolor.dapp.ui.category;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.HeaderAndFooterWrapper;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.event.MessageEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.CategoryBean;
import com.melvolor.dapp.ui.MessageActivity;
import com.melvolor.dapp.ui.app.AppListActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.To;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements OnClickListener so that one handler serves all six clickable views in the hot header.
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.common_recycler)
    RecyclerView commonRecycler;

    /**
     * Created in initHot around adapter on each successful refresh; until then the recycler shows
     * adapter directly.
     */
    HeaderAndFooterWrapper wrapperAdapter;
    QBadgeView msgBadge;

    /**
     * Start and end colors of each card's left-to-right gradient; a row picks its pair by list
     * index modulo the 8 pairs, so the pattern repeats every eight rows.
     */
    private final static String[][] COLORS = {
            {"#895de3","#a39cf9"},
            {"#5790f8","#80d7ff"},
            {"#42b1ff","#98d9ff"},
            {"#15d6ff","#86f2ff"},
            {"#405fff","#69beff"},
            {"#5790f8","#80d7ff"},
            {"#42b1ff","#98d9ff"},
            {"#15d6ff","#86f2ff"}
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus stops delivering MessageEvent once
        // the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void firstRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment, which is the tag refreshCategory
        // uses, so that fetch is dropped along with the view.
        OkGo.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessages(MessageEvent event) {
        if (event.isRefresh()) {
            return;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The layout must be set before initButterKnife so that commonRecycler can be bound from
        // it.
        setContentView(R.layout.common_fragment,false);
        initButterKnife();
        // The message action is configured but hidden; if it were shown, it would open
        // MessageActivity only when Dapp.isLogin returns true.
        toolbarHelper()
                .setTitle("分类")
                .setAction1Visible(false)
                .setAction1Icon(R.drawable.ic_message)
                .setAction1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Dapp.isLogin("请登录后再试")){
                            Action.with(v).start(MessageActivity.class);
                        }
                    }
                });
        msgBadge = new QBadgeView(getContext());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        commonRecycler.setLayoutManager(manager);
        commonRecycler.setNestedScrollingEnabled(false);
        // Adds a 10 dp top inset; with clipToPadding off, rows scroll into the inset instead of
        // being cut at it.
        commonRecycler.setPadding(0, Res.toPixel(10), 0, 0);
        commonRecycler.setClipToPadding(false);

        refreshHelper()
                .setDragRate(0.5f)
                .setPureScrollMode(false)
                .setEnableLoadMore(false)
                .showEmpty(false);

        SmartRefreshLayout refreshLayout = refreshHelper().getRefreshLayout();
        // Blocks touches on the list while a refresh runs, since the adapter contents are about to
        // be replaced.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshCategory();
            }
        });

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                Category item = adapter.getItem(position);
                Action.with(getContext())
                        .putExtra("actionEntity",item)
                        .start(AppListActivity.class);
            }
        });

        // A local starting list, shown without any network call because firstRefresh does nothing;
        // only a successful pull-to-refresh replaces it.
        List<Category> categories = new ArrayList<>();
        categories.add(new Category("交易所","Exchanges", R.drawable.category_trade,1));
        categories.add(new Category("钱包","Wallet", R.drawable.category_wallet,2));
        categories.add(new Category("行情资讯","Market Software", R.drawable.category_quotation,3));
        categories.add(new Category("应用工具","Tool Software", R.drawable.category_tool,5));
        categories.add(new Category("EOS专区","EOS Apply", R.drawable.category_eos,6));
        categories.add(new Category("区块链游戏","Blockchain Games", R.drawable.category_game,7));
        categories.add(new Category("区块浏览器","Blockchain Browser", R.drawable.category_browser,8));
        categories.add(new Category("社群交流","Community", R.drawable.category_community,9));

        commonRecycler.setAdapter(adapter);
        adapter.setItems(categories);
    }

    /**
     * Created as a field initializer, so the adapter exists before init attaches its click
     * listener and sets its items.
     */
    BaseAdapter<Category> adapter = new BaseAdapter<Category>(R.layout.category_item) {
        @Override
        protected void convert(ViewHolder holder, Category item) {
            holder.setText(R.id.item_name,item.getName());
            holder.setText(R.id.item_name_en,item.getNameEn());
            holder.setImage(R.id.item_img,item.getImgPath());
            ImageView back = holder.getView(R.id.item_back);
            // Picks the gradient from the item's index in the adapter's list. For example, the
            // ninth item has index 8, and 8 % 8 = 0 selects the first pair.
            back.setImageDrawable(getDrawable(adapter.indexOf(item) % COLORS.length));
        }
    };

    /**
     * The hot categories behind the header, kept for onClick; null until initHot runs.
     */
    List<Category> hots;

    /**
     * Needs hot to hold at least three entries, since it reads indexes 0 to 2 for the header
     * labels, and onClick later uses the same three.
     */
    private void initHot(List<Category> hot){
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        View view = LayoutInflater.from(commonRecycler.getContext()).inflate(R.layout.category_header,commonRecycler,false);
        ViewHolder holder = new ViewHolder(view);

        holder.setText(R.id.category_text1,hot.get(0).getName());
        holder.setText(R.id.category_text2,hot.get(1).getName());
        holder.setText(R.id.category_text3,hot.get(2).getName());

        holder.getView(R.id.category_text1).setOnClickListener(this);
        holder.getView(R.id.category_text2).setOnClickListener(this);
        holder.getView(R.id.category_text3).setOnClickListener(this);
        holder.getView(R.id.category_img1).setOnClickListener(this);
        holder.getView(R.id.category_img2).setOnClickListener(this);
        holder.getView(R.id.category_img3).setOnClickListener(this);

        // Loads three fixed header images with 5 dp rounded corners; the hot entries supply only
        // the label text.
        Glide.with(this)
                .load(R.drawable.category_item1)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Res.toPixel(5))))
                .into((ImageView) holder.getView(R.id.category_img1));

        Glide.with(this)
                .load(R.drawable.category_item2)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Res.toPixel(5))))
                .into((ImageView) holder.getView(R.id.category_img2));

        Glide.with(this)
                .load(R.drawable.category_item3)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Res.toPixel(5))))
                .into((ImageView) holder.getView(R.id.category_img3));

        hots = hot;
        // The header goes into a new wrapper, and the recycler switches from adapter to that
        // wrapper.
        wrapperAdapter.addHeaderView(view);
        commonRecycler.setAdapter(wrapperAdapter);
    }

    private void refreshCategory(){
        OkHelper.toObj(CategoryBean.class)
                .get("http://api.example:81/api/version/softwareType/selectSoftwareType")
                .tag(this)
                .execute(new BaseCallback<NetBean<CategoryBean>>() {
                    @Override
                    public void onSuccess(NetBean<CategoryBean> categoryBeanNetBean) {
                        // Clears the list before building the new header and loading the server's
                        // categories.
                        adapter.setItems(null);
                        CategoryBean bean = categoryBeanNetBean.getResult();
                        initHot(bean.getListHotType());
                        adapter.setItems(bean.getListSoftwareType());

                        // Both paths stop the refresh indicator and the loading view, so a failed
                        // fetch keeps the previous list but still ends the spinner.
                        refreshHelper().finishRefresh();
                        refreshHelper().hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);

                        refreshHelper().finishRefresh();
                        refreshHelper().hideLoading();
                    }
                });
    }

    /**
     * Builds a 50 dp tall rounded gradient from COLORS[index]. The index must be within 0 to 7,
     * and the adapter keeps it in range with the modulo.
     */
    private Drawable getDrawable(int index){
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(COLORS[index][0]),Color.parseColor(COLORS[index][1])});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setSize(-1,Res.toPixel(50));
        drawable.setGradientCenter(100,100);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(Res.toPixel(10));
        return drawable;
    }

    @Override
    public void onClick(View view) {
        // Each label shares a case with its image, so tapping either opens the same entry from
        // hots.
        switch (view.getId()){
            case R.id.category_text1:
            case R.id.category_img1:
                Action.with(this).putExtra("actionEntity",hots.get(0)).start(AppListActivity.class);
                break;
            case R.id.category_text2:
            case R.id.category_img2:
                Action.with(this).putExtra("actionEntity",hots.get(1)).start(AppListActivity.class);
                break;
            case R.id.category_text3:
            case R.id.category_img3:
                Action.with(this).putExtra("actionEntity",hots.get(2)).start(AppListActivity.class);
                break;
        }
    }

}
