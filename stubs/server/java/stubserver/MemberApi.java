package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;

/**
 * Member endpoints: login by phone and password, and the member's own data by token. The app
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
}
