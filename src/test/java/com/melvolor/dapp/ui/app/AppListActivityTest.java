/*
 * Walks one path through the app lists in a single Robolectric test. From the home feed the 热门交易所
 * section's more button opens an AppListActivity that pages its 12 exchanges as 10 and then 2. A
 * row opens a detail screen, and the 分类 tab's 钱包 entry opens a second list with four wallets.
 */
package com.melvolor.dapp.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppListActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    /** Home "更多" of 热门交易所: 12 exchanges come 10 then 2; a row opens its detail; 分类 opens a category's list. */
    @Test
    public void moreListPagesByTenAndRowOpensDetail() {
        MainActivity main = Ui.open(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.home_recycler);
        Ui.until(() -> feed.getAdapter().getItemCount() > 0);
        View more = null;
        // Scans the feed rows in order and keeps the more button of the first row titled 热门交易所; if
        // no row matches, more stays null and the click below fails the test.
        for (int i = 0; more == null && i < feed.getAdapter().getItemCount(); i++) {
            View row = Ui.row(feed, i);
            if (Ui.find(row, "热门交易所") != null) more = row.findViewById(R.id.item_more);
        }
        more.performClick();
        AppListActivity list = (AppListActivity) Ui.next(main);
        RecyclerView rows = list.findViewById(R.id.android_recycler);
        // The first page must be exactly 10 rows; after the pull-up the count of 12 shows the last
        // 2 were appended.
        Ui.until(() -> rows.getAdapter().getItemCount() == 10);
        // The name is read from the activity's adapter bean rather than from a view, so the check
        // does not depend on row layout.
        assertEquals("链星交易所", list.getAdapter().getItem(0).getSoftwareName());
        SmartRefreshLayout refresh = list.findViewById(R.id.android_refresh);
        Ui.pullUp(refresh);
        Ui.until(() -> rows.getAdapter().getItemCount() == 12);
        Ui.click(Ui.row(rows, 0), "链星交易所");
        Activity detail = Ui.next(list);
        Ui.until(() -> Ui.find(detail, "老牌数字资产交易平台") != null);

        // The same MainActivity is reused: switching to 分类 and tapping 钱包 opens a new list,
        // unrelated to the exchanges list above.
        Ui.click(main, "分类");
        Ui.click(main, "钱包");
        AppListActivity wallets = (AppListActivity) Ui.next(main);
        Ui.until(() -> wallets.getAdapter().getItemCount() == 4);
        assertNotNull(Ui.find(wallets, "麒麟钱包"));
    }
}
