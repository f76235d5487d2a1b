package unnamed;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The wire format of the server calls. A request is signed (HMAC-SHA256 of its JSON text with the
 * shared key) and encrypted (AES-CBC, key from the shared key, IV from the digest); the envelope is
 * the hex digest followed by the Base64 cipher text. A reply carries its digest in the field
 * "digest", computed over the reply text with that field empty.
 */
public final class CryptoUtil {

    private static final String UTF8 = "UTF-8";

    private static final String DIGEST_FIELD = "\"digest\":\"";

    public static String sign(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text, String digest) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(FlagConverter.token.getBytes(UTF8)), 16);
        byte[] iv = Arrays.copyOf(digest.getBytes(UTF8), 16);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return digest + Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static boolean verify(String text, String key) {
        try {
            String digest = new JSONObject(text).optString("digest");
            if (digest.length() == 0) {
                return false;
            }
            String unsigned = text.replace(DIGEST_FIELD + digest + "\"", DIGEST_FIELD + "\"");
            return digest.equals(sign(unsigned, key));
        } catch (Exception e) {
            return false;
        }
    }
}
