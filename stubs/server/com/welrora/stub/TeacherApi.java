// Part of the stand-in for the school server, which cannot be had (see SchoolServer and the README).
package com.welrora.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.welrora.stub.Db.i;
import static com.welrora.stub.Db.o;
import static com.welrora.stub.Db.s;

/** A teacher's classes, lessons and exams, and class exam summaries. */
final class TeacherApi {
    private TeacherApi() {
    }

    static void register(SchoolServer s) {
        s.route("/teacher/classes", TeacherApi::classes);
        s.route("/teacher/lesson", TeacherApi::lessonsAndExams);
        s.route("/classes/exam", TeacherApi::recentExam);
        s.route("/exam/class", TeacherApi::classSummaries);
        s.route("/exam/class/lesson", TeacherApi::lessonSummaries);
    }

    /** GET: class_list of ClassInfo for the classes the teacher heads or teaches. */
    static JsonObject classes(Req r) throws Fail {
        List<JsonObject> list = new ArrayList<>();
        for (int c : r.db.teacherClasses(i(r.teacher(), "teacher_id"))) list.add(r.db.classInfo(c));
        return o("class_list", Db.arr(list));
    }

    /** GET is_exam: lesson_list (class x lesson taught) and, for is_exam=1, exam_list of those grades. */
    static JsonObject lessonsAndExams(Req r) throws Fail {
        JsonObject t = r.teacher();
        List<JsonObject> lessons = new ArrayList<>();
        List<JsonObject> exams = new ArrayList<>();
        for (int c : r.db.teacherClasses(i(t, "teacher_id"))) {
            JsonObject info = r.db.row("classes", "class_id", c);
            for (int lesson : Db.lessonsOf(t, c)) {
                lessons.add(o("grade_index", i(info, "grade_index"), "grade_name", s(info, "grade_name"),
                        "grade_year", i(info, "grade_year"), "class_id", c, "class_name", s(info, "class_name"),
                        "lesson_id", lesson, "lesson_name", r.db.lessonName(lesson)));
            }
            for (JsonObject e : r.db.examsNewestFirst()) {
                JsonObject json = r.db.exam(e);
                if (Db.inGrade(info, e) && !exams.contains(json)) exams.add(json);
            }
        }
        JsonObject data = o("lesson_list", Db.arr(lessons));
        if (r.num("is_exam", 0) == 1) data.add("exam_list", Db.arr(exams));
        return data;
    }

    /** GET class_id: per lesson, the class's rank among the grade's classes in its latest exam of it (a string). */
    static JsonObject recentExam(Req r) throws Fail {
        int c = i(r.schoolClass(), "class_id");
        Map<Integer, JsonObject> byLesson = new TreeMap<>();
        for (JsonObject e : r.db.examsNewestFirst()) {
            for (int lesson : Db.ints(e, "lessons")) {
                if (!byLesson.containsKey(lesson) && r.db.gradeClasses(e, lesson).contains(c)) {
                    byLesson.put(lesson, o("lesson_id", lesson, "lesson_name", r.db.lessonName(lesson),
                            "grade_ranking", String.valueOf(r.db.classRankInGrade(e, c, lesson))));
                }
            }
        }
        return o("exam_lesson_list", Db.arr(byLesson.values()));
    }

    /** The class named by class_id, which the signed-in teacher must head or teach. */
    static int teacherClass(Req r) throws Fail {
        r.teacher();
        return i(r.schoolClass(), "class_id");
    }

    /** GET class_id: per exam, the class's total-score figures and per-lesson averages and ranks. */
    static JsonObject classSummaries(Req r) throws Fail {
        int c = teacherClass(r);
        List<Integer> cls = r.db.classStudents(c);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : r.db.examsNewestFirst()) {
            Map<Integer, Float> totals = Db.scores(e, cls, 0);
            if (totals.isEmpty()) continue;
            List<JsonObject> lessons = new ArrayList<>();
            for (int lesson : Db.ints(e, "lessons")) {
                lessons.add(o("lesson_id", lesson, "lesson_name", r.db.lessonName(lesson),
                        "grade_ranking", r.db.classRankInGrade(e, c, lesson), "avg_score", Db.avg(Db.scores(e, cls, lesson))));
            }
            list.add(o("exam_id", i(e, "exam_id"), "exam_name", s(e, "exam_name"), "avg_score", Db.avg(totals),
                    "class_id", c, "add_time", Db.time(s(e, "date")), "grade_ranking", r.db.classRankInGrade(e, c, 0),
                    "grade_avg_score", Db.avg(Db.scores(e, r.db.gradeStudents(e), 0)),
                    "max_score", Collections.max(totals.values()), "min_score", Collections.min(totals.values()),
                    "lesson_list", Db.arr(lessons)));
        }
        return o("score_list", Db.arr(list));
    }

    /** GET class_id, lesson_id: per exam of the lesson, average, extremes, pass and good counts and rates, rank. */
    static JsonObject lessonSummaries(Req r) throws Fail {
        int c = teacherClass(r);
        int lesson = r.need("lesson_id");
        JsonObject rules = r.db.seed.getAsJsonObject("rules");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : r.db.examsNewestFirst()) {
            Map<Integer, Float> v = Db.scores(e, r.db.classStudents(c), lesson);
            if (v.isEmpty()) continue;
            int pass = 0;
            int good = 0;
            for (float x : v.values()) {
                if (x >= i(rules, "pass")) pass++;
                if (x >= i(rules, "good")) good++;
            }
            Map<Integer, Float> grade = Db.scores(e, r.db.gradeStudents(e), lesson);
            list.add(o("exam_id", i(e, "exam_id"), "exam_name", s(e, "exam_name"), "class_num", v.size(),
                    "class_id", c, "lesson_id", lesson, "avg_score", Db.avg(v),
                    "max_score", Collections.max(v.values()), "min_score", Collections.min(v.values()),
                    "pass_num", pass, "pass_rate", (float) pass / v.size(), "good_num", good, "good_rate", (float) good / v.size(),
                    "grade_num", grade.size(), "grade_ranking", r.db.classRankInGrade(e, c, lesson),
                    "grade_avg_score", Db.avg(grade), "add_time", Db.time(s(e, "date"))));
        }
        return o("score_list", Db.arr(list));
    }
}
