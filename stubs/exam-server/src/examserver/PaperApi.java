/*
 * Part of the exam server stand-in: chapter quizzes, exams, practice, scores and certificates. Papers are built
 * from the question bank and exam configs in bank.json and graded from the answers stored per paper question.
 * All changing state lives in the instance register() creates for one ExamServer.
 */
package examserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class PaperApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter CODE_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String[] KINDS = {"1", "2", "3"}; // quType: single, multiple, true/false
    private static final String[] KIND_KEYS = {"radio", "multi", "judge"};
    private static final String MOCK_TEST = "4";

    /** A paper: an exam paper, a chapter quiz or a practice set. */
    private static final class Paper {
        String id;
        String kind; // "exam", "assess" or "practise"
        String userId;
        JsonObject exam; // exam papers
        JsonObject quiz; // quiz papers
        List<String> quIds = new ArrayList<>();
        Map<String, List<String>> answers = new HashMap<>();
        long start;
        long end;
        boolean closed;
        JsonObject result;
    }

    private final ExamServer server;
    private final Map<String, JsonObject> questions = new LinkedHashMap<>();
    private final Map<String, Paper> papers = new LinkedHashMap<>();
    private final List<JsonObject> certs = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1000;

    private PaperApi(ExamServer server) {
        this.server = server;
        for (JsonElement q : bank().getAsJsonArray("questions")) {
            questions.put(str(q.getAsJsonObject(), "id"), q.getAsJsonObject());
        }
        for (JsonElement e : bank().getAsJsonArray("papers")) {
            loadSeedPaper(e.getAsJsonObject());
        }
    }

    static void register(ExamServer s) {
        PaperApi api = new PaperApi(s);
        api.on(s, "POST", "exam/api/assess/start/([^/]+)", api::assessStart);
        api.on(s, "POST", "exam/api/assess/finish/([^/]+)", api::assessFinish);
        api.on(s, "POST", "exam/api/assess/list/([^/]+)", api::assessList);
        api.on(s, "POST", "exam/api/assess/detail/([^/]+)", api::assessDetail);
        api.on(s, "GET", "exam/api/exam/start/verify/([^/]+)", api::examVerify);
        api.on(s, "GET", "exam/api/exam/start/([^/]+)", api::examStart);
        api.on(s, "POST", "exam/api/exam/paperDetail", api::paperQuDetail);
        api.on(s, "POST", "exam/api/exam/fillAnswer", api::fillAnswer);
        api.on(s, "POST", "exam/api/exam/handPaper", api::handPaper);
        api.on(s, "GET", "exam/api/exam/onlineList", api::onlineList);
        api.on(s, "POST", "exam/api/classify/queryOption", api::classifyOption);
        api.on(s, "GET", "exam/api/practise/start/([^/]+)", api::practiseStart);
        api.on(s, "POST", "exam/api/practise/paperDetail", api::practiseQuDetail);
        api.on(s, "POST", "exam/api/practise/fillAnswer", api::practiseFillAnswer);
        api.on(s, "POST", "exam/api/practise/handPractise", api::handPractise);
        api.on(s, "POST", "exam/api/paper/myList", api::paperMyList);
        api.on(s, "GET", "exam/api/paper/([^/]+)", api::paperDetail);
        api.on(s, "POST", "exam/api/queryMyCert", api::queryMyCert);
    }

    /** Requests run one at a time against this instance's state. */
    private void on(ExamServer s, String method, String regex, ExamServer.Handler handler) {
        s.route(method, regex, req -> {
            synchronized (this) {
                return handler.handle(req);
            }
        });
    }

    private JsonObject bank() {
        return server.seed.bank;
    }

    // ---------------------------------------------------------------- chapter quizzes

    private Object assessStart(ExamServer.Req req) {
        String chapterId = req.groups[0];
        JsonObject quiz = find(bank().getAsJsonArray("chapterQuizzes"), "chapterId", chapterId);
        if (quiz == null) {
            throw new ExamServer.ApiError("该章节没有考核");
        }
        Paper p = newPaper("assess", "A", req.userId());
        p.quiz = quiz;
        List<String> ids = new ArrayList<>();
        for (JsonElement id : quiz.getAsJsonArray("quIds")) {
            ids.add(id.getAsString());
        }
        p.quIds = byKind(ids);
        return paperTopic(p, "paperId", false);
    }

    private Object assessFinish(ExamServer.Req req) {
        Paper p = ownPaper(req, req.groups[0], "assess");
        if (!p.closed) {
            p.closed = true;
            p.end = System.currentTimeMillis();
            p.result = practiseResult(p, p.quiz.get("quScore").getAsInt());
            LearnApi.assessFinished(p.userId, str(p.quiz, "chapterId"), p.result.get("passed").getAsBoolean());
        }
        return p.result;
    }

    private Object assessList(ExamServer.Req req) {
        List<Object> rows = new ArrayList<>();
        for (Paper p : finished(req.userId(), "assess")) {
            if (!str(p.quiz, "chapterId").equals(req.groups[0])) {
                continue;
            }
            JsonObject row = quizSummary(p);
            row.addProperty("paperId", p.id);
            row.addProperty("assessTime", format(p.end));
            row.addProperty("correctly", str(p.result, "correctly"));
            row.addProperty("errors", str(p.result, "errors"));
            row.addProperty("points", str(p.result, "points"));
            rows.add(row);
        }
        return page(rows, req);
    }

    private Object assessDetail(ExamServer.Req req) {
        Paper p = ownPaper(req, req.groups[0], "assess");
        if (!p.closed) {
            throw new ExamServer.ApiError("考核尚未完成");
        }
        JsonObject topic = paperTopic(p, "paperId", true);
        JsonObject other = quizSummary(p);
        other.addProperty("title", str(p.quiz, "title"));
        topic.addProperty("title", str(p.quiz, "title"));
        topic.add("otherData", other);
        return topic;
    }

    /** What an attempts row and a graded quiz's header both show: the quiz, its question counts and accuracy. */
    private JsonObject quizSummary(Paper p) {
        int[] kinds = kindCounts(p);
        JsonObject summary = new JsonObject();
        summary.addProperty("assessName", str(p.quiz, "assessName"));
        summary.addProperty("allQu", String.valueOf(p.quIds.size()));
        summary.addProperty("radioQu", String.valueOf(kinds[0]));
        summary.addProperty("multiQu", String.valueOf(kinds[1]));
        summary.addProperty("judgeQu", String.valueOf(kinds[2]));
        summary.addProperty("accuracy", str(p.result, "accuracy"));
        return summary;
    }

    // ---------------------------------------------------------------- exams

    /** The exam a (type, examId) pair names, after checking that the caller may take it. */
    private JsonObject examFor(ExamServer.Req req, String type) {
        JsonObject exam;
        if (MOCK_TEST.equals(type)) {
            exam = find(bank().getAsJsonArray("onlineExams"), "id", req.q("examId"));
            if (exam == null) {
                throw new ExamServer.ApiError("考试不存在");
            }
        } else {
            exam = find(bank().getAsJsonArray("examConfigs"), "scopeType", type);
            if (exam == null) {
                throw new ExamServer.ApiError("没有该类型的考试");
            }
        }
        String status = str(req.user, "status");
        if ("2".equals(type) && !"2".equals(status)) {
            throw new ExamServer.ApiError("当前登录人员不在负面清单中。");
        }
        if ("3".equals(type) && !"3".equals(status)) {
            throw new ExamServer.ApiError("当前登录人员不在黑名单中。");
        }
        return exam;
    }

    private Object examVerify(ExamServer.Req req) {
        JsonObject exam = examFor(req, req.groups[0]);
        JsonObject verify = new JsonObject();
        verify.addProperty("preFaceVerify", exam.get("preFaceVerify").getAsBoolean());
        verify.addProperty("endFaceVerify", exam.get("endFaceVerify").getAsBoolean());
        verify.addProperty("examId", str(exam, "id"));
        return verify;
    }

    private Object examStart(ExamServer.Req req) {
        JsonObject exam = examFor(req, req.groups[0]);
        long now = System.currentTimeMillis();
        Paper p = null;
        for (Paper open : papers.values()) {
            if (!open.closed && "exam".equals(open.kind) && open.userId.equals(req.userId())
                    && str(open.exam, "id").equals(str(exam, "id"))) {
                p = open;
            }
        }
        if (p != null && now >= deadline(p)) {
            closeExam(p, deadline(p));
            p = null;
        }
        if (p == null) {
            p = newPaper("exam", "P", req.userId());
            p.exam = exam;
            List<String> pool = inClassifies(str(exam, "classifyIds"));
            for (int k = 0; k < KINDS.length; k++) {
                p.quIds.addAll(pick(pool, KINDS[k], exam.get(KIND_KEYS[k] + "SumCount").getAsInt()));
            }
            if (p.quIds.isEmpty()) {
                papers.remove(p.id);
                throw new ExamServer.ApiError("题库中没有该考试的试题");
            }
        }
        JsonObject topic = paperTopic(p, "paperId", false);
        examHeader(topic, p);
        long leftMs = deadline(p) - System.currentTimeMillis();
        topic.addProperty("totalTime", (int) ((leftMs + 59_999) / 60_000));
        topic.addProperty("state", "2");
        return topic;
    }

    private Object paperQuDetail(ExamServer.Req req) {
        JsonObject body = req.bodyObject();
        Paper p = ownPaper(req, str(body, "paperId"), null);
        if ("practise".equals(p.kind)) {
            throw new ExamServer.ApiError("试卷不存在");
        }
        String quId = paperQu(p, str(body, "quId"));
        // A quiz shows its answers at once (the client grades it); an exam paper only once handed in.
        boolean reveal = "assess".equals(p.kind) || p.closed;
        return quDetail(p, quId, "paperId", "elPaperQuAnswerList", reveal);
    }

    private Object fillAnswer(ExamServer.Req req) {
        JsonObject body = req.bodyObject();
        Paper p = ownPaper(req, str(body, "paperId"), null);
        if ("practise".equals(p.kind)) {
            throw new ExamServer.ApiError("试卷不存在");
        }
        return storeAnswer(p, str(body, "quId"), body.getAsJsonArray("elPaperQuAnswerList"));
    }

    private Object handPaper(ExamServer.Req req) {
        Paper p = ownPaper(req, str(req.bodyObject(), "id"), "exam");
        if (!p.closed) {
            closeExam(p, Math.min(System.currentTimeMillis(), deadline(p)));
        }
        return p.result;
    }

    private Object onlineList(ExamServer.Req req) {
        Set<String> wanted = idSet(req.q("classifyIds"));
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : bank().getAsJsonArray("onlineExams")) {
            JsonObject exam = e.getAsJsonObject();
            if (!wanted.isEmpty() && Collections.disjoint(wanted, idSet(str(exam, "classifyIds")))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "title", "content", "classifyIds", "certId", "startTime", "endTime",
                    "createTime"}) {
                row.addProperty(f, str(exam, f));
            }
            row.addProperty("classifyNames", classifyNames(str(exam, "classifyIds")));
            row.addProperty("totalScore", String.valueOf(totalScore(exam)));
            row.addProperty("qualifyScore", str(exam, "qualifyScore"));
            row.addProperty("totalTime", str(exam, "totalTime"));
            row.addProperty("timeLimit", str(exam, "totalTime"));
            row.addProperty("preFaceVerify", exam.get("preFaceVerify").getAsBoolean() ? "1" : "0");
            row.addProperty("endFaceVerify", exam.get("endFaceVerify").getAsBoolean() ? "1" : "0");
            row.addProperty("scopeType", MOCK_TEST);
            row.addProperty("state", "1");
            rows.add(row);
        }
        return page(rows, req);
    }

    private Object classifyOption(ExamServer.Req req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : bank().getAsJsonArray("classifies")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(e.getAsJsonObject(), "id"));
            row.addProperty("title", str(e.getAsJsonObject(), "title"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("records", rows);
        data.addProperty("total", rows.size());
        return data;
    }

    // ---------------------------------------------------------------- practice

    private Object practiseStart(ExamServer.Req req) {
        String ids = req.groups[0];
        for (String id : idSet(ids)) {
            if (find(bank().getAsJsonArray("classifies"), "id", id) == null) {
                throw new ExamServer.ApiError("题目类型不存在: " + id);
            }
        }
        JsonObject cfg = bank().getAsJsonObject("practise");
        List<String> pool = inClassifies(ids);
        Paper p = newPaper("practise", "R", req.userId());
        for (int k = 0; k < KINDS.length; k++) {
            p.quIds.addAll(pick(pool, KINDS[k], cfg.get(KIND_KEYS[k] + "Count").getAsInt()));
        }
        if (p.quIds.isEmpty()) {
            papers.remove(p.id);
            throw new ExamServer.ApiError("所选类型下没有试题");
        }
        return paperTopic(p, "practiseId", false);
    }

    private Object practiseQuDetail(ExamServer.Req req) {
        JsonObject body = req.bodyObject();
        Paper p = ownPaper(req, str(body, "practiseId"), "practise");
        return quDetail(p, paperQu(p, str(body, "quId")), "practiseId", "answerList", true);
    }

    private Object practiseFillAnswer(ExamServer.Req req) {
        JsonObject body = req.bodyObject();
        Paper p = ownPaper(req, str(body, "practiseId"), "practise");
        return storeAnswer(p, str(body, "quId"), body.getAsJsonArray("answerList"));
    }

    private Object handPractise(ExamServer.Req req) {
        Paper p = ownPaper(req, str(req.bodyObject(), "id"), "practise");
        if (!p.closed) {
            p.closed = true;
            p.end = System.currentTimeMillis();
            p.result = practiseResult(p, bank().getAsJsonObject("practise").get("quScore").getAsInt());
        }
        return p.result;
    }

    // ---------------------------------------------------------------- scores and certificates

    private Object paperMyList(ExamServer.Req req) {
        String scope = str(req.bodyObject(), "scopeType");
        List<Object> rows = new ArrayList<>();
        for (Paper p : finished(req.userId(), "exam")) {
            if (!scope.isEmpty() && !scope.equals(scopeOf(p))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", p.id);
            row.addProperty("examId", str(p.exam, "id"));
            row.addProperty("title", str(p.exam, "title"));
            row.addProperty("classifyNames", classifyNames(str(p.exam, "classifyIds")));
            row.addProperty("createTime", format(p.end));
            row.addProperty("userScore", str(p.result, "userScore"));
            row.addProperty("qualifyScore", str(p.exam, "qualifyScore"));
            row.addProperty("totalScore", String.valueOf(totalScore(p.exam)));
            row.addProperty("scopeType", scopeOf(p));
            row.addProperty("state", "3");
            rows.add(row);
        }
        return page(rows, req);
    }

    private Object paperDetail(ExamServer.Req req) {
        Paper p = ownPaper(req, req.groups[0], "exam");
        if (!p.closed) {
            throw new ExamServer.ApiError("试卷尚未交卷");
        }
        JsonObject topic = paperTopic(p, "paperId", false);
        examHeader(topic, p);
        topic.addProperty("userScore", str(p.result, "userScore"));
        topic.addProperty("userTime", str(p.result, "userTime"));
        topic.addProperty("userTimeStr", str(p.result, "userTime"));
        topic.addProperty("createTime", format(p.end));
        topic.addProperty("state", "3");
        return topic;
    }

    private Object queryMyCert(ExamServer.Req req) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject cert : certs) {
            if (str(cert, "userId").equals(req.userId())) {
                rows.add(cert);
            }
        }
        rows.sort((a, b) -> str((JsonObject) b, "createTime").compareTo(str((JsonObject) a, "createTime")));
        return page(rows, req);
    }

    // ---------------------------------------------------------------- papers

    private Paper newPaper(String kind, String prefix, String userId) {
        Paper p = new Paper();
        p.id = prefix + (nextId++);
        p.kind = kind;
        p.userId = userId;
        p.start = System.currentTimeMillis();
        papers.put(p.id, p);
        return p;
    }

    /** A seeded finished exam paper: the listed questions answered right except "wrong" and "unanswered". */
    private void loadSeedPaper(JsonObject seed) {
        Paper p = new Paper();
        p.id = str(seed, "id");
        p.kind = "exam";
        p.userId = str(seed, "userId");
        p.exam = find(bank().getAsJsonArray("examConfigs"), "id", str(seed, "examId"));
        if (p.exam == null) {
            p.exam = find(bank().getAsJsonArray("onlineExams"), "id", str(seed, "examId"));
        }
        p.start = parse(str(seed, "startTime"));
        List<String> ids = new ArrayList<>();
        for (JsonElement id : seed.getAsJsonArray("quIds")) {
            ids.add(id.getAsString());
        }
        p.quIds = byKind(ids);
        Set<String> wrong = idSet(seed, "wrong");
        Set<String> unanswered = idSet(seed, "unanswered");
        for (String quId : p.quIds) {
            if (unanswered.contains(quId)) {
                continue;
            }
            List<String> chosen = new ArrayList<>();
            for (JsonElement o : questions.get(quId).getAsJsonArray("options")) {
                boolean right = o.getAsJsonObject().get("isRight").getAsBoolean();
                if (wrong.contains(quId) ? !right && chosen.isEmpty() : right) {
                    chosen.add(str(o.getAsJsonObject(), "id"));
                }
            }
            p.answers.put(quId, chosen);
        }
        papers.put(p.id, p);
        closeExam(p, parse(str(seed, "handTime")));
    }

    /** The caller's paper by id; kind null accepts exam and quiz papers alike. */
    private Paper ownPaper(ExamServer.Req req, String id, String kind) {
        Paper p = papers.get(id);
        if (p == null || !p.userId.equals(req.userId()) || (kind != null && !kind.equals(p.kind))) {
            throw new ExamServer.ApiError("试卷不存在");
        }
        return p;
    }

    private String paperQu(Paper p, String quId) {
        if (!p.quIds.contains(quId)) {
            throw new ExamServer.ApiError("试卷中没有这道题");
        }
        return quId;
    }

    private List<Paper> finished(String userId, String kind) {
        List<Paper> list = new ArrayList<>();
        for (Paper p : papers.values()) {
            if (p.closed && kind.equals(p.kind) && p.userId.equals(userId)) {
                list.add(p);
            }
        }
        list.sort((a, b) -> Long.compare(b.end, a.end));
        return list;
    }

    private Object storeAnswer(Paper p, String quId, JsonArray chosen) {
        paperQu(p, quId);
        if (p.closed) {
            throw new ExamServer.ApiError("试卷已提交，不能再作答");
        }
        Set<String> optionIds = new HashSet<>();
        for (JsonElement o : questions.get(quId).getAsJsonArray("options")) {
            optionIds.add(str(o.getAsJsonObject(), "id"));
        }
        List<String> ids = new ArrayList<>();
        if (chosen != null) {
            for (JsonElement a : chosen) {
                String id = str(a.getAsJsonObject(), "id");
                if (!optionIds.contains(id)) {
                    throw new ExamServer.ApiError("选项不属于这道题: " + id);
                }
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        if (ids.isEmpty()) {
            p.answers.remove(quId);
        } else {
            p.answers.put(quId, ids);
        }
        JsonObject graded = new JsonObject();
        graded.addProperty("quId", quId);
        graded.addProperty("answered", !ids.isEmpty());
        graded.addProperty("isRight", isRight(p, quId));
        return graded;
    }

    /** Right when the chosen option set equals the correct set. */
    private boolean isRight(Paper p, String quId) {
        List<String> chosen = p.answers.get(quId);
        return chosen != null && new HashSet<>(chosen).equals(rightOptions(quId));
    }

    private Set<String> rightOptions(String quId) {
        Set<String> right = new HashSet<>();
        for (JsonElement o : questions.get(quId).getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("isRight").getAsBoolean()) {
                right.add(str(o.getAsJsonObject(), "id"));
            }
        }
        return right;
    }

    /** Scores a quiz or practice: accuracy = right among all questions, as a whole percentage. */
    private JsonObject practiseResult(Paper p, int quScore) {
        int right = 0;
        for (String quId : p.quIds) {
            if (isRight(p, quId)) {
                right++;
            }
        }
        int answered = p.answers.size();
        int accuracy = p.quIds.isEmpty() ? 0 : right * 100 / p.quIds.size();
        JsonObject r = new JsonObject();
        r.addProperty("paperId", p.id);
        r.addProperty("answered", String.valueOf(answered));
        r.addProperty("unAnswered", String.valueOf(p.quIds.size() - answered));
        r.addProperty("correctly", String.valueOf(right));
        r.addProperty("errors", String.valueOf(answered - right));
        r.addProperty("points", String.valueOf(right * quScore));
        r.addProperty("accuracy", String.valueOf(accuracy));
        r.addProperty("passed", right == p.quIds.size());
        return r;
    }

    /** Closes an exam paper at the given time, scores it and issues the exam's certificate on a pass. */
    private void closeExam(Paper p, long at) {
        p.closed = true;
        p.end = at;
        int score = 0;
        int right = 0;
        for (String quId : p.quIds) {
            if (isRight(p, quId)) {
                right++;
                score += quScore(p, quId);
            }
        }
        int answered = p.answers.size();
        boolean passed = score >= p.exam.get("qualifyScore").getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("paperId", p.id);
        r.addProperty("answered", String.valueOf(answered));
        r.addProperty("unAnswered", String.valueOf(p.quIds.size() - answered));
        r.addProperty("correctly", String.valueOf(right));
        r.addProperty("errors", String.valueOf(answered - right));
        r.addProperty("passed", passed);
        r.addProperty("userScore", String.valueOf(score));
        long seconds = Math.max(0, (p.end - p.start) / 1000);
        r.addProperty("userTime", seconds / 60 + "分" + seconds % 60 + "秒");
        String certId = str(p.exam, "certId");
        if (passed && !certId.isEmpty()) {
            r.addProperty("userCertUrl", str(issueCert(p, certId), "certUrl"));
        }
        p.result = r;
    }

    private JsonObject issueCert(Paper p, String certId) {
        JsonObject kind = find(bank().getAsJsonArray("certs"), "certId", certId);
        JsonObject user = server.seed.user(p.userId);
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(p.end), ZoneId.systemDefault());
        JsonObject cert = new JsonObject();
        cert.addProperty("id", "CV" + (nextId++));
        cert.addProperty("certId", certId);
        cert.addProperty("certTitle", str(kind, "certTitle"));
        cert.addProperty("certUrl", str(kind, "certUrl"));
        cert.addProperty("code", str(kind, "codePrefix") + at.format(CODE_DAY) + (nextId++));
        cert.addProperty("examId", str(p.exam, "id"));
        cert.addProperty("userId", p.userId);
        cert.addProperty("userName", user == null ? "" : str(user, "userName"));
        cert.addProperty("deptName", user == null ? "" : str(user, "deptName"));
        cert.addProperty("createTime", at.format(TIME));
        cert.addProperty("expirationTime", at.plusYears(kind.get("validYears").getAsInt()).format(DAY));
        certs.removeIf(c -> str(c, "userId").equals(p.userId) && str(c, "certId").equals(certId));
        certs.add(cert);
        return cert;
    }

    private long deadline(Paper p) {
        return p.start + p.exam.get("totalTime").getAsLong() * 60_000;
    }

    private int quScore(Paper p, String quId) {
        if (p.exam != null) {
            return p.exam.get(KIND_KEYS[kindIndex(quId)] + "Score").getAsInt();
        }
        return p.quiz != null ? p.quiz.get("quScore").getAsInt() : bank().getAsJsonObject("practise").get("quScore").getAsInt();
    }

    private String scopeOf(Paper p) {
        String scope = str(p.exam, "scopeType");
        return scope.isEmpty() ? MOCK_TEST : scope;
    }

    // ---------------------------------------------------------------- views

    /**
     * ExamTopic with the question lists; a kind the paper has none of is left out. graded adds content,
     * options and isRight to each item.
     */
    private JsonObject paperTopic(Paper p, String idField, boolean graded) {
        JsonObject topic = new JsonObject();
        topic.addProperty("id", p.id);
        JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
        for (int i = 0; i < p.quIds.size(); i++) {
            String quId = p.quIds.get(i);
            JsonObject item = graded ? quDetail(p, quId, idField, "elPaperQuAnswerList", true) : new JsonObject();
            item.addProperty("id", p.id + "-" + (i + 1));
            item.addProperty(idField, p.id);
            item.addProperty("quId", quId);
            item.addProperty("quType", str(questions.get(quId), "quType"));
            item.addProperty("sort", String.valueOf(i + 1));
            item.addProperty("answered", p.answers.containsKey(quId));
            if (p.closed) {
                item.addProperty("isRight", isRight(p, quId));
            }
            lists[kindIndex(quId)].add(item);
        }
        for (int k = 0; k < KIND_KEYS.length; k++) {
            if (lists[k].size() > 0) {
                topic.add(KIND_KEYS[k] + "List", lists[k]);
            }
        }
        return topic;
    }

    private void examHeader(JsonObject topic, Paper p) {
        int[] kinds = kindCounts(p);
        JsonObject config = new JsonObject();
        for (int k = 0; k < KINDS.length; k++) {
            config.addProperty(KIND_KEYS[k] + "SumCount", kinds[k]);
            config.addProperty(KIND_KEYS[k] + "SumScore", kinds[k] * p.exam.get(KIND_KEYS[k] + "Score").getAsInt());
        }
        topic.addProperty("examId", str(p.exam, "id"));
        topic.addProperty("title", str(p.exam, "title"));
        topic.addProperty("scopeType", scopeOf(p));
        topic.addProperty("classifyNames", classifyNames(str(p.exam, "classifyIds")));
        topic.addProperty("qualifyScore", str(p.exam, "qualifyScore"));
        topic.addProperty("totalScore", String.valueOf(totalScore(p.exam)));
        topic.addProperty("limitTime", str(p.exam, "totalTime"));
        topic.addProperty("totalTime", p.exam.get("totalTime").getAsInt());
        topic.add("examConfig", config);
    }

    /** One question of a paper with the caller's saved choice; reveal adds which options are right. */
    private JsonObject quDetail(Paper p, String quId, String idField, String optionsField, boolean reveal) {
        JsonObject q = questions.get(quId);
        List<String> chosen = p.answers.getOrDefault(quId, Collections.emptyList());
        JsonObject qu = new JsonObject();
        qu.addProperty("id", p.id + "-" + (p.quIds.indexOf(quId) + 1));
        qu.addProperty(idField, p.id);
        qu.addProperty("quId", quId);
        qu.addProperty("quType", str(q, "quType"));
        qu.addProperty("content", str(q, "content"));
        qu.addProperty("score", String.valueOf(quScore(p, quId)));
        qu.addProperty("answered", !chosen.isEmpty());
        JsonArray options = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject option = new JsonObject();
            option.addProperty("id", str(o, "id"));
            option.addProperty(idField, p.id);
            option.addProperty("quId", quId);
            option.addProperty("abc", str(o, "abc"));
            option.addProperty("content", str(o, "content"));
            option.addProperty("checked", chosen.contains(str(o, "id")));
            if (reveal) {
                option.addProperty("isRight", o.get("isRight").getAsBoolean());
            }
            options.add(option);
        }
        qu.add(optionsField, options);
        if (reveal && (p.closed || !chosen.isEmpty())) {
            qu.addProperty("isRight", isRight(p, quId));
        }
        if (p.closed) {
            qu.addProperty("analysis", str(q, "analysis"));
        }
        return qu;
    }

    // ---------------------------------------------------------------- helpers

    /** The ids sorted single, multiple, true/false, keeping their order within a kind. */
    private List<String> byKind(List<String> ids) {
        List<String> sorted = new ArrayList<>();
        for (String kind : KINDS) {
            for (String id : ids) {
                if (questions.containsKey(id) && kind.equals(str(questions.get(id), "quType"))) {
                    sorted.add(id);
                }
            }
        }
        return sorted;
    }

    private int kindIndex(String quId) {
        return Arrays.asList(KINDS).indexOf(str(questions.get(quId), "quType"));
    }

    private int[] kindCounts(Paper p) {
        int[] counts = new int[KINDS.length];
        for (String quId : p.quIds) {
            counts[kindIndex(quId)]++;
        }
        return counts;
    }

    private List<String> inClassifies(String classifyIds) {
        Set<String> wanted = idSet(classifyIds);
        List<String> ids = new ArrayList<>();
        for (JsonObject q : questions.values()) {
            if (wanted.contains(str(q, "classifyId"))) {
                ids.add(str(q, "id"));
            }
        }
        return ids;
    }

    /** Up to count random questions of one kind from the pool, in bank order. */
    private List<String> pick(List<String> pool, String kind, int count) {
        List<String> ofKind = new ArrayList<>();
        for (String id : pool) {
            if (kind.equals(str(questions.get(id), "quType"))) {
                ofKind.add(id);
            }
        }
        List<String> chosen = new ArrayList<>(ofKind);
        Collections.shuffle(chosen, random);
        chosen = chosen.subList(0, Math.min(count, chosen.size()));
        List<String> ordered = new ArrayList<>(ofKind);
        ordered.retainAll(chosen);
        return ordered;
    }

    private int totalScore(JsonObject exam) {
        int total = 0;
        for (String k : KIND_KEYS) {
            total += exam.get(k + "SumCount").getAsInt() * exam.get(k + "Score").getAsInt();
        }
        return total;
    }

    private String classifyNames(String classifyIds) {
        List<String> names = new ArrayList<>();
        for (String id : classifyIds.split(",")) {
            JsonObject c = find(bank().getAsJsonArray("classifies"), "id", id.trim());
            if (c != null) {
                names.add(str(c, "title"));
            }
        }
        return String.join(",", names);
    }

    private static Object page(List<Object> rows, ExamServer.Req req) {
        int page = Math.max(1, req.qInt("page", 1));
        int size = Math.max(1, req.qInt("pageSize", 10));
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", rows.subList(from, Math.min(rows.size(), from + size)));
        data.put("total", rows.size());
        return data;
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Set<String> idSet(String commaList) {
        Set<String> ids = new HashSet<>();
        for (String id : commaList.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static Set<String> idSet(JsonObject o, String field) {
        Set<String> ids = new HashSet<>();
        if (o.has(field)) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String format(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    private static long parse(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
