/*
 * Robolectric tests for the screens 我的 opens: the TTP and pond ledgers, the referral team, the
 * invite poster, version update and download, feedback, TTP exchange, and two screens started
 * directly. Most tests log in through SettingActivityTest.mine and open a screen by clicking a
 * view of 我的. List screens are read through rows, which waits for an exact item count and then
 * returns the list's texts. Outcomes are checked against shown texts, started intents, the
 * downloaded file, the QR bitmap decoded with ZXing and the stored user records.
 */
package com.melvolor.dapp.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.okserver.OkDownload;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.Backend;

/** The lists, invite and version screens 我的 opens, and the ones nothing opens yet (started directly). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineScreensTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    /**
     * Returns the list's texts once the adapter holds exactly count items; the indexes used below
     * count texts, not rows, so a two-row list is read at index 2.
     */
    private static List<String> rows(Activity list, int count) {
        RecyclerView recycler = list.findViewById(R.id.android_recycler);
        Ui.until(() -> recycler.getAdapter().getItemCount() == count);
        return Ui.rows(recycler);
    }

    @Test
    public void ledgersListTheEntriesWithPlusAndMinus() {
        MainActivity main = SettingActivityTest.mine(Ui.PHONE);
        List<String> ttp = rows(SettingActivityTest.open(main, R.id.mine_left), 10);
        // Index 0 is the first entry's title, and index 2 a signed amount with six decimals.
        assertEquals("出售TTP", ttp.get(0));
        assertEquals("- 330.000000", ttp.get(2));
        assertTrue(ttp.toString(), ttp.contains("+ 25.000000"));
        // mine_right opens the second ledger, which must hold 3 entries.
        List<String> pond = rows(SettingActivityTest.open(main, R.id.mine_right), 3);
        assertEquals("邀请好友", pond.get(0));
        assertEquals("+ 10.000000", pond.get(2));
    }

    @Test
    public void teamListsReferralsWithTheirCountsAndOpensTheirTeams() {
        MainActivity main = SettingActivityTest.mine(Ui.PHONE);
        Activity team = SettingActivityTest.open(main, R.id.mine_my_team);
        assertNotNull(Ui.find(team, "直推用户"));
        List<String> rows = rows(team, 3);
        // Each referral shows its name with its ID in brackets, and its grade.
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("矿工老陈(10000005)", "SVIP3", "币圈小李(10000002)", "SVIP1")));
        // The direct-referral counts differ per row, 1 for one referral and 0 for another.
        Ui.until(() -> Ui.find(team, "直推人数: 1 人") != null && Ui.find(team, "直推人数: 0 人") != null);

        // Clicking a referral opens that referral's own team, titled with the name and holding one
        // row.
        Ui.click(team, "币圈小李(10000002)");
        Activity next = Ui.next(team);
        assertNotNull(Ui.find(next, "币圈小李的直推"));
        assertTrue(rows(next, 1).contains("微信用户赵(10000004)"));
    }

    @Test
    public void invitePosterShowsTheQrAndCodeThenShares() throws Exception {
        MainActivity main = SettingActivityTest.mine(Ui.PHONE);
        Activity friend = SettingActivityTest.open(main, R.id.mine_friend);
        // The QR view must hold a BitmapDrawable, since its bitmap is read directly.
        Bitmap qr = ((BitmapDrawable) ((ImageView) friend.findViewById(R.id.friend_code)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The bitmap must decode as a QR code carrying the registration URL with code DAPP01.
        assertEquals("http://reg.dapp.example/api/reg/index.html?code=DAPP01", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        Ui.shareTarget();
        Ui.click(friend, "立即邀请");
        // 立即邀请 must show the share panel before the 微信 button on it is clicked.
        assertEquals(View.VISIBLE, friend.findViewById(R.id.share_container).getVisibility());
        friend.findViewById(R.id.share_we).performClick();
        assertEquals("分享成功", Ui.toast());
        // The wrapped send intent in EXTRA_INTENT must carry a PNG.
        Intent send = shadowOf(friend).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
    }

    @Test
    public void versionInfoDownloadsThenInstalls() throws Exception {
        // OkDownload outlives a test: point its folder at this test's storage.
        OkDownload.getInstance().setFolder(new File(Environment.getExternalStorageDirectory(), "download").getPath());
        MainActivity main = SettingActivityTest.mine(Ui.PHONE);
        Activity setting = SettingActivityTest.open(main, R.id.mine_setting);
        Ui.click(setting, "版本更新");
        Activity version = Ui.next(setting);
        // The version screen shows the version and the multi-line change notes exactly.
        assertNotNull(Ui.find(version, "2.0.0"));
        assertNotNull(Ui.find(version, "1. 新增交易中心\n2. 修复已知问题"));
        TextView update = version.findViewById(R.id.version_update);
        assertEquals("立即更新", update.getText().toString());
        // Read before the main looper runs: a quick download may already show 安装 after it.
        update.performClick();
        // Right after the click the button reads 等待中.
        assertEquals("等待中", update.getText().toString());
        // The button reads 安装 once the download has finished.
        Ui.until(() -> "安装".equals(update.getText().toString()));
        // Finishing the download must start an ACTION_VIEW intent with the APK MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK must be non-empty in the folder set at the start of this test.
        assertTrue(new File(OkDownload.getInstance().getFolder(), "dapp-2.0.0.apk").length() > 0);
    }

    @Test
    public void feedbackAndExchangeAreSubmittedAndListed() {
        // Logs in without MainActivity, then opens the screens directly.
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Activity feedback = Ui.open(FeedbackActivity.class);
        Ui.type(feedback, R.id.feedback_input, "下载按钮没反应");
        feedback.findViewById(R.id.feedback_submit).performClick();
        Ui.untilToast("反馈成功");
        Ui.click(feedback, "反馈记录");
        // The feedback list must hold two entries: the new text first, then 待处理 at index 2, with
        // an 已处理 entry also present.
        List<String> rows = rows(Ui.next(feedback), 2);
        assertEquals("下载按钮没反应", rows.get(0));
        assertEquals("待处理", rows.get(2));
        assertTrue(rows.toString(), rows.contains("已处理"));

        Activity change = Ui.open(ChangeActivity.class);
        // The exchange notes must appear exactly, line breaks included.
        Ui.until(() -> ((TextView) change.findViewById(R.id.change_content)).getText().toString()
                .equals("兑换说明\nTTP可兑换到您的钱包地址，后台审核后到账\n\n兑换比例\n1 TTP = 1 积分"));
        // Exchanging 5000 is refused with TTP不足.
        Ui.type(change, R.id.change_path, "0xabc");
        Ui.type(change, R.id.change_num, "5000");
        change.findViewById(R.id.change_ok).performClick();
        Ui.untilToast("TTP不足");
        // Both fields are typed again, so the second try does not rely on what the refused attempt
        // left in them.
        Ui.type(change, R.id.change_path, "0xabc");
        Ui.type(change, R.id.change_num, "50");
        change.findViewById(R.id.change_ok).performClick();
        // A successful exchange shows a dialog.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The stored balance must read 2950 after the 50 TTP exchange.
        assertEquals(2950, Backend.user("10000001").get("candyNum").getAsInt());
        Ui.click(change, "兑换历史");
        rows = rows(Ui.next(change), 2);
        // The history's first text is 待审核, and the list also holds +50 with 0xabc and an 已审核 entry
        // of +100.
        assertEquals("待审核", rows.get(0));
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("+50", "0xabc", "已审核", "+100")));
    }

    @Test
    public void ttpExplanationAndReferralListShowTheStandInsData() {
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Activity dast = Ui.open(DastActivity.class);
        // The explanation text must match exactly, line breaks included.
        Ui.until(() -> ((TextView) dast.findViewById(R.id.dast_content)).getText().toString()
                .equals("如何获得TTP\n签到、下载应用、分享资讯都可获得TTP\nTTP如何使用\nTTP可用于升级VIP和在交易中心交易"));
        // UpVipActivity must list 3 entries, among them the IDs 10000002, 10000003 and 10000005.
        List<String> rows = rows(Ui.open(UpVipActivity.class), 3);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("10000002", "10000003", "10000005")));
    }
}
