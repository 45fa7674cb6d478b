/*
 * Part of the exam server stand-in: card login and logout, the face compare against the user's enrolled
 * face picture, the user's profile and violation history, banners, the device report and the app packages
 * for self-update.
 */
package examserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import examserver.ExamServer.ApiError;
import examserver.ExamServer.Req;

final class AccountApi {
    private AccountApi() {
    }

    /** A live feature matches the enrolled one when the mean absolute difference of its 64 values is at most this. */
    private static final double FACE_THRESHOLD = 10.0;

    static void register(ExamServer s) {
        // What devices reported, per server; the update state a device gave an app package is kept on the package.
        Map<String, Map<String, Object>> reports = new ConcurrentHashMap<>();

        s.openRoute("GET", "auth/cardNum", req -> login(s, req));
        s.openRoute("GET", "auth/logout", req -> {
            s.endToken(req.token);
            return null;
        });
        s.route("POST", "system/user/face/compare", req -> compare(s, req));
        s.route("POST", "algorithm/faceApi/compare", req -> compare(s, req));
        s.route("GET", "exam/api/myViolation", req -> userInfo(s, req));
        s.route("GET", "exam/api/violation/historyList", req -> history(s, req));
        s.openRoute("GET", "system/rotationChart/selectList", req -> s.seed.root.getAsJsonArray("banners"));
        s.openRoute("GET", "iot/aio/report", req -> {
            double version;
            try {
                version = Double.parseDouble(req.q("version"));
            } catch (NumberFormatException e) {
                throw new ApiError("version 不是数字: " + req.q("version"));
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("code", req.q("code"));
            report.put("version", version);
            report.put("time", System.currentTimeMillis());
            reports.put(req.q("deviceNo"), report);
            JsonObject newest = null;
            for (JsonElement e : s.seed.root.getAsJsonArray("apks")) {
                JsonObject apk = e.getAsJsonObject();
                if (newest == null || apk.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                    newest = apk;
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("labInfo", s.seed.root.getAsJsonObject("lab"));
            info.put("needUpgrade", newest != null && version < newest.get("versionCode").getAsInt());
            info.put("appInfo", newest == null ? null : apkInfo(s, newest));
            return info;
        });
        s.openRoute("GET", "laboratory/apkfile/onepcApkDetail/([^/]+)", req -> apkInfo(s, apk(s, req.groups[0])));
        s.openRoute("PUT", "laboratory/apkfile/onepcApkUpdate/([^/]+)/([^/]+)", req -> {
            JsonObject apk = apk(s, req.groups[0]);
            apk.addProperty("state", req.groups[1]);
            apk.addProperty("stateTime", System.currentTimeMillis());
            return null;
        });
    }

    private static Object login(ExamServer s, Req req) {
        String card = req.q("cardNum").trim();
        JsonObject user = card.isEmpty() ? null : s.seed.userByCard(card);
        if (user == null) {
            throw new ApiError("未找到该卡号的用户: " + card);
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("token", s.issueToken(str(user, "userId")));
        for (String name : new String[]{"userId", "userName", "username", "nickName", "deptId", "mobile", "cardNum",
                "userType", "type", "account"}) {
            vo.put(name, str(user, name));
        }
        vo.put("isLogin", "1");
        return vo;
    }

    private static Object compare(ExamServer s, Req req) throws IOException {
        JsonObject body = req.bodyObject();
        String userId = str(body, "userId");
        if (!userId.isEmpty() && !userId.equals(req.userId())) {
            throw new ApiError("人脸对比不符：不是当前登录的用户");
        }
        JsonElement data = body.get("data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() != 64) {
            throw new ApiError("人脸特征无效：应为64个字节");
        }
        int[] enrolled = enrolledFeature(s, req.user);
        JsonArray live = data.getAsJsonArray();
        double sum = 0;
        for (int i = 0; i < 64; i++) {
            sum += Math.abs((live.get(i).getAsInt() & 0xFF) - enrolled[i]);
        }
        if (sum / 64 > FACE_THRESHOLD) {
            throw new ApiError("人脸对比不符，请正对摄像头重试");
        }
        return "比对成功";
    }

    /**
     * The enrolled face picture's feature, computed as the face SDK stand-in computes a frame's: luma
     * (299R + 587G + 114B) / 1000 per pixel, integer mean over each cell of an 8x8 grid, row-major.
     */
    private static int[] enrolledFeature(ExamServer s, JsonObject user) throws IOException {
        Path file = s.dataDir.resolve(str(user, "face"));
        if (str(user, "face").isEmpty() || !Files.isRegularFile(file)) {
            throw new ApiError("该用户未录入人脸");
        }
        BufferedImage img = ImageIO.read(file.toFile());
        int w = img.getWidth();
        int h = img.getHeight();
        int[] feature = new int[64];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                long sum = 0;
                int count = 0;
                for (int y = i * h / 8; y < (i + 1) * h / 8; y++) {
                    for (int x = j * w / 8; x < (j + 1) * w / 8; x++) {
                        int rgb = img.getRGB(x, y);
                        sum += (299 * (rgb >> 16 & 0xFF) + 587 * (rgb >> 8 & 0xFF) + 114 * (rgb & 0xFF)) / 1000;
                        count++;
                    }
                }
                feature[i * 8 + j] = count == 0 ? 0 : (int) (sum / count);
            }
        }
        return feature;
    }

    private static Object userInfo(ExamServer s, Req req) {
        JsonObject user = req.user;
        String userId = req.userId();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", userId);
        info.put("userName", str(user, "userName"));
        info.put("joinUserName", str(user, "userName"));
        info.put("status", str(user, "status"));
        info.put("avatar", str(user, "avatar"));
        info.put("deptName", str(user, "deptName"));
        info.put("violatioNum", String.valueOf(violations(s, userId).size()));
        info.put("negativeListNum", str(user, "negativeListNum"));
        info.put("blackListNum", str(user, "blackListNum"));
        info.put("studyLen", String.valueOf(LearnApi.studyMillis(userId)));
        info.put("bonusPoints", String.valueOf(LearnApi.bonusPoints(userId)));
        info.put("creditScore", str(user, "creditScore"));
        return info;
    }

    /** The user's violation record: items filtered by date (yyyy-MM-dd, "" = open) and handled state, newest first. */
    private static Object history(ExamServer s, Req req) {
        String from = req.q("statTime").trim();
        String to = req.q("endTime").trim();
        String over = req.q("overStatus").trim();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : violations(s, req.userId())) {
            String day = str(v, "createTime").substring(0, 10);
            if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0
                    || !over.isEmpty() && !"-1".equals(over) && !over.equals(str(v, "status"))) {
                continue;
            }
            items.add(v);
        }
        items.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        List<Object> list = new ArrayList<>();
        int open = 0;
        for (JsonObject v : items) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", str(v, "type"));
            item.put("content", str(v, "createTime").substring(0, 10) + " " + str(v, "content"));
            item.put("status", str(v, "status"));
            item.put("createTime", str(v, "createTime"));
            list.add(item);
            if ("0".equals(str(v, "status"))) {
                open++;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("createTime", items.isEmpty() ? "" : str(items.get(0), "createTime"));
        bean.put("remake", "共" + items.size() + "条违规记录，未处理" + open + "条");
        bean.put("violationList", list);
        return bean;
    }

    private static List<JsonObject> violations(ExamServer s, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.root.getAsJsonArray("violations")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject apk(ExamServer s, String id) {
        for (JsonElement e : s.seed.root.getAsJsonArray("apks")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("没有这个安装包: " + id);
    }

    /** ApkInfoResp; the download URL is absolute, as a plain downloader needs it. */
    private static Object apkInfo(ExamServer s, JsonObject apk) {
        String url = str(apk, "apkUrl");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", str(apk, "id"));
        info.put("versionName", str(apk, "versionName"));
        info.put("versionCode", apk.get("versionCode").getAsInt());
        info.put("apkUrl", url.startsWith("http") ? url : s.baseUrl() + url);
        return info;
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
