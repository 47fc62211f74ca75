package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's calls for the station map, warnings and service messages. Stations,
 * warnings, a user's service messages and automatic alarms come from warning.json. Messages keep
 * their state in memory: 1 = new with alarm, 0 = alarm lifted (upMsgById), 2 = read
 * (updateMsgById); the alert service (getNewMsgInfo) reports the unread ones.
 */
final class WarningCalls {

    private static final JsonObject SEED = Backend.seed("warning.json");
    private static final List<JsonObject> MESSAGES = new ArrayList<>();
    private static final List<JsonObject> ALARMS = new ArrayList<>();

    static {
        for (JsonElement message : array(SEED, "messages")) {
            MESSAGES.add(message.getAsJsonObject());
        }
        for (JsonElement alarm : array(SEED, "alarms")) {
            ALARMS.add(alarm.getAsJsonObject());
        }
        // User 4: two pages of read service messages, newest first, and one new alarm.
        for (int i = 25; i >= 1; i--) {
            JsonObject message = new JsonObject();
            message.addProperty("id", 100 + i);
            message.addProperty("rid", "4");
            message.addProperty("title", "日常服务信息" + i);
            message.addProperty("time", String.format("2026-11-%02d 08:00:00", i));
            message.addProperty("detailContent", "第" + i + "条日常服务信息。");
            message.addProperty("tel", "0315-8810004");
            message.addProperty("state", 2);
            MESSAGES.add(message);
        }
        JsonObject alarm = new JsonObject();
        alarm.addProperty("id", "13");
        alarm.addProperty("rid", "4");
        alarm.addProperty("info", "柳赞镇站 2026-12-15 07:00 气温低于-8℃");
        alarm.addProperty("type", "1");
        ALARMS.add(alarm);
    }

    private WarningCalls() {
    }

    /** Service messages {id, rid, title, time, detailContent, tel, state}, newest first. */
    static List<JsonObject> messages() {
        return MESSAGES;
    }

    /** Warnings {..., 解除}, as getYuJingInfo lists them; 解除 0 = in force. */
    static JsonArray warnings() {
        return array(SEED, "warnings");
    }

    /** Automatic alarms {id, rid, info, type}; type "1" = unread. */
    static List<JsonObject> alarms() {
        return ALARMS;
    }

    static void register(Backend backend) {
        backend.on("SKWeatherWeekController.do?SKWeatherAll", r -> {
            JsonArray station = new JsonArray();
            JsonArray sk = new JsonArray();
            for (JsonElement element : stations(r.get("name", ""))) {
                JsonObject item = element.getAsJsonObject();
                JsonObject site = new JsonObject();
                for (String key : new String[] {"site", "name", "lon", "lat", "elevation", "img"}) {
                    site.add(key, item.get(key));
                }
                site.add("longituge", item.get("lon"));
                site.add("latituge", item.get("lat"));
                station.add(site);
                JsonObject live = new JsonObject();
                live.addProperty("e", "1");
                live.add("name", item.get("name"));
                live.add("site", item.get("site"));
                live.add("error", item.get("error"));
                sk.add(live);
            }
            JsonObject o = new JsonObject();
            o.add("station", station);
            o.add("sk", sk);
            return Backend.reply(1, o);
        });
        backend.on("SKWeatherWeekController.do?getStationInfoAndSKWeatherErrorByTime", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : station(r.get("name", ""))) {
                JsonObject item = element.getAsJsonObject();
                String error = text(item, "error");
                String name = text(item, "name") + "(" + text(item, "site") + ") ";
                JsonObject row = new JsonObject();
                row.add("re", Backend.reply(error.isEmpty() ? 1 : 2, name + (error.isEmpty() ? "数据完整" : error)));
                list.add(row);
            }
            return Backend.reply("1", list);
        });
        backend.on("stationAction.do?findCountyByUser", r -> {
            JsonArray cities = SEED.getAsJsonObject("userCities").getAsJsonArray(r.get("rid", ""));
            if (cities == null) {
                cities = new JsonArray();
                for (Map.Entry<String, JsonElement> city : SEED.getAsJsonObject("stations").entrySet()) {
                    cities.add(city.getKey());
                }
            }
            return Backend.reply("1", cities);
        });
        backend.on("yuJingAction.do?getYuJingInfo", r -> {
            JsonArray warnings = warnings();
            JsonObject reply = new JsonObject();
            reply.addProperty("total", warnings.size());
            reply.add("rows", page(warnings, r.getInt("page", 1), r.getInt("rows", 20)));
            return reply;
        });
        backend.on("MsgSendPersonController.do?findAllMsgForId", r -> {
            JsonArray mine = new JsonArray();
            for (JsonObject message : MESSAGES) {
                if (text(message, "rid").equals(r.get("id", ""))) {
                    mine.add(message);
                }
            }
            return Backend.reply("1", page(mine, r.getInt("page", 1), r.getInt("rows", 20)));
        });
        backend.on("MsgSendPersonController.do?updateMsgById", r -> {
            JsonObject message = message(r.get("id", ""));
            if (message == null || !r.get("uId", text(message, "rid")).equals(text(message, "rid"))) {
                return Backend.reply("0", "");
            }
            message.addProperty("state", 2);
            return Backend.reply("1", "");
        });
        backend.on("MsgSendPersonController.do?upMsgById", r -> {
            JsonObject message = message(r.get("id", ""));
            if (message == null) {
                return Backend.reply("0", "");
            }
            if (message.get("state").getAsInt() == 1) {
                message.addProperty("state", 0);
            }
            return Backend.reply("1", "");
        });
        Backend.Call newMsgInfo = r -> {
            String rid = r.get("rid", "");
            JsonArray oldMsg = new JsonArray();
            for (JsonObject message : MESSAGES) {
                if (text(message, "rid").equals(rid) && message.get("state").getAsInt() != 2) {
                    oldMsg.add(message);
                }
            }
            JsonArray newMsg = new JsonArray();
            for (JsonObject alarm : ALARMS) {
                if (text(alarm, "rid").equals(rid) && text(alarm, "type").equals("1")) {
                    newMsg.add(alarm);
                }
            }
            JsonObject o = new JsonObject();
            o.add("oldMsg", Backend.reply("1", oldMsg));
            o.add("newMsg", Backend.reply("1", newMsg));
            return Backend.reply("1", o);
        };
        backend.on("AutoAlertAction.do?getNewMsgInfo", newMsgInfo);
        backend.on("majorMessageAction.do?getNewMsgInfo", newMsgInfo);
    }

    /** The stations of a county, named in full (曹妃甸区) or without its suffix (曹妃甸). */
    private static JsonArray stations(String city) {
        for (Map.Entry<String, JsonElement> county : SEED.getAsJsonObject("stations").entrySet()) {
            if (!city.isEmpty() && county.getKey().startsWith(city)) {
                return county.getValue().getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    /** The station with this site number, alone in an array (empty if no county has it). */
    private static JsonArray station(String site) {
        JsonArray found = new JsonArray();
        for (Map.Entry<String, JsonElement> county : SEED.getAsJsonObject("stations").entrySet()) {
            for (JsonElement station : county.getValue().getAsJsonArray()) {
                if (text(station.getAsJsonObject(), "site").equals(site)) {
                    found.add(station);
                }
            }
        }
        return found;
    }

    private static JsonObject message(String id) {
        for (JsonObject message : MESSAGES) {
            if (text(message, "id").equals(id)) {
                return message;
            }
        }
        return null;
    }

    /** Rows (page - 1) * rows up to page * rows of the list; pages start at 1. */
    private static JsonArray page(JsonArray all, int page, int rows) {
        JsonArray part = new JsonArray();
        for (int i = Math.max(0, (page - 1) * rows); i < all.size() && i < page * rows; i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonArray array = object.getAsJsonArray(key);
        return array == null ? new JsonArray() : array;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
