package in.solnodor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import in.solnodor.crypto.CryptoHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the app's web service, which can't be had here (see README). It listens on
 * 127.0.0.1 at the port of ServerUrls, serves the paths of api/ApiService and api/task, keeps its
 * state in memory (seeded from stubs/data.json by Store) and answers as the app expects:
 * {"status":"SUCCESS"|"FAILURE","body":"<body sealed with the app's CryptoHelper>"}.
 * Requests carry Request (the sealed JSON the app builds) and Keydata (the sealed member id and
 * password that KeyProvider gives), as GET query or POST form fields.
 */
public class StandInService {
    public static final int PORT = 8089;

    /** Handles one path. */
    public interface Route {
        Reply handle(Call call);
    }

    final HttpServer server;
    public final Store store;
    final Map<String, Route> routes = new HashMap<>();
    final CryptoHelper crypto = new CryptoHelper();
    final Gson gson = new Gson();

    StandInService(int port, Store store) throws IOException {
        this.store = store;
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Each area of the service adds its paths here. */
    private void registerRoutes() {
        MoneyTransferRoutes.register(this);
        RechargeRoutes.register(this);
        LoginRoutes.register(this);
        NetworkRoutes.register(this);
        ReportRoutes.register(this);
    }

    /** Starts a service with a fresh state read from the seed data file. */
    public static StandInService start() throws IOException {
        return new StandInService(PORT, Store.load());
    }

    public void stop() {
        server.stop(0);
    }

    /** Paths are matched without regard to letter case, as the service's host does. */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            if (route == null) {
                code = 404;
                answer = "Not found: " + path;
            } else {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(read(exchange.getRequestBody())));
                Reply reply;
                try {
                    reply = route.handle(new Call(this, exchange.getRequestMethod(), path, params));
                } catch (Call.Refused refused) {
                    reply = Reply.failure(refused.getMessage());
                }
                JsonObject json = new JsonObject();
                json.addProperty("status", reply.status);
                json.addProperty("body", reply.body.isEmpty() || reply.sealedWhole ? reply.body : crypto.encrypt(reply.body));
                answer = reply.sealedWhole ? crypto.encrypt(json.toString()) : json.toString();
                store.log(path + " -> " + reply.status + " " + reply.body);
            }
        } catch (RuntimeException e) {
            code = 500;
            answer = String.valueOf(e);
            store.log("500 " + e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /** Decrypts a sealed field into its JSON object; an empty field gives an empty object. */
    JsonObject open(String sealed) {
        if (sealed == null || sealed.isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(crypto.decrypt(sealed)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in web service listening on http://127.0.0.1:" + PORT + "/");
    }
}
