/*
 * Tests the 分类 page inside MainActivity. Before any refresh the list shows the preset bilingual
 * names; after a pull-down it is replaced by 9 loaded rows, with the hot types first. Tapping an
 * English name starts a list for that category, and a hot type in row 0 opens the games list.
 */
package com.melvolor.dapp.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.bean.Category;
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
public class CategoryFragmentTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void pullingLoadsTheHotTypesAndCategoriesAndACategoryOpensItsApps() {
        MainActivity main = Ui.open(MainActivity.class);
        shadowOf(main).getNextStartedActivity();  // the log-in screen a guest is sent to at launch
        Ui.click(main, "分类");
        // Fragment index 2 is the 分类 page, and its view is used only after the tab has been
        // clicked.
        View page = main.getFragments()[2].getView();
        RecyclerView list = page.findViewById(R.id.common_recycler);
        List<String> rows = Ui.rows(list);
        // These are the texts shown before any load; after the refresh the singular Exchange
        // appears instead, which shows the rows were replaced.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("交易所", "Exchanges", "社群交流", "Community")));

        Ui.pullDown(page.findViewById(R.id.android_refresh));
        Ui.until(() -> list.getAdapter().getItemCount() == 9);
        rows = Ui.rows(list);
        // The first three texts are the three hot types, in this exact order.
        assertEquals(Arrays.asList("交易所", "钱包", "区块链游戏"), rows.subList(0, 3));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Exchange", "Wallet", "Community")));

        Ui.click(list, "Wallet");
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so the
        // wallet screen can still be opened from it below.
        Category wallet = (Category) shadowOf(main).peekNextStartedActivity().getSerializableExtra("actionEntity");
        assertEquals("钱包", wallet.getName());
        Activity wallets = Ui.next(main);
        Ui.until(() -> Ui.find(wallets, "灯塔钱包") != null);

        // category_text3 in row 0 is the third hot type, 区块链游戏, so the list it opens must show
        // 链上三国.
        Ui.row(list, 0).findViewById(R.id.category_text3).performClick();
        Activity games = Ui.next(main);
        Ui.until(() -> Ui.find(games, "链上三国") != null);
    }
}
