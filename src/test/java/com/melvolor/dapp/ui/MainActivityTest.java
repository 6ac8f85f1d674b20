/*
 * Robolectric tests of the main screen at a fixed 360x640dp xhdpi size. They cover the home feed's
 * sections, rebuilding tab views, tab switching with paging on the news tab, the two-press back
 * exit, launch permissions with the update dialog, and the unread-message badge. Tab pages are
 * taken from main.getFragments() by index, where the clicks and assertions show 0 as 首页, 1 as 资讯,
 * 3 as 交易 and 4 as 我的. Asynchronous results are awaited with Ui.until conditions, except where
 * pause runs Ui.idle for a fixed half second to show that something did not happen. badged reads
 * drawn pixels, and post sends a form straight to the backend.
 */
package com.melvolor.dapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void startsOnHomeWithFiveTabsAndTheFeed() {
        MainActivity main = Ui.open(MainActivity.class);
        List<String> words = Ui.shown(main);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("首页", "资讯", "分类", "交易", "我的")));
        RecyclerView feed = main.findViewById(R.id.home_recycler);
        // The feed's adapter fills asynchronously, so its rows are only read once it holds at
        // least one item. All six section titles must then appear among them.
        Ui.until(() -> feed.getAdapter().getItemCount() > 0);
        List<String> rows = Ui.rows(feed);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("综合推荐", "入门必备", "热门交易所", "主流钱包", "应用工具", "出众新锐")));
    }

    /** Logged in, the app closed before 我的 loaded the profile: it starts again with the news tab. */
    @Test
    public void startsLoggedInBeforeTheProfileIsLoaded() {
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        MainActivity main = Ui.open(MainActivity.class);
        // Index 1 is the news tab. The test passes once its list gets items, even though the
        // profile was never loaded before.
        RecyclerView news = main.getFragments()[1].getView().findViewById(R.id.home_recycler);
        Ui.until(() -> news.getAdapter().getItemCount() > 0);
    }

    /** 首页, 资讯 and 交易 show their lists again when their views are destroyed and built anew, as a back stack does. */
    @Test
    public void tabsShowAgainWhenTheirViewsAreRebuilt() {
        MainActivity main = Ui.open(MainActivity.class);
        // Only indices 0, 1 and 3 are checked. Each page is detached and reattached with
        // commitNow, so its view is destroyed and rebuilt synchronously before the list is looked
        // up.
        for (int i : new int[]{0, 1, 3}) {
            Fragment page = main.getFragments()[i];
            main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            // The list must be looked up again after reattaching, because detaching discards the
            // old view and its RecyclerView.
            RecyclerView list = page.getView().findViewById(R.id.home_recycler);
            Ui.until(() -> list.getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void aTabShowsItsPageLoadsOnceAndBackNeedsTwoPresses() {
        MainActivity main = Ui.open(MainActivity.class);
        Fragment[] pages = main.getFragments();
        RecyclerView news = pages[1].getView().findViewById(R.id.home_recycler);
        Ui.until(() -> news.getAdapter().getItemCount() > 0);

        Ui.click(main, "我的");
        assertTrue(pages[4].isVisible());
        assertFalse(pages[0].isVisible());
        Ui.until(() -> Ui.find(main, "登录/注册") != null);
        // 我的 → 分享资讯 turns to 资讯
        pages[4].getView().findViewById(R.id.mine_share).performClick();
        Ui.idle();
        assertTrue(pages[1].isVisible());
        assertEquals(1, main.getTabLayout().getCurrentTab());
        Ui.until(() -> Ui.find(main, "头条宝") != null);
        // firstPage is the count after the first load. The pull-up must add rows beyond it, and
        // twoPages is the count once the second page is in.
        int firstPage = news.getAdapter().getItemCount();
        Ui.pullUp(pages[1].getView().findViewById(R.id.home_refresh));
        Ui.until(() -> news.getAdapter().getItemCount() > firstPage);
        int twoPages = news.getAdapter().getItemCount();

        // back on 资讯 a second time: no first load again, so the second page stays
        Ui.click(main, "首页");
        assertTrue(pages[0].isVisible());
        Ui.click(main, "资讯");
        // pause gives any unwanted reload half a second to happen. An unchanged count shows the
        // tab did not run its first load again and replace the two pages.
        pause();
        assertEquals(twoPages, news.getAdapter().getItemCount());

        // The first back press only shows the exit hint and leaves the activity running; the
        // second one finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", Ui.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void launchAsksPermissionsAndRefusesAnUpdateWithAnotherSignature() {
        // All three permissions start denied, so launch must ask for them. The requested set must
        // include at least phone state and write storage.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Ui.open(MainActivity.class);
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        pause();
        // While storage is still denied, no update dialog may appear, even after half a second.
        assertNull("no update check before storage is allowed", ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result is delivered by hand to the fragment tagged HiPermission, with request code
        // 1. The first asked permission is marked denied and the second granted. After that, the
        // update dialog with its version notes must show.
        main.getSupportFragmentManager().findFragmentByTag("HiPermission").onRequestPermissionsResult(1,
                asked.toArray(new String[0]), new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Ui.until(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Ui.shown(dialog).toString(), Ui.shown(dialog).containsAll(Arrays.asList("版本更新", "1. 新增交易中心\n2. 修复已知问题")));

        // Updating must end in 下载失败, with no dapp-2.0.0.apk left in the external download folder.
        // The loop drains every started activity and requires that none is an ACTION_VIEW intent.
        Ui.click(dialog, "更新");
        Ui.untilToast("下载失败");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "download/dapp-2.0.0.apk").exists());
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMessageBadgeFollowsTheNewestMessage() throws Exception {
        // a guest is sent to the log-in screen at launch; after logging in, 我的 shows the user
        MainActivity main = Ui.open(MainActivity.class);
        // Opening main as a guest starts the log-in screen, which is taken as the next started
        // activity and filled in.
        Activity login = Ui.next(main);
        Ui.type(login, R.id.login_phone, Ui.PHONE);
        Ui.type(login, R.id.login_password, Ui.PASSWORD);
        login.findViewById(R.id.login_submit).performClick();
        Ui.until(login::isFinishing);
        Ui.click(main, "我的");
        Ui.until(() -> Ui.find(main, "链上老王") != null);
        Ui.click(main, "首页");
        View homeMsg = main.findViewById(R.id.home_msg);
        // Both the home bar's message icon and the 我的 tab's action view are checked. Their badges
        // must appear and clear together.
        View mineMsg = main.getFragments()[4].getView().findViewById(R.id.android_action1);
        assertFalse(badged(homeMsg));

        // pulling the home feed checks the messages: the newest is unread
        SmartRefreshLayout home = main.findViewById(R.id.home_refresh);
        // Only the pull-down refresh of the home feed makes the badge appear, so it is off before
        // this line.
        Ui.pullDown(home);
        Ui.until(() -> badged(homeMsg) && badged(mineMsg));

        homeMsg.performClick();
        Activity messages = Ui.next(main);
        Ui.until(() -> Ui.find(messages, "交易提醒") != null);
        // Opening the messages screen and loading its rows must clear both badges.
        Ui.until(() -> !badged(homeMsg) && !badged(mineMsg));

        // another user sells into this user's buy order: a new message for this user
        post("http://backend.example:81/api/version/market/mysell", "token=token-10000002&order_id=13&password=654321");
        pause();
        assertFalse(badged(homeMsg));
        Ui.pullDown(home);
        Ui.until(() -> badged(homeMsg) && badged(mineMsg));
    }

    /** Whether a red badge is drawn over the view. */
    private static boolean badged(View view) {
        // A view with zero width is not laid out yet and counts as unbadged. Bitmap.createBitmap
        // would also reject a zero size.
        if (view.getWidth() == 0) return false;
        // The view is drawn into a bitmap of its own size, and every pixel is compared with opaque
        // Color.RED exactly, so only pure red counts. Real pixels need the NATIVE graphics mode
        // set on the badge test.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int p : pixels) if (p == Color.RED) return true;
        return false;
    }

    private static void post(String url, String form) throws Exception {
        // Sends form as a UTF-8, url-encoded body. setDoOutput makes HttpURLConnection send a
        // POST, and the test fails unless the response code is 200. The response stream is then
        // closed.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static void pause() {
        // Calls Ui.idle repeatedly until half a second of wall-clock time has passed. An absence
        // is only proven within that window.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) Ui.idle();
    }
}
