/*
 * Stand-in for the app's question-bank web service: the ASMX-style calls under api2.ApiUrls.BASE_URL
 * (".../WS_School_Student_Questions.asmx/<Method>", answered with JSON {"Code","Msg","Data"}), the Retrofit AccountApi
 * calls (Register, FindPwd, ChangeUserName, GetClassRoomList, GetAnswerState, GetDirectory, UnlockChapter) and the
 * static files their answers point at (/img, /media, /web, /app pages and the APK). Loopback only, on a free port.
 * GetImageCode answers with a PNG showing a new code, which Register then takes in place of an SMS code.
 * The content comes from data.json beside this file; what users send (accounts, SMS codes, attempts, wrong-question
 * books, collections, unlocked chapters, orders) is kept in memory and every answer is computed from both.
 * Payment orders are only created here: nothing on this side ever marks a payment as made.
 */
package com.kj2100.xhkjtk.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Tests and the start command: {@code StubServer s = StubServer.start();} (idempotent in a JVM, also across class
 * loaders: a second loader gets a handle on the running server), then {@code s.reset()}, {@code s.setDown(true)},
 * {@code s.setNewestVersion("3.1.0", true, "...")}, {@code s.put("Promotions", "[]")}, {@code s.smsCode(phone)}.
 * The handle drives the server through /__stub/ requests, which are answered even while it is "down".
 */
public final class StubServer {
    private static final String API_PATH = "/WS_School_Student_Questions.asmx/";
    private static final String RUNNING = "xhkjtk.stubBase";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer instance;

    private final String base;
    private volatile boolean down;
    private JsonObject data;
    private final Random random = new Random();
    private String msg; // the Msg of the call being answered
    // indexes over the data file
    private final Map<String, JsonObject> pools = new LinkedHashMap<>(), classes = new LinkedHashMap<>(),
            chapters = new LinkedHashMap<>(), sites = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> questions = new LinkedHashMap<>();
    // what users sent
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private String imageCode = ""; // the last image code served (GetImageCode); register takes it as the code
    private final List<Answer> answers = new ArrayList<>();
    private final List<Attempt> attempts = new ArrayList<>();
    private final Map<String, Set<Integer>> wrongBooks = new HashMap<>(), collections = new HashMap<>();
    private final Map<String, Set<String>> unlocked = new HashMap<>();
    private final Map<String, Integer> papersIssued = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();

    private record Answer(String user, int id, boolean done, boolean right, long time) {}

    /** key: the site id, or PaperID#TagNumber for the combination paper. */
    private record Attempt(String user, String mode, String key, String ec, Map<Integer, String> given) {}

    private record Reply(int status, String type, byte[] body) {}

    private static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    private StubServer(String base) {
        this.base = base;
    }

    public static synchronized StubServer start() {
        if (instance != null) return instance;
        String running = System.getProperty(RUNNING);
        if (running != null) {
            instance = new StubServer(running);
        } else {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                StubServer s = new StubServer("http://127.0.0.1:" + http.getAddress().getPort());
                s.load();
                http.createContext("/", s::handle);
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                System.setProperty(RUNNING, s.base);
                instance = s;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("xhkjtk.baseUrl", instance.apiUrl());
        // the JVM's proxy setting: the fixed hosts the code names (APK, agreement page) and the SDKs' own hosts reach
        // this server instead of the network (loopback addresses stay direct)
        String port = instance.base.substring(instance.base.lastIndexOf(':') + 1);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().apiUrl());
        Thread.currentThread().join();
    }

    /** "http://127.0.0.1:PORT", the base of the static files. */
    public String baseUrl() {
        return base;
    }

    /** The value of the "xhkjtk.baseUrl" setting. */
    public String apiUrl() {
        return base + API_PATH;
    }

    /** Reloads the data file and forgets everything users sent; answers again if it was down. */
    public void reset() {
        control("reset", "");
    }

    /** Down: every request is closed unanswered (the client sees an I/O failure) until set back. */
    public void setDown(boolean isDown) {
        control(isDown ? "down" : "up", "");
    }

    public void setNewestVersion(String version, boolean mandatory, String updateContent) {
        JsonObject v = obj("Newest", version, "MandatoryUpdate", mandatory ? "1" : "0", "Content", updateContent);
        put("Version", v.toString());
    }

    /** Replaces a top-level entry of the data (until the next reset), e.g. put("Promotions", "[]"). */
    public void put(String key, String json) {
        control("put?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8), json);
    }

    /** The code shown by the last image GetImageCode served, "" if none. */
    public String imageCode() {
        return control("image", "");
    }

    /** The last SMS code issued for a phone number, "" if none. */
    public String smsCode(String phone) {
        return control("sms?phone=" + URLEncoder.encode(phone, StandardCharsets.UTF_8), "");
    }

    /** The payment orders created since the last reset, as a JSON array (none is ever marked paid). */
    public String orders() {
        return control("orders", "");
    }

    private String control(String command, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/__stub/" + command).openConnection(Proxy.NO_PROXY);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI(); // absolute-form targets (proxy requests) give their path here as well
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Reply reply = respond(path, uri.getRawQuery(), new String(body, StandardCharsets.UTF_8));
            if (reply == null) return;
            ex.getResponseHeaders().set("Content-Type", reply.type());
            boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
            ex.sendResponseHeaders(reply.status(), head ? -1 : reply.body().length == 0 ? -1 : reply.body().length);
            if (!head) ex.getResponseBody().write(reply.body());
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private synchronized Reply respond(String path, String query, String body) {
        if (path.startsWith("/__stub/")) return text(control(path.substring(8), params(query, ""), body));
        if (down) return null;
        if (path.matches("/(img|media|web|app)/.+")) return file(path);
        if (path.toLowerCase(Locale.ROOT).endsWith("/getimagecode")) return new Reply(200, "image/png", codeImage());
        JsonObject reply;
        int status = 200;
        String method = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        try {
            Map<String, JsonElement> p = params(query, body);
            msg = "成功";
            JsonElement result = call(method, p);
            reply = result("0", msg, result);
            if (method.equals("getcourse_activity")) reply.addProperty("EnjoyDiscounts", s(pool(p), "EnjoyDiscounts"));
        } catch (Fail f) {
            status = f.status;
            reply = result(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
            reply = result("1", "参数错误：" + e, null);
        }
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(absolute(reply)).getBytes(StandardCharsets.UTF_8));
    }

    private String control(String command, Map<String, JsonElement> p, String body) {
        switch (command) {
            case "reset": load(); return "ok";
            case "down": down = true; return "ok";
            case "up": down = false; return "ok";
            case "put": data.add(str(p, "key"), JsonParser.parseString(body)); index(); return "ok";
            case "sms": return smsCodes.getOrDefault(str(p, "phone"), "");
            case "image": return imageCode;
            case "orders": return GSON.toJson(orders);
            default: return "unknown command " + command;
        }
    }

    /** Query, form-urlencoded and JSON bodies merged; a form value that is a JSON object is merged too. */
    private static Map<String, JsonElement> params(String query, String body) {
        Map<String, JsonElement> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String part : (query == null ? "" : query).split("&")) addPair(p, part);
        String b = body.trim();
        if (b.startsWith("{")) JsonParser.parseString(b).getAsJsonObject().entrySet().forEach(e -> p.put(e.getKey(), e.getValue()));
        else for (String part : b.split("&")) addPair(p, part);
        return p;
    }

    private static void addPair(Map<String, JsonElement> p, String part) {
        if (part.isEmpty()) return;
        int eq = part.indexOf('=');
        String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
        String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
        if (value.trim().startsWith("{")) {
            try {
                JsonParser.parseString(value).getAsJsonObject().entrySet().forEach(e -> p.put(e.getKey(), e.getValue()));
                return;
            } catch (RuntimeException notJson) {
                // a plain value after all
            }
        }
        p.put(key, new JsonPrimitive(value));
    }

    private static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private Reply file(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/app/xhkjtk.apk")) {
            byte[] apk = new byte[256 * 1024];
            for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
            return new Reply(200, "application/vnd.android.package-archive", apk);
        }
        if (path.startsWith("/img/") && name.endsWith(".png")) return new Reply(200, "image/png", png(name.hashCode(), name.startsWith("banner") ? 40 : 16));
        if (path.startsWith("/media/") && name.matches(".+\\.mp[34]")) {
            byte[] media = Arrays.copyOf(("placeholder " + name).getBytes(StandardCharsets.UTF_8), 4096);
            return new Reply(200, name.endsWith("3") ? "audio/mpeg" : "video/mp4", media);
        }
        JsonElement page = data.getAsJsonObject("Pages").get(path);
        if (page == null) return new Reply(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        String title = page.getAsJsonArray().get(0).getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + page.getAsJsonArray().get(1).getAsString() + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] png(int seed, int width) { // banners are wide, as the app's banner sizing expects
        BufferedImage image = new BufferedImage(width, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, seed ^ (x * 0x0f0f + y * 0x1000));
        return encode(image);
    }

    private static byte[] encode(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A new 4-digit image code, drawn as a PNG. */
    private byte[] codeImage() {
        imageCode = String.format("%04d", random.nextInt(10000));
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(java.awt.Color.BLUE);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 22));
        g.drawString(imageCode, 8, 23);
        g.dispose();
        return encode(image);
    }

    /** URLs in the data are written "/img/...": answer them as this server's absolute URLs. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("/(img|media|web|app)/.+"))
            return new JsonPrimitive(base + e.getAsString());
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(m -> o.add(m.getKey(), absolute(m.getValue())));
            return o;
        }
        return e;
    }

    // ---------------------------------------------------------------- data

    private void load() {
        try {
            data = JsonParser.parseString(readData()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        index();
        down = false;
        users.clear();
        smsCodes.clear();
        imageCode = "";
        answers.clear();
        attempts.clear();
        wrongBooks.clear();
        collections.clear();
        unlocked.clear();
        papersIssued.clear();
        orders.clear();
        for (JsonObject u : objs(data, "Users")) users.put(s(u, "UserID"), u.deepCopy());
    }

    private static String readData() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path rel = Paths.get("stubs/server/com/kj2100/xhkjtk/stub/data.json");
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            if (Files.exists(dir.resolve(rel))) return Files.readString(dir.resolve(rel));
        }
        throw new FileNotFoundException(rel.toString());
    }

    /** Indexes pools, exam classes, chapters, sites and questions, noting each one's parents ("_qp", "_ec", ...). */
    private void index() {
        pools.clear();
        classes.clear();
        chapters.clear();
        sites.clear();
        questions.clear();
        for (JsonObject qp : objs(data, "Pools")) {
            pools.put(s(qp, "QPID"), qp);
            for (JsonObject ec : objs(qp, "Classes")) {
                ec.addProperty("_qp", s(qp, "QPID"));
                classes.put(s(ec, "EcIDs"), ec);
                for (JsonObject ch : objs(ec, "Chapters")) {
                    ch.addProperty("_ec", s(ec, "EcIDs"));
                    chapters.put(s(ch, "ChapterID"), ch);
                    for (JsonObject site : objs(ch, "Sites")) {
                        site.addProperty("_ch", s(ch, "ChapterID"));
                        site.addProperty("_ec", s(ec, "EcIDs"));
                        sites.put(s(site, "Directory_SitesID"), site);
                        for (JsonObject q : objs(site, "Questions")) {
                            q.addProperty("_site", s(site, "Directory_SitesID"));
                            questions.put(q.get("ID").getAsInt(), q);
                        }
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- calls

    private JsonElement call(String method, Map<String, JsonElement> p) {
        String user = str(p, "UserID");
        switch (method) {
            case "isupdateversionandroid": return checkVersion(str(p, "VersionCode"));
            case "getuserphonecode": return issueCode(str(p, "PhoneNumber"));
            case "userlogin": return login(str(p, "PRM1"), str(p, "PRM2"));
            case "userloginbyphone": return loginByCode(str(p, "PhoneNumber"), str(p, "PhoneCode"));
            case "register": return register(str(p, "PhoneNumber"), str(p, "PhoneCode"), str(p, "UserPassWord"));
            case "findpwd": return findPassword(str(p, "PhoneNumber"), str(p, "PhoneCode"), str(p, "NewPassWord"));
            case "changeusername": return changeUserName(user, str(p, "UserName"));
            case "updatestudent_userpassword": return changePassword(user, str(p, "OldPassWord"), str(p, "NewPassWord"));
            case "question_pool_type_list": return poolList();
            case "examclass_type_list": return classList(pool(p));
            case "getdirectory": return directory(user, examClass(p));
            case "getanswerstate": return answerState(user, pools.get(str(p, "QPID")));
            case "unlockchapter": return unlock(user, str(p, "ChapterID"));
            case "user_question_directory_sites_paper_exametest": return practice(user, site(p), null);
            case "user_wrongquestion_directory_sites_paper_exametest": return practice(user, site(p), wrongBooks);
            case "userreviewthecollectionquestiondirectory_sites_exametest": return practice(user, site(p), collections);
            case "saveuserexamrecordsdata": return submit(user, "site", p);
            case "saveuserexamrecordswrongdata": return submit(user, "wrong", p);
            case "saveuserreviewthecollectionquestionexamrecordsdataapi": return submit(user, "collect", p);
            case "saveuserpaperexamrecordsdata": return submit(user, "paper", p);
            case "getdirectory_sitesidallanalytical": return analysis(user, str(p, "Directory_SitesID"), false, "site");
            case "getdirectory_sitesidwronganalytical": return analysis(user, str(p, "Directory_SitesID"), true, "site", "wrong");
            case "getdirectory_sitesidwrongallanalytical": return analysis(user, str(p, "Directory_SitesID"), false, "wrong");
            case "getreviewthecollectionquestionallanalytical": return analysis(user, str(p, "Directory_SitesID"), false, "collect");
            case "reviewthecollectionquestionwrongallanalytical": return analysis(user, str(p, "Directory_SitesID"), true, "collect");
            case "answeranalytical": return analysis(user, paperKey(p), false, "paper");
            case "getwrongansweranalytical": return analysis(user, paperKey(p), true, "paper");
            case "user_testcollectionquestionsuser_question_answer_type": return toggleCollection(user, str(p, "SubjectID"));
            case "userreviewthewrongquestiondirectory_sites": return reviewTree(user, examClass(p), wrongBooks);
            case "userreviewthecollectionquestiondirectory_sites": return reviewTree(user, examClass(p), collections);
            case "combination_test_papers": return paper(user, examClass(p));
            case "usermaster_advanced_test": return mastery(user, examClass(p), str(p, "Current"));
            case "getclassroomlist": return classRooms(pool(p));
            case "getstudentcoursechapter": return courseChapters(str(p, "CourseID"), str(p, "TeacherID"));
            case "getcourse_lessonlist": return microLesson(str(p, "Lesson_Is"), str(p, "Lesson_IDs"));
            case "gettipcoursemessage": return data.getAsJsonArray("Promotions").deepCopy();
            case "getcourse_activity": return pool(p).getAsJsonArray("Packages").deepCopy();
            case "weixinpaysendmessage": return order(user, "wx", p);
            case "zfbpaysendmessage": return order(user, "zfb", p);
            default: throw new Fail(404, "1", "没有此接口：" + method);
        }
    }

    private JsonElement checkVersion(String appVersion) {
        JsonObject v = data.getAsJsonObject("Version");
        if (compareVersions(s(v, "Newest"), appVersion) <= 0) throw new Fail(404, "1", "已是最新版本");
        return obj("MandatoryUpdate", s(v, "MandatoryUpdate"), "updateContent", s(v, "Content"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(i < x.length ? x[i] : "0"), number(i < y.length ? y[i] : "0"));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---- accounts

    private JsonElement issueCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(200, "1005", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return new JsonPrimitive(code);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new Fail(200, "1004", "验证码错误");
    }

    private JsonObject userByAccount(String account) {
        return users.values().stream().filter(u -> !account.isEmpty()
                && (account.equals(s(u, "UserName")) || account.equals(s(u, "Mobile")))).findFirst().orElse(null);
    }

    private JsonObject userBean(JsonObject u) {
        return obj("UserID", s(u, "UserID"), "UserName", s(u, "UserName"), "UserRealName", s(u, "UserRealName"),
                "Mobile", s(u, "Mobile"), "IsUpdateUserName", s(u, "IsUpdateUserName"));
    }

    private JsonElement login(String account, String password) {
        JsonObject u = userByAccount(account);
        if (u == null) throw new Fail(200, "1002", "账号不存在");
        if (!password.equals(s(u, "PassWord"))) throw new Fail(200, "1003", "密码错误");
        return userBean(u);
    }

    private JsonElement loginByCode(String phone, String code) {
        JsonObject u = userByAccount(phone);
        if (u == null || !phone.equals(s(u, "Mobile"))) throw new Fail(200, "1002", "该手机号未注册");
        checkCode(phone, code);
        return userBean(u);
    }

    private JsonElement register(String phone, String code, String password) {
        if (userByAccount(phone) != null) throw new Fail(200, "1031", "此手机号已注册，可直接登录");
        if (imageCode.isEmpty() || !code.equals(imageCode)) checkCode(phone, code); // the old screen sends the image code

        if (password.isEmpty()) throw new Fail(200, "1006", "请输入密码");
        String id = String.valueOf(20001 + users.size());
        users.put(id, obj("UserID", id, "UserName", phone, "UserRealName", "", "Mobile", phone, "PassWord", password,
                "IsUpdateUserName", "1"));
        return new JsonPrimitive(id);
    }

    private JsonElement findPassword(String phone, String code, String password) {
        JsonObject u = userByAccount(phone);
        if (u == null || !phone.equals(s(u, "Mobile"))) throw new Fail(200, "1002", "该手机号未注册");
        checkCode(phone, code);
        if (password.isEmpty()) throw new Fail(200, "1006", "请输入新密码");
        u.addProperty("PassWord", password);
        return new JsonPrimitive("密码已重置");
    }

    private JsonElement changeUserName(String user, String name) {
        JsonObject u = users.get(user);
        if (u == null) throw new Fail(200, "1002", "请先登录");
        if (!"1".equals(s(u, "IsUpdateUserName"))) throw new Fail(200, "1007", "用户名只能修改一次");
        JsonObject other = userByAccount(name);
        if (name.isEmpty() || other != null && other != u) throw new Fail(200, "1008", "该用户名已被使用");
        u.addProperty("UserName", name);
        u.addProperty("IsUpdateUserName", "0");
        return new JsonPrimitive(name);
    }

    private JsonElement changePassword(String user, String oldPassword, String newPassword) {
        JsonObject u = users.get(user);
        if (u == null || !oldPassword.equals(s(u, "PassWord"))) throw new Fail(400, "1", "原密码错误");
        if (newPassword.isEmpty()) throw new Fail(400, "1", "请输入新密码");
        u.addProperty("PassWord", newPassword);
        return new JsonPrimitive("密码修改成功");
    }

    // ---- pools, directory, stats

    private JsonObject pool(Map<String, JsonElement> p) {
        JsonObject qp = pools.get(str(p, "QPID"));
        if (qp == null) throw new Fail(404, "1", "题库不存在");
        return qp;
    }

    private JsonObject examClass(Map<String, JsonElement> p) {
        JsonObject ec = classes.get(str(p, "ExamClassID"));
        if (ec == null) throw new Fail(404, "1", "考试类别不存在");
        return ec;
    }

    private JsonObject site(Map<String, JsonElement> p) {
        JsonObject site = sites.get(str(p, "Directory_SitesID"));
        if (site == null) throw new Fail(404, "1", "考点不存在");
        return site;
    }

    private JsonElement poolList() {
        JsonArray a = new JsonArray();
        pools.values().forEach(qp -> a.add(obj("QPID", s(qp, "QPID"), "QPName", s(qp, "QPName"), "QPState", "1")));
        return a;
    }

    private JsonElement classList(JsonObject qp) {
        JsonArray a = new JsonArray();
        for (JsonObject ec : objs(qp, "Classes")) a.add(obj("EcIDs", s(ec, "EcIDs"), "EcName", s(ec, "EcName"), "EcState", "1"));
        return a;
    }

    /** Question ids of a site, exam class ("ec") or pool ("qp"), in data order. */
    private Set<Integer> ids(String level, String id) {
        Set<Integer> found = new LinkedHashSet<>();
        questions.forEach((qid, q) -> {
            JsonObject site = sites.get(s(q, "_site"));
            String owner = switch (level) {
                case "site" -> s(site, "Directory_SitesID");
                case "ec" -> s(site, "_ec");
                default -> s(classes.get(s(site, "_ec")), "_qp");
            };
            if (owner.equals(id)) found.add(qid);
        });
        return found;
    }

    /** {answered, right, distinct questions answered} of a user over the given questions since a time. */
    private int[] stats(String user, Set<Integer> ids, long since) {
        int done = 0, right = 0;
        Set<Integer> distinct = new HashSet<>();
        for (Answer a : answers) {
            if (!a.user().equals(user) || !ids.contains(a.id()) || !a.done() || a.time() < since) continue;
            done++;
            if (a.right()) right++;
            distinct.add(a.id());
        }
        return new int[]{done, right, distinct.size()};
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0%" : part * 100 / whole + "%";
    }

    private static long weekStart() {
        return LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private JsonElement directory(String user, JsonObject ec) {
        String ecId = s(ec, "EcIDs");
        JsonObject qp = pools.get(s(ec, "_qp"));
        Set<Integer> ids = ids("ec", ecId);
        int[] all = stats(user, ids, 0);
        Attempt last = null;
        for (Attempt a : attempts) if (a.user().equals(user) && a.mode().equals("site") && a.ec().equals(ecId)) last = a;
        JsonObject lastSite = last == null ? null : sites.get(last.key());
        List<String> courseIds = new ArrayList<>(), teacherIds = new ArrayList<>();
        for (JsonObject c : objs(qp, "ClassRooms")) {
            if (!ecId.equals(s(c, "CourseClassRoomExamClassID"))) continue;
            courseIds.add(s(c, "CourseClassRoomID"));
            teacherIds.add(s(c, "CourseClassRoomTeacherID"));
        }
        JsonArray banners = new JsonArray();
        for (JsonObject b : objs(data, "Banners")) {
            JsonObject banner = b.deepCopy();
            banner.addProperty("EIDs", ecId);
            banner.addProperty("IMGIS", "1");
            banners.add(banner);
        }
        JsonArray chapterList = new JsonArray();
        for (JsonObject ch : objs(ec, "Chapters")) {
            boolean locked = "1".equals(s(ch, "Key")) && !unlocked.getOrDefault(user, Set.of()).contains(s(ch, "ChapterID"));
            JsonArray siteList = new JsonArray();
            for (JsonObject site : objs(ch, "Sites")) {
                int[] ss = stats(user, ids("site", s(site, "Directory_SitesID")), 0);
                siteList.add(obj("Directory_SitesID", s(site, "Directory_SitesID"), "Directory_SitesName", s(site, "Directory_SitesName"),
                        "Directory_SitesCorrectRate", percent(ss[1], ss[0]), "Directory_SitesTestFrequency", s(site, "Stars")));
            }
            chapterList.add(obj("ChapterID", s(ch, "ChapterID"), "ChapterName", s(ch, "ChapterName"),
                    "ChapterIsTheyKeyChapters", locked ? "1" : "0", "ChapterState", "1",
                    "Directory_SitesCount", String.valueOf(siteList.size()), "Directory_Sites_List", siteList));
        }
        LocalDate exam = MonthDay.parse("--" + s(qp, "ExamDate")).atYear(LocalDate.now().getYear()); // the next one
        long days = ChronoUnit.DAYS.between(LocalDate.now(), exam.isBefore(LocalDate.now()) ? exam.plusYears(1) : exam);
        return obj("LastPracticeChapterID", lastSite == null ? "" : s(lastSite, "_ch"),
                "LastPracticeDirectory_SitesName", lastSite == null ? "" : s(lastSite, "Directory_SitesName"),
                "LastPracticeTCID", lastSite == null ? "" : last.key(), "LastPracticeTagNumber", last == null ? "" : "0",
                "LastPracticeExamClassID", last == null ? "" : ecId,
                "ThisWeekTheProblemCounts", String.valueOf(stats(user, ids, weekStart())[0]),
                "DistanceExaminationDays", String.valueOf(days), "ProgressAnswer", percent(all[2], ids.size()),
                "EvaluationScore", String.valueOf(all[0] == 0 ? 0 : all[1] * 100 / all[0]), "FullMarks", "100",
                "CourseIDs", String.join(",", courseIds), "TeacherIDs", String.join(",", teacherIds),
                "IMGServerURL", banners, "Question_Directory_Sites_Chapter_list", chapterList);
    }

    private JsonElement answerState(String user, JsonObject qp) {
        Set<Integer> ids = qp == null ? questions.keySet() : ids("qp", s(qp, "QPID"));
        int[] all = stats(user, ids, 0);
        return obj("UserQuestionChapterExameTestQuantity", String.valueOf(all[0]),
                "ThisWeekTheProblemCounts", String.valueOf(stats(user, ids, weekStart())[0]),
                "EvaluationScore", String.valueOf(all[0] == 0 ? 0 : all[1] * 100 / all[0]));
    }

    private JsonElement unlock(String user, String chapterId) {
        if (!chapters.containsKey(chapterId)) throw new Fail(200, "1", "章节不存在");
        unlocked.computeIfAbsent(user, k -> new HashSet<>()).add(chapterId);
        return new JsonPrimitive("解锁成功");
    }

    // ---- questions

    private boolean collected(String user, int id) {
        return collections.getOrDefault(user, Set.of()).contains(id);
    }

    private JsonArray options(JsonObject q) {
        JsonArray a = new JsonArray();
        JsonArray opts = q.has("Options") ? q.getAsJsonArray("Options") : new JsonArray();
        for (int i = 0; i < opts.size(); i++) a.add(obj("OptionsName", String.valueOf((char) ('A' + i)), "OptionsValue", opts.get(i).getAsString()));
        return a;
    }

    private JsonObject question(String user, JsonObject q) {
        JsonObject site = sites.get(s(q, "_site"));
        int id = q.get("ID").getAsInt();
        return obj("SubjectID", id, "SubjectTitle", s(q, "Title"), "WhetherCollection", collected(user, id) ? "1" : "0",
                "Directory_SitesID", s(site, "Directory_SitesID"), "ChapterID", s(site, "_ch"), "TopicType", s(q, "Type"),
                "ExameClassID", s(site, "_ec"), "OptionSelectionList", options(q));
    }

    /** Questions grouped by type, then by shared material (BigSujectTitle), in first-seen order. */
    private JsonArray byType(List<JsonObject> qs, String outerKey, String innerKey, String countKey, Function<JsonObject, JsonObject> item) {
        Map<String, Map<String, JsonArray>> types = new LinkedHashMap<>();
        for (JsonObject q : qs)
            types.computeIfAbsent(s(q, "Type"), t -> new LinkedHashMap<>()) // one entry per material, else per question
                    .computeIfAbsent(s(q, "Material").isEmpty() ? "#" + s(q, "ID") : s(q, "Material"), m -> new JsonArray()).add(item.apply(q));
        JsonArray out = new JsonArray();
        types.forEach((type, groups) -> {
            JsonArray list = new JsonArray();
            int n = 0;
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                list.add(obj("BigSujectTitle", g.getKey().startsWith("#") ? "" : g.getKey(), innerKey, g.getValue()));
                n += g.getValue().size();
            }
            out.add(obj("TopicType", type, countKey, String.valueOf(n), outerKey, list));
        });
        return out;
    }

    private List<JsonObject> select(Set<Integer> ids) {
        List<JsonObject> list = new ArrayList<>();
        questions.forEach((id, q) -> { if (ids.contains(id)) list.add(q); });
        return list;
    }

    private JsonElement practice(String user, JsonObject site, Map<String, Set<Integer>> book) {
        Set<Integer> ids = ids("site", s(site, "Directory_SitesID"));
        if (book != null) ids.retainAll(book.getOrDefault(user, Set.of()));
        return byType(select(ids), "QuestionsList", "BigQuestionsList", "QuestionsCount", q -> question(user, q));
    }

    private JsonElement paper(String user, JsonObject ec) {
        String ecId = s(ec, "EcIDs");
        int tag = papersIssued.merge(user + "#" + ecId, 1, Integer::sum);
        List<JsonObject> qs = select(ids("ec", ecId));
        JsonArray types = byType(qs, "QuestionsList", "BigQuestionsList", "QuestionsCount", q -> question(user, q));
        for (JsonElement t : types) {
            int n = Integer.parseInt(s(t.getAsJsonObject(), "QuestionsCount")), score = score(s(t.getAsJsonObject(), "TopicType"));
            t.getAsJsonObject().addProperty("TopicIntroduction", "本类题共" + n + "题，每题" + score + "分，共" + n * score + "分。");
        }
        return obj("PaperID", "9" + ecId, "TagNumber", String.valueOf(tag), "TestTime", s(data.getAsJsonObject("Paper"), "TestTime"),
                "QuestionsCount", String.valueOf(qs.size()), "PaperQuestionList", types);
    }

    private int score(String type) {
        JsonElement sc = data.getAsJsonObject("Paper").getAsJsonObject("Scores").get(type);
        return sc == null ? 0 : sc.getAsInt();
    }

    private static boolean choice(String type) {
        return type.contains("选择") || type.contains("不定项") || type.contains("判断");
    }

    private static String letters(String s) {
        char[] c = s.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** Choice: the same letters as the right answer. Free text: every key phrase present (else the whole answer). */
    private static boolean right(JsonObject q, String given) {
        if (given.isEmpty()) return false;
        if (choice(s(q, "Type"))) return letters(given).equals(s(q, "Answer"));
        String text = given.replaceAll("\\s", "");
        if (!q.has("Keys")) return text.equals(s(q, "Answer").replaceAll("\\s", ""));
        for (JsonElement k : q.getAsJsonArray("Keys")) if (!text.contains(k.getAsString())) return false;
        return true;
    }

    private static String paperKey(Map<String, JsonElement> p) {
        return str(p, "PaperID") + "#" + str(p, "TagNumber");
    }

    /** Grades an attempt: the site's (paper's, book's) questions plus those sent; one not sent counts as unanswered. */
    private JsonElement submit(String user, String mode, Map<String, JsonElement> p) {
        boolean paper = mode.equals("paper");
        JsonObject site = paper ? null : site(p);
        String ecId = paper ? s(examClass(p), "EcIDs") : s(site, "_ec");
        Map<Integer, String> sent = new HashMap<>();
        JsonElement results = p.get("AnswerResults");
        if (results != null && results.isJsonArray()) {
            for (JsonElement e : results.getAsJsonArray()) {
                JsonObject a = (JsonObject) e;
                int id = number(s(a, "QuestionID"));
                if (questions.containsKey(id)) sent.put(id, s(a, "SubmitOptions").trim());
            }
        }
        Set<Integer> ids = paper ? ids("ec", ecId) : ids("site", s(site, "Directory_SitesID"));
        if (!paper && !mode.equals("site")) ids.retainAll(mode.equals("wrong") ? book(wrongBooks, user) : book(collections, user));
        ids.addAll(sent.keySet());
        if (ids.isEmpty()) throw new Fail(400, "1", "没有可提交的题目");
        long now = System.currentTimeMillis();
        Map<Integer, String> given = new LinkedHashMap<>();
        int right = 0, wrong = 0, none = 0, total = 0;
        for (JsonObject q : select(ids)) {
            int id = q.get("ID").getAsInt();
            String answer = sent.getOrDefault(id, "");
            boolean ok = right(q, answer);
            given.put(id, answer);
            answers.add(new Answer(user, id, !answer.isEmpty(), ok, now));
            if (answer.isEmpty()) none++;
            else if (ok) right++;
            else wrong++;
            if (ok) total += score(s(q, "Type"));
            if (!answer.isEmpty() && !ok) book(wrongBooks, user).add(id);
            if (ok && mode.equals("wrong")) book(wrongBooks, user).remove(id);
        }
        Attempt attempt = new Attempt(user, mode, paper ? paperKey(p) : s(site, "Directory_SitesID"), ecId, given);
        attempts.add(attempt);
        int seconds = number(str(p, "KSSC"));
        JsonObject report = analysisOf(user, attempt, false);
        int[] station = new int[2];
        for (Answer a : answers) if (given.containsKey(a.id()) && a.done()) { station[0]++; if (a.right()) station[1]++; }
        report.addProperty("AnswerQuestionsRightCounts", String.valueOf(right));
        report.addProperty("AnswerQuestionsWrongCounts", String.valueOf(wrong));
        report.addProperty("AnswerQuestionsNoDoCounts", String.valueOf(none));
        report.addProperty("AnswerQuestionCorrectRate", percent(right, given.size()));
        report.addProperty("AnswerUserTotalStationCorrectRate", percent(station[1], station[0]));
        report.addProperty("AnswerKSSC", seconds / 60 + "分" + seconds % 60 + "秒");
        report.addProperty("AnswerAnalyTicalScores", paper ? String.valueOf(total) : "");
        report.addProperty("AnswerAnalyticalTitle", paper ? s(classes.get(ecId), "EcName") + " 组卷模考" : s(site, "Directory_SitesName"));
        JsonArray lessons = new JsonArray();
        for (int lessonId : lessonIds(given.keySet())) {
            JsonObject w = weike(lessonId);
            lessons.add(obj("TestCenter_Course_Lesson_Name", s(w, "L_Name"), "TestCenter_Course_Lesson_Min", s(w, "Min"),
                    "TestCenter_Course_Lesson_FreeMoney", s(w, "FreeMoney"), "TestCenter_Course_lesson_MP4", s(w, "Video_Path"),
                    "TestCenter_Course_Lesson_MP3", s(w, "Auto_Path"), "TestCenter_Course_Lesson_Html", s(w, "LectureNotes"),
                    "TestCenter_Course_Lesson_Is", s(w, "Is"), "TestCenter_Course_Lesson_IDs", s(w, "L_ID")));
        }
        report.add("AnswerAnalyticalTestCenter_Course_LessonList", lessons);
        return report;
    }

    private static Set<Integer> book(Map<String, Set<Integer>> books, String user) {
        return books.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private Set<Integer> lessonIds(Set<Integer> ids) {
        Set<Integer> lessons = new LinkedHashSet<>();
        for (int id : ids) if (questions.get(id).has("Weike")) questions.get(id).getAsJsonArray("Weike").forEach(w -> lessons.add(w.getAsInt()));
        return lessons;
    }

    private JsonElement analysis(String user, String key, boolean wrongOnly, String... modes) {
        Attempt last = null;
        for (Attempt a : attempts)
            if (a.user().equals(user) && a.key().equals(key) && Arrays.asList(modes).contains(a.mode())) last = a;
        if (last == null) throw new Fail(404, "1", "暂无答题记录");
        return analysisOf(user, last, wrongOnly);
    }

    /** The user's answers of an attempt beside the right ones, each question's rate over all users, collect flags. */
    private JsonObject analysisOf(String user, Attempt attempt, boolean wrongOnly) {
        Map<Integer, String> state = new HashMap<>(); // IsCorrect: "1" right, "0" wrong, "2" unanswered
        List<JsonObject> qs = new ArrayList<>();
        int yes = 0, none = 0;
        for (Map.Entry<Integer, String> e : attempt.given().entrySet()) {
            JsonObject q = questions.get(e.getKey());
            String st = e.getValue().isEmpty() ? "2" : right(q, e.getValue()) ? "1" : "0";
            state.put(e.getKey(), st);
            if (wrongOnly && st.equals("1")) continue;
            qs.add(q);
            if (st.equals("1")) yes++;
            if (st.equals("2")) none++;
        }
        JsonArray types = byType(qs, "AnserAnalyticalSelectionProblemList", "AnserAnalyticalQuestionsList", "TopicCounts", q -> {
            int id = q.get("ID").getAsInt();
            int done = 0, right = 0;
            for (Answer a : answers) if (a.id() == id && a.done()) { done++; if (a.right()) right++; }
            JsonArray lessons = new JsonArray();
            for (int lessonId : lessonIds(Set.of(id)))
                lessons.add(obj("TestCenter_Course_Lesson_Name", s(weike(lessonId), "L_Name"), "TestCenter_Course_Lesson_Is",
                        s(weike(lessonId), "Is"), "TestCenter_Course_Lesson_IDs", String.valueOf(lessonId)));
            return obj("SubjectID", id, "SubjectTitle", s(q, "Title"), "TopicType", s(q, "Type"), "AnswerAnalysis", s(q, "Analysis"),
                    "CorrectRate", percent(right, done), "YouAnswer", attempt.given().get(id), "RightAnswer", s(q, "Answer"),
                    "IsCorrect", state.get(id), "AnswerNumber", String.valueOf(done),
                    "WhetherCollection", collected(user, id) ? "1" : "0", "OptionSelectionList", options(q),
                    "AnswerAnalyticalTestCenter_Course_LessonList", lessons);
        });
        return obj("AnswerQuestionsCounts", String.valueOf(qs.size()), "AnswerQuestionsNoDoCounts", String.valueOf(none),
                "AnswerQuestionsYesCoursts", String.valueOf(yes), "AnswerAnalyticalToPicTypeList", types);
    }

    private JsonElement toggleCollection(String user, String subjectId) {
        int id = number(subjectId);
        if (!questions.containsKey(id)) throw new Fail(404, "1", "题目不存在");
        Set<Integer> set = book(collections, user);
        boolean now = set.add(id) || !set.remove(id);
        msg = now ? "收藏成功" : "取消成功";
        return new JsonPrimitive(now ? "1" : "0");
    }

    /** Chapters and sites of an exam class that hold questions of the user's wrong-question book or collection. */
    private JsonElement reviewTree(String user, JsonObject ec, Map<String, Set<Integer>> books) {
        Set<Integer> book = books.getOrDefault(user, Set.of());
        JsonArray chapterList = new JsonArray();
        int total = 0;
        for (JsonObject ch : objs(ec, "Chapters")) {
            JsonArray siteList = new JsonArray();
            int inChapter = 0;
            for (JsonObject site : objs(ch, "Sites")) {
                Set<Integer> ids = ids("site", s(site, "Directory_SitesID"));
                ids.retainAll(book);
                if (ids.isEmpty()) continue;
                inChapter += ids.size();
                siteList.add(obj("Directory_SitesID", s(site, "Directory_SitesID"), "Directory_SitesName", s(site, "Directory_SitesName"),
                        "Directory_SitesTestFrequency", s(site, "Stars"), "WrongDirectory_SitesCorrectRateQuestionCount", String.valueOf(ids.size())));
            }
            if (inChapter == 0) continue;
            total += inChapter;
            chapterList.add(obj("ChapterID", s(ch, "ChapterID"), "ChapterName", s(ch, "ChapterName"), "ChapterState", "1",
                    "WrongChapterQuestionCount", String.valueOf(inChapter), "ReviewTheWrongQuestionDirectory_SitesList", siteList));
        }
        return obj("WrongQuestionCount", String.valueOf(total), "ReviewTheWrongQuestionDirectory_Sites_ChapterList", chapterList);
    }

    /** Level i (of the data's "Levels") holds the exam class's sites with more than i stars. */
    private JsonElement mastery(String user, JsonObject ec, String current) {
        JsonArray levels = data.getAsJsonArray("Levels"), tests = new JsonArray(), list = new JsonArray();
        int index = Math.min(number(current), levels.size() - 1);
        for (int i = 0; i < levels.size(); i++) tests.add(obj("Master_TestName", levels.get(i).getAsString(), "Master_OrderID", String.valueOf(i + 1)));
        for (JsonObject site : sites.values()) {
            if (!s(site, "_ec").equals(s(ec, "EcIDs")) || number(s(site, "Stars")) <= index) continue;
            int[] ss = stats(user, ids("site", s(site, "Directory_SitesID")), 0);
            list.add(obj("Directory_SitesName", s(site, "Directory_SitesName"), "Directory_SitesID", s(site, "Directory_SitesID"),
                    "Directory_SitesTestFrequency", s(site, "Stars"), "Driectory_Sites_CorrectRate", ss[0] == 0 ? "" : percent(ss[1], ss[0]),
                    "Directory_WhetherExercise", ss[0] == 0 ? "0" : "1"));
        }
        return obj("Current_Mastery", String.valueOf(index), "MasterTestList", tests, "Directory_Sites_Master_TestList", list);
    }

    // ---- courses, micro-lessons, orders

    private JsonElement classRooms(JsonObject qp) {
        JsonArray a = new JsonArray();
        for (JsonObject c : objs(qp, "ClassRooms")) {
            a.add(obj("CourseClassRoomID", s(c, "CourseClassRoomID"), "CourseClassRoomExamClassID", s(c, "CourseClassRoomExamClassID"),
                    "CourseClassRoomTeacherID", s(c, "CourseClassRoomTeacherID"), "CourseClassRoomTeacherPicUrl", s(c, "CourseClassRoomTeacherPicUrl"),
                    "CourseClassRoomTeacherPicOrder", s(c, "CourseClassRoomTeacherPicOrder")));
        }
        return a;
    }

    private JsonElement courseChapters(String courseId, String teacherId) {
        for (JsonObject qp : pools.values()) {
            for (JsonObject c : objs(qp, "ClassRooms")) {
                if (!courseId.equals(s(c, "CourseClassRoomID")) || !teacherId.isEmpty() && !teacherId.equals(s(c, "CourseClassRoomTeacherID"))) continue;
                JsonArray a = new JsonArray();
                a.add(obj("ActivityCourseName", s(c, "ActivityCourseName"), "ShiftClassName", s(c, "ShiftClassName"),
                        "TeacherName", s(c, "TeacherName"), "StudentCourse_ChapterCodeObjectlist", c.getAsJsonArray("Lessons").deepCopy()));
                return a;
            }
        }
        for (JsonObject qp : pools.values()) // a course on sale with no classroom has no chapters yet: an empty list
            for (JsonObject pk : objs(qp, "Packages"))
                for (JsonObject c : objs(pk, "Course_IntroductionList")) if (courseId.equals(s(c, "ActivityID"))) return new JsonArray();
        throw new Fail(404, "1", "课程不存在");
    }

    private JsonObject weike(int id) {
        for (JsonObject w : objs(data, "Weike")) if (w.get("L_ID").getAsInt() == id) return w;
        return null;
    }

    private JsonElement microLesson(String is, String id) {
        JsonObject w = weike(number(id));
        if (w == null) throw new Fail(404, "1", "微课不存在");
        JsonArray a = new JsonArray();
        if (is.equals(s(w, "Is"))) a.add(w.deepCopy()); // asked as another kind of lesson, it is not listed
        return a;
    }

    /** Creates an order from what was sent; WeChat gets its PayReq fields, Alipay an order string. Never paid here. */
    private JsonElement order(String user, String channel, Map<String, JsonElement> p) {
        String names = str(p, "ProductNames"), amount = str(p, "Amount"), courseIds = str(p, "CourseIDs");
        if (names.isEmpty() || courseIds.isEmpty() || !amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0)
            throw new Fail(400, "1", "订单信息不完整");
        JsonObject pay = data.getAsJsonObject("Pay");
        String tradeNo = "KJ" + System.currentTimeMillis() + (orders.size() + 1);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        orders.add(obj("UserID", user, "Channel", channel, "OutTradeNo", tradeNo, "ProductNames", names, "Amount", amount,
                "CourseIDs", courseIds, "Paid", "0"));
        if (channel.equals("wx")) {
            // The prepay id is made from an MD5 of the order, where WeChat Pay hands one out from
            // its unified order. The sign below is an MD5 over the fields without the merchant API
            // key that WeChat Pay appends as "&key=" before hashing.
            String prepayId = "wx" + digest("MD5", tradeNo + amount + courseIds).substring(0, 28);
            String nonce = digest("MD5", tradeNo + random.nextLong()).substring(0, 32);
            String signed = "appid=" + s(pay, "WxAppID") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + s(pay, "WxPartnerID") + "&prepayid=" + prepayId + "&timestamp=" + timestamp;
            return obj("appid", s(pay, "WxAppID"), "partnerid", s(pay, "WxPartnerID"), "prepayid", prepayId, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", timestamp, "sign", digest("MD5", signed).toUpperCase(Locale.ROOT));
        }
        JsonObject biz = obj("out_trade_no", tradeNo, "total_amount", amount, "subject", names, "body", courseIds,
                "product_code", "QUICK_MSECURITY_PAY");
        String content = "app_id=" + s(pay, "ZfbAppID") + "&biz_content=" + GSON.toJson(biz) + "&charset=utf-8&format=json"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + timestamp + "&version=1.0";
        StringBuilder order = new StringBuilder();
        for (String pair : content.split("&")) {
            int eq = pair.indexOf('=');
            order.append(pair, 0, eq + 1).append(URLEncoder.encode(pair.substring(eq + 1), StandardCharsets.UTF_8)).append('&');
        }
        // sign_type says RSA2, but the sign is Base64 of a hex SHA-256 text, not the SHA256withRSA
        // signature made with the app's private key that Alipay expects.
        String sign = Base64.getEncoder().encodeToString(digest("SHA-256", content).getBytes(StandardCharsets.UTF_8));
        order.append("sign=").append(URLEncoder.encode(sign, StandardCharsets.UTF_8));
        return obj("OrderString", order.toString());
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject result(String code, String message, JsonElement data) {
        JsonObject o = obj("Code", code, "Msg", message);
        if (data != null) o.add("Data", data);
        return o;
    }

    /** A JSON object from key, value pairs (String, Number or JsonElement values). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    /** The objects of an array member (none when missing). */
    private static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) o.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** A member as a string, "" when missing or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String str(Map<String, JsonElement> p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }
}
