package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's one HTTP backend (host:9090/qxfw_cfd/): a small working replacement,
 * not the real server. A call is named by its path and the first bare query key
 * ("RegisterInfoController.do?login&name=..."); its parameters are the query, the form body and
 * the parts of a multipart body. Each part of the app registers its calls in its own class
 * (AccountCalls, ...), which keeps what the calls change in memory, starting from a seed file in
 * standin/ on the class path. Files under /qxfw_cfd/ that a call stored, or that the seed files
 * hold, are served as they are.
 */
public class Backend {

    /**
     * One call of the backend: returns a String sent as it is, or an object sent as JSON; null
     * closes the connection with no reply, as a lost network does.
     */
    public interface Call {
        Object handle(Request request) throws Exception;
    }

    /** The parameters of one request, by name; uploaded files by part name. */
    public static class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public static final String CONTEXT = "/qxfw_cfd/";
    /** Writes replies with their null members, so that {"e":"1","o":null} keeps its "o". */
    private static final Gson REPLIES = new GsonBuilder().serializeNulls().create();
    private static Backend running;

    private final Map<String, Call> calls = new HashMap<>();
    /** Files the backend serves, by path after CONTEXT. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswer;

    public Backend() {
        AccountCalls.register(this);
        HomeCalls.register(this);
        PersonCalls.register(this);
        ForecastCalls.register(this);
        WarningCalls.register(this);
        DisasterCalls.register(this);
        StatisticsCalls.register(this);
    }

    /** Starts one backend for this JVM on the given port, or returns the one already running. */
    public static synchronized Backend start(int port) throws IOException {
        if (running == null) {
            Backend backend = new Backend();
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            backend.server.createContext(CONTEXT, backend::serve);
            backend.server.start();
            running = backend;
        }
        return running;
    }

    /** Starts the backend on the port of the cfdweather.backend setting, as the app is pointed. */
    public static Backend startForApp() throws IOException {
        String address = System.getProperty("cfdweather.backend", "http://127.0.0.1:9090");
        return start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1).replaceAll("/.*", "")));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
        start(port);
        System.out.println("stand-in backend on http://127.0.0.1:" + port + CONTEXT);
    }

    /**
     * Waits (at most 5 s) until no request has been open for a quiet 300 ms, so that what was
     * asked before has been answered.
     */
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end
                && (inFlight.get() > 0 || System.currentTimeMillis() - lastAnswer < 300)) {
            Thread.sleep(20);
        }
    }

    public void on(String route, Call call) {
        calls.put(route, call);
    }

    /** The call of a route, so that a test can stand another call in for it and put it back. */
    public Call call(String route) {
        return calls.get(route);
    }

    /** The reply the app reads: {"e":e,"o":o}. */
    public static JsonObject reply(Object e, Object o) {
        Gson gson = new Gson();
        JsonObject reply = new JsonObject();
        reply.add("e", gson.toJsonTree(e));
        reply.add("o", o instanceof JsonElement ? (JsonElement) o : gson.toJsonTree(o));
        return reply;
    }

    /** A seed file from standin/ on the class path. */
    public static JsonObject seed(String name) {
        InputStream in = Backend.class.getResourceAsStream("/standin/" + name);
        if (in == null) {
            return new JsonObject();
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getRawPath().substring(CONTEXT.length());
            String query = exchange.getRequestURI().getRawQuery();
            Request request = new Request();
            request.body = readAll(exchange.getRequestBody());
            String method = parseQuery(query, request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(request.body, StandardCharsets.UTF_8), request.params);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(type, request);
            }
            Call call = calls.get(path + "?" + method);
            if (call == null) {
                byte[] file = files.get(URLDecoder.decode(path.replaceAll("/+", "/"), "UTF-8"));
                if (file == null) {
                    file = readResource("/standin/files/" + URLDecoder.decode(path.replaceAll("/+", "/"), "UTF-8"));
                }
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            Object result;
            synchronized (this) {
                result = call.handle(request);
            }
            if (result == null) {
                exchange.close();
                return;
            }
            String text = result instanceof String ? (String) result : REPLIES.toJson(result);
            send(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            lastAnswer = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    /** Fills params from a query or form text; returns its first bare key. */
    private static String parseQuery(String text, Map<String, String> params) throws IOException {
        String method = "";
        if (text == null || text.isEmpty()) {
            return method;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                if (method.isEmpty() && params.isEmpty()) {
                    method = URLDecoder.decode(pair, "UTF-8");
                }
                continue;
            }
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return method;
    }

    private static void parseMultipart(String type, Request request) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                request.files.put(name, bytes);
                request.fileNames.put(name, fileName);
            } else if (name != null) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static byte[] readResource(String name) throws IOException {
        InputStream in = Backend.class.getResourceAsStream(name);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
