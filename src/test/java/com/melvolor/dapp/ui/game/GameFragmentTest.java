/*
 * Tests GameFragment hosted on its own. After a pull-down the list shows type rows, game sections
 * and game names. The second game type opens a list filtered to that type, and row 4's more opens
 * a list with both games. In row 5's hot list, the first item starts a detail screen for 加密萌宠.
 */
package com.melvolor.dapp.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.bean.Apps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameFragmentTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void theGamePageLoadsItsSectionsAndOpensThem() {
        GameFragment game = new GameFragment();
        FragmentActivity host = Ui.host(game);
        RecyclerView list = game.getView().findViewById(R.id.common_recycler);
        // The sections load on a pull-down, so the list may not have rows until the refresh answer
        // arrives.
        Ui.pullDown(game.getView().findViewById(R.id.android_refresh));
        Ui.until(() -> list.getAdapter().getItemCount() > 0);
        List<String> rows = Ui.rows(list);
        // EOS专区 is searched for across the whole host screen, not in the list rows.
        assertTrue(Ui.find(host, "EOS专区") != null);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("交易所", "钱包", "应用", "休闲养成", "策略竞技",
                "小编推荐", "加密萌宠", "热门推荐", "链上三国")));

        // Row 2 nests the game types; the list opened from its second type must show 链上三国 and lack
        // 加密萌宠, which proves it is filtered by type.
        RecyclerView types = Ui.row(list, 2).findViewById(R.id.item_recycler);
        Ui.row(types, 1).performClick();
        Activity strategy = Ui.next(host);
        Ui.until(() -> Ui.find(strategy, "链上三国") != null);
        assertEquals(null, Ui.find(strategy, "加密萌宠"));

        // Row 4's more opens an unfiltered list, so both games must be present.
        Ui.row(list, 4).findViewById(R.id.item_more).performClick();
        Activity hot = Ui.next(host);
        Ui.until(() -> Ui.find(hot, "加密萌宠") != null && Ui.find(hot, "链上三国") != null);

        RecyclerView hotApps = Ui.row(list, 5).findViewById(R.id.item_recycler);
        Ui.row(hotApps, 0).findViewById(R.id.item_item1).performClick();
        // item_item1 in the first row of row 5's nested list starts a screen carrying an Apps
        // bean; only its name is checked.
        assertEquals("加密萌宠", ((Apps) shadowOf(host).getNextStartedActivity().getSerializableExtra("actionEntity")).getSoftwareName());
    }
}
