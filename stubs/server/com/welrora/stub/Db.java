// Part of the stand-in for the school server, which cannot be had (see SchoolServer and the README).
package com.welrora.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The server's state: the seed's tables as mutable JSON, lookups, the model objects the app parses
 * (field names as in its @SerializedName) and the score statistics computed from stored scores.
 */
final class Db {
    static final Gson GSON = new Gson();
    static final String IMG = "http://api.schoolapp.example/img/";
    /** Score value meaning "no score" (absent, or not in the exam), as the app uses it. */
    static final float NONE = -1f;

    final JsonObject seed;

    Db(JsonObject seed) {
        this.seed = seed;
    }

    // ---- generic access ----

    List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(table)) list.add(e.getAsJsonObject());
        return list;
    }

    /** First row whose key equals value (compared as text), or null. */
    JsonObject row(String table, String key, Object value) {
        for (JsonObject o : rows(table)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    static int i(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
    }

    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> list = new ArrayList<>();
        if (o != null && o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsInt());
        return list;
    }

    /** Builds an object from key, value pairs; values go through Gson unless already JSON. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object v : items) a.add(v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        return a;
    }

    /** Seconds since the epoch of "yyyy-MM-dd[ HH:mm]" in the school's time zone; 0 for "". */
    static long time(String text) {
        if (text.isEmpty()) return 0;
        SimpleDateFormat f = new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return f.parse(text).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in seed: " + text);
        }
    }

    /** Now as "yyyy-MM-dd HH:mm" in the school's time zone, the seed's form of a time. */
    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    static float round1(double v) {
        return Math.round(v * 10) / 10f;
    }

    /** Page p (from 1) of size ps; ps <= 0 means everything. */
    static <T> List<T> page(List<T> list, int p, int ps) {
        if (ps <= 0) return list;
        int from = Math.min(list.size(), Math.max(0, p - 1) * ps);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + ps)));
    }

    /** The parent's current child: the one chosen by /student/select, else the first bound; 0 if none. */
    static int currentChild(JsonObject account) {
        List<Integer> kids = ints(account, "children");
        int chosen = i(account, "current_stu");
        return kids.contains(chosen) ? chosen : kids.isEmpty() ? 0 : kids.get(0);
    }

    // ---- model objects ----

    JsonObject school() {
        return seed.getAsJsonObject("school").deepCopy();
    }

    int schoolId() {
        return i(seed.getAsJsonObject("school"), "school_id");
    }

    JsonObject student(int stuId) {
        JsonObject s = row("students", "stu_id", stuId);
        return o("stu_id", stuId, "stu_sn", s(s, "stu_sn"), "stu_name", s(s, "stu_name"),
                "avatar_small", IMG + "stu" + stuId + ".png", "sch_id", schoolId(), "class_id", i(s, "class_id"),
                "class_name", s(row("classes", "class_id", i(s, "class_id")), "class_name"),
                "hxusername", "stu" + stuId, "mobile", s(s, "mobile"), "is_resident", i(s, "is_resident"));
    }

    /** 1 for a head teacher, else the seed's type (0 subject teacher, 2 life teacher). */
    static int teacherType(JsonObject t) {
        return i(t, "head_of") != 0 ? 1 : i(t, "teacher_type");
    }

    JsonObject teacher(JsonObject t) {
        int id = i(t, "teacher_id");
        String avatar = IMG + "teacher" + id + ".png";
        JsonObject s = seed.getAsJsonObject("school");
        return o("teacher_id", id, "teacher_name", s(t, "teacher_name"), "gender", i(t, "gender"),
                "mobile", s(t, "mobile"), "avatar", avatar, "avatar_small", avatar, "province", s(s, "province"),
                "city", s(s, "city"), "district", s(s, "district"), "nation", "汉族", "age", i(t, "age"),
                "certificate", s(t, "certificate"), "category", "在编", "subject", s(t, "subject"), "id_no", "",
                "email", "t" + id + "@school.example", "telephone", s(t, "mobile"), "honor", s(t, "honor"),
                "introduction", s(t, "introduction"), "hxusername", "t" + id, "teacher_type", teacherType(t));
    }

    /** Classes a teacher heads or teaches, in class order. */
    Set<Integer> teacherClasses(int teacherId) {
        Set<Integer> ids = new LinkedHashSet<>();
        JsonObject t = row("teachers", "teacher_id", teacherId);
        if (t == null) return ids;
        for (JsonObject c : rows("classes")) {
            int id = i(c, "class_id");
            if (i(t, "head_of") == id || lessonsOf(t, id).size() > 0) ids.add(id);
        }
        return ids;
    }

    /** Lessons a teacher teaches in a class ("teaches" holds [class_id, lesson_id] pairs). */
    static List<Integer> lessonsOf(JsonObject t, int classId) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement p : t.getAsJsonArray("teaches")) {
            if (p.getAsJsonArray().get(0).getAsInt() == classId) list.add(p.getAsJsonArray().get(1).getAsInt());
        }
        return list;
    }

    List<Integer> classStudents(int classId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject s : rows("students")) if (i(s, "class_id") == classId) ids.add(i(s, "stu_id"));
        return ids;
    }

    JsonObject classInfo(int classId) {
        JsonObject c = row("classes", "class_id", classId).deepCopy();
        c.addProperty("sch_id", schoolId());
        c.addProperty("student_count", classStudents(classId).size());
        c.addProperty("teacher_count", ClassApi.classTeachers(this, classId).size());
        return c;
    }

    String lessonName(int lessonId) {
        return s(row("lessons", "lesson_id", lessonId), "lesson_name");
    }

    JsonObject exam(JsonObject e) {
        return o("exam_id", i(e, "exam_id"), "exam_name", s(e, "exam_name"), "add_time", time(s(e, "date")),
                "sch_id", schoolId(), "grade_year", i(e, "grade_year"), "grade_index", i(e, "grade_index"),
                "grade_name", s(row("classes", "grade_index", i(e, "grade_index")), "grade_name"), "is_delete", 0,
                "exam_group_id", i(e, "exam_group_id"), "exam_date", s(e, "date"));
    }

    /** Exams, newest first. */
    List<JsonObject> examsNewestFirst() {
        List<JsonObject> list = rows("exams");
        list.sort(Comparator.comparingLong((JsonObject e) -> time(s(e, "date"))).reversed());
        return list;
    }

    // ---- scores ----

    /** A student's score in one lesson of an exam (lessonId 0: the total), or NONE. */
    static float score(JsonObject exam, int stuId, int lessonId) {
        JsonElement row = exam.getAsJsonObject("scores").get(String.valueOf(stuId));
        if (row == null) return NONE;
        List<Integer> lessons = ints(exam, "lessons");
        if (lessonId != 0) {
            int k = lessons.indexOf(lessonId);
            return k < 0 ? NONE : row.getAsJsonArray().get(k).getAsFloat();
        }
        float sum = 0;
        boolean any = false;
        for (JsonElement v : row.getAsJsonArray()) {
            if (v.getAsFloat() >= 0) {
                sum += v.getAsFloat();
                any = true;
            }
        }
        return any ? sum : NONE;
    }

    /** Scores of the given students that exist, by student id. */
    static Map<Integer, Float> scores(JsonObject exam, Collection<Integer> stuIds, int lessonId) {
        Map<Integer, Float> m = new LinkedHashMap<>();
        for (int id : stuIds) {
            float v = score(exam, id, lessonId);
            if (v >= 0) m.put(id, v);
        }
        return m;
    }

    static boolean inGrade(JsonObject schoolClass, JsonObject exam) {
        return i(schoolClass, "grade_index") == i(exam, "grade_index") && i(schoolClass, "grade_year") == i(exam, "grade_year");
    }

    /** Students of the exam's grade (all classes with its grade index and year). */
    List<Integer> gradeStudents(JsonObject exam) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject c : rows("classes")) if (inGrade(c, exam)) ids.addAll(classStudents(i(c, "class_id")));
        return ids;
    }

    /** Classes of the exam's grade that have at least one score in the lesson. */
    List<Integer> gradeClasses(JsonObject exam, int lessonId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject c : rows("classes")) {
            int id = i(c, "class_id");
            if (inGrade(c, exam) && !scores(exam, classStudents(id), lessonId).isEmpty()) ids.add(id);
        }
        return ids;
    }

    static float avg(Map<Integer, Float> m) {
        return avg(m.values());
    }

    static float avg(Collection<Float> values) {
        double sum = 0;
        for (float v : values) sum += v;
        return values.isEmpty() ? 0 : round1(sum / values.size());
    }

    /** Competition rank (1 + number of higher values) of key in m; 0 when key has no value. */
    static <K> int rank(Map<K, Float> m, K key) {
        if (!m.containsKey(key)) return 0;
        int r = 1;
        for (float v : m.values()) if (v > m.get(key)) r++;
        return r;
    }

    /** Rank of a class among the grade's classes by average score in the lesson (0 = total). */
    int classRankInGrade(JsonObject exam, int classId, int lessonId) {
        Map<Integer, Float> avgs = new LinkedHashMap<>();
        for (int c : gradeClasses(exam, lessonId)) avgs.put(c, avg(scores(exam, classStudents(c), lessonId)));
        return rank(avgs, classId);
    }

    /** The student's latest earlier exam with a score in the lesson (0 = total), or null. */
    JsonObject prevExam(JsonObject exam, int stuId, int lessonId) {
        for (JsonObject e : examsNewestFirst()) {
            if (time(s(e, "date")) < time(s(exam, "date")) && score(e, stuId, lessonId) >= 0) return e;
        }
        return null;
    }

    /** Class and grade ranks of a student in an exam lesson (0 = total): {class, grade}. */
    int[] ranks(JsonObject exam, int stuId, int lessonId) {
        if (exam == null) return new int[]{0, 0};
        int classId = i(row("students", "stu_id", stuId), "class_id");
        return new int[]{rank(scores(exam, classStudents(classId), lessonId), stuId),
                rank(scores(exam, gradeStudents(exam), lessonId), stuId)};
    }
}
