/*
 * Tests the 资讯 page of MainActivity. Its 快讯 stream pages with date header rows between items, and
 * 直通车 switches to a second stream of four news on four days. Each item opens a WebActivity whose
 * URL comes from BhomeFragment.createUrl with the stream's number. 币友圈 and the add button show a
 * coming-soon toast, and for a guest the add button first leads through the log-in screen.
 */
package com.melvolor.dapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.bean.Web;
import com.melvolor.dapp.ui.MainActivity;
import com.melvolor.dapp.ui.WebActivity;
import com.melvolor.dapp.ui.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BhomeFragmentTest {

    /**
     * Matches a date header such as 2020-01-02 followed by a space and at least one more
     * character; item rows do not match.
     */
    private static final String DAY = "\\d{4}-\\d{2}-\\d{2} .+";

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void theNewsTabPagesItsStreamsUnderDatesAndOpensARow() {
        MainActivity main = Ui.open(MainActivity.class);
        shadowOf(main).getNextStartedActivity();  // the log-in screen a guest is sent to at launch
        Ui.click(main, "资讯");
        // Fragment index 1 is the 资讯 page.
        View page = main.getFragments()[1].getView();
        RecyclerView list = page.findViewById(R.id.home_recycler);
        Ui.until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("头条宝", ((android.widget.TextView) page.findViewById(R.id.home_title)).getText().toString());
        // Only growth after the pull-up is asserted, so the first page's size is kept instead of a
        // fixed count.
        int firstPage = list.getAdapter().getItemCount();
        Ui.pullUp(page.findViewById(R.id.home_refresh));
        Ui.until(() -> list.getAdapter().getItemCount() > firstPage);
        List<String> rows = Ui.rows(list);
        // Row 0 is a date header, so row 1 is the first news item, which is the one clicked below.
        assertTrue(rows.get(0), rows.get(0).matches(DAY));
        assertTrue(rows.toString(), rows.contains("头条宝签到活动开启") && rows.contains("比特币算力创历史新高"));
        Ui.row(list, 1).performClick();
        Web web = (Web) started(main, WebActivity.class).getSerializableExtra("actionEntity");
        assertEquals("快讯", web.getTitle());
        // Stream number 1 is used for 快讯, while the 直通车 stream below builds its URLs with 2.
        assertEquals(BhomeFragment.createUrl(web.getId(), 1), web.getUrl());

        Ui.click(main, "直通车");
        Ui.until(() -> Ui.rows(list).contains("深度：交易所储备证明"));
        rows = Ui.rows(list);
        // After the switch, row 0 is again a date header and row 1 is the first 直通车 item.
        assertTrue(rows.toString(), rows.get(0).matches(DAY) && rows.get(1).equals("深度：交易所储备证明"));
        assertEquals(8, list.getAdapter().getItemCount());  // four news, each on its own day
        Ui.row(list, 1).performClick();
        web = (Web) started(main, WebActivity.class).getSerializableExtra("actionEntity");
        assertEquals("直通车", web.getTitle());
        assertEquals(BhomeFragment.createUrl(16, 2), web.getUrl());

        Ui.click(main, "币友圈");
        assertEquals("敬请期待.....", Ui.toast());

        // A guest is refused with a toast and sent to LoginActivity; after a successful log-in the
        // same button shows the coming-soon toast instead.
        page.findViewById(R.id.news_add).performClick();
        assertEquals("请登录后再试", Ui.toast());
        Activity login = Ui.next(main);
        assertTrue(login instanceof LoginActivity);
        Ui.type(login, R.id.login_phone, Ui.PHONE);
        Ui.type(login, R.id.login_password, Ui.PASSWORD);
        login.findViewById(R.id.login_submit).performClick();
        // login::isFinishing turns true once the log-in screen closes itself after a successful
        // submit.
        Ui.until(login::isFinishing);
        page.findViewById(R.id.news_add).performClick();
        assertEquals("敬请期待.....", Ui.toast());
    }

    /**
     * Takes the next started intent off the queue and checks its target class; if nothing was
     * started the intent is null and the test fails.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
