// Part of the stand-in for the school server, which cannot be had (see SchoolServer and the README).
package com.welrora.stub;

import com.google.gson.JsonElement;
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
        s.route("/notification/detail", NoticeApi::detail);
        s.route("/notification/remove", NoticeApi::remove);
        s.route("/notification/save", r -> o("notification", o("id", store(r, false))));
        s.route("/notification/draft/save", r -> {
            store(r, true);
            return new JsonObject();
        });
        s.route("/notification/draft/remove", NoticeApi::removeDraft);
        s.route("/notification/send/list", NoticeApi::sendList);
        s.route("/school/news/banner", NoticeApi::banners);
        s.route("/school/news", NoticeApi::news);
        s.route("/school/news/detail/", NoticeApi::newsPage);
    }

    /** All notices, newest first (the later stored first within a minute). */
    static List<JsonObject> notices(Db db) {
        List<JsonObject> list = db.rows("notices");
        list.sort(Comparator.comparingLong((JsonObject n) -> Db.time(s(n, "time"))).thenComparingInt(n -> i(n, "id")).reversed());
        return list;
    }

    /** Whether the account removed the notice from its list. */
    static boolean removed(Db db, JsonObject n, JsonObject account) {
        for (JsonObject row : db.rows("removed_notices")) {
            if (i(row, "uid") == i(account, "uid") && i(row, "notice_id") == i(n, "id")) return true;
        }
        return false;
    }

    /**
     * Whether the account, not having removed it, may see the notice: its sender, or (once published) a
     * parent of a class or a teacher of a department it went to.
     */
    static boolean visible(Db db, JsonObject n, JsonObject account) {
        if (removed(db, n, account)) return false;
        if (i(n, "sender_uid") == i(account, "uid")) return true;
        if (n.get("draft").getAsBoolean()) return false;
        boolean seen = false;
        for (int child : ints(account, "children")) {
            seen |= ints(n, "class_ids").contains(i(db.row("students", "stu_id", child), "class_id"));
        }
        for (JsonObject d : db.rows("departments")) {
            seen |= ints(d, "teacher_ids").contains(i(account, "teacher_id")) && ints(n, "dept_ids").contains(i(d, "dep_id"));
        }
        return seen;
    }

    static boolean toClass(JsonObject n, int classId) {
        return !n.get("draft").getAsBoolean() && ints(n, "class_ids").contains(classId);
    }

    /** Published notices to a class the account has not read. */
    static int unread(Db db, JsonObject account, int classId) {
        int count = 0;
        for (JsonObject n : notices(db)) {
            if (toClass(n, classId) && !ints(account, "read").contains(i(n, "id")) && !removed(db, n, account)) count++;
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
                if (removed(r.db, n, a)) continue;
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
            for (JsonObject n : notices(r.db)) if (child != 0 && toClass(n, classId) && !removed(r.db, n, a)) found.add(n);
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

    /** GET notification_id: one notice the account may see, accept_text as one string; it is then read. */
    static JsonObject detail(Req r) throws Fail {
        JsonObject n = r.db.row("notices", "id", r.need("notification_id"));
        if (n == null || !visible(r.db, n, r.account())) throw new Fail(4, "通知不存在");
        markRead(r);
        JsonObject d = notice(r.db, n, r.account());
        List<String> names = new ArrayList<>();
        for (JsonElement name : d.getAsJsonArray("names")) names.add(name.getAsString());
        d.addProperty("accept_text", String.join("、", names));
        for (String key : new String[]{"read_flag", "dept_name_list", "class_name_list", "dept_id_list", "class_id_list"}) d.remove(key);
        return o("notification", d);
    }

    /** GET notification_id (on the notice host): takes the notice off the account's list. */
    static JsonObject remove(Req r) throws Fail {
        JsonObject n = r.db.row("notices", "id", r.need("notification_id"));
        if (n == null || !visible(r.db, n, r.account())) throw new Fail(4, "通知不存在");
        r.db.seed.getAsJsonArray("removed_notices").add(o("uid", r.uid, "notice_id", i(n, "id")));
        return new JsonObject();
    }

    /**
     * POST class_id ("1,2"), dept_id, title, content, is_sign (notification_id is always 0): stores a new
     * notice from the teacher, published to the teacher's classes and the departments, or a draft. Returns its id.
     */
    static int store(Req r, boolean draft) throws Fail {
        JsonObject t = r.teacher();
        List<Integer> classIds = idList(r.str("class_id"));
        List<Integer> deptIds = idList(r.str("dept_id"));
        if (!draft && r.str("title").trim().isEmpty()) throw new Fail(6, "请输入标题");
        if (!draft && classIds.isEmpty() && deptIds.isEmpty()) throw new Fail(6, "请选择通知的班级");
        for (int c : classIds) {
            if (!r.db.teacherClasses(i(t, "teacher_id")).contains(c)) throw new Fail(5, "无权向该班级发送通知");
        }
        for (int d : deptIds) if (r.db.row("departments", "dep_id", d) == null) throw new Fail(4, "部门不存在");
        int id = 0;
        for (JsonObject n : r.db.rows("notices")) id = Math.max(id, i(n, "id"));
        r.db.seed.getAsJsonArray("notices").add(o("id", id + 1, "sender_uid", r.uid, "nickname", s(t, "teacher_name"),
                "title", r.str("title"), "content", r.str("content"), "time", Db.now(),
                "class_ids", Db.arr(classIds), "dept_ids", Db.arr(deptIds), "is_sign", r.num("is_sign", 0), "exam_id", 0, "draft", draft));
        return id + 1;
    }

    /** "1,2" as a list of ids ("" gives none). */
    private static List<Integer> idList(String text) throws Fail {
        List<Integer> ids = new ArrayList<>();
        try {
            for (String id : text.split(",")) if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            throw new Fail(1, "参数错误：" + text);
        }
        return ids;
    }

    /** GET notification_id: deletes one of the account's drafts. */
    static JsonObject removeDraft(Req r) throws Fail {
        JsonObject n = r.db.row("notices", "id", r.need("notification_id"));
        if (n == null || !n.get("draft").getAsBoolean() || i(n, "sender_uid") != i(r.account(), "uid")) throw new Fail(4, "草稿不存在");
        r.db.seed.getAsJsonArray("notices").remove(n);
        return new JsonObject();
    }

    /** GET: whom the teacher may notify: the teacher's classes (grade_id is the grade index) and the school's departments. */
    static JsonObject sendList(Req r) throws Fail {
        List<JsonObject> classes = new ArrayList<>();
        for (int c : r.db.teacherClasses(i(r.teacher(), "teacher_id"))) {
            JsonObject row = r.db.row("classes", "class_id", c);
            classes.add(o("grade_id", i(row, "grade_index"), "grade_name", s(row, "grade_name"), "class_id", c, "class_name", s(row, "class_name")));
        }
        List<JsonObject> departments = new ArrayList<>();
        for (JsonObject d : r.db.rows("departments")) departments.add(o("dep_id", i(d, "dep_id"), "dep_name", s(d, "dep_name")));
        return o("class_list", Db.arr(classes), "department_list", Db.arr(departments));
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
