// Stand-in for the school server, which cannot be had (see the README).
package com.welrora.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.welrora.stub.Db.i;
import static com.welrora.stub.Db.o;
import static com.welrora.stub.Db.s;

/**
 * The marking server and its score statistics. "marking" holds each exam lesson's marking window
 * and question blocks (judge 0: choice questions scored by machine, 1 marking, 2 arbitration);
 * "answers" holds every student's answer record of a block, with the teacher who marks it, the
 * score (null while unmarked), the time it was scored and the remark. Every figure is computed
 * from these records. No session: the app names the teacher by teacherId.
 */
final class MarkingApi {
    private MarkingApi() {
    }

    static void register(SchoolServer s) {
        s.route("/api/getTeacherJudgeQuestions", MarkingApi::judgeQuestions);
        s.route("/api/getJudgeProcess", MarkingApi::progress);
        s.route("/api/getJudgeRecordByPage", MarkingApi::records);
        s.route("/api/submitScore", MarkingApi::submitScore);
        s.route("/api/submitInfo", MarkingApi::submitInfo);
        s.route("/api/getUserQuestionImage", MarkingApi::questionImage);
        s.route("/api/getUserPaperImage", MarkingApi::paperImage);
        s.route("/api/getExamGroups", MarkingApi::examGroups);
        s.route("/api/getClasses", MarkingApi::classes);
        s.route("/api/getLessons", MarkingApi::lessons);
        s.route("/api/getPaperDetails", MarkingApi::paperDetails);
    }

    /** POST teacherId: TeacherJudgeQuestionInfo per marking task, with the blocks that teacher marks or arbitrates. */
    static JsonArray judgeQuestions(Req r) throws Fail {
        int teacherId = r.need("teacherId");
        JsonArray out = new JsonArray();
        List<JsonObject> tasks = r.db.rows("marking");
        for (int k = 0; k < tasks.size(); k++) {
            JsonObject task = tasks.get(k);
            JsonObject e = r.db.row("exams", "exam_id", i(task, "exam_id"));
            JsonArray blocks = new JsonArray();
            for (JsonObject b : blocks(task)) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject a : answers(r.db, task, b)) if (i(a, "teacher_id") == teacherId) mine.add(a);
                if (!mine.isEmpty()) blocks.add(block(b, mine));
            }
            if (blocks.size() == 0) continue;
            long start = Db.time(s(task, "start")) * 1000;
            String name = s(e, "exam_name");
            int group = i(e, "exam_group_id");
            int papers = e.getAsJsonObject("scores").size();
            JsonObject info = o("id", k + 1, "userId", 0, "lessonId", i(task, "lesson_id"), "examGroupId", group,
                    "name", name, "yuejuanStartTime", start, "yuejuanEndTime", Db.time(s(task, "end")) * 1000,
                    "paperCount", papers, "paperImageCount", papers, "scanTime", start, "totalScore",
                    i(r.db.seed.getAsJsonObject("rules"), "full_score"), "objectiveFinishTime", start,
                    "taskSplitTime", start, "publishScoreTime", 0, "createTime", start);
            out.add(o("examGroupId", group, "exam", name, "examInfo", info, "examId", i(e, "exam_id"),
                    "lesson", r.db.lessonName(i(task, "lesson_id")), "examGroup", o("id", group, "name", name),
                    "lessonId", i(task, "lesson_id"), "blocks", blocks));
        }
        return out;
    }

    /** TeacherBlockInfo of a block: counts and score figures over the given answer records. */
    private static JsonObject block(JsonObject b, List<JsonObject> answers) {
        List<Float> marked = scores(answers);
        return o("score", b.get("score").getAsDouble(), "minScore", marked.isEmpty() ? 0 : Collections.min(marked),
                "maxScore", marked.isEmpty() ? 0 : Collections.max(marked),
                "avgScore", Db.avg(marked), "num", s(b, "num"),
                "judgedCount", marked.size(), "unJudgedCount", answers.size() - marked.size(),
                "judgeType", i(b, "judge_type"), "blockNum", s(b, "block_num"), "judge", i(b, "judge"));
    }

    /** POST examGroupId, lessonId: per marked block, its type and each teacher's marked count out of the papers given them. */
    static JsonArray progress(Req r) throws Fail {
        JsonObject task = task(r);
        JsonArray out = new JsonArray();
        for (JsonObject b : blocks(task)) {
            if (i(b, "judge") == 0) continue;
            Map<Integer, List<JsonObject>> byTeacher = new LinkedHashMap<>();
            for (JsonObject a : answers(r.db, task, b)) {
                byTeacher.computeIfAbsent(i(a, "teacher_id"), t -> new ArrayList<JsonObject>()).add(a);
            }
            List<JsonObject> teachers = new ArrayList<>();
            for (Map.Entry<Integer, List<JsonObject>> t : byTeacher.entrySet()) {
                teachers.add(o("type", i(b, "judge"), "name", s(r.db.row("teachers", "teacher_id", t.getKey()), "teacher_name"),
                        "judgedCount", scores(t.getValue()).size(), "judgedTotal", t.getValue().size()));
            }
            out.add(o("num", num(b), "judgeType", i(b, "judge_type"), "teachers", Db.arr(teachers)));
        }
        return out;
    }

    /**
     * POST teacherId, examGroupId, lessonId, blockNum: the teacher's answer records of the block
     * (marking); with page and pageSize, a page of those already scored (re-marking).
     */
    static JsonArray records(Req r) throws Fail {
        int teacherId = r.need("teacherId");
        JsonObject task = task(r);
        JsonObject b = block(task, r.str("blockNum"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : answers(r.db, task, b)) {
            if (i(a, "teacher_id") == teacherId && (r.str("page").isEmpty() || scored(a))) list.add(record(a));
        }
        return Db.arr(Db.page(list, r.num("page", 1), r.num("pageSize", 0)));
    }

    /** TeacherJudgeRecordInfo: id names the answer image, judgeRecordId the mark; judge time 0 while unmarked. */
    private static JsonObject record(JsonObject a) {
        float score = scored(a) ? a.get("score").getAsFloat() : 0;
        return o("id", i(a, "id"), "judgeRecordId", i(a, "judge_id"), "studentId", i(a, "stu_id"),
                "teacherJudgeTime", Db.time(s(a, "time")) * 1000, "userScore", score, "judgeInfo", s(a, "info"),
                "judgeRecord", o("score", score));
    }

    /** POST judgeRecordId, score: stores the score (0 to the block's full score) while the task's marking is open. */
    static String submitScore(Req r) throws Fail {
        JsonObject a = judged(r);
        float score;
        try {
            score = Float.parseFloat(r.str("score"));
        } catch (NumberFormatException e) {
            throw new Fail(1, "参数错误：score");
        }
        JsonObject task = r.db.rows("marking").stream().filter(t -> i(t, "exam_id") == i(a, "exam_id")
                && i(t, "lesson_id") == i(a, "lesson_id")).findFirst().get();
        if (!s(task, "end").isEmpty()) throw new Fail(6, "该阅卷任务已截止");
        if (score < 0 || score > block(task, s(a, "block_num")).get("score").getAsFloat()) throw new Fail(7, "分数超出满分范围");
        a.addProperty("score", score);
        a.addProperty("time", Db.now());
        return "评分成功";
    }

    /** POST judgeRecordId, info: stores the remark on the answer record. */
    static String submitInfo(Req r) throws Fail {
        judged(r).addProperty("info", r.str("info"));
        return "备注已保存";
    }

    private static JsonObject judged(Req r) throws Fail {
        int id = r.need("judgeRecordId");
        JsonObject a = id == 0 ? null : r.db.row("answers", "judge_id", id);
        if (a == null) throw new Fail(4, "阅卷记录不存在");
        return a;
    }

    /** GET userQuestionId: the answer's image. */
    static SchoolServer.Raw questionImage(Req r) throws Fail {
        if (r.db.row("answers", "id", r.need("userQuestionId")) == null) throw new Fail(404, "答题图片不存在");
        return new SchoolServer.Raw("image/png", SchoolServer.png(r.path + r.str("userQuestionId")));
    }

    /** GET examGroupId, lessonId, studentId: the student's whole paper of the exam lesson. */
    static SchoolServer.Raw paperImage(Req r) throws Fail {
        JsonObject task = task(r);
        int stu = r.need("studentId");
        boolean found = false;
        for (JsonObject b : blocks(task)) for (JsonObject a : answers(r.db, task, b)) found |= i(a, "stu_id") == stu;
        if (!found) throw new Fail(404, "试卷图片不存在");
        return new SchoolServer.Raw("image/png", SchoolServer.png(r.path + s(task, "lesson_id") + "/" + stu));
    }

    /** POST teacherId: the exams with answer records in a grade the teacher teaches, as {id (exam group), name}. */
    static JsonArray examGroups(Req r) throws Fail {
        Set<Integer> classes = r.db.teacherClasses(r.need("teacherId"));
        Set<JsonObject> out = new LinkedHashSet<>();
        for (JsonObject task : r.db.rows("marking")) {
            JsonObject e = r.db.row("exams", "exam_id", i(task, "exam_id"));
            for (int c : classes) {
                if (Db.inGrade(r.db.row("classes", "class_id", c), e)) out.add(o("id", i(e, "exam_group_id"), "name", s(e, "exam_name")));
            }
        }
        return Db.arr(out);
    }

    /** POST examGroupId: the classes of the exam's grade, as {id, className}. */
    static JsonArray classes(Req r) throws Fail {
        JsonObject e = exam(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : r.db.rows("classes")) {
            if (Db.inGrade(c, e)) out.add(o("id", i(c, "class_id"), "className", s(c, "class_name")));
        }
        return out;
    }

    /** POST examGroupId: the exam's lessons that have a marking task, as {id, lessonName}. */
    static JsonArray lessons(Req r) throws Fail {
        JsonObject e = exam(r);
        JsonArray out = new JsonArray();
        for (JsonObject task : r.db.rows("marking")) {
            if (i(task, "exam_id") == i(e, "exam_id")) {
                out.add(o("id", i(task, "lesson_id"), "lessonName", r.db.lessonName(i(task, "lesson_id"))));
            }
        }
        return out;
    }

    /**
     * POST examGroupId, lessonId, classId: ChartReasult of the class's scored answers: each
     * student's total over the lesson's questions, and per question with a scored answer its
     * scoring rate, average and every answer.
     */
    static JsonObject paperDetails(Req r) throws Fail {
        return paperDetails(r, false);
    }

    /** paperDetails; if whole, only over the questions whose every answer of the class is scored. */
    static JsonObject paperDetails(Req r, boolean whole) throws Fail {
        JsonObject task = task(r);
        String group = r.str("examGroupId");
        List<Integer> students = r.db.classStudents(r.need("classId"));
        Map<Integer, Float> totals = new LinkedHashMap<>();
        JsonArray blocks = new JsonArray();
        for (JsonObject b : blocks(task)) {
            if (whole && answers(r.db, task, b).stream()
                    .anyMatch(a -> students.contains(i(a, "stu_id")) && !scored(a))) continue;
            List<JsonObject> answers = new ArrayList<>();
            float sum = 0;
            for (JsonObject a : answers(r.db, task, b)) {
                int stu = i(a, "stu_id");
                if (!students.contains(stu) || !scored(a)) continue;
                float score = a.get("score").getAsFloat();
                sum += score;
                totals.merge(stu, score, Float::sum);
                answers.add(o("id", i(a, "id"), "studentId", stu, "studentName",
                        s(r.db.row("students", "stu_id", stu), "stu_name"), "userScore", score, "score", b.get("score"),
                        "answer", s(a, "answer"), "conrectAnswer", s(b, "answer"), "objective", i(b, "objective"),
                        "examGroupId", group, "lessonId", s(task, "lesson_id")));
            }
            if (answers.isEmpty()) continue;
            float full = b.get("score").getAsFloat();
            blocks.add(o("num", num(b), "blockNum", s(b, "block_num"), "totalScore", full,
                    "ratio", new DecimalFormat("#.#").format(sum * 100 / (full * answers.size())) + "%",
                    "userScore", Db.round1(sum / answers.size()), "conrectAnswer", s(b, "answer"),
                    "questionList", Db.arr(answers)));
        }
        return o("examGroupId", group, "scores", Db.arr(totals.values()), "blocks", blocks);
    }

    // ---- lookups ----

    /** The exam of the examGroupId parameter, if it has a marking task. */
    private static JsonObject exam(Req r) throws Fail {
        int group = r.need("examGroupId");
        for (JsonObject task : r.db.rows("marking")) {
            JsonObject e = r.db.row("exams", "exam_id", i(task, "exam_id"));
            if (i(e, "exam_group_id") == group) return e;
        }
        throw new Fail(4, "考试不存在");
    }

    /** The marking task of the examGroupId and lessonId parameters. */
    private static JsonObject task(Req r) throws Fail {
        int exam = i(exam(r), "exam_id");
        int lesson = r.need("lessonId");
        for (JsonObject task : r.db.rows("marking")) {
            if (i(task, "exam_id") == exam && i(task, "lesson_id") == lesson) return task;
        }
        throw new Fail(4, "该科目没有阅卷任务");
    }

    private static List<JsonObject> blocks(JsonObject task) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement b : task.getAsJsonArray("blocks")) list.add(b.getAsJsonObject());
        return list;
    }

    private static JsonObject block(JsonObject task, String blockNum) throws Fail {
        for (JsonObject b : blocks(task)) if (s(b, "block_num").equals(blockNum)) return b;
        throw new Fail(4, "题组不存在");
    }

    /** The answer records of a block, in id order. */
    private static List<JsonObject> answers(Db db, JsonObject task, JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : db.rows("answers")) {
            if (i(a, "exam_id") == i(task, "exam_id") && i(a, "lesson_id") == i(task, "lesson_id")
                    && s(a, "block_num").equals(s(b, "block_num"))) list.add(a);
        }
        return list;
    }

    /** The question number without the trailing "-" of a group (the task list strips it itself). */
    private static String num(JsonObject b) {
        return s(b, "num").replaceAll("-$", "");
    }

    private static boolean scored(JsonObject a) {
        return !a.get("score").isJsonNull();
    }

    private static List<Float> scores(List<JsonObject> answers) {
        List<Float> list = new ArrayList<>();
        for (JsonObject a : answers) if (scored(a)) list.add(a.get("score").getAsFloat());
        return list;
    }
}
