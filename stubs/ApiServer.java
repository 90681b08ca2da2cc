// Stand-in for the app's two servers, which can't be had here: the app-config server
// (api/isActivityEnabled, api/checkVersion and the update download) and the horoscope server
// (Cons/get_result_by_cons, Cons/get_zb_result). JDK only: java stubs/ApiServer.java [PORT]
// Client settings come from stubs/apps.properties; forecasts and readings are computed from the
// request and the date.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Random;

public class ApiServer {
    static final Path DIR = Path.of(System.getProperty("stubs", "stubs"));
    static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    static final String[] TYPES = {"财运", "爱情", "脱单", "工作", "其他"};
    static final String[] LUCK = {"诸事宜缓，静待时机", "小有波折，量力而行", "平稳顺当，按部就班", "渐入佳境，可以进取", "运势大好，放手去做"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("stand-in API server on http://localhost:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/download/")) {
            Path file = DIR.resolve(path.substring("/download/".length())).normalize();
            if (file.startsWith(DIR) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
            return;
        }
        Map<String, String> form = form(exchange.getRequestBody());
        String json;
        switch (path) {
            case "/api/isActivityEnabled": json = enable(form); break;
            case "/api/checkVersion": json = checkVersion(form, exchange.getRequestHeaders().getFirst("Host")); break;
            case "/Cons/get_result_by_cons": json = forecast(form); break;
            case "/Cons/get_zb_result": json = reading(form); break;
            default: send(exchange, 404, new byte[0]); return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The setting key of the client named in the form, e.g. "com.pelvelin.xm.". */
    static String client(Map<String, String> form) {
        return form.get("clientName") + "." + form.get("platform") + ".";
    }

    static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(DIR.resolve("apps.properties"))) {
            settings.load(in);
        }
        return settings;
    }

    static String enable(Map<String, String> form) throws IOException {
        Properties settings = settings();
        String key = client(form);
        boolean enabled = Boolean.parseBoolean(settings.getProperty(key + "enabled"));
        return "{\"code\":0,\"data\":{\"enabled\":" + enabled + ",\"activityurl\":" + quote(settings.getProperty(key + "activityurl", "")) + "}}";
    }

    static String checkVersion(Map<String, String> form, String host) throws IOException {
        Properties settings = settings();
        String key = client(form);
        int latest = Integer.parseInt(settings.getProperty(key + "version", "0"));
        int version = Integer.parseInt(form.getOrDefault("version", "0"));
        String url = "http://" + host + "/download/" + settings.getProperty(key + "file", "");
        return "{\"code\":0,\"data\":{\"hasnew\":" + (version < latest) + ",\"url\":" + quote(url) + "}}";
    }

    static boolean signed(Map<String, String> form) {
        return form.get("sig") != null && !form.get("sig").isEmpty() && form.get("app_name") != null && !form.get("app_name").isEmpty();
    }

    static String forecast(Map<String, String> form) {
        int type = Integer.parseInt(form.getOrDefault("type", "0"));
        if (!signed(form) || type < 1 || type > 12) {
            return "{\"code\":0,\"data\":null}";
        }
        LocalDate today = LocalDate.now();
        Random random = new Random(Objects.hash(type, today));
        int[] scores = new int[5];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = 1 + random.nextInt(5);
        }
        String content = SIGNS[type - 1] + today + "：" + LUCK[scores[0] - 1] + "。工作" + LUCK[scores[1] - 1] + "；健康"
                + LUCK[scores[2] - 1] + "；爱情" + LUCK[scores[3] - 1] + "；理财" + LUCK[scores[4] - 1] + "。";
        return "{\"code\":1,\"data\":{\"total_score\":" + scores[0] + ",\"work_score\":" + scores[1] + ",\"heal_score\":" + scores[2]
                + ",\"love_score\":" + scores[3] + ",\"pc_score\":" + scores[4] + ",\"content\":" + quote(content) + "}}";
    }

    static String reading(Map<String, String> form) {
        if (!signed(form)) {
            return "{\"code\":0,\"data\":null}";
        }
        String name = form.getOrDefault("name", "");
        String sex = "1".equals(form.get("sex")) ? "男" : "女";
        String birth = form.getOrDefault("birth", "");
        int type = Integer.parseInt(form.getOrDefault("type", "1"));
        String topic = type >= 1 && type <= TYPES.length ? TYPES[type - 1] : TYPES[TYPES.length - 1];
        int luck = Math.floorMod(Objects.hash(name, sex, birth, type), LUCK.length);
        return "{\"code\":1,\"data\":{\"content\":" + quote(name + "（" + sex + "，" + birth + "生）所问" + topic + "：" + LUCK[luck] + "。") + "}}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
