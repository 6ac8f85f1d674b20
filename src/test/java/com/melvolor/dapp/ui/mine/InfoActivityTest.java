/*
 * Robolectric tests for the personal-info screen opened from 我的's head view and for the
 * receivables screen opened through 设置, both driven by text prompts in dialogs and by image
 * pickers. Each test logs in and opens screens through SettingActivityTest.mine and
 * SettingActivityTest.open. Fields are filled with input, gallery requests are answered with pick
 * using files written by image, and the stored user record is then compared with what was entered,
 * with uploaded images fetched through bytes and compared byte for byte. The third test changes
 * the stored record after a screen has opened, so the server refuses the save and the save button
 * must remain.
 */
package com.melvolor.dapp.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** 我的 -> 个人信息, and 设置 -> 收款信息 (then the trade password). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void editsTheProfileAndUploadsThePhotos() throws IOException {
        // Logs in as 13800000003, whose record is read back below as 10000003, and opens the
        // screen the mine_head view starts.
        MainActivity main = SettingActivityTest.mine("13800000003");
        Activity info = SettingActivityTest.open(main, R.id.mine_head);

        Ui.click(info, "昵称");
        input("小张改名");
        Ui.click(info, "姓名");
        input("张三");
        Ui.click(info, "身份证号");
        input("12345");
        // An ID of 12345 is refused with a toast while the dialog stays showing, so the next input
        // call fills that same dialog.
        assertEquals("请输入有效身份证号", Ui.toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        input("11010519491231002X");

        // Seeds 1, 2 and 3 give files of 257, 258 and 259 bytes, so each stored image can only
        // equal its own file.
        File head = image("head", 1);
        File front = image("front", 2);
        File back = image("back", 3);
        // Each picker is answered right after the click that opened it, because pick takes the
        // next activity started for a result: 头像 for the head, card_fore for the front and
        // card_back for the back.
        Ui.click(info, "头像");
        pick(info, head);
        info.findViewById(R.id.card_fore).performClick();
        pick(info, front);
        info.findViewById(R.id.card_back).performClick();
        pick(info, back);
        Ui.click(info, "保存");
        // The save result comes from the server, so its toast is awaited rather than read at once.
        Ui.untilToast("提交实名成功! 后台审核中");

        JsonObject user = Backend.user("10000003");
        assertEquals("小张改名", user.get("userNIName").getAsString());
        assertEquals("张三", user.get("identityName").getAsString());
        assertEquals("11010519491231002X", user.get("identityCard").getAsString());
        // After a submit, the stored identityType must be 1.
        assertEquals(1, user.get("identityType").getAsInt());
        // Each stored image value is a URL; bytes downloads it and its content must match the
        // uploaded file exactly.
        assertArrayEquals(Files.readAllBytes(head.toPath()), bytes(user.get("userImg").getAsString()));
        assertArrayEquals(Files.readAllBytes(front.toPath()), bytes(user.get("idFrontPhotoImagePath").getAsString()));
        assertArrayEquals(Files.readAllBytes(back.toPath()), bytes(user.get("idBehindPhotoImagePath").getAsString()));

        // 我的 must show the new nickname before mine_name is clicked, since that click opens the
        // screen again.
        Ui.until(() -> "小张改名".equals(((android.widget.TextView) main.findViewById(R.id.mine_name)).getText().toString()));
        Activity again = SettingActivityTest.open(main, R.id.mine_name);
        // The reopened screen must show the pending-review state with the submitted ID and name.
        assertNotNull(Ui.find(again, "认证信息（待审核）"));
        assertNotNull(Ui.find(again, "11010519491231002X"));
        assertNotNull(Ui.find(again, "张三"));
    }

    @Test
    public void setsUpReceivablesThenTheTradePassword() throws IOException {
        MainActivity main = SettingActivityTest.mine("13800000003");
        Activity setting = SettingActivityTest.open(main, R.id.mine_setting);
        Ui.click(setting, "收款信息");
        Activity rec = Ui.next(setting);

        Ui.click(rec, "姓名");
        // The literal 未设置 is refused as a name; the same dialog then takes 张三.
        input("未设置");
        assertEquals("请正确填写姓名", Ui.toast());
        input("张三");
        Ui.click(rec, "支付宝账号");
        input("zhang@pay.example");
        Ui.click(rec, "微信账号");
        input("zhang_wx");
        Ui.click(rec, "保存");
        // Saving with no QR images is refused with the 支付宝 upload message.
        assertEquals("请上传支付宝收款二维码", Ui.toast());

        // Seeds 4 and 5 give 260- and 261-byte files, different from each other and from the
        // profile test's files.
        File alipay = image("alipay", 4);
        File wechat = image("wechat", 5);
        // On this screen card_fore takes the 支付宝 QR and card_back the 微信 QR.
        rec.findViewById(R.id.card_fore).performClick();
        pick(rec, alipay);
        rec.findViewById(R.id.card_back).performClick();
        pick(rec, wechat);
        Ui.click(rec, "保存");
        Ui.untilToast("保存成功");
        // After a successful save, Dapp.getIsReceivables() must return 100.
        assertEquals(100, Dapp.getIsReceivables());

        JsonObject saved = Backend.user("10000003").getAsJsonObject("receivables");
        assertEquals("张三", saved.get("uname").getAsString());
        assertEquals("zhang@pay.example", saved.get("alipayNum").getAsString());
        assertEquals("zhang_wx", saved.get("weCatNum").getAsString());
        assertArrayEquals(Files.readAllBytes(alipay.toPath()), bytes(saved.get("alipayImg").getAsString()));
        assertArrayEquals(Files.readAllBytes(wechat.toPath()), bytes(saved.get("weCatImg").getAsString()));

        // Saving receivables goes straight on to TowpasswdActivity for the trade password.
        Activity trade = Ui.next(rec);
        assertEquals(TowpasswdActivity.class, trade.getClass());
        // The old-password field takes the login password, and the new trade password 135790 is
        // typed twice.
        Ui.type(trade, R.id.modify_old, Ui.PASSWORD);
        Ui.type(trade, R.id.modify_new1, "135790");
        Ui.type(trade, R.id.modify_new2, "135790");
        trade.findViewById(R.id.modify_submit).performClick();
        Ui.untilToast("交易密码设置成功!去实名认证");
    }

    @Test
    public void savesTheServerRefusesKeepTheSaveButton() {
        // Record 10000004 belongs to phone 13800000004.
        MainActivity main = SettingActivityTest.mine("13800000004");
        Activity info = SettingActivityTest.open(main, R.id.mine_head);
        Backend.user("10000004").addProperty("identityType", 2);   // approved meanwhile
        Ui.click(info, "姓名");
        input("赵小六");
        Ui.click(info, "保存");
        Ui.untilToast("实名信息已审核，不能修改");
        // After the refusal the 保存 view must still be found on the screen.
        assertNotNull(Ui.find(info, "保存"));

        // Dapp.getIsReceivables() must read 100 for this account before 设置 is opened.
        Ui.until(() -> Dapp.getIsReceivables() == 100);
        Activity setting = SettingActivityTest.open(main, R.id.mine_setting);
        Ui.click(setting, "收款信息");
        Activity rec = Ui.next(setting);
        Backend.user("10000004").getAsJsonObject("receivables").addProperty("status", 2);   // locked meanwhile
        Ui.click(rec, "微信账号");
        input("zhao_wx2");
        Ui.click(rec, "保存");
        Ui.untilToast("收款信息已锁定，不能修改");
        // The lock refusal also leaves the 保存 view in place.
        assertNotNull(Ui.find(rec, "保存"));
    }

    /** Types into the open InputDialog and confirms. */
    private static void input(String text) {
        // The latest shown dialog is used, so this must run while the prompt just opened is the
        // most recent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText(text);
        dialog.findViewById(R.id.dialog_submit).performClick();
        Ui.idle();
    }

    /** Answers the picker the screen opened with this file. */
    private static void pick(Activity screen, File file) {
        // getNextStartedActivityForResult removes the pending request from the queue; it must be a
        // GET_CONTENT request.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // The request is answered with RESULT_OK and the file's Uri as its data.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Ui.idle();
    }

    /**
     * Writes 256 + seed bytes to name.png in the cache directory, byte i being i * seed cut to 8
     * bits; for seed 2 that gives 0, 2, 4, …, 254, then 0 again at i = 128.
     */
    private static File image(String name, int seed) throws IOException {
        File file = new File(Dapp.getContext().getCacheDir(), name + ".png");
        byte[] data = new byte[256 + seed];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * seed);
        Files.write(file.toPath(), data);
        return file;
    }

    /**
     * Reads the URL's stream to the end one byte at a time; try-with-resources closes the stream
     * even when reading throws.
     */
    private static byte[] bytes(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            return out.toByteArray();
        }
    }
}
