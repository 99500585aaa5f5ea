// Stand-in for the school server, which cannot be had (see the README).
package com.welrora.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.welrora.stub.Db.i;
import static com.welrora.stub.Db.o;
import static com.welrora.stub.Db.s;

/**
 * Score tables: a student's lessons and exams of a school year, one exam's class table for one
 * lesson or all lessons, the student search, and the answers to each question of an exam lesson.
 * Every figure is computed from the stored scores and answer records.
 */
final class ScoreApi {
    private ScoreApi() {
    }

    static void register(SchoolServer s) {
        s.route("/student/lesson/all", ScoreApi::yearTable);
        s.route("/student/lesson/score", ScoreApi::lessonHistory);
        s.route("/exam/score/detail", ScoreApi::classLessonTable);
        s.route("/exam/score/exam", ScoreApi::classExamTable);
        s.route("/student/search", ScoreApi::search);
        s.route("/api/examStat", ScoreApi::examStat);
    }

    /** Exams of the school year that the student sat, oldest first. */
    private static List<JsonObject> yearExams(Db db, int stuId, int year) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : ParentApi.examsOf(db, stuId)) if (i(e, "grade_year") == year) list.add(0, e);
        return list;
    }

    /** A score as text: "88", "87.5", "-1" for none. */
    private static String text(float score) {
        return score == (int) score ? String.valueOf((int) score) : String.valueOf(score);
    }

    /** GET stu_id, grade_year: every lesson score of the year's exams, and each exam's total with ranks. */
    static JsonObject yearTable(Req r) throws Fail {
        JsonObject s = r.student();
        int id = i(s, "stu_id");
        List<JsonObject> scores = new ArrayList<>();
        List<JsonObject> sums = new ArrayList<>();
        for (JsonObject e : yearExams(r.db, id, r.need("grade_year"))) {
            for (int lesson : Db.ints(e, "lessons")) {
                scores.add(o("score", text(Db.score(e, id, lesson)), "exam_name", s(e, "exam_name"),
                        "exam_id", i(e, "exam_id"), "lesson_id", lesson, "lesson_name", r.db.lessonName(lesson)));
            }
            int[] rank = r.db.ranks(e, id, 0);
            sums.add(o("id", i(e, "exam_id") * 10000 + id, "exam_id", i(e, "exam_id"), "class_id", i(s, "class_id"),
                    "stu_id", id, "sum_score", text(Db.score(e, id, 0)), "class_ranking", rank[0],
                    "grade_ranking", rank[1], "is_ranking", 1));
        }
        return o("score_list", Db.arr(scores), "sum_score_list", Db.arr(sums));
    }

    /** GET stu_id, grade_year, lesson_id: the student's ExamScoreDetail in that lesson for each exam of the year. */
    static JsonObject lessonHistory(Req r) throws Fail {
        JsonObject s = r.student();
        int lesson = r.need("lesson_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : yearExams(r.db, i(s, "stu_id"), r.need("grade_year"))) {
            if (Db.ints(e, "lessons").contains(lesson)) list.add(ParentApi.scoreDetail(r.db, e, s, lesson));
        }
        return o("score_list", Db.arr(list));
    }

    /** The exam named by exam_id. */
    private static JsonObject exam(Req r) throws Fail {
        JsonObject e = r.db.row("exams", "exam_id", r.need("exam_id"));
        if (e == null) throw new Fail(6, "考试不存在");
        return e;
    }

    /** GET class_id, lesson_id, exam_id: each student's score, class and grade rank, and both ranks in the previous exam. */
    static JsonObject classLessonTable(Req r) throws Fail {
        int c = TeacherApi.teacherClass(r);
        int lesson = r.need("lesson_id");
        JsonObject e = exam(r);
        List<JsonObject> list = new ArrayList<>();
        for (int stu : r.db.classStudents(c)) {
            int[] rank = r.db.ranks(e, stu, lesson);
            int[] prev = r.db.ranks(r.db.prevExam(e, stu, lesson), stu, lesson);
            list.add(o("stu_id", stu, "stu_name", s(r.db.row("students", "stu_id", stu), "stu_name"),
                    "score", Db.score(e, stu, lesson), "ranking", rank[0], "prev_ranking", prev[0],
                    "grade_ranking", rank[1], "prev_grade_ranking", prev[1]));
        }
        return o("score_list", Db.arr(list));
    }

    /**
     * GET class_id, exam_id: the exam's lessons, each student's lesson scores (keyed by lesson id),
     * total and ranks, and per lesson the class's average, excellent and pass rates (percent).
     */
    static JsonObject classExamTable(Req r) throws Fail {
        int c = TeacherApi.teacherClass(r);
        JsonObject e = exam(r);
        JsonObject rules = r.db.seed.getAsJsonObject("rules");
        List<Integer> students = r.db.classStudents(c);
        List<JsonObject> lessons = new ArrayList<>();
        List<JsonObject> average = new ArrayList<>();
        List<JsonObject> excellent = new ArrayList<>();
        List<JsonObject> passing = new ArrayList<>();
        for (int lesson : Db.ints(e, "lessons")) {
            String key = String.valueOf(lesson);
            Map<Integer, Float> v = Db.scores(e, students, lesson);
            int pass = 0;
            int good = 0;
            for (float x : v.values()) {
                if (x >= i(rules, "pass")) pass++;
                if (x >= i(rules, "good")) good++;
            }
            lessons.add(o("id", lesson, "lesson_name", r.db.lessonName(lesson)));
            average.add(o(key, Db.avg(v)));
            excellent.add(o(key, v.isEmpty() ? 0 : Db.round1(100.0 * good / v.size())));
            passing.add(o(key, v.isEmpty() ? 0 : Db.round1(100.0 * pass / v.size())));
        }
        List<JsonObject> list = new ArrayList<>();
        for (int stu : students) {
            int[] rank = r.db.ranks(e, stu, 0);
            JsonObject row = o("stu_id", stu, "stu_name", s(r.db.row("students", "stu_id", stu), "stu_name"),
                    "total", Db.score(e, stu, 0), "class_ranking", rank[0], "grade_ranking", rank[1]);
            for (int lesson : Db.ints(e, "lessons")) row.addProperty(String.valueOf(lesson), Db.score(e, stu, lesson));
            list.add(row);
        }
        return o("lesson_list", Db.arr(lessons), "score_list", Db.arr(list), "class_total_list",
                o("average", Db.arr(average), "excellent", Db.arr(excellent), "passing", Db.arr(passing)));
    }

    /** GET stu_name, p, ps: students of the teacher's classes whose name contains stu_name, one page. */
    static JsonObject search(Req r) throws Fail {
        String name = r.str("stu_name");
        List<JsonObject> found = new ArrayList<>();
        for (int c : r.db.teacherClasses(i(r.teacher(), "teacher_id"))) {
            for (int stu : r.db.classStudents(c)) {
                JsonObject s = r.db.student(stu);
                if (s(s, "stu_name").contains(name)) {
                    found.add(o("stu_id", stu, "stu_name", s(s, "stu_name"), "avatar_small", s(s, "avatar_small"),
                            "class_name", s(s, "class_name"), "hxusername", s(s, "hxusername")));
                }
            }
        }
        return o("student_list", Db.arr(Db.page(found, r.num("p", 1), r.num("ps", 20))));
    }

    /**
     * Exam service, POST eid, lessonId, classId (no session): per question of the exam lesson, the
     * class's answers and scoring rate, once every answer of the class to it is scored. These are
     * the marking server's statistics of the exam's group (MarkingApi.paperDetails), asked for by
     * exam id.
     */
    static JsonObject examStat(Req r) throws Fail {
        JsonObject e = r.db.row("exams", "exam_id", r.need("eid"));
        if (e == null) throw new Fail(4, "考试不存在");
        Map<String, List<String>> params = new HashMap<>();
        params.put("examGroupId", Collections.singletonList(s(e, "exam_group_id")));
        params.put("lessonId", Collections.singletonList(r.str("lessonId")));
        params.put("classId", Collections.singletonList(r.str("classId")));
        return MarkingApi.paperDetails(new Req(r.method, r.host, r.path, params, r.files, r.db, r.uid), true);
    }
}
