/*
 * Robolectric tests for the 设置 screen and what it opens: login and trade password changes, the
 * push switch, cache clearing, the version entry and logout. mine and open are public because
 * InfoActivityTest and MineScreensTest call them too. mine brings MainActivity to 我的 and logs in,
 * and open clicks a view of MainActivity and returns the activity that click started. Password
 * screens are filled through submit, and server outcomes are awaited as toasts before the stored
 * record is checked.
 */
package com.melvolor.dapp.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.event.MineEvent;
import com.melvolor.dapp.ui.MainActivity;
import com.melvolor.dapp.ui.account.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 我的 -> 设置 and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    /** Opens 我的, logs in and waits for the profile that 我的 reloads (the settings read it). */
    public static MainActivity mine(String phone) {
        MainActivity main = Ui.open(MainActivity.class);
        // 我的 is selected before login.
        Ui.click(main, "我的");
        Ui.login(phone, Ui.PASSWORD);
        // Comparing the phone, not just checking for a user, makes the wait end only for the
        // account just logged in.
        Ui.until(() -> Dapp.getCurrentUser() != null && phone.equals(Dapp.getCurrentUser().getUserPhone()));
        return main;
    }

    /** Clicks a view of 我的 and opens the screen it starts. */
    public static Activity open(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idle runs between the click and Ui.next so the activity the click starts is taken.
        Ui.idle();
        return Ui.next(main);
    }

    /**
     * Fills the old password and both new fields on a modify screen, submits, then runs idle.
     */
    private static void submit(Activity screen, String old, String new1, String new2) {
        Ui.type(screen, R.id.modify_old, old);
        Ui.type(screen, R.id.modify_new1, new1);
        Ui.type(screen, R.id.modify_new2, new2);
        screen.findViewById(R.id.modify_submit).performClick();
        Ui.idle();
    }

    @Test
    public void changesTheLoginPassword() {
        Activity setting = open(mine(Ui.PHONE), R.id.mine_setting);
        Ui.click(setting, "登陆密码");
        Activity modify = Ui.next(setting);
        // Mismatched new passwords give a toast that is read at once, with no wait.
        submit(modify, Ui.PASSWORD, "abc111", "abc222");
        assertEquals("两次输入的新密码不相同", Ui.toast());
        // A wrong old password is refused with a toast that is awaited.
        submit(modify, "wrong", "abc111", "abc111");
        Ui.untilToast("原密码错误");
        submit(modify, Ui.PASSWORD, "abc111", "abc111");
        Ui.untilToast("密码修改成功");
        // A successful change finishes the screen and stores abc111 as passWord.
        assertTrue(modify.isFinishing());
        assertEquals("abc111", Backend.user("10000001").get("passWord").getAsString());
    }

    @Test
    public void setsThenChangesTheTradePassword() {
        MainActivity main = mine("13800000003");
        Activity setting = open(main, R.id.mine_setting);
        Ui.click(setting, "交易密码");
        Activity set = Ui.next(setting);
        // An account with no trade password gets the 设置交易密码 variant.
        assertNotNull(Ui.find(set, "设置交易密码"));
        submit(set, Ui.PASSWORD, "111222", "111222");
        Ui.untilToast("交易密码设置成功!去实名认证");
        // After setting the trade password, the screen starts InfoActivity.
        assertEquals(InfoActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // The stored trade password must be non-empty before 交易密码 is clicked again, which then
        // opens the 修改交易密码 variant.
        Ui.until(() -> !Dapp.getReceivables().getTranPassword().isEmpty());

        Ui.click(setting, "交易密码");
        Activity change = Ui.next(setting);
        Ui.until(() -> Ui.find(change, "修改交易密码") != null);
        submit(change, "111222", "333444", "333444");
        Ui.until(change::isFinishing);
        assertEquals("333444", Backend.user("10000003").get("tranPassword").getAsString());
    }

    @Test
    public void pushIsKeptByTheServerAndCacheIsCleared() throws IOException {
        // Glide outlives a test, so its cache folder may be an earlier test's
        File dir = Glide.getPhotoCacheDir(Glide.get(Dapp.getContext()).getContext());
        // A 4096-byte file in Glide's cache folder gives the cache clear something to delete.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.0"))) {
            out.write(new byte[4096]);
        }
        MainActivity main = mine(Ui.PHONE);
        Activity setting = open(main, R.id.mine_setting);
        // find returns the first SwitchButton under the decor view.
        SwitchButton push = find(setting.getWindow().getDecorView());
        // Push starts on; turning it off must store 2 in the record's push field.
        assertTrue(push.isChecked());
        push.performClick();
        Ui.untilToast("关闭推送成功");
        assertEquals(2, Backend.user("10000001").get("push").getAsInt());

        // Posting MineEvent reloads the profile; push must read 2 on the current user before 设置 is
        // opened again, so the new screen starts unchecked.
        EventBus.getDefault().post(new MineEvent());
        Ui.until(() -> Dapp.getCurrentUser().getPush() == 2);
        Activity again = open(main, R.id.mine_setting);
        assertFalse(find(again.getWindow().getDecorView()).isChecked());

        // Clearing shows its toast, then 暂无缓存, and the seeded file must be deleted.
        Ui.click(again, "清理缓存");
        assertEquals("缓存清理完毕", Ui.toast());
        assertNotNull(Ui.find(again, "暂无缓存"));
        Ui.until(() -> !new File(dir, "cached.0").exists());
    }

    @Test
    public void newerVersionOpensVersionInfoAndLogOutGuardsTheNextAction() {
        MainActivity main = mine(Ui.PHONE);
        Activity setting = open(main, R.id.mine_setting);
        // Clicking the shown newer version 2.0.0 starts VersionActivity.
        Ui.click(setting, "2.0.0");
        assertEquals(VersionActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Logging out finishes 设置 and starts LoginActivity.
        Ui.click(setting, "退出登录");
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // After logout, mine_setting on 我的 toasts 请登录后再试, and the application starts
        // LoginActivity.
        main.findViewById(R.id.mine_setting).performClick();
        assertEquals("请登录后再试", Ui.toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(Dapp.instance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushToggleRefusedByTheServerTurnsBack() {
        Activity setting = open(mine(Ui.PHONE), R.id.mine_setting);
        Backend.reset();   // the server no longer knows the session
        // The refused toggle must show 请先登录 and leave the switch checked.
        find(setting.getWindow().getDecorView()).performClick();
        Ui.untilToast("请先登录");
        assertTrue(find(setting.getWindow().getDecorView()).isChecked());
    }

    /** 设置 opened while logged in before 我的 loaded the profile and the version info. */
    @Test
    public void opensBeforeTheProfileAndVersionAreLoaded() {
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Activity setting = Ui.open(SettingActivity.class);
        // Without loaded version info the screen shows 已是最新版本, and user ID 10000001 still appears.
        assertNotNull(Ui.find(setting, "已是最新版本"));
        assertNotNull(Ui.find(setting, "10000001"));
    }

    /**
     * Depth-first search in pre-order: returns the view itself if it is a SwitchButton, else the
     * first match among its children, or null when there is none.
     */
    private static SwitchButton find(View view) {
        if (view instanceof SwitchButton) return (SwitchButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchButton found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
