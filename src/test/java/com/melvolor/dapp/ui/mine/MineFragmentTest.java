/*
 * Robolectric tests for the 我的 fragment inside MainActivity: the guest and logged-in summaries,
 * daily sign-in, VIP upgrade, the shortcut views that switch tabs, and rebuilding the fragment's
 * view. Most tests open MainActivity, log in, select 我的, take the fragment's root view through
 * mine, and wait for texts to appear before asserting on them and on the stored user records. Two
 * tests change a record between load and a click, so the shown balance must follow what the server
 * credits or refuses. One test runs under a German locale to check that the balance is still
 * written with a dot.
 */
package com.melvolor.dapp.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.MainActivity;
import com.melvolor.dapp.ui.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineFragmentTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    /** 我的 shows its page again when its view is destroyed and built anew, as a back stack does. */
    @Test
    public void pageShownAgainWhenItsViewIsRebuilt() {
        // Hosts a bare MineFragment, then detaches and reattaches it with commitNow, so its view
        // is destroyed and recreated synchronously before idle runs.
        MineFragment page = new MineFragment();
        android.support.v4.app.FragmentManager fm = Ui.host(page).getSupportFragmentManager();
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        Ui.idle();
        // The message shows every text on the rebuilt page if the guest label is missing.
        assertTrue(Ui.shown(page.getView()).toString(), Ui.shown(page.getView()).contains("登录/注册"));
    }

    @Test
    public void guestThenAccountSummaryAndShortcuts() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.click(main, "我的");
        View mine = mine(main);
        // A guest sees placeholder values: ID 00000000, SVIP0 and a 0.00 balance.
        assertTrue(Ui.shown(mine).containsAll(Arrays.asList("登录/注册", "ID: 00000000", "我的特权：SVIP0", "0.00")));
        // Clears the application's queue of started activities so the read below sees only what
        // the 升级VIP click starts.
        shadowOf(Dapp.instance).clearNextStartedActivities();
        Ui.click(mine, "升级VIP");
        // A guest who taps 升级VIP is sent to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(Dapp.instance).getNextStartedActivity().getComponent().getClassName());
        Ui.login("13800000002", Ui.PASSWORD);
        Ui.until(() -> Ui.find(mine, "币圈小李") != null);
        // After logging in as 13800000002, the page must show that account's ID, SVIP1 and the
        // figures 8000.0 and 30.0.
        assertTrue(Ui.shown(mine).toString(), Ui.shown(mine).containsAll(Arrays.asList("ID: 10000002", "我的特权：SVIP1", "8000.0", "30.0")));

        // mine_share must switch the bottom tabs to index 1.
        main.findViewById(R.id.mine_share).performClick();
        Ui.idle();
        assertEquals(1, tabs(main).getCurrentTab());
        // 我的 is selected again first, because after the switch mine_download is clicked from 我的
        // and must move the tabs to index 2.
        Ui.click(main, "我的");
        main.findViewById(R.id.mine_download).performClick();
        Ui.idle();
        assertEquals(2, tabs(main).getCurrentTab());
        // Once another tab is current, the 我的 view must be GONE.
        assertEquals(View.GONE, mine.getVisibility());
    }

    @Test
    public void dailySignInCreditsOnce() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Ui.click(main, "我的");
        View mine = mine(main);
        // Both the sign button and the 3000.0 balance must be shown before the click.
        Ui.until(() -> Ui.find(mine, "签到领TTP") != null && Ui.find(mine, "3000.0") != null);
        // Before signing, the rewards run from +1.0 up to +10.0 on 第7天, with 0 days signed.
        assertTrue(Ui.shown(mine).containsAll(Arrays.asList("+1.0", "+10.0", "第7天", "已签到0天，连续签到可获得更多TTP")));
        Ui.click(mine, "签到领TTP");
        Ui.untilToast("签到成功");
        // A first sign-in credits 1, so 3000.0 becomes 3001.0 and the count becomes 1 day.
        assertTrue(Ui.shown(mine).containsAll(Arrays.asList("已签到", "已签到1天，连续签到可获得更多TTP", "3001.0")));
        assertEquals(3001, Backend.user("10000001").get("candyNum").getAsDouble(), 0.001);

        // After a pull-down refresh the page must still show one signed day, and the button must
        // stay disabled with 已签到.
        Ui.pullDown(mine.findViewById(R.id.android_refresh));
        Ui.until(() -> Ui.find(mine, "已签到1天，连续签到可获得更多TTP") != null);
        assertFalse(((TextView) mine.findViewById(R.id.mine_sign)).isEnabled());
        assertEquals("已签到", ((TextView) mine.findViewById(R.id.mine_sign)).getText().toString());
    }

    /** A device whose locale writes a decimal comma still shows the TTP balance. */
    @Test
    @Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
    public void balanceShowsUnderADecimalCommaLocale() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Ui.click(main, "我的");
        View mine = mine(main);
        // Under de-DE the balance is still expected as 3000.0, not 3000,0.
        Ui.until(() -> Ui.find(mine, "3000.0") != null);
    }

    @Test
    public void signInCountsOnlyWhatTheServerCredits() {
        Backend.user("10000003").remove("candyNum");   // a profile without a TTP figure
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Ui.click(main, "我的");
        View mine = mine(main);
        Ui.until(() -> Ui.find(mine, "签到领TTP") != null && Ui.find(mine, "3000.0") != null);
        JsonArray today = new JsonArray();
        // The only signDays entry is the current time in milliseconds.
        today.add(System.currentTimeMillis());
        Backend.user("10000001").add("signDays", today);   // signed in on another phone meanwhile
        Ui.click(mine, "签到领TTP");
        // The refused sign-in must leave the shown balance at 3000.0.
        Ui.untilToast("今天已经签到过了");
        assertNotNull(Ui.find(mine, "3000.0"));

        // Switches to 13800000003, whose record lost candyNum above; after signing, 1.0 is
        // expected, the day's credit with no earlier figure added.
        Ui.login("13800000003", Ui.PASSWORD);
        Ui.until(() -> Ui.find(mine, "新手小张") != null && Ui.find(mine, "签到领TTP") != null);
        Ui.click(mine, "签到领TTP");
        Ui.untilToast("签到成功");
        assertNotNull(Ui.find(mine, "1.0"));
    }

    @Test
    public void vipUpgradePaysTtpOrIsRefused() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Ui.click(main, "我的");
        View mine = mine(main);
        Ui.until(() -> Ui.find(mine, "链上老王") != null);
        Ui.click(mine, "升级VIP");
        // The upgrade choice is clicked inside the dialog's views, not the activity's.
        Ui.click(popup(), "我要升级 VIP2(1000TTP)");
        Ui.untilToast("升级成功");
        // VIP2 costs 1000 TTP, so 3000.0 becomes 2000.0 and the stored grade becomes 2.
        Ui.until(() -> Ui.find(mine, "我的特权：SVIP2") != null && Ui.find(mine, "2000.0") != null);
        assertEquals(2, Backend.user("10000001").get("grade").getAsInt());

        Ui.login("13800000004", Ui.PASSWORD);   // SVIP2 with 500 TTP
        Ui.until(() -> Ui.find(mine, "微信用户赵") != null);
        Ui.click(mine, "升级VIP");
        Ui.click(popup(), "我要升级 VIP3(2000TTP)");
        // VIP3 needs 2000 TTP against a 500 balance, so the upgrade is refused, the stored balance
        // stays 500 and the grade label still reads SVIP2.
        Ui.untilToast("TTP不足，升级SVIP3需要2000TTP");
        assertEquals(500, Backend.user("10000004").get("candyNum").getAsDouble(), 0.001);
        assertEquals("我的特权：SVIP2", ((TextView) mine.findViewById(R.id.mine_grade)).getText().toString());
    }

    private static View mine(MainActivity main) {
        // The fragment is looked up by a tag equal to its class name.
        return main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
    }

    private static CommonTabLayout tabs(MainActivity main) {
        return main.findViewById(R.id.android_tab);
    }

    private static View popup() {
        // Returns the decor view of the latest dialog so Ui.click searches the popup's views.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
