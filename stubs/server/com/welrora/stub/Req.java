// Part of the stand-in for the school server, which cannot be had (see SchoolServer and the README).
package com.welrora.stub;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One parsed request: path, parameters from the query, form or multipart body, and the session. */
final class Req {
    final String method;
    final String host;
    final String path;
    final Map<String, List<String>> params;
    final Map<String, byte[]> files;
    final Db db;
    /** Uid of the signed-in account, 0 when there is no valid session. */
    final int uid;
    /** Uid whose new session this response starts (see signIn), or 0. */
    int signedIn;

    Req(String method, String host, String path, Map<String, List<String>> params,
        Map<String, byte[]> files, Db db, int uid) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.params = params;
        this.files = files;
        this.db = db;
        this.uid = uid;
    }

    /** Starts a session for the account: the response sets its SESSIONID cookie. */
    void signIn(int accountUid) {
        signedIn = accountUid;
    }

    /** First non-empty value of a parameter, or "" (loopj may repeat a key, e.g. sch_id). */
    String str(String key) {
        for (String v : params.getOrDefault(key, Collections.<String>emptyList())) {
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    int num(String key, int def) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required int parameter. */
    int need(String key) throws Fail {
        int v = num(key, Integer.MIN_VALUE);
        if (v == Integer.MIN_VALUE) throw new Fail(1, "参数错误：" + key);
        return v;
    }

    /** The signed-in account, or the "please sign in" failure. */
    JsonObject account() throws Fail {
        JsonObject a = uid == 0 ? null : db.row("accounts", "uid", uid);
        if (a == null) throw new Fail(Fail.NOT_SIGNED_IN, "请先登录");
        return a;
    }

    /** The teacher bound to the signed-in account. */
    JsonObject teacher() throws Fail {
        JsonObject t = db.row("teachers", "teacher_id", Db.i(account(), "teacher_id"));
        if (t == null) throw new Fail(3, "请先绑定教师身份");
        return t;
    }

    /** The student named by stu_id, if the account is its parent or a teacher of the school. */
    JsonObject student() throws Fail {
        JsonObject a = account();
        JsonObject s = db.row("students", "stu_id", need("stu_id"));
        if (s == null) throw new Fail(4, "学生不存在");
        if (!Db.ints(a, "children").contains(Db.i(s, "stu_id")) && Db.i(a, "teacher_id") == 0) {
            throw new Fail(5, "无权查看该学生");
        }
        return s;
    }

    /** The class named by class_id, if the account teaches it or is a parent of one of its students. */
    JsonObject schoolClass() throws Fail {
        JsonObject a = account();
        int classId = need("class_id");
        JsonObject c = db.row("classes", "class_id", classId);
        if (c == null) throw new Fail(4, "班级不存在");
        boolean allowed = db.teacherClasses(Db.i(a, "teacher_id")).contains(classId);
        for (int stu : Db.ints(a, "children")) {
            allowed |= Db.i(db.row("students", "stu_id", stu), "class_id") == classId;
        }
        if (!allowed) throw new Fail(5, "无权查看该班级");
        return c;
    }
}
