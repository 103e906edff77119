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
    final JSONObject configuration;
    final JSONObject configOther;
    final JSONObject startAd;
    final List<JSONObject> navigates;
    final List<JSONObject> navigateTags;
    final List<JSONObject> articles;
    final List<JSONObject> users;
    final List<JSONObject> comments;
    final List<JSONObject> supports;
    final List<JSONObject> collections;
    final List<JSONObject> history;
    final List<JSONObject> liveRooms;
    /** Who follows whom: {attention_uid, attentioned_uid, created}. */
    final List<JSONObject> follows;
    final List<JSONObject> integralTasks;
    final List<JSONObject> integralLog;
    final List<JSONObject> activeLog = new ArrayList<>();
    /** Search words and how often they were searched. */
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final JSONObject about;
    final PrivateKey rsaKey;
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** SMS codes by "mobile|type": {code, sent}. */
    final Map<String, JSONObject> codes = new LinkedHashMap<>();
    final List<String> sensitiveWords = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(100000);

    static Store fromSeed(String host) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path beside stubserver.Store");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${host}", host);
            return new Store(host, JSON.parseObject(text, Feature.OrderedField));
        }
    }

    Store(String host, JSONObject seed) {
        this.host = host;
        configuration = seed.getJSONObject("configuration");
        configOther = seed.getJSONObject("config_other");
        startAd = seed.getJSONObject("start_ad");
        navigates = rows(seed, "navigates");
        navigateTags = rows(seed, "navigate_tags");
        articles = rows(seed, "articles");
        users = rows(seed, "users");
        comments = rows(seed, "comments");
        supports = rows(seed, "supports");
        collections = rows(seed, "collections");
        history = rows(seed, "history");
        liveRooms = rows(seed, "live_rooms");
        follows = rows(seed, "follows");
        integralTasks = rows(seed, "integral_tasks");
        integralLog = rows(seed, "integral_log");
        about = seed.getJSONObject("about");
        JSONObject words = seed.getJSONObject("searches");
        for (String word : words.keySet()) searches.put(word, words.getIntValue(word));
        rsaKey = privateKey(seed.getString("rsa_private_key"));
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

    /** The user without the password, as the app receives it. */
    JSONObject publicUser(JSONObject user) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(user);
        copy.remove("password");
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
