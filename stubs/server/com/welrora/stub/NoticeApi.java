// Part of the stand-in for the school server, which cannot be had (see SchoolServer and the README).
package com.welrora.stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.welrora.stub.Db.i;
import static com.welrora.stub.Db.ints;
import static com.welrora.stub.Db.o;
import static com.welrora.stub.Db.s;

/** School notices (for parents by class, for teachers by department or sender) and school news. */
final class NoticeApi {
    private NoticeApi() {
    }

    static void register(SchoolServer s) {
        s.route("/notification", NoticeApi::list);
        s.route("/notification/draft/list", NoticeApi::drafts);
        s.route("/notification/unread/clear", NoticeApi::markRead);
        s.route("/school/news/banner", NoticeApi::banners);
        s.route("/school/news", NoticeApi::news);
        s.route("/school/news/detail/", NoticeApi::newsPage);
    }

    /** All notices, newest first. */
    static List<JsonObject> notices(Db db) {
        List<JsonObject> list = db.rows("notices");
        list.sort(Comparator.comparingLong((JsonObject n) -> Db.time(s(n, "time"))).reversed());
        return list;
    }

    static boolean toClass(JsonObject n, int classId) {
        return !n.get("draft").getAsBoolean() && ints(n, "class_ids").contains(classId);
    }

    /** Published notices to a class the account has not read. */
    static int unread(Db db, JsonObject account, int classId) {
        int count = 0;
        for (JsonObject n : notices(db)) {
            if (toClass(n, classId) && !ints(account, "read").contains(i(n, "id"))) count++;
        }
        return count;
    }

    /**
     * GET notification_type, p, ps, role_type. role_type 0: notices to the current child's class.
     * role_type 1 (teacher): type 1 notices to the teacher's departments, type 2 notices the account sent.
     */
    static JsonObject list(Req r) throws Fail {
        JsonObject a = r.account();
        List<JsonObject> found = new ArrayList<>();
        if (r.num("role_type", 0) == 1) {
            int teacherId = i(r.teacher(), "teacher_id");
            boolean mine = r.num("notification_type", 1) == 2;
            for (JsonObject n : notices(r.db)) {
                boolean toMe = false;
                for (JsonObject d : r.db.rows("departments")) {
                    toMe |= ints(d, "teacher_ids").contains(teacherId) && ints(n, "dept_ids").contains(i(d, "dep_id"));
                }
                boolean sentByMe = i(n, "sender_uid") == r.uid;
                if (!n.get("draft").getAsBoolean() && (mine ? sentByMe : toMe && !sentByMe)) found.add(n);
            }
        } else {
            int child = Db.currentChild(a);
            int classId = i(r.db.row("students", "stu_id", child), "class_id");
            for (JsonObject n : notices(r.db)) if (child != 0 && toClass(n, classId)) found.add(n);
        }
        return page(r, a, found);
    }

    /** GET p, ps: the account's drafts. */
    static JsonObject drafts(Req r) throws Fail {
        JsonObject a = r.account();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : notices(r.db)) if (n.get("draft").getAsBoolean() && i(n, "sender_uid") == r.uid) found.add(n);
        return page(r, a, found);
    }

    private static JsonObject page(Req r, JsonObject a, List<JsonObject> found) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : Db.page(found, r.num("p", 1), r.num("ps", 100))) list.add(notice(r.db, n, a));
        return o("notification_list", Db.arr(list));
    }

    /** Notification as the app parses it, seen by one account (read flag, own signature). */
    static JsonObject notice(Db db, JsonObject n, JsonObject a) {
        List<String> classNames = new ArrayList<>();
        List<String> deptNames = new ArrayList<>();
        int need = 0;
        for (int c : ints(n, "class_ids")) {
            classNames.add(s(db.row("classes", "class_id", c), "class_name"));
            need += db.classStudents(c).size();
        }
        for (int d : ints(n, "dept_ids")) deptNames.add(s(db.row("departments", "dep_id", d), "dep_name"));
        int signCount = 0;
        int signId = 0;
        for (JsonObject sig : db.rows("signatures")) {
            if (i(sig, "notice_id") != i(n, "id")) continue;
            signCount++;
            if (i(sig, "uid") == i(a, "uid")) signId = i(sig, "id");
        }
        int child = Db.currentChild(a);
        int classId = child != 0 ? i(db.row("students", "stu_id", child), "class_id")
                : ints(n, "class_ids").isEmpty() ? 0 : ints(n, "class_ids").get(0);
        JsonObject c = db.row("classes", "class_id", classId);
        List<String> names = new ArrayList<>(classNames);
        names.addAll(deptNames);
        return o("id", i(n, "id"), "exam_id", i(n, "exam_id"), "add_time", Db.time(s(n, "time")),
                "read_flag", ints(a, "read").contains(i(n, "id")) ? 1 : 0, "sch_id", db.schoolId(),
                "school_name", s(db.school(), "school_name"), "grade_index", i(c, "grade_index"),
                "grade_name", s(c, "grade_name"), "class_id", classId, "class_name", s(c, "class_name"),
                "title", s(n, "title"), "content", s(n, "content"), "nickname", s(n, "nickname"),
                "names", Db.arr(names), "is_sign", i(n, "is_sign"), "accept_text", Db.arr(names),
                "dept_name_list", Db.arr(deptNames), "class_name_list", Db.arr(classNames),
                "dept_id_list", n.get("dept_ids"), "class_id_list", n.get("class_ids"), "uid", i(n, "sender_uid"),
                "sign_id", signId, "sign_count", signCount, "need_sign_num", need);
    }

    /** GET notification_id: marks the notice read for the account. */
    static JsonObject markRead(Req r) throws Fail {
        int id = r.need("notification_id");
        if (r.db.row("notices", "id", id) == null) throw new Fail(4, "通知不存在");
        if (!ints(r.account(), "read").contains(id)) r.account().getAsJsonArray("read").add(id);
        return new JsonObject();
    }

    /** News of the school named by sch_id (any of our school when empty), newest first. */
    static List<JsonObject> newsOf(Req r) {
        if (r.num("sch_id", r.db.schoolId()) != r.db.schoolId()) return Collections.emptyList();
        List<JsonObject> list = r.db.rows("news");
        list.sort(Comparator.comparingLong((JsonObject n) -> Db.time(s(n, "time"))).reversed());
        return list;
    }

    static String cover(JsonObject n) {
        return Db.IMG + "news" + i(n, "news_id") + ".png";
    }

    /** GET sch_id: banner_list (no session: it is called on another host). */
    static JsonObject banners(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : newsOf(r)) {
            if (n.get("banner").getAsBoolean()) list.add(o("news_id", i(n, "news_id"), "cover_img", cover(n), "title", s(n, "title")));
        }
        return o("banner_list", Db.arr(list));
    }

    /** GET sch_id, p, ps: news_list (add_time is a string of seconds). */
    static JsonObject news(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : Db.page(newsOf(r), r.num("p", 1), r.num("ps", 10))) {
            list.add(o("news_id", i(n, "news_id"), "cover_img", cover(n), "title", s(n, "title"),
                    "short_content", s(n, "short_content"), "add_time", String.valueOf(Db.time(s(n, "time")))));
        }
        return o("news_list", Db.arr(list));
    }

    /** /school/news/detail/{id}: the article as a web page. */
    static SchoolServer.Raw newsPage(Req r) throws Fail {
        JsonObject n = r.db.row("news", "news_id", r.path.substring(r.path.lastIndexOf('/') + 1));
        if (n == null) throw new Fail(404, "新闻不存在");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(s(n, "title")) + "</title></head><body><h1>"
                + esc(s(n, "title")) + "</h1><p>" + esc(s(n, "time")) + "</p><p>" + esc(s(n, "content")) + "</p></body></html>";
        return new SchoolServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
