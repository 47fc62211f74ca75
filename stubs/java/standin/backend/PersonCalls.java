package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The stand-in backend's calls for the Me tab, profile, alarms and service products. Profile
 * calls change the users AccountCalls keeps; alarm messages, service products and which products
 * each user has read are kept here in memory, starting from person.json.
 */
final class PersonCalls {

    private static final JsonObject SEED = Backend.seed("person.json");
    private static final List<JsonObject> ALARMS = new ArrayList<>();
    private static final List<JsonObject> PRODUCTS = new ArrayList<>();
    /** "rid:pro_id" of every service product a user has read. */
    private static final Set<String> READ = new HashSet<>();

    static {
        for (JsonElement alarm : SEED.getAsJsonArray("alarms")) {
            ALARMS.add(alarm.getAsJsonObject());
        }
        for (JsonElement product : SEED.getAsJsonArray("products")) {
            PRODUCTS.add(product.getAsJsonObject());
        }
        JsonObject read = SEED.getAsJsonObject("readProducts");
        for (String rid : read.keySet()) {
            for (JsonElement id : read.getAsJsonArray(rid)) {
                READ.add(rid + ":" + id.getAsString());
            }
        }
    }

    private PersonCalls() {
    }

    /** Service products, newest first within each category as seeded. */
    static List<JsonObject> products() {
        return PRODUCTS;
    }

    /** Whether the user has read this service product. */
    static boolean isRead(String rid, String proId) {
        return READ.contains(rid + ":" + proId);
    }

    static void register(Backend backend) {
        // 我的: background pictures and the user's profile
        backend.on("RegisterInfoController.do?getLoginUserImgs", r -> {
            if (AccountCalls.user(r.get("userId", "")) == null) {
                return Backend.reply("0", "");
            }
            JsonObject images = new JsonObject();
            for (String key : SEED.getAsJsonObject("images").keySet()) {
                images.addProperty(key, SEED.getAsJsonObject("images").get(key).getAsString().isEmpty() ? ""
                        : System.getProperty("cfdweather.backend", "http://127.0.0.1:9090") + Backend.CONTEXT
                        + SEED.getAsJsonObject("images").get(key).getAsString());
            }
            return Backend.reply(1, images);
        });
        backend.on("RegisterInfoController.do?findRegisterInfoPhotos", r -> {
            JsonObject user = AccountCalls.user(r.get("id", ""));
            return user == null ? Backend.reply(0, "") : Backend.reply(1, profile(user));
        });
        backend.on("RegisterInfoController.do?updateRegisterInfo", r -> {
            JsonObject user = AccountCalls.user(r.get("id", ""));
            if (user == null) {
                return Backend.reply("0", "");
            }
            for (String key : new String[] {"tname", "age", "sex", "mark", "email"}) {
                if (r.get(key) != null) {
                    user.addProperty(key, key.equals("sex") ? ("1".equals(r.get(key)) ? "女" : "男") : r.get(key));
                }
            }
            return Backend.reply("1", "");
        });
        backend.on("RegisterInfoController.do?updateTel", r -> {
            JsonObject user = AccountCalls.user(r.get("id", ""));
            String tel = r.get("tel", "");
            if (user == null || tel.isEmpty()) {
                return Backend.reply("0", "");
            }
            for (JsonObject other : AccountCalls.users()) {
                if (other != user && AccountCalls.text(other, "tel").equals(tel)) {
                    return Backend.reply("2", "");
                }
            }
            user.addProperty("tel", tel);
            return Backend.reply("1", "");
        });
        backend.on("RegisterInfoController.do?updatePassword", r -> {
            JsonObject user = AccountCalls.user(r.get("id", ""));
            if (user == null || !AccountCalls.text(user, "pwd").equals(r.get("oldPassword"))
                    || r.get("newPassword", "").isEmpty()) {
                return Backend.reply("0", "");
            }
            user.addProperty("pwd", r.get("newPassword"));
            return Backend.reply("1", "");
        });
        backend.on("RegisterInfoController.do?updateUType", r -> {
            JsonObject user = AccountCalls.user(r.get("id", ""));
            String type = r.get("type", "");
            if (user == null || !type.matches("[123]")) {
                return Backend.reply("0", "");
            }
            user.addProperty("type", type);
            return Backend.reply("1", "");
        });
        backend.on("RegisterInfoController.do?updateFarmProduct", r -> {
            JsonObject user = AccountCalls.user(r.get("id", ""));
            String ids = r.get("farmProductId", "");
            if (user == null || ids.isEmpty()) {
                return Backend.reply("0", "");
            }
            user.addProperty("farmProductId", ids);
            return Backend.reply("1", "");
        });
        backend.on("RegisterInfoController.do?updatePersonImg", r -> {
            JsonObject user = AccountCalls.user(r.get("userId", ""));
            byte[] file = r.files.get("files");
            if (user == null || file == null || file.length == 0) {
                return "no";
            }
            String name = r.fileNames.get("files").replaceAll("[^A-Za-z0-9_.-]", "_");
            backend.files.put("images/personImg/" + name, file);
            user.addProperty("img", name);
            return "ok";
        });
        backend.on("farmProductController.do?getAllFarmProduct1", r ->
                Backend.reply("1", SEED.getAsJsonArray("farmProducts")));
        backend.on("AppMobileVersionAction.do?findAppMobileVersionList", r ->
                Backend.reply("1", SEED.getAsJsonArray("versions")));

        // 报警信息
        backend.on("AutoAlertAction.do?findMsgByRid", r -> {
            String rid = r.get("rid", "");
            String info = r.get("info", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject alarm : ALARMS) {
                if (AccountCalls.text(alarm, "rid").equals(rid) && AccountCalls.text(alarm, "info").contains(info)) {
                    found.add(alarm);
                }
            }
            found.sort((a, b) -> AccountCalls.text(b, "time").compareTo(AccountCalls.text(a, "time")));
            JsonArray page = page(found, r.getInt("page", 1), r.getInt("rows", 10));
            return Backend.reply(page.size() == 0 ? "0" : "1", page);
        });
        backend.on("AutoAlertAction.do?msgChangeState", r -> {
            for (JsonObject alarm : ALARMS) {
                if (AccountCalls.text(alarm, "id").equals(r.get("id", ""))) {
                    alarm.addProperty("type", "0");
                    return Backend.reply("1", "");
                }
            }
            return Backend.reply("0", "");
        });
        backend.on("AutoAlertAction.do?msgChangeStateAll", r -> {
            for (JsonObject alarm : ALARMS) {
                if (AccountCalls.text(alarm, "rid").equals(r.get("rid", ""))) {
                    alarm.addProperty("type", "0");
                }
            }
            return Backend.reply("1", "");
        });

        // 服务产品
        backend.on("messageAllAction.do?getWordType", r -> {
            String rid = r.get("rid", "");
            JsonArray types = new JsonArray();
            for (JsonElement element : SEED.getAsJsonArray("productTypes")) {
                JsonObject type = element.getAsJsonObject().deepCopy();
                int unread = 0;
                for (JsonObject product : PRODUCTS) {
                    if (AccountCalls.text(product, "pt_id").equals(AccountCalls.text(type, "pt_id"))
                            && !isRead(rid, AccountCalls.text(product, "pro_id"))) {
                        unread++;
                    }
                }
                type.addProperty("count", String.valueOf(unread));
                types.add(type);
            }
            return Backend.reply("1", types);
        });
        backend.on("messageAllAction.do?findPage", r -> {
            String rid = r.get("rid", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : PRODUCTS) {
                if (AccountCalls.text(product, "pt_id").equals(r.get("ptId", ""))) {
                    JsonObject row = product.deepCopy();
                    row.addProperty("msgLook", isRead(rid, AccountCalls.text(product, "pro_id")) ? "1" : "0");
                    found.add(row);
                }
            }
            return Backend.reply("1", page(found, r.getInt("page", 1), r.getInt("rows", 20)));
        });
        backend.on("messageAllAction.do?selectMsg", r -> {
            READ.add(r.get("rid", "") + ":" + r.get("mid", ""));
            return Backend.reply("1", "");
        });
        backend.on("messageAllAction.do?selectMsgAll", r -> {
            for (JsonObject product : PRODUCTS) {
                if (AccountCalls.text(product, "pt_id").equals(r.get("ptId", ""))) {
                    READ.add(r.get("rid", "") + ":" + AccountCalls.text(product, "pro_id"));
                }
            }
            return Backend.reply("1", "");
        });

        // files: the farm pictures, the service products' pages and the app's installer
        for (String key : SEED.getAsJsonObject("images").keySet()) {
            backend.files.put(SEED.getAsJsonObject("images").get(key).getAsString(), png(new Color(0x90CAF9)));
        }
        for (JsonObject product : PRODUCTS) {
            for (String name : AccountCalls.text(product, "pro_ImgName").split(",")) {
                if (!name.isEmpty()) {
                    backend.files.put("pdfProduct/1/" + name, png(Color.WHITE));
                }
            }
        }
        backend.files.put("apkDownload/DNcoffee.apk", new byte[] {'P', 'K', 3, 4, 0, 0, 0, 0});
        backend.files.put("app/CFDWeather.apk", backend.files.get("apkDownload/DNcoffee.apk"));
    }

    /** The profile as findRegisterInfoPhotos sends it: sex as "0"/"1", product names ending with a comma. */
    private static JsonObject profile(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("rid", Integer.parseInt(AccountCalls.text(user, "id")));
        for (String key : new String[] {"name", "tname", "age", "mark", "tel", "email", "type", "province", "city",
                "county", "farmProductId", "vip"}) {
            o.addProperty(key, AccountCalls.text(user, key));
        }
        String sex = AccountCalls.text(user, "sex");
        o.addProperty("sex", sex.equals("男") ? "0" : sex.equals("女") ? "1" : sex);
        StringBuilder names = new StringBuilder();
        for (String id : AccountCalls.text(user, "farmProductId").split(",")) {
            for (JsonElement product : SEED.getAsJsonArray("farmProducts")) {
                if (product.getAsJsonObject().get("id").getAsString().equals(id)) {
                    names.append(product.getAsJsonObject().get("name").getAsString()).append(",");
                }
            }
        }
        if (names.length() > 0) {
            o.addProperty("farmProductName", names.toString());
        }
        if (!AccountCalls.text(user, "img").isEmpty()) {
            o.addProperty("img", AccountCalls.text(user, "img"));
        }
        return o;
    }

    private static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray result = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
