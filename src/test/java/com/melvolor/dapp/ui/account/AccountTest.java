/*
 * Drives the account screens end to end. It covers log-in validation, registration, WeChat log-in
 * with phone binding, setting a password after binding without one, resetting a forgotten password
 * with its 60-second code countdown, changing the bound phone, and passing a phone from
 * Forget1Activity to ForgetActivity. Verification codes are read from Backend.code for the phone
 * in use. seconds advances the main looper one second per step, and press clicks a view and then
 * runs Ui.idle. Several flows end by clearing the user with Dapp.setUser(null) and logging in
 * again, to show the new credentials reach the same account.
 */
package com.melvolor.dapp.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    /**
     * Phone number that the flows below register, bind or switch to; each test expects it to be
     * free at its start.
     */
    private static final String NEW_PHONE = "13900000009";

    /** Lets the given seconds pass, one at a time as the countdowns tick. */
    private static void seconds(int n) {
        // Each step moves the main looper's clock one second and runs what falls due. n calls
        // therefore move the countdown by n, from 60秒 to 59秒 after one call.
        for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Ui.idle();
    }

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void logInFromTheScreenIsLoginOpens() {
        // With no user signed in, Dapp.isLogin returns false, the next message equals its
        // argument, and LoginActivity is started. The test then opens LoginActivity with that same
        // intent.
        assertFalse(Dapp.isLogin("请登录后再试"));
        assertEquals("请登录后再试", Ui.toast());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Ui.open(LoginActivity.class, intent);

        // Rejections come in this order: an empty phone, then the seven-digit 1380000 as invalid,
        // then a wrong password. Afterwards the screen is still open and no token is stored.
        press(login, R.id.login_submit);
        assertEquals("请输入手机号", Ui.toast());
        Ui.type(login, R.id.login_phone, "1380000");
        Ui.type(login, R.id.login_password, Ui.PASSWORD);
        press(login, R.id.login_submit);
        assertEquals("无效手机号", Ui.toast());
        Ui.type(login, R.id.login_phone, Ui.PHONE);
        Ui.type(login, R.id.login_password, "000000");
        press(login, R.id.login_submit);
        Ui.untilToast("密码错误");
        assertFalse(login.isFinishing());
        assertTrue(TextUtils.isEmpty(Dapp.getToken()));

        Ui.type(login, R.id.login_password, Ui.PASSWORD);
        press(login, R.id.login_submit);
        Ui.until(login::isFinishing);
        // The correct password logs in as user 10000001, and isLogin then returns true.
        assertEquals("10000001", Dapp.getCurrentUserId());
        assertTrue(Dapp.isLogin("请登录后再试"));
    }

    @Test
    public void registerWithACodeThenLogIn() {
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.click(login, "注册");
        Activity register = Ui.next(login);
        Ui.type(register, R.id.bind_phone, Ui.PHONE);
        // A code for an already registered phone is refused. The 60 seconds are then let pass,
        // after which the button reads 发送验证码, the label clicked next.
        Ui.click(register, "获取验证码");
        Ui.untilToast("该手机号已注册");
        seconds(60);  // the code button counts down

        Ui.type(register, R.id.bind_phone, NEW_PHONE);
        Ui.click(register, "发送验证码");
        Ui.untilToast("验证码已发送");
        Ui.type(register, R.id.bind_code, Backend.code(NEW_PHONE));
        Ui.type(register, R.id.bind_password, "pass01");
        press(register, R.id.bind_submit);
        Ui.until(register::isFinishing);
        // The new account's id is kept. After signing out, logging in with the new phone and
        // pass01 must yield the same id.
        String userId = Dapp.getCurrentUserId();
        assertFalse(TextUtils.isEmpty(Dapp.getToken()));

        Dapp.setUser(null);
        Ui.login(NEW_PHONE, "pass01");
        assertEquals(userId, Dapp.getCurrentUserId());
    }

    @Test
    public void weChatLogInBindsAPhoneThenLogsInAtOnce() {
        // A fixed ANDROID_ID is set before the WeChat log-in. On a first log-in the screen
        // finishes with BindPhoneActivity next and no token stored yet.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.click(login, "微信登录");
        Ui.until(login::isFinishing);
        Activity bind = Ui.next(login);
        assertTrue(bind instanceof BindPhoneActivity);
        assertTrue(TextUtils.isEmpty(Dapp.getToken()));

        Ui.type(bind, R.id.bind_phone, NEW_PHONE);
        Ui.click(bind, "获取验证码");
        Ui.untilToast("验证码已发送");
        Ui.type(bind, R.id.bind_code, Backend.code(NEW_PHONE));
        Ui.type(bind, R.id.bind_password, "pass01");
        Ui.click(bind, "绑定");
        Ui.until(bind::isFinishing);
        assertNull(shadowOf(bind).getNextStartedActivity());  // a password was given: no SetPasswordActivity
        String userId = Dapp.getCurrentUserId();
        assertFalse(TextUtils.isEmpty(Dapp.getToken()));

        // A second WeChat log-in with the same ANDROID_ID goes straight in. No activity is started
        // and the id matches the bound account, and logging in by phone and pass01 reaches the
        // same id.
        Dapp.setUser(null);
        LoginActivity again = Ui.open(LoginActivity.class);
        Ui.click(again, "微信登录");
        Ui.until(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(userId, Dapp.getCurrentUserId());
        Dapp.setUser(null);
        Ui.login(NEW_PHONE, "pass01");
        assertEquals(userId, Dapp.getCurrentUserId());
    }

    @Test
    public void setPasswordAfterBindingWithoutOneThenLogIn() {
        // the phone permission denied: log-in and binding go on without the device id
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both the app permission and the TelephonyManager shadow's phone-state permission are
        // withdrawn.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.click(login, "微信登录");
        Ui.until(login::isFinishing);
        Activity bind = Ui.next(login);
        Ui.type(bind, R.id.bind_phone, NEW_PHONE);
        Ui.click(bind, "获取验证码");
        Ui.untilToast("验证码已发送");
        Ui.type(bind, R.id.bind_code, Backend.code(NEW_PHONE));
        // No password is typed before 绑定, so binding finishes into SetPasswordActivity.
        Ui.click(bind, "绑定");
        Ui.until(bind::isFinishing);

        Activity set = Ui.next(bind);
        assertTrue(set instanceof SetPasswordActivity);
        // The mismatched pair pass02 and pass03 must be rejected. pass02 typed twice then sets the
        // password used for the final log-in.
        Ui.type(set, R.id.modify_new1, "pass02");
        Ui.type(set, R.id.modify_new2, "pass03");
        Ui.click(set, "确认");
        assertEquals("两次输入的密码不相同", Ui.toast());
        Ui.type(set, R.id.modify_new2, "pass02");
        Ui.click(set, "确认");
        Ui.until(set::isFinishing);
        assertEquals("密码设置成功", Ui.toast());

        String userId = Dapp.getCurrentUserId();
        Dapp.setUser(null);
        Ui.login(NEW_PHONE, "pass02");
        assertEquals(userId, Dapp.getCurrentUserId());
    }

    @Test
    public void resetAForgottenPasswordThenLogIn() {
        String phone = "13800000003";
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.click(login, "忘记密码");
        Activity forget = Ui.next(login);
        Ui.type(forget, R.id.forget_phone, phone);
        Ui.click(forget, "发送验证码");
        Ui.untilToast("验证码已发送");
        TextView button = forget.findViewById(R.id.forget_code_btn);
        // The countdown starts at 60秒 with the button disabled. One second later it shows 59秒, 58
        // more give 1秒, and the 60th second restores 发送验证码 and enables the button.
        assertEquals("60秒", button.getText().toString());
        assertFalse(button.isEnabled());
        seconds(1);
        assertEquals("59秒", button.getText().toString());
        seconds(58);
        assertEquals("1秒", button.getText().toString());
        seconds(1);
        assertEquals("发送验证码", button.getText().toString());
        assertTrue(button.isEnabled());

        String code = Backend.code(phone);
        // A wrong code is made by changing only the first digit: a leading 0 becomes 1 and
        // anything else becomes 0, so 482913 turns into 082913. The result always differs from the
        // real code.
        Ui.type(forget, R.id.forget_code, (code.startsWith("0") ? "1" : "0") + code.substring(1));
        Ui.type(forget, R.id.forget_password, "newpw1");
        Ui.click(forget, "提交");
        Ui.untilToast("验证码错误");
        assertFalse(forget.isFinishing());
        Ui.type(forget, R.id.forget_code, code);
        Ui.click(forget, "提交");
        Ui.until(forget::isFinishing);
        assertEquals("密码修改成功", Ui.toast());

        // After the reset, the old Ui.PASSWORD must fail and newpw1 must log in as 10000003.
        LoginActivity again = Ui.open(LoginActivity.class);
        Ui.type(again, R.id.login_phone, phone);
        Ui.type(again, R.id.login_password, Ui.PASSWORD);
        press(again, R.id.login_submit);
        Ui.untilToast("密码错误");
        Ui.login(phone, "newpw1");
        assertEquals("10000003", Dapp.getCurrentUserId());
    }

    @Test
    public void changeTheBoundPhone() {
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Activity phone = Ui.open(PhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class).putExtra("actionType", 0));
        Ui.type(phone, R.id.forget_phone, "13800000002");
        Ui.click(phone, "获取验证码");
        // A number already registered to another account is refused, and a fresh PhoneActivity is
        // opened for the second try.
        Ui.untilToast("该手机号已注册");

        phone = Ui.open(PhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class).putExtra("actionType", 0));
        Ui.type(phone, R.id.forget_phone, NEW_PHONE);
        Ui.click(phone, "获取验证码");
        Ui.untilToast("验证码已发送");
        Ui.type(phone, R.id.forget_code, Backend.code(NEW_PHONE));
        Ui.click(phone, "提交");
        Ui.until(phone::isFinishing);
        assertEquals("手机号已更换", Ui.toast());

        // After the change, the old phone finds no user, while the new phone with the unchanged
        // password logs in as the same 10000001.
        Dapp.setUser(null);
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.type(login, R.id.login_phone, Ui.PHONE);
        Ui.type(login, R.id.login_password, Ui.PASSWORD);
        press(login, R.id.login_submit);
        Ui.untilToast("用户不存在");
        Ui.login(NEW_PHONE, Ui.PASSWORD);
        assertEquals("10000001", Dapp.getCurrentUserId());
    }

    @Test
    public void forget1HandsThePhoneOnToForget() {
        // Forget1Activity must finish as soon as 下一步 is clicked. The ForgetActivity it starts must
        // show the phone that was typed and the title extra 忘记密码.
        Activity forget1 = Ui.open(Forget1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Forget1Activity.class).putExtra("title", "忘记密码"));
        Ui.type(forget1, R.id.forget_phone, "13800000003");
        Ui.click(forget1, "下一步");
        assertTrue(forget1.isFinishing());
        Activity forget = Ui.next(forget1);
        assertTrue(forget instanceof ForgetActivity);
        assertEquals("13800000003", ((TextView) forget.findViewById(R.id.forget_phone)).getText().toString());
        assertNotNull(Ui.find(forget, "忘记密码"));
    }
}
