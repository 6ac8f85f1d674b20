/*
 * Robolectric UI tests for the news side of the home tab: the 快讯 row of the home feed leading to a
 * web page and then to a share poster, the 行业资讯 screen with its four tabs and row clicks, and the
 * activity detail screen fed with an entry fetched over HTTP. Every test runs in a 360x640dp xhdpi
 * configuration and calls Ui.begin() first. Screens are reached by clicking views and taking the
 * next started activity. Results are checked through displayed texts, the URL the WebView last
 * loaded, shadow intents and the JSON user records read through Backend.user.
 */
package com.melvolor.dapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.bean.Act;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.MainActivity;
import com.melvolor.dapp.ui.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsScreensTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    /** Home 快讯 ticker → the news page → share → the poster with the news and the invite QR, shared for the news' TTP. */
    @Test
    public void flashNewsPosterSharedForReward() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        // Login must have set a current user, and the feed must hold at least one row, before the
        // loop below scans it.
        Ui.until(() -> Dapp.getCurrentUser() != null);
        RecyclerView feed = main.findViewById(R.id.home_recycler);
        Ui.until(() -> feed.getAdapter().getItemCount() > 0);
        // Clicks only the first row that holds a 快讯 text; the break keeps any later matching row
        // from being clicked as well.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View row = Ui.row(feed, i);
            if (Ui.find(row, "快讯") != null) {
                row.performClick();
                break;
            }
        }
        WebActivity web = (WebActivity) Ui.next(main);
        // The ticker must open exactly the URL that NewsActivity.createUrl builds from 12 and 1;
        // the tab test expects its row to open the URL NewsNewActivity.buildInfoUrl builds from
        // the same arguments.
        assertEquals(NewsActivity.createUrl(12, 1), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.web_share).performClick();
        FastShareActivity poster = (FastShareActivity) Ui.next(web);
        List<String> words = Ui.shown(poster);
        // Passing all shown texts as the message prints what the poster did show when either title
        // or body is missing.
        assertTrue(words.toString(), words.contains("头条宝签到活动开启") && words.contains("连续签到七天最高得10 TTP。"));
        // The poster's QR view must have a drawable set before sharing.
        assertNotNull(((ImageView) poster.findViewById(R.id.fast_code)).getDrawable());
        assertEquals(View.VISIBLE, poster.findViewById(R.id.share_container).getVisibility());

        // Ui.shareTarget() is called before the 微信 click here and before the share click in the
        // invite test.
        Ui.shareTarget();
        Ui.click(poster, "微信");
        assertEquals("分享成功", Ui.toast());
        // The started intent wraps the real send intent in EXTRA_INTENT, and the wrapped one must
        // carry a PNG.
        Intent send = shadowOf(poster).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The share must be credited on the server, so the wait is on user 10000001's stored
        // candyNum reaching exactly 3006.
        Ui.until(() -> Backend.user("10000001").get("candyNum").getAsDouble() == 3006);
        // 取消 must finish the poster activity.
        Ui.click(poster, "取消");
        assertTrue(poster.isFinishing());
    }

    /** 行业资讯 (started directly, after the home feed set the tabs): the tabs page their lists and rows open their pages. */
    @Test
    public void newsTabsPageAndOpenPages() {
        Ui.open(MainActivity.class);
        // NewsNewActivity is opened only after MainActivity has set Dapp.activitieSwitch.
        Ui.until(() -> Dapp.activitieSwitch != null);
        NewsNewActivity news = Ui.open(NewsNewActivity.class);
        assertTrue(Ui.shown(news).containsAll(Arrays.asList("快讯", "深度", "行情报告", "交易所公告")));
        RecyclerView quick = list(news, 0);
        // More than 12 items must be present, so the 12 flash entries alone do not end the wait.
        Ui.until(() -> quick.getAdapter().getItemCount() > 12);
        List<String> rows = Ui.rows(quick);
        assertTrue("all 12 flash news on the first page of 20", rows.contains("头条宝签到活动开启") && rows.contains("比特币算力创历史新高"));
        // Index 1, not 0, is the row expected to hold the first news title.
        View first = Ui.row(quick, 1);
        assertNotNull(Ui.find(first, "头条宝签到活动开启"));
        first.performClick();
        WebActivity page = (WebActivity) Ui.next(news);
        assertEquals(NewsNewActivity.buildInfoUrl(12, 1), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Switches to the fourth tab so its page exists before list(news, 3) reads it.
        Ui.click(news, "交易所公告");
        RecyclerView notices = list(news, 3);
        // The notices tab must end up with exactly 2 items.
        Ui.until(() -> notices.getAdapter().getItemCount() == 2);
        Ui.click(notices, "公告：新增充值网络");
        WebActivity notice = (WebActivity) Ui.next(news);
        // The notice page must show the 交易所公告 title.
        assertNotNull(Ui.find(notice, "交易所公告"));
    }

    /** The list of the tab at that position, once the pager has made its page. */
    private static RecyclerView list(NewsNewActivity news, int tab) {
        // pages is indexed by tab position, in the order asserted above, from 0 for 快讯 to 3 for
        // 交易所公告.
        Fragment page = news.pages.get(tab);
        // A page's view is null until the pager creates it, so it is read only after it exists.
        Ui.until(() -> page.getView() != null);
        return page.getView().findViewById(R.id.android_recycler);
    }

    /**
     * Fetches the hot-activities list directly with type 1, page 1 and 10 rows, opens the detail
     * screen with the first entry as the actionEntity extra, checks its texts and that the back
     * view finishes it.
     */
    @Test
    public void activityDetailShowsTheActivity() {
        List<Act> acts = new ArrayList<>();
        OkHelper.toList(Act.class).get("http://api.service.example:81/api/version/hotActivities/hotActivitiesList")
                .params("type", 1).params("page", 1).params("rows", 10)
                .execute(new BaseCallback<NetBean<List<Act>>>() {
                    @Override
                    public void onSuccess(NetBean<List<Act>> bean) {
                        // The results are appended to the list the wait below watches.
                        acts.addAll(bean.getResult());
                    }

                    // An error adds nothing, so the list stays empty and the wait condition stays
                    // false.
                    @Override
                    public void onError(String msg) {
                    }
                });
        Ui.until(() -> !acts.isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class).putExtra("actionEntity", acts.get(0));
        ActivityDetailActivity detail = Ui.open(ActivityDetailActivity.class, intent);
        List<String> words = Ui.shown(detail);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("链星交易所注册有礼", "注册后自动发放", "每人限领一次")));
        detail.findViewById(R.id.detail_back).performClick();
        assertTrue(detail.isFinishing());
    }
}
