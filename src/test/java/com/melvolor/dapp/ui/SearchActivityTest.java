/*
 * Walks the search screen in one test. Hot apps appear as tags in a fixed order and open an app's
 * detail. A typed query opens AppListActivity with four matching apps, and the query then appears
 * in the history. Clearing the history goes through a dialog and still holds in a new
 * SearchActivity. The activity is built with an ActivityController so it can be paused and resumed
 * before the history is read.
 */
package com.melvolor.dapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.app.AppListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    /** Hot apps as tags open their detail; a search opens the result list and is kept in the history until cleared; 取消 leaves. */
    @Test
    public void hotTagsSearchAndHistory() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        ViewGroup hot = search.findViewById(R.id.search_hot);
        Ui.until(() -> hot.getChildCount() > 0);
        // assertEquals on the list checks the six names and also their order.
        assertEquals(Arrays.asList("链星交易所", "链盾钱包", "蓝鲸交易所", "极光交易所", "币价通", "加密萌宠"), Ui.shown(hot));
        Ui.click(hot, "链盾钱包");
        Activity detail = Ui.next(search);
        Ui.until(() -> Ui.find(detail, "多链去中心化钱包") != null);

        Ui.type(search, R.id.search_input, "钱包");
        Ui.click(search, "搜索");
        AppListActivity result = (AppListActivity) Ui.next(search);
        RecyclerView rows = result.findViewById(R.id.android_recycler);
        Ui.until(() -> rows.getAdapter().getItemCount() == 4);
        // Each of the four results must have 钱包 in its software name.
        for (int i = 0; i < 4; i++) assertTrue(result.getAdapter().getItem(i).getSoftwareName().contains("钱包"));
        // The search screen is paused and resumed, as when coming back from the results, before
        // its history is read. The only entry must then be the query just made.
        controller.pause().resume();
        ViewGroup history = search.findViewById(R.id.search_history);
        assertEquals(Collections.singletonList("钱包"), Ui.shown(history));
        Ui.click(history, "钱包");
        assertTrue(Ui.next(search) instanceof AppListActivity);

        search.findViewById(R.id.search_delete).performClick();
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空");
        assertEquals(0, history.getChildCount());
        SearchActivity again = Ui.open(SearchActivity.class);
        List<String> kept = Ui.shown((View) again.findViewById(R.id.search_history));
        assertTrue(kept.toString(), kept.isEmpty());
        // The input is emptied, and 取消 must then finish the screen.
        Ui.type(again, R.id.search_input, "");
        Ui.click(again, "取消");
        assertTrue(again.isFinishing());
    }
}
