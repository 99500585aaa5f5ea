// Stand-in for the school server, which cannot be had (see the README).
package com.welrora.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.welrora.stub.Db.i;
import static com.welrora.stub.Db.o;
import static com.welrora.stub.Db.s;

/** Endpoints for class lists, teachers and the arrive/leave board. */
final class ClassApi {
    private ClassApi() {
    }

    static void register(SchoolServer s) {
        s.route("/classes/student", ClassApi::students);
        s.route("/classes/teacher", ClassApi::teachers);
        s.route("/classes/track", ClassApi::track);
        s.route("/student/track/modify", ClassApi::modifyTrack);
    }

    /** GET class_id: the class (ClassInfo) and its students. */
    static JsonObject students(Req r) throws Fail {
        int c = i(r.schoolClass(), "class_id");
        List<JsonObject> list = new ArrayList<>();
        for (int id : r.db.classStudents(c)) list.add(r.db.student(id));
        return o("class", r.db.classInfo(c), "student_list", Db.arr(list));
    }

    /**
     * Teachers of a class: its head teacher and subject teachers, and the life teachers (seed
     * teacher_type 2) when the class has resident students.
     */
    static List<JsonObject> classTeachers(Db db, int classId) {
        boolean residents = false;
        for (int id : db.classStudents(classId)) residents |= i(db.row("students", "stu_id", id), "is_resident") == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : db.rows("teachers")) {
            if (i(t, "head_of") == classId || !Db.lessonsOf(t, classId).isEmpty() || (residents && i(t, "teacher_type") == 2)) list.add(t);
        }
        return list;
    }

    /** GET class_id, version: teacher_list (TeacherSummary, type as in this class) and class_teacher. */
    static JsonObject teachers(Req r) throws Fail {
        int c = i(r.schoolClass(), "class_id");
        List<JsonObject> list = new ArrayList<>();
        int head = 0;
        for (JsonObject t : classTeachers(r.db, c)) {
            List<Integer> lessons = Db.lessonsOf(t, c);
            int lesson = lessons.isEmpty() ? 0 : lessons.get(0);
            if (i(t, "head_of") == c) head = i(t, "teacher_id");
            list.add(o("teacher_id", i(t, "teacher_id"), "mobile", s(t, "mobile"), "teacher_name", s(t, "teacher_name"),
                    "avatar_small", Db.IMG + "teacher" + i(t, "teacher_id") + ".png",
                    "teacher_type", i(t, "head_of") == c ? 1 : i(t, "teacher_type"),
                    "lesson_id", lesson, "lesson_name", r.db.lessonName(lesson)));
        }
        return o("teacher_list", Db.arr(list), "class_teacher", o("teacher_id", head));
    }

    /**
     * A student's arrive (2) and leave (1) events as {unix seconds, type}, newest first; of two
     * events with the same time, the one recorded later is the newer.
     */
    static List<long[]> events(Db db, int stuId) {
        List<long[]> events = new ArrayList<>();
        JsonElement cards = db.seed.getAsJsonObject("cards").get(String.valueOf(stuId));
        if (cards != null) {
            for (JsonElement c : cards.getAsJsonArray()) {
                events.add(0, new long[]{Db.time(c.getAsJsonArray().get(0).getAsString()), c.getAsJsonArray().get(1).getAsInt()});
            }
        }
        events.sort((a, b) -> Long.compare(b[0], a[0]));
        return events;
    }

    /** The class the signed-in teacher heads: only a head teacher keeps its board. */
    private static int headedClass(Req r) throws Fail {
        int c = i(r.teacher(), "head_of");
        if (c == 0) throw new Fail(5, "只有班主任可以查看和修改在校情况");
        return c;
    }

    /** GET: the head teacher's class board, each student's latest event and the in/out counts. */
    static JsonObject track(Req r) throws Fail {
        int c = headedClass(r);
        int in = 0;
        int out = 0;
        List<JsonObject> list = new ArrayList<>();
        for (int id : r.db.classStudents(c)) {
            JsonObject s = r.db.row("students", "stu_id", id);
            List<long[]> events = events(r.db, id);
            long type = events.isEmpty() ? 0 : events.get(0)[1];
            if (type == 2) in++;
            if (type == 1) out++;
            list.add(o("stu_id", id, "stu_name", s(s, "stu_name"), "mobile", s(s, "mobile"),
                    "avatar_small", Db.IMG + "stu" + id + ".png", "event_type", type == 0 ? "" : String.valueOf(type)));
        }
        return o("in_school", in, "out_school", out, "track_list", Db.arr(list));
    }

    /** POST stu_id, event_type (1 left, 2 arrived): stores a new event, now, for a student of the head teacher's class. */
    static JsonObject modifyTrack(Req r) throws Fail {
        int c = headedClass(r);
        JsonObject s = r.student();
        int type = r.need("event_type");
        if (i(s, "class_id") != c) throw new Fail(5, "只能修改本班学生的在校状态");
        if (type != 1 && type != 2) throw new Fail(1, "参数错误：event_type");
        JsonArray event = new JsonArray();
        event.add(Db.now());
        event.add(type);
        JsonObject cards = r.db.seed.getAsJsonObject("cards");
        if (!cards.has(s(s, "stu_id"))) cards.add(s(s, "stu_id"), new JsonArray());
        cards.getAsJsonArray(s(s, "stu_id")).add(event);
        return new JsonObject();
    }
}
