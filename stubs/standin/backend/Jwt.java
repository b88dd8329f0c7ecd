// Stand-in for the app's HTTP back end (not served here): the session tokens it issues, JWTs
// signed with HMAC-SHA256 under a key made at start, carrying the user id, the expiry and the
// summerLand claim (the payment-methods key; empty, so that reply is sent plain).
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Jwt {

    private final byte[] key = new byte[32];

    Jwt() {
        new SecureRandom().nextBytes(key);
    }

    String issue(String userId, long ttlSeconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", userId);
        payload.addProperty("id", userId);
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + ttlSeconds);
        payload.addProperty("summerLand", "");
        String signingInput = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return signingInput + "." + b64(sign(signingInput));
    }

    /** The user id of a valid token; throws with the text the app reads when it is not. */
    String verify(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            throw new IllegalArgumentException("jwt malformed");
        }
        byte[] expected = sign(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("invalid signature");
        }
        if (!MessageDigest.isEqual(expected, given)) {
            throw new IllegalArgumentException("invalid signature");
        }
        JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (payload.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            throw new IllegalArgumentException("jwt expired");
        }
        return payload.get("sub").getAsString();
    }

    private byte[] sign(String input) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(input.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
