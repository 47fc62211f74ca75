package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in backend's calls for the home tab, news and breeding screens. Seed: standin/home.json
 * (news, breeding risk images by farm product, and the point forecasts of the grid). The warning
 * count, live readings, service messages and service products come from what the warning,
 * forecast and person calls keep.
 */
final class HomeCalls {

    /** Farthest distance, in degrees, from a grid point that a point forecast is given for. */
    private static final double GRID_REACH = 0.3;

    private HomeCalls() {
    }

    static void register(Backend backend) {
        JsonObject seed = Backend.seed("home.json");

        // 预警数量: the number of warnings in force (not 解除) that WarningCalls lists.
        backend.on("yuJingAction.do?getYuJingCount", r -> {
            int inForce = 0;
            for (JsonElement w : WarningCalls.warnings()) {
                if (w.getAsJsonObject().get("解除").getAsInt() == 0) {
                    inForce++;
                }
            }
            return Backend.reply("1", String.valueOf(inForce));
        });

        // 首页实况: the station's reading of the current hour, as the live-data screen shows it.
        JsonObject forecast = Backend.seed("forecast.json");
        backend.on("senceAction.do?getShiKuangTop", r -> {
            JsonArray now = ForecastCalls.observations(forecast, r.get("site", ""), "实况", 1);
            return now.size() == 0 ? Backend.reply("0", JsonNull.INSTANCE) : Backend.reply("1", now);
        });

        // The user's service messages (those WarningCalls keeps), oldest first: the ticker shows the
        // last one, the newest.
        backend.on("MsgSendPersonController.do?getMsgById", r -> {
            JsonArray mine = new JsonArray();
            for (JsonObject m : WarningCalls.messages()) {
                if (m.get("rid").getAsString().equals(r.get("id", ""))) {
                    JsonObject message = m.deepCopy();
                    message.addProperty("id", m.get("id").getAsString());
                    message.addProperty("state", m.get("state").getAsString());
                    mine.add(message);
                }
            }
            return Backend.reply("1", mine.size() == 0 ? JsonNull.INSTANCE : sorted(mine, "time", false));
        });

        // The newest two service products (those PersonCalls keeps); msgLook: read by this user.
        backend.on("productController.do?findNewTopTow", r -> {
            JsonArray all = new JsonArray();
            PersonCalls.products().forEach(all::add);
            JsonArray top = new JsonArray();
            for (JsonElement p : sorted(all, "pro_getTime", true)) {
                if (top.size() == 2) {
                    break;
                }
                JsonObject product = p.getAsJsonObject().deepCopy();
                product.addProperty("msgLook", PersonCalls.isRead(r.get("rid", ""), product.get("pro_id").getAsString()) ? "1" : "0");
                top.add(product);
            }
            return Backend.reply("1", top);
        });

        // 养殖新闻 of one kind (param), newest first.
        backend.on("newsController.do?getMobileNewsList", r -> {
            JsonArray news = new JsonArray();
            for (JsonElement n : seed.getAsJsonArray("news")) {
                if (n.getAsJsonObject().get("param").getAsString().equals(r.get("param", "1"))) {
                    JsonObject item = n.getAsJsonObject().deepCopy();
                    item.remove("param");
                    news.add(item);
                }
            }
            return Backend.reply("1", news.size() == 0 ? JsonNull.INSTANCE : sorted(news, "newsWriteTime", true));
        });

        // The newest risk image of a farm product.
        backend.on("latticeforecastIndicatorController.do?getProductYuJingPicByTimeAndFarmId", r -> {
            JsonArray pics = pictures(seed, r.get("id", ""), null);
            return pics.size() == 0 ? Backend.reply("0", JsonNull.INSTANCE) : Backend.reply(1, pics.get(0));
        });

        // The risk images of a farm product up to a data time ("yyyy-MM-dd HH:00"), newest first.
        backend.on("productYuJingPicController.do?getAllByFarmId", r ->
                Backend.reply(1, pictures(seed, r.get("farmId", ""), r.get("dataTime", ""))));

        // All risk images of a farm product, one list per warning type.
        backend.on("latticeforecastIndicatorController.do?getProductYuJingPicByFarmId", r -> {
            JsonObject byType = new JsonObject();
            for (JsonElement p : pictures(seed, r.get("id", ""), null)) {
                String type = p.getAsJsonObject().get("indicatorType").getAsString();
                if (!byType.has(type)) {
                    byType.add(type, new JsonArray());
                }
                byType.getAsJsonArray(type).add(p);
            }
            return Backend.reply("1", byType);
        });

        // The two-day forecast of the grid point nearest to lon/lat; none outside the grid.
        backend.on("wrfWeatherAction.do?getLastTwoDayWrfWeatherOfOnePoint", r -> {
            double lon;
            double lat;
            try {
                lon = Double.parseDouble(r.get("lon", ""));
                lat = Double.parseDouble(r.get("lat", ""));
            } catch (NumberFormatException e) {
                return Backend.reply("0", JsonNull.INSTANCE);
            }
            JsonObject nearest = null;
            double best = GRID_REACH;
            for (JsonElement p : seed.getAsJsonArray("wrf")) {
                JsonObject point = p.getAsJsonObject();
                double d = Math.hypot(point.get("lon").getAsDouble() - lon, point.get("lat").getAsDouble() - lat);
                if (d <= best) {
                    best = d;
                    nearest = point;
                }
            }
            if (nearest == null) {
                return Backend.reply("0", JsonNull.INSTANCE);
            }
            JsonObject units = new JsonObject();
            units.addProperty("TSK", "℃");
            units.addProperty("SST", "℃");
            units.addProperty("T2", "℃");
            units.addProperty("Q2", "%");
            units.addProperty("FS", "m/s");
            units.addProperty("PSFC", "pa");
            units.addProperty("RAINNC", "mm");
            JsonObject reply = Backend.reply(1, nearest.getAsJsonArray("o"));
            reply.add("s", units);
            return reply;
        });
    }

    /** A farm product's risk images (up to dataTime when given), newest first. */
    private static JsonArray pictures(JsonObject seed, String farmId, String dataTime) {
        JsonArray found = new JsonArray();
        for (JsonElement p : seed.getAsJsonArray("riskPics")) {
            JsonObject pic = p.getAsJsonObject();
            if (pic.get("farmId").getAsString().equals(farmId)
                    && (dataTime == null || pic.get("dataTime").getAsString().compareTo(dataTime) <= 0)) {
                found.add(pic);
            }
        }
        return sorted(found, "dataTime", true);
    }

    private static JsonArray sorted(JsonArray items, String key, boolean newestFirst) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        Comparator<JsonElement> order = Comparator.comparing(e -> e.getAsJsonObject().get(key).getAsString(),
                Comparator.comparing((String s) -> s.length()).thenComparing(Comparator.naturalOrder()));
        list.sort(newestFirst ? order.reversed() : order);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
