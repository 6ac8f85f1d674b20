/*
 * Follows a news item from the 资讯 tab's 直通车 section into WebActivity. The WebView must load the
 * URL built by BhomeFragment.createUrl(16, 2). A back press must step back through the page's
 * history before the screen closes. Sharing to 朋友圈 must raise user 10000001's candyNum to 3008 on
 * the backend.
 */
package com.melvolor.dapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.home.BhomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    /** A 直通车 news page loads, goes back through the links followed, and its shared link earns the news' TTP. */
    @Test
    public void newsPageBackAndShareForReward() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Ui.click(main, "资讯");
        View news = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof BhomeFragment) news = f.getView();
        RecyclerView rows = news.findViewById(R.id.home_recycler);
        // The tab loads 快讯 twice (its first view and its first refresh): both answers are in before 直通车.
        Ui.until(() -> rows.getAdapter().getItemCount() > 0 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Ui.idle();
        Ui.click(news, "直通车");
        // Row 1 must hold the expected headline before it is clicked, and the WebActivity it
        // starts must load that item's URL.
        Ui.until(() -> rows.getAdapter().getItemCount() > 1 && Ui.find(Ui.row(rows, 1), "深度：交易所储备证明") != null);
        Ui.row(rows, 1).performClick();
        WebActivity web = (WebActivity) Ui.next(main);
        WebView page = web.findViewById(R.id.web_view);
        assertEquals(BhomeFragment.createUrl(16, 2), shadowOf(page).getLastLoadedUrl());
        assertEquals("直通车", Ui.find(web, "直通车").getText().toString());

        // The WebView's history: the news page, then a link followed in it.
        shadowOf(page).pushEntryToHistory(BhomeFragment.createUrl(16, 2));
        shadowOf(page).pushEntryToHistory("http://www.portal.example/phone/guide.html?id=1");
        web.onBackPressed();
        assertEquals(BhomeFragment.createUrl(16, 2), page.getUrl());
        assertFalse(web.isFinishing());

        Ui.shareTarget();
        web.findViewById(R.id.web_share).performClick();
        Ui.idle();
        Ui.click(web, "朋友圈");
        assertEquals("分享成功", Ui.toast());
        // The reward is checked on the backend's user record, not in the UI, by waiting until
        // candyNum equals exactly 3008.
        Ui.until(() -> Backend.user("10000001").get("candyNum").getAsDouble() == 3008);
        web.onBackPressed();
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
