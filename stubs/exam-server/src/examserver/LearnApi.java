/*
 * Part of the exam server stand-in: the category tree, courses with their chapters, chapter learning
 * (start/finish with the time measured here and bonus points) and the user's learning records.
 * Raw durations are milliseconds except a section's "duration", which is seconds (the app's learn timer).
 */
package examserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import examserver.ExamServer.ApiError;
import examserver.ExamServer.Req;

final class LearnApi {
    private LearnApi() {
    }

    /** One user's progress in one section (a leaf chapter). */
    private static final class SectionState {
        String learnStatus = "2";
        long startedAt = -1;
        String assessStatus = "0";
        int hasAssess;
    }

    /** One user's totals in one course. */
    private static final class CourseState {
        long learnMillis;
        int points;
        long lastLearn;
    }

    /** The learning state of one server; register() starts a fresh one. */
    private static final class State {
        final Seed seed;
        final Map<String, SectionState> sections = new HashMap<>();
        final Map<String, CourseState> courses = new HashMap<>();
        final Map<String, Integer> views = new HashMap<>();

        State(Seed seed) {
            this.seed = seed;
        }
    }

    private static State state;

    static synchronized void register(ExamServer s) {
        state = new State(s.seed);
        s.route("GET", "exam/api/category/treeList/([^/]+)", req -> {
            List<Object> records = tree(req.groups[0]);
            return page(records, 1, Math.max(records.size(), 1));
        });
        s.route("GET", "exam/api/course/list", LearnApi::courseList);
        s.route("GET", "exam/api/course/([^/]+)", LearnApi::courseDetail);
        s.route("POST", "exam/api/course/learn/start", LearnApi::learnStart);
        s.route("POST", "exam/api/course/learn/finish", LearnApi::learnFinish);
        s.route("POST", "exam/api/course/learn/list", LearnApi::learnList);
    }

    /** Called by the chapter quiz on hand-in: records the attempt and, when passed, the section's test as passed. */
    static synchronized void assessFinished(String userId, String chapterId, boolean passed) {
        JsonObject[] found = findSection(chapterId);
        SectionState st = section(userId, found[1]);
        st.hasAssess++;
        if (passed) {
            st.assessStatus = "1";
        } else if (!"1".equals(st.assessStatus)) {
            st.assessStatus = "2";
        }
        CourseState cs = state.courses.get(key(userId, found[0]));
        if (cs != null) {
            cs.lastLearn = System.currentTimeMillis();
        }
    }

    /** The user's learning time over all courses, in milliseconds. */
    static synchronized long studyMillis(String userId) {
        long sum = 0;
        for (Map.Entry<String, CourseState> e : state.courses.entrySet()) {
            if (e.getKey().startsWith(userId + "|")) {
                sum += e.getValue().learnMillis;
            }
        }
        return sum;
    }

    /** The bonus points the user earned by learning. */
    static synchronized int bonusPoints(String userId) {
        int sum = 0;
        for (Map.Entry<String, CourseState> e : state.courses.entrySet()) {
            if (e.getKey().startsWith(userId + "|")) {
                sum += e.getValue().points;
            }
        }
        return sum;
    }

    // ---- handlers

    private static synchronized Object courseList(Req req) {
        Set<String> cates = cateIds(req.q("cateId"));
        String title = req.q("title").trim();
        String scope = req.q("scopeType").trim();
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : state.seed.root.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (cates != null && !cates.contains(str(course, "cateId"))
                    || !title.isEmpty() && !str(course, "title").contains(title)
                    || !scope.isEmpty() && !hasScope(course, scope)) {
                continue;
            }
            rows.add(summary(req.userId(), course));
        }
        return page(rows, req.qInt("page", 1), req.qInt("pageSize", 10));
    }

    private static synchronized Object courseDetail(Req req) {
        JsonObject course = course(req.groups[0]);
        String userId = req.userId();
        state.views.merge(str(course, "id"), 1, Integer::sum);
        JsonObject out = summary(userId, course);
        CourseState cs = state.courses.get(key(userId, course));
        long learned = cs == null ? 0 : cs.learnMillis;
        out.addProperty("learnDurations", learned);
        out.addProperty("learnDurationStr", formatMillis(learned));
        out.addProperty("points", String.valueOf(cs == null ? 0 : cs.points));
        JsonArray chapters = new JsonArray();
        for (JsonElement c : course.getAsJsonArray("chapterList")) {
            JsonObject chapter = chapterOut(userId, course, c.getAsJsonObject(), null);
            JsonArray children = new JsonArray();
            long seconds = 0;
            for (JsonElement sec : c.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject section = sec.getAsJsonObject();
                children.add(chapterOut(userId, course, section, str(chapter, "id")));
                seconds += section.get("duration").getAsLong();
            }
            chapter.add("children", children);
            chapter.addProperty("hasChildren", children.size() > 0 ? "1" : "0");
            chapter.addProperty("duration", seconds);
            chapter.addProperty("durationStr", formatSeconds(seconds));
            chapter.addProperty("learnStatus", status(userId, c.getAsJsonObject().getAsJsonArray("children")));
            chapters.add(chapter);
        }
        out.add("chapterList", chapters);
        return out;
    }

    private static synchronized Object learnStart(Req req) {
        JsonObject[] found = sectionOf(req);
        String userId = req.userId();
        SectionState st = section(userId, found[1]);
        st.startedAt = System.currentTimeMillis();
        if (!"1".equals(st.learnStatus)) {
            st.learnStatus = "0";
        }
        CourseState cs = state.courses.computeIfAbsent(key(userId, found[0]), k -> new CourseState());
        cs.lastLearn = st.startedAt;
        return null;
    }

    private static synchronized Object learnFinish(Req req) {
        JsonObject[] found = sectionOf(req);
        String userId = req.userId();
        SectionState st = state.sections.get(key(userId, found[1]));
        CourseState cs = state.courses.get(key(userId, found[0]));
        if (st == null || cs == null || st.startedAt < 0 && !"1".equals(st.learnStatus)) {
            throw new ApiError("请先开始学习该章节");
        }
        if (st.startedAt >= 0) {
            long now = System.currentTimeMillis();
            cs.learnMillis += now - st.startedAt;
            cs.lastLearn = now;
            st.startedAt = -1;
            if (!"1".equals(st.learnStatus)) {
                st.learnStatus = "1";
                cs.points += found[1].has("bonusPoints") ? found[1].get("bonusPoints").getAsInt() : 0;
            }
        }
        Map<String, Object> bonus = new LinkedHashMap<>();
        bonus.put("points", String.valueOf(cs.points));
        bonus.put("durations", String.valueOf(cs.learnMillis));
        bonus.put("durationStr", formatMillis(cs.learnMillis));
        return bonus;
    }

    private static synchronized Object learnList(Req req) {
        JsonObject body = req.bodyObject();
        Set<String> cates = cateIds(str(body, "cateId"));
        String scope = str(body, "scopeType").trim();
        String keyword = str(body, "cateTitle").trim();
        String userId = req.userId();
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement e : state.seed.root.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            String cateTitle = cateTitle(str(course, "cateId"));
            if (!state.courses.containsKey(key(userId, course))
                    || cates != null && !cates.contains(str(course, "cateId"))
                    || !scope.isEmpty() && !hasScope(course, scope)
                    || !keyword.isEmpty() && !str(course, "title").contains(keyword) && !cateTitle.contains(keyword)) {
                continue;
            }
            matched.add(course);
        }
        matched.sort((a, b) -> Long.compare(state.courses.get(key(userId, b)).lastLearn,
                state.courses.get(key(userId, a)).lastLearn));
        List<Object> rows = new ArrayList<>();
        for (JsonObject course : matched) {
            CourseState cs = state.courses.get(key(userId, course));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("courseId", str(course, "id"));
            row.put("title", str(course, "title"));
            row.put("courseTitle", str(course, "title"));
            row.put("cateId", str(course, "cateId"));
            row.put("cateTitle", cateTitle(str(course, "cateId")));
            row.put("scopeType", str(course, "scopeType"));
            row.put("learnTime", formatTime(cs.lastLearn));
            row.put("learnDuration", String.valueOf(cs.learnMillis));
            row.put("learnDurationStr", formatMillis(cs.learnMillis));
            row.put("bonusPoints", String.valueOf(cs.points));
            row.put("learnStatus", status(userId, sectionsOf(course)));
            rows.add(row);
        }
        return page(rows, body.has("page") ? body.get("page").getAsInt() : 1,
                body.has("pageSize") ? body.get("pageSize").getAsInt() : 10);
    }

    // ---- building the answers

    private static JsonObject summary(String userId, JsonObject course) {
        JsonObject out = new JsonObject();
        for (String name : new String[]{"id", "title", "cateId", "scopeType", "createTime", "description",
                "videoDraggable", "ceType", "ceTime"}) {
            out.addProperty(name, str(course, name));
        }
        String cateId = str(course, "cateId");
        out.addProperty("type", "0");
        out.addProperty("cateTitle", cateTitle(cateId));
        JsonObject cate = category(cateId);
        JsonObject parent = cate == null ? null : category(str(cate, "parentId"));
        out.addProperty("allCateTitle", parent == null ? cateTitle(cateId) : str(parent, "title") + "|" + cateTitle(cateId));
        JsonArray sections = sectionsOf(course);
        long seconds = 0;
        for (JsonElement sec : sections) {
            seconds += sec.getAsJsonObject().get("duration").getAsLong();
        }
        out.addProperty("chapters", String.valueOf(sections.size()));
        out.addProperty("duration", String.valueOf(seconds * 1000));
        out.addProperty("durationStr", formatSeconds(seconds));
        int seedViews = course.has("accessNum") ? Integer.parseInt(str(course, "accessNum")) : 0;
        out.addProperty("accessNum", String.valueOf(seedViews + state.views.getOrDefault(str(course, "id"), 0)));
        int learners = 0;
        for (String k : state.courses.keySet()) {
            if (k.endsWith("|" + str(course, "id"))) {
                learners++;
            }
        }
        out.addProperty("learns", String.valueOf(learners));
        out.addProperty("learnStatus", status(userId, sections));
        return out;
    }

    /** A chapter or section as ChapterVo, with the user's progress; children are added by the caller. */
    private static JsonObject chapterOut(String userId, JsonObject course, JsonObject seed, String parentId) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(seed, "id"));
        out.addProperty("courseId", str(course, "id"));
        out.addProperty("title", str(seed, "title"));
        if (parentId == null) {
            out.addProperty("parentId", "0");
            return out;
        }
        out.addProperty("parentId", parentId);
        out.addProperty("hasChildren", "0");
        out.addProperty("type", str(seed, "type"));
        out.addProperty("chapterData", str(seed, "chapterData"));
        long seconds = seed.get("duration").getAsLong();
        out.addProperty("duration", seconds);
        out.addProperty("durationStr", formatSeconds(seconds));
        out.addProperty("isAssess", seed.has("isAssess") ? str(seed, "isAssess") : "0");
        if (seed.has("assessName")) {
            out.addProperty("assessName", str(seed, "assessName"));
        }
        SectionState st = state.sections.get(key(userId, seed));
        out.addProperty("learnStatus", st == null ? "2" : st.learnStatus);
        out.addProperty("assessStatus", st == null ? "0" : st.assessStatus);
        out.addProperty("hasAssess", st == null ? 0 : st.hasAssess);
        out.add("children", new JsonArray());
        return out;
    }

    /**
     * Status over sections: "2" none started, "3" a learned section's required test not yet passed,
     * "1" all learned, else "0" learning.
     */
    private static String status(String userId, JsonArray sections) {
        boolean any = false;
        boolean all = true;
        boolean testPending = false;
        for (JsonElement e : sections) {
            JsonObject sec = e.getAsJsonObject();
            SectionState st = state.sections.get(key(userId, sec));
            String learn = st == null ? "2" : st.learnStatus;
            if (!"2".equals(learn)) {
                any = true;
            }
            if (!"1".equals(learn)) {
                all = false;
            } else if ("1".equals(str(sec, "isAssess")) && !"1".equals(st.assessStatus)) {
                testPending = true;
            }
        }
        if (!any) {
            return "2";
        }
        if (testPending) {
            return "3";
        }
        return all ? "1" : "0";
    }

    /** {records, total} of one 1-based page. */
    static Map<String, Object> page(List<?> rows, int page, int pageSize) {
        int size = pageSize <= 0 ? 10 : pageSize;
        int from = Math.min((Math.max(page, 1) - 1) * size, rows.size());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("records", new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size()))));
        out.put("total", rows.size());
        return out;
    }

    private static List<Object> tree(String parentId) {
        List<Object> nodes = new ArrayList<>();
        for (JsonElement e : state.seed.root.getAsJsonArray("categories")) {
            JsonObject cate = e.getAsJsonObject();
            if (parentId.equals(str(cate, "parentId"))) {
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("id", str(cate, "id"));
                node.put("title", str(cate, "title"));
                node.put("parentId", parentId);
                node.put("children", tree(str(cate, "id")));
                nodes.add(node);
            }
        }
        return nodes;
    }

    // ---- seed look-ups

    /** The category and all below it; null for "" (no filter). */
    private static Set<String> cateIds(String cateId) {
        if (cateId == null || cateId.trim().isEmpty()) {
            return null;
        }
        Set<String> ids = new LinkedHashSet<>();
        ids.add(cateId.trim());
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : state.seed.root.getAsJsonArray("categories")) {
                JsonObject cate = e.getAsJsonObject();
                if (ids.contains(str(cate, "parentId")) && ids.add(str(cate, "id"))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    private static JsonObject category(String id) {
        for (JsonElement e : state.seed.root.getAsJsonArray("categories")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String cateTitle(String id) {
        JsonObject cate = category(id);
        return cate == null ? "" : str(cate, "title");
    }

    private static boolean hasScope(JsonObject course, String scope) {
        for (String s : str(course, "scopeType").split(",")) {
            if (s.trim().equals(scope)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject course(String id) {
        for (JsonElement e : state.seed.root.getAsJsonArray("courses")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("没有这个课程: " + id);
    }

    private static JsonArray sectionsOf(JsonObject course) {
        JsonArray all = new JsonArray();
        for (JsonElement c : course.getAsJsonArray("chapterList")) {
            all.addAll(c.getAsJsonObject().getAsJsonArray("children"));
        }
        return all;
    }

    /** {course, section} of a section id. */
    private static JsonObject[] findSection(String sectionId) {
        for (JsonElement e : state.seed.root.getAsJsonArray("courses")) {
            for (JsonElement sec : sectionsOf(e.getAsJsonObject())) {
                if (str(sec.getAsJsonObject(), "id").equals(sectionId)) {
                    return new JsonObject[]{e.getAsJsonObject(), sec.getAsJsonObject()};
                }
            }
        }
        throw new ApiError("没有这个章节: " + sectionId);
    }

    /** The section an ExamLearnReq body names; its courseId must be the section's course. */
    private static JsonObject[] sectionOf(Req req) {
        JsonObject body = req.bodyObject();
        JsonObject[] found = findSection(str(body, "chapterId"));
        String courseId = str(body, "courseId");
        if (!courseId.isEmpty() && !courseId.equals(str(found[0], "id"))) {
            throw new ApiError("章节不属于该课程");
        }
        return found;
    }

    private static SectionState section(String userId, JsonObject section) {
        return state.sections.computeIfAbsent(key(userId, section), k -> new SectionState());
    }

    private static String key(String userId, JsonObject seedObject) {
        return userId + "|" + str(seedObject, "id");
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String formatSeconds(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static String formatMillis(long millis) {
        return formatSeconds(millis / 1000);
    }

    private static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
