package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in backend's calls for disaster reports. Every report is kept in memory, in
 * arrival order, starting from the seed file disaster.json; uploaded files are served back under
 * images/uploadInfo/image|video|music/name, the paths the statistics screens load.
 */
public final class DisasterCalls {

    /** One kept report. fileType is image, video, audio or text; fileName is null for text. */
    public static class Report {
        public int id;
        /** Text: the weather picked (e.g. 小雨); files: the flag the app sends (图片预警, 视频预警, 音频预警). */
        public String kind;
        /** Text: the description typed; files: the first field of defaultInfo (信息反馈). */
        public String content;
        public String fileName;
        public String fileType;
        public String address;
        public String lon;
        public String lat;
        public String userId;
        /** The multipart phoneNum of a file report. */
        public String phone;
        /** The date text the app sent (utils.Utils.getDay()). */
        public String time;
        /** When the stand-in received it, in epoch milliseconds. */
        public long received;
        /** 0 not handled yet, as the statistics detail shows it. */
        public String state = "0";
    }

    private static final List<Report> REPORTS = new ArrayList<>();

    private DisasterCalls() {
    }

    /** The kept reports, oldest first (read-only view; the list grows as reports arrive). */
    public static synchronized List<Report> reports() {
        return Collections.unmodifiableList(new ArrayList<>(REPORTS));
    }

    static void register(Backend backend) {
        synchronized (DisasterCalls.class) {
            if (REPORTS.isEmpty()) {
                JsonElement seed = Backend.seed("disaster.json").get("reports");
                if (seed != null) {
                    for (JsonElement element : seed.getAsJsonArray()) {
                        keep(new Gson().fromJson(element, Report.class));
                    }
                }
            }
        }

        // Text report: the body is one Java-serialised String
        // "weather,date,address,description,longitude,latitude,userinfoId".
        backend.on("YuJingController.do?savePreventInformation", r -> {
            String text;
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(r.body))) {
                text = (String) in.readObject();
            }
            String[] f = text.split(",", -1);
            Report report = new Report();
            report.kind = field(f, 0);
            report.time = field(f, 1);
            report.address = field(f, 2);
            report.content = field(f, 3);
            report.lon = field(f, 4);
            report.lat = field(f, 5);
            report.userId = field(f, 6);
            report.fileType = "text";
            keep(report);
            return "ok";
        });

        // Picture, video or voice report: multipart files, phoneNum and
        // defaultInfo "信息反馈,date,address,flag,longitude,latitude,userinfoId".
        // A request without a file (the app's reachability check) keeps nothing.
        backend.on("YuJingController.do?readInputStream", r -> {
            byte[] bytes = r.files.get("files");
            if (bytes == null) {
                return "no";
            }
            String[] f = r.get("defaultInfo", "").split(",", -1);
            Report report = new Report();
            report.content = field(f, 0);
            report.time = field(f, 1);
            report.address = field(f, 2);
            report.kind = field(f, 3);
            report.lon = field(f, 4);
            report.lat = field(f, 5);
            report.userId = field(f, 6);
            report.phone = r.get("phoneNum");
            report.fileType = "图片预警".equals(report.kind) ? "image" : "视频预警".equals(report.kind) ? "video" : "audio";
            String folder = "images/uploadInfo/" + ("image".equals(report.fileType) ? "image"
                    : "video".equals(report.fileType) ? "video" : "music") + "/";
            String name = r.fileNames.get("files");
            synchronized (DisasterCalls.class) {
                if (backend.files.containsKey(folder + name)) {
                    name = (REPORTS.size() + 1) + "_" + name;
                }
                report.fileName = name;
                backend.files.put(folder + name, bytes);
                keep(report);
            }
            return "ok";
        });
    }

    private static synchronized void keep(Report report) {
        report.id = REPORTS.size() + 1;
        if (report.received == 0) {
            report.received = System.currentTimeMillis();
        }
        REPORTS.add(report);
    }

    private static String field(String[] fields, int index) {
        return index < fields.length ? fields[index] : "";
    }
}
