/*
 * Each route answers through Backend.reply with a code. Login gives 0 for an unknown name or wrong
 * password, the stored status when it is not 1, and otherwise 1 with id, type and tel joined by
 * commas. Register gives 0 without a name or password, 2 for a taken name and 3 for a taken tel. A
 * user looked up by id still fails sign-in, because the name must match as well.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in backend's calls for sign-in, registration, forgotten passwords and the station
 * list. Users are kept in memory from account.json: a registered user can log in, a reset
 * password is the one that logs in afterwards.
 */
final class AccountCalls {

    private static final JsonObject SEED = Backend.seed("account.json");
    private static final List<JsonObject> USERS = new ArrayList<>();

    static {
        for (JsonElement user : SEED.getAsJsonArray("users")) {
            USERS.add(user.getAsJsonObject());
        }
    }

    private AccountCalls() {
    }

    /** Every user the backend holds, registered ones included. */
    static List<JsonObject> users() {
        return USERS;
    }

    /** The user with this id or name, or null. */
    static JsonObject user(String idOrName) {
        for (JsonObject user : USERS) {
            if (text(user, "id").equals(idOrName) || text(user, "name").equals(idOrName)) {
                return user;
            }
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static void register(Backend backend) {
        backend.on("RegisterInfoController.do?login", r -> {
            JsonObject user = signIn(r.get("name"), r.get("pwd"));
            if (user == null) {
                return Backend.reply("0", "");
            }
            if (!text(user, "status").equals("1")) {
                return Backend.reply(text(user, "status"), "");
            }
            user.addProperty("lastLogin", now());
            return Backend.reply("1", text(user, "id") + "," + text(user, "type") + "," + text(user, "tel"));
        });
        backend.on("RegisterInfoController.do?findRegisterBo", r -> {
            JsonObject user = signIn(r.get("name"), r.get("pwd"));
            return Backend.reply(user == null ? "0" : text(user, "status"), "");
        });
        backend.on("RegisterInfoController.do?forgetPwdModth", r ->
                Backend.reply(byNameAndTel(r.get("username"), r.get("usertel")) == null ? "0" : "1", ""));
        backend.on("RegisterInfoController.do?resetforgetPwdModth", r -> {
            JsonObject user = byNameAndTel(r.get("username"), r.get("usertel"));
            if (user == null || r.get("userpwd", "").isEmpty()) {
                return Backend.reply("0", "");
            }
            user.addProperty("pwd", r.get("userpwd"));
            return Backend.reply("1", "");
        });
        backend.on("RegisterInfoController.do?register", r -> {
            String name = r.get("name", "");
            if (name.isEmpty() || r.get("pwd", "").isEmpty()) {
                return Backend.reply("0", "");
            }
            if (user(name) != null) {
                return Backend.reply("2", "");
            }
            for (JsonObject other : USERS) {
                if (text(other, "tel").equals(r.get("tel", ""))) {
                    return Backend.reply("3", "");
                }
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(nextId()));
            for (String key : new String[] {"name", "pwd", "tel", "lon", "lat", "province", "city", "county", "farmProductId"}) {
                user.addProperty(key, r.get(key, ""));
            }
            user.addProperty("type", r.get("userType", "1"));
            user.addProperty("status", "1");
            user.addProperty("tname", name);
            user.addProperty("registerTime", now());
            USERS.add(user);
            return Backend.reply("1", "");
        });
        backend.on("stationAction.do?findStation", r -> {
            String county = r.get("county", "");
            if (county.isEmpty()) {
                return Backend.reply("1", SEED.getAsJsonArray("districts"));
            }
            JsonArray stations = SEED.getAsJsonObject("stations").getAsJsonArray(county);
            return Backend.reply("1", stations == null ? new JsonArray() : stations);
        });
    }

    private static JsonObject signIn(String name, String pwd) {
        JsonObject user = name == null ? null : user(name);
        return user != null && text(user, "name").equals(name) && text(user, "pwd").equals(pwd) ? user : null;
    }

    private static JsonObject byNameAndTel(String name, String tel) {
        JsonObject user = name == null ? null : user(name);
        return user != null && text(user, "name").equals(name) && text(user, "tel").equals(tel) ? user : null;
    }

    private static int nextId() {
        int max = 0;
        for (JsonObject user : USERS) {
            max = Math.max(max, Integer.parseInt(text(user, "id")));
        }
        return max + 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
