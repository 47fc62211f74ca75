package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's calls for the statistics screens. Nothing is kept here: every count is
 * computed, at the time of the call, from what the other calls hold: the users AccountCalls keeps
 * (registerTime, and lastLogin set at each login), the service products PersonCalls keeps with
 * who has read them, and the disaster reports DisasterCalls keeps.
 */
final class StatisticsCalls {

    /** Report kinds by the fileType code the screens send: 1 picture, 2 video, 3 voice, 4 text. */
    private static final String[] FILE_TYPES = {"image", "video", "audio", "text"};

    private StatisticsCalls() {
    }

    static void register(Backend backend) {
        // 用户统计
        backend.on("RegisterInfoController.do?findRegisterNumForWeek", r -> {
            LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++) {
                String day = monday.plusDays(i).toString();
                JsonObject o = new JsonObject();
                o.addProperty("time", day);
                o.addProperty("count", registeredOn(day));
                week.add(o);
            }
            return Backend.reply("1", week);
        });
        backend.on("RegisterInfoController.do?findRegisterNum", r -> {
            String today = LocalDate.now().toString();
            JsonObject o = new JsonObject();
            o.addProperty("all", AccountCalls.users().size());
            o.addProperty("day", registeredOn(today));
            o.addProperty("month", registeredOn(today.substring(0, 7)));
            o.addProperty("huoYue", String.valueOf(activeToday()));
            JsonArray list = new JsonArray();
            list.add(o);
            return Backend.reply("1", list);
        });
        // 活跃用户：今天登录过的用户数（问的是已有用户时才答）
        backend.on("CountLoginController.do?findCountByUid", r ->
                AccountCalls.user(r.get("uid", "")) == null ? Backend.reply("0", "null")
                        : Backend.reply("1", activeToday()));

        // 服务产品统计：用户所在的城市，和该城市用户看过的各类服务产品条数
        backend.on("bsUserCityAction.do?findAllReturn", r -> {
            JsonArray cities = new JsonArray();
            List<String> names = cities();
            for (int i = 0; i < names.size(); i++) {
                JsonObject city = new JsonObject();
                city.addProperty("id", i + 1);
                city.addProperty("name", names.get(i));
                cities.add(city);
            }
            return Backend.reply(names.isEmpty() ? "0" : "1", cities);
        });
        backend.on("productTypeController.do?getGroupByType", r -> {
            List<String> names = cities();
            int index = r.getInt("cityType", 0) - 1;
            if (index < 0 || index >= names.size()) {
                return Backend.reply("0", new JsonArray());
            }
            JsonArray types = Backend.seed("person.json").getAsJsonArray("productTypes");
            int[] counts = new int[types.size()];
            int total = 0;
            for (int i = 0; i < types.size(); i++) {
                String ptId = AccountCalls.text(types.get(i).getAsJsonObject(), "pt_id");
                for (JsonObject user : AccountCalls.users()) {
                    if (!AccountCalls.text(user, "city").equals(names.get(index))) {
                        continue;
                    }
                    for (JsonObject product : PersonCalls.products()) {
                        if (AccountCalls.text(product, "pt_id").equals(ptId)
                                && PersonCalls.isRead(AccountCalls.text(user, "id"), AccountCalls.text(product, "pro_id"))) {
                            counts[i]++;
                        }
                    }
                }
                total += counts[i];
            }
            JsonArray groups = new JsonArray();
            for (int i = 0; i < types.size(); i++) {
                JsonObject type = types.get(i).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("name", AccountCalls.text(type, "pdTem_name"));
                o.addProperty("count", counts[i]);
                o.addProperty("per", total == 0 ? 0 : Math.round(counts[i] * 10000.0 / total) / 100.0);
                o.addProperty("type", Integer.parseInt(AccountCalls.text(type, "pt_id")));
                groups.add(o);
            }
            return Backend.reply("1", groups);
        });

        // 灾情上报统计：num 1 本日、2 本周、3 本月、4 本年（其他值不限时间）
        backend.on("YuJingController.do?getYuJingInfoNumOfFileType", r -> {
            List<DisasterCalls.Report> reports = inPeriod(r.get("num", ""));
            JsonArray counts = new JsonArray();
            for (int i = 0; i < FILE_TYPES.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("type", String.valueOf(i + 1));
                o.addProperty("count", ofType(reports, String.valueOf(i + 1)).size());
                counts.add(o);
            }
            return Backend.reply("1", counts);
        });
        backend.on("YuJingController.do?getYuJingInfoByPageAndFileType", r -> {
            List<DisasterCalls.Report> reports = ofType(inPeriod(r.get("num", "")), r.get("fileType", ""));
            int page = Math.max(1, r.getInt("page", 1));
            int rows = Math.max(1, r.getInt("rows", 10));
            JsonArray list = new JsonArray();
            // newest first
            for (int i = reports.size() - 1 - (page - 1) * rows; i >= 0 && list.size() < rows; i--) {
                DisasterCalls.Report report = reports.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(report.id));
                o.addProperty("area", text(report.address));
                o.addProperty("time", text(report.time));
                o.addProperty("url", text(report.fileName));
                list.add(o);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("total", reports.size());
            reply.add("rows", list);
            return reply;
        });
        backend.on("YuJingController.do?findYujingInfoById", r -> {
            for (DisasterCalls.Report report : DisasterCalls.reports()) {
                if (String.valueOf(report.id).equals(r.get("id", ""))) {
                    JsonObject user = AccountCalls.user(text(report.userId));
                    JsonObject o = new JsonObject();
                    o.addProperty("state", text(report.state));
                    o.addProperty("log", text(report.lon));
                    o.addProperty("content", "text".equals(report.fileType)
                            ? text(report.kind) + " " + text(report.content) : text(report.content));
                    o.addProperty("time", text(report.time));
                    o.addProperty("source", user == null ? text(report.userId) : AccountCalls.text(user, "tname"));
                    o.addProperty("lat", text(report.lat));
                    o.addProperty("fname", text(report.fileName));
                    o.addProperty("area", text(report.address));
                    o.addProperty("url", text(report.fileName));
                    JsonArray list = new JsonArray();
                    list.add(o);
                    return Backend.reply("1", list);
                }
            }
            return "[]";
        });

        // 灾情按地区逐级统计：地区（地址的市）、下级地区（县区）、各类上传条数
        backend.on("YuJingController.do?findYujingCountAllByType", r ->
                Backend.reply("1", counts("全部", inPeriod(r.get("num", "")), 1)));
        backend.on("YuJingController.do?findYujingCountByCity", r -> {
            String city = r.get("city", "");
            List<DisasterCalls.Report> found = new ArrayList<>();
            for (DisasterCalls.Report report : inPeriod(r.get("num", ""))) {
                if (region(report.address)[0].equals(city)) {
                    found.add(report);
                }
            }
            return Backend.reply("1", counts(city, found, 2));
        });
        backend.on("YuJingController.do?findYujingCount", r -> {
            List<DisasterCalls.Report> found = new ArrayList<>();
            for (DisasterCalls.Report report : inPeriod(r.get("num", ""))) {
                if (region(report.address)[1].equals(r.get("city", ""))) {
                    found.add(report);
                }
            }
            JsonArray counts = new JsonArray();
            for (int i = 0; i < FILE_TYPES.length; i++) {
                counts.add(count(String.valueOf(i + 1), ofType(found, String.valueOf(i + 1)).size()));
            }
            return Backend.reply("1", counts);
        });
    }

    /** Users registered on a day ("yyyy-MM-dd") or in a month ("yyyy-MM"). */
    private static int registeredOn(String prefix) {
        int count = 0;
        for (JsonObject user : AccountCalls.users()) {
            if (AccountCalls.text(user, "registerTime").startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    private static int activeToday() {
        int count = 0;
        for (JsonObject user : AccountCalls.users()) {
            if (AccountCalls.text(user, "lastLogin").startsWith(LocalDate.now().toString())) {
                count++;
            }
        }
        return count;
    }

    /** The users' cities, in the order they first appear. */
    private static List<String> cities() {
        List<String> names = new ArrayList<>();
        for (JsonObject user : AccountCalls.users()) {
            String city = AccountCalls.text(user, "city");
            if (!city.isEmpty() && !names.contains(city)) {
                names.add(city);
            }
        }
        return names;
    }

    /** The reports of the period num (1 day, 2 week, 3 month, 4 year, else all), oldest first. */
    private static List<DisasterCalls.Report> inPeriod(String num) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<DisasterCalls.Report> found = new ArrayList<>();
        for (DisasterCalls.Report report : DisasterCalls.reports()) {
            LocalDate day = day(report);
            boolean in;
            switch (num) {
                case "1": in = day.equals(today); break;
                case "2": in = !day.isBefore(monday) && day.isBefore(monday.plusDays(7)); break;
                case "3": in = day.getYear() == today.getYear() && day.getMonth() == today.getMonth(); break;
                case "4": in = day.getYear() == today.getYear(); break;
                default: in = true;
            }
            if (in) {
                found.add(report);
            }
        }
        return found;
    }

    /** The day of a report: the date the app sent, or else the day it arrived. */
    private static LocalDate day(DisasterCalls.Report report) {
        try {
            return LocalDate.parse(text(report.time).trim().substring(0, 10));
        } catch (DateTimeParseException | IndexOutOfBoundsException e) {
            return Instant.ofEpochMilli(report.received).atZone(ZoneId.systemDefault()).toLocalDate();
        }
    }

    private static List<DisasterCalls.Report> ofType(List<DisasterCalls.Report> reports, String fileType) {
        List<DisasterCalls.Report> found = new ArrayList<>();
        for (DisasterCalls.Report report : reports) {
            if (fileType.matches("[1-4]") && FILE_TYPES[Integer.parseInt(fileType) - 1].equals(report.fileType)) {
                found.add(report);
            }
        }
        return found;
    }

    /**
     * Region and sub-region of an address "province city county" (the text report's form): the
     * city and the county. Shorter addresses use what they have.
     */
    static String[] region(String address) {
        String[] words = text(address).trim().split("\\s+");
        if (words.length >= 3) {
            return new String[] {words[1], words[2]};
        }
        if (words.length == 2) {
            return words;
        }
        String only = words[0].isEmpty() ? "未知" : words[0];
        return new String[] {only, only};
    }

    /** {count: total, type: title}, then one {count, type: name} per region (level 1) or sub-region (2). */
    private static JsonArray counts(String title, List<DisasterCalls.Report> reports, int level) {
        Map<String, Integer> byName = new LinkedHashMap<>();
        for (DisasterCalls.Report report : reports) {
            byName.merge(region(report.address)[level - 1], 1, Integer::sum);
        }
        JsonArray counts = new JsonArray();
        counts.add(count(title, reports.size()));
        for (Map.Entry<String, Integer> entry : byName.entrySet()) {
            counts.add(count(entry.getKey(), entry.getValue()));
        }
        return counts;
    }

    private static JsonElement count(String type, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(count));
        o.addProperty("type", type);
        return o;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
