/*
 * Stand-in for the app's backend: the login/* endpoints (log-in, WeChat log-in and phone binding,
 * verification codes, register, passwords, phone change, referrals).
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
import static backend.State.isPhone;
import static backend.State.page;
import static backend.State.s;
import static backend.State.where;

final class LoginApi {

    static void register(Map<String, Backend.Api> m) {
        m.put("login/loginUser", LoginApi::loginUser);
        m.put("login/empowerLogin", LoginApi::empowerLogin);
        m.put("login/getCode", LoginApi::getCode);
        m.put("login/bindingUserPhoneAndUserPws", LoginApi::bindPhone);
        m.put("login/forgetUserPwd", LoginApi::forgetUserPwd);
        m.put("login/register", LoginApi::registerUser);
        m.put("login/setUserPwd", LoginApi::setUserPwd);
        m.put("login/updateUserPhone", LoginApi::updateUserPhone);
        m.put("login/getRecommendUsers", LoginApi::recommendUsers);
        m.put("login/getRecommendAllUsersNum", LoginApi::recommendNum);
    }

    static JsonObject loginUser(State st, Backend.Req r) {
        JsonObject u = State.find(st.users, "userPhone", r.s("userPhone"));
        if (u == null) return fail(400, "用户不存在");
        if (r.s("passWord").isEmpty() || !r.s("passWord").equals(s(u, "passWord"))) return fail(400, "密码错误");
        return ok("登录成功", st.login(u));
    }

    /** WeChat log-in: a bound uid logs in; an unknown one gets a user with openId set, to bind a phone. */
    static JsonObject empowerLogin(State st, Backend.Req r) {
        String key = r.s("userOnlyKey");
        if (key.isEmpty()) return fail(400, "授权失败");
        JsonObject u = State.find(st.users, "wxKey", key);
        if (u != null && !s(u, "userPhone").isEmpty()) return ok("登录成功", st.login(u));
        if (u == null) {
            u = st.newUser("");
            u.addProperty("wxKey", key);
        }
        JsonObject v = st.userView(u);
        v.addProperty("openId", key);
        v.addProperty("empowerType", r.i("type", 2));
        return ok("请绑定手机号", v);
    }

    /** cType 1 register and 3 change phone need a new phone, 2 forget password a known one, 4 bind any. */
    static JsonObject getCode(State st, Backend.Req r) {
        String phone = r.s("userPhone");
        int type = r.i("cType", 0);
        boolean known = State.find(st.users, "userPhone", phone) != null;
        if (!isPhone(phone)) return fail(400, "手机号格式不正确");
        if (type < 1 || type > 4) return fail(400, "参数错误");
        if ((type == 1 || type == 3) && known) return fail(400, "该手机号已注册");
        if (type == 2 && !known) return fail(400, "用户不存在");
        st.makeCode(phone, type);
        return ok("验证码已发送", null);
    }

    /** Binds a phone to the WeChat user from empowerLogin; an already registered phone takes over the WeChat uid. */
    static JsonObject bindPhone(State st, Backend.Req r) {
        String phone = r.s("userPhone");
        String key = r.s("userOnlyKey");
        JsonObject pending = st.user(r.s("userId"));
        JsonObject inviter = st.inviter(r.s("invitationCode"));
        if (pending == null || key.isEmpty() || !key.equals(s(pending, "wxKey"))) return fail(400, "授权信息无效，请重新登录");
        if (!isPhone(phone)) return fail(400, "手机号格式不正确");
        if (!r.s("invitationCode").isEmpty() && inviter == null) return fail(400, "邀请码不存在");
        if (!st.useCode(phone, 4, r.s("code"))) return fail(400, "验证码错误");
        JsonObject u = State.find(st.users, "userPhone", phone);
        if (u != null && u != pending) {
            u.addProperty("wxKey", key);
            st.users.remove(pending);
        } else {
            u = pending;
            u.addProperty("userPhone", phone);
            if (!r.s("passWord").isEmpty()) u.addProperty("passWord", r.s("passWord"));
            if (inviter != null) u.addProperty("parentId", s(inviter, "userId"));
        }
        JsonObject v = st.login(u);
        if (s(u, "passWord").isEmpty()) v.addProperty("userPhone", "");  // no login password yet: the app asks for one
        return ok("绑定成功", v);
    }

    static JsonObject forgetUserPwd(State st, Backend.Req r) {
        JsonObject u = State.find(st.users, "userPhone", r.s("userPhone"));
        if (u == null) return fail(400, "用户不存在");
        if (r.s("userPwd").isEmpty()) return fail(400, "请输入新密码");
        if (!st.useCode(r.s("userPhone"), 2, r.s("vcode6"))) return fail(400, "验证码错误");
        u.addProperty("passWord", r.s("userPwd"));
        return ok("密码修改成功", null);
    }

    static JsonObject registerUser(State st, Backend.Req r) {
        String phone = r.s("userPhone");
        JsonObject inviter = st.inviter(r.s("invitationCode"));
        if (!isPhone(phone)) return fail(400, "手机号格式不正确");
        if (State.find(st.users, "userPhone", phone) != null) return fail(400, "该手机号已注册");
        if (r.s("passWord").isEmpty()) return fail(400, "请输入密码");
        if (!r.s("invitationCode").isEmpty() && inviter == null) return fail(400, "邀请码不存在");
        if (!st.useCode(phone, 1, r.s("code"))) return fail(400, "验证码错误");
        JsonObject u = st.newUser(phone);
        u.addProperty("passWord", r.s("passWord"));
        if (inviter != null) u.addProperty("parentId", s(inviter, "userId"));
        return ok("注册成功", st.login(u));
    }

    static JsonObject setUserPwd(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        if (u == null) return denied();
        if (r.s("userPwd1").isEmpty()) return fail(400, "请输入密码");
        if (!r.s("userPwd1").equals(r.s("userPwd2"))) return fail(400, "两次密码不一致");
        u.addProperty("passWord", r.s("userPwd1"));
        return ok("密码设置成功", null);
    }

    static JsonObject updateUserPhone(State st, Backend.Req r) {
        JsonObject u = st.auth(r);
        String phone = r.s("userPhone");
        if (u == null) return denied();
        if (!isPhone(phone)) return fail(400, "手机号格式不正确");
        if (State.find(st.users, "userPhone", phone) != null) return fail(400, "该手机号已注册");
        if (!st.useCode(phone, 3, r.s("code"))) return fail(400, "验证码错误");
        u.addProperty("userPhone", phone);
        return ok("手机号修改成功", null);
    }

    /** The users this user invited (RecommendInfo rows), newest first. */
    static JsonObject recommendUsers(State st, Backend.Req r) {
        if (st.user(r.s("userId")) == null) return fail(400, "用户不存在");
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(desc(children(st, r.s("userId")), "createTime"), r)) {
            JsonObject v = new JsonObject();
            v.addProperty("oneDistributionId", s(c, "userId"));
            v.addProperty("userId", r.s("userId"));
            v.addProperty("crerteTime", s(c, "createTime"));
            v.addProperty("userNIName", s(c, "userNIName"));
            v.addProperty("userImg", s(c, "userImg"));
            v.addProperty("userPhone", s(c, "userPhone"));
            v.addProperty("grade", State.i(c, "grade"));
            rows.add(v);
        }
        return ok(rows);
    }

    static JsonObject recommendNum(State st, Backend.Req r) {
        if (st.user(r.s("userId")) == null) return fail(400, "用户不存在");
        return ok(String.valueOf(children(st, r.s("userId")).size()));
    }

    private static List<JsonObject> children(State st, String userId) {
        return where(st.users, u -> s(u, "parentId").equals(userId));
    }
}
