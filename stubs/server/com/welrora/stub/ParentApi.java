// Part of the stand-in for the school server, which cannot be had (see SchoolServer and the README).
package com.welrora.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static com.welrora.stub.Db.i;
import static com.welrora.stub.Db.o;
import static com.welrora.stub.Db.s;

/** A student's home page, exams, lessons, scores with ranks, and one-card (arrive/leave) records. */
final class ParentApi {
    private ParentApi() {
    }

    static void register(SchoolServer s) {
        s.route("/student/info", ParentApi::homepage);
        s.route("/student/exam", r -> o("exam_list", Db.arr(examJson(r.db, r.student()))));
        s.route("/student/lesson", ParentApi::lessons);
        s.route("/student/exam/score", ParentApi::examScore);
        s.route("/student/arriveorleft", ParentApi::arriveOrLeave);
    }

    /** Exams the student sat, newest first. */
    static List<JsonObject> examsOf(Db db, int stuId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : db.examsNewestFirst()) {
            if (e.getAsJsonObject("scores").has(String.valueOf(stuId))) list.add(e);
        }
        return list;
    }

    private static List<JsonObject> examJson(Db db, JsonObject student) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : examsOf(db, i(student, "stu_id"))) list.add(db.exam(e));
        return list;
    }

    /** GET stu_id: StudentHomePage (stu_info, unread notices, latest exam, school_info). */
    static JsonObject homepage(Req r) throws Fail {
        JsonObject s = r.student();
        List<JsonObject> exams = examJson(r.db, s);
        JsonObject data = o("stu_info", r.db.student(i(s, "stu_id")),
                "notification_unread", NoticeApi.unread(r.db, r.account(), i(s, "class_id")), "school_info", r.db.school());
        if (!exams.isEmpty()) data.add("exam", exams.get(0));
        return data;
    }

    /** GET stu_id: class_lesson_list, one entry per school year and lesson the student was examined in. */
    static JsonObject lessons(Req r) throws Fail {
        JsonObject s = r.student();
        Set<String> seen = new LinkedHashSet<>();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : examsOf(r.db, i(s, "stu_id"))) {
            for (int lesson : Db.ints(e, "lessons")) {
                if (seen.add(i(e, "grade_year") + "/" + lesson)) {
                    list.add(o("lesson_id", lesson, "class_id", i(s, "class_id"), "grade_year", i(e, "grade_year"),
                            "lesson_name", r.db.lessonName(lesson)));
                }
            }
        }
        return o("class_lesson_list", Db.arr(list));
    }

    /** GET stu_id, exam_id: the total with averages and ranks, and one ExamScoreDetail per lesson. */
    static JsonObject examScore(Req r) throws Fail {
        JsonObject s = r.student();
        int id = i(s, "stu_id");
        JsonObject e = r.db.row("exams", "exam_id", r.need("exam_id"));
        if (e == null || !e.getAsJsonObject("scores").has(String.valueOf(id))) throw new Fail(6, "暂无该考试的成绩");
        List<Integer> cls = r.db.classStudents(i(s, "class_id"));
        List<Integer> grade = r.db.gradeStudents(e);
        JsonObject prev = r.db.prevExam(e, id, 0);
        int[] rank = r.db.ranks(e, id, 0);
        int[] prevRank = r.db.ranks(prev, id, 0);
        JsonObject total = o("sum_score", Db.score(e, id, 0),
                "class_avg_score", Db.avg(Db.scores(e, cls, 0)), "grade_avg_score", Db.avg(Db.scores(e, grade, 0)),
                "class_ranking", rank[0], "grade_ranking", rank[1],
                "prev_class_ranking", prev == null ? -1 : prevRank[0], "prev_grade_ranking", prev == null ? -1 : prevRank[1]);
        List<JsonObject> list = new ArrayList<>();
        for (int lesson : Db.ints(e, "lessons")) list.add(scoreDetail(r.db, e, s, lesson));
        return o("total", total, "score_list", Db.arr(list));
    }

    /** ExamScoreDetail: one student's score in one lesson of an exam, with class and grade figures. */
    static JsonObject scoreDetail(Db db, JsonObject e, JsonObject s, int lesson) {
        int id = i(s, "stu_id");
        int classId = i(s, "class_id");
        JsonObject prev = db.prevExam(e, id, lesson);
        int[] rank = db.ranks(e, id, lesson);
        int[] prevRank = db.ranks(prev, id, lesson);
        return o("score_id", (i(e, "exam_id") * 10000 + id) * 100 + lesson, "stu_id", id, "sch_id", db.schoolId(),
                "class_id", classId, "grade_index", i(e, "grade_index"), "grade_year", i(e, "grade_year"),
                "exam_id", i(e, "exam_id"), "exam_name", s(e, "exam_name"),
                "class_name", s(db.row("classes", "class_id", classId), "class_name"),
                "lesson_id", lesson, "lesson_name", db.lessonName(lesson), "score", Db.score(e, id, lesson),
                "prev_score", prev == null ? Db.NONE : Db.score(prev, id, lesson), "add_time", Db.time(s(e, "date")),
                "score_desc", "", "is_publish", 1, "is_sign", 0,
                "class_avg_score", Db.avg(Db.scores(e, db.classStudents(classId), lesson)),
                "class_ranking", rank[0], "prev_class_ranking", prevRank[0],
                "grade_avg_score", Db.avg(Db.scores(e, db.gradeStudents(e), lesson)),
                "grade_ranking", rank[1], "prev_grade_ranking", prevRank[1], "is_ranking", 1);
    }

    /** GET stu_id, p, ps: the student's records, newest first, grouped by month, ps months to a page. */
    static JsonObject arriveOrLeave(Req r) throws Fail {
        JsonObject s = r.student();
        List<long[]> events = ClassApi.events(r.db, i(s, "stu_id"));
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        month.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
        for (long[] ev : events) {
            byMonth.computeIfAbsent(month.format(new Date(ev[0] * 1000)), k -> new ArrayList<JsonObject>())
                    .add(o("event_name", ev[1] == 1 ? "离校" : "到校", "event_time", ev[0], "event_type", ev[1]));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> m : byMonth.entrySet()) {
            list.add(o("month", m.getKey(), "month_data", Db.arr(m.getValue())));
        }
        return o("month_data_list", Db.arr(Db.page(list, r.num("p", 1), r.num("ps", 20))));
    }
}
