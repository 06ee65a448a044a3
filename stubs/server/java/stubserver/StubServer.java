// Stands in for the app's REST server: the API behind com.velvetia.mcdnt.di.RestApi (auth, master data, FFR,
// support, event log, e-repository) and the CFM forms API that the app reaches through its second base URL.
// Written from the app's side of the protocol (RestApi, the @SerializedName names of app.model and of the greenDAO
// entities the answers carry). Serves every RestApi endpoint from the seed file stubserver/seed.json on
// 127.0.0.1, with the work done: OTPs issued and checked, bearer tokens checked, filters applied, submissions
// stored, files made at start and served under /files/. Tests: StubServer s = StubServer.start(); s.baseUrl().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer implements AutoCloseable {

    /** The date format of the app (DateUtils.isoFormat): fromdate, syncdate, logDate and the CFM dates. */
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** The token prefix of the ADAL stand-in (AuthenticationContext.TOKEN_PREFIX). */
    public static final String AD_TOKEN_PREFIX = "adal.";
    /** The default blob connection string: the local storage emulator (Azurite on 127.0.0.1:10000). */
    public static final String DEV_STORAGE = "UseDevelopmentStorage=true";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NOW = Pattern.compile("\\{now(?:([+-]\\d+)d)?\\}");
    private static final Pattern FILE_REF = Pattern.compile("\\{base\\}files/([^\"\\s?#]+)");
    private static final LocalDateTime LONG_AGO = LocalDateTime.of(2000, 1, 1, 0, 0);

    /** A request as it reached the server. Header names are lower case. */
    public static final class RecordedRequest {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final String body;

        RecordedRequest(String method, String path, String query, Map<String, String> params,
                        Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    /** A stored submission: the number the server gave it, the user who sent it, and the JSON body. */
    public static final class Submission {
        public final String number;
        public final String userId;
        public final JsonObject body;

        Submission(String number, String userId, JsonObject body) {
            this.number = number;
            this.userId = userId;
            this.body = body;
        }
    }

    private static final class Otp {
        final String otp;
        final String reference;
        final String userId;

        Otp(String otp, String reference, String userId) {
            this.otp = otp;
            this.reference = reference;
            this.userId = userId;
        }
    }

    /** An answer: HTTP status and JSON body. */
    private static final class Answer extends RuntimeException {
        final int http;
        final JsonObject body;

        Answer(int http, JsonObject body) {
            super(null, null, false, false);
            this.http = http;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final JsonObject seed;
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger sequence = new AtomicInteger();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Submission> ffrs = new ArrayList<>();
    private final List<Submission> tickets = new ArrayList<>();
    private final List<Submission> cfmSubmissions = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, Integer> httpFailures = new HashMap<>();
    private final Map<String, Integer> statusFailures = new HashMap<>();
    private volatile String blobConnection = DEV_STORAGE;

    private StubServer(int port, String seedText) throws IOException {
        this.seed = new JsonParser().parse(fillDates(seedText)).getAsJsonObject();
        Matcher m = FILE_REF.matcher(seedText);
        while (m.find()) {
            String name = URLDecoder.decode(m.group(1), "UTF-8");
            if (!files.containsKey(name)) files.put(name, StubFiles.make(name));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- starting and stopping

    /** Starts on a free port with the seed from the class path (or the system property stubserver.seed). */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port, readSeed());
        } catch (IOException e) {
            throw new IllegalStateException("Stub server did not start", e);
        }
    }

    /** Starts with the given seed text (JSON of the seed file's shape). */
    public static StubServer start(int port, String seedJson) {
        try {
            return new StubServer(port, seedJson);
        } catch (IOException e) {
            throw new IllegalStateException("Stub server did not start", e);
        }
    }

    /** Runs the server alone: java stubserver.StubServer [port]. Prints the base URL, users and OTPs. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stub-server] listening at " + s.baseUrl());
        for (JsonElement e : s.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            System.out.println("[stub-server] user " + str(u, "userid") + " " + str(u, "role")
                    + (bool(u, "_ad") ? " AD " + str(u, "email") : " phone " + str(u, "_phone")));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }

    private static String readSeed() throws IOException {
        String path = System.getProperty("stubserver.seed");
        if (path != null) return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
        }
        File beside = new File("stubs/server/seed.json");
        if (beside.isFile()) return new String(Files.readAllBytes(beside.toPath()), StandardCharsets.UTF_8);
        throw new IOException("No seed: stubserver/seed.json is not on the class path");
    }

    /** "{now}", "{now+3d}", "{now-2d}" in the seed become dates in the app's format, counted from the start. */
    private static String fillDates(String text) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        Matcher m = NOW.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(out, now.plusDays(days).format(DATE));
        }
        m.appendTail(out);
        return out.toString();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points the app at this server: the system properties mcdnt.apiUrl and mcdnt.cfmUrl that AppModule reads. */
    public StubServer setAppProperties() {
        System.setProperty("mcdnt.apiUrl", baseUrl);
        System.setProperty("mcdnt.cfmUrl", baseUrl);
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void close() {
        stop();
    }

    // ---------------------------------------------------------------- for tests

    /** The OTP last issued to this phone number and not yet used, or null. */
    public synchronized String otpFor(String phone) {
        Otp o = otps.get(digits(phone));
        return o == null ? null : o.otp;
    }

    public synchronized String referenceFor(String phone) {
        Otp o = otps.get(digits(phone));
        return o == null ? null : o.reference;
    }

    /** Issues an access token for a seed user, as DeviceTokenAsync would (no OTP round). */
    public synchronized String tokenFor(String userId) {
        if (userById(userId) == null) throw new IllegalArgumentException("No seed user " + userId);
        return issueTokens(userId).get("accesstoken").getAsString();
    }

    /** Forgets every issued access and refresh token (AD tokens stay valid). */
    public synchronized void revokeTokens() {
        accessTokens.clear();
        refreshTokens.clear();
    }

    /** Makes an endpoint (its last path segment, e.g. "GetOTPAsync", or "*") answer with this HTTP status. */
    public synchronized void failHttp(String endpoint, int httpStatus) {
        httpFailures.put(endpoint.toLowerCase(Locale.ROOT), httpStatus);
    }

    /** Makes an endpoint answer HTTP 200 with this "statuscode" in the body (the app's error path). */
    public synchronized void failStatus(String endpoint, int statusCode) {
        statusFailures.put(endpoint.toLowerCase(Locale.ROOT), statusCode);
    }

    public synchronized void clearFailures() {
        httpFailures.clear();
        statusFailures.clear();
    }

    /** The blob connection string handed out in blobConfig and the CFM blobDetails ("{blob}" in the seed). */
    public void setBlobConnectionString(String connection) {
        blobConnection = connection;
    }

    /** Marks a variant changed now, with a pending update (the next refresh carries it in variantStatuses). */
    public synchronized void touchVariant(String variantId) {
        JsonObject v = find(seed.getAsJsonArray("variants"), "variantid", variantId);
        if (v == null) throw new IllegalArgumentException("No variant " + variantId);
        v.addProperty("_changed", now());
        v.addProperty("_status", "updated");
    }

    /** Adds a support reply for a user name; the next master refresh carries it in supportMessages. */
    public synchronized String addSupportReply(String username, String message) {
        String id = "SR" + (9000 + sequence.incrementAndGet());
        JsonObject r = new JsonObject();
        r.addProperty("supportid", id);
        r.addProperty("replymessage", message);
        r.addProperty("username", username);
        r.addProperty("repliedby", "Support Desk");
        r.addProperty("replieddate", now());
        r.addProperty("_changed", now());
        seed.getAsJsonArray("supportReplies").add(r);
        return id;
    }

    public List<RecordedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The recorded requests whose path ends with the given endpoint name (case-insensitive). */
    public List<RecordedRequest> requests(String endpoint) {
        List<RecordedRequest> out = new ArrayList<>();
        for (RecordedRequest r : requests()) {
            if (r.path.toLowerCase(Locale.ROOT).endsWith(endpoint.toLowerCase(Locale.ROOT))) out.add(r);
        }
        return out;
    }

    public synchronized List<Submission> ffrs() {
        return new ArrayList<>(ffrs);
    }

    public synchronized List<Submission> tickets() {
        return new ArrayList<>(tickets);
    }

    public synchronized List<Submission> cfmSubmissions() {
        return new ArrayList<>(cfmSubmissions);
    }

    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** The live seed data (changed by submissions); keys starting with "_" are the server's own, never sent. */
    public JsonObject seed() {
        return seed;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            RecordedRequest req = record(ex);
            requests.add(req);
            String path = req.path.replaceAll("/+", "/");
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            String endpoint = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            Answer answer;
            try {
                answer = new Answer(200, route(path.toLowerCase(Locale.ROOT), endpoint, req));
            } catch (Answer a) {
                answer = a;
            }
            send(ex, answer.http, answer.body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "Stub server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject route(String path, String endpoint, RecordedRequest req) {
        Integer failure = httpFailures.containsKey(endpoint) ? httpFailures.get(endpoint) : httpFailures.get("*");
        if (failure != null) throw new Answer(failure, envelope(failure, "Failure set by the test", null));
        failure = statusFailures.containsKey(endpoint) ? statusFailures.get(endpoint) : statusFailures.get("*");
        if (failure != null) return envelope(failure, "Failure set by the test", null);
        switch (path) {
            case "/api/master/getlanguagesasync":
                method(req, "GET");
                JsonObject langs = new JsonObject();
                langs.add("languages", clean(seed.getAsJsonArray("languages")));
                return ok(langs);
            case "/api/auth/getotpasync":
                method(req, "GET");
                return getOtp(req);
            case "/api/auth/devicetokenasync":
                method(req, "POST");
                return deviceToken(body(req));
            case "/api/auth/getusertypeasync":
                method(req, "GET");
                return userType(req);
            case "/api/account/getuser": {
                method(req, "GET");
                JsonObject data = new JsonObject();
                data.add("user", clean(authUser(req)));
                return ok(data);
            }
            case "/api/master/getallmodelvariantasync":
                method(req, "GET");
                return modelVariants(authUser(req), req);
            case "/api/master/getallpcodessymptomstepsbyvariantasync":
                method(req, "GET");
                return variantData(authUser(req), req);
            case "/api/mobilelogger/addmobileloggerasync":
                method(req, "POST");
                return addEvents(body(req));
            case "/api/flow/addffrdetailsasync":
                method(req, "POST");
                return addFfr(authUser(req), body(req));
            case "/api/supportticket/supportticketasync":
                method(req, "POST");
                return addTicket(authUser(req), body(req));
            case "/api/capturing/getcapturinginfranormsbydealeridasync":
                method(req, "GET");
                return cfmChecklists(authUser(req), req);
            case "/api/capturing/submitcapturinginfranormsasync":
                method(req, "POST");
                return cfmSubmit(authUser(req), body(req));
            case "/api/repository/getallfolders":
                method(req, "GET");
                return folders(authUser(req), req.param("UserRole"), null);
            case "/api/repository/getallsubfolders":
                method(req, "GET");
                return folders(authUser(req), req.param("UserRole"), required(req, "UUId"));
            case "/api/repository/getallfolderattachment":
                method(req, "GET");
                return attachments(authUser(req), req.param("UUId"), req.param("filter"));
            default:
                throw new Answer(404, envelope(404, "No endpoint " + req.path, null));
        }
    }

    private static RecordedRequest record(HttpExchange ex) throws IOException {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(Locale.ROOT), new ArrayList<>(h.getValue()));
        }
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.putIfAbsent(k, v);
            }
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        return new RecordedRequest(ex.getRequestMethod(), ex.getRequestURI().getPath(), query,
                Collections.unmodifiableMap(params), Collections.unmodifiableMap(headers), body);
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        String json = GSON.toJson(body).replace("{base}", baseUrl).replace("{blob}", blobConnection);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            send(ex, 404, envelope(404, "No file " + name, null));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", StubFiles.contentType(name));
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- auth

    private JsonObject getOtp(RecordedRequest req) {
        String phone = digits(required(req, "phonenumber"));
        JsonObject user = null;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!phone.isEmpty() && phone.equals(digits(str(u, "_phone")))) user = u;
        }
        if (user == null) return envelope(404, "This mobile number is not registered.", null);
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        String reference = "REF" + (100_000_000 + random.nextInt(900_000_000));
        otps.put(phone, new Otp(otp, reference, str(user, "userid")));
        System.out.println("[stub-server] OTP for " + phone + ": " + otp + " (reference " + reference + ")");
        JsonObject data = new JsonObject();
        data.addProperty("referencenumber", reference);
        data.addProperty("username", str(user, "username"));
        return envelope(200, "OTP sent to your mobile number.", data);
    }

    private JsonObject deviceToken(JsonObject login) {
        String grant = str(login, "granttype");
        String userId;
        String reference = str(login, "referencenumber");
        if ("refresh_token".equalsIgnoreCase(grant)) {
            userId = refreshTokens.remove(str(login, "refreshtoken"));
            if (userId == null) return envelope(401, "Invalid refresh token.", null);
        } else if ("otp".equalsIgnoreCase(grant)) {
            String phone = digits(str(login, "userid"));
            Otp otp = otps.get(phone);
            if (otp == null) return envelope(401, "No OTP was requested for this number.", null);
            if (!otp.reference.equals(reference) || !otp.otp.equals(str(login, "otp").trim())) {
                return envelope(401, "Invalid OTP.", null);
            }
            otps.remove(phone);
            userId = otp.userId;
        } else {
            return envelope(400, "Unsupported granttype " + grant, null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("referencenumber", reference);
        data.addProperty("username", str(userById(userId), "username"));
        data.add("token", issueTokens(userId));
        return envelope(200, "Login successful.", data);
    }

    private JsonObject issueTokens(String userId) {
        String access = "at." + UUID.randomUUID().toString().replace("-", "");
        String refresh = "rt." + UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject token = new JsonObject();
        token.addProperty("accesstoken", access);
        token.addProperty("refreshtoken", refresh);
        return token;
    }

    private JsonObject userType(RecordedRequest req) {
        String name = required(req, "username").trim();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean match = name.equalsIgnoreCase(str(u, "username")) || name.equalsIgnoreCase(str(u, "email"))
                    || name.equalsIgnoreCase(str(u, "userid"))
                    || (!digits(name).isEmpty() && digits(name).equals(digits(str(u, "_phone"))));
            if (match) {
                JsonObject data = new JsonObject();
                data.addProperty("aduser", bool(u, "_ad"));
                data.addProperty("deviceuser", !bool(u, "_ad"));
                return envelope(200, bool(u, "_ad") ? "AD user." : "Please sign in with your mobile number.", data);
            }
        }
        return envelope(404, "User " + name + " not found.", null);
    }

    /** The user of the request's "bearer <token>" (scheme case-insensitive); otherwise HTTP 401. */
    private JsonObject authUser(RecordedRequest req) {
        String header = req.header("authorization");
        String[] parts = header == null ? new String[0] : header.trim().split("\\s+", 2);
        if (parts.length == 2 && parts[0].equalsIgnoreCase("bearer")) {
            String token = parts[1].trim();
            String userId = accessTokens.get(token);
            if (userId != null) return userById(userId);
            if (token.startsWith(AD_TOKEN_PREFIX)) {
                String who = token.substring(AD_TOKEN_PREFIX.length());
                for (JsonElement e : seed.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (bool(u, "_ad") && (who.equalsIgnoreCase(str(u, "userid"))
                            || who.equalsIgnoreCase(str(u, "email")) || who.equalsIgnoreCase(str(u, "username")))) {
                        return u;
                    }
                }
            }
        }
        throw new Answer(401, envelope(401, "Unauthorized", null));
    }

    // ---------------------------------------------------------------- master data

    private JsonObject modelVariants(JsonObject user, RecordedRequest req) {
        LocalDateTime from = date(req.param("fromdate"));
        String type = req.param("type");
        JsonArray variants = new JsonArray();
        JsonArray updated = new JsonArray();
        JsonArray completed = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("variants")) {
            JsonObject v = e.getAsJsonObject();
            if (!changedSince(v, from) || (type != null && !contains(v.getAsJsonArray("_types"), type))) continue;
            // After a refresh the app knows every variant: a changed one comes in its status list, only a
            // new one (no status) in variants.
            if (from == null || str(v, "_status").isEmpty()) variants.add(clean(v));
            if ("updated".equals(str(v, "_status"))) updated.add(clean(v));
            if ("completed".equals(str(v, "_status"))) completed.add(clean(v));
        }
        JsonArray dealers = new JsonArray();
        for (JsonObject d : dealersOf(user)) {
            if (changedSince(d, from)) dealers.add(clean(d));
        }
        JsonArray replies = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("supportReplies")) {
            JsonObject r = e.getAsJsonObject();
            String to = str(r, "username");
            if ((to.equalsIgnoreCase(str(user, "username")) || to.equalsIgnoreCase(str(user, "userid")))
                    && changedSince(r, from)) {
                replies.add(clean(r));
            }
        }
        JsonObject sync = new JsonObject();
        sync.addProperty("syncdate", now());
        JsonObject data = new JsonObject();
        data.add("variants", variants);
        data.add("configList", dealers);
        data.add("modelSyncDate", sync);
        data.add("blobConfig", clean(seed.get("blobConfig")));
        data.add("helpConfig", clean(seed.get("helpConfig")));
        data.add("supportMessages", replies);
        data.add("variantStatuses", updated);
        data.add("completedVariantStatuses", completed);
        return ok(data);
    }

    private JsonObject variantData(JsonObject user, RecordedRequest req) {
        String variantId = required(req, "variantid");
        String languageId = required(req, "languageid");
        LocalDateTime from = date(req.param("fromdate"));
        if (find(seed.getAsJsonArray("variants"), "variantid", variantId) == null) {
            return envelope(404, "No variant " + variantId, null);
        }
        JsonObject data = new JsonObject();
        int rows = 0;
        String[][] lists = {{"pcodes", "pcodes", "languageId"}, {"symptoms", "symptoms", "languageId"},
                {"preChecksElectrical", "symptomList", "languageId"}, {"preChecksMechanical", "users", "languageId"},
                {"steps", "variantHierarchy", "languageid"}};
        for (String[] list : lists) {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray(list[0])) {
                JsonObject row = e.getAsJsonObject();
                boolean language = !row.has(list[2]) || languageId.equals(str(row, list[2]));
                if (variantId.equals(str(row, "variantid")) && language && changedSince(row, from)) out.add(clean(row));
            }
            rows += out.size();
            data.add(list[1], out);
        }
        JsonObject log = new JsonObject();
        log.addProperty("logDate", now());
        data.add("logInfo", log);
        data.addProperty("hasData", rows > 0);
        data.addProperty("isComplete", true);
        return ok(data);
    }

    // ---------------------------------------------------------------- submissions

    private JsonObject addEvents(JsonObject body) {
        if (!(body.get("events") instanceof JsonArray)) return envelope(400, "events is required", null);
        for (JsonElement e : body.getAsJsonArray("events")) {
            if (e.isJsonObject()) events.add(e.getAsJsonObject());
        }
        return envelope(200, "Events saved.", null);
    }

    private JsonObject addFfr(JsonObject user, JsonObject body) {
        if (str(body, "vin").trim().isEmpty()) return envelope(400, "vin is required", null);
        String number = String.format(Locale.ROOT, "FFR%06d", sequence.incrementAndGet());
        ffrs.add(new Submission(number, str(user, "userid"), body));
        JsonObject data = new JsonObject();
        data.addProperty("ffrid", number);
        return envelope(200, "FFR submitted.", data);
    }

    private JsonObject addTicket(JsonObject user, JsonObject body) {
        if (str(body, "message").trim().isEmpty() && str(body, "fileurl").trim().isEmpty()) {
            return envelope(400, "message is required", null);
        }
        String number = String.format(Locale.ROOT, "TKT%06d", sequence.incrementAndGet());
        tickets.add(new Submission(number, str(user, "userid"), body));
        JsonObject data = new JsonObject();
        data.addProperty("supportid", number);
        return envelope(200, "Ticket raised.", data);
    }

    // ---------------------------------------------------------------- CFM

    private JsonObject cfmChecklists(JsonObject user, RecordedRequest req) {
        List<JsonObject> headers = headersOf(user);
        JsonArray asked = new JsonArray();
        for (String id : req.param("mobileinfraheaderid") == null ? new String[0]
                : req.param("mobileinfraheaderid").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!id.trim().matches("\\d+")) return envelope(400, "Invalid mobileinfraheaderid " + id, null);
            JsonObject h = find(headers, "infraheaderid", id.trim());
            JsonObject record = new JsonObject();
            record.addProperty("infraheaderid", Integer.parseInt(id.trim()));
            record.addProperty("isactive", h != null && (!h.has("_active") || bool(h, "_active")));
            asked.add(record);
        }
        JsonArray pending = new JsonArray();
        JsonArray started = new JsonArray();
        JsonArray amended = new JsonArray();
        for (JsonObject h : headers) {
            if (h.has("_active") && !bool(h, "_active")) continue;
            String state = str(h, "_state");
            // List A: started and completed checklists (the app stores a completed one as submitted);
            // list B: only those sent back for amendment, which the app marks amended.
            (state.equals("amended") ? amended
                    : state.equals("initiated") || state.equals("completed") ? started : pending).add(clean(h));
        }
        JsonObject data = new JsonObject();
        data.add("infraHeaders", asked);
        data.add("blobDetails", clean(seed.getAsJsonObject("cfm").get("blobDetails")));
        data.add("infraHeadersUpdated", pending);
        data.add("infraHeadersA", started);
        data.add("infraHeadersB", amended);
        JsonObject answer = ok(data);
        answer.addProperty("callstarttime", now());
        answer.addProperty("callendtime", now());
        return answer;
    }

    private JsonObject cfmSubmit(JsonObject user, JsonObject body) {
        JsonObject h = find(headersOf(user), "infraheaderid", str(body, "infraheaderid"));
        if (h == null) return envelope(404, "No infra header " + str(body, "infraheaderid"), null);
        if (h.has("_active") && !bool(h, "_active")) return envelope(400, "This checklist is no longer active.", null);
        JsonArray details = body.get("filedetails") instanceof JsonArray ? body.getAsJsonArray("filedetails") : null;
        if (details == null || details.size() == 0) return envelope(400, "filedetails is required", null);
        if (body.has("imagecount") && body.get("imagecount").getAsInt() != details.size()) {
            return envelope(400, "imagecount does not match filedetails", null);
        }
        cfmSubmissions.add(new Submission(str(body, "mobilechecklistid"), str(user, "userid"), body));
        for (JsonElement e : details) { // the server keeps each submitted photo and remark for the next sync
            JsonObject d = e.getAsJsonObject();
            JsonObject c = find(h.getAsJsonArray("category"), "categoryid", str(d, "categoryid"));
            JsonObject sub = c == null ? null
                    : find(c.getAsJsonArray("subcategory"), "subcategoryid", str(d, "subcategoryid"));
            if (sub == null) continue;
            sub.addProperty("fileurl", str(d, "uploadfile"));
            sub.addProperty("comments", str(d, "comments"));
        }
        h.addProperty("_state", "completed");
        h.addProperty("iscompleted", true);
        h.addProperty("status", "Completed");
        h.addProperty("mobilechecklistid", str(body, "mobilechecklistid"));
        h.addProperty("ChecklistStartdate", str(body, "fromdate"));
        h.addProperty("ChecklistEndDate", str(body, "todate"));
        return envelope(200, "Checklist submitted.", null);
    }

    private List<JsonObject> headersOf(JsonObject user) {
        Set<String> codes = new LinkedHashSet<>();
        if (!str(user, "dealercode").isEmpty()) codes.add(str(user, "dealercode"));
        for (JsonObject d : dealersOf(user)) codes.add(str(d, "dealercode"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("cfm").getAsJsonArray("headers")) {
            if (codes.contains(str(e.getAsJsonObject(), "_dealercode"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The dealers a user works for: by the user's dealer code, or as their ASM (user name or e-mail). */
    private List<JsonObject> dealersOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("dealers")) {
            JsonObject d = e.getAsJsonObject();
            if ((!str(user, "dealercode").isEmpty() && str(user, "dealercode").equals(str(d, "dealercode")))
                    || (!str(d, "asmusername").isEmpty()
                        && str(d, "asmusername").equalsIgnoreCase(str(user, "username")))
                    || (!str(d, "asmemail").isEmpty() && str(d, "asmemail").equalsIgnoreCase(str(user, "email")))) {
                out.add(d);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- e-repository

    /** Top-level folders (uuid null) or the sub-folders of uuid, as the role may see them. */
    private JsonObject folders(JsonObject user, String role, String uuid) {
        String who = role == null || role.trim().isEmpty() ? str(user, "role") : role;
        JsonArray all = seed.getAsJsonObject("erepo").getAsJsonArray("folders");
        String parent = "0";
        if (uuid != null) {
            JsonObject folder = find(all, "uuid", uuid);
            if (folder == null || !folderVisible(folder, who)) return envelope(404, "No folder " + uuid, null);
            parent = str(folder, "folderid");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject f = e.getAsJsonObject();
            String p = str(f, "parentfolderid").isEmpty() ? "0" : str(f, "parentfolderid");
            if (!p.equals(parent) || !folderVisible(f, who)) continue;
            JsonObject copy = clean(f).getAsJsonObject();
            Set<String> tree = subtree(str(f, "folderid"), who);
            int count = 0;
            for (JsonElement file : seed.getAsJsonObject("erepo").getAsJsonArray("files")) {
                if (tree.contains(str(file.getAsJsonObject(), "folderid"))) count++;
            }
            copy.addProperty("filecount", count);
            copy.addProperty("isfoldertype", tree.size() > 1 ? 1 : 2);
            out.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add(uuid == null ? "folderlist" : "subfolderlist", out);
        return ok(data);
    }

    /** Files of the folder uuid and below (or of every folder the user's role sees), whose name holds filter. */
    private JsonObject attachments(JsonObject user, String uuid, String filter) {
        String role = str(user, "role");
        Set<String> allowed = new LinkedHashSet<>();
        if (uuid != null && !uuid.trim().isEmpty()) {
            JsonObject folder = find(seed.getAsJsonObject("erepo").getAsJsonArray("folders"), "uuid", uuid);
            if (folder == null || !folderVisible(folder, role)) return envelope(404, "No folder " + uuid, null);
            allowed.addAll(subtree(str(folder, "folderid"), role));
        } else {
            for (JsonElement e : seed.getAsJsonObject("erepo").getAsJsonArray("folders")) {
                if (folderVisible(e.getAsJsonObject(), role)) allowed.add(str(e.getAsJsonObject(), "folderid"));
            }
        }
        String needle = filter == null ? "" : filter.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("erepo").getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            if (allowed.contains(str(f, "folderid")) && str(f, "filename").toLowerCase(Locale.ROOT).contains(needle)) {
                out.add(clean(f));
            }
        }
        JsonObject data = new JsonObject();
        data.add("attachmentlist", out);
        return ok(data);
    }

    private Set<String> subtree(String folderId, String role) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(folderId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : seed.getAsJsonObject("erepo").getAsJsonArray("folders")) {
                JsonObject f = e.getAsJsonObject();
                if (ids.contains(str(f, "parentfolderid")) && folderVisible(f, role)) {
                    grew |= ids.add(str(f, "folderid"));
                }
            }
        }
        return ids;
    }

    /** A folder is seen by all (isallcheck), by the roles in userrole, or by the role group its flag names. */
    private static boolean folderVisible(JsonObject f, String role) {
        String r = role == null ? "" : role.trim().toLowerCase(Locale.ROOT);
        if (bool(f, "isallcheck")) return true;
        for (String allowed : str(f, "userrole").split(",")) {
            if (!r.isEmpty() && allowed.trim().equalsIgnoreCase(r)) return true;
        }
        switch (r) {
            case "dealer":
            case "channel partner":
                return bool(f, "ischannelcheck");
            case "technician":
                return bool(f, "istechniciancheck");
            case "spare networks":
                return bool(f, "issparecheck");
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject envelope(int statusCode, String message, JsonObject response) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", statusCode);
        o.addProperty("message", message);
        if (response != null) o.add("response", response);
        return o;
    }

    private static JsonObject ok(JsonObject response) {
        return envelope(200, "Success", response);
    }

    private static void method(RecordedRequest req, String method) {
        if (!req.method.equalsIgnoreCase(method)) {
            throw new Answer(405, envelope(405, req.method + " is not allowed here", null));
        }
    }

    private static String required(RecordedRequest req, String name) {
        String v = req.param(name);
        if (v == null || v.trim().isEmpty()) throw new Answer(200, envelope(400, name + " is required", null));
        return v;
    }

    private static JsonObject body(RecordedRequest req) {
        try {
            JsonElement e = new JsonParser().parse(req.body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the error answer
        }
        throw new Answer(400, envelope(400, "The body is not a JSON object", null));
    }

    /** Parses a fromdate: the app's format, with a space or fractions, or a plain date; null when absent. */
    private static LocalDateTime date(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String t = text.trim().replace(' ', 'T');
        try {
            return t.length() <= 10 ? LocalDate.parse(t).atStartOfDay() : LocalDateTime.parse(t);
        } catch (RuntimeException e) {
            throw new Answer(200, envelope(400, "Invalid fromdate " + text, null));
        }
    }

    /** Rows carry "_changed" (the app's format); rows without it are old. Changed at or after from. */
    private static boolean changedSince(JsonObject row, LocalDateTime from) {
        if (from == null) return true;
        LocalDateTime changed = row.has("_changed") ? LocalDateTime.parse(str(row, "_changed")) : LONG_AGO;
        return !changed.isBefore(from);
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).format(DATE);
    }

    /** A copy without the server's own keys (those starting with "_"). */
    private static JsonElement clean(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) o.add(entry.getKey(), clean(entry.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(clean(x));
            return a;
        }
        return e;
    }

    private JsonObject userById(String userId) {
        return find(seed.getAsJsonArray("users"), "userid", userId);
    }

    private static JsonObject find(Iterable<? extends JsonElement> rows, String key, String value) {
        for (JsonElement e : rows) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonArray values, String value) {
        if (values == null) return true;
        for (JsonElement e : values) {
            if (e.getAsString().equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e instanceof JsonPrimitive ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e instanceof JsonPrimitive && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean()
                : "true".equalsIgnoreCase(e.getAsString()));
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }
}
