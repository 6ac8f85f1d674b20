/*
 * Checks the trade-order detail screen through the whole app. After logging in, it opens 交易 → 买单,
 * clicks 订单详情 on the row carrying a given order number, waits for the detail's four cards and
 * compares their texts. A matched order and a waiting order are opened in turn from the same list,
 * each detail being the activity MainActivity starts.
 */
package com.melvolor.dapp.ui.trade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TradeDetailActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    /** Opens the detail of one of the user's buy orders from its row under 交易 → 买单. */
    private static List<String> detailOf(MainActivity main, View trade, String orderNumber) {
        RecyclerView rows = trade.findViewById(R.id.home_recycler);
        // Waits for more than one row before scanning, so both buy orders used below are present.
        Ui.until(() -> rows.getAdapter().getItemCount() > 1);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = Ui.row(rows, i);
            // Every row is checked, so a number found in several rows would click each of their
            // detail buttons.
            if (Ui.find(row, orderNumber) != null) row.findViewById(R.id.order_details).performClick();
        }
        TradeDetailActivity detail = (TradeDetailActivity) Ui.next(main);
        RecyclerView cards = detail.findViewById(R.id.android_recycler);
        Ui.until(() -> cards.getAdapter().getItemCount() == 4);
        return Ui.rows(cards);
    }

    /** A matched order shows the seller's phone and payment accounts; a waiting one shows the buyer's own. */
    @Test
    public void orderCounterpartyAndAccountsByStatus() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Ui.until(() -> Dapp.getCurrentUser() != null);
        Ui.click(main, "交易");
        View trade = null;
        // trade stays null if no TradeFragment is attached, and the last one found wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof TradeFragment) trade = f.getView();
        Ui.click(trade, "买单");

        List<String> matched = detailOf(main, trade, "T202506050014");
        assertTrue(matched.toString(), matched.containsAll(Arrays.asList("待付款", "买入订单", "13800000002",
                "请上传转账截图", "李四", "li@pay.example", "li_wx")));
        // The matched order must show the seller's accounts, not fall back to the buyer's own.
        assertFalse(matched.contains("wang@pay.example"));

        List<String> waiting = detailOf(main, trade, "T202506050013");
        assertTrue(waiting.toString(), waiting.containsAll(Arrays.asList("待匹配", "13800000001", "等待卖家匹配", "取消交易",
                "王小明", "wang@pay.example", "wang_wx")));
    }
}
