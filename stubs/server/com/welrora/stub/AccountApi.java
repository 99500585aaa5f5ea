// Part of the stand-in for the school server, which cannot be had (see SchoolServer and the README).
package com.welrora.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Sign-up and sign-in, SMS codes, the login password and the signature PIN, the account's own
 * data, choosing a child, and binding a child or a teacher.
 */
final class AccountApi {
    static final int PARENT = 1;
    static final int TEACHER = 2;
    /** check_type of an SMS code: for signing up, or for a forgotten password or PIN. */
    static final int SIGN_UP = 1;
    static final int FORGOT = 2;
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(SchoolServer s) {
        s.route("/signin", AccountApi::signIn);
        s.route("/me", r -> accountData(r.db, r.account()));
        s.route("/student/select", AccountApi::selectStudent);
        s.route("/parent/bind", AccountApi::bindParent);
        s.route("/teacher/check", AccountApi::bindTeacher);
        s.route("/getcode", AccountApi::sendCode);
        s.route("/checkcode", AccountApi::checkCode);
        s.route("/signup", AccountApi::signUp);
        s.route("/password", AccountApi::resetPassword);
        s.route("/parent/sign/password", AccountApi::setSignPassword);
        s.route("/password/forget", AccountApi::resetSignPassword);
    }

    /** POST mobile, password (lowercase hex SHA-256 of the UTF-8 password). */
    static JsonObject signIn(Req r) throws Fail {
        JsonObject a = r.db.row("accounts", "mobile", r.str("mobile").trim());
        if (a == null) throw new Fail(10, "账号不存在");
        if (!passwordHash(a).equalsIgnoreCase(r.str("password"))) throw new Fail(11, "密码错误");
        r.signIn(Db.i(a, "uid"));
        return accountData(r.db, a);
    }

    /** What LoginResponse and AccountInfoResponse read (teacher_type sits beside teacher_info). */
    static JsonObject accountData(Db db, JsonObject a) {
        int uid = Db.i(a, "uid");
        List<JsonObject> groups = new ArrayList<>();
        for (int gid : Db.ints(a, "groups")) groups.add(Db.o("uid", uid, "gid", gid));
        List<JsonObject> students = new ArrayList<>();
        Set<String> tags = new LinkedHashSet<>();
        tags.add("sch_" + db.schoolId());
        for (int stu : Db.ints(a, "children")) {
            students.add(db.student(stu));
            tags.add("class_" + Db.i(db.row("students", "stu_id", stu), "class_id"));
        }
        JsonObject t = db.row("teachers", "teacher_id", Db.i(a, "teacher_id"));
        if (t != null) tags.add("teacher_" + Db.i(t, "teacher_id"));
        return Db.o("user", Db.o("uid", uid, "mobile", Db.s(a, "mobile"), "nickname", Db.s(a, "nickname")),
                "group_list", Db.arr(groups), "teacher_info", t == null ? null : db.teacher(t),
                "teacher_type", t == null ? 0 : Db.teacherType(t), "student_list", Db.arr(students),
                "is_sign", Db.s(a, "sign_password").isEmpty() ? 0 : 1, "tag_list", Db.arr(tags));
    }

    /** GET stu_id: makes a bound child the parent's current one. */
    static JsonObject selectStudent(Req r) throws Fail {
        JsonObject s = r.student();
        int id = Db.i(s, "stu_id");
        if (!Db.ints(r.account(), "children").contains(id)) throw new Fail(5, "只能选择已绑定的孩子");
        r.account().addProperty("current_stu", id);
        return Db.o("stu_info", r.db.student(id));
    }

    /** GET code: binds the student with that activation code to the signed-in parent. */
    static JsonObject bindParent(Req r) throws Fail {
        JsonObject a = r.account();
        String code = r.str("code").trim();
        if (code.isEmpty()) throw new Fail(20, "请输入激活码");
        JsonObject s = null;
        for (JsonObject row : r.db.rows("students")) if (Db.s(row, "code").equalsIgnoreCase(code)) s = row;
        if (s == null) throw new Fail(21, "激活码无效");
        int id = Db.i(s, "stu_id");
        if (Db.ints(a, "children").contains(id)) throw new Fail(22, "已绑定该学生");
        for (JsonObject other : r.db.rows("accounts")) {
            if (Db.ints(other, "children").contains(id)) throw new Fail(23, "该激活码已被使用");
        }
        a.getAsJsonArray("children").add(id);
        addGroup(a, PARENT);
        return new JsonObject();
    }

    /** POST teacher_name, certificate: binds the named teacher to the signed-in account. */
    static JsonObject bindTeacher(Req r) throws Fail {
        JsonObject a = r.account();
        String name = r.str("teacher_name").trim();
        if (name.isEmpty()) throw new Fail(30, "请输入教师姓名");
        if (Db.i(a, "teacher_id") != 0) throw new Fail(31, "该账号已绑定教师");
        JsonObject t = r.db.row("teachers", "teacher_name", name);
        if (t == null) throw new Fail(32, "未找到该教师");
        int id = Db.i(t, "teacher_id");
        if (r.db.row("accounts", "teacher_id", id) != null) throw new Fail(33, "该教师已被其他账号绑定");
        String cert = r.str("certificate");
        if (!cert.isEmpty() && !cert.equals(Db.s(t, "certificate"))) throw new Fail(34, "教师证号不正确");
        a.addProperty("teacher_id", id);
        addGroup(a, TEACHER);
        return Db.o("teacher", r.db.teacher(t));
    }

    /**
     * GET mobile, check_type: makes a fresh six-digit code for the mobile and prints it on
     * standard output, where a phone would receive it by SMS.
     */
    static JsonObject sendCode(Req r) throws Fail {
        String mobile = r.str("mobile").trim();
        int type = r.need("check_type");
        boolean taken = r.db.row("accounts", "mobile", mobile) != null;
        if (type == SIGN_UP && taken) throw new Fail(40, "该手机号已注册");
        if (type == FORGOT && !taken) throw new Fail(41, "该手机号未注册");
        JsonObject c = code(r.db, mobile, type);
        if (c == null) {
            c = Db.o("mobile", mobile, "check_type", type);
            r.db.seed.getAsJsonArray("codes").add(c);
        }
        c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.addProperty("verified", false);
        System.out.println("[SMS to " + mobile + "] 验证码 " + Db.s(c, "code"));
        return new JsonObject();
    }

    /**
     * GET mobile, code, check_type: checks the last code sent. A good forgot-password code starts
     * a session for that mobile's account, so /password knows whose password to change.
     */
    static JsonObject checkCode(Req r) throws Fail {
        JsonObject c = matchingCode(r, r.need("check_type"));
        c.addProperty("verified", true);
        JsonObject a = r.db.row("accounts", "mobile", Db.s(c, "mobile"));
        if (a != null) r.signIn(Db.i(a, "uid"));
        return new JsonObject();
    }

    /** POST mobile, code, password (SHA-256): a new account, signed in, with no group yet. */
    static JsonObject signUp(Req r) throws Fail {
        String mobile = r.str("mobile").trim();
        if (r.db.row("accounts", "mobile", mobile) != null) throw new Fail(40, "该手机号已注册");
        JsonObject c = matchingCode(r, SIGN_UP);
        int uid = 0;
        for (JsonObject other : r.db.rows("accounts")) uid = Math.max(uid, Db.i(other, "uid"));
        JsonObject a = Db.o("uid", uid + 1, "mobile", mobile, "password_sha256", r.str("password"),
                "nickname", mobile, "groups", new JsonArray(), "children", new JsonArray(), "teacher_id", 0,
                "sign_password", "", "read", new JsonArray());
        r.db.seed.getAsJsonArray("accounts").add(a);
        r.db.seed.getAsJsonArray("codes").remove(c);
        r.signIn(uid + 1);
        return Db.o("user", Db.o("uid", uid + 1));
    }

    /** POST password (SHA-256): the session's account, whose mobile was just checked, gets it. */
    static JsonObject resetPassword(Req r) throws Fail {
        JsonObject a = r.account();
        JsonObject c = code(r.db, Db.s(a, "mobile"), FORGOT);
        if (c == null || !c.get("verified").getAsBoolean()) throw new Fail(43, "请先验证手机号");
        a.remove("password");
        a.addProperty("password_sha256", r.str("password"));
        r.db.seed.getAsJsonArray("codes").remove(c);
        return new JsonObject();
    }

    /** POST password (SHA-256 of the four digits): the signed-in account's signature PIN. */
    static JsonObject setSignPassword(Req r) throws Fail {
        JsonObject a = r.account();
        if (r.str("password").isEmpty()) throw new Fail(44, "请输入签名密码");
        a.addProperty("sign_password", r.str("password"));
        return new JsonObject();
    }

    /** POST mobile, code, password (SHA-256 of the new PIN), password_type 1: a forgotten PIN. */
    static JsonObject resetSignPassword(Req r) throws Fail {
        r.account();
        JsonObject c = matchingCode(r, FORGOT);
        if (r.num("password_type", 0) != 1 || r.str("password").isEmpty()) throw new Fail(1, "参数错误：password");
        r.db.row("accounts", "mobile", Db.s(c, "mobile")).addProperty("sign_password", r.str("password"));
        r.db.seed.getAsJsonArray("codes").remove(c);
        return new JsonObject();
    }

    /** The last code sent to the mobile for that check type, or null. */
    private static JsonObject code(Db db, String mobile, int type) {
        for (JsonObject c : db.rows("codes")) {
            if (Db.s(c, "mobile").equals(mobile) && Db.i(c, "check_type") == type) return c;
        }
        return null;
    }

    /** The code named by the request's mobile and code, or the "wrong code" failure. */
    private static JsonObject matchingCode(Req r, int type) throws Fail {
        JsonObject c = code(r.db, r.str("mobile").trim(), type);
        if (c == null) throw new Fail(42, "请先获取验证码");
        if (!Db.s(c, "code").equals(r.str("code").trim())) throw new Fail(42, "验证码错误");
        return c;
    }

    /** The SHA-256 of the account's password: as stored since a change, else of the seed's plain one. */
    static String passwordHash(JsonObject a) {
        return a.has("password_sha256") ? Db.s(a, "password_sha256") : sha256(Db.s(a, "password"));
    }

    private static void addGroup(JsonObject a, int gid) {
        if (!Db.ints(a, "groups").contains(gid)) a.getAsJsonArray("groups").add(gid);
    }

    /** Lowercase hex SHA-256 of the UTF-8 text, as the app's HashUtils sends it. */
    static String sha256(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
