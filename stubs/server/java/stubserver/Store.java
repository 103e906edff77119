/*
 * Holds the stub server's whole state as lists and maps of JSONObject rows. load fills them from
 * seed.json, with "${host}" replaced by the base URL, when the store is built and again on reset.
 * Reset also empties tokens, SMS codes, reports, live sessions, online counts and the active log,
 * but leaves the RSA key, the id counter and uploaded files as they were. Most methods are
 * synchronized on the store, the same lock the API classes take, so lookups stay consistent with
 * their updates. Times are "yyyy-MM-dd HH:mm:ss" strings, so newest-first sorts compare them as
 * text.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * The server's state, in memory: the configuration, navigates (columns), articles, users and
 * their tokens, comments, likes and collections. Loaded from seed.json, where "${host}" stands
 * for the server's own base URL; changed by the requests the app sends.
 */
public class Store {
    final String host;
    final JSONObject configuration = new JSONObject(true);
    final JSONObject configOther = new JSONObject(true);
    final JSONObject startAd = new JSONObject(true);
    final JSONObject about = new JSONObject(true);
    final List<JSONObject> navigates = new ArrayList<>();
    final List<JSONObject> navigateTags = new ArrayList<>();
    final List<JSONObject> articles = new ArrayList<>();
    final List<JSONObject> users = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> supports = new ArrayList<>();
    final List<JSONObject> collections = new ArrayList<>();
    final List<JSONObject> history = new ArrayList<>();
    final List<JSONObject> liveRooms = new ArrayList<>();
    /** Micro-live rooms: {id (the article's), liveType, refresh_time, webview_content, streams[], posts[]}. */
    final List<JSONObject> microLives = new ArrayList<>();
    /** Live channels' daily programme guides: {video_id, replay (address), programs[] {id, name, start, end}}. */
    final List<JSONObject> playbills = new ArrayList<>();
    /** Live-show viewers' sessions (LiveRoomApi heartbeat/exit): {sessionKey, articleId, userId, deviceId, seen}. */
    final List<JSONObject> liveSessions = new ArrayList<>();
    /** Viewers in each micro-live room (LiveRoomApi handleOnlineNumber), by article id. */
    final Map<String, Integer> onlineNumbers = new LinkedHashMap<>();
    final List<JSONObject> revelations = new ArrayList<>();
    final List<JSONObject> revelationTags = new ArrayList<>();
    final List<JSONObject> revelationCatalogs = new ArrayList<>();
    /** Who follows whom: {attention_uid, attentioned_uid, created}. */
    final List<JSONObject> follows = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final List<JSONObject> integralTasks = new ArrayList<>();
    final List<JSONObject> integralLog = new ArrayList<>();
    final List<JSONObject> activeLog = new ArrayList<>();
    /** Coupons, members' claims, the membership offers and members' paid time (ShopApi). */
    final List<JSONObject> coupons = new ArrayList<>();
    final List<JSONObject> couponClaims = new ArrayList<>();
    final List<JSONObject> vipGoods = new ArrayList<>();
    final List<JSONObject> vips = new ArrayList<>();
    /** The video editor's template server: resource categories and AE templates. */
    final List<JSONObject> aeTypes = new ArrayList<>();
    final List<JSONObject> aeTemplates = new ArrayList<>();
    /** The interest labels new users pick from (FollowActivity): {id, name}. */
    final List<JSONObject> interestTags = new ArrayList<>();
    /** Search words and how often they were searched. */
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final PrivateKey rsaKey;
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** SMS codes by "mobile|type": {code, sent}. */
    final Map<String, JSONObject> codes = new LinkedHashMap<>();
    final List<String> sensitiveWords = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(100000);

    static Store fromSeed(String host) throws IOException {
        return new Store(host, readSeed(host));
    }

    private static JSONObject readSeed(String host) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path beside stubserver.Store");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${host}", host);
            return JSON.parseObject(text, Feature.OrderedField);
        }
    }

    Store(String host, JSONObject seed) {
        this.host = host;
        rsaKey = privateKey(seed.getString("rsa_private_key"));
        load(seed);
    }

    /** Back to the seed: everything the requests changed (and every login) is forgotten. */
    synchronized void reset() throws IOException {
        load(readSeed(host));
    }

    private synchronized void load(JSONObject seed) {
        configuration.clear();
        configuration.putAll(seed.getJSONObject("configuration"));
        configOther.clear();
        configOther.putAll(seed.getJSONObject("config_other"));
        startAd.clear();
        startAd.putAll(seed.getJSONObject("start_ad"));
        about.clear();
        about.putAll(seed.getJSONObject("about"));
        navigates.clear();
        navigates.addAll(rows(seed, "navigates"));
        navigateTags.clear();
        navigateTags.addAll(rows(seed, "navigate_tags"));
        articles.clear();
        articles.addAll(rows(seed, "articles"));
        for (JSONObject a : articles) a.putIfAbsent("logo", ""); // an article without a picture: logo ""
        users.clear();
        users.addAll(rows(seed, "users"));
        comments.clear();
        comments.addAll(rows(seed, "comments"));
        supports.clear();
        supports.addAll(rows(seed, "supports"));
        collections.clear();
        collections.addAll(rows(seed, "collections"));
        history.clear();
        history.addAll(rows(seed, "history"));
        liveRooms.clear();
        liveRooms.addAll(rows(seed, "live_rooms"));
        microLives.clear();
        microLives.addAll(rows(seed, "micro_lives"));
        playbills.clear();
        playbills.addAll(rows(seed, "playbills"));
        liveSessions.clear();
        onlineNumbers.clear();
        revelations.clear();
        revelations.addAll(rows(seed, "revelations"));
        revelationTags.clear();
        revelationTags.addAll(rows(seed, "revelation_tags"));
        revelationCatalogs.clear();
        revelationCatalogs.addAll(rows(seed, "revelation_catalogs"));
        follows.clear();
        follows.addAll(rows(seed, "follows"));
        integralTasks.clear();
        integralTasks.addAll(rows(seed, "integral_tasks"));
        integralLog.clear();
        integralLog.addAll(rows(seed, "integral_log"));
        activeLog.clear();
        coupons.clear();
        coupons.addAll(rows(seed, "coupons"));
        couponClaims.clear();
        couponClaims.addAll(rows(seed, "coupon_claims"));
        vipGoods.clear();
        vipGoods.addAll(rows(seed, "vip_goods"));
        vips.clear();
        vips.addAll(rows(seed, "vips"));
        aeTypes.clear();
        aeTypes.addAll(rows(seed, "ae_types"));
        aeTemplates.clear();
        aeTemplates.addAll(rows(seed, "ae_templates"));
        interestTags.clear();
        interestTags.addAll(rows(seed, "interest_tags"));
        reports.clear();
        tokens.clear();
        codes.clear();
        searches.clear();
        JSONObject words = seed.getJSONObject("searches");
        for (String word : words.keySet()) searches.put(word, words.getIntValue(word));
        sensitiveWords.clear();
        JSONArray sensitive = seed.getJSONArray("sensitive_words");
        for (int i = 0; sensitive != null && i < sensitive.size(); i++) sensitiveWords.add(sensitive.getString(i));
    }

    private static List<JSONObject> rows(JSONObject seed, String name) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = seed.getJSONArray(name);
        for (int i = 0; array != null && i < array.size(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    private static PrivateKey privateKey(String base64) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            throw new IllegalStateException("seed rsa_private_key is not a PKCS#8 RSA key", e);
        }
    }

    long newId() {
        return nextId.incrementAndGet();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- navigates

    synchronized List<JSONObject> childNavigates(String parentId) {
        return navigates.stream()
                .filter(n -> Objects.equals(parentId, n.getString("parent_id")))
                .sorted(Comparator.comparingInt(n -> n.getIntValue("sort")))
                .collect(Collectors.toList());
    }

    synchronized JSONObject navigate(String id) {
        return navigates.stream().filter(n -> Objects.equals(id, n.getString("id"))).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- articles

    synchronized JSONObject article(String id) {
        return articles.stream().filter(a -> Objects.equals(id, a.getString("id"))).findFirst().orElse(null);
    }

    /**
     * Articles of a column, newest first: those filed under it, and, for a column with child
     * columns, those of its children.
     */
    synchronized List<JSONObject> articlesOf(String catalogId) {
        List<String> ids = new ArrayList<>();
        ids.add(catalogId);
        for (JSONObject child : childNavigates(catalogId)) ids.add(child.getString("id"));
        return articles.stream()
                .filter(a -> ids.contains(a.getString("catalogId")))
                .sorted(Comparator.comparing((JSONObject a) -> a.getString("publishdate")).reversed())
                .collect(Collectors.toList());
    }

    synchronized JSONObject revelation(String id) {
        return revelations.stream().filter(r -> Objects.equals(id, r.getString("id"))).findFirst().orElse(null);
    }

    synchronized List<JSONObject> commentsOf(String objectId) {
        return comments.stream()
                .filter(c -> Objects.equals(objectId, c.getString("object_id")))
                .sorted(Comparator.comparing((JSONObject c) -> c.getString("created")).reversed())
                .collect(Collectors.toList());
    }

    synchronized int supportCount(String articleId, String type) {
        return (int) supports.stream().filter(s -> Objects.equals(articleId, s.getString("article_id"))
                && Objects.equals(type, s.getString("type"))).count();
    }

    synchronized JSONObject support(String articleId, String uid, String type) {
        return supports.stream().filter(s -> Objects.equals(articleId, s.getString("article_id"))
                && Objects.equals(uid, s.getString("uid"))
                && Objects.equals(type, s.getString("type"))).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- users

    synchronized JSONObject user(String id) {
        return users.stream().filter(u -> Objects.equals(id, u.getString("userid"))).findFirst().orElse(null);
    }

    synchronized JSONObject userByMobile(String mobile) {
        return users.stream().filter(u -> Objects.equals(mobile, u.getString("mobile"))).findFirst().orElse(null);
    }

    /** The user with this phone; a phone without an account gets a new one. */
    synchronized JSONObject userOrNewByMobile(String mobile) {
        JSONObject user = userByMobile(mobile);
        if (user == null) {
            user = Json.obj("userid", String.valueOf(newId()), "username", mobile, "mobile", mobile,
                    "password", "", "nickname", "用户" + mobile.substring(7), "avatar", host + "img/avatar_new.png",
                    "intro", "", "userLevel", 0, "sex", "0", "status", 0, "type", 0, "created", now());
            users.add(user);
        }
        return user;
    }

    /** Gives the user a new token (the old one stops working) and returns it. */
    synchronized String newToken(JSONObject user) {
        String userId = user.getString("userid");
        tokens.values().removeIf(userId::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** Logs the user out everywhere. */
    synchronized void dropTokens(JSONObject user) {
        tokens.values().removeIf(user.getString("userid")::equals);
    }

    /** The user a token belongs to, or null. */
    JSONObject userByToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : user(userId);
    }

    /** Whether userId follows followedId. */
    synchronized boolean isFollowing(String userId, String followedId) {
        return follows.stream().anyMatch(f -> Objects.equals(userId, f.getString("attention_uid"))
                && Objects.equals(followedId, f.getString("attentioned_uid")));
    }

    /** The user without the password, as the app receives it, with follow counts as they stand. */
    synchronized JSONObject publicUser(JSONObject user) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(user);
        copy.remove("password");
        String id = user.getString("userid");
        if (copy.getString("spider_userid") == null) copy.put("spider_userid", id); // the member's self-media id
        long fans = follows.stream().filter(f -> id.equals(f.getString("attentioned_uid"))).count();
        copy.put("attentionCount", follows.stream().filter(f -> id.equals(f.getString("attention_uid"))).count());
        copy.put("fansCount", fans);
        copy.put("fansCount_format", String.valueOf(fans));
        return copy;
    }

    // ---------------------------------------------------------------- uploads

    private final Map<String, JSONObject> uploads = new ConcurrentHashMap<>();

    /** Keeps an uploaded file and returns the URL it is served at. */
    String saveUpload(byte[] bytes, String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(java.util.Locale.ROOT);
        String ext = name.endsWith(".jpg") || name.endsWith(".jpeg") ? ".jpg"
                : name.endsWith(".mp4") ? ".mp4" : name.endsWith(".gif") ? ".gif" : ".png";
        String type = ext.equals(".jpg") ? "image/jpeg" : ext.equals(".mp4") ? "video/mp4"
                : ext.equals(".gif") ? "image/gif" : "image/png";
        String id = newId() + ext;
        JSONObject upload = new JSONObject();
        upload.put("type", type);
        upload.put("bytes", bytes);
        uploads.put(id, upload);
        return host + "uploads/" + id;
    }

    JSONObject upload(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- collections

    synchronized List<JSONObject> collectionsOf(String userId) {
        return collections.stream()
                .filter(c -> Objects.equals(userId, c.getString("user_id")))
                .sorted(Comparator.comparing((JSONObject c) -> c.getString("created")).reversed()
                        .thenComparing(c -> -c.getLongValue("id")))
                .collect(Collectors.toList());
    }

    synchronized int collectionCount(String source, String sourceId) {
        return (int) collections.stream().filter(c -> Objects.equals(source, c.getString("source"))
                && Objects.equals(sourceId, c.getString("source_id"))).count();
    }
}
