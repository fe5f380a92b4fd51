/*
 * Serves the portal's endpoints from one JSON tree that is loaded when the object is constructed.
 * Changes that requests make to users, cars, drives, fuels and reservations are written into that
 * tree, so later reads and property() see them. Each exchange goes to handle, which runs route
 * under the instance's lock, the same lock commands() and property() take. handle turns a thrown
 * HttpError into a JSON body with its code and message, and sends a null result with no body.
 * route serves the two login endpoints before it asks for a bearer token, then dispatches on the
 * method and the first path segment; access and refresh tokens point at the seed's own user
 * objects, and a refresh token is removed once it is used. Only start sets the server field, so
 * baseUrl and stop need an instance made by start.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the car portal, the REST server behind remote.AppBuildConfig's base URL. That server
 * commands real cars and cannot be had here. This one listens on 127.0.0.1 on a free port, keeps its
 * state in memory, seeded from stubs/portal/seed.json, and answers the endpoints of the app's Retrofit
 * interfaces (ILoginService, IPortalService) in the JSON the app's Gson models read. Property values
 * are in the forms app.util.ParameterConverter reads (real units, "true"/"false" for flags). A seed
 * time written as "now-600" or "now+3600" counts in seconds from the server's start. Errors come back
 * with the HTTP statuses that app.util.ErrorMapper maps: 401 for wrong credentials and for an unknown or
 * expired token, 400 for a wrong PUK, 403 for the demo account's commands, 426 for an app version
 * below the seed's minAppVersion.
 *
 * Start alone: {@code java -cp <class path> portal.PortalStandIn [seed.json]}; it prints its base URL.
 * The app is pointed at it with the system property {@code garbevio.apiBaseUrl}.
 */
public final class PortalStandIn {

    public static final String API = "/api/v1.5/";
    private static final Gson GSON = new Gson();
    /** The reservation state of an open reservation; the app ends one with 3 and cancels one with 5. */
    private static final int RESERVATION_OPEN = 0;

    private final JsonObject data;
    private final long accessTokenSeconds;
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final List<JsonObject> commands = new ArrayList<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<Long, JsonElement> subscriptions = new HashMap<>();
    private HttpServer server;

    private static final class Token {
        final JsonObject user;
        final long expiresAt;

        Token(JsonObject user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public PortalStandIn(Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            data = resolveTimes(JsonParser.parseReader(reader), now()).getAsJsonObject();
        }
        accessTokenSeconds = data.get("accessTokenSeconds").getAsLong();
    }

    /** Starts a server seeded from the given file; {@link #stop()} ends it. */
    public static PortalStandIn start(Path seed) throws IOException {
        PortalStandIn portal = new PortalStandIn(seed);
        portal.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.server.createContext(API, portal::handle);
        portal.server.start();
        return portal;
    }

    public static void main(String[] args) throws IOException {
        PortalStandIn portal = start(Paths.get(args.length > 0 ? args[0] : "stubs/portal/seed.json"));
        System.out.println("Portal stand-in at " + portal.baseUrl() + " (Ctrl-C ends it)");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public void stop() {
        server.stop(0);
    }

    /** The commands received, oldest first (args of POST command). */
    public synchronized List<JsonObject> commands() {
        return new ArrayList<>(commands);
    }

    /** A car property's current value, as a later car read returns it. */
    public synchronized String property(long idCar, String key) {
        for (JsonElement c : data.getAsJsonArray("cars")) {
            JsonObject car = c.getAsJsonObject();
            if (car.getAsJsonObject("item").get("id").getAsLong() == idCar) {
                for (JsonElement p : car.getAsJsonArray("properties")) {
                    if (p.getAsJsonObject().get("key").getAsString().equals(key)) {
                        return p.getAsJsonObject().get("value").getAsString();
                    }
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            synchronized (this) {
                body = route(exchange);
            }
        } catch (HttpError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.status);
            error.addProperty("message", e.getMessage());
            body = error;
        }
        byte[] bytes = (body == null ? "" : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(API.length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] p = path.split("/");
        JsonObject args = readBody(exchange);

        if (method.equals("POST") && path.equals("auth/login")) {
            JsonObject user = findUser(str(args, "username"));
            if (user == null || !user.get("password").getAsString().equals(str(args, "password"))) {
                throw new HttpError(401, "Invalid credentials");
            }
            return withData(issueTokens(user));
        }
        if (method.equals("POST") && path.equals("auth/login/token")) {
            Token refresh = refreshTokens.remove(str(args, "token"));
            if (refresh == null || refresh.expiresAt < now()) {
                throw new HttpError(401, "Invalid refresh token");
            }
            return withData(issueTokens(refresh.user));
        }

        JsonObject user = authorize(exchange);
        String userGuid = user.get("userGuid").getAsString();
        switch (method + " " + p[0]) {
            case "POST auth":
                if (path.equals("auth/logout")) {
                    accessTokens.values().removeIf(t -> t.user == user);
                    refreshTokens.values().removeIf(t -> t.user == user);
                    return ok(null);
                }
                if (path.equals("auth/puk")) {
                    // The demo account gets its PUK in the answer; any other user by SMS.
                    JsonObject puk = new JsonObject();
                    if (isDemo(user)) {
                        puk.addProperty("demoPuk", user.get("puk").getAsString());
                    }
                    return withData(puk);
                }
                if (path.equals("auth/mobile")) {
                    if (compareVersions(str(args, "appVersion"), data.get("minAppVersion").getAsString()) < 0) {
                        throw new HttpError(426, "Unsupported application version");
                    }
                    // A device already authorized may come without a PUK (it only reports its app version).
                    boolean authorized = user.has("mobileAuthorized") && str(args, "userPuk") == null;
                    if (!authorized && !user.get("puk").getAsString().equals(str(args, "userPuk"))) {
                        throw new HttpError(400, "Invalid PUK");
                    }
                    user.addProperty("mobileAuthorized", true);
                    return ok(user.get("deviceGuid").getAsString());
                }
                break;
            case "PUT auth":
                pushTokens.put(userGuid, args.has("token") ? str(args, "token") : String.valueOf(args));
                return ok(null);
            case "DELETE auth":
                pushTokens.remove(userGuid);
                return ok(null);
            case "GET users":
                return user.get("profile");
            case "GET cars":
                if (p.length == 1) {
                    JsonArray items = new JsonArray();
                    for (JsonObject car : userCars(user)) {
                        items.add(car.get("item"));
                    }
                    return items;
                }
                JsonObject car = userCar(user, p[1]);
                if (p.length == 2) {
                    return properties(car);
                }
                switch (p[2]) {
                    case "profile":
                        JsonObject detail = car.getAsJsonObject("item").deepCopy();
                        car.getAsJsonObject("detail").entrySet().forEach(e -> detail.add(e.getKey(), e.getValue()));
                        return detail;
                    case "location":
                        return car.get("location");
                    case "capability":
                        return car.get("capability");
                    case "fuelInfo":
                        return car.get("fuelInfo");
                    default:
                        break;
                }
                break;
            case "PUT cars":
                JsonObject subscribed = userCar(user, p[1]);
                if (p.length == 3 && p[2].equals("subscription")) {
                    subscriptions.put(id(p[1]), args.get("requestedProperties"));
                    JsonObject response = properties(subscribed);
                    response.add("location", subscribed.get("location"));
                    response.addProperty("validTo", now() + 3600);
                    response.addProperty("code", 0);
                    return response;
                }
                subscribed.getAsJsonObject("item").addProperty("nick", str(args, "carNick"));
                return ok(null);
            case "GET drives":
                if (p[1].equals("car")) {
                    JsonArray drives = listOf(user, "drives", p[2], p.length > 3, "startDate", query);
                    if (p.length > 3) {
                        return drives.size() == 0 ? null : drives.get(drives.size() - 1);
                    }
                    JsonObject list = new JsonObject();
                    list.add("drives", drives);
                    return list;
                }
                JsonObject drive = byId(user, "drives", p[1]);
                return p.length > 2 ? userCar(user, drive.get("idCar").getAsString()).get("drivers") : drive;
            case "PUT drives":
                JsonObject edited = byId(user, "drives", p[1]);
                args.entrySet().forEach(e -> edited.add(e.getKey(), e.getValue()));
                return ok(null);
            case "GET fuels":
                if (p[1].equals("car")) {
                    JsonArray fuels = listOf(user, "fuels", p[2], p.length > 3, "date", query);
                    if (p.length > 3) {
                        return fuels.size() == 0 ? null : fuels.get(fuels.size() - 1);
                    }
                    return fuels;
                }
                return byId(user, "fuels", p[1]);
            case "PUT fuels":
                JsonObject fuel = byId(user, "fuels", p[1]);
                args.entrySet().forEach(e -> fuel.add(e.getKey(), e.getValue()));
                return ok(null);
            case "GET reservations":
                JsonArray reservations = new JsonArray();
                for (JsonElement r : data.getAsJsonArray("reservations")) {
                    if (r.getAsJsonObject().get("userGuid").getAsString().equals(userGuid)
                            && r.getAsJsonObject().get("state").getAsInt() == RESERVATION_OPEN) {
                        reservations.add(r);
                    }
                }
                return reservations;
            case "PUT reservations":
                JsonObject reservation = null;
                for (JsonElement r : data.getAsJsonArray("reservations")) {
                    if (r.getAsJsonObject().get("idReservation").getAsString().equals(p[1])
                            && r.getAsJsonObject().get("userGuid").getAsString().equals(userGuid)) {
                        reservation = r.getAsJsonObject();
                    }
                }
                if (reservation == null) {
                    throw new HttpError(404, "No such reservation");
                }
                reservation.addProperty("state", Integer.parseInt(query.get("state")));
                return ok(null);
            case "POST command":
                return command(user, args);
            case "GET codelist":
                return p.length > 1 ? data.getAsJsonObject("codelists").get(p[1]) : new JsonArray();
            case "GET address":
                return address(Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude")));
            default:
                break;
        }
        throw new HttpError(404, "No such endpoint: " + method + " " + path);
    }

    /**
     * A command sets the car properties the seed's command table names for its type, each to the
     * value listed for the command's value; a value not listed leaves the property as it is.
     */
    private Object command(JsonObject user, JsonObject args) {
        if (isDemo(user)) {
            throw new HttpError(403, "Not available in the demo version");
        }
        JsonObject car = userCar(user, str(args, "idCar"));
        int type = args.get("idCommandType").getAsInt();
        String value = str(args, "value");
        JsonObject rule = null;
        for (JsonElement c : data.getAsJsonArray("commands")) {
            if (c.getAsJsonObject().get("idCommandType").getAsInt() == type) {
                rule = c.getAsJsonObject();
            }
        }
        if (rule == null) {
            throw new HttpError(422, "Command not supported by the car");
        }
        commands.add(args);
        JsonObject sets = rule.getAsJsonObject("sets");
        for (Map.Entry<String, JsonElement> property : sets.entrySet()) {
            JsonObject byValue = property.getValue().getAsJsonObject();
            for (JsonElement item : car.getAsJsonArray("properties")) {
                JsonObject prop = item.getAsJsonObject();
                if (prop.get("key").getAsString().equals(property.getKey()) && byValue.has(value)) {
                    prop.add("value", byValue.get(value));
                    prop.addProperty("changedOn", now());
                }
            }
        }
        return null;
    }

    private static boolean isDemo(JsonObject user) {
        return user.has("demo") && user.get("demo").getAsBoolean();
    }

    /** The seed with each "now-<seconds>" or "now+<seconds>" text replaced by that time from start. */
    private static JsonElement resolveTimes(JsonElement element, long start) {
        if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(e -> e.setValue(resolveTimes(e.getValue(), start)));
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveTimes(array.get(i), start));
            }
        } else if (element.isJsonPrimitive() && element.getAsString().matches("now[+-][0-9]+")) {
            return new JsonPrimitive(start + Long.parseLong(element.getAsString().substring(3)));
        }
        return element;
    }

    private JsonObject issueTokens(JsonObject user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(user, now() + accessTokenSeconds));
        refreshTokens.put(refresh, new Token(user, now() + 30L * 24 * 3600));
        JsonObject login = new JsonObject();
        login.addProperty("accessToken", access);
        login.addProperty("accessTokenExpiresIn", String.valueOf(accessTokenSeconds));
        login.addProperty("refreshToken", refresh);
        login.addProperty("refreshTokenExpiresIn", String.valueOf(30L * 24 * 3600));
        login.addProperty("userGuid", user.get("userGuid").getAsString());
        return login;
    }

    private JsonObject authorize(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Token token = header == null ? null : accessTokens.get(header.replaceFirst("^Bearer ", ""));
        if (token == null || token.expiresAt < now()) {
            throw new HttpError(401, "Access token expired or unknown");
        }
        return token.user;
    }

    private JsonObject findUser(String email) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> userCars(JsonObject user) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("cars")) {
            if (c.getAsJsonObject().get("userGuid").getAsString().equals(user.get("userGuid").getAsString())) {
                cars.add(c.getAsJsonObject());
            }
        }
        return cars;
    }

    private JsonObject userCar(JsonObject user, String idCar) {
        for (JsonObject car : userCars(user)) {
            if (car.getAsJsonObject("item").get("id").getAsString().equals(idCar)) {
                return car;
            }
        }
        throw new HttpError(404, "No such car");
    }

    private JsonObject properties(JsonObject car) {
        JsonObject properties = new JsonObject();
        properties.add("properties", car.get("properties"));
        properties.addProperty("dataTime", now());
        properties.add("idCar", car.getAsJsonObject("item").get("id"));
        return properties;
    }

    /** The user's rides or refuelings of one car, oldest first, within dateFrom..dateTo unless last. */
    private JsonArray listOf(JsonObject user, String kind, String idCar, boolean all, String dateKey, Map<String, String> query) {
        userCar(user, idCar);
        long from = all ? Long.MIN_VALUE : Long.parseLong(query.get("dateFrom"));
        long to = all ? Long.MAX_VALUE : Long.parseLong(query.get("dateTo"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            long date = o.get(dateKey).getAsLong();
            if (o.get("idCar").getAsString().equals(idCar) && date >= from && date <= to) {
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject byId(JsonObject user, String kind, String id) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) {
                userCar(user, o.get("idCar").getAsString());
                return o;
            }
        }
        throw new HttpError(404, "Not found");
    }

    /** The seed's address nearest to the given point. */
    private JsonElement address(double latitude, double longitude) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            double d = Math.hypot(a.get("latitude").getAsDouble() - latitude, a.get("longitude").getAsDouble() - longitude);
            if (d < best) {
                best = d;
                nearest = a;
            }
        }
        return nearest == null ? null : nearest.get("lines");
    }

    private static JsonObject ok(String idText) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("message", "OK");
        if (idText != null) {
            response.addProperty("idText", idText);
        }
        return response;
    }

    private static JsonObject withData(JsonElement payload) {
        JsonObject response = ok(null);
        response.add("data", payload);
        return response;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        JsonObject plain = new JsonObject();
        if (!text.isEmpty()) {
            plain.addProperty("token", text);
        }
        return plain;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static long id(String s) {
        return Long.parseLong(s);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Compares dotted versions numerically; a missing version counts as the lowest. */
    static int compareVersions(String a, String b) {
        if (a == null) {
            return -1;
        }
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int yi = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }
}
