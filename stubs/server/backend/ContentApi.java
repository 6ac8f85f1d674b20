/*
 * Stand-in for the app's backend: the content endpoints index/*, game/*, softwareType/*,
 * inforMation/* and hotActivities/* (home feed, app lists and details, reviews, news, activities).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static backend.Backend.denied;
import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.State.desc;
import static backend.State.i;
import static backend.State.n;
import static backend.State.page;
import static backend.State.s;
import static backend.State.where;

final class ContentApi {
    /** Sorting keys of selectSortingList's types 1 推荐, 2 下载量, 3 飙升, 4 新锐. */
    private static final String[] RANKING = {"priority", "priority", "downLoadNum", "visitDayNum", "createTime"};
    private static final int GAMES = 7;

    static void register(Map<String, Backend.Api> m) {
        m.put("index/selectIndex", ContentApi::home);
        m.put("index/foundMore", (st, r) -> ok(page(more(st, r.i("type", 0)), r)));
        m.put("index/foundExchangeAndGame", (st, r) -> ok(page(ofType(st, r.i("type", 0) == 1 ? 8 : GAMES), r)));
        m.put("index/selectSoftwareInfo", ContentApi::appDetail);
        m.put("index/massageList", (st, r) -> ok(evaluates(st, page(reviews(st, r.s("softwareId")), r))));
        m.put("game/selectGameIndex", ContentApi::gameIndex);
        m.put("game/selectCompetitiveGame", (st, r) -> ok(page(where(ofType(st, GAMES), a -> s(a, "gameType").equals(r.s("type"))), r)));
        m.put("game/foundMorePriority7", (st, r) -> ok(page(ofType(st, GAMES), r)));
        m.put("softwareType/selectSoftwareType", ContentApi::categories);
        m.put("softwareType/selectSoftwareList", (st, r) -> ok(page(ofType(st, r.i("softwareTypeId", 0)), r)));
        m.put("softwareType/selectSortingList", (st, r) -> ok(page(desc(st.apps, RANKING[Math.max(0, Math.min(4, r.i("type", 1)))]), r)));
        m.put("inforMation/InforMationList", (st, r) -> ok(page(desc(where(st.news, o -> i(o, "infoType") == r.i("infoType", 1)), "createTime"), r)));
        m.put("inforMation/reprint", ContentApi::reprint);
        m.put("hotActivities/hotActivitiesList", (st, r) -> ok(page(desc(where(st.acts, o -> i(o, "type") == r.i("type", 1)), "activitiesPriority"), r)));
    }

    /** Apps of one softwareType, by priority. */
    private static List<JsonObject> ofType(State st, int type) {
        return desc(where(st.apps, a -> i(a, "softwareType") == type), "priority");
    }

    /** Home "更多" lists: 1 入门必备, 2 热门交易所, 3 主流钱包, 4 应用工具, 5 出众新锐. */
    private static List<JsonObject> more(State st, int id) {
        switch (id) {
            case 1: return desc(where(st.apps, a -> i(a, "accidence") == 1), "priority");
            case 2: return ofType(st, 1);
            case 3: return ofType(st, 2);
            case 4: return ofType(st, 5);
            default: return desc(st.apps, "createTime");
        }
    }

    /** HomeIndex: banners, switches, news ticker and the app sections. */
    static JsonObject home(State st, Backend.Req r) {
        JsonObject h = new JsonObject();
        h.add("indexImg", tree(where(st.banners, b -> i(b, "imgType") == 1)));
        h.add("switchMap", st.switches);
        h.addProperty("hotActionSwitch", i(st.switches, "hotActionSwitch"));
        h.add("hotTypeList", tree(where(st.categories, c -> i(c, "hotType") == 1)));
        h.add("hotLIst", tree(top(desc(where(st.apps, a -> i(a, "hot") == 1), "priority"), 8)));
        h.add("informationList", tree(top(desc(where(st.news, o -> i(o, "infoType") == 1), "createTime"), 5)));
        h.add("accidenceList", tree(top(more(st, 1), 8)));
        h.add("bourseList", tree(top(ofType(st, 1), 6)));
        h.add("walletList", tree(top(ofType(st, 2), 6)));
        h.add("marketAppList", tree(top(ofType(st, 3), 8)));
        h.add("toolAppList", tree(top(ofType(st, 5), 6)));
        h.add("newInfoList", tree(top(more(st, 5), 8)));
        return ok(h);
    }

    private static List<JsonObject> top(List<JsonObject> list, int count) {
        return list.subList(0, Math.min(count, list.size()));
    }

    private static JsonElement tree(Object o) {
        return Backend.GSON.toJsonTree(o);
    }

    /** AppsIndex: the three newest reviews, the review switch and four recommendations (same type first). */
    static JsonObject appDetail(State st, Backend.Req r) {
        JsonObject app = State.find(st.apps, "softwareId", r.s("softwareId"));
        if (app == null) return fail(400, "应用不存在");
        List<JsonObject> others = desc(where(st.apps, a -> a != app), "priority");
        others.sort((a, b) -> Boolean.compare(i(b, "softwareType") == i(app, "softwareType"), i(a, "softwareType") == i(app, "softwareType")));
        JsonObject d = new JsonObject();
        d.add("evaluates", evaluates(st, top(reviews(st, r.s("softwareId")), 3)));
        d.add("recommends", tree(top(others, 4)));
        d.add("switchMap", st.switches);
        return ok(d);
    }

    private static List<JsonObject> reviews(State st, String softwareId) {
        return desc(where(st.evaluates, e -> s(e, "softwareId").equals(softwareId)), "createTime");
    }

    /** Evaluate rows, with the reviewer's nickname and head image. */
    private static JsonArray evaluates(State st, List<JsonObject> reviews) {
        JsonArray rows = new JsonArray();
        for (JsonObject e : reviews) {
            JsonObject u = st.user(s(e, "userId"));
            JsonObject v = new JsonObject();
            v.addProperty("nickname", s(u, "userNIName"));
            v.addProperty("userImg", s(u, "userImg"));
            v.addProperty("content", s(e, "content"));
            v.addProperty("createTime", (long) n(e, "createTime"));
            rows.add(v);
        }
        return rows;
    }

    static JsonObject gameIndex(State st, Backend.Req r) {
        JsonObject g = new JsonObject();
        g.add("foundImg", tree(where(st.banners, b -> i(b, "imgType") == 2)));
        g.add("gameTypeList", tree(st.gameTypes));
        g.add("priorityGameList", tree(top(ofType(st, GAMES), 6)));
        g.add("hotGameList", tree(top(desc(ofType(st, GAMES), "downLoadNum"), 6)));
        return ok(g);
    }

    /** CategoryBean: all categories, and the hot ones for the header. */
    static JsonObject categories(State st, Backend.Req r) {
        JsonObject c = new JsonObject();
        c.add("listSoftwareType", tree(st.categories));
        c.add("listHotType", tree(where(st.categories, o -> i(o, "hotType") == 1)));
        return ok(c);
    }

    /** Shared a news page: pays the news item's TTP times the user's VIP share multiplier, once per item. */
    static JsonObject reprint(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        JsonObject item = State.find(st.news, "id", r.s("inforMationId"));
        if (u == null) return denied();
        if (item == null) return fail(400, "资讯不存在");
        if (!st.firstReward(u, "news" + r.s("inforMationId"))) return ok("已领取过该资讯的分享奖励", null);
        double reward = n(item, "candyNum") * Double.parseDouble(s(st.vip(i(u, "grade")), "gradeShare"));
        st.credit(u, "ttp", "分享资讯", reward);
        return ok("分享成功，获得" + reward + "TTP", null);
    }
}
