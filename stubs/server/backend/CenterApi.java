/*
 * Stand-in for the app's backend: the individualCenter/* (profile, sign-in, VIP, messages,
 * uploads, rewards, feedback) and candyInfo/* (switches, reviews, TTP ledgers, exchange) endpoints.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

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

final class CenterApi {
    private static final String[] SIGN_DAYS = {"oneDay", "twoDay", "threeDay", "fourDay", "fiveDay", "sixDay", "sevenDay"};

    static void register(Map<String, Backend.Api> m) {
        m.put("individualCenter/foundHistoryByUserId", CenterApi::messages);
        m.put("individualCenter/delHistory", CenterApi::delHistory);
        m.put("individualCenter/foundVersionnfo", (st, r) -> ok(st.version));
        m.put("individualCenter/selectHotSearch", (st, r) -> ok(desc(where(st.apps, a -> i(a, "hot") == 1), "priority")));
        m.put("individualCenter/search", CenterApi::search);
        m.put("individualCenter/seelectvip", CenterApi::vipConfig);
        m.put("individualCenter/selectUser", CenterApi::selectUser);
        m.put("individualCenter/foundCandyNum", CenterApi::signInfo);
        m.put("individualCenter/addCandySigned", CenterApi::sign);
        m.put("individualCenter/upgrade", CenterApi::upgrade);
        m.put("individualCenter/updateUserPwd", CenterApi::updateUserPwd);
        m.put("individualCenter/uploadImg", CenterApi::uploadImg);
        m.put("individualCenter/updateUserInfo", CenterApi::updateUserInfo);
        m.put("individualCenter/setPropelling", CenterApi::setPropelling);
        m.put("individualCenter/updateeTowpasswd", CenterApi::updateTradePwd);
        m.put("individualCenter/downLoadApp", CenterApi::downLoadApp);
        m.put("individualCenter/practicalcodInfo", (st, r) -> mine(st, r, st.changes));
        m.put("individualCenter/addProblemfeedback", CenterApi::addFeedback);
        m.put("individualCenter/problemFeedbackInfo", (st, r) -> mine(st, r, st.feedbacks));
        m.put("candyInfo/foundSwitch", (st, r) -> ok(st.switches));
        m.put("candyInfo/addMessage", CenterApi::addEvaluate);
        m.put("candyInfo/selectCandyInfoList", (st, r) -> ledger(st, r, "ttp"));
        m.put("candyInfo/selectCandyInfoList1", (st, r) -> ledger(st, r, "pond"));
        m.put("candyInfo/addPracticalcod", CenterApi::exchange);
        m.put("candyInfo/foundPracticalInfo", (st, r) -> ok(st.changeInfo));
    }

    /** The token user's own rows of a list, newest first, paged. */
    private static JsonObject mine(State st, Backend.Req r, List<JsonObject> list) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        return ok(page(desc(where(list, o -> s(o, "userId").equals(s(u, "userId"))), "createTime"), r));
    }

    static JsonObject messages(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        return ok(desc(where(st.messages, o -> s(o, "userId").equals(s(u, "userId"))), "createTime"));
    }

    static JsonObject delHistory(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        st.messages.removeIf(o -> s(o, "userId").equals(s(u, "userId")));
        return ok("清空成功", null);
    }

    static JsonObject search(State st, Backend.Req r) {
        String word = r.s("softwareName").toLowerCase();
        return ok(page(where(st.apps, a -> s(a, "softwareName").toLowerCase().contains(word)), r));
    }

    static JsonObject vipConfig(State st, Backend.Req r) {
        JsonObject vip = st.vip(r.i("vipId", 0));
        if (st.auth(r) == null) return denied();
        return vip == null ? fail(400, "等级不存在") : ok(vip);
    }

    /** MineIndex: the user (empty list for an unknown id) and the current app version. */
    static JsonObject selectUser(State st, Backend.Req r) {
        JsonObject u = st.user(r.s("userId"));
        JsonArray list = new JsonArray();
        if (u != null) list.add(st.userView(u));
        JsonObject mine = new JsonObject();
        mine.add("user", list);
        mine.add("version", st.version);
        return ok(mine);
    }

    /** SignInfo: the seven day rewards and the current run of sign-ins, newest first. */
    static JsonObject signInfo(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        JsonArray signed = new JsonArray();
        for (long t : st.signRun(u)) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", s(u, "userId"));
            o.addProperty("createTime", t);
            signed.add(o);
        }
        JsonObject info = new JsonObject();
        JsonArray candy = new JsonArray();
        candy.add(st.signCandy);
        info.add("listCandy", candy);
        info.add("listSignedNum", signed);
        return ok(info);
    }

    /** Signs in once a day; the reward grows with the run (day 7 and on pay the seventh day's). */
    static JsonObject sign(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        List<Long> run = st.signRun(u);
        if (!run.isEmpty() && State.day(run.get(0)).equals(State.day(now()))) return fail(400, "今天已经签到过了");
        double reward = n(st.signCandy, SIGN_DAYS[Math.min(run.size(), 6)]);
        st.credit(u, "ttp", "签到奖励", reward);
        st.credit(u, "pond", "签到", 1);
        if (!u.has("signDays")) u.add("signDays", new JsonArray());
        u.getAsJsonArray("signDays").add(now());
        return ok("签到成功", null);
    }

    static JsonObject upgrade(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        int grade = r.i("vipId", 0);
        JsonObject vip = st.vip(grade);
        if (vip == null || grade < 1) return fail(400, "等级不存在");
        if (grade <= i(u, "grade")) return fail(400, "您已是SVIP" + i(u, "grade"));
        if (n(u, "candyNum") < n(vip, "price")) return fail(400, "TTP不足，升级SVIP" + grade + "需要" + i(vip, "price") + "TTP");
        st.credit(u, "ttp", "升级SVIP" + grade, -n(vip, "price"));
        u.addProperty("grade", grade);
        return ok("升级成功", null);
    }

    static JsonObject updateUserPwd(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        if (!r.s("userPwd").equals(s(u, "passWord"))) return fail(400, "原密码错误");
        if (r.s("userPwd1").isEmpty()) return fail(400, "请输入新密码");
        if (!r.s("userPwd1").equals(r.s("userPwd2"))) return fail(400, "两次密码不一致");
        u.addProperty("passWord", r.s("userPwd1"));
        return ok("密码修改成功", null);
    }

    /** Stores the uploaded file; the answer is the URL it is served back under. */
    static JsonObject uploadImg(State st, Backend.Req r) {
        if (st.auth(r) == null) return denied();
        byte[] data = r.files.get("imgPath");
        if (data == null || data.length == 0) return fail(400, "请选择图片");
        String name = st.nextId() + "-" + r.fileNames.get("imgPath").replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        st.uploads.put(name, data);
        return ok("上传成功", "http://api-host.example:81/upload/" + name);
    }

    /** Profile and real-name data; new identity data waits for review (identityType 1) unless already approved. */
    static JsonObject updateUserInfo(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        String[] identity = {"identityName", "identityCard", "idFrontPhotoImagePath", "idBehindPhotoImagePath"};
        boolean changed = false;
        for (String key : identity) changed |= !r.s(key).isEmpty() && !r.s(key).equals(s(u, key));
        if (changed && i(u, "identityType") == 2) return fail(400, "实名信息已审核，不能修改");
        for (String key : new String[]{"userImg", "userNIName", identity[0], identity[1], identity[2], identity[3]}) {
            if (!r.s(key).isEmpty()) u.addProperty(key, r.s(key));
        }
        if (changed) u.addProperty("identityType", 1);
        return ok(changed ? "提交成功，等待审核" : "修改成功", null);
    }

    static JsonObject setPropelling(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        int push = r.i("propelling", 0);
        if (push != 1 && push != 2) return fail(400, "参数错误");
        u.addProperty("push", push);
        return ok(push == 1 ? "已开启推送" : "已关闭推送", null);
    }

    /** Sets the trade password (checked against the login password the first time, else the old one). */
    static JsonObject updateTradePwd(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        boolean first = s(u, "tranPassword").isEmpty();
        if (!r.s("userPwd").equals(s(u, first ? "passWord" : "tranPassword"))) return fail(400, first ? "登录密码错误" : "原交易密码错误");
        if (r.s("userPwd1").isEmpty()) return fail(400, "请输入新密码");
        if (!r.s("userPwd1").equals(r.s("userPwd2"))) return fail(400, "两次密码不一致");
        u.addProperty("tranPassword", r.s("userPwd1"));
        return ok("交易密码设置成功", null);
    }

    /** Counts a download and pays the app's TTP once per user. */
    static JsonObject downLoadApp(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        JsonObject app = State.find(st.apps, "softwareId", r.s("softwareId"));
        if (u == null) return denied();
        if (app == null) return fail(400, "应用不存在");
        app.addProperty("downLoadNum", i(app, "downLoadNum") + 1);
        if (!st.firstReward(u, "app" + r.s("softwareId"))) return ok("已领取过该应用的奖励", null);
        st.credit(u, "ttp", "下载" + s(app, "softwareName"), i(app, "candyNum"));
        return ok("获得" + i(app, "candyNum") + "TTP", null);
    }

    static JsonObject addFeedback(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        if (r.s("content").isEmpty()) return fail(400, "请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("userId", s(u, "userId"));
        f.addProperty("state", 1);
        f.addProperty("content", r.s("content"));
        f.addProperty("createTime", now());
        st.feedbacks.add(f);
        return ok("反馈成功", null);
    }

    /** A review by userId (no token is sent); it shows at once. */
    static JsonObject addEvaluate(State st, Backend.Req r) {
        if (st.user(r.s("userId")) == null) return fail(400, "请先登录");
        if (State.find(st.apps, "softwareId", r.s("softwareId")) == null) return fail(400, "应用不存在");
        if (r.s("msgContent").isEmpty()) return fail(400, "请输入评价内容");
        JsonObject e = new JsonObject();
        e.addProperty("softwareId", r.i("softwareId", 0));
        e.addProperty("userId", r.s("userId"));
        e.addProperty("content", r.s("msgContent"));
        e.addProperty("createTime", now());
        st.evaluates.add(e);
        return ok("评价成功", null);
    }

    private static JsonObject ledger(State st, Backend.Req r, String kind) {
        if (st.user(r.s("userId")) == null) return fail(400, "用户不存在");
        return ok(page(desc(where(st.ledger, e -> s(e, "userId").equals(r.s("userId")) && s(e, "kind").equals(kind)), "createTime"), r));
    }

    /** Exchanges TTP to a wallet address: takes the TTP and files a request waiting for review (status 0). */
    static JsonObject exchange(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        if (r.s("practicalAdder").isEmpty()) return fail(400, "请输入钱包地址");
        int amount = r.i("candyNum", 0);
        if (amount <= 0) return fail(400, "请输入兑换数量");
        if (amount > n(u, "candyNum")) return fail(400, "TTP不足");
        st.credit(u, "ttp", "兑换TTP", -amount);
        JsonObject c = new JsonObject();
        int id = st.nextId();
        c.addProperty("id", id);
        c.addProperty("userId", s(u, "userId"));
        c.addProperty("status", 0);
        c.addProperty("candyNum", amount);
        c.addProperty("practicalAdder", r.s("practicalAdder"));
        c.addProperty("createTime", now());
        st.changes.add(c);
        return ok("兑换申请已提交", id);
    }
}
