/* Stand-in for the app's backend (the endpoints of http/api/FumenApi.java under /fmapp/api/): a JDK
   HttpServer on 127.0.0.1 with in-memory data seeded from seed.json, answering in the envelope
   {"status","message","data"} (0 = ok, 1 = refused, 100 = token invalid) that the app's beans read. */
package fumenserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FumenServer {
    public static final String BASE = "/fmapp/api/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] ROLE_NAMES = {"", "民警", "社区", "居民"};
    private static final int ORDER_PAGE = 10, MSG_PAGE = 10;

    /** One endpoint: returns the envelope's data (a byte[] is sent as an image). */
    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: status 1 (business error) or 100 (token invalid). */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Random random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> db = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private Map<String, Object> version;
    private List<Object> addressTree;
    private long nextId = 1000;

    private FumenServer() throws IOException {
        loadSeed();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "fumenserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext(BASE, this::serve);
        http.start();
    }

    public static FumenServer start() {
        try {
            return new FumenServer();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    public static void main(String[] args) {
        FumenServer server = start();
        System.out.println("FumenServer listening at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Back to the seed data, on the same port (tests start each test class from it). */
    public synchronized void reset() {
        db.clear();
        images.clear();
        smsCodes.clear();
        nextId = 1000;
        try {
            loadSeed();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code issued for this phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The token of the user with this phone (issued now if the user had none), or null if unknown. */
    public synchronized String tokenOf(String phone) {
        Map<String, Object> u = find("users", "phone", phone);
        return u == null ? null : token(u);
    }

    /** Copies of the rows of one table: users, members, doors, records (open records), feedback,
     *  opinions, labels, userLabels, orders, messages, authCodes, images, news... */
    public synchronized List<Map<String, Object>> stored(String kind) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> row : t(kind)) copy.add(new LinkedHashMap<>(row));
        return copy;
    }

    /** The bytes stored under an image uuid, or null. */
    public synchronized byte[] image(String uuid) {
        return images.get(uuid);
    }

    /** For tests: the app version aresUpdate offers from now on. */
    public synchronized void setVersion(long versionCode, String url, boolean force) {
        version.put("versionCode", versionCode);
        version.put("url", url);
        version.put("force", force);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        route("GET getVerificationCode", this::getVerificationCode);
        route("GET checkVerificationCode", this::checkVerificationCode);
        route("GET getUserInfo", this::getUserInfo);
        route("GET getUserAuth", this::getUserAuth);
        route("PUT putUserAuth", this::putUserAuth);
        route("POST postUserAuth", this::postUserAuth);
        route("POST postImg", this::postImg);
        route("GET getImg", this::getImg);
        route("GET getTokenById", this::getTokenById);
        route("GET getTokenByCert", this::getTokenByCert);
        route("GET aresUpdate", r -> new LinkedHashMap<>(version));
        route("GET getUserAddress", this::getUserAddress);
        route("GET familyMember", this::familyMember);
        route("GET selectAddress", r -> m("addressTree", addressTree(r)));
        route("GET selectHouse", this::selectHouse);
        route("GET selectRelationship", r -> m("list", rows(r, "relationships")));
        route("GET qrHouse", this::qrHouse);
        route("GET selectCity", this::selectCity);
        route("GET selectComplex", this::selectComplex);
        route("GET getUserDeviceByAddress", this::getUserDeviceByAddress);
        route("GET getComplexDevice", this::getComplexDevice);
        route("GET getFavoriteDevice", this::getFavoriteDevice);
        route("PUT putFavoriteDevice", this::putFavoriteDevice);
        route("GET getAllDevice", this::getAllDevice);
        route("GET open", r -> openDoor(r.user(), find("doors", "id", r.str("id")), "远程开门"));
        route("GET openAres", r -> openDoor(r.user(), find("doors", "sn", r.str("sn")), "远程开门"));
        route("GET openBySn", r -> {
            openDoor(r.user(), find("doors", "sn", r.str("sn")), "扫码开门");
            return "开门成功";
        });
        route("GET openRecord", this::openRecord);
        route("GET getAuthCodeAres", this::getAuthCodeAres);
        route("GET getAuthCodeV2", this::getAuthCodeV2);
        route("POST addQmFeedback", this::addQmFeedback);
        route("GET getQmFeedbackList", this::getQmFeedbackList);
        route("GET getQmFeedbackById", this::getQmFeedbackById);
        route("PUT upQmFeedback", this::upQmFeedback);
        route("GET pushQmFeedbackList", this::pushQmFeedbackList);
        route("GET selectDisputeType", r -> m("list", trees(where(rows(r, "disputeTypes"), "parent", r.str("type")))));
        route("POST postQmOpinion", this::postQmOpinion);
        route("GET getNews", r -> m("records", page(rows(r, "news"), r)));
        route("GET getQuestionList", this::getQuestionList);
        route("GET getQuestionDetailById", this::getQuestionDetailById);
        route("GET getQuestionSquared", r -> m("squared", where(rows(r, "squared"), "roleId", r.str("roleId"))));
        route("GET getUserMsgNum", this::getUserMsgNum);
        route("GET getUserMsgList", this::getUserMsgList);
        route("GET getUserMsg", this::getUserMsg);
        route("GET userSearch", this::userSearch);
        route("GET userSearchDetail", this::userSearchDetail);
        route("GET selectLabel", this::selectLabel);
        route("GET selectLabelByUserId", this::selectLabelByUserId);
        route("GET getLabel", this::getLabel);
        route("GET addLabel", this::addLabel);
        route("GET selectUserByLabelId", this::selectUserByLabelId);
        route("GET addCare", this::addCare);
        route("GET deleteCare", this::deleteCare);
        route("GET order/page", this::orderPage);
        route("GET order/get", this::orderGet);
        route("POST order/deal", this::orderDeal);
        route("GET order/getUnitRecord", r -> m("unitRecord", accessItems(order(r).get("userId"))));
        route("GET order/getPersonWalkWith", this::getPersonWalkWith);
    }

    private void route(String key, Handler h) {
        routes.put(key, h);
    }

    // ---------------------------------------------------------------- A. session, identity, images

    private Object getVerificationCode(Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1[3-9]\\d{9}")) throw fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[fumenserver] SMS code for " + phone + ": " + code);
        return "验证码已发送";
    }

    private Object checkVerificationCode(Req r) {
        String phone = r.str("phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(r.str("code"))) throw fail("验证码错误");
        smsCodes.remove(phone);
        Map<String, Object> u = find("users", "phone", phone);
        if (u == null) u = newUser(phone, "");
        return token(u);
    }

    private Object getUserInfo(Req r) {
        Map<String, Object> u = r.user();
        u.put("deviceToken", r.str("deviceToken"));
        List<Object> roles = new ArrayList<>();
        for (Object id : list(u.get("roles"))) roles.add(m("id", n(id), "name", ROLE_NAMES[(int) n(id)]));
        boolean collector = flag(u, "collector"), maintenance = flag(u, "maintenance");
        return m("id", n(u.get("id")), "name", s(u.get("name")), "phone", s(u.get("phone")), "sex", s(u.get("sex")),
                "authFlag", n(u.get("authFlag")), "auditFlag", n(u.get("auditFlag")), "roles", roles,
                "app_collector", collector, "isApp_collector", collector,
                "app_maintenance", maintenance, "isApp_maintenance", maintenance);
    }

    private Object getUserAuth(Req r) {
        Map<String, Object> u = r.user();
        boolean auth = n(u.get("authFlag")) >= 1;
        return m("auditFlag", n(u.get("auditFlag")), "msg", auth ? "已认证" : "未认证", "phone", s(u.get("phone")),
                "authFlag", n(u.get("authFlag")), "vo", auth ? identity(u) : null);
    }

    private Map<String, Object> identity(Map<String, Object> u) {
        Map<String, Object> vo = m("id", n(u.get("id")));
        for (String k : new String[]{"face", "citizenIdNumber", "certPhoto1", "certPhoto2", "ethnicity", "dayOfBirth",
                "sex", "residentialAddress", "name", "matchRate", "card", "certType"}) vo.put(k, s(u.get(k)));
        return vo;
    }

    private Object putUserAuth(Req r) {
        Map<String, Object> u = r.user();
        if (n(r.p.get("id")) != n(u.get("id"))) throw fail("认证信息不匹配");
        for (String k : new String[]{"card", "face", "certType", "certPhoto1", "name", "citizenIdNumber", "ethnicity",
                "sex", "dayOfBirth", "residentialAddress"}) {
            if (r.p.containsKey(k)) u.put(k, s(r.p.get(k)));
        }
        return m();
    }

    private Object postUserAuth(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> room = find("houses", "id", r.str("amAddressId"));
        if (room == null || !"r".equals(room.get("kind"))) throw fail("房屋不存在");
        Map<String, Object> rel = find("relationships", "id", r.str("relationship"));
        if (rel == null) rel = find("relationships", "text", r.str("relationship"));
        if (rel == null) throw fail("请选择与户主的关系");
        if (r.str("face").isEmpty()) throw fail("请上传人脸照片");
        if (r.str("name").isEmpty()) throw fail("请填写姓名");
        for (String k : new String[]{"face", "certPhoto1", "certType", "citizenIdNumber", "name", "dayOfBirth",
                "ethnicity", "residentialAddress", "sex"}) u.put(k, r.str(k));
        if (!r.str("card").isEmpty()) u.put("card", r.str("card"));
        if (s(u.get("phone")).isEmpty() && !r.str("phone").isEmpty() && find("users", "phone", r.str("phone")) == null) {
            u.put("phone", r.str("phone"));
        }
        u.put("authFlag", 1L);
        u.put("auditFlag", 1L);
        if (membership(u, room.get("id")) == null) {
            long expiry = n(r.p.get("expiryDate"));
            t("members").add(m("userId", u.get("id"), "houseId", n(room.get("id")),
                    "type", r.str("amAddressType").isEmpty() ? s(room.get("type")) : r.str("amAddressType"),
                    "relationship", rel.get("text"), "expiryDate", expiry > 0 ? expiry : null));
            long id = nextId++;
            t("orders").add(m("id", id, "orderId", "XZ" + id, "type", "new", "userId", u.get("id"), "houseId", n(room.get("id")),
                    "status", 0L, "gaoTimeEnd", time(System.currentTimeMillis()), "content", "新增住户：" + houseName(room),
                    "walkWith", new ArrayList<>(), "labelId", "", "remark", "", "dealOpinion", "", "dealWith", "",
                    "dealResult", "", "dealTime", 0L));
        }
        return m();
    }

    private Object postImg(Req r) {
        Map<String, Object> u = r.user();
        byte[] bytes = r.files.get("img");
        if (bytes == null || bytes.length == 0) throw fail("请选择图片");
        String uuid = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> resp = m("uuid", uuid);
        if ("1".equals(r.str("type"))) { // 证件识别：认得已存档的同一张证件照
            for (Map<String, Object> known : t("users")) {
                byte[] card = images.get(s(known.get("certPhoto1")));
                if (card != null && Arrays.equals(card, bytes)) {
                    for (String k : new String[]{"name", "citizenIdNumber", "ethnicity", "dayOfBirth", "residentialAddress", "sex"}) {
                        resp.put(k, s(known.get(k)));
                    }
                    break;
                }
            }
        }
        images.put(uuid, bytes);
        t("images").add(m("uuid", uuid, "type", r.str("type"), "userId", u.get("id"), "size", (long) bytes.length));
        return resp;
    }

    private Object getImg(Req r) {
        byte[] bytes = images.get(r.str("uuid"));
        if (bytes == null) throw new Fail(404, "图片不存在");
        return bytes;
    }

    private Object getTokenById(Req r) {
        need(flag(r.user(), "collector"));
        Map<String, Object> target = find("users", "id", r.str("id"));
        if (target == null) throw fail("用户不存在");
        return m("token", token(target));
    }

    private Object getTokenByCert(Req r) {
        need(flag(r.user(), "collector"));
        String cert = r.str("cert");
        if (cert.isEmpty()) throw fail("请填写证件号码");
        Map<String, Object> target = find("users", "citizenIdNumber", cert);
        if (target == null) target = newUser("", cert);
        return token(target);
    }

    // ---------------------------------------------------------------- B. addresses, houses, family

    private Object getUserAddress(Req r) {
        Map<String, Object> u = r.user();
        List<Object> address = new ArrayList<>();
        for (Map<String, Object> mem : where("members", "userId", u.get("id"))) {
            Map<String, Object> room = find("houses", "id", mem.get("houseId"));
            if (room != null) address.add(m("id", n(mem.get("houseId")), "type", s(mem.get("type")),
                    "name", houseName(room), "relationship", s(mem.get("relationship"))));
        }
        return m("authFlag", n(u.get("authFlag")), "address", address);
    }

    private Object familyMember(Req r) {
        Map<String, Object> u = r.user();
        if (membership(u, r.str("addressId")) == null) throw fail("不是您认证的房屋");
        List<Object> members = new ArrayList<>();
        for (Map<String, Object> mem : where("members", "houseId", r.str("addressId"))) {
            Map<String, Object> other = find("users", "id", mem.get("userId"));
            if (other == null || eq(other.get("id"), u.get("id"))) continue;
            Map<String, Object> fm = identity(other);
            fm.put("phone", s(other.get("phone")));
            fm.put("relationship", s(mem.get("relationship")));
            fm.put("expiryDate", mem.get("expiryDate"));
            members.add(fm);
        }
        return m("members", members);
    }

    private Object selectHouse(Req r) {
        r.user();
        String parent = r.str("parentId");
        if (parent.contains(":")) return m("houseTree", new ArrayList<>());
        List<Object> tree = new ArrayList<>();
        for (Map<String, Object> node : where("houses", "complexId", r.str("addressId"))) {
            if (eq(node.get("parentId"), parent)) tree.add(houseNode(node));
        }
        return m("houseTree", tree);
    }

    private Object qrHouse(Req r) {
        r.user();
        Map<String, Object> node = null;
        for (Map<String, Object> h : where("houses", "id", r.str("addressId"))) {
            if (eq(h.get("kind"), r.str("type")) && !"r".equals(h.get("kind"))) node = h;
        }
        if (node == null) throw fail("无效的房屋二维码");
        Map<String, Object> building = node;
        while (!"b".equals(building.get("kind"))) building = find("houses", "id", building.get("parentId"));
        String complex = complexName(node.get("complexId"));
        List<Object> tree = new ArrayList<>();
        for (Map<String, Object> h : where("houses", "parentId", node.get("id"))) tree.add(houseNode(h));
        return m("amComplexId", s(node.get("complexId")), "amComplexName", complex, "amBuildingId", n(building.get("id")),
                "amBuildingName", s(building.get("text")), "houseTree", tree,
                "name", complex + houseName(node).substring(complex.length()), "id", s(node.get("complexId")));
    }

    private Object selectCity(Req r) {
        r.user();
        List<Object> cities = new ArrayList<>();
        for (Object o : addressTree) cities.add(m("id", ((Map<?, ?>) o).get("id"), "text", ((Map<?, ?>) o).get("text")));
        return cities;
    }

    private Object selectComplex(Req r) {
        r.user();
        List<Object> complexes = new ArrayList<>();
        for (Map<String, Object> c : t("complexes")) {
            if (list(c.get("ancestors")).contains(r.str("cityId"))) complexes.add(m("id", c.get("id"), "text", c.get("text")));
        }
        return m("complexTree", complexes);
    }

    // ---------------------------------------------------------------- C. doors, opening, visitor codes

    private Object getUserDeviceByAddress(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> mem = membership(u, r.str("id"));
        if (mem == null) throw fail("不是您认证的房屋");
        Map<String, Object> room = find("houses", "id", mem.get("houseId"));
        String building = s(building(room).get("id"));
        List<Object> ofBuilding = new ArrayList<>(), ofComplex = new ArrayList<>();
        for (Map<String, Object> d : where("doors", "complexId", room.get("complexId"))) {
            if (s(d.get("buildingId")).isEmpty()) ofComplex.add(device(d));
            else if (eq(d.get("buildingId"), building)) ofBuilding.add(device(d));
        }
        return m("card", s(u.get("card")), "amBuildingDevice", ofBuilding, "amComplexDevice", ofComplex);
    }

    private Object getComplexDevice(Req r) {
        Map<String, Object> u = r.user();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        List<Object> favorites = list(u.get("favorites"));
        for (Map<String, Object> d : t("doors")) {
            if (!myDoor(u, d)) continue;
            int pos = indexOf(favorites, d.get("id"));
            groups.computeIfAbsent(complexName(d.get("complexId")), k -> new ArrayList<>())
                    .add(doorItem(d, pos < 0 ? "0" : "0" + (pos + 1)));
        }
        return m("complexDevice", groups);
    }

    private Object getFavoriteDevice(Req r) {
        Map<String, Object> u = r.user();
        List<Object> out = new ArrayList<>();
        for (Object id : list(u.get("favorites"))) {
            Map<String, Object> d = find("doors", "id", id);
            if (d != null && myDoor(u, d)) out.add(doorItem(d, "0" + (out.size() + 1)));
        }
        return m("favoriteDevice", out);
    }

    private Object putFavoriteDevice(Req r) {
        Map<String, Object> u = r.user();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : list(r.p.get("favoriteDevice"))) {
            Map<String, Object> item = map(o);
            if (n(item.get("favorite")) > 0) items.add(item);
        }
        items.sort(Comparator.comparingLong(item -> n(item.get("favorite"))));
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> d = find("doors", "id", item.get("id"));
            if (d == null || !myDoor(u, d)) throw fail("门禁不存在或无权限：" + s(item.get("id")));
            ids.add(d.get("id"));
        }
        u.put("favorites", ids);
        return m();
    }

    private Object getAllDevice(Req r) {
        need(flag(r.user(), "maintenance"));
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> d : t("doors")) all.add(device(d));
        return m("allDevice", all);
    }

    /** Stores an open record for the attempt; refuses an unknown door or one that isn't the user's. */
    private Object openDoor(Map<String, Object> u, Map<String, Object> door, String openType) {
        boolean ok = door != null && (myDoor(u, door) || flag(u, "maintenance"));
        t("records").add(m("userId", u.get("id"), "doorId", door == null ? null : door.get("id"),
                "doorName", door == null ? "" : s(door.get("name")), "openUser", s(u.get("name")), "openType", openType,
                "openTime", System.currentTimeMillis(), "success", ok));
        if (!ok) throw fail(door == null ? "门禁不存在" : "您没有该门禁的开门权限");
        return m();
    }

    private Object openRecord(Req r) {
        Map<String, Object> u = r.user();
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> rec : newestFirst(openings(u.get("id")), "openTime")) {
            records.add(m("doorName", rec.get("doorName"), "openUser", rec.get("openUser"),
                    "openType", rec.get("openType"), "openTime", n(rec.get("openTime"))));
        }
        return m("phone", s(u.get("phone")), "records", page(records, r));
    }

    private Object getAuthCodeAres(Req r) {
        Map<String, Object> u = r.user();
        String code = String.format("%08d", random.nextInt(100000000));
        t("authCodes").add(m("authCode", code, "userId", u.get("id"), "doorId", r.str("doorId"), "doorName", r.str("doorName"),
                "addressId", r.str("addressId"), "addressName", r.str("addressName"), "created", System.currentTimeMillis()));
        return code;
    }

    private Object getAuthCodeV2(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> mem = membership(u, r.str("houseId"));
        if (mem == null) throw fail("当前没有认证房屋");
        Map<String, Object> room = find("houses", "id", mem.get("houseId"));
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String validity = String.valueOf(end.getTimeInMillis() / 1000);
        String complex = complexName(room.get("complexId"));
        t("authCodes").add(m("authCode", code, "userId", u.get("id"), "houseId", n(room.get("id")), "type", r.str("type"),
                "time", r.str("time"), "validity", validity, "once", r.str("time").contains("一次")));
        return m("authCode", code, "authInfo", m("validity", validity, "amComplexName", complex));
    }

    // ---------------------------------------------------------------- D. feedback, opinions

    private Object addQmFeedback(Req r) {
        Map<String, Object> u = r.user();
        String problem = r.str("problemType");
        Map<String, Object> type = find("disputeTypes", "id", problem);
        if (type == null || !s(type.get("parent")).isEmpty()) throw fail("问题类型错误");
        if (r.str("faultDescription").isEmpty()) throw fail("请填写问题描述");
        Map<String, Object> dispute = find("disputeTypes", "id", r.str("disputeType"));
        long time = n(r.p.get("faultTime"));
        t("feedback").add(m("id", nextId++, "nameId", u.get("id"), "name", r.str("name").isEmpty() ? s(u.get("name")) : r.str("name"),
                "phone", r.str("phone").isEmpty() ? s(u.get("phone")) : r.str("phone"),
                "houseAddressId", n(r.p.get("houseAddressId")), "houseAddress", r.str("houseAddress"), "problemType", problem,
                "disputeType", dispute == null ? "" : dispute.get("id"), "faultTime", time > 0 ? time : System.currentTimeMillis(),
                "faultDescription", r.str("faultDescription"), "imgUuids", r.str("imgUuids"), "processingStatus", 0L,
                "pocessingOpinions", "", "processingPersonId", 0L, "processingPerson", "", "push", false));
        return m();
    }

    private Object getQmFeedbackList(Req r) {
        Map<String, Object> u = r.user();
        int role = (int) n(r.p.get("roleId"));
        String problem = r.str("problemType");
        boolean all = (role == 1 || role == 2) && hasRole(u, role) || flag(u, "maintenance") && "wfkm".equals(problem);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> fb : newestFirst(t("feedback"), "id")) {
            if (!all && !eq(fb.get("nameId"), u.get("id"))) continue;
            if (!problem.isEmpty() && !problem.equals(fb.get("problemType"))) continue;
            if (!r.str("processingStatus").isEmpty() && !eq(fb.get("processingStatus"), r.str("processingStatus"))) continue;
            if (!r.str("disputeType").isEmpty() && !r.str("disputeType").equals(fb.get("disputeType"))) continue;
            out.add(feedbackRecord(fb));
        }
        return m("records", page(out, r));
    }

    private Object getQmFeedbackById(Req r) {
        r.user();
        Map<String, Object> fb = find("feedback", "id", r.str("id"));
        if (fb == null) throw fail("反馈不存在");
        Map<String, Object> vo = feedbackRecord(fb);
        for (String k : new String[]{"name", "phone", "houseAddress", "pocessingOpinions", "processingPerson"}) vo.put(k, s(fb.get(k)));
        vo.put("disputeTypeName", typeText(fb.get("disputeType")));
        return m("detail", vo);
    }

    private Object upQmFeedback(Req r) {
        Map<String, Object> u = r.user();
        need(staff(u) || flag(u, "maintenance"));
        Map<String, Object> fb = find("feedback", "id", r.str("id"));
        if (fb == null) throw fail("反馈不存在");
        if (n(fb.get("processingStatus")) == 1) throw fail("该反馈已处理");
        fb.put("processingStatus", 1L);
        fb.put("pocessingOpinions", r.str("pocessingOpinions"));
        fb.put("processingPersonId", n(r.p.get("processingPersonId")) > 0 ? n(r.p.get("processingPersonId")) : n(u.get("id")));
        fb.put("processingPerson", r.str("processingPerson").isEmpty() ? s(u.get("name")) : r.str("processingPerson"));
        fb.put("dealTime", System.currentTimeMillis());
        return m();
    }

    private Object pushQmFeedbackList(Req r) {
        r.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> fb : newestFirst(where("feedback", "push", true), "id")) out.add(feedbackRecord(fb));
        return m("records", page(out, r));
    }

    private Map<String, Object> feedbackRecord(Map<String, Object> fb) {
        String title = typeText(fb.get("disputeType"));
        return m("id", n(fb.get("id")), "title", title.isEmpty() ? typeText(fb.get("problemType")) : title,
                "processingStatus", n(fb.get("processingStatus")), "disputeType", title, // the app only shows it: the type's name
                "problemType", s(fb.get("problemType")), "faultDescription", s(fb.get("faultDescription")),
                "faultTime", n(fb.get("faultTime")), "imgUuids", s(fb.get("imgUuids")));
    }

    private Object postQmOpinion(Req r) {
        Map<String, Object> u = r.user();
        if (r.str("content").isEmpty()) throw fail("请填写意见内容");
        t("opinions").add(m("id", nextId++, "userId", u.get("id"), "type", r.str("type"), "content", r.str("content"),
                "phone", r.str("phone"), "imgs", r.str("imgs"), "created", System.currentTimeMillis()));
        return m();
    }

    // ---------------------------------------------------------------- E. questions; F. messages

    private Object getQuestionList(Req r) {
        r.user();
        String asked = r.str("title");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : where("questions", "type", r.str("type"))) {
            String title = s(q.get("title"));
            if (asked.isEmpty() || title.contains(asked) || asked.contains(title) || sharesWord(title, asked)) {
                out.add(m("id", n(q.get("id")), "title", title));
            }
        }
        return m("list", out);
    }

    private static boolean sharesWord(String a, String b) {
        for (int i = 0; i + 2 <= b.length(); i++) if (a.contains(b.substring(i, i + 2))) return true;
        return false;
    }

    private Object getQuestionDetailById(Req r) {
        r.user();
        Map<String, Object> q = find("questions", "id", r.str("id"));
        if (q == null) throw fail("问题不存在");
        return m("detail", m("id", n(q.get("id")), "title", q.get("title"), "detail", q.get("detail")));
    }

    private Object getUserMsgNum(Req r) {
        int unread = 0;
        for (Map<String, Object> msg : where("messages", "userId", r.user().get("id"))) if (!flag(msg, "read")) unread++;
        return m("num", unread);
    }

    private Object getUserMsgList(Req r) {
        Map<String, Object> u = r.user();
        String after = r.str("id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> msg : newestFirst(where("messages", "userId", u.get("id")), "id")) {
            if (out.size() < MSG_PAGE && (after.isEmpty() || n(msg.get("id")) < n(after))) out.add(message(msg));
        }
        return m("list", out);
    }

    private Object getUserMsg(Req r) {
        Map<String, Object> msg = find("messages", "id", r.str("id"));
        if (msg == null || !eq(msg.get("userId"), r.user().get("id"))) throw fail("消息不存在");
        msg.put("read", true);
        return message(msg);
    }

    private static Map<String, Object> message(Map<String, Object> msg) {
        return m("id", s(msg.get("id")), "title", s(msg.get("title")), "content", s(msg.get("content")),
                "createdDate", s(msg.get("createdDate")), "read", flag(msg, "read"));
    }

    // ---------------------------------------------------------------- G. residents, labels, care

    private Object userSearch(Req r) {
        Map<String, Object> u = r.user();
        need(staff(u) || flag(u, "collector"));
        String key = r.str("key");
        List<Object> users = new ArrayList<>();
        if (key.isEmpty()) return m("users", users, "user", null);
        for (Map<String, Object> other : t("users")) {
            if (s(other.get("name")).contains(key) || s(other.get("phone")).contains(key)
                    || s(other.get("citizenIdNumber")).contains(key)) users.add(person(other));
        }
        return m("users", users, "user", null);
    }

    private Object userSearchDetail(Req r) {
        need(staff(r.user()));
        Map<String, Object> other = find("users", "id", r.str("id"));
        if (other == null) throw fail("用户不存在");
        return m("users", new ArrayList<>(), "user", person(other));
    }

    /** A person as both UserDetailInfo (police search) and UserSearchVO (collector search) read it. */
    private Map<String, Object> person(Map<String, Object> other) {
        Map<String, Object> p = identity(other);
        p.put("phone", s(other.get("phone")));
        p.put("faceURL", imageUrl(other.get("face")));
        List<Object> addresses = new ArrayList<>();
        for (Map<String, Object> mem : where("members", "userId", other.get("id"))) {
            Map<String, Object> room = find("houses", "id", mem.get("houseId"));
            if (room != null) addresses.add(m("abid", n(building(room).get("id")), "ahid", n(room.get("id")), "cname", houseName(room)));
        }
        p.put("addresses", addresses);
        p.put("address", addresses.isEmpty() ? "" : ((Map<?, ?>) addresses.get(0)).get("cname"));
        p.put("firstAddress", p.get("address"));
        return p;
    }

    private Object selectLabel(Req r) {
        need(staff(r.user()));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : t("labels")) {
            boolean roleOk = n(l.get("roleId")) == 0 || eq(l.get("roleId"), r.str("roleId"));
            if (roleOk && s(l.get("labelName")).contains(r.str("labelName"))) out.add(label(l));
        }
        return m("list", out);
    }

    private Object selectLabelByUserId(Req r) {
        need(staff(r.user()));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ul : where("userLabels", "userId", r.str("userId"))) {
            Map<String, Object> l = find("labels", "labelId", ul.get("labelId"));
            if (l != null) out.add(label(l));
        }
        return m("list", out);
    }

    private Map<String, Object> label(Map<String, Object> l) {
        String count = String.valueOf(where("userLabels", "labelId", l.get("labelId")).size());
        return m("labelId", s(l.get("labelId")), "labelName", s(l.get("labelName")), "icon", s(l.get("icon")),
                "userCount", count, "userCountFormat", count + "人");
    }

    private Object getLabel(Req r) {
        need(staff(r.user()));
        List<Object> out = new ArrayList<>();
        Map<String, Object> ul = userLabel(r.str("userId"), r.str("labelId"));
        if (ul != null) {
            for (Object o : list(ul.get("remarks"))) {
                Map<String, Object> rem = map(o);
                out.add(m("remark", s(rem.get("remark")), "createdBy", s(rem.get("createdBy")),
                        "createDate", n(rem.get("createDate")), "createDateFormat", time(n(rem.get("createDate")))));
            }
        }
        return m("list", out);
    }

    private Object addLabel(Req r) {
        Map<String, Object> u = r.user();
        need(staff(u));
        if (find("labels", "labelId", r.str("labelId")) == null) throw fail("标签不存在");
        if (find("users", "id", r.str("userId")) == null) throw fail("用户不存在");
        if (r.str("remark").isEmpty()) throw fail("请填写备注");
        Map<String, Object> ul = userLabel(r.str("userId"), r.str("labelId"));
        if (ul == null) {
            ul = m("userId", n(r.str("userId")), "labelId", n(r.str("labelId")), "care", false, "level", "", "remarks", new ArrayList<>());
            t("userLabels").add(ul);
        }
        list(ul.get("remarks")).add(m("remark", r.str("remark"), "createdBy", s(u.get("name")), "createDate", System.currentTimeMillis()));
        return m();
    }

    private Object selectUserByLabelId(Req r) {
        need(staff(r.user()));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ul : where("userLabels", "labelId", r.str("labelId"))) {
            Map<String, Object> other = find("users", "id", ul.get("userId"));
            if (other == null || !s(other.get("name")).contains(r.str("userName"))) continue;
            Map<String, Object> info = person(other);
            info.put("userId", s(other.get("id")));
            info.put("care", flag(ul, "care"));
            info.put("isCare", flag(ul, "care"));
            info.put("level", s(ul.get("level")));
            out.add(info);
        }
        return m("list", out);
    }

    private Object addCare(Req r) {
        need(staff(r.user()));
        Map<String, Object> ul = userLabel(r.str("userId"), r.str("labelId"));
        if (ul == null) throw fail("该人员没有此标签");
        ul.put("care", true);
        ul.put("level", r.str("remark"));
        Map<String, Object> open = openCareOrder(ul);
        if (open != null) {
            open.put("remark", r.str("remark"));
        } else {
            Map<String, Object> mem = find("members", "userId", ul.get("userId"));
            long id = nextId++;
            t("orders").add(m("id", id, "orderId", "GA" + id, "type", "care", "userId", ul.get("userId"),
                    "houseId", mem == null ? 0L : mem.get("houseId"), "status", 0L, "gaoTimeEnd", time(System.currentTimeMillis()),
                    "content", "关爱提醒", "walkWith", new ArrayList<>(), "labelId", s(ul.get("labelId")), "remark", r.str("remark"),
                    "dealOpinion", "", "dealWith", "", "dealResult", "", "dealTime", 0L));
        }
        return m();
    }

    private Object deleteCare(Req r) {
        need(staff(r.user()));
        Map<String, Object> ul = userLabel(r.str("userId"), r.str("labelId"));
        if (ul == null || !flag(ul, "care")) throw fail("该人员未被关爱");
        ul.put("care", false);
        ul.put("level", "");
        t("orders").remove(openCareOrder(ul));
        return m();
    }

    private Map<String, Object> userLabel(Object userId, Object labelId) {
        for (Map<String, Object> ul : where("userLabels", "userId", userId)) if (eq(ul.get("labelId"), labelId)) return ul;
        return null;
    }

    private Map<String, Object> openCareOrder(Map<String, Object> ul) {
        for (Map<String, Object> o : where("orders", "type", "care")) {
            if (eq(o.get("userId"), ul.get("userId")) && eq(o.get("labelId"), ul.get("labelId")) && n(o.get("status")) == 0) return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- H. police work orders

    private Object orderPage(Req r) {
        need(staff(r.user()));
        String cursor = r.str("pageId"), search = r.str("searchContent");
        List<Map<String, Object>> rows = where(where("orders", "type", r.str("type")), "status", r.str("status"));
        rows.sort((a, b) -> s(b.get("gaoTimeEnd")).compareTo(s(a.get("gaoTimeEnd"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : rows) {
            if (out.size() >= ORDER_PAGE) break;
            if (!cursor.isEmpty() && s(o.get("gaoTimeEnd")).compareTo(cursor) >= 0) continue;
            Map<String, Object> view = orderUser(o);
            if (!search.isEmpty() && !(s(view.get("name")) + view.get("phone") + view.get("address")).contains(search)) continue;
            if (!r.str("smLabelId").isEmpty() && !r.str("smLabelId").equals(view.get("labelName"))) continue;
            if (!r.str("remark").isEmpty() && !r.str("remark").equals(s(o.get("remark")))) continue;
            out.add(view);
        }
        return m("orders", out);
    }

    private Object orderGet(Req r) {
        Map<String, Object> o = order(r);
        List<Object> walks = new ArrayList<>();
        for (Object id : list(o.get("walkWith"))) {
            Map<String, Object> w = find("users", "id", id);
            if (w != null) walks.add(m("id", s(id), "userId", s(id), "name", s(w.get("name")), "phoneNo", s(w.get("phone")),
                    "times", String.valueOf(openings(id).size())));
        }
        Map<String, long[]> perDoor = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        for (Map<String, Object> rec : openings(o.get("userId"))) {
            c.setTimeInMillis(n(rec.get("openTime")));
            perDoor.computeIfAbsent(s(rec.get("doorName")), k -> new long[24])[c.get(Calendar.HOUR_OF_DAY)]++;
        }
        List<Object> unit = new ArrayList<>();
        for (Map.Entry<String, long[]> e : perDoor.entrySet()) {
            List<Object> hours = new ArrayList<>();
            for (int h = 0; h < 24; h++) hours.add(m("number", e.getValue()[h], "time", h));
            unit.add(m("address", e.getKey(), "list", hours));
        }
        return m("order", orderUser(o), "unitRecord", unit, "personWalkWith", walks);
    }

    private Object orderDeal(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> o = order(r);
        if (n(o.get("status")) == 1) throw fail("该工单已处理");
        if (r.str("dealOpinion").isEmpty()) throw fail("请填写处理意见");
        String result = String.valueOf(n(r.p.get("dealResult")));
        o.put("status", 1L);
        o.put("dealOpinion", r.str("dealOpinion"));
        o.put("dealResult", result);
        o.put("dealWith", s(u.get("name")));
        o.put("dealTime", System.currentTimeMillis());
        if ("move".equals(o.get("type")) && "1".equals(result)) { // 确认搬离：解除该房屋的认证
            t("members").remove(membership(find("users", "id", o.get("userId")), o.get("houseId")));
        }
        return m();
    }

    private Object getPersonWalkWith(Req r) {
        Map<String, Object> o = order(r);
        if (indexOf(list(o.get("walkWith")), r.str("personWalkWithId")) < 0) throw fail("同行人员不存在");
        return m("personWalkWith", accessItems(r.str("personWalkWithId")));
    }

    private Map<String, Object> order(Req r) {
        need(staff(r.user()));
        Map<String, Object> o = find("orders", "id", r.str("id"));
        if (o == null) throw fail("工单不存在");
        return o;
    }

    private Map<String, Object> orderUser(Map<String, Object> o) {
        Map<String, Object> who = find("users", "id", o.get("userId"));
        if (who == null) who = m();
        Map<String, Object> room = find("houses", "id", o.get("houseId"));
        Map<String, Object> unit = room == null ? null : find("houses", "id", room.get("parentId"));
        Map<String, Object> lbl = find("labels", "labelId", o.get("labelId"));
        String type = s(o.get("type"));
        return m("id", s(o.get("id")), "orderId", s(o.get("orderId")), "userId", s(o.get("userId")), "type", type,
                "name", s(who.get("name")), "phone", s(who.get("phone")), "avatar", imageUrl(who.get("face")),
                "communityName", room == null ? "" : complexName(room.get("complexId")),
                "building", room == null ? "" : s(building(room).get("text")), "unit", unit == null ? "" : s(unit.get("text")),
                "address", room == null ? "" : houseName(room), "gaoTimeEnd", s(o.get("gaoTimeEnd")),
                "content", s(o.get("content")), "sum", String.valueOf(openings(o.get("userId")).size()),
                "status", n(o.get("status")), "labelId", s(o.get("labelId")), "labelName", lbl == null ? "" : s(lbl.get("labelName")),
                "remark", s(o.get("remark")), "dealOpinion", s(o.get("dealOpinion")), "dealWith", s(o.get("dealWith")),
                "dealResult", s(o.get("dealResult")), "dealTime", n(o.get("dealTime")),
                "newUser", "new".equals(type), "isNewUser", "new".equals(type), "leaveUser", "move".equals(type),
                "isLeaveUser", "move".equals(type), "careUser", "care".equals(type), "isCareUser", "care".equals(type));
    }

    private List<Object> accessItems(Object userId) {
        Map<String, Object> who = find("users", "id", userId);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rec : newestFirst(openings(userId), "openTime")) {
            Map<String, Object> door = find("doors", "id", rec.get("doorId"));
            String complex = door == null ? "" : complexName(door.get("complexId")), name = s(rec.get("doorName"));
            out.add(m("address", name.startsWith(complex) ? name : complex + name,
                    "recordTime", time(n(rec.get("openTime"))), "facePhoto", imageUrl(who == null ? null : who.get("face")),
                    "type", s(rec.get("openType"))));
        }
        return out;
    }

    // ---------------------------------------------------------------- data helpers

    private List<Map<String, Object>> t(String kind) {
        return db.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private Map<String, Object> find(String kind, String key, Object value) {
        for (Map<String, Object> row : t(kind)) if (eq(row.get(key), value)) return row;
        return null;
    }

    private List<Map<String, Object>> where(String kind, String key, Object value) {
        return where(t(kind), key, value);
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (eq(row.get(key), value)) out.add(row);
        return out;
    }

    private List<Map<String, Object>> rows(Req r, String kind) {
        r.user();
        return t(kind);
    }

    private List<Object> addressTree(Req r) {
        r.user();
        return addressTree;
    }

    private List<Map<String, Object>> openings(Object userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : where("records", "userId", userId)) if (flag(rec, "success")) out.add(rec);
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String key) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort((a, b) -> Long.compare(n(b.get(key)), n(a.get(key))));
        return out;
    }

    private Map<String, Object> newUser(String phone, String cert) {
        Map<String, Object> u = m("id", nextId++, "phone", phone, "name", "", "sex", "", "roles", new ArrayList<>(Arrays.asList(3L)),
                "collector", false, "maintenance", false, "authFlag", 0L, "auditFlag", 0L, "card", "", "certType", "",
                "citizenIdNumber", cert, "favorites", new ArrayList<>());
        t("users").add(u);
        return u;
    }

    private String token(Map<String, Object> u) {
        if (s(u.get("token")).isEmpty()) u.put("token", UUID.randomUUID().toString().replace("-", ""));
        return s(u.get("token"));
    }

    private Map<String, Object> membership(Map<String, Object> u, Object houseId) {
        if (u == null) return null;
        for (Map<String, Object> mem : where("members", "userId", u.get("id"))) if (eq(mem.get("houseId"), houseId)) return mem;
        return null;
    }

    /** A door of a complex (no building) or of a building where the user holds an unexpired house. */
    private boolean myDoor(Map<String, Object> u, Map<String, Object> d) {
        for (Map<String, Object> mem : where("members", "userId", u.get("id"))) {
            long expiry = n(mem.get("expiryDate"));
            Map<String, Object> room = find("houses", "id", mem.get("houseId"));
            if (room == null || expiry > 0 && expiry < System.currentTimeMillis()) continue;
            if (eq(room.get("complexId"), d.get("complexId"))
                    && (s(d.get("buildingId")).isEmpty() || eq(d.get("buildingId"), building(room).get("id")))) return true;
        }
        return false;
    }

    private Map<String, Object> building(Map<String, Object> node) {
        while (node != null && !"b".equals(node.get("kind"))) node = find("houses", "id", node.get("parentId"));
        return node == null ? m() : node;
    }

    private String houseName(Map<String, Object> node) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> n = node; n != null; n = find("houses", "id", n.get("parentId"))) sb.insert(0, s(n.get("text")));
        return complexName(node.get("complexId")) + sb;
    }

    private String complexName(Object complexId) {
        Map<String, Object> c = find("complexes", "id", complexId);
        return c == null ? "" : s(c.get("text"));
    }

    private Map<String, Object> houseNode(Map<String, Object> node) {
        boolean leaf = "r".equals(node.get("kind"));
        return m("id", leaf ? s(node.get("type")) + ":" + s(node.get("id")) : s(node.get("id")), "text", s(node.get("text")),
                "leaf", leaf, "isLeaf", leaf);
    }

    private static Map<String, Object> device(Map<String, Object> d) {
        return m("id", n(d.get("id")), "type", s(d.get("type")), "name", s(d.get("name")), "sn", s(d.get("sn")),
                "manufacturer", s(d.get("manufacturer")), "param", s(d.get("param")));
    }

    private static Map<String, Object> doorItem(Map<String, Object> d, String favorite) {
        return m("id", s(d.get("id")), "cname", s(d.get("name")), "sn", s(d.get("sn")),
                "manufacturer", s(d.get("manufacturer")), "favorite", favorite);
    }

    private static List<Object> trees(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : rows) out.add(m("id", s(row.get("id")), "text", s(row.get("text"))));
        return out;
    }

    private String typeText(Object code) {
        Map<String, Object> type = s(code).isEmpty() ? null : find("disputeTypes", "id", code);
        return type == null ? "" : s(type.get("text"));
    }

    private String imageUrl(Object uuid) {
        return s(uuid).isEmpty() ? "" : baseUrl() + "getImg?uuid=" + s(uuid);
    }

    private static boolean hasRole(Map<String, Object> u, int role) {
        for (Object id : list(u.get("roles"))) if (n(id) == role) return true;
        return false;
    }

    private static boolean staff(Map<String, Object> u) {
        return hasRole(u, 1) || hasRole(u, 2);
    }

    private static void need(boolean allowed) {
        if (!allowed) throw fail("无权限");
    }

    private static Fail fail(String message) {
        return new Fail(1, message);
    }

    private static int indexOf(List<Object> ids, Object id) {
        for (int i = 0; i < ids.size(); i++) if (eq(ids.get(i), id)) return i;
        return -1;
    }

    private static <T> List<T> page(List<T> rows, Req r) {
        int size = (int) Math.max(1, r.p.containsKey("size") ? n(r.p.get("size")) : 20);
        int from = (int) Math.max(0, n(r.p.get("number"))) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : m();
    }

    private static boolean flag(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return Boolean.TRUE.equals(v) || "true".equals(v);
    }

    /** Text of a value; integral numbers print without ".0" so 3, 3L, 3.0 and "3" compare equal. */
    static String s(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o.toString().trim();
    }

    static long n(Object o) {
        try {
            return (long) Double.parseDouble(s(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean eq(Object a, Object b) {
        return s(a).equals(s(b));
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() throws IOException {
        try (InputStream in = FumenServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("fumenserver/seed.json is not on the class path");
            Map<String, Object> seed = map(plain(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))));
            for (Map.Entry<String, Object> e : seed.entrySet()) {
                if (!(e.getValue() instanceof List) || "addressTree".equals(e.getKey())) continue;
                for (Object row : list(e.getValue())) t(e.getKey()).add(map(row));
            }
            version = map(seed.get("version"));
            addressTree = list(seed.get("addressTree"));
            collectComplexes(addressTree, new ArrayList<>());
            for (Map.Entry<String, Object> e : map(seed.get("images")).entrySet()) {
                images.put(e.getKey(), Base64.getDecoder().decode(s(e.getValue())));
            }
        }
    }

    private void collectComplexes(List<Object> nodes, List<Object> ancestors) {
        for (Object o : nodes) {
            Map<String, Object> node = map(o);
            List<Object> path = new ArrayList<>(ancestors);
            path.add(s(node.get("id")));
            if ("1".equals(node.get("isLeaf"))) t("complexes").add(m("id", s(node.get("id")), "text", node.get("text"), "ancestors", path));
            collectComplexes(list(node.get("children")), path);
        }
    }

    /** JSON into plain maps, lists, strings, booleans and Long/Double numbers. */
    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) map.put(en.getKey(), plain(en.getValue()));
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && !p.getAsString().contains(".") ? (Object) p.getAsLong() : (Object) d;
        }
        return p.getAsString();
    }

    // ---------------------------------------------------------------- HTTP

    /** One request's parameters (query string plus form, JSON or multipart body) and files. */
    private final class Req {
        final Map<String, Object> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        private Map<String, Object> user;

        String str(String key) {
            return s(p.get(key));
        }

        /** The user the token names; otherwise the token-invalid status 100. */
        Map<String, Object> user() {
            if (user == null) {
                String token = str("token");
                user = token.isEmpty() ? null : find("users", "token", token);
                if (user == null) throw new Fail(100, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=UTF-8";
        Object body;
        try {
            Handler h = routes.get(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring(BASE.length()));
            if (h == null) {
                code = 404;
                body = m("status", 404, "message", "接口不存在", "data", null);
            } else {
                Req r = parse(ex);
                Object data;
                synchronized (this) {
                    data = h.handle(r);
                }
                body = data instanceof byte[] ? data : m("status", 0, "message", "成功", "data", data);
            }
        } catch (Fail f) {
            if (f.status == 404) code = 404;
            body = m("status", f.status, "message", f.getMessage(), "data", null);
        } catch (Exception e) {
            e.printStackTrace();
            body = m("status", 1, "message", "服务器错误：" + e, "data", null);
        }
        byte[] out;
        if (body instanceof byte[]) {
            out = (byte[]) body;
            type = "image/jpeg";
        } else {
            out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        decodeForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0) return r;
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (ctype.startsWith("multipart/")) {
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else if (ctype.contains("x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.p);
        } else {
            Object json = plain(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
            if (json instanceof Map) r.p.putAll(map(json));
        }
        return r;
    }

    private static void decodeForm(String raw, Map<String, Object> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body on its boundary: text parts become parameters, file parts files. */
    private static void multipart(byte[] body, String contentType, Req r) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String raw = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        int at = raw.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (raw.startsWith("--", start)) break;
            int next = raw.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            int headersEnd = raw.indexOf("\r\n\r\n", start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = raw.substring(start, headersEnd);
                String name = headers.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
                if (headers.toLowerCase().contains("filename=")) r.files.put(name, content);
                else r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }
}
