/*
 * Part of the exam server stand-in: the seed data, read from stubs/exam-server/seed.json (users, banners,
 * categories, courses, violations, APKs) and bank.json (questions, exam configs, online exams, finished papers,
 * certificates). Each API class keeps its changing state in memory beside it.
 */
package examserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Seed {
    public final JsonObject root;
    public final JsonObject bank;

    Seed(Path dir) throws IOException {
        root = read(dir.resolve("seed.json"));
        bank = read(dir.resolve("bank.json"));
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public JsonObject user(String userId) {
        for (JsonElement u : root.getAsJsonArray("users")) {
            if (userId.equals(u.getAsJsonObject().get("userId").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject userByCard(String cardNum) {
        for (JsonElement u : root.getAsJsonArray("users")) {
            if (cardNum.equals(u.getAsJsonObject().get("cardNum").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }
}
