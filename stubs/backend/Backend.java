package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the app's backend servers, which can't be had: a small HTTP server on 127.0.0.1
 * that answers the paths of the com.draleno.module.rpc *Api interfaces from what it was sent and
 * keeps in memory. Each interface has its handler class here, which registers its paths with
 * {@link #on}. A request's parameters are read from its query, form, JSON or multipart body
 * alike. The app reaches it when the system property rpc.backend holds {@link #url()}.
 */
public class Backend {
    /**
     * Answers one path from the request's parameters; a String goes out as is (as a web page when
     * it starts with {@code <!DOCTYPE html>}), else as JSON.
     */
    public interface Endpoint {
        Object answer(Map<String, String> params);
    }

    private static final Gson gson = new Gson();

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    public final LoginApiHandler login = new LoginApiHandler(this);
    public final PartyApiHandler party = new PartyApiHandler(this);
    public final EhuodiApiHandler ehuodi = new EhuodiApiHandler(this);
    public final LogServiceHandler logs = new LogServiceHandler(this);
    public final MyWalletApiHandler myWallet = new MyWalletApiHandler(this);
    public final FingerprintServiceHandler fingerprints = new FingerprintServiceHandler(this);
    public final ShuttleApiHandler shuttle = new ShuttleApiHandler(this);
    public final PartLoadApiHandler partLoad = new PartLoadApiHandler(this);
    public final UpLoadApiHandler upload = new UpLoadApiHandler(this);
    public final PoiApiHandler poi = new PoiApiHandler(this);
    public final KAApiHandler ka = new KAApiHandler(this);
    public final LbsApiHandler lbs = new LbsApiHandler(this);

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a stand-in on a free port of 127.0.0.1. */
    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * @param path the path as the interface names it, e.g. "opencitycs/selectOpenCityList"; a
     *             request matches it when its own path ends with it
     */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The envelope of an answer: result "success" and the data. */
    public static Map<String, Object> success(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "success");
        answer.put("msg", "");
        answer.put("data", data);
        return answer;
    }

    /** The envelope of a business error: result "error" and its message. */
    public static Map<String, Object> error(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "error");
        answer.put("msg", message);
        return answer;
    }

    /** The entries of list from skip on, at most size of them, as a list of their own. */
    public static <T> List<T> page(List<T> list, int skip, int size) {
        int from = Math.min(list.size(), skip);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** A page of list as a success, with the size of the whole list as "count". */
    public static Map<String, Object> pageAnswer(List<?> list, int skip, int size) {
        Map<String, Object> answer = success(page(list, skip, size));
        answer.put("count", String.valueOf(list.size()));
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Endpoint endpoint = endpoints.get(path);
        while (endpoint == null && path.contains("/")) {
            path = path.substring(path.indexOf('/') + 1);
            endpoint = endpoints.get(path);
        }
        byte[] body;
        int status = 200;
        String type = "application/json; charset=UTF-8";
        if (endpoint == null) {
            status = 404;
            body = gson.toJson(error("no such path")).getBytes(StandardCharsets.UTF_8);
        } else {
            Object answer = endpoint.answer(params(exchange));
            if (answer instanceof String && ((String) answer).startsWith("<!DOCTYPE html>")) {
                type = "text/html; charset=UTF-8"; // a web page (the H5 cashier)
            }
            body = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/json")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : json.entrySet()) {
                JsonElement value = field.getValue();
                params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            // split on the raw bytes, one char each, so that a file part (its name under
            // "<part>.filename") keeps its bytes: value.getBytes(ISO_8859_1)
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(boundary)) {
                int name = part.indexOf("name=\"");
                int start = part.indexOf("\r\n\r\n");
                if (name >= 0 && start >= 0) {
                    String key = part.substring(name + 6, part.indexOf('"', name + 6));
                    String value = part.substring(start + 4).replaceFirst("\r\n$", "");
                    int file = part.substring(0, start).indexOf("filename=\"");
                    if (file >= 0) {
                        params.put(key + ".filename", part.substring(file + 10, part.indexOf('"', file + 10)));
                    }
                    params.put(key, file >= 0 ? value
                            : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
