// Stand-in for the servers the app calls: its people-search API (original and new), the sign-up and
// member API, the member sign-in service, the push-token backend and Google's geocoder. Answers are
// worked out from the request, stubs/server/people.json and the members signed up since the start.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] REPORT_LISTS = {"criminalRecords", "debtRecords", "consumerProfiles",
            "associatesSummary", "domainRecords", "marriageRecords", "businessSummaryRecords", "workplaceRecords",
            "propertyRecords"};
    /** Signed-up members by lower-case email; guarded by the class lock, as are TOKENS, CODES and URIS. */
    private static final Map<String, Map<String, String>> MEMBERS = new LinkedHashMap<>();
    private static final Set<String> TOKENS = new LinkedHashSet<>();
    private static final Set<String> CODES = new LinkedHashSet<>();
    /** The request URIs, path and query, in arrival order, as a server's access log keeps them. */
    private static final List<String> URIS = new ArrayList<>();
    private static HttpServer server;
    private static JsonObject data;
    private static int lastMemberId;

    /** A reply with its own status and content type; handlers may also return JSON (200) or text (200). */
    private record Reply(int status, String type, String body) {
    }

    /** Starts the server on 127.0.0.1:80, and with TLS on 443, once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            for (HttpServer each : new HttpServer[]{s, tls}) {
                each.createContext("/", StubServer::handle);
                each.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                // The dispatcher thread inherits the daemon flag of the thread that starts it, so the
                // server never keeps a test JVM alive.
                Thread starter = new Thread(each::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            }
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException("stub server: cannot listen on 127.0.0.1:80 and 443", e);
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * TLS with the key in javax.net.ssl.trustStore: the build makes it, self-signed for the hosts the
     * app calls on https, and the JVM the app runs in trusts that same file.
     */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server listening on 127.0.0.1:80 and 443 (TLS)");
        Thread.currentThread().join();
    }

    /** The push tokens stored so far, in arrival order. */
    public static synchronized List<String> tokens() {
        return new ArrayList<>(TOKENS);
    }

    public static synchronized List<String> uris() {
        return new ArrayList<>(URIS);
    }

    /** A copy of the signed-up members by lower-case email: id, fullname, email, password, plan_id, ..., cancelled ("0"/"1"). */
    public static synchronized Map<String, Map<String, String>> members() {
        Map<String, Map<String, String>> copy = new LinkedHashMap<>();
        MEMBERS.forEach((k, v) -> copy.put(k, new LinkedHashMap<>(v)));
        return copy;
    }

    private static void handle(HttpExchange ex) throws IOException {
        synchronized (StubServer.class) {
            URIS.add(ex.getRequestURI().toString());
        }
        Object r;
        try {
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            r = route(ex.getRequestURI().getPath(), q);
        } catch (RuntimeException e) {
            r = new Reply(500, "text/plain", "stub server error: " + e);
        }
        Reply reply = r instanceof Reply ? (Reply) r : r instanceof String ? new Reply(200, "text/plain", (String) r)
                : new Reply(200, "application/json", GSON.toJson(r));
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type() + "; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object route(String path, Map<String, String> q) {
        switch (path) {
            case "/curl.php": case "/city.php": case "/phone.php": case "/email.php": case "/zip.php": return originalSearch(path, q);
            case "/mobileapp/search_ajax.mobile.php": return newSearch(q);
            case "/mobileapp/login.mobileapp.php": return login(q);
            case "/mobileapp/forgot_password.mobileapp.php": return forgot(q);
            case "/mobileapp/change_password.mobileapp.php": return changePassword(q);
            case "/mobileapp/cancel_account.mobileapp.php": return cancel(q);
            case "/mobileapp/get_plans.mobileapp.php": return json("status", 1, "msg", "", "data", data().get("plans").deepCopy());
            case "/register/user_register.mobileapp.php": return register(q);
            case "/mobileapp/search_user_record.mobileapp.php": return report(q);
            case "/oauth": return signInPage(q);
            case "/api/signin": return signIn(q);
            case "/admin_panel/admin/insert_token.php": return insertToken(q);
            // Unlike Google's Geocoding API, which refuses a request without a valid key and can
            // answer several matches, this endpoint ignores any key and answers at most one
            // result, taken from the gazetteer. That result carries only formatted_address and
            // geometry.location, with no address_components, place_id or types.
            case "/maps/api/geocode/json": {
                // Only the address parameter is read. A reverse lookup by latlng, which the real
                // endpoint serves, gets ZERO_RESULTS here: the empty text matches no place,
                // because word() finds neither a zip nor a city in it.
                JsonObject hit = geocode(q.getOrDefault("address", ""));
                JsonArray results = new JsonArray();
                if (hit != null) results.add(hit);
                return json("status", hit != null ? "OK" : "ZERO_RESULTS", "results", results);
            }
            default: return new Reply(404, "text/plain", "Not found: " + path);
        }
    }

    // ---- original API: one record a person, 10 a page, page 0-based, plus "total" ----

    private static JsonObject originalSearch(String path, Map<String, String> q) {
        q.replaceAll((k, v) -> "null".equals(v) ? "" : v); // screens send unset fields as "null"
        String[] words = words(q.get("name"));
        String state = stateCode(q.get("state")), field = path.substring(1, path.indexOf('.'));
        String value = q.getOrDefault(field, "").trim();
        List<JsonObject> hits = select(p -> {
            if (words.length == 0) return false;
            for (String w : words) if (!w.equalsIgnoreCase(str(p, "first")) && !w.equalsIgnoreCase(str(p, "last"))) return false;
            if (state != null && !state.equals(str(home(p), "state"))) return false;
            switch (field) {
                case "city": return value.equalsIgnoreCase(str(home(p), "city"));
                case "zip": return value.equals(str(home(p), "zip"));
                case "email": return contains(p.getAsJsonArray("emails"), e -> e.getAsString().equalsIgnoreCase(value));
                case "phone": return digits(value).equals(phone(p));
                default: return true;
            }
        });
        JsonObject out = new JsonObject();
        int page = number(q.get("page"), 0);
        for (int i = Math.max(0, page * 10); i < Math.min(hits.size(), page * 10 + 10); i++) {
            JsonObject p = hits.get(i), a = home(p), r = new JsonObject();
            JsonArray emails = p.getAsJsonArray("emails");
            r.addProperty("email", emails.size() == 0 ? "" : emails.get(0).getAsString());
            r.addProperty("fname", str(p, "first"));
            r.addProperty("lname", str(p, "last"));
            r.addProperty("phone", phone(p));
            r.addProperty("address", str(a, "street"));
            for (String k : new String[]{"city", "state", "zip"}) r.addProperty(k, str(a, k));
            for (String k : new String[]{"acqdate", "source", "type"}) r.addProperty(k, str(p, k));
            out.add(String.valueOf(i), r);
        }
        out.addProperty("total", String.valueOf(hits.size()));
        return out;
    }

    // ---- new API: the fields given narrow the search; page 1-based, per_page a page ----

    private static JsonObject newSearch(Map<String, String> q) {
        q.replaceAll((k, v) -> "null".equals(v) ? "" : v.trim());
        String[] n = words(q.get("f_name")); // the results screen sends the whole name here
        String first = n.length > 0 ? n[0] : "", middle = n.length > 2 ? n[1] : "", last = n.length > 1 ? n[n.length - 1] : "";
        String m = q.getOrDefault("m_name", "").isEmpty() ? middle : q.get("m_name");
        String l = q.getOrDefault("l_name", "").isEmpty() ? last : q.get("l_name");
        String state = stateCode(q.get("state")), email = q.getOrDefault("email", ""), akas = q.getOrDefault("akas", "");
        String address = q.getOrDefault("address", "").toLowerCase(), phone = digits(q.get("phone")), ssn = digits(q.get("ssn"));
        LocalDate dob = date(q.get("dob"));
        int[] ages = ageRange(q.get("age"));
        boolean any = !(first + m + l + email + address + akas + phone + ssn).isEmpty() || dob != null || ages != null;
        List<JsonObject> hits = select(p -> any
                && (first.isEmpty() || first.equalsIgnoreCase(str(p, "first")))
                && (m.isEmpty() || str(p, "middle").toLowerCase().startsWith(m.toLowerCase()))
                && (l.isEmpty() || l.equalsIgnoreCase(str(p, "last")))
                && (state == null || state.equals(str(home(p), "state")))
                && (dob == null || dob.equals(date(str(p, "dob"))))
                && (email.isEmpty() || contains(p.getAsJsonArray("emails"), e -> e.getAsString().equalsIgnoreCase(email)))
                && (address.isEmpty() || contains(p.getAsJsonArray("addresses"), a -> fullAddress(a.getAsJsonObject()).toLowerCase().contains(address)))
                && (akas.isEmpty() || contains(p.getAsJsonArray("akas"), a -> a.getAsString().equalsIgnoreCase(akas)))
                && (phone.isEmpty() || contains(p.getAsJsonArray("phoneNumbers"), x -> phone.equals(str(x.getAsJsonObject(), "phoneNumber"))))
                && (ssn.isEmpty() || ssn.equals(digits(str(p, "ssn"))))
                && (ages == null || (age(p) >= ages[0] && age(p) <= ages[1])));
        int perPage = Math.max(1, number(q.get("per_page"), 10)), page = Math.max(1, number(q.get("page"), 1));
        JsonArray persons = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(hits.size(), page * perPage); i++) persons.add(person(hits.get(i)));
        return json("persons", persons);
    }

    private static JsonObject person(JsonObject p) {
        JsonArray addresses = new JsonArray(), emails = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            addresses.add(json("city", str(a, "city"), "state", str(a, "state"), "zip", str(a, "zip"), "fullAddress", fullAddress(a),
                    "addressHash", String.format("%08x", fullAddress(a).toLowerCase().hashCode())));
        }
        for (JsonElement e : p.getAsJsonArray("emails")) emails.add(json("emailAddress", e.getAsString()));
        return json("tahoeId", str(p, "tahoeId"), "fullName", fullName(p), "age", age(p), "addresses", addresses,
                "emailAddresses", emails, "phoneNumbers", p.get("phoneNumbers").deepCopy(),
                "relativeSummeries", p.get("relativeSummeries").deepCopy());
    }

    // ---- members: they exist only by signing up, kept in memory ----

    private static synchronized JsonObject register(Map<String, String> q) {
        String name = q.getOrDefault("fullname", "").trim(), email = q.getOrDefault("email", "").trim();
        String password = q.getOrDefault("password", ""), planId = q.getOrDefault("plan_id", "");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) return json("msg", "Full name, email and password are required");
        if (!contains(data().getAsJsonArray("plans"), p -> planId.equals(str(p.getAsJsonObject(), "id")))) return json("msg", "Unknown plan");
        Map<String, String> m = MEMBERS.get(email.toLowerCase());
        boolean active = m != null && "0".equals(m.get("cancelled"));
        // InAppBilling sends one sign-up twice (form POST and GET): the repeat is the same success.
        if (active && !m.get("password").equals(password)) return json("msg", "This email is already registered");
        if (!active) {
            m = new LinkedHashMap<>();
            m.put("id", String.valueOf(++lastMemberId));
            MEMBERS.put(email.toLowerCase(), m);
        }
        m.put("fullname", name);
        m.put("email", email);
        for (String k : new String[]{"password", "plan_id", "stripe_id", "renewal_date", "chg_amt"}) m.put(k, q.getOrDefault(k, ""));
        m.put("cancelled", "0");
        return json("msg", "Registration successful, welcome " + name);
    }

    /** The active member with that email and password, or null. */
    private static synchronized Map<String, String> member(String email, String password) {
        Map<String, String> m = email == null ? null : MEMBERS.get(email.trim().toLowerCase());
        return m != null && "0".equals(m.get("cancelled")) && m.get("password").equals(password) ? m : null;
    }

    private static synchronized JsonObject login(Map<String, String> q) {
        Map<String, String> m = member(q.get("email"), q.get("password"));
        if (m == null) return json("staus", 0, "msg", "Invalid email or password");
        JsonObject o = json("staus", 1, "msg", "Welcome back, " + m.get("fullname"));
        for (String k : new String[]{"id", "email", "password", "fullname", "plan_id", "stripe_id", "chg_amt"}) o.addProperty(k, m.get(k));
        return o;
    }

    private static synchronized JsonObject forgot(Map<String, String> q) {
        Map<String, String> m = MEMBERS.get(q.getOrDefault("email", "").trim().toLowerCase());
        if (m == null || !"0".equals(m.get("cancelled"))) return json("staus", 0, "msg", "No member with this email");
        return json("staus", 1, "msg", "Password reset instructions sent to " + m.get("email"));
    }

    private static synchronized JsonObject changePassword(Map<String, String> q) {
        Map<String, String> m = member(q.get("email"), q.get("old_password"));
        String password = q.getOrDefault("new_password", "");
        if (m == null) return json("staus", 0, "msg", "Old password is incorrect");
        if (password.isEmpty()) return json("staus", 0, "msg", "New password can not be empty");
        m.put("password", password);
        return json("staus", 1, "msg", "Password changed");
    }

    /** Plain text: the app shows "<reply> SuccessFully"; a refusal comes with an error status. */
    private static synchronized Object cancel(Map<String, String> q) {
        Map<String, String> m = member(q.get("username"), q.get("password"));
        if (m == null || !"1".equals(q.get("cancel"))) return new Reply(401, "text/plain", "Invalid username or password");
        m.put("cancelled", "1");
        return "Membership of " + m.get("email") + " cancelled";
    }

    // ---- the report (Retrofit reads it, so refusals carry real error statuses) ----

    private static Object report(Map<String, String> q) {
        if (member(q.get("email"), q.get("password")) == null) return error(401, "Members only: sign in with an active membership");
        String id = q.getOrDefault("tahoeId", "");
        List<JsonObject> hits = select(p -> id.equals(str(p, "tahoeId")));
        if (hits.isEmpty()) return error(404, "No person with id " + id);
        JsonObject p = hits.get(0), r = new JsonObject();
        JsonObject src = p.has("report") ? p.getAsJsonObject("report") : new JsonObject();
        for (String k : REPORT_LISTS) if (src.has(k)) r.add(k, src.get(k).deepCopy()); // lists with nothing on file are left out
        JsonArray addresses = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("addresses")) {
            String zip = str(e.getAsJsonObject(), "zip");
            JsonArray neighbours = new JsonArray(); // the other people with an address in the same zip
            for (JsonObject o : select(o -> o != p)) {
                for (JsonElement b : o.getAsJsonArray("addresses")) {
                    if (zip.equals(str(b.getAsJsonObject(), "zip"))) {
                        neighbours.add(json("fullName", fullName(o), "fullAddress", fullAddress(b.getAsJsonObject())));
                    }
                }
            }
            addresses.add(json("fullAddress", fullAddress(e.getAsJsonObject()), "neighborSummaryRecords", neighbours));
        }
        r.add("addresses", addresses);
        JsonArray persons = new JsonArray();
        persons.add(r);
        return json("persons", persons);
    }

    // ---- member sign-in: the page issues a code in its redirect link; the API takes each code once ----

    private static Object signInPage(Map<String, String> q) {
        if (q.getOrDefault("client_id", "").isEmpty() || !"code".equals(q.get("response_type"))) {
            return new Reply(400, "text/html", "<html><body><p>Missing client_id or response_type=code</p></body></html>");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (StubServer.class) {
            CODES.add(code);
        }
        return new Reply(200, "text/html", "<html><body><h1>Member sign-in</h1>"
                + "<a id=\"signin\" href=\"http://www.google.com/?code=" + code + "\">Sign in</a></body></html>");
    }

    private static Object signIn(Map<String, String> q) {
        String code = q.getOrDefault("code", "");
        if (code.isEmpty()) return error(401, "Sign-in code missing");
        synchronized (StubServer.class) {
            if (!CODES.remove(code)) return error(401, "Sign-in code unknown or already used");
        }
        return json("session", "session-" + Integer.toHexString(code.hashCode()), "code", code);
    }

    private static synchronized JsonObject insertToken(Map<String, String> q) {
        String token = q.getOrDefault("device_token", "").trim();
        if (token.isEmpty()) return json("status", 0, "msg", "device_token missing");
        TOKENS.add(token);
        return json("status", 1, "msg", "Token stored");
    }

    // ---- geocoding from the gazetteer ----

    /**
     * The gazetteer place whose zip, or else whose city and state, the text names, as a geocoder
     * result {formatted_address, geometry.location.lat/lng}; null when none does.
     */
    static JsonObject geocode(String text) {
        JsonObject place = null, states = data().getAsJsonObject("states");
        for (int pass = 0; pass < 2 && place == null; pass++) {
            for (JsonElement e : data().getAsJsonArray("places")) {
                JsonObject pl = e.getAsJsonObject();
                String st = str(pl, "state");
                if (pass == 0 ? word(text, str(pl, "zip")) : word(text, str(pl, "city")) && (word(text, st) || word(text, str(states, st)))) {
                    place = pl;
                    break;
                }
            }
        }
        if (place == null) return null;
        String street = text, st = str(place, "state"); // the street is what is left of the text
        for (String w : new String[]{str(place, "zip"), str(place, "city"), str(states, st), st, "USA"}) {
            street = street.replaceAll("(?i)\\b" + Pattern.quote(w) + "\\b", " ");
        }
        street = street.replaceAll("[\\s,]+", " ").trim();
        return json("formatted_address", (street.isEmpty() ? "" : street + ", ") + str(place, "city") + ", " + st + " " + str(place, "zip") + ", USA",
                "geometry", json("location", json("lat", place.get("lat"), "lng", place.get("lng"))));
    }

    // ---- data and helpers ----

    /** The data file: a class-path resource when stubs/server is on the class path, else stubs/server/people.json under the working directory. */
    static synchronized JsonObject data() {
        if (data == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("/people.json")) {
                byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server/people.json"));
                data = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException("stub server: people.json not found", e);
            }
        }
        return data;
    }

    private static List<JsonObject> select(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("people")) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** The two-letter code of a state given as code or name; null (any state) for empty or unknown text such as a placeholder. */
    private static String stateCode(String s) {
        for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("states").entrySet()) {
            if (s != null && (e.getKey().equalsIgnoreCase(s.trim()) || e.getValue().getAsString().equalsIgnoreCase(s.trim()))) return e.getKey();
        }
        return null;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) q.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A JSON object from key, value pairs (String, Number or JsonElement values). */
    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], (String) v);
        }
        return o;
    }

    private static Reply error(int status, String error) {
        return new Reply(status, "application/json", GSON.toJson(json("error", error)));
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** The first address; an empty one for a person with none. */
    private static JsonObject home(JsonObject p) {
        JsonArray addresses = p.getAsJsonArray("addresses");
        return addresses.size() == 0 ? new JsonObject() : addresses.get(0).getAsJsonObject();
    }

    private static String fullName(JsonObject p) {
        return (str(p, "first") + " " + str(p, "middle") + " " + str(p, "last")).replaceAll(" +", " ").trim();
    }

    private static String fullAddress(JsonObject a) {
        return str(a, "street") + ", " + str(a, "city") + ", " + str(a, "state") + " " + str(a, "zip");
    }

    private static String phone(JsonObject p) {
        JsonArray phones = p.getAsJsonArray("phoneNumbers");
        return phones.size() == 0 ? "" : str(phones.get(0).getAsJsonObject(), "phoneNumber");
    }

    private static boolean contains(JsonArray a, Predicate<JsonElement> test) {
        if (a != null) for (JsonElement e : a) if (test.test(e)) return true;
        return false;
    }

    private static int age(JsonObject p) {
        LocalDate dob = date(str(p, "dob"));
        return dob == null ? 0 : Period.between(dob, LocalDate.now()).getYears();
    }

    /** A date given as M/d/yyyy (leading zeros allowed); null when there is none. */
    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("M/d/yyyy"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "30-40" or "30 - 40", "65+" (that age and up) or "35" (that age); null when no age is given. */
    private static int[] ageRange(String s) {
        List<Integer> n = new ArrayList<>();
        for (Matcher m = Pattern.compile("\\d+").matcher(s == null ? "" : s); m.find(); ) n.add(Integer.parseInt(m.group()));
        if (n.isEmpty()) return null;
        return new int[]{n.get(0), n.size() > 1 ? n.get(1) : s.contains("+") ? 200 : n.get(0)};
    }

    private static String[] words(String s) {
        return s == null || s.trim().isEmpty() ? new String[0] : s.trim().split("\\s+");
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static int number(String s, int dflt) {
        return s != null && s.trim().matches("-?\\d{1,9}") ? Integer.parseInt(s.trim()) : dflt;
    }

    private static boolean word(String text, String w) {
        return !w.isEmpty() && Pattern.compile("(?i)\\b" + Pattern.quote(w) + "\\b").matcher(text).find();
    }
}
