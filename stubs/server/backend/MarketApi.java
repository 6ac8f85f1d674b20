/*
 * Stand-in for the app's backend: the market/* endpoints (TTP trading centre). An order is a buy
 * order (user_id = buyer) that a seller (target_user_id) takes: status 1 待匹配, 2 待付款 (the
 * seller's TTP and fee are held), 3 已付款 (buyer uploaded the transfer screenshot), 4 已完成.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.function.BiPredicate;

import static backend.Backend.denied;
import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.State.desc;
import static backend.State.i;
import static backend.State.n;
import static backend.State.now;
import static backend.State.page;
import static backend.State.s;
import static backend.State.where;

final class MarketApi {
    /** Fee discount in percent per VIP grade. */
    private static final int[] OFF = {0, 40, 60, 80};

    static void register(Map<String, Backend.Api> m) {
        m.put("market/config", MarketApi::config);
        m.put("market/buylist", MarketApi::buyList);
        m.put("market/mybuylist", (st, r) -> myOrders(st, r, (o, me) -> s(o, "user_id").equals(me) && i(o, "status") < 4));
        m.put("market/myselllist", (st, r) -> myOrders(st, r, (o, me) -> s(o, "target_user_id").equals(me) && i(o, "status") < 4));
        m.put("market/myfinish", (st, r) -> myOrders(st, r, (o, me) -> i(o, "status") == 4
                && (s(o, "user_id").equals(me) || s(o, "target_user_id").equals(me))));
        m.put("market/mybuy", MarketApi::buy);
        m.put("market/mysell", MarketApi::sell);
        m.put("market/pay", MarketApi::pay);
        m.put("market/tradefinish", MarketApi::finish);
        m.put("market/canceltrade", MarketApi::cancel);
        m.put("market/tradedetail", MarketApi::detail);
        m.put("market/userpayinfo", MarketApi::payInfo);
        m.put("market/updateuserreceivables", MarketApi::updateReceivables);
    }

    /** Tradeconfig; turnover and volume are summed over the finished orders. */
    static JsonObject config(State st, Backend.Req r) {
        JsonObject c = st.trade.deepCopy();
        double volume = 0, turnover = 0;
        for (JsonObject o : where(st.orders, o -> i(o, "status") == 4)) {
            volume += n(o, "number");
            turnover += n(o, "number") * n(o, "price");
        }
        c.addProperty("tradingVolume", volume);
        c.addProperty("turnover", turnover);
        return ok(c);
    }

    /** TradeBuyList rows: the open buy orders, newest first. */
    static JsonObject buyList(State st, Backend.Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(desc(where(st.orders, o -> i(o, "status") == 1), "id"), r)) {
            JsonObject buyer = st.user(s(o, "user_id"));
            JsonObject v = new JsonObject();
            v.addProperty("order_id", i(o, "id"));
            v.addProperty("avatar", s(buyer, "userImg"));
            v.addProperty("nick_name", s(buyer, "userNIName"));
            v.addProperty("number", n(o, "number"));
            v.addProperty("chargeNumber", n(o, "number") * n(st.trade, "feeRate"));
            v.addProperty("price", money(n(o, "price")));
            v.addProperty("china_price", money(n(o, "price") * n(st.trade, "usd")));
            v.addProperty("total_money", money(n(o, "number") * n(o, "price")));
            rows.add(v);
        }
        return ok(rows);
    }

    private static JsonObject myOrders(State st, Backend.Req r, BiPredicate<JsonObject, String> mine) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(desc(where(st.orders, o -> mine.test(o, s(u, "userId"))), "id"), r)) rows.add(view(st, o));
        return ok(rows);
    }

    /** A new buy order; the price must lie between the floor and ceiling prices. */
    static JsonObject buy(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonObject refused = canTrade(st, u, r);
        if (refused != null) return refused;
        double number = Double.parseDouble(r.s("number"));
        double price = Double.parseDouble(r.s("price"));
        if (number <= 0) return fail(400, "请填写购买数量");
        if (price < n(st.trade, "floorPrice") || price > n(st.trade, "ceilingPrice")) {
            return fail(400, "单价须在" + money(n(st.trade, "floorPrice")) + "到" + money(n(st.trade, "ceilingPrice")) + "之间");
        }
        JsonObject o = new JsonObject();
        int id = st.nextId();
        o.addProperty("id", id);
        o.addProperty("status", 1);
        o.addProperty("order_number", "T" + now() + id);
        o.addProperty("user_id", s(u, "userId"));
        o.addProperty("target_user_id", "");
        o.addProperty("create_time", String.valueOf(now()));
        o.addProperty("number", number);
        o.addProperty("price", price);
        st.orders.add(o);
        return ok("挂单成功", null);
    }

    /** Sells into an open buy order: holds the seller's TTP plus the fee (VIP grades 1/2/3 pay 40/60/80% less). */
    static JsonObject sell(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonObject o = State.find(st.orders, "id", r.s("order_id"));
        if (o == null || i(o, "status") != 1) return fail(400, "订单不存在或已被匹配");
        if (s(o, "user_id").equals(s(u, "userId"))) return fail(400, "不能与自己交易");
        JsonObject refused = canTrade(st, u, r);
        if (refused != null) return refused;
        double fee = n(o, "number") * n(st.trade, "feeRate") * (100 - OFF[Math.min(i(u, "grade"), 3)]) / 100;
        double held = n(o, "number") + fee;
        if (n(u, "candyNum") < held) return fail(400, "TTP不足，需要" + money(held) + "TTP");
        st.credit(u, "ttp", "出售TTP", -held);
        o.addProperty("frozen", held);
        o.addProperty("status", 2);
        o.addProperty("target_user_id", s(u, "userId"));
        st.notify(s(o, "user_id"), "交易提醒", "您的买单" + s(o, "order_number") + "已被匹配，请尽快付款。");
        return ok("匹配成功，等待买家付款", null);
    }

    /** The buyer reports the transfer with a screenshot (again while not yet confirmed). */
    static JsonObject pay(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonObject o = State.find(st.orders, "id", r.s("orderId"));
        if (o == null || !s(o, "user_id").equals(s(u, "userId"))) return fail(400, "订单不存在");
        if (i(o, "status") != 2 && i(o, "status") != 3) return fail(400, "当前订单不能付款");
        if (r.s("imgPath").isEmpty()) return fail(400, "请上传转账截图");
        o.addProperty("image", r.s("imgPath"));
        o.addProperty("status", 3);
        st.notify(s(o, "target_user_id"), "交易提醒", "订单" + s(o, "order_number") + "买家已付款，请确认收款。");
        return ok("付款成功", null);
    }

    /** The seller confirms the money arrived: the buyer gets the TTP. */
    static JsonObject finish(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonObject o = State.find(st.orders, "id", r.s("orderId"));
        if (o == null || !s(o, "target_user_id").equals(s(u, "userId"))) return fail(400, "订单不存在");
        if (i(o, "status") != 3) return fail(400, "买家尚未付款");
        o.addProperty("status", 4);
        st.credit(st.user(s(o, "user_id")), "ttp", "买入TTP", n(o, "number"));
        st.notify(s(o, "user_id"), "交易提醒", "订单" + s(o, "order_number") + "已完成，TTP已到账。");
        return ok("交易完成", null);
    }

    /** Either side may cancel before payment; held TTP goes back to the seller and the order is gone. */
    static JsonObject cancel(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonObject o = State.find(st.orders, "id", r.s("orderId"));
        String me = s(u, "userId");
        if (o == null || !(s(o, "user_id").equals(me) || s(o, "target_user_id").equals(me))) return fail(400, "订单不存在");
        if (i(o, "status") >= 3) return fail(400, "买家已付款，不能取消");
        if (i(o, "status") == 2) st.credit(st.user(s(o, "target_user_id")), "ttp", "取消交易退回", n(o, "frozen"));
        st.orders.remove(o);
        return ok("取消成功", null);
    }

    /** TradeDetail for one of the user's orders: the order, the other side, and both sides' receivables. */
    static JsonObject detail(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonObject o = State.find(st.orders, "id", r.s("orderId"));
        String me = s(u, "userId");
        if (o == null || !(s(o, "user_id").equals(me) || s(o, "target_user_id").equals(me))) return fail(400, "订单不存在");
        JsonObject other = st.user(s(o, s(o, "user_id").equals(me) ? "target_user_id" : "user_id"));
        JsonObject seller = st.user(s(o, "target_user_id"));
        JsonObject d = new JsonObject();
        d.add("OrderInfo", view(st, o));
        if (other != null) d.add("targetUserInfo", st.userView(other));
        d.add("buyReceiVables", receivables(st.user(s(o, "user_id"))));
        if (seller != null) d.add("seleReceiVables", receivables(seller));
        return ok(d);
    }

    /** PayInfo: isReceivables 1 = not filled in / 100 = filled in; isidentityok 1 = trade password and identity given. */
    static JsonObject payInfo(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonObject p = new JsonObject();
        p.add("receivables", receivables(u));
        p.addProperty("isReceivables", u.has("receivables") ? 100 : 1);
        p.addProperty("isidentityok", !s(u, "tranPassword").isEmpty() && i(u, "identityType") > 0 ? 1 : 0);
        return ok(p);
    }

    static JsonObject updateReceivables(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonObject rec = u.has("receivables") ? u.getAsJsonObject("receivables") : new JsonObject();
        if (i(rec, "status") == 2) return fail(400, "收款信息已锁定，不能修改");
        for (String key : new String[]{"uname", "alipayNum", "alipayImg", "weCatNum", "weCatImg"}) {
            if (!r.s(key).isEmpty()) rec.addProperty(key, r.s(key));
        }
        if (s(rec, "uname").isEmpty()) return fail(400, "请填写姓名");
        u.add("receivables", rec);
        return ok("保存成功", null);
    }

    /** The user's Receivables, with "未设置" / "no" for what is not filled in; tranPassword only says whether one is set. */
    private static JsonObject receivables(JsonObject u) {
        JsonObject rec = u.has("receivables") ? u.getAsJsonObject("receivables") : new JsonObject();
        JsonObject v = new JsonObject();
        v.addProperty("status", u.has("receivables") ? Math.max(1, i(rec, "status")) : 0);
        v.addProperty("user_id", s(u, "userId"));
        v.addProperty("tranPassword", s(u, "tranPassword").isEmpty() ? "" : "******");
        for (String key : new String[]{"uname", "alipayNum", "weCatNum", "openingBank", "bankNum"}) {
            v.addProperty(key, s(rec, key).isEmpty() ? "未设置" : s(rec, key));
        }
        for (String key : new String[]{"alipayImg", "weCatImg"}) v.addProperty(key, s(rec, key).isEmpty() ? "no" : s(rec, key));
        return v;
    }

    /** Trading needs the centre open, the user's receivables, and the right trade password. */
    private static JsonObject canTrade(State st, JsonObject u, Backend.Req r) {
        if (!st.trade.get("status").getAsBoolean()) return fail(400, "交易中心已关闭");
        if (!u.has("receivables")) return fail(400, "请先完善收款信息");
        if (s(u, "tranPassword").isEmpty()) return fail(400, "请先设置交易密码");
        if (!r.s("password").equals(s(u, "tranPassword"))) return fail(400, "交易密码错误");
        return null;
    }

    /** A Market: the order with its totals in $ and CNY. */
    private static JsonObject view(State st, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("frozen");
        double total = n(o, "number") * n(o, "price");
        v.addProperty("total_price", money(total));
        v.addProperty("total_price_china", money(total * n(st.trade, "usd")));
        return v;
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
