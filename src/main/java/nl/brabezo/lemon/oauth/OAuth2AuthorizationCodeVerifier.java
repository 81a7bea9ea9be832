/*
 * Creates a random PKCE code verifier and its challenge. generate draws characters from a
 * 66-character alphabet using rejection sampling. create hashes the verifier's ASCII bytes through
 * Data's sha256 and base64url calls, and returns null if any step throws.
 */
package nl.brabezo.lemon.oauth;

import android.support.v4.math.MathUtils;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.List;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.util.StringUtil;

public class OAuth2AuthorizationCodeVerifier {

    private static List<Character> ALPHABET = StringUtil.getCharacters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~");

    private static int UINT8_MAX = 255;
    /**
     * 255 / 66 = 3 in integer division, so MAX_RANDOM is 198: values 0..197 map, three each, onto
     * the 66 characters.
     */
    private static int MAX_RANDOM = UINT8_MAX / ALPHABET.size() * ALPHABET.size();

    public static int MIN_LENGTH = 43;
    public static int MAX_LENGTH = 128;

    private String verifier;
    private String challenge;

    private OAuth2AuthorizationCodeVerifier(String verifier, String challenge) {
        this.verifier = verifier;
        this.challenge = challenge;
    }

    public static OAuth2AuthorizationCodeVerifier create(int length) {
        try {
            // The length is clamped first: 200 becomes 128 and 10 becomes 43.
            String verifier = generate(MathUtils.clamp(length, MIN_LENGTH, MAX_LENGTH));
            String challenge = new Data(verifier, Charset.forName("ascii")).sha256().toBase64URLString();

            return new OAuth2AuthorizationCodeVerifier(verifier, challenge);
        } catch (Exception e) {
            return null;
        }
    }

    public String getVerifier() {
        return verifier;
    }

    public String getChallenge() {
        return challenge;
    }

    private static String generate(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);

        // Draws twice the length in random bytes per batch. About 198 of every 256 values are
        // accepted, so one batch usually suffices; the outer loop refills if it does not.
        byte[] bytes = new byte[length * 2];

        while (builder.length() < length) {
            random.nextBytes(bytes);

            for (int i = 0; i < bytes.length; i++) {
                if (builder.length() >= length) {
                    break;
                }

                // Shifts the signed byte range -128..127 to 0..255.
                int value = bytes[i] + 128;

                // Values above the largest multiple of the alphabet size are skipped to avoid modulo bias
                if (value < MAX_RANDOM) {
                    builder.append(ALPHABET.get(value % ALPHABET.size()));
                }
            }
        }

        return builder.toString();
    }
}
