/*
 * Drives an OAuth 2 authorization-code login inside a web view controller. The constructor builds
 * the authorize URL with client id, response type, redirect URI and an optional scope. authorize
 * adds a PKCE challenge when enabled and loads that URL. Every URL the page tries to open passes
 * through shouldOpen. When a URL matches the callback and carries a code, performToken exchanges
 * the code, plus any stored verifier, at the token URL and passes the result to performFinish. The
 * verifier is kept in a field between authorize and performToken so the exchange sends the value
 * that matches the challenge.
 */
package nl.brabezo.lemon.oauth;

import android.support.annotation.AnimRes;
import android.support.annotation.AnimatorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import nl.brabezo.lemon.controller.WebViewController;
import nl.brabezo.lemon.controller.WebViewControllerDelegate;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.ListUtil;

public class OAuth2AuthorizationCodeController extends WebViewController {

    /**
     * Set by authorize only when PKCE is enabled; it stays null otherwise, so performToken then
     * sends no code_verifier.
     */
    private OAuth2AuthorizationCodeVerifier codeVerifier;
    private PKCE pkce;

    private URLComponents tokenURL;
    private URLComponents authorizeURL;
    private URLComponents callbackURL;

    private String clientId;
    private String clientSecret;

    private String scope;

    public OAuth2AuthorizationCodeController(@NonNull FragmentManager fragmentManager, @IdRes int container, @NonNull String tag, @AnimatorRes @AnimRes int enter, @AnimatorRes @AnimRes int exit, @NonNull URLComponents tokenURL, @NonNull URLComponents authorizeURL, @NonNull URLComponents callbackURL, @NonNull String clientId, String clientSecret, @NonNull PKCE pkce, String scope, @NonNull WebViewControllerDelegate delegate) {
        super(fragmentManager, container, tag, enter, exit, delegate);

        this.tokenURL = tokenURL;

        this.authorizeURL = new URLComponents(authorizeURL)
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", callbackURL.toString());

        // A null scope adds no scope parameter to the authorize URL.
        if (scope != null) {
            this.authorizeURL.appendQueryParameter("scope", scope);
        }

        this.callbackURL = callbackURL;

        this.clientId = clientId;
        this.clientSecret = clientSecret;

        this.pkce = pkce;

        this.scope = scope;
    }

    public final void authorize() {
        URLComponents url = authorizeURL;

        // With PKCE disabled, no challenge is added and codeVerifier is not touched.
        if (pkce.isEnabled()) {
            // create clamps the requested length to 43..128, so PKCE.enabled(10) yields a
            // 43-character verifier.
            codeVerifier = OAuth2AuthorizationCodeVerifier.create(pkce.getVerifierLength());

            if (codeVerifier != null) {
                url = url.appendQueryParameters(
                        new URLParameter("code_challenge", codeVerifier.getChallenge()),
                        new URLParameter("code_challenge_method", "S256")
                );
            } else {
                // create returns null when generating or hashing throws; the flow then ends with
                // an error result and no page is loaded.
                performFinish(PerformerResult.ERROR.withMessage("Could not create code verifier"));

                return;
            }
        }

        load(url);
    }

    /**
     * The query string is ignored: only scheme, host and path must match, so a callback carrying
     * ?code=... or ?error=... still counts. A null scheme or host on the configured callback means
     * no URL matches.
     */
    public final boolean isCallback(@NonNull URLComponents url) {
        String scheme = callbackURL.getScheme();
        String host = callbackURL.getHost();
        String path = callbackURL.getPath();

        return scheme != null && scheme.equals(url.getScheme())
                && host != null && host.equals(url.getHost())
                && path.equals(url.getPath());
    }

    @Override
    protected void fragmentWillAppear() {
        super.fragmentWillAppear();

        // The flow starts only when a delegate is attached, and it starts again each time the
        // fragment is about to appear.
        if (getDelegate() != null) {
            authorize();
        }
    }

    @Nullable
    @Override
    protected URLComponents shouldOpen(WebView view, @Nullable URLComponents url) {
        // For a callback that carries a code, the token exchange starts and null is returned
        // instead of the superclass's result. A callback without a code, such as an error
        // redirect, is handled like any other URL.
        if (isCallback(url)) {
            // Only the first "code" parameter is used when several are present.
            URLParameter code = ListUtil.getFirst(url.getQueryParameter("code"));

            if (code != null) {
                performToken(code.getValue());
            } else {
                return super.shouldOpen(view, url);
            }

            return null;
        }

        return super.shouldOpen(view, url);
    }

    private void performToken(String code) {
        // Null when PKCE was disabled or authorize has not created a verifier.
        String verifier = codeVerifier != null ? codeVerifier.getVerifier() : null;

        OAuth2AuthorizationCodeRequester requester = new OAuth2AuthorizationCodeRequester(tokenURL, clientId, clientSecret, scope, code, verifier);

        // The outcome arrives through this callback and is passed unchanged to performFinish,
        // whether it is a success or a failure.
        requester.suggest(new Consumer<PerformerResult>() {
            @Override
            public void accept(PerformerResult result) {
                performFinish(result);
            }
        });
    }

    /**
     * Controls whether authorize adds a PKCE challenge. Only a verifier length above zero counts
     * as enabled, so disabled() stores -1 and enabled(0) is also disabled.
     */
    public static final class PKCE {

        private int verifierLength;

        private PKCE(int verifierLength) {
            this.verifierLength = verifierLength;
        }

        public static PKCE enabled() {
            // Defaults to the longest allowed verifier, 128 characters.
            return enabled(OAuth2AuthorizationCodeVerifier.MAX_LENGTH);
        }

        public static PKCE enabled(int verifierLength) {
            return new PKCE(verifierLength);
        }

        public static PKCE disabled() {
            return new PKCE(-1);
        }

        public boolean isEnabled() {
            return verifierLength > 0;
        }

        /**
         * Throws IllegalStateException when disabled, so callers check isEnabled first, as
         * authorize does.
         */
        public int getVerifierLength() {
            if (isEnabled()) {
                return verifierLength;
            }

            throw new IllegalStateException("PKCE is disabled");
        }
    }
}
