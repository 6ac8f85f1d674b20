/*
 * Tests MainActivity's home feed and its tab bar. setUp opens the activity, drops the log-in
 * intent and waits for feed rows, leaving main and feed for the tests and helpers. The first test
 * checks the feed's sections and the screens each row opens. The second opens NewsActivity and
 * ActivityActivity from the bar and pages and taps their lists. The third sets values in
 * Backend.switches and reloads the feed, which hides tabs on the bar and on both screens. started,
 * list, pageOn, titles and pullHome read these shared fields or a tab screen's fragments by index.
 */
package com.melvolor.dapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.bean.Web;
import com.melvolor.dapp.ui.MainActivity;
import com.melvolor.dapp.ui.WebActivity;
import com.melvolor.dapp.ui.app.AppDetailActivity;
import com.melvolor.dapp.ui.base.BaseTabActivity;
import com.flyco.tablayout.CommonTabLayout;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

    /**
     * Set afresh in each setUp, so no test sees another's activity.
     */
    private MainActivity main;
    private RecyclerView feed;

    @Before
    public void setUp() {
        Ui.begin();
        main = Ui.open(MainActivity.class);
        shadowOf(main).getNextStartedActivity();  // the log-in screen a guest is sent to at launch
        feed = main.findViewById(R.id.home_recycler);
        Ui.until(() -> feed.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theFeedShowsItsSectionsReloadsAndOpensItsScreens() {
        List<String> rows = Ui.rows(feed);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("综合推荐", "链星交易所", "快讯", "入门必备", "热门交易所",
                "主流钱包", "链盾钱包", "行情资讯", "联系我们", "应用工具", "出众新锐", "区块浏览器", "热门游戏")));

        // Reloads first, so the taps below hit rows built from the refreshed answer.
        pullHome();

        // The banner's first child holds the pages; page 0 opens the 攻略推荐 guide in a WebActivity.
        ViewGroup pager = (ViewGroup) ((ViewGroup) Ui.row(feed, 0).findViewById(R.id.item_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Web web = (Web) started(WebActivity.class).getSerializableExtra("actionEntity");
        assertEquals("攻略推荐", web.getTitle());
        assertEquals("http://www.portal.example/phone/guide.html?id=1", web.getUrl());

        // Row 2 is a 快讯 item; its URL must carry that item's own id with infoType=1.
        Ui.row(feed, 2).performClick();
        web = (Web) started(WebActivity.class).getSerializableExtra("actionEntity");
        assertEquals("快讯", web.getTitle());
        assertTrue(web.getUrl(), web.getUrl().contains("inforMationId=" + web.getId() + "&infoType=1"));

        // Row 1 nests the recommended apps; an image tap starts AppDetailActivity with the app's
        // Apps bean.
        RecyclerView hot = Ui.row(feed, 1).findViewById(R.id.item_recycler);
        Ui.row(hot, 0).findViewById(R.id.item_img).performClick();
        assertEquals("链星交易所", ((Apps) started(AppDetailActivity.class).getSerializableExtra("actionEntity")).getSoftwareName());

        // Row 4 is 热门交易所; its more opens a list, which is then checked for 北斗交易所.
        Ui.row(feed, 4).findViewById(R.id.item_more).performClick();
        Activity exchanges = Ui.next(main);
        Ui.until(() -> Ui.find(exchanges, "北斗交易所") != null);

        // Row 13 is the 热门游戏 section; peek keeps the intent queued so the list can still be opened
        // from it below.
        Ui.row(feed, 13).findViewById(R.id.item_img2).performClick();
        Category games = (Category) shadowOf(main).peekNextStartedActivity().getSerializableExtra("actionEntity");
        assertEquals("热门游戏", games.getName());
        Activity gameList = Ui.next(main);
        Ui.until(() -> Ui.find(gameList, "加密萌宠") != null);
    }

    @Test
    public void theTabBarOpensTheNewsAndActivityScreensWhosePagesLoadAndOpen() {
        CommonTabLayout bar = main.findViewById(R.id.home_tab);
        assertEquals(Arrays.asList("App推荐", "行业资讯", "热门活动"), Ui.shown(bar));

        Ui.click(bar, "行业资讯");
        // The bar stays on tab 0 after the click, since 行业资讯 opens a new screen rather than
        // switching pages.
        assertEquals(0, bar.getCurrentTab());
        NewsActivity news = (NewsActivity) Ui.next(main);
        assertEquals(Arrays.asList("快讯", "深度", "行情报告", "交易所公告"), Ui.shown(news.getTabLayout()));
        // Tab 0 of NewsActivity is 快讯; its first page size is kept so that growth after pageOn
        // shows a second page.
        RecyclerView fast = list(news, 0);
        Ui.until(() -> fast.getAdapter().getItemCount() > 0);
        int firstPage = fast.getAdapter().getItemCount();
        pageOn(news, 0);
        Ui.until(() -> fast.getAdapter().getItemCount() > firstPage);
        List<String> rows = Ui.rows(fast);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("比特币算力创历史新高", "头条宝签到活动开启")));
        assertTrue(rows.toString(), rows.get(0).matches("\\d{4}-\\d{2}-\\d{2} .+"));
        Ui.row(fast, 1).performClick();
        Web web = (Web) started(WebActivity.class).getSerializableExtra("actionEntity");
        assertEquals("快讯", web.getTitle());
        // 快讯 items build their URL with type 1.
        assertEquals(NewsActivity.createUrl(web.getId(), 1), web.getUrl());

        Ui.click(news, "交易所公告");
        // 交易所公告 is tab index 3, yet its URL below is built with type 4, so the type is not the tab
        // index.
        RecyclerView notices = list(news, 3);
        Ui.until(() -> notices.getAdapter().getItemCount() > 0);
        // titles reads item_title from every row, so the two notices must be the whole list, in
        // this order.
        assertEquals(Arrays.asList("公告：新增充值网络", "公告：系统维护通知"), titles(notices));
        Ui.row(notices, 0).performClick();
        web = (Web) started(WebActivity.class).getSerializableExtra("actionEntity");
        assertEquals(NewsActivity.createUrl(20, 4), web.getUrl());

        Ui.click(bar, "热门活动");
        ActivityActivity acts = (ActivityActivity) Ui.next(main);
        assertEquals(Arrays.asList("项目活动", "TTP空投"), Ui.shown(acts.getTabLayout()));
        RecyclerView project = list(acts, 0);
        // The 项目活动 tab holds exactly 3 rows; each URL ends with the activity id, type 1 for this
        // tab, and title=0.
        Ui.until(() -> project.getAdapter().getItemCount() == 3);
        Ui.row(project, 0).performClick();
        web = (Web) started(WebActivity.class).getSerializableExtra("actionEntity");
        assertEquals("项目活动", web.getTitle());
        assertTrue(web.getUrl(), web.getUrl().endsWith("?activitiesId=1&type=1&title=0"));

        Ui.click(acts, "TTP空投");
        RecyclerView candy = list(acts, 1);
        // The TTP空投 tab holds 2 rows, whose URLs carry type 2.
        Ui.until(() -> candy.getAdapter().getItemCount() == 2);
        assertTrue(Ui.rows(candy).contains("TTP空投第二期"));
        Ui.row(candy, 0).performClick();
        web = (Web) started(WebActivity.class).getSerializableExtra("actionEntity");
        assertTrue(web.getUrl(), web.getUrl().endsWith("?activitiesId=4&type=2&title=0"));
    }

    @Test
    public void theTabsFollowTheSwitches() {
        // Both switches are set before pullHome, so the reloaded answer carries them. With 2,4
        // only the second and fourth news tabs remain, and 深度 becomes fragment 0 with 4 rows.
        Backend.switches().addProperty("activitieSwitch", "2,4");
        Backend.switches().addProperty("hotActionSwitch", 4);
        pullHome();
        CommonTabLayout bar = main.findViewById(R.id.home_tab);
        Ui.click(bar, "行业资讯");
        NewsActivity news = (NewsActivity) Ui.next(main);
        assertEquals(Arrays.asList("深度", "交易所公告"), Ui.shown(news.getTabLayout()));
        RecyclerView deep = list(news, 0);
        Ui.until(() -> deep.getAdapter().getItemCount() == 4);
        Ui.click(bar, "热门活动");
        ActivityActivity acts = (ActivityActivity) Ui.next(main);
        // With hotActionSwitch at 4, only the TTP空投 tab is left, and its 2 rows are now in
        // fragment 0.
        assertEquals(Arrays.asList("TTP空投"), Ui.shown(acts.getTabLayout()));
        Ui.until(() -> list(acts, 0).getAdapter().getItemCount() == 2);

        // An empty activitieSwitch and hotActionSwitch 1 hide both 行业资讯 and 热门活动, leaving only
        // App推荐.
        Backend.switches().addProperty("activitieSwitch", "");
        Backend.switches().addProperty("hotActionSwitch", 1);
        pullHome();
        assertEquals(Arrays.asList("App推荐"), Ui.shown(bar));
    }

    /** Pulls the home feed and waits for it to be rebuilt from a new answer. */
    private void pullHome() {
        // Item 0 is compared by reference, so a rebuilt feed passes the check even when its
        // content equals the old one.
        Object banner = ((MultiAdapter) feed.getAdapter()).getItem(0);
        Ui.pullDown(main.findViewById(R.id.home_refresh));
        Ui.until(() -> ((MultiAdapter) feed.getAdapter()).getItem(0) != banner);
    }

    /**
     * The fragment must already have its view, or getView returns null and the lookup fails.
     */
    private static RecyclerView list(BaseTabActivity screen, int tab) {
        return screen.getFragments()[tab].getView().findViewById(R.id.android_recycler);
    }

    /**
     * Pulling up on the tab's refresh layout requests its next page.
     */
    private static void pageOn(BaseTabActivity screen, int tab) {
        Ui.pullUp(screen.getFragments()[tab].getView().findViewById(R.id.android_refresh));
    }

    /**
     * Reads each row's item_title in adapter order, which gives an exact, ordered list where
     * Ui.rows would mix in other texts.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((android.widget.TextView) Ui.row(list, i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Consumes the next started intent from main and checks its target class before the test reads
     * its extras.
     */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
