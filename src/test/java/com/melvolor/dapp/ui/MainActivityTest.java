package com.melvolor.dapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void startsOnHomeWithFiveTabsAndTheFeed() {
        MainActivity main = Ui.open(MainActivity.class);
        List<String> words = Ui.shown(main);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("首页", "资讯", "分类", "交易", "我的")));
        RecyclerView feed = main.findViewById(R.id.home_recycler);
        Ui.until(() -> feed.getAdapter().getItemCount() > 0);
        List<String> rows = Ui.rows(feed);
        System.out.println(rows);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("综合推荐", "入门必备", "热门交易所", "主流钱包", "应用工具", "出众新锐")));
    }
}
