/*
 * Exercises the 交易 tab of MainActivity against the Backend test server: the market ticker, trading
 * being closed, paging buy orders, selling into one, placing a buy order, the three order lists,
 * and the pay, confirm and cancel flow. Each test logs in or stays a guest, reaches the market
 * list through market(), then acts through dialogs found by popup(). Results are checked both on
 * screen and in Backend's stored orders and users. An order's status there is 2 when matched, 3
 * once a transfer screenshot is saved and 4 once the seller confirms.
 */
package com.melvolor.dapp.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.Ui;
import com.melvolor.dapp.ui.MainActivity;
import com.melvolor.dapp.ui.account.LoginActivity;
import com.melvolor.dapp.ui.mine.InfoActivity;
import com.melvolor.dapp.ui.mine.InputImg;
import com.melvolor.dapp.ui.mine.ReceivablesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TradeFragmentTest {

    @Before
    public void setUp() {
        Ui.begin();
    }

    @Test
    public void tickerShowsAndClosedTradingTurnsToHome() {
        // Trading is switched off on the server before launch, so the ticker still loads but a
        // closing notice follows.
        Backend.trade().addProperty("status", false);
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        Ui.click(main, "交易");
        View trade = trade(main);
        Ui.until(() -> Ui.find(trade, "0.15 $") != null);
        assertTrue(Ui.shown(trade).containsAll(Arrays.asList("1.03 CNY", "0.20 $", "0.10 $", "107.50 TTP", "750.00 TTP")));
        Ui.until(() -> Ui.find(popup(), "交易中心已关闭不能进行交易") != null);
        Ui.click(popup(), "确定");
        // 确定 on the notice sends the user back to the first tab and hides the trade view.
        assertEquals(0, ((CommonTabLayout) main.findViewById(R.id.android_tab)).getCurrentTab());
        assertEquals(View.GONE, trade.getVisibility());
    }

    @Test
    public void marketPagesAndSellIntoABuyOrder() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login("13800000002", Ui.PASSWORD);   // SVIP1: 40% off the fee
        RecyclerView list = market(main);
        // Pulling up adds the second page: 3 more orders after the first 10.
        Ui.pullUp(trade(main).findViewById(R.id.home_refresh));
        Ui.until(() -> list.getAdapter().getItemCount() == 13);
        // A row's total is quantity times unit price: 60 × 0.11 = 6.60.
        assertTrue(Ui.rows(list).containsAll(Arrays.asList("链上老王", "TTP数量:60.0", "单价:0.11$", "总价:6.60$", "0.76 CNY")));

        View row = Ui.row(list, 1);
        assertEquals("矿工老陈", ((TextView) row.findViewById(R.id.nick_name)).getText().toString());
        Ui.click(row, "出售");
        // The first dialog only asks for confirmation; the sell form then becomes the latest
        // dialog that popup() returns.
        Ui.click(popup(), "确定");
        List<String> sell = Ui.shown(popup());
        // The form shows 400 TTP sold, a 24 TTP fee (6% of 400 after the discount) and 424 TTP
        // taken in all, which is what the balance check below deducts from 8000.
        assertTrue(sell.toString(), sell.containsAll(Arrays.asList("400.0 TTP", "24.0 TTP", "424.0 TTP")));
        type(popup(), R.id.buy_password, "654321");
        Ui.click(popup(), "确认出售");
        Ui.untilToast("匹配成功，等待买家付款");
        // Selling matches order 12: its status becomes 2 and the seller becomes its target user.
        assertEquals(2, Backend.order(12).get("status").getAsInt());
        assertEquals("10000002", Backend.order(12).get("target_user_id").getAsString());
        assertEquals(8000 - 424, Backend.user("10000002").get("candyNum").getAsDouble(), 0.001);
        Ui.click(main, "卖单");
        Ui.until(() -> list.getAdapter().getItemCount() == 2);
        // The new sale shows in 卖单 as awaiting payment.
        assertTrue(Ui.shown(Ui.row(list, 1)).containsAll(Arrays.asList("卖出订单", "待付款", "T202506040012", "400 TTP")));
    }

    @Test
    public void aGuestKeepsTheMarketAndIsAskedToLogInToSell() {
        MainActivity main = Ui.open(MainActivity.class);
        shadowOf(main).getNextStartedActivity();  // the log-in screen a guest is sent to at launch
        RecyclerView list = market(main);
        // Turning to 交易 as a guest starts the log-in screen again, yet the market list still
        // loaded.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Ui.click(Ui.row(list, 1), "出售");
        // A guest's sell tap gives a toast and another log-in screen instead of the sell dialog.
        assertEquals("请登录后再试", Ui.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellAsksForReceivablesThenIdentity() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login("13800000003", Ui.PASSWORD);
        Ui.click(Ui.row(market(main), 1), "出售");
        // Item 1 of the dialog's texts is its message; this user has no payment accounts, so that
        // check fires first.
        assertEquals("您尚未完善收款资料!立即去完善?", Ui.shown(popup()).get(1));
        Ui.click(popup(), "确定");
        assertEquals(ReceivablesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Clearing the identity flag on the server leaves user 10000004 with payment accounts but
        // no verified identity.
        Backend.user("10000004").addProperty("identityType", 0);
        Ui.login("13800000004", Ui.PASSWORD);
        // The sell tap must wait until receivables are known to be complete (100), or the
        // receivables prompt would show instead.
        Ui.until(() -> Dapp.getIsReceivables() == 100);
        Ui.click(Ui.row(market(main), 1), "出售");
        assertEquals("您尚未设置通过实名认证!立即去实名?", Ui.shown(popup()).get(1));
        Ui.click(popup(), "确定");
        assertEquals(InfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placeABuyOrderBetweenFloorAndCeiling() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        RecyclerView list = market(main);
        // 0.3 is above the 0.10–0.20 range that the hint shows.
        buy(main, "250", "0.3", "654321");
        Ui.untilToast("单价须在0.10到0.20之间");
        buy(main, "", "0.12", "654321");
        Ui.untilToast("请填写购买数量");
        // With quantity and price valid, only the wrong trade password fails.
        buy(main, "250", "0.12", "111111");
        Ui.untilToast("交易密码错误");
        buy(main, "250", "0.12", "654321");
        Ui.untilToast("挂单成功");
        Ui.click(main, "市场");
        // The new order tops the market, and 250 × 0.12 gives the 30.00$ total.
        Ui.until(() -> list.getAdapter().getItemCount() == 10 && Ui.find(Ui.row(list, 0), "TTP数量:250.0") != null);
        assertTrue(Ui.shown(Ui.row(list, 0)).containsAll(Arrays.asList("链上老王", "单价:0.12$", "总价:30.00$")));
    }

    @Test
    public void myOrdersByStatusOpenTheirDetail() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        RecyclerView list = market(main);
        Ui.click(main, "买单");
        Ui.until(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(Ui.rows(list).containsAll(Arrays.asList("买入订单", "待付款", "T202506050014", "待匹配", "T202506050013")));
        Ui.click(main, "卖单");
        Ui.until(() -> list.getAdapter().getItemCount() == 1);
        // 300 TTP at 0.16$ each gives the 48.00$ shown.
        assertTrue(Ui.rows(list).containsAll(Arrays.asList("卖出订单", "已付款", "T202506050015", "300 TTP", "48.00$", "331.20CNY")));
        Ui.click(main, "已完成");
        Ui.until(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(Ui.rows(list).containsAll(Arrays.asList("已完成", "T202506060017", "T202506060016")));
        Activity detail = detail(main, list, 1);
        // The completed order's detail shows its own number.
        Ui.until(() -> Ui.find(detail, "T202506060016") != null);
    }

    /** The server has forgotten the session: my order lists answer 请先登录 and stay empty until the user logs in again. */
    @Test
    public void myOrdersOfAForgottenSessionStayEmptyUntilLoggedInAgain() {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        RecyclerView list = market(main);
        // Resetting the server forgets the session while the app still counts itself logged in.
        Backend.reset();
        for (String tab : new String[]{"买单", "卖单", "已完成"}) Ui.click(main, tab);
        Ui.login(Ui.PHONE, Ui.PASSWORD);  // answered after the three lists
        // The lists were answered 请先登录, and the later log-in answer does not refill them.
        assertEquals(0, list.getAdapter().getItemCount());
        Ui.click(main, "买单");
        // Only a fresh tab click reloads the buy orders.
        Ui.until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void buyerPaysSellerConfirmsOrderCancelled() throws IOException {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        RecyclerView list = market(main);
        InputImg input = payScreen(main, list);
        Ui.click(input, "提交");
        Ui.untilToast("保存成功");
        // Saving the screenshot marks order 14 as paid and stores the picked file's name with it.
        assertEquals(3, Backend.order(14).get("status").getAsInt());
        assertTrue(Backend.order(14).get("image").getAsString().contains("shot.png"));

        Ui.click(main, "卖单");
        Ui.until(() -> list.getAdapter().getItemCount() == 1);
        Activity sold = detail(main, list, 0);
        Ui.until(() -> Ui.find(sold, "确认收款") != null);
        Ui.click(sold, "确认收款");
        Ui.click(popup(), "确定");
        Ui.untilToast("交易完成");
        assertEquals(4, Backend.order(15).get("status").getAsInt());
        // User 10000002 is credited the sold order's 300 TTP: 8000 + 300 = 8300.
        assertEquals(8300, Backend.user("10000002").get("candyNum").getAsDouble(), 0.001);

        Ui.click(main, "买单");
        Ui.until(() -> list.getAdapter().getItemCount() == 2);
        Activity open = detail(main, list, 1);
        Ui.until(() -> Ui.find(open, "取消交易") != null);
        Ui.click(open, "取消交易");
        Ui.untilToast("取消成功");
        // Cancelling a waiting order removes it from the server.
        assertNull(Backend.order(13));
    }

    @Test
    public void payForAnOrderTheSellerCancelledIsNotSaved() throws IOException {
        MainActivity main = Ui.open(MainActivity.class);
        Ui.login(Ui.PHONE, Ui.PASSWORD);
        InputImg input = payScreen(main, market(main));
        // the seller cancels the order meanwhile
        new URL("http://api.example:81/api/version/market/canceltrade?token=token-10000002&orderId=14").openStream().close();
        // The server no longer has order 14, so saving fails with 订单不存在.
        Ui.click(input, "提交");
        Ui.untilToast("订单不存在");
        // A failed save leaves the upload screen open.
        assertNotNull(Ui.find(input, "提交"));
    }

    /** Turns to 交易 once the market has loaded; its list then shows the first page of buy orders. */
    private static RecyclerView market(MainActivity main) {
        RecyclerView list = trade(main).findViewById(R.id.home_recycler);
        Ui.until(() -> list.getAdapter().getItemCount() > 0);
        Ui.click(main, "交易");
        // Exactly 10 is the first page; tests that page further start from this state.
        Ui.until(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    private static void buy(MainActivity main, String number, String price, String password) {
        Ui.click(main, "我要买");
        assertEquals("单价: 0.1 - 0.2", ((EditText) popup().findViewById(R.id.buy_price)).getHint().toString());
        type(popup(), R.id.buy_number, number);
        type(popup(), R.id.buy_price, price);
        type(popup(), R.id.buy_password, password);
        Ui.click(popup(), "确认买入");
    }

    /** 买单 -> the first order's detail -> 上传转账截图, with a transfer screenshot picked. */
    private static InputImg payScreen(MainActivity main, RecyclerView list) throws IOException {
        Ui.click(main, "买单");
        Ui.until(() -> list.getAdapter().getItemCount() == 2);
        Activity detail = detail(main, list, 0);
        Ui.until(() -> Ui.find(detail, "上传转账截图") != null);
        Ui.click(detail, "上传转账截图");
        InputImg input = (InputImg) Ui.next(detail);
        // Tapping the card starts an activity for result, answered below with the picked file.
        input.findViewById(R.id.card_fore).performClick();
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // A few bytes make shot.png a real file behind the picked URI.
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Replies to the picker's own started intent with RESULT_OK and the file's URI, as a
        // gallery would.
        shadowOf(input).receiveResult(shadowOf(input).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(shot)));
        return input;
    }

    private static Activity detail(MainActivity main, RecyclerView list, int position) {
        Ui.click(Ui.row(list, position), "订单详情");
        // Returns the activity started by the 订单详情 click, as Ui.next gives it.
        return Ui.next(main);
    }

    private static View trade(MainActivity main) {
        // Looks up the fragment by its class name as tag, so MainActivity must add it under that
        // tag or this throws.
        return main.getSupportFragmentManager().findFragmentByTag(TradeFragment.class.getName()).getView();
    }

    private static View popup() {
        // Every dialog helper acts on the most recently shown dialog, so a dialog opened by the
        // previous step takes over from the one before.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
