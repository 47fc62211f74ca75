package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.TreeSet;

/**
 * The stand-in backend's calls for forecast, tides, live data, radar and cloud. The seed
 * (forecast.json) holds the weekly forecasts by type, a tide model by tide station, the stations'
 * positions, a daily cycle for each station's readings and the radar/cloud frame names; replies
 * are worked out from it for the day and hour asked.
 */
final class ForecastCalls {

    /** The stations' local time: the hours of the readings and the days of the forecasts. */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final long HOUR = 3600_000L;

    private ForecastCalls() {
    }

    static void register(Backend backend) {
        JsonObject seed = Backend.seed("forecast.json");

        // 周报: o[0] is today, then the following days
        backend.on("weatherAction.do?getZhouBao", r -> {
            JsonObject week = object(seed, "zhoubao").getAsJsonObject(r.get("type", ""));
            if (week == null) {
                return Backend.reply("0", new JsonArray());
            }
            LocalDate today = LocalDate.now(ZONE);
            JsonArray days = week.getAsJsonArray("days");
            int count = "true".equals(r.get("week")) ? days.size() : 1;
            JsonArray o = new JsonArray();
            for (int i = 0; i < count; i++) {
                LocalDate day = today.plusDays(i);
                JsonObject item = days.get(i).getAsJsonObject().deepCopy();
                item.addProperty("time", day.format(DateTimeFormatter.ofPattern("MM月dd日")));
                item.addProperty("week", weekday(day.getDayOfWeek()));
                item.addProperty("upTime", today + " " + week.get("upTime").getAsString());
                o.add(item);
            }
            return Backend.reply("1", o);
        });

        // 潮位: the 24 hourly levels (cm) of one day at a tide station, TH0..TH23, the sum of the
        // station's tidal constituents (M2 and S2 give the spring-neap cycle)
        backend.on("weatherAction.do?getChaoXi", r -> {
            JsonObject tide = object(seed, "tides").getAsJsonObject(r.get("type", ""));
            LocalDate day;
            try {
                day = LocalDate.parse(r.get("time", ""));
            } catch (DateTimeParseException e) {
                day = null;
            }
            if (tide == null || day == null) {
                return Backend.reply("0", new JsonObject());
            }
            JsonObject o = new JsonObject();
            double start = day.toEpochDay() * 24.0;
            for (int h = 0; h < 24; h++) {
                double level = tide.get("mean").getAsDouble();
                for (JsonElement element : tide.getAsJsonArray("constituents")) {
                    JsonObject c = element.getAsJsonObject();
                    double phase = 2 * Math.PI * (start + h - c.get("phaseHours").getAsDouble())
                            / c.get("periodHours").getAsDouble();
                    level += c.get("amplitude").getAsDouble() * Math.cos(phase);
                }
                o.addProperty("TH" + h, Math.round(level * 10) / 10.0);
            }
            return Backend.reply("1", o);
        });

        // 24小时实况 of a station, oldest first, up to the current hour; a station the seed holds
        // as null is answered with an empty body
        backend.on("senceAction.do?getSKWeather24", r -> {
            JsonElement held = object(seed, "live").get(r.get("site", ""));
            if (held != null && held.isJsonNull()) {
                return "";
            }
            JsonArray o = observations(seed, r.get("site", ""), r.get("type", "实况"), 24);
            return o.size() == 0 ? Backend.reply("0", o) : Backend.reply("1", o);
        });

        // 重新定位: the station nearest to the user's position
        backend.on("stationAction.do?getStationByUserPosition", r -> {
            double lon;
            double lat;
            try {
                lon = Double.parseDouble(r.get("lon", ""));
                lat = Double.parseDouble(r.get("lat", ""));
            } catch (NumberFormatException e) {
                return Backend.reply("0", null);
            }
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement element : seed.getAsJsonArray("stations")) {
                JsonObject station = element.getAsJsonObject();
                double dy = station.get("lat").getAsDouble() - lat;
                double dx = (station.get("lng").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    nearest = station;
                }
            }
            JsonObject o = new JsonObject();
            o.add("name", nearest.get("name"));
            o.add("site", nearest.get("site"));
            return Backend.reply("1", o);
        });

        // 雷达图 / 云图: "[name1,name2,...]" of the frames in the type's folder, oldest first
        for (String type : object(seed, "frames").keySet()) {
            JsonObject frames = object(seed, "frames").getAsJsonObject(type);
            String dir = "images/uploadimage/" + frames.get("dir").getAsString() + "/";
            backend.on("RadioController.do?findFile" + type, r -> {
                TreeSet<String> names = new TreeSet<>();
                frames.getAsJsonArray("files").forEach(name -> names.add(name.getAsString()));
                for (String path : backend.files.keySet()) {
                    if (path.startsWith(dir) && path.indexOf('/', dir.length()) < 0) {
                        names.add(path.substring(dir.length()));
                    }
                }
                return "[" + String.join(",", names) + "]";
            });
        }
    }

    /**
     * The hourly readings of a station for the given type (实况 or 水质), oldest first and the last
     * one at the current hour; empty when the station has no such readings. Each reading follows
     * the seed's daily cycle [mean, swing], highest at 14 时; a null cycle gives null readings, and
     * a third number in the cycle leaves that many of the oldest readings out (null).
     */
    static JsonArray observations(JsonObject seed, String site, String type, int hours) {
        JsonArray o = new JsonArray();
        JsonObject station = object(seed, "live").getAsJsonObject(site);
        JsonObject cycles = station == null ? null : station.getAsJsonObject(type);
        if (cycles == null) {
            return o;
        }
        long now = System.currentTimeMillis() / HOUR * HOUR;
        for (int i = hours - 1; i >= 0; i--) {
            long time = now - i * HOUR;
            int hour = ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZONE).getHour();
            JsonObject reading = new JsonObject();
            reading.addProperty("time", time);
            for (String key : cycles.keySet()) {
                reading.addProperty(key, value(cycles.get(key), key, hour, hours - 1 - i));
            }
            o.add(reading);
        }
        return o;
    }

    private static String value(JsonElement cycle, String key, int hour, int index) {
        if (cycle == null || cycle.isJsonNull()) {
            return null;
        }
        JsonArray meanSwing = cycle.getAsJsonArray();
        if (meanSwing.size() > 2 && index < meanSwing.get(2).getAsInt()) {
            return null;
        }
        double v = meanSwing.get(0).getAsDouble()
                + meanSwing.get(1).getAsDouble() * Math.cos(2 * Math.PI * (hour - 14) / 24);
        switch (key) {
            case "sd":
                return String.valueOf(Math.max(0, Math.min(100, Math.round(v))));
            case "fx":
                return String.valueOf((Math.round(v) % 360 + 360) % 360);
            case "yl":
                return String.valueOf(Math.max(0, Math.round(v * 10)) / 10.0);
            default:
                return String.valueOf(Math.round(v * 10) / 10.0);
        }
    }

    private static String weekday(DayOfWeek day) {
        return "星期" + "一二三四五六日".charAt(day.getValue() - 1);
    }

    private static JsonObject object(JsonObject seed, String name) {
        JsonObject o = seed.getAsJsonObject(name);
        return o == null ? new JsonObject() : o;
    }
}
