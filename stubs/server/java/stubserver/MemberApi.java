package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;

/**
 * Member endpoints: login by phone and password or by SMS code, codes (the SMS sender's
 * stand-in writes them to the log), passwords, the profile, and the member's own data by token. The app
 * sends the phone number and password RSA-encrypted with R.string.rsa_public_key; the store holds
 * the matching private key and keeps only SHA-256 digests of passwords.
 */
class MemberApi {
    private final Store store;

    MemberApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("POST", "/api/login", this::login);
        s.on("POST", "/api/member/{id}", this::member);
        s.on("POST", "/api/renovation-login", this::renewLogin);
        s.on("GET", "/api/mobile-verify", this::sendCode);
        s.on("GET", "/api/check-verify", this::checkCode);
        s.on("POST", "/api/smg-login", this::smsLogin);
        s.on("POST", "/api/password", this::findPassword);
        s.on("PUT", "/api/password", this::changePassword);
        s.on("PUT", "/api/member/user-info", this::updateUser);
        s.on("POST", "/api/member/attention-save", this::follow);
        s.on("POST", "/api/member/attention-delete", this::unfollow);
        s.on("GET", "/api/member/attention", this::following);
        s.on("GET", "/api/member/tag", req -> Json.ok(Json.page(store.interestTags,
                Math.max(1, req.intParam("page", 1)), Math.max(1, req.intParam("perPage", 15)))));
        s.on("POST", "/api/member/tag", this::interestTags);
        s.on("POST", "/api/avatar", this::avatar);
        s.on("PUT", "/api/member/background-img", this::backgroundImage);
        s.on("PUT", "/api/member/sex", req -> setField(req, "sex", "sex"));
        s.on("PUT", "/api/member/area", req -> setField(req, "merge_name", "mergerName"));
        s.on("PUT", "/api/member/birthday", req -> setField(req, "birthday", "birthday"));
        s.on("POST", "/api/user/uploadImage", this::uploadImage);
        s.on("GET", "/uploads/{name}", this::uploaded);
    }

    // ---------------------------------------------------------------- uploads and profile fields

    private JSONObject owner(StubServer.Req req) {
        JSONObject user = store.userByToken(req.param("token"));
        return user != null && Objects.equals(req.param("user_id"), user.getString("userid")) ? user : null;
    }

    private JSONObject userAnswer(JSONObject user, String token) {
        JSONObject meta = store.publicUser(user);
        meta.put("token", token);
        return Json.ok(Json.obj("meta", meta));
    }

    /** Multipart avatar file; it becomes the member's avatar and is served under /uploads. */
    private Object avatar(StubServer.Req req) {
        JSONObject user = owner(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        byte[] image = req.files.get("avatar");
        if (image == null || image.length == 0) return Json.fail(422, "没有收到头像图片");
        String url = store.saveUpload(image, req.param("avatar"));
        synchronized (store) {
            user.put("avatar", url);
        }
        return Json.ok(Json.obj("meta", Json.obj("avatarURL", url), "description", "上传成功"));
    }

    /** base64img (a data: prefix is dropped) becomes the member's backgroundUrl. */
    private Object backgroundImage(StubServer.Req req) {
        JSONObject user = owner(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        String base64 = req.param("base64img", "");
        if (base64.contains(",")) base64 = base64.substring(base64.indexOf(',') + 1);
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return Json.fail(422, "图片数据无效");
        }
        if (image.length == 0) return Json.fail(422, "没有收到图片");
        String url = store.saveUpload(image, "background.png");
        synchronized (store) {
            user.put("backgroundUrl", url);
        }
        JSONObject answer = userAnswer(user, req.param("token"));
        answer.getJSONObject("data").getJSONObject("meta").put("backgroundUrl", url);
        answer.getJSONObject("data").put("description", "背景图已更新");
        return answer;
    }

    private Object setField(StubServer.Req req, String param, String field) {
        JSONObject user = owner(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        String value = req.param(param);
        if (value == null) return Json.fail(422, "缺少" + param);
        synchronized (store) {
            user.put(field, value);
        }
        return userAnswer(user, req.param("token"));
    }

    /** The member host's image upload (real-name pictures): the first file part is kept. */
    private Object uploadImage(StubServer.Req req) {
        if (req.files.isEmpty()) return Json.obj("success", false, "code", "422", "description", "没有收到图片");
        java.util.Map.Entry<String, byte[]> file = req.files.entrySet().iterator().next();
        String url = store.saveUpload(file.getValue(), req.param(file.getKey()));
        String relative = url.substring(store.host.length() - 1);
        return Json.obj("success", true, "code", "0000", "description", "success",
                "data", Json.obj("relativePath", relative, "url", url));
    }

    private Object uploaded(StubServer.Req req) {
        JSONObject upload = store.upload(req.path("name"));
        if (upload == null) return null;
        return new StubServer.Raw(upload.getString("type"), (byte[]) upload.get("bytes"));
    }

    // ---------------------------------------------------------------- follows

    /**
     * The accounts a member follows (fans false) or that follow the member (fans true), newest
     * first: {id, attentioneduid, nickname, nickName, avatar, intro, userLevel, fansCount_format,
     * isMutual, created}.
     */
    private List<JSONObject> followsOf(String userId, boolean fans) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (int i = store.follows.size() - 1; i >= 0; i--) {
                JSONObject f = store.follows.get(i);
                if (!Objects.equals(userId, f.getString(fans ? "attentioned_uid" : "attention_uid"))) continue;
                String other = f.getString(fans ? "attention_uid" : "attentioned_uid");
                boolean mutual = fans ? store.isFollowing(userId, other) : store.isFollowing(other, userId);
                JSONObject user = store.user(other);
                JSONObject shown = user == null ? null : store.publicUser(user);
                rows.add(Json.obj("id", other, "attentioneduid", other,
                        "nickname", shown == null ? "" : shown.getString("nickname"),
                        "nickName", shown == null ? "" : shown.getString("nickname"),
                        "avatar", shown == null ? "" : shown.getString("avatar"),
                        "intro", shown == null ? "" : shown.getString("intro"),
                        "userLevel", shown == null ? 0 : shown.getIntValue("userLevel"),
                        "fansCount_format", shown == null ? "0" : shown.getString("fansCount_format"),
                        "isMutual", mutual,
                        "created", f.getString("created")));
            }
        }
        return rows;
    }

    private List<JSONObject> followsOf(String userId) {
        return followsOf(userId, false);
    }

    /**
     * attentioned_uids may name several accounts, comma separated; one already followed stays once.
     * {meta[]{attentioneduid, status}}: 1 one way, 2 both ways (the app reads the text after the uid).
     */
    private Object follow(StubServer.Req req) {
        String userId = req.param("attention_uid");
        String ids = req.param("attentioned_uids", "");
        if (userId == null || userId.isEmpty() || ids.trim().isEmpty()) return Json.fail(422, "缺少参数");
        List<JSONObject> meta = new ArrayList<>();
        synchronized (store) {
            for (String id : ids.split(",")) {
                String followed = id.trim();
                if (followed.isEmpty() || followed.equals(userId)) continue;
                if (!store.isFollowing(userId, followed)) store.follows.add(Json.obj("attention_uid", userId, "attentioned_uid", followed, "created", Store.now()));
                meta.add(Json.obj("attentioneduid", followed, "status", store.isFollowing(followed, userId) ? 2 : 1));
            }
        }
        return Json.ok(Json.obj("meta", meta));
    }

    private Object unfollow(StubServer.Req req) {
        String userId = req.param("attention_uid");
        String followed = req.param("attentioned_uid");
        boolean removed;
        synchronized (store) {
            removed = store.follows.removeIf(f -> Objects.equals(userId, f.getString("attention_uid"))
                    && Objects.equals(followed, f.getString("attentioned_uid")));
        }
        if (!removed) return Json.fail(404, "还没有关注");
        return Json.ok(Json.obj("meta", followsOf(userId)));
    }

    private Object following(StubServer.Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 15));
        return Json.ok(Json.page(followsOf(req.param("user_id"), "2".equals(req.param("type"))), page, perPage));
    }

    /** The user's interest labels: preference holds the chosen tag ids, comma separated. */
    private Object interestTags(StubServer.Req req) {
        JSONObject user = store.user(req.param("user_id"));
        if (user == null) return Json.fail(404, "用户不存在");
        synchronized (store) {
            user.put("preference", req.param("preference"));
        }
        return Json.ok(Json.obj("preference", req.param("preference")));
    }

    // ---------------------------------------------------------------- SMS codes

    /** Codes live 10 minutes; a new one for the same phone and purpose waits 60 seconds. */
    static final long CODE_LIFE_MS = 10 * 60 * 1000;
    static final long RESEND_MS = 60 * 1000;

    /**
     * Stand-in for the SMS sender: the code goes to the server's log, where a tester reads it.
     * Type 2 (forgotten password) and 9 (account deletion) need a registered phone; 1 (register)
     * and 6 (binding) a phone that has no account yet; 5 (quick login) any.
     */
    private Object sendCode(StubServer.Req req) {
        String mobile = decrypt(req.param("mobile"));
        String type = req.param("type", "");
        if (mobile == null || !mobile.matches("1\\d{10}")) return Json.fail(4001, "手机号格式不正确");
        boolean registered = store.userByMobile(mobile) != null;
        if (("2".equals(type) || "9".equals(type)) && !registered) return Json.fail(4004, "该手机号未注册");
        if (("1".equals(type) || "6".equals(type)) && registered) return Json.fail(4005, "该手机号已注册");
        String key = mobile + "|" + type;
        long now = System.currentTimeMillis();
        String code;
        synchronized (store) {
            JSONObject last = store.codes.get(key);
            if (last != null && now - last.getLongValue("sent") < RESEND_MS) {
                return Json.fail(4020, "验证码已发送，请稍后再试");
            }
            code = String.format("%04d", new java.security.SecureRandom().nextInt(10000));
            store.codes.put(key, Json.obj("code", code, "sent", now));
        }
        // Unlike a real SMS service, this stub sends nothing to the phone: the code only goes to
        // standard output, where a tester reads it.
        System.out.println("[stub-server] SMS to " + mobile + " (type " + type + "): " + code);
        return Json.ok(Json.obj("description", "验证码已发送"));
    }

    /** True when the code is the live one for the phone and purpose; a used code is dropped. */
    boolean codeMatches(String mobile, String type, String code, boolean use) {
        String key = mobile + "|" + type;
        synchronized (store) {
            JSONObject sent = store.codes.get(key);
            if (sent == null || code == null) return false;
            if (System.currentTimeMillis() - sent.getLongValue("sent") > CODE_LIFE_MS) {
                store.codes.remove(key);
                return false;
            }
            boolean ok = code.equals(sent.getString("code"));
            if (ok && use) store.codes.remove(key);
            return ok;
        }
    }

    private Object checkCode(StubServer.Req req) {
        String mobile = decrypt(req.param("mobile"));
        if (!codeMatches(mobile, req.param("type", ""), decrypt(req.param("verify")), false)) {
            return Json.fail(4003, "验证码错误或已过期");
        }
        return Json.ok(Json.obj("description", "验证通过"));
    }

    /** Login by SMS code (type 5); a phone without an account gets one. */
    private Object smsLogin(StubServer.Req req) {
        String mobile = decrypt(req.param("mobile"));
        if (mobile == null) return Json.fail(4001, "手机号无法解密");
        if (!codeMatches(mobile, "5", decrypt(req.param("verify_msg")), true)) return Json.fail(4003, "验证码错误或已过期");
        JSONObject user;
        boolean created;
        synchronized (store) {
            created = store.userByMobile(mobile) == null;
            user = store.userOrNewByMobile(mobile);
        }
        JSONObject meta = store.publicUser(user);
        meta.put("token", store.newToken(user));
        meta.put("platform", req.param("platform", "mobile"));
        meta.put("isInsert", created ? "1" : "0");
        return Json.ok(Json.obj("meta", meta, "description", "登录成功"));
    }

    // ---------------------------------------------------------------- passwords and profile

    private static String checkNewPassword(String password, String confirmation) {
        if (password == null || confirmation == null) return "密码无法解密";
        if (password.length() < 6 || password.length() > 20) return "密码长度为6-20位";
        if (!password.equals(confirmation)) return "两次输入的密码不一致";
        return null;
    }

    /** Forgotten password: phone, the type 2 code and the new password twice, all encrypted. */
    private Object findPassword(StubServer.Req req) {
        String mobile = decrypt(req.param("mobile"));
        JSONObject user = mobile == null ? null : store.userByMobile(mobile);
        if (user == null) return Json.fail(4004, "该手机号未注册");
        String password = decrypt(req.param("password"));
        String wrong = checkNewPassword(password, decrypt(req.param("password_confirmation")));
        if (wrong != null) return Json.fail(4006, wrong);
        if (!codeMatches(mobile, "2", decrypt(req.param("verify")), true)) return Json.fail(4003, "验证码错误或已过期");
        synchronized (store) {
            user.put("password", digest(password));
        }
        store.dropTokens(user);
        return Json.ok(Json.obj("description", "密码已重置"));
    }

    /** Change of password while logged in; answers the user in data.description, tokens dropped. */
    private Object changePassword(StubServer.Req req) {
        JSONObject user = store.userByToken(req.param("token"));
        if (user == null || !Objects.equals(req.param("user_id"), user.getString("userid"))) {
            return Json.fail(401, "登录已失效，请重新登录");
        }
        String old = decrypt(req.param("old_password"));
        if (old == null || !Objects.equals(digest(old), user.getString("password"))) return Json.fail(4002, "原密码错误");
        String password = decrypt(req.param("password"));
        String confirmation = req.param("password_confirmation");
        String wrong = checkNewPassword(password, confirmation == null ? null : decrypt(confirmation));
        if (wrong != null) return Json.fail(4006, wrong);
        synchronized (store) {
            user.put("password", digest(password));
        }
        store.dropTokens(user);
        return Json.ok(Json.obj("description", store.publicUser(user)));
    }

    /**
     * Profile change by token: nickname, intro, avatar_url and (encrypted) password, each only
     * when sent. A nickname or intro holding a seed "sensitive_words" entry is refused with
     * hd_code 0004.
     */
    private Object updateUser(StubServer.Req req) {
        JSONObject user = store.userByToken(req.param("token"));
        if (user == null || !Objects.equals(req.param("user_id"), user.getString("userid"))) {
            return Json.fail(401, "登录已失效，请重新登录");
        }
        String nickname = req.param("nickname");
        String intro = req.param("intro");
        for (String word : store.sensitiveWords) {
            if ((nickname != null && nickname.contains(word)) || (intro != null && intro.contains(word))) {
                JSONObject refused = Json.fail(4007, "内容包含敏感词");
                refused.getJSONObject("error").put("hd_code", "0004");
                return refused;
            }
        }
        if (nickname != null && nickname.trim().isEmpty()) return Json.fail(4008, "昵称不能为空");
        String password = null;
        if (req.param("password") != null) {
            // The app sends this one as typed (TelNumberBindSettingActivity), not encrypted.
            password = req.param("password");
            String wrong = checkNewPassword(password, password);
            if (wrong != null) return Json.fail(4006, wrong);
        }
        synchronized (store) {
            if (nickname != null) user.put("nickname", nickname.trim());
            if (intro != null) user.put("intro", intro);
            String avatar = req.param("avatar_url");
            if (avatar != null && !avatar.isEmpty()) user.put("avatar", avatar);
            if (password != null) user.put("password", digest(password));
        }
        JSONObject meta = store.publicUser(user);
        meta.put("token", req.param("token"));
        return Json.ok(Json.obj("meta", meta));
    }

    /** RSA/ECB/PKCS1Padding, Base64 text in; null when the text is not ours. */
    String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, store.rsaKey);
            // A '+' sent unescaped in a form arrives as a space.
            byte[] bytes = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String digest(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object login(StubServer.Req req) {
        String mobile = decrypt(req.param("mobile"));
        String password = decrypt(req.param("password"));
        if (mobile == null || password == null) return Json.fail(4001, "账号或密码无法解密");
        JSONObject user = store.userByMobile(mobile);
        if (user == null || !Objects.equals(digest(password), user.getString("password"))) {
            return Json.fail(4002, "手机号或密码错误");
        }
        JSONObject meta = store.publicUser(user);
        meta.put("token", store.newToken(user));
        meta.put("platform", req.param("platform", "mobile"));
        synchronized (store) {
            user.put("last_login", Store.now());
        }
        return Json.ok(Json.obj("meta", meta, "description", "登录成功"));
    }

    /** The member's own data; the token must be the one that member logged in with last. */
    private Object member(StubServer.Req req) {
        JSONObject user = store.userByToken(req.param("token"));
        if (user == null || !Objects.equals(req.path("id"), user.getString("userid"))) {
            return Json.fail(401, "登录已失效，请重新登录");
        }
        JSONObject meta = store.publicUser(user);
        meta.put("token", req.param("token"));
        return Json.ok(Json.obj("meta", meta));
    }

    /** Signs the member in again with the token of the last sign-in; another token has expired. */
    private Object renewLogin(StubServer.Req req) {
        JSONObject user = owner(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        JSONObject meta = store.publicUser(user);
        meta.put("token", req.param("token"));
        meta.put("platform", req.param("platform", "mobile"));
        return Json.ok(Json.obj("meta", meta));
    }
}
