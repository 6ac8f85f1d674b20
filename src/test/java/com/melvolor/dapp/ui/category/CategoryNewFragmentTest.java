/*
 * Tests CategoryNewFragment hosted on its own through Ui.host, so no MainActivity or log-in screen
 * is involved. The fragment loads three rows without a pull; row 1 nests the category types, and
 * row 2 holds hot entries. One type opens the wallet list, and a hot image starts a screen for the
 * 区块链游戏 category.
 */
package com.melvolor.dapp.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.bean.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryNewFragmentTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void theNewCategoryPageLoadsTheCategoriesAndOpensThem() {
        CategoryNewFragment category = new CategoryNewFragment();
        FragmentActivity host = Ui.host(category);
        RecyclerView list = category.getView().findViewById(R.id.common_recycler);
        // No pull-down is done here, so three rows must appear from the fragment's first load
        // alone.
        Ui.until(() -> list.getAdapter().getItemCount() == 3);
        List<String> rows = Ui.rows(list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("联系我们", "交易所", "EOS专区", "区块链游戏")));

        // Row 1 nests its own recycler of types; its second item is expected to open the wallets
        // list.
        RecyclerView types = Ui.row(list, 1).findViewById(R.id.item_recycler);
        Ui.row(types, 1).performClick();
        Activity wallets = Ui.next(host);
        Ui.until(() -> Ui.find(wallets, "灯塔钱包") != null);

        Ui.row(list, 2).findViewById(R.id.item_img3).performClick();
        // getNextStartedActivity removes the intent from the queue, and nothing is opened from it
        // afterwards; only its Category is checked.
        Category hot = (Category) shadowOf(host).getNextStartedActivity().getSerializableExtra("actionEntity");
        assertEquals("区块链游戏", hot.getName());
    }
}
