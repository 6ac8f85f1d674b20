/*
 * Tests the download button on the app detail and the ranking list against the Backend test server
 * and Robolectric's package manager. Every test starts logged in, so installs and web opens credit
 * the user that candy() reads. A download moves from 下载 through 等待中 to 安装, and on finishing it
 * stores a record, starts the installer and credits TTP. Once the package is installed with a
 * launcher activity, a fresh detail shows 打开 and starts that activity. Started intents are read
 * through nextStarted(), which skips those with other actions.
 */
package com.melvolor.dapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.dao.DaoUtil;
import com.melvolor.dapp.ui.app.AppDetailActivity;
import com.melvolor.dapp.ui.app.AppDetailActivityTest;
import com.melvolor.dapp.ui.ranking.RankingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadUtilTest {

    @Before
    public void setUp() {
        Ui.begin();
        Ui.login(Ui.PHONE, Ui.PASSWORD);
    }

    /**
     * Balance of the logged-in user as stored on the test server.
     */
    private static double candy() {
        return Backend.user("10000001").get("candyNum").getAsDouble();
    }

    private static Intent nextStarted(String action) {
        Intent intent;
        // Skipped intents are consumed, and null comes back once none with the action are left.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        return intent;
    }

    /** The download shows its progress, then 安装 (record kept, installer opened, TTP credited), then 打开 once installed. */
    @Test
    public void downloadInstallThenOpen() {
        // The app's download singleton outlives a test: its folder goes to this test's storage, as at start-up.
        OkDownload.getInstance().setFolder(new File(Environment.getExternalStorageDirectory(), "download").getPath());
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo apk = new PackageInfo();
        apk.packageName = "com.example.app1";
        apk.applicationInfo = new ApplicationInfo();
        apk.applicationInfo.packageName = apk.packageName;
        // Gives the downloaded app1.apk a package name, which the stored record then holds.
        pm.setPackageArchiveInfo(new File(OkDownload.getInstance().getFolder(), "app1.apk").getPath(), apk);
        AppDetailActivity detail = AppDetailActivityTest.openDetail(1, "链星交易所");
        TextView button = detail.findViewById(R.id.app_download);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // The click only queues the task, so the label changes at once.
        assertEquals("等待中", button.getText().toString());
        Ui.until(() -> "安装".equals(button.getText().toString()));
        assertEquals("com.example.app1", DaoUtil.findRecord("http://api-host.example:81/files/app1.apk").getPackageName());
        // The installer is opened with the APK MIME type once the download finishes.
        assertEquals("application/vnd.android.package-archive", nextStarted(Intent.ACTION_VIEW).getType());
        // The credit may arrive after the label changes, so the balance is polled.
        Ui.until(() -> candy() == 3020);

        // Installing the package and giving it a launcher activity lets the detail find a launch
        // intent for it.
        pm.installPackage(apk);
        ComponentName launcher = new ComponentName(apk.packageName, apk.packageName + ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, filter);
        // A new detail reads the install state afresh and shows 打开.
        TextView open = AppDetailActivityTest.openDetail(1, "链星交易所").findViewById(R.id.app_download);
        assertEquals("打开", open.getText().toString());
        open.performClick();
        assertEquals(launcher, nextStarted(Intent.ACTION_MAIN).getComponent());
    }

    /** A download whose list row was scrolled on to another app still keeps its record and opens the installer. */
    @Test
    public void downloadFinishedAfterItsRowShowsAnotherApp() {
        OkDownload.getInstance().setFolder(new File(Environment.getExternalStorageDirectory(), "download").getPath());
        RankingFragment ranking = new RankingFragment();
        Ui.host(ranking);
        RecyclerView list = ranking.getView().findViewById(R.id.ranking_recycler);
        Ui.pullDown(ranking.getView().findViewById(R.id.ranking_refresh));
        Ui.until(() -> list.getAdapter().getItemCount() == 10);
        Ui.pullUp(ranking.getView().findViewById(R.id.ranking_refresh));
        Ui.until(() -> list.getAdapter().getItemCount() == 20);
        View button = Ui.row(list, 1).findViewById(R.id.item_download);
        // The button carries the app it is bound to as a tag, which is how a click knows what to
        // download.
        Apps app = (Apps) button.getTag(R.id.tag_download);
        assertEquals("链盾钱包", app.getSoftwareName());
        button.performClick();
        Ui.rows(list);  // scrolls through the list, so the row's views are reused for others
        assertNotSame(app, button.getTag(R.id.tag_download));
        // The task is found by download path rather than by row, so it still finishes after the
        // row is rebound.
        Ui.until(() -> Progress.FINISH == DownloadUtil.getTask(app.getDownloadPath()).progress.status);
        assertNotNull(DaoUtil.findRecord(app.getDownloadPath()));
        assertEquals("application/vnd.android.package-archive", nextStarted(Intent.ACTION_VIEW).getType());
    }

    /** An iOS-only app and a non-http link are not online; a web-only app opens its site in the browser. */
    @Test
    public void notOnlineAndWebOnly() {
        TextView ios = AppDetailActivityTest.openDetail(1, "极光交易所").findViewById(R.id.app_download);
        assertEquals("未上线", ios.getText().toString());
        ios.performClick();
        assertEquals("App暂未上线", Ui.toast());
        // Clears the first toast so the next check reads only the second one.
        ShadowToast.reset();
        // An app whose link is not http also counts as not online.
        AppDetailActivityTest.openDetail(5, "区块记事本").findViewById(R.id.app_download).performClick();
        assertEquals("App暂未上线", Ui.toast());

        AppDetailActivity detail = AppDetailActivityTest.openDetail(3, "币价通");
        detail.findViewById(R.id.app_download).performClick();
        // The web-only app opens an activity that finishes at once after handing the site to the
        // browser.
        Activity web = Ui.next(detail);
        assertTrue(web.isFinishing());
        assertEquals("http://www.portal.example/site/app17.html", nextStarted(Intent.ACTION_VIEW).getDataString());
        // Opening the site also credits TTP, so the balance is polled.
        Ui.until(() -> candy() == 3005);
    }
}
