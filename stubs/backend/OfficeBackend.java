// Stand-in for the office backend (not the real service): a small in-memory HTTPS server for
// tests and the README's start. See the class comment below and the README.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the office backend that the app calls at https://app-server.example,
 * https://backend.example and https://realty-app.example (one backend under three names; the
 * build's hosts file points them at 127.0.0.1). It keeps users, tokens, businesses and customer
 * records in memory and answers on 127.0.0.1:443 with the certificate that the build makes in
 * target/backend.p12.
 */
public final class OfficeBackend {
    private static final Map<String, JSONObject> users = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, List<JSONObject>> businesses = new HashMap<>();
    private static final Map<String, List<JSONObject>> customers = new HashMap<>();
    private static HttpsServer server;

    private OfficeBackend() {
    }

    /** Starts the stand-in once; a stand-in already listening on the port is used as it is. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream("target/backend.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException running) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/api/", OfficeBackend::handle);
        server.start();
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            String token = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
            String user = tokens.get(token);
            reply.put("success", true).put("message", "");
            switch (route) {
                case "POST /api/register":
                    String number = request.optString("number");
                    if (number.isEmpty() || request.optString("password").isEmpty()) {
                        status = fail(reply, 422, "number and password are required");
                    } else if (users.containsKey(number)) {
                        status = fail(reply, 409, "this number is registered already");
                    } else {
                        users.put(number, request);
                        reply.put("data", new JSONObject().put("token", newToken(number)));
                    }
                    break;
                case "POST /api/login":
                    JSONObject known = users.get(request.optString("number"));
                    if (known == null || !known.getString("password").equals(request.optString("password"))) {
                        status = fail(reply, 401, "wrong number or password");
                    } else {
                        reply.put("data", new JSONObject().put("token", newToken(request.getString("number"))));
                    }
                    break;
                case "POST /api/logout":
                    tokens.remove(token);
                    break;
                case "POST /api/business":
                case "POST /api/customers":
                    Map<String, List<JSONObject>> records = route.endsWith("business") ? businesses : customers;
                    if (user == null) {
                        status = fail(reply, 401, "unauthenticated");
                    } else {
                        List<JSONObject> own = records.computeIfAbsent(user, k -> new ArrayList<>());
                        request.put("id", String.valueOf(own.size() + 1));
                        own.add(request);
                        reply.put("data", request);
                    }
                    break;
                case "GET /api/business":
                case "GET /api/customers":
                    if (user == null) {
                        status = fail(reply, 401, "unauthenticated");
                    } else if (route.endsWith("business")) {
                        reply.put("data", new JSONArray(businesses.getOrDefault(user, List.of())));
                    } else {
                        reply.put("data", new JSONObject().put("customers",
                                new JSONArray(customers.getOrDefault(user, List.of()))));
                    }
                    break;
                default:
                    status = fail(reply, 404, "not found");
            }
        } catch (JSONException e) {
            status = 400;
            reply = new JSONObject(Map.of("success", false, "message", String.valueOf(e.getMessage())));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String newToken(String number) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, number);
        return token;
    }

    private static int fail(JSONObject reply, int status, String message) throws JSONException {
        reply.put("success", false).put("message", message);
        return status;
    }
}
