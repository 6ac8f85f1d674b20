/*
 * Checks the contact page reached from the 我的 tab's 问题反馈 entry. Its three copy buttons are clicked
 * in turn. After each click, the clipboard's first item must equal the expected text and
 * Ui.toast() must equal the expected message.
 */
package com.melvolor.dapp.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.mine.SettingActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 我的 -> 问题反馈 opens the contact page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutActivityTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void contactPageCopiesWeChatQqAndPhone() {
        MainActivity main = SettingActivityTest.mine(Ui.PHONE);
        Activity about = SettingActivityTest.open(main, R.id.mine_feedback);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // buttons and copies are parallel arrays: index i pairs a button id with its expected
        // clipboard text in column 0 and its expected message in column 1. A new button therefore
        // needs a new row at the same index.
        int[] buttons = {R.id.about_we_copy, R.id.about_qq_copy, R.id.about_phone_copy};
        String[][] copies = {{"toutiaobao_kf", "微信号已复制，长按输入框即可粘贴"}, {"123456789", "QQ号已复制，长按输入框即可粘贴"},
                {"400-000-0000", "已复制，长按输入框即可粘贴"}};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            Ui.idle();
            assertEquals(copies[i][0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(copies[i][1], Ui.toast());
        }
    }
}
