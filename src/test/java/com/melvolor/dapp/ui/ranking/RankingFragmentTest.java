/*
 * Drives the ranking screens under Robolectric against the test backend. The single-list
 * RankingFragment pages one list and reloads it when its tab changes. RankingNewFragment instead
 * keeps one child page per type in its fragments field, each with its own refresh layout and list.
 * Each test hosts the fragment and waits on the adapter count after every pull or tab click. It
 * then checks the first row's name, clicks a row and reads the Apps extra of the activity started
 * from the host.
 */
package com.melvolor.dapp.ui.ranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.bean.Apps;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankingFragmentTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void theRankingPagesItsTypesAndOpensAnApp() {
        RankingFragment ranking = new RankingFragment();
        FragmentActivity host = Ui.host(ranking);
        View page = ranking.getView();
        SmartRefreshLayout refresh = page.findViewById(R.id.ranking_refresh);
        RecyclerView list = page.findViewById(R.id.ranking_recycler);
        // A pull-down loads the first page, which holds 10 rows.
        Ui.pullDown(refresh);
        Ui.until(() -> list.getAdapter().getItemCount() == 10);
        CommonTabLayout tabs = page.findViewById(R.id.ranking_tab);
        assertEquals(Arrays.asList("推荐", "下载量", "飙升", "新锐"), Ui.shown(tabs));
        assertEquals("链星交易所", name(list, 0));
        Ui.pullUp(refresh);
        Ui.until(() -> list.getAdapter().getItemCount() == 20);
        // Pages are appended: the second pull reaches 20 and the third only 25, so the last page
        // is short and the ranking ends there.
        Ui.pullUp(refresh);
        Ui.until(() -> list.getAdapter().getItemCount() == 25);
        // Rank numbers count from one, so position 24 shows 25.
        assertEquals("25", ((android.widget.TextView) Ui.row(list, 24).findViewById(R.id.item_num)).getText().toString());

        Ui.click(tabs, "下载量");
        // The count alone would not prove the reload, so the wait also needs the first row to be
        // the downloads leader rather than the recommended one.
        Ui.until(() -> list.getAdapter().getItemCount() == 10 && "链盾钱包".equals(name(list, 0)));
        Ui.row(list, 0).performClick();
        // The row click passes the chosen app as a Serializable extra named actionEntity.
        assertEquals("链盾钱包", ((Apps) shadowOf(host).getNextStartedActivity().getSerializableExtra("actionEntity")).getSoftwareName());
    }

    @Test
    public void theNewRankingPagesEachTypeInItsOwnPage() {
        RankingNewFragment ranking = new RankingNewFragment();
        FragmentActivity host = Ui.host(ranking);
        RecyclerView recommended = list(ranking, 0);
        Ui.until(() -> recommended.getAdapter().getItemCount() == 10);
        assertEquals("链星交易所", name(recommended, 0));
        Ui.pullUp(ranking.fragments.get(0).getView().findViewById(R.id.android_refresh));
        Ui.until(() -> recommended.getAdapter().getItemCount() == 20);

        Ui.click(ranking.getView().findViewById(R.id.ranking_tab), "下载量");
        RecyclerView downloads = list(ranking, 1);
        Ui.until(() -> downloads.getAdapter().getItemCount() == 10 && "链盾钱包".equals(name(downloads, 0)));
        Ui.row(downloads, 0).performClick();
        assertEquals("链盾钱包", ((Apps) shadowOf(host).getNextStartedActivity().getSerializableExtra("actionEntity")).getSoftwareName());
    }

    private static RecyclerView list(RankingNewFragment ranking, int page) {
        // A page's view exists only once its fragment has been created, so the helper waits for it
        // before looking up the list.
        Ui.until(() -> ranking.fragments.get(page).getView() != null);
        return ranking.fragments.get(page).getView().findViewById(R.id.android_recycler);
    }

    private static String name(RecyclerView list, int position) {
        return ((android.widget.TextView) Ui.row(list, position).findViewById(R.id.item_name)).getText().toString();
    }
}
