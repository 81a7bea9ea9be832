/*
 * Token result holding the access and refresh tokens, an absolute expiry time and a map of extra
 * values. The map is copied on construction and again by getInfo(), so callers cannot change the
 * stored entries.
 */
package nl.brabezo.lemon.oauth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDateTime;
import org.joda.time.Seconds;

public class OAuth2Response {

    private String accessToken;
    private String refreshToken;

    private LocalDateTime expiresAt;

    private Map<String, Object> info;

    public OAuth2Response(@NonNull String accessToken, @NonNull String refreshToken, @NonNull LocalDateTime expiresAt, @Nullable Map<String, Object> info) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;

        this.info = new HashMap<>();

        if (info != null) {
            this.info.putAll(info);
        }
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    @Nullable
    public String getRefreshToken() {
        return refreshToken;
    }

    @Nullable
    public LocalDateTime getExpiresAt() {
        return expiresAt;
    }

    /**
     * Seconds from now until expiry, negative once expired: an expiry 90 seconds ago gives -90.
     */
    public int getExpiresIn() {
        return Seconds.secondsBetween(LocalDateTime.now(), getExpiresAt()).getSeconds();
    }

    public Map<String, Object> getInfo() {
        return new HashMap<>(info);
    }

    public Object getInfo(@Nullable String key) {
        return info.get(key);
    }
}
