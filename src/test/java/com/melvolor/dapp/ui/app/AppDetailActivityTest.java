/*
 * Robolectric tests for the app detail screen reached from a category list. Each test starts from
 * openDetail, which opens the list for a category type, taps an app by its name and returns the
 * detail screen once its recycler holds five rows. The tests then check, on the same app, the
 * rows' texts, the screenshot count, the intro toggle and the recommendation link. They also cover
 * posting a review as a guest and as a logged-in user, paging through all reviews, and sharing the
 * app's link with and without a share target.
 */
package com.melvolor.dapp.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.bean.Category;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The qualifiers fix a 360x640dp xhdpi screen, so the rows laid out, and so found by index, are
 * the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppDetailActivityTest {

    /**
     * Runs before each test, so every test body starts from what Ui.begin leaves behind.
     */
    @Before
    public void setUp() {
        Ui.begin();
    }

    /** Opens a category's list as the 分类 tab does and taps the app's row. */
    public static AppDetailActivity openDetail(int type, String name) {
        // Only type varies between calls; the names and drawable in this Category are fixed, so
        // the type alone decides which apps the list loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class)
                .putExtra("actionEntity", new Category("分类", "Category", R.drawable.category_trade, type));
        AppListActivity list = Ui.open(AppListActivity.class, intent);
        // The row is tapped only after its name can be found, because the list fills after the
        // activity has opened.
        Ui.until(() -> Ui.find(list, name) != null);
        Ui.click(list, name);
        AppDetailActivity detail = (AppDetailActivity) Ui.next(list);
        RecyclerView rows = detail.findViewById(R.id.app_recycler);
        // Five rows is the count the tests rely on, since they read rows 1 to 4 by index: shots,
        // intro, review box and recommendations.
        Ui.until(() -> rows.getAdapter().getItemCount() == 5);
        return detail;
    }

    @Test
    public void detailShowsAppShotsIntroReviewsAndRecommendations() {
        // Category type 1 holds 链星交易所, which every test in this class opens.
        AppDetailActivity detail = openDetail(1, "链星交易所");
        RecyclerView rows = detail.findViewById(R.id.app_recycler);
        List<String> words = Ui.rows(rows);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("链星交易所", "老牌数字资产交易平台", "20", "32.5", "5210",
                "推荐给朋友了。", "安全性高。", "希望多搞活动。", "矿工老陈")));
        // The full list holds this older review, as the paging test shows, so its absence here
        // proves the detail screen trims reviews to the newest three.
        assertFalse("only the three newest reviews", words.contains("用了一年没出过问题。"));
        // Row 1 nests its own recycler for the screenshots, so the count is read from that inner
        // adapter.
        RecyclerView shots = Ui.row(rows, 1).findViewById(R.id.item_recycler);
        assertEquals(3, shots.getAdapter().getItemCount());

        // Row 2 starts collapsed; a click on its item_img expands it, and only then is the full
        // intro text, with its trailing newline, expected to be found.
        View intro = Ui.row(rows, 2);
        ExpandableLayout expand = intro.findViewById(R.id.item_expand);
        assertFalse(expand.isExpanded());
        intro.findViewById(R.id.item_img).performClick();
        assertTrue(expand.isExpanded());
        assertNotNull(Ui.find(intro, "支持币币交易、法币交易与合约交易，7x24小时客服。\n"));

        // The recommendation's text joins the app name and its reward with a newline, so the
        // search must match that whole string.
        View recommend = Ui.row(rows, 4);
        assertTrue(Ui.shown(recommend).toString(), Ui.shown(recommend).contains("蓝鲸交易所\n送15TTP"));
        Ui.click(recommend, "蓝鲸交易所\n送15TTP");
        // Tapping a recommendation opens a second AppDetailActivity, whose content loads later,
        // hence the wait for its description.
        AppDetailActivity other = (AppDetailActivity) Ui.next(detail);
        Ui.until(() -> Ui.find(other, "低手续费的现货交易所") != null);
    }

    /** An empty review is refused; a guest is refused by the stand-in; a user's review leads the paged list of all. */
    @Test
    public void postReviewThenReadAllPaged() {
        AppDetailActivity detail = openDetail(1, "链星交易所");
        RecyclerView rows = detail.findViewById(R.id.app_recycler);
        // Row 3 is the review box; with no text typed, the send button is refused at once with
        // 请输入评价内容.
        View box = Ui.row(rows, 3);
        box.findViewById(R.id.item_send).performClick();
        assertEquals("请输入评价内容", Ui.toast());
        ((EditText) box.findViewById(R.id.item_input)).setText("游客的评价");
        box.findViewById(R.id.item_send).performClick();
        // The guest's refusal is checked through untilToast, while the empty-text refusal above is
        // read at once.
        Ui.untilToast("请先登录");

        Ui.login(Ui.PHONE, Ui.PASSWORD);
        // The box is fetched again after logging in, so the input and click go to the view now
        // bound at position 3.
        box = Ui.row(rows, 3);
        ((EditText) box.findViewById(R.id.item_input)).setText("出入金很顺畅");
        box.findViewById(R.id.item_send).performClick();
        Ui.untilToast("评价成功，后台积极审核中");

        // 更多 > in the review box opens AppEvaluateActivity, whose first page is expected to hold
        // exactly 10 rows with the new review first.
        Ui.click(box, "更多 >");
        AppEvaluateActivity all = (AppEvaluateActivity) Ui.next(detail);
        RecyclerView list = all.findViewById(R.id.evaluate_recycler);
        Ui.until(() -> list.getAdapter().getItemCount() == 10);
        List<String> first = Ui.shown(Ui.row(list, 0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("链上老王", "出入金很顺畅")));
        SmartRefreshLayout refresh = all.findViewById(R.id.evaluate_refresh);
        // Pulling up requests the next page; a count above 10 shows it was appended, and the last
        // row must then be the oldest review 充值很快，好评。.
        Ui.pullUp(refresh);
        Ui.until(() -> list.getAdapter().getItemCount() > 10);
        int count = list.getAdapter().getItemCount();
        assertTrue(Ui.shown(Ui.row(list, count - 1)).contains("充值很快，好评。"));
    }

    /** A guest's review on the list of all reviews is refused and stays in the box. */
    @Test
    public void guestReviewOnAllReviewsIsRefused() {
        AppDetailActivity detail = openDetail(1, "链星交易所");
        Ui.click(Ui.row(detail.findViewById(R.id.app_recycler), 3), "更多 >");
        AppEvaluateActivity all = (AppEvaluateActivity) Ui.next(detail);
        // The text is typed into the full list's own input, not the detail screen's box.
        Ui.type(all, R.id.evaluate_input, "游客的评价");
        Ui.click(all, "发送");
        // The toast is awaited before it is compared, so the equality check never runs against a
        // null toast.
        Ui.until(() -> Ui.toast() != null);
        assertEquals("请先登录", Ui.toast());
        // After the refusal the typed text is still in the input, so a guest can log in and send
        // it without typing it again.
        assertEquals("游客的评价", ((EditText) all.findViewById(R.id.evaluate_input)).getText().toString());
    }

    /** The share sheet gets the app's link; without an app to take it the share fails. */
    @Test
    public void shareAppLink() {
        AppDetailActivity detail = openDetail(1, "链星交易所");
        // android_action1 opens the share sheet; with no app able to take the share yet, choosing
        // 微信 ends in 分享失败.
        detail.findViewById(R.id.android_action1).performClick();
        Ui.click(detail, "微信");
        assertEquals("分享失败", Ui.toast());

        // Once Ui.shareTarget has run, choosing QQ succeeds, and the started chooser wraps the
        // send intent in EXTRA_INTENT.
        Ui.shareTarget();
        detail.findViewById(R.id.android_action1).performClick();
        Ui.click(detail, "QQ");
        assertEquals("分享成功", Ui.toast());
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app name, a download line and the link, whose type=1 matches the
        // category type passed to openDetail.
        assertEquals("链星交易所\n打开链接即可下载App\nhttp://www.share.example/new/index.html?softwareId=1&type=1",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Once a target is picked the sheet is gone, so QQ can no longer be found on the screen.
        assertNull(Ui.find(detail, "QQ"));
    }
}
