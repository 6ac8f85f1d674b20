/*
 * Binds one RecyclerView list made of many row kinds. The constructor maps each kind to its own
 * layout, and convert sends each row to a private binder for home, news, trade or app-detail
 * content. Several binders nest a horizontal RecyclerView with a fresh inner adapter on each bind.
 * Clicks carry their payload either in view tags, read by two shared listeners, or straight into
 * Action extras. A news ticker keeps state across calls: convertMsg records the holder and item,
 * then each NewsEvent from EventBus slides in the next entry. SellPopup reads the order that
 * convertBuyList stores in Dapp.
 */
package com.melvolor.dapp.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.BaseMultiAdapter;
import com.melvolor.dapp.adapter.base.ItemDecoration;
import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.adapter.detail.AppDetailItem;
import com.melvolor.dapp.adapter.detail.EvaluateItem;
import com.melvolor.dapp.adapter.detail.ImagesItem;
import com.melvolor.dapp.adapter.detail.IntroduceItem;
import com.melvolor.dapp.adapter.detail.RecommendItem;
import com.melvolor.dapp.adapter.fast.News2Item;
import com.melvolor.dapp.adapter.fast.NewsItem;
import com.melvolor.dapp.adapter.fast.TimeItem;
import com.melvolor.dapp.adapter.trade.BanerItem;
import com.melvolor.dapp.adapter.trade.BuyListItem;
import com.melvolor.dapp.adapter.trade.DatailAlipayItem;
import com.melvolor.dapp.adapter.trade.DatailBankItem;
import com.melvolor.dapp.adapter.trade.DatailInfoItem;
import com.melvolor.dapp.adapter.trade.DatailWecatItem;
import com.melvolor.dapp.adapter.trade.MarketItem;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.BannerInfo;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.bean.Evaluate;
import com.melvolor.dapp.bean.Image;
import com.melvolor.dapp.bean.Market;
import com.melvolor.dapp.bean.News;
import com.melvolor.dapp.bean.TradeBuyList;
import com.melvolor.dapp.bean.Web;
import com.melvolor.dapp.event.EvaluateEvent;
import com.melvolor.dapp.event.NewsEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.TradeDetail;
import com.melvolor.dapp.ui.AboutActivity;
import com.melvolor.dapp.ui.WebActivity;
import com.melvolor.dapp.ui.app.AppDetailActivity;
import com.melvolor.dapp.ui.app.AppEvaluateActivity;
import com.melvolor.dapp.ui.app.AppListActivity;
import com.melvolor.dapp.ui.home.FastShareActivity;
import com.melvolor.dapp.ui.home.NewsActivity;
import com.melvolor.dapp.ui.mine.InfoActivity;
import com.melvolor.dapp.ui.mine.InputImg;
import com.melvolor.dapp.ui.mine.ReceivablesActivity;
import com.melvolor.dapp.ui.trade.TradeDetailActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Screen;
import com.melvolor.dapp.util.Shape;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.Util;
import com.melvolor.dapp.util.date.Time;
import com.melvolor.dapp.widget.GlideRoundTransform;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiAdapter extends BaseMultiAdapter {
    /**
     * The five ticker fields work together. convertMsg fills msgItem and newsHolder and reads
     * curNewsIndex, changeMsg advances the index and runs animator, and clearMsgAnimations stops
     * it. Only the ticker row bound most recently is tracked.
     */
    private MsgItem msgItem;
    private News curNews;
    /**
     * Index into msgItem's news list of the entry shown in the main views. It starts at 0 and is
     * not reset on rebind, so a rebound ticker resumes at the entry it was showing instead of
     * going back to the first one.
     */
    private int curNewsIndex;
    private ViewHolder newsHolder;
    /**
     * The slide that is running or ran last, kept so that a new event can cancel one still in
     * progress.
     */
    private ValueAnimator animator;

    /**
     * Each view type constant is tied to the layout its rows inflate. convert switches on these
     * same constants, so adding a row kind means registering it here and adding a matching case
     * there.
     */
    public MultiAdapter() {
        addItemType(BannerItem.TYPE, R.layout.common_multi_item_banner);
        addItemType(CardItem.TYPE, R.layout.common_multi_item_card);
        addItemType(CategoryItem.TYPE, R.layout.common_multi_item_category);
        addItemType(ClassicsItem.TYPE, R.layout.common_multi_item_classics);
        addItemType(MoreItem.TYPE, R.layout.common_multi_item_more);
        addItemType(MsgItem.TYPE, R.layout.common_multi_item_msg);
        addItemType(AppsItem.TYPE, R.layout.common_multi_item_apps);
        addItemType(AppsVerticalItem.TYPE, R.layout.common_multi_item_apps_v);
        addItemType(AdItem.TYPE, R.layout.common_multi_item_ad);
        addItemType(TimeItem.TYPE, R.layout.common_multi_item_time);
        addItemType(NewsItem.TYPE, R.layout.common_multi_item_news);
        addItemType(News2Item.TYPE, R.layout.news_item2);
        addItemType(BanerItem.TYPE, R.layout.trade_baner_item);
        addItemType(BuyListItem.TYPE, R.layout.buy_list_item);
        addItemType(MarketItem.TYPE, R.layout.my_buylist_item);
        addItemType(DatailInfoItem.TYPE, R.layout.datail_info_item);
        addItemType(DatailBankItem.TYPE, R.layout.datail_bank_item);
        addItemType(DatailAlipayItem.TYPE, R.layout.datail_alipay_item);
        addItemType(DatailWecatItem.TYPE, R.layout.datail_wecat_item);

        addItemType(AppDetailItem.TYPE, R.layout.common_multi_item_app_detail);
        addItemType(ImagesItem.TYPE, R.layout.app_multi_item_images);
        addItemType(IntroduceItem.TYPE, R.layout.app_multi_item_introduce);
        addItemType(EvaluateItem.TYPE, R.layout.app_multi_item_evaluate);
        addItemType(RecommendItem.TYPE, R.layout.app_multi_item_recommend);

        // This registration lets changeMsg receive NewsEvent posts. EventBus keeps the adapter as
        // a subscriber until clearMsgAnimations unregisters it, so the owner has to call that
        // method when the list is no longer used.
        EventBus.getDefault().register(this);
    }

    // Slides the next news entry in; once the slide ends, the main texts are swapped and the view reset
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMsg(NewsEvent event) {
        // Events can arrive before any ticker row has been bound. Without msgItem there is also no
        // newsHolder, so the event is dropped.
        if (msgItem == null) return;
        // The next index wraps to 0 after the last entry. With three entries and curNewsIndex 2,
        // nextIndex becomes 3, which equals the size and is reset to 0. The list must not be
        // empty, or get fails.
        int nextIndex = curNewsIndex + 1;
        if (nextIndex == msgItem.getNewsList().size()) nextIndex = 0;
        final News news = msgItem.getNewsList().get(nextIndex);
        // The incoming entry goes into the second title and content views before the slide starts,
        // so those views already hold the new text while the container moves.
        newsHolder.setText(R.id.item_title2, news.getName());
        newsHolder.setText(R.id.item_content2, news.getMsg());
        final View view = newsHolder.getView(R.id.item_container);
        // A cancelled slide never reaches its final frame, so its swap and its index step never
        // run. The new slide starts again from translation 0 and chooses its entry from the
        // curNewsIndex that was left unchanged.
        if (animator != null && animator.isRunning()) animator.cancel();
        // Moves the container upward, from 0 to the negative of Res.toPixel(48.5f), over 500 ms.
        animator = ValueAnimator.ofFloat(0, -Res.toPixel(48.5f));
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTranslationY(value);
                // A ValueAnimator that runs to completion reports exactly its end value on the
                // last frame, so this equality test fires once per finished slide. The copy into
                // the main views, the index step and the reset of translation to 0 all happen in
                // that same frame.
                if (value == -Res.toPixel(48.5f)) {
                    Time time = Time.getInstance(news.getCreateTime());
                    newsHolder.setText(R.id.item_title, news.getName());
                    newsHolder.setText(R.id.item_content, news.getMsg());
                    // The month label is Time's English short month name with periods removed,
                    // then upper-cased.
                    newsHolder.setText(R.id.item_month, time.getMonth().getEnShortName().replace(".", "").toUpperCase());
                    newsHolder.setText(R.id.item_day, time.getDay() + "");
                    // curNews changes only here and in convertMsg. The click listener set in
                    // convertMsg reads this field when tapped, so a tap opens the entry swapped in
                    // last, not the entry that was first bound.
                    curNews = news;
                    curNewsIndex++;
                    // Uses the same wrap rule as nextIndex. The index is kept separately so that
                    // it moves only after a slide completes.
                    if (curNewsIndex == msgItem.getNewsList().size()) curNewsIndex = 0;
                    view.setTranslationY(0);
                }
            }
        });
        animator.start();
    }

    /**
     * Stops a running slide and ends the EventBus registration made in the constructor. After this
     * call changeMsg receives no more events, and nothing in the adapter registers it again.
     */
    public void clearMsgAnimations() {
        if (animator != null && animator.isRunning()) animator.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on the row's view type and casts to the matching item class, which relies on each
     * item class reporting its own TYPE. A type with no case leaves the holder as it was. NewsItem
     * and News2Item reach different convertNews overloads because the compile-time type of the
     * cast decides which overload is called.
     */
    @Override
    protected void convert(ViewHolder holder, MultiItem item) {
        switch (item.getViewType()) {
            case BannerItem.TYPE:
                setBanner(holder, (BannerItem) item);
                break;
            case CardItem.TYPE:
                convertCard(holder, (CardItem) item);
                break;
            case CategoryItem.TYPE:
                convertCategory(holder, (CategoryItem) item);
                break;
            case ClassicsItem.TYPE:
                convertClassics(holder, (ClassicsItem) item);
                break;
            case MoreItem.TYPE:
                convertMore(holder, (MoreItem) item);
                break;
            case AppsVerticalItem.TYPE:
                convertVerticalApps(holder, (AppsVerticalItem) item);
                break;
            case AppsItem.TYPE:
                convertApps(holder, (AppsItem) item);
                break;
            case MsgItem.TYPE:
                convertMsg(holder, (MsgItem) item);
                break;
            case AdItem.TYPE:
                convertAd(holder, (AdItem) item);
                break;
            case TimeItem.TYPE:
                // TimeItem rows need no helper. The time value is formatted as year-month-day
                // followed by the full weekday name from the EEEE pattern.
                holder.setText(R.id.item_time, Time.getInstance(((TimeItem) item).getTime()).toString("yyyy-MM-dd EEEE"));
                break;
            case NewsItem.TYPE:
                convertNews(holder, (NewsItem) item);
                break;
            case News2Item.TYPE:
                convertNews(holder, (News2Item) item);
                break;
            case BanerItem.TYPE:
                convertBaner(holder, (BanerItem) item);
                break;
            case BuyListItem.TYPE:
                convertBuyList(holder, (BuyListItem) item);
                break;
            case MarketItem.TYPE:
                convertMarket(holder, (MarketItem) item);
                break;
            case DatailInfoItem.TYPE:
                convertDatailInfo(holder, (DatailInfoItem) item);
                break;
            case DatailBankItem.TYPE:
                convertDatailBank(holder, (DatailBankItem) item);
                break;
            case DatailAlipayItem.TYPE:
                convertDatailAlipay(holder, (DatailAlipayItem) item);
                break;
            case DatailWecatItem.TYPE:
                convertDatailWecat(holder, (DatailWecatItem) item);
                break;

            case AppDetailItem.TYPE:
                convertAppDetail(holder, (AppDetailItem) item);
                break;
            case ImagesItem.TYPE:
                convertImages(holder, (ImagesItem) item);
                break;
            case IntroduceItem.TYPE:
                convertIntroduce(holder, (IntroduceItem) item);
                break;
            case EvaluateItem.TYPE:
                convertEvaluate(holder, (EvaluateItem) item);
                break;
            case RecommendItem.TYPE:
                convertRecommend(holder, (RecommendItem) item);
                break;
        }
    }

    /**
     * Runs on every bind, so the banner gets a new loader, a new image list and a restart each
     * time.
     */
    private void setBanner(ViewHolder holder, final BannerItem item) {

        final Banner banner = holder.getView(R.id.item_banner);

        // The banner library passes each BannerInfo object to displayImage as its path argument.
        // That is why the loader casts it back and loads its getImgPath value.
        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BannerInfo bannerInfo = (BannerInfo) path;
                // The placeholder and the error image use the same light grey fill, so a slide
                // looks the same while it loads and after a failed load.
                RequestOptions options = new RequestOptions()
                        .placeholder(new ColorDrawable(Color.parseColor("#F1F1F1")))
                        .error(new ColorDrawable(Color.parseColor("#F1F1F1")));
                Glide.with(context).load(bannerInfo.getImgPath()).apply(options).into(imageView);
            }
        };

        banner.setImageLoader(loader);
        banner.setImages(item.getBannerInfoList());
        banner.start();

        // The click position indexes the same list that was given to setImages. The clicked
        // entry's getImgAddress becomes the URL opened in WebActivity under a fixed title.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Web web = new Web();
                web.setTitle("攻略推荐");
                web.setUrl(item.getBannerInfoList().get(position).getImgAddress());
                Action.with(banner).putExtra("actionEntity", web).start(WebActivity.class);

            }
        });

    }

    /**
     * Needs at least two tags. With null, zero or one tag the method returns and the views keep
     * whatever an earlier bind left. Exactly two tags select the two-card style, three or more
     * select the three-card style, and tags after the third are not shown.
     */
    private void convertCard(ViewHolder holder, CardItem item) {
        List<Category> tags = item.getTags();
        if (tags == null || tags.size() <= 1) return;
        @SuppressLint("ResourceAsColor")
        int bodyColor = Res.getAttrColor(R.attr.android_color_body);
        int primaryColor = Res.getColor(R.color.colorPrimary);
        // single is true only for exactly two tags. Then the third card is hidden, both labels are
        // white on primary-colour cards, and the last margin argument is Res.toPixel(5). With
        // three or more tags the labels use the body colour on white cards and that margin is
        // Res.toPixel(20).
        boolean single = item.getTags().size() == 2;
        holder.setGone(R.id.item_card3, single)
                .setText(R.id.item_text1, tags.get(0).getName())
                .setText(R.id.item_text2, tags.get(1).getName())
                .setTextColor(R.id.item_text1, single ? Color.WHITE : bodyColor)
                .setTextColor(R.id.item_text2, single ? Color.WHITE : bodyColor)
                .setMargins(R.id.item_img1, 0, 0, 0, single ? Res.toPixel(5) : Res.toPixel(20))
                .setMargins(R.id.item_img2, 0, 0, 0, single ? Res.toPixel(5) : Res.toPixel(20));
        // The cards are found as the parents of the text views. The layout must keep each label as
        // a direct child of its CardView, or this cast fails.
        CardView cardView1 = (CardView) holder.getView(R.id.item_text1).getParent();
        CardView cardView2 = (CardView) holder.getView(R.id.item_text2).getParent();
        cardView1.setCardBackgroundColor(single ? primaryColor : Color.WHITE);
        cardView2.setCardBackgroundColor(single ? primaryColor : Color.WHITE);
        Object hotImage1 = tags.get(0).getHotImagePath();
        Object hotImage2 = tags.get(1).getHotImagePath();
        // The first two images are rounded with GlideRoundTransform(10). The third uses Glide's
        // RoundedCorners with a Res.toPixel(10) radius.
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(10));
        Glide.with(holder.itemView).load(hotImage1).apply(options).into((ImageView) holder.getView(R.id.item_img1));
        Glide.with(holder.itemView).load(hotImage2).apply(options).into((ImageView) holder.getView(R.id.item_img2));
        // Each image carries its Category under tag_app_list, the key that appListListener reads
        // to open AppListActivity.
        holder.setTag(R.id.item_img1, R.id.tag_app_list, tags.get(0))
                .setTag(R.id.item_img2, R.id.tag_app_list, tags.get(1))
                .setOnClickListener(R.id.item_img1, appListListener)
                .setOnClickListener(R.id.item_img2, appListListener);
        if (!single) {
            holder.setTag(R.id.item_img3, R.id.tag_app_list, tags.get(2))
                    .setText(R.id.item_text3, tags.get(2).getName())
                    .setOnClickListener(R.id.item_img3, appListListener);
            Glide.with(holder.itemView)
                    .load(tags.get(2).getHotImagePath())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(Res.toPixel(10))))
                    .into((ImageView) holder.getView(R.id.item_img3));
        }
    }

    /**
     * Builds a new horizontal inner list on each bind, with one cell per Category. Each cell is a
     * quarter of the screen width left after subtracting Res.toPixel(32), so four fit side by
     * side. For example, if the screen is 1080 px wide and Res.toPixel(32) is 96, each cell is
     * (1080 - 96) / 4 = 246 px.
     */
    private void convertCategory(ViewHolder holder, CategoryItem item) {
        RecyclerView recycler = holder.getView(R.id.item_recycler);
        // Nested scrolling is turned off so that this inner list does not join the nested
        // scrolling of the outer list. The other nested lists below do the same.
        recycler.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.HORIZONTAL, false);
        final BaseAdapter<Category> adapter = new BaseAdapter<Category>(R.layout.common_multi_item_category_item) {
            @Override
            protected void convert(ViewHolder holder, Category item) {
                holder.setWidth(R.id.item_container, (Screen.getWidth() - Res.toPixel(32)) / 4)
                        .setText(R.id.item_text, item.getName())
                        .setAppImg(R.id.item_img, item.getImgPath());
            }
        };
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);

        adapter.addItems(item.getItems());
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The position comes from the inner adapter, so getItem returns the tapped
                // Category. It is passed to AppListActivity under actionEntity.
                Action.with(holder.itemView).putExtra("actionEntity", adapter.getItem(position)).start(AppListActivity.class);
            }
        });
    }

    /**
     * A null app list leaves the row as an earlier bind left it. Each cell's text has the app name
     * on the first line and, on the second, a reward line built by Text.format from the candy
     * count, drawn in the hint colour at caption size.
     */
    private void convertClassics(ViewHolder holder, ClassicsItem item) {
        List<Apps> appsList = item.getAppsList();
        if (appsList == null) return;
        holder.setText(R.id.item_name, item.getName());
        RecyclerView recycler = holder.getView(R.id.item_recycler);
        recycler.setNestedScrollingEnabled(false);
        BaseAdapter<Apps> adapter = new BaseAdapter<Apps>(R.layout.common_multi_item_classics_item) {
            @Override
            protected void convert(ViewHolder holder, Apps item) {
                @SuppressLint("ResourceAsColor")
                int textColor = Res.getAttrColor(R.attr.android_color_hint);
                float textSize = Res.getAttrDip(R.attr.android_size_caption);
                SpecialTextUnit giveUnit = new SpecialTextUnit(Text.format("送%dTTP", item.getCandyNum()), textColor, textSize);
                CharSequence content = new SimplifySpanBuild()
                        .append(Text.format("%s\n", item.getSoftwareName()))
                        .append(giveUnit).build();
                holder.setAppImg(R.id.item_img, item.getSoftwarePath());
                // Tapping the icon opens the app's detail page through appDetailListener, which
                // reads this tag.
                holder.setTag(R.id.item_img, R.id.tag_app_detail, item);
                holder.setOnClickListener(R.id.item_img, appDetailListener);
                holder.setText(R.id.item_text, content);
            }
        };
        // Holders are reused, and RecyclerView keeps every decoration added to it. The count check
        // stops another 20-unit spacer from stacking up on each rebind.
        ItemDecoration decoration = new ItemDecoration().setColor(Color.TRANSPARENT).setDecorationSize(Res.toPixel(20));
        if (recycler.getItemDecorationCount() == 0)
            recycler.addItemDecoration(decoration);
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        adapter.setItems(appsList);
    }

    /**
     * Turns the row's name, id and api into a Category for the More button, so AppListActivity
     * receives the same source this section's title names.
     */
    private void convertMore(ViewHolder holder, MoreItem item) {


        Category moreCategory = new Category(item.getName(), item.getId(), item.getApi());

        holder.setText(R.id.item_name, item.getName());
        holder.setTag(R.id.item_more, R.id.tag_app_list, moreCategory);
        holder.setOnClickListener(R.id.item_more, appListListener);
    }

    /**
     * Splits the apps into pages of up to three and shows each page as one cell of a horizontal
     * inner list. A null list returns early. An empty list still yields one empty page, in which
     * all three slots are invisible and both dividers are gone.
     */
    private void convertVerticalApps(ViewHolder holder, AppsVerticalItem item) {
        List<Apps> appsList = item.getAppsList();
        if (appsList == null) return;
        RecyclerView recycler = holder.getView(R.id.item_recycler);
        recycler.setNestedScrollingEnabled(false);
        BaseAdapter<List<Apps>> adapter = new BaseAdapter<List<Apps>>(R.layout.common_multi_item_apps_v_item) {
            @Override
            protected void convert(ViewHolder holder, List<Apps> apps) {
                if (apps == null) return;
                View[] items = new View[]{
                        holder.getView(R.id.item_item1),
                        holder.getView(R.id.item_item2),
                        holder.getView(R.id.item_item3)
                };
                // The text views come in blocks of three, one view per slot. Names are at 0 to 2,
                // messages at 3 to 5, reward lines at 6 to 8, download buttons at 9 to 11 and
                // download counts at 12 to 14, so slot i uses indexes i, i + 3, i + 6, i + 9 and i
                // + 12.
                TextView[] tvs = new TextView[]{
                        holder.getView(R.id.item_name1),
                        holder.getView(R.id.item_name2),
                        holder.getView(R.id.item_name3),
                        holder.getView(R.id.item_msg1),
                        holder.getView(R.id.item_msg2),
                        holder.getView(R.id.item_msg3),
                        holder.getView(R.id.item_candy1),
                        holder.getView(R.id.item_candy2),
                        holder.getView(R.id.item_candy3),
                        holder.getView(R.id.item_download1),
                        holder.getView(R.id.item_download2),
                        holder.getView(R.id.item_download3),
                        holder.getView(R.id.item_download_num1),
                        holder.getView(R.id.item_download_num2),
                        holder.getView(R.id.item_download_num3),
                };
                ImageView[] ivs = new ImageView[]{
                        holder.getView(R.id.item_img1),
                        holder.getView(R.id.item_img2),
                        holder.getView(R.id.item_img3),
                };
                // Divider 1 shows once a page has one app, and divider 2 once it has two. A page
                // with one app shows divider 1 only.
                holder.setGone(R.id.item_divider1, apps.size() < 1)
                        .setGone(R.id.item_divider2, apps.size() < 2);
                for (int i = 0; i < items.length; i++) {
                    // Empty slots are INVISIBLE rather than GONE, so a short last page keeps the
                    // same spacing as a full one.
                    items[i].setVisibility(i >= apps.size() ? View.INVISIBLE : View.VISIBLE);
                    if (i < apps.size()) {
                        Apps app = apps.get(i);
                        tvs[i].setText(app.getSoftwareName());
                        tvs[i + 3].setText(app.getSoftwareMsg());
                        tvs[i + 6].setText(Text.format("送%dTTP", app.getCandyNum()));
                        // The download button carries its app under tag_download for the listener
                        // from DownloadUtil. refreshDownloadButton below casts this view to
                        // AnimDownloadProgressButton, so the view in that slot's layout must be of
                        // that type.
                        tvs[i + 9].setTag(R.id.tag_download, app);
                        tvs[i + 9].setOnClickListener(DownloadUtil.newDownloadClickListener());
                        tvs[i + 12].setText(Text.format("下载量：%d", app.getDownloadNum()));
                        // The download count is filled in but then kept GONE.
                        tvs[i + 12].setVisibility(View.GONE);
                        items[i].setTag(R.id.tag_app_detail, app);
                        items[i].setOnClickListener(appDetailListener);
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.def_app)
                                .error(R.drawable.def_app)
                                .transform(new GlideRoundTransform(10));
                        Glide.with(ivs[i]).load(app.getSoftwarePath()).apply(options).into(ivs[i]);
                        DownloadUtil.refreshDownloadButton((AnimDownloadProgressButton) tvs[i + 9], app);
                    }
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        // Pages are subList views of appsList, not copies, so they follow that list's contents.
        // With seven apps the pages cover 0 to 3, 3 to 6 and 6 to 7, and the last page holds one
        // app.
        if (appsList.size() <= 3) {
            adapter.addItem(appsList.subList(0, appsList.size()));
        } else {
            adapter.addItem(appsList.subList(0, 3));
            // One page of three per step, so apps past the sixth get pages of their own.
            for (int i = 3; i < appsList.size(); i += 3)
                adapter.addItem(appsList.subList(i, Math.min(i + 3, appsList.size())));
        }
    }

    /**
     * Fills a horizontal inner list with one cell per app, each with its own download button, and
     * sets up the section's More button. The name check gives category id 1 to one fixed section
     * name and 5 to every other name, both with a fixed endpoint for AppListActivity.
     */
    private void convertApps(ViewHolder holder, AppsItem item) {

        RecyclerView recycler = holder.getView(R.id.item_recycler);
        recycler.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
        final BaseAdapter<Apps> adapter = new BaseAdapter<Apps>(R.layout.common_multi_item_apps_item) {
            @Override
            protected void convert(ViewHolder holder, Apps item) {
                holder.setText(R.id.item_name, item.getSoftwareName())
                        .setAppImg(R.id.item_img, item.getSoftwarePath())
                        .setTag(R.id.item_download, R.id.tag_download, item)
                        .setOnClickListener(R.id.item_download, DownloadUtil.newDownloadClickListener());
                DownloadUtil.refreshDownloadButton(holder.getView(R.id.item_download), item);
            }
        };
        // The same once-only spacer as in convertClassics, because this inner recycler is also
        // reused across binds.
        ItemDecoration decoration = new ItemDecoration().setColor(Color.TRANSPARENT).setDecorationSize(Res.toPixel(20));
        if (recycler.getItemDecorationCount() == 0)
            recycler.addItemDecoration(decoration);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        adapter.addItems(item.getAppsList());
        Category moreCategory = new Category(item.getName(),
                "入门必备".equals(item.getName()) ? 1 : 5,
                "http://backend.example:81/api/version/index/foundMore");

        holder.setText(R.id.item_name, item.getName());
        holder.setTag(R.id.item_more, R.id.tag_app_list, moreCategory);
        holder.setOnClickListener(R.id.item_more, appListListener);

        // Tapping a cell, rather than its download button, opens AppDetailActivity with that app.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                Action.with(holder.itemView).putExtra("actionEntity", adapter.getItem(position)).start(AppDetailActivity.class);
            }
        });
    }

    /**
     * Records this holder and item as the ticker target for changeMsg, then shows the entry at
     * curNewsIndex. The news list must hold more than curNewsIndex entries, or get fails. Binding
     * a second ticker row moves the target to that row.
     */
    private void convertMsg(ViewHolder holder, MsgItem item) {
        this.newsHolder = holder;
        this.msgItem = item;
        curNews = item.getNewsList().get(curNewsIndex);
        Time time = Time.getInstance(curNews.getCreateTime());
        holder.setText(R.id.item_name, "快讯");
        holder.setText(R.id.item_title, curNews.getName());
        holder.setText(R.id.item_content, curNews.getMsg());
        holder.setText(R.id.item_month, time.getMonth().getEnShortName().replace(".", "").toUpperCase());
        holder.setText(R.id.item_day, time.getDay() + "");
        // The listener reads the curNews field when tapped, so after slides it opens the entry
        // showing at that moment. The Web extra carries the news, its id, its candy count and a
        // URL from NewsActivity.createUrl with 1 as the second argument.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Web web = new Web();
                web.setTitle("快讯");
                web.setNews(curNews);
                web.setUrl(NewsActivity.createUrl(curNews.getId(), 1));
                web.setId(curNews.getId());
                web.setCandyNum(curNews.getCandyNum());
                Action.with(v).putExtra("actionEntity", web).start(WebActivity.class);
            }
        });
    }

    /**
     * A static contact card: a fixed drawable with corners rounded by Res.toPixel(5), two fixed
     * labels, and a tap that opens AboutActivity.
     */
    private void convertAd(ViewHolder holder, AdItem item) {
        Glide.with(holder.itemView)
                .load(R.drawable.home_apps_bg)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Res.toPixel(5))))
                .into((ImageView) holder.getView(R.id.item_img));
        holder.setText(R.id.item_text1, "联系我们");
        holder.setText(R.id.item_text2, "软件上传、商务合作、苹果ID获取");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Action.with(v).start(AboutActivity.class);
            }
        });
    }

    /**
     * Binds a timeline news row: title, body, an HH:mm time and a share reward line built from the
     * candy count.
     */
    private void convertNews(ViewHolder holder, NewsItem item) {
        final News news = item.getNews();
        holder.setText(R.id.item_title, news.getName());
        holder.setText(R.id.item_content, news.getMsg());
        holder.setText(R.id.item_time, Time.getInstance(news.getCreateTime()).toString("HH:mm"));
        holder.setText(R.id.item_text, Text.format("分享奖励%dTTP", news.getCandyNum()));
        // The multiplier label appears only for a signed-in user who has a VIP config and a
        // non-zero grade. The checks run left to right, so getCurrentUser is called only after the
        // user id is known to be non-empty. For grade 2 with getGradeShare returning 3, the label
        // reads SVIP2 X3.
        if (!TextUtils.isEmpty(Dapp.getCurrentUserId())&&Dapp.getVipConfig()!=null&&Dapp.getCurrentUser().getGrade()!=0){
            holder.setText(R.id.sviip_num, "SVIP"+Dapp.getCurrentUser().getGrade() + " X" + Dapp.getVipConfig().getGradeShare());

        }else {
            // Clearing the label matters because holders are reused. Without it, a recycled row
            // could keep the multiplier from an earlier bind.
            holder.setText(R.id.sviip_num,"");
        }
        // The source label is shown only when the news has a non-empty newId.
        holder.setText(R.id.item_from, TextUtils.isEmpty(news.getNewId()) ? "" : "（来源：头条宝）");
        // item_step is hidden only on the row whose item is marked as first.
        holder.setVisible(R.id.item_step, !item.isFirst());
        holder.setText(R.id.item_num, "");
        // item_num has its text cleared but still takes taps. The result of Dapp.isLogin, called
        // with a prompt string, decides whether FastShareActivity opens with this news.
        holder.setOnClickListener(R.id.item_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Dapp.isLogin("请登录后再试")) {
                    Action.with(v).putExtra("actionEntity", news).start(FastShareActivity.class);
                }
            }
        });
    }

    /**
     * Chosen for News2Item by the cast in convert. Shows the title, a year-month-day date and the
     * news image. The candy count is written to item_num and that view is then hidden, but it
     * keeps the same share listener as the other overload.
     */
    private void convertNews(ViewHolder holder, News2Item item) {
        final News news = item.getNews();
        holder.setText(R.id.item_title, news.getName());
        holder.setText(R.id.item_time, Time.getInstance(news.getCreateTime()).toString("yyyy-MM-dd"));
        holder.setText(R.id.item_num, news.getCandyNum() + "");
        holder.setVisible(R.id.item_num, false);
        holder.setImage(R.id.item_img, news.getPath());
        holder.setOnClickListener(R.id.item_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Dapp.isLogin("请登录后再试")) {
                    Action.with(v).putExtra("actionEntity", news).start(FastShareActivity.class);
                }
            }
        });
    }

    /**
     * Shows two fixed price strings.
     */
    private void convertBaner(ViewHolder holder, BanerItem item) {
        item.getData();
        holder.setText(R.id.price, "0.1 $$");
        holder.setText(R.id.price_china, "≈0.70 CNY-");
    }

    /**
     * Binds one buy order: avatar, nickname, amount, prices and total. Its sell button runs the
     * user through several checks before a sale.
     */
    private void convertBuyList(ViewHolder holder, BuyListItem item) {
        TradeBuyList tradeBuyList = item.getTradeBuyList();
        Drawable defaultHead = Res.getDrawable(R.drawable.ic_default_head_big);
        // A null avatar uses the bundled default head drawable. Any other value, including an
        // empty string, is passed to setImage unchanged.
        if (tradeBuyList.getAvatar() == null) {
            holder.setImage(R.id.item_img, defaultHead);
        } else {
            holder.setImage(R.id.item_img, tradeBuyList.getAvatar());
            Log.i("imhdhksfhksdfhdskjkf空", "convertBuyList: " + tradeBuyList.getAvatar());
        }

        holder.setText(R.id.nick_name, tradeBuyList.getNick_name());
        holder.setText(R.id.number, "TTP数量:" + tradeBuyList.getNumber());
        holder.setText(R.id.china_price, tradeBuyList.getChina_price() + " CNY");
        holder.setText(R.id.price, "单价:" + tradeBuyList.getPrice() + "$");
        holder.setText(R.id.total_money, "总价:" + tradeBuyList.getTotal_money() + "$");
        holder.setOnClickListener(R.id.trade_sell, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in a fixed order and only the first match acts. A receivables
                // flag of 1 prompts the user to finish payment details in ReceivablesActivity.
                // Otherwise an identity flag of 0 prompts for verification in InfoActivity. Only
                // after both does the login check run.
                if (Dapp.getIsReceivables() == 1) {

                    new XPopup.Builder(holder.itemView.getContext())
                            .asConfirm("温馨提示", "您尚未完善收款资料!立即去完善?",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Action.with(holder.itemView.getContext()).start(ReceivablesActivity.class);
                                        }
                                    })
                            .show();
                } else if (Dapp.getIsidentityok() == 0) {

                    new XPopup.Builder(holder.itemView.getContext())
                            .asConfirm("温馨提示", "您尚未设置通过实名认证!立即去实名?",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Action.with(holder.itemView.getContext()).start(InfoActivity.class);
                                        }
                                    })
                            .show();
                } else if (Dapp.isLogin("请登录后再试")) {

                    new XPopup.Builder(holder.itemView.getContext())
                            .asConfirm("温馨提示", "您确定要与" + tradeBuyList.getNick_name() + "交易吗",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The order must be stored in Dapp before SellPopup is
                                            // shown, because the popup's onCreate reads the
                                            // amounts and order id from Dapp, not from this row.
                                            Dapp.setTempTradeBuyList(tradeBuyList);
                                            new XPopup.Builder(holder.itemView.getContext())
                                                    .asCustom(new SellPopup(holder.itemView.getContext()))
                                                    .show();
                                        }
                                    })
                            .show();

                }
            }
        });

    }

    /**
     * Binds one order in the user's order list. The type label comes from comparing the current
     * user id with the order's user id.
     */
    private void convertMarket(ViewHolder holder, MarketItem item) {
        final Market market = item.getMarket();
        // The util Market class is written with its full name because the bean Market is imported
        // under the short name.
        holder.setText(R.id.market_status, com.melvolor.dapp.util.Market.getStatusText(market.getStatus()));
        holder.setText(R.id.market_id, market.getOrder_number());
        holder.setText(R.id.market_type, com.melvolor.dapp.util.Market.getType(Dapp.getCurrentUserId(), market.getUser_id()));
        // The create time is a timestamp, converted to a date string that includes seconds.
        holder.setText(R.id.market_time, Time.timestamp2Date(market.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.market_number, market.getNumber() + " TTP");
        holder.setText(R.id.market_price, market.getPrice() + " $");
        holder.setText(R.id.market_total_price, market.getTotal_price() + "$");
        holder.setText(R.id.market_total_price_china, market.getTotal_price_china() + "CNY");

        holder.setOnClickListener(R.id.order_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Dapp.isLogin("请登录后再试")) {
                    // The Market bean goes to TradeDetailActivity under marketItem, not
                    // actionEntity.
                    Action.with(v).putExtra("marketItem", market).start(TradeDetailActivity.class);
                }
            }
        });

    }


    /**
     * Binds the order header of the trade detail screen and decides which action buttons the
     * current user sees. Nothing is bound when Market.isTradeDetailNull reports the detail as
     * incomplete.
     */
    private void convertDatailInfo(final ViewHolder holder, DatailInfoItem item) {
        TradeDetail tradeDetail = item.getTradeDetail();
        if (com.melvolor.dapp.util.Market.isTradeDetailNull(tradeDetail))
            return;
        holder.setText(R.id.market_status, com.melvolor.dapp.util.Market.getStatusText(tradeDetail.getOrderInfo().getStatus()));
        holder.setText(R.id.market_id, tradeDetail.getOrderInfo().getOrder_number());
        // The user's own phone is the default. From status 2 on, getPhone chooses between the
        // current user's phone and the other party's phone by comparing the current user id with
        // the order's user id.
        holder.setText(R.id.market_tel, Dapp.getCurrentUser().getUserPhone());
        if (tradeDetail.getOrderInfo().getStatus() >= 2) {
            holder.setText(R.id.market_tel,
                    com.melvolor.dapp.util.Market.getPhone(
                            Dapp.getCurrentUserId(),
                            tradeDetail.getOrderInfo().getUser_id(),
                            Dapp.getCurrentUser().getUserPhone(),
                            tradeDetail.getTargetUserInfo().getUserPhone()));
        }
        // The call button always dials the number getPhone chooses, whatever the status shown in
        // market_tel.
        holder.setOnClickListener(R.id.market_callphone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = com.melvolor.dapp.util.Market.getPhone(
                        Dapp.getCurrentUserId(),
                        tradeDetail.getOrderInfo().getUser_id(),
                        Dapp.getCurrentUser().getUserPhone(),
                        tradeDetail.getTargetUserInfo().getUserPhone());
                Util.call(holder.itemView.getContext(), phoneNum);
            }
        });
        holder.setText(R.id.market_time, Time.timestamp2Date(tradeDetail.getOrderInfo().getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.market_number, tradeDetail.getOrderInfo().getNumber() + " TTP");
        holder.setText(R.id.market_price, tradeDetail.getOrderInfo().getPrice() + " $");
        holder.setText(R.id.market_total_price, tradeDetail.getOrderInfo().getTotal_price() + "$");
        holder.setText(R.id.market_total_price_china, tradeDetail.getOrderInfo().getTotal_price_china() + "CNY");

        // Here the current user counts as seller when they match target_user_id. The seller always
        // sees the transfer image area. The buyer sees it only from status 3 on; at status 1 and 2
        // its title shows a waiting or upload prompt instead.
        if (tradeDetail.getOrderInfo().getTarget_user_id().equals(Dapp.getCurrentUserId())) {//卖家
            holder.setGone(R.id.market_images, false);
            if (tradeDetail.getOrderInfo().getImage() != null) {
                holder.setImage(R.id.market_images, tradeDetail.getOrderInfo().getImage());
            }
            holder.setText(R.id.market_tranfer_img_title, "转账截图");
            holder.setText(R.id.market_type, "出售订单");
        } else {//买家
            if (tradeDetail.getOrderInfo().getImage() != null) {
                holder.setImage(R.id.market_images, tradeDetail.getOrderInfo().getImage());
            }
            holder.setText(R.id.market_type, "买入订单");
            if (tradeDetail.getOrderInfo().getStatus() < 3) {
                holder.setGone(R.id.market_images, true);
                if (tradeDetail.getOrderInfo().getStatus() == 1) {
                    holder.setText(R.id.market_tranfer_img_title, "等待卖家匹配");
                } else {
                    holder.setText(R.id.market_tranfer_img_title, "请上传转账截图");
                }
            } else {
                holder.setGone(R.id.market_images, false);
                holder.setText(R.id.market_tranfer_img_title, "转账截图");
            }
        }
        //买家
        if (Dapp.getCurrentUserId().equals(tradeDetail.getOrderInfo().getUser_id())&&1==tradeDetail.getOrderInfo().getStatus()) { //买家状态 1
            holder.setGone(R.id.market_up_tran_img, true);
            holder.setGone(R.id.market_commit_coin, true);
            holder.setGone(R.id.market_re_order, false);
        }
        if (Dapp.getCurrentUserId().equals(tradeDetail.getOrderInfo().getUser_id())&&2==tradeDetail.getOrderInfo().getStatus()) { //买家状态 2
            holder.setGone(R.id.market_up_tran_img, false);
            holder.setGone(R.id.market_commit_coin, true);
            holder.setGone(R.id.market_re_order, false);
        }
        if (Dapp.getCurrentUserId().equals(tradeDetail.getOrderInfo().getUser_id()) && 3== tradeDetail.getOrderInfo().getStatus() ){ //买家状态 3
            holder.setText(R.id.market_up_tran_img,"重新上传转账截图");
            holder.setGone(R.id.market_up_tran_img, false);
            holder.setGone(R.id.market_commit_coin, true);
            holder.setGone(R.id.market_re_order, true);
        }

        //卖家
        if(!Dapp.getCurrentUserId().equals(tradeDetail.getOrderInfo().getUser_id())&&2==tradeDetail.getOrderInfo().getStatus()){ //卖家状态2
            holder.setGone(R.id.market_up_tran_img, true);
            holder.setGone(R.id.market_commit_coin, true);
            holder.setGone(R.id.market_re_order, false);
        }
        if(!Dapp.getCurrentUserId().equals(tradeDetail.getOrderInfo().getUser_id())&& 3== tradeDetail.getOrderInfo().getStatus() ){ //卖家状态3
            holder.setGone(R.id.market_up_tran_img, true);
            holder.setGone(R.id.market_commit_coin, false);
            holder.setGone(R.id.market_re_order, true);
        }

        //状态4以上
        if(4<= tradeDetail.getOrderInfo().getStatus()){
            // Status 4 and above hides all three buttons. This block runs last, so it overrides
            // any choice made above.
            holder.setGone(R.id.market_up_tran_img, true);
            holder.setGone(R.id.market_commit_coin, true);
            holder.setGone(R.id.market_re_order, true);
        }




        //上传转账截图
        holder.setOnClickListener(R.id.market_up_tran_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Dapp.isLogin("请登录后再试")) {
                    // InputImg receives the order info under marketItem.
                    Action.with(v).putExtra("marketItem", tradeDetail.getOrderInfo()).start(InputImg.class);
                }
            }
        });
        //确认收款
        holder.setOnClickListener(R.id.market_commit_coin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Dapp.isLogin("请登录后再试")) {
                    new XPopup.Builder(holder.itemView.getContext())
                            .asConfirm("温馨提示", "你确定你已收款吗?",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Posts the token and the order id as an int. Inside
                                            // the anonymous listener, this refers to the listener,
                                            // so that object becomes the request tag. Both
                                            // outcomes only pass a message to To.show; the row is
                                            // not rebound.
                                            OkHelper.toObj(String.class)
                                                    .post("http://backend.example:81/api/version/market/tradefinish")
                                                    .tag(this)
                                                    .params("token", Dapp.getToken())
                                                    .params("orderId", tradeDetail.getOrderInfo().getId().intValue())
                                                    .execute(new BaseCallback<NetBean<String>>() {

                                                        @Override
                                                        public void onSuccess(NetBean<String> stringNetBean) {
                                                            To.show(stringNetBean.getMessage());
                                                        }

                                                        @Override
                                                        public void onError(String msg) {
                                                            To.show(msg);
                                                        }
                                                    });
                                        }
                                    })
                            .show();
                }
            }
        });
        //取消交易
        holder.setOnClickListener(R.id.market_re_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Dapp.isLogin("请登录后再试")) {
                        // Cancel has no confirm step. Only a response code of 200 hides the cancel
                        // button and sets a fixed status text on this holder. Other codes and
                        // errors just pass their message on.
                        OkHelper.toObj(String.class)
                                .post("http://backend.example:81/api/version/market/canceltrade")
                                .tag(this)
                                .params("token", Dapp.getToken())
                                .params("orderId", tradeDetail.getOrderInfo().getId().intValue())
                                .execute(new BaseCallback<NetBean<String>>() {

                                    @Override
                                    public void onSuccess(NetBean<String> stringNetBean) {
                                        if (stringNetBean.getCode() == 200) {
                                            // These updates change the holder directly, so a later
                                            // rebind from the unchanged item data brings back the
                                            // old status and button.
                                            holder.setGone(R.id.market_re_order, true);
                                            holder.setText(R.id.market_status, "已完成");
                                            To.show(stringNetBean.getMessage());
                                        } else {
                                            To.show(stringNetBean.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        To.show(msg);
                                    }
                                });

                }
            }
        });
    }

    /**
     * From status 2 on, each bank field is chosen between the buyer's and the seller's receivables
     * by comparing the current user id with the buyer receivables' user id. Below status 2 the
     * buyer's own details are shown as they are.
     */
    private void convertDatailBank(ViewHolder holder, DatailBankItem item) {
        TradeDetail tradeDetail = item.getTradeDetail();
        if (com.melvolor.dapp.util.Market.isTradeDetailNull(tradeDetail))
            return;
        if (tradeDetail.getOrderInfo().getStatus() >= 2) {
            holder.setText(R.id.market_bankuname,
                    com.melvolor.dapp.util.Market.getBankUname(Dapp.getCurrentUserId(),
                            tradeDetail.getBuyReceiVables().getUser_id(),
                            tradeDetail.getBuyReceiVables().getUname(),
                            tradeDetail.getSeleReceiVables().getUname()));
            holder.setText(R.id.market_bankopening,
                    com.melvolor.dapp.util.Market.getBankNum(Dapp.getCurrentUserId(),
                            tradeDetail.getBuyReceiVables().getUser_id(),
                            tradeDetail.getBuyReceiVables().getOpeningBank(),
                            tradeDetail.getSeleReceiVables().getOpeningBank()));
            holder.setText(R.id.market_banknum,
                    com.melvolor.dapp.util.Market.getBankNum(Dapp.getCurrentUserId(),
                            tradeDetail.getBuyReceiVables().getUser_id(),
                            tradeDetail.getBuyReceiVables().getBankNum(),
                            tradeDetail.getSeleReceiVables().getBankNum()));
        } else {
            holder.setText(R.id.market_bankuname, tradeDetail.getBuyReceiVables().getUname());
            holder.setText(R.id.market_bankopening, tradeDetail.getBuyReceiVables().getOpeningBank());
            holder.setText(R.id.market_banknum, tradeDetail.getBuyReceiVables().getBankNum());
        }
    }

    /**
     * Uses the same buyer-or-seller choice as convertDatailBank, here for the name, the account
     * number and the payment image. Below status 2 the name view is left unset.
     */
    private void convertDatailAlipay(ViewHolder holder, DatailAlipayItem item) {
        TradeDetail tradeDetail = item.getTradeDetail();
        if (com.melvolor.dapp.util.Market.isTradeDetailNull(tradeDetail))
            return;

        Drawable defaultImg = Res.getDrawable(R.mipmap.ic_alipay);
        String alipayImg = tradeDetail.getBuyReceiVables().getAlipayImg();

        holder.setText(R.id.market_alipaynum, tradeDetail.getBuyReceiVables().getAlipayNum());

        if (tradeDetail.getOrderInfo().getStatus() >= 2) {
            alipayImg = com.melvolor.dapp.util.Market.getAlipayImg(Dapp.getCurrentUserId(),
                    tradeDetail.getBuyReceiVables().getUser_id(),
                    tradeDetail.getBuyReceiVables().getAlipayImg(),
                    tradeDetail.getSeleReceiVables().getAlipayImg());
            holder.setText(R.id.uname, com.melvolor.dapp.util.Market.getBankUname(Dapp.getCurrentUserId(),
                    tradeDetail.getBuyReceiVables().getUser_id(),
                    tradeDetail.getBuyReceiVables().getUname(),
                    tradeDetail.getSeleReceiVables().getUname()));
            holder.setText(R.id.market_alipaynum, com.melvolor.dapp.util.Market.getAlipayNum(Dapp.getCurrentUserId(),
                    tradeDetail.getBuyReceiVables().getUser_id(),
                    tradeDetail.getBuyReceiVables().getAlipayNum(),
                    tradeDetail.getSeleReceiVables().getAlipayNum()));
        }
        // A null or empty image path falls back to the bundled icon drawable.
        holder.setImage(R.id.market_alipayimg, alipayImg == null || "".equals(alipayImg) ? defaultImg : alipayImg);
    }

    /**
     * Follows convertDatailAlipay step for step, using the getWeCat fields and its own fallback
     * icon.
     */
    private void convertDatailWecat(ViewHolder holder, DatailWecatItem item) {
        TradeDetail tradeDetail = item.getTradeDetail();
        if (com.melvolor.dapp.util.Market.isTradeDetailNull(tradeDetail))
            return;
        Drawable defaultImg = Res.getDrawable(R.mipmap.ic_wecatpay);
        String wecatImg = tradeDetail.getBuyReceiVables().getWeCatImg();

        holder.setText(R.id.market_wecatnum, tradeDetail.getBuyReceiVables().getWeCatNum());

        if (tradeDetail.getOrderInfo().getStatus() >= 2) {
            wecatImg = com.melvolor.dapp.util.Market.getWecatImg(Dapp.getCurrentUserId(),
                    tradeDetail.getBuyReceiVables().getUser_id(),
                    tradeDetail.getBuyReceiVables().getWeCatImg(),
                    tradeDetail.getSeleReceiVables().getWeCatImg());
            holder.setText(R.id.uname, com.melvolor.dapp.util.Market.getBankUname(Dapp.getCurrentUserId(),
                    tradeDetail.getBuyReceiVables().getUser_id(),
                    tradeDetail.getBuyReceiVables().getUname(),
                    tradeDetail.getSeleReceiVables().getUname()));
            holder.setText(R.id.market_wecatnum, com.melvolor.dapp.util.Market.getWecatNum(Dapp.getCurrentUserId(),
                    tradeDetail.getBuyReceiVables().getUser_id(),
                    tradeDetail.getBuyReceiVables().getWeCatNum(),
                    tradeDetail.getSeleReceiVables().getWeCatNum()));
        }
        holder.setImage(R.id.market_wecatimg, wecatImg == null || "".equals(wecatImg) ? defaultImg : wecatImg);
    }


    /**
     * The header of the app detail page: icon, name, description, reward count, Android size with
     * an MB unit, and download count with a fixed unit.
     */
    private void convertAppDetail(ViewHolder holder, AppDetailItem item) {
        Apps app = item.getApp();
        holder.setAppImg(R.id.item_img, app.getSoftwarePath());
        holder.setText(R.id.item_name, app.getSoftwareName());
        holder.setText(R.id.item_msg, app.getSoftwareMsg());

        holder.setText(R.id.item_give, app.getCandyNum() + "");
        holder.setText(R.id.item_give_unit, "个");
        holder.setText(R.id.item_size, app.getAndroidAppSize());
        holder.setText(R.id.item_size_unit, "MB");
        String unit = "次";
        holder.setText(R.id.item_download_num, app.getDownloadNum() + "");
        holder.setText(R.id.item_num_unit, unit);
        holder.setText(R.id.item_download_num, app.getDownloadNum() + "");
    }

    /**
     * A horizontal screenshot strip. The 8-unit transparent spacer is added only once per reused
     * recycler, for the same reason as in convertClassics.
     */
    private void convertImages(ViewHolder holder, ImagesItem item) {
        RecyclerView recycler = holder.getView(R.id.item_recycler);
        recycler.setNestedScrollingEnabled(false);
        BaseAdapter<Image> adapter = new BaseAdapter<Image>(R.layout.app_detail_image_item) {
            @Override
            protected void convert(ViewHolder holder, Image item) {
                holder.setDetailImg(R.id.item_img, item.getImgPath());
            }
        };
        if (recycler.getItemDecorationCount() == 0) {
            ItemDecoration decoration = new ItemDecoration()
                    .setDecorationSize(Res.toPixel(8))
                    .setColor(Color.TRANSPARENT);
            recycler.addItemDecoration(decoration);
        }
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        adapter.setItems(item.getImages());
    }

    /**
     * Binds the review input box and up to three reviews from the item's list.
     */
    private void convertEvaluate(final ViewHolder holder, final EvaluateItem item) {
        List<Evaluate> evaluates = item.getEvaluates();

        Drawable edit = Shape.newInstance()
                .color(Color.parseColor("#F2F2F2"))
                .cornerRadius(99)
                .asRect();

        holder.setBackground(R.id.item_input, edit);
        holder.getView(R.id.item_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = holder.getView(R.id.item_input);
                String input = et.getText().toString();
                // Blank input stops here with a prompt. Otherwise the field is cleared, and then
                // an EvaluateEvent carrying the app and the text is posted on EventBus for
                // whichever subscriber handles it.
                if (Text.isEmpty(input)){
                    To.show("请输入评价内容");
                    return;
                }
                holder.setText(R.id.item_input, "");
                EvaluateEvent event = new EvaluateEvent();
                event.setApps(item.getApp());
                event.setContent(input);
                EventBus.getDefault().post(event);
            }
        });
        // A closed item gets height 0, so the row stays in the list but takes no space. An open
        // item gets WRAP_CONTENT.
        holder.itemView.getLayoutParams().height = item.isOpen() ? RecyclerView.LayoutParams.WRAP_CONTENT : 0;
        holder.setOnClickListener(R.id.item_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Action.with(v).putExtra("actionEntity", item.getApp()).start(AppEvaluateActivity.class);
            }
        });
        // All three review slots are hidden first, so a reused holder shows none from an earlier
        // bind. Only slots that have data are shown again: with two reviews, slots 1 and 2 appear
        // and slot 3 stays gone.
        holder.setGone(R.id.item_evaluate1, true);
        holder.setGone(R.id.item_evaluate2, true);
        holder.setGone(R.id.item_evaluate3, true);
        // With no reviews, the empty view appears and the icon that leads to AppEvaluateActivity
        // is hidden.
        if (evaluates == null || evaluates.size() == 0) {
            holder.setGone(R.id.item_empty, false);
            holder.setVisible(R.id.item_img, false);
            return;
        }
        String date;
        date = Time.getInstance(evaluates.get(0).getCreateTime()).toString("yyyy-MM-dd");
        holder.setVisible(R.id.item_img, true);
        holder.setGone(R.id.item_empty, true);
        holder.setGone(R.id.item_evaluate1, false);
        // An empty nickname shows a fixed anonymous label. The second and third slots use the same
        // fallback.
        holder.setText(R.id.item_name1,
                TextUtils.isEmpty(evaluates.get(0).getNickname()) ? "匿名" : evaluates.get(0).getNickname());
        holder.setText(R.id.item_content1, evaluates.get(0).getContent());
        holder.setText(R.id.item_time1, date);
        holder.setHeadImg(R.id.item_head1, evaluates.get(0).getUserImg());
        if (evaluates.size() > 1) {
            date = Time.getInstance(evaluates.get(1).getCreateTime()).toString("yyyy-MM-dd");
            holder.setGone(R.id.item_evaluate2, false);
            holder.setText(R.id.item_name2, TextUtils.isEmpty(evaluates.get(1).getNickname()) ? "匿名" : evaluates.get(1).getNickname());
            holder.setText(R.id.item_content2, evaluates.get(1).getContent());
            holder.setText(R.id.item_time2, date);
            holder.setHeadImg(R.id.item_head2, evaluates.get(1).getUserImg());
        }
        if (evaluates.size() > 2) {
            date = Time.getInstance(evaluates.get(2).getCreateTime()).toString("yyyy-MM-dd");
            holder.setGone(R.id.item_evaluate3, false);
            holder.setText(R.id.item_name3, TextUtils.isEmpty(evaluates.get(2).getNickname()) ? "匿名" : evaluates.get(2).getNickname());
            holder.setText(R.id.item_content3, evaluates.get(2).getContent());
            holder.setText(R.id.item_time3, date);
            holder.setHeadImg(R.id.item_head3, evaluates.get(2).getUserImg());
        }
    }

    /**
     * Fills up to four recommendation slots. Each slot has a two-line name and reward text plus an
     * icon, and both open AppDetailActivity through a local listener that reads tag_app_detail.
     */
    private void convertRecommend(ViewHolder holder, RecommendItem item) {
        List<Apps> recommends = item.getRecommends();
        TextView[] tvs = new TextView[]{
                holder.getView(R.id.item_text1),
                holder.getView(R.id.item_text2),
                holder.getView(R.id.item_text3),
                holder.getView(R.id.item_text4),
        };
        ImageView[] ivs = new ImageView[]{
                holder.getView(R.id.item_img1),
                holder.getView(R.id.item_img2),
                holder.getView(R.id.item_img3),
                holder.getView(R.id.item_img4),
        };
        // With no recommendations, the parent views of all four texts are made INVISIBLE.
        if (recommends == null || recommends.size() == 0) {
            ((View) tvs[0].getParent()).setVisibility(View.INVISIBLE);
            ((View) tvs[1].getParent()).setVisibility(View.INVISIBLE);
            ((View) tvs[2].getParent()).setVisibility(View.INVISIBLE);
            ((View) tvs[3].getParent()).setVisibility(View.INVISIBLE);
            return;
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Apps app = (Apps) v.getTag(R.id.tag_app_detail);
                Action.with(v).putExtra("actionEntity", app).start(AppDetailActivity.class);
            }
        };
        for (int i = 0; i < 4; i++) {
            // The loop stops at the first slot past the end of the list. With two apps, slots 0
            // and 1 are filled, slot 2 is made invisible and slot 3 is left untouched. A list
            // longer than four shows only the first four.
            if (recommends.size() == i) {
                tvs[i].setVisibility(View.INVISIBLE);
                ivs[i].setVisibility(View.INVISIBLE);
                break;
            }
            tvs[i].setVisibility(View.VISIBLE);
            ivs[i].setVisibility(View.VISIBLE);
            Apps app = recommends.get(i);
            @SuppressLint("ResourceAsColor")
            CharSequence content = new SimplifySpanBuild()
                    .append(Text.format("%s\n", app.getSoftwareName()))
                    .append(new SpecialTextUnit(Text.format("送%dTTP", app.getCandyNum()),
                            Res.getAttrColor(R.attr.android_color_hint),
                            Res.getAttrDip(R.attr.android_size_caption)))
                    .build();
            tvs[i].setText(content);
            tvs[i].setTag(R.id.tag_app_detail, app);
            tvs[i].setOnClickListener(listener);
            ivs[i].setTag(R.id.tag_app_detail, app);
            ivs[i].setOnClickListener(listener);
            // Unlike the other icon loads, this one has no placeholder and no rounding.
            Glide.with(ivs[i]).load(app.getSoftwarePath()).into(ivs[i]);
        }
    }

    /**
     * Shows the app introduction followed by a newline. The text is cleared first because append
     * adds to whatever the view already holds.
     */
    private void convertIntroduce(ViewHolder holder, IntroduceItem item) {
        Apps app = item.getApp();
        TextView content = holder.getView(R.id.item_content);
        content.setText("");
        content.append(app.getApplyIntroduce() + "\n");
        final ImageView image = holder.getView(R.id.item_img);
        final ExpandableLayout expand = holder.getView(R.id.item_expand);
        expand.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // The arrow turns with the expansion: a fraction of 0 gives -180 degrees, 0.5
                // gives -90 and 1 gives 0.
                image.setRotation(-180 * (1 - expansionFraction));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image toggles the layout, and each change in expansion calls the update
                // listener above.
                if (expand.isExpanded())
                    expand.collapse();
                else
                    expand.expand();
            }
        });
    }


    /**
     * Shared by every row that tags a view under tag_app_detail. A view without that tag returns
     * null from getTag, so a null app would be passed on.
     */
    private View.OnClickListener appDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Apps apps = (Apps) v.getTag(R.id.tag_app_detail);
            Action.with(v).putExtra("actionEntity", apps).start(AppDetailActivity.class);
        }
    };
    /**
     * Shared by the card, category More and section More buttons. Each of them stores a Category
     * under tag_app_list before this listener is attached.
     */
    private View.OnClickListener appListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Category category = (Category) v.getTag(R.id.tag_app_list);
            Action.with(v).putExtra("actionEntity", category).start(AppListActivity.class);
        }
    };

    /**
     * A non-static inner popup for confirming a sale of the order stored by
     * Dapp.setTempTradeBuyList. It shows the amount, the fee and the total, then posts the sale
     * together with a password.
     */
    class SellPopup extends CenterPopupView {

        /**
         * These lookups run as field initialisers, right after the CenterPopupView constructor
         * returns and before onCreate runs.
         */
        TextView jnum = findViewById(R.id.market_jnum);
        TextView jcharge = findViewById(R.id.market_jcharge);
        TextView jtotalnum = findViewById(R.id.market_market_total_num);

        public SellPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.trade_sell_item;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Discount percent by user grade: 40 for grade 1, 60 for grade 2, 80 for grade 3 and 0
            // for any other grade.
            Integer youhui = 0;
            if (Dapp.getCurrentUser().getGrade() == 1) {
                youhui = 40;
            }else if (Dapp.getCurrentUser().getGrade() == 2) {
                youhui = 60;
            }else if (Dapp.getCurrentUser().getGrade() == 3) {
                youhui = 80;
            }
            jnum.setText(Dapp.getTempTradeBuyList().getNumber() + " TTP");
            // The fee after discount is the charge minus charge times percent over 100. With whole
            // numbers, a fee of 50 at grade 2 gives 50 - 3000 / 100 = 20. The subtraction happens
            // before the text is joined, because - and + have equal precedence and are evaluated
            // left to right.
            jcharge.setText(Dapp.getTempTradeBuyList().getChargeNumber() -  (Dapp.getTempTradeBuyList().getChargeNumber()*youhui)/100 + " TTP");
            // The total line combines the order amount with the same discounted fee computed on
            // the line above.
            jtotalnum.setText(Dapp.getTempTradeBuyList().getNumber() + (Dapp.getTempTradeBuyList().getChargeNumber() -  (Dapp.getTempTradeBuyList().getChargeNumber()*youhui)/100) + " TTP");
            //按钮监听
            findViewById(R.id.btn_commit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the request is sent, and the password is read from
                    // the popup's field after that. The this passed to tag(this) is the click
                    // listener. The order id comes from the Dapp slot, not from the row that
                    // opened the popup.
                    dismiss();
                    EditText buyPassword = findViewById(R.id.buy_password);
                    OkHelper.toObj(String.class)
                            .post("http://backend.example:81/api/version/market/mysell")
                            .tag(this)
                            .params("token", Dapp.getToken())
                            .params("order_id", Dapp.getTempTradeBuyList().getOrder_id().intValue())
                            .params("password", buyPassword.getText().toString())
                            .execute(new BaseCallback<NetBean<String>>() {

                                @Override
                                public void onSuccess(NetBean<String> stringNetBean) {
                                    To.show(stringNetBean.getMessage());
                                }

                                @Override
                                public void onError(String msg) {
                                    To.show(msg);
                                }
                            });
                }
            });
            // The close control only dismisses the popup and sends nothing.
            findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * These three overrides return the superclass values unchanged.
         */
        @Override
        protected int getMaxWidth() {
            return super.getMaxWidth();
        }

        @Override
        protected int getMaxHeight() {
            return super.getMaxHeight();
        }

        @Override
        protected PopupAnimator getPopupAnimator() {
            return super.getPopupAnimator();
        }
    }


}
