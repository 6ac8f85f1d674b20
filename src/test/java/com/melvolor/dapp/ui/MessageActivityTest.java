/*
 * Tests the messages list reached from the 我的 tab. The list must hold three rows covering a trade
 * alert and a system notice. Clearing them through a confirm dialog must empty both this screen
 * and a freshly opened one. The second test clears from another MessageActivity and expects a pull
 * to refresh on the first to drop its stale rows.
 */
package com.melvolor.dapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.mine.SettingActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The messages screen from 我的: both kinds of row, and 清空. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void showsBothKindsOfMessageThenClearsThem() {
        MainActivity main = SettingActivityTest.mine(Ui.PHONE);
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // The MineFragment is found by type among the manager's fragments, and its action view
            // is clicked to open the messages screen.
            if (tab instanceof com.melvolor.dapp.ui.mine.MineFragment) tab.getView().findViewById(R.id.android_action1).performClick();
        }
        Activity messages = Ui.next(main);
        RecyclerView list = messages.findViewById(R.id.android_recycler);
        // Exactly three items are awaited, and the row texts must include both titles with their
        // bodies.
        Ui.until(() -> list.getAdapter().getItemCount() == 3);
        List<String> rows = Ui.rows(list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("交易提醒", "您的买单T202506050014已被匹配，请尽快付款。",
                "系统公告", "交易中心已上线，欢迎体验。")));

        Ui.click(messages, "清空");
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        Ui.until(() -> list.getAdapter().getItemCount() == 0);
        // Once cleared, 清空 is gone. A newly opened MessageActivity must show its empty view with
        // no items, so the clear outlasts this screen.
        assertNull(Ui.find(messages, "清空"));
        Activity again = Ui.open(MessageActivity.class);
        Ui.until(() -> again.findViewById(R.id.android_empty).isShown());
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.android_recycler)).getAdapter().getItemCount());
    }

    /** Messages cleared on another screen: a pull to refresh here drops the old rows. */
    @Test
    public void pullToRefreshDropsMessagesClearedElsewhere() {
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Activity first = Ui.open(MessageActivity.class);
        RecyclerView list = first.findViewById(R.id.android_recycler);
        Ui.until(() -> list.getAdapter().getItemCount() == 3);
        Activity other = Ui.open(MessageActivity.class);
        Ui.until(() -> Ui.find(other, "清空") != null);
        Ui.click(other, "清空");
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        Ui.until(() -> Ui.find(other, "清空") == null);

        // first still lists three rows until it is refreshed. The pull must replace them rather
        // than merge, leaving zero items and the empty view shown.
        Ui.pullDown(first.findViewById(R.id.android_refresh));
        Ui.until(() -> first.findViewById(R.id.android_empty).isShown());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
