// Stands in for the sign-in (OAuth2) server under /login: authorize, login pages, token endpoint, password-reset page.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Bad;
import stubserver.StubServer.Req;

final class SignIn {
  private final Store s;

  SignIn(Store s) {
    this.s = s;
  }

  void handle(Req r) throws IOException {
    String p = r.path.substring("/login".length());
    boolean get = r.method.equals("GET"), post = r.method.equals("POST");
    if (p.equals("/wachtwoordreset")) {
      if (post) r.html(200, "Wachtwoord vergeten", "<p>Als het adres bij ons bekend is, ontvang je een e-mail om je wachtwoord opnieuw in te stellen.</p>");
      else r.html(200, "Wachtwoord vergeten", "<form method=\"post\"><input type=\"email\" name=\"email\"><button type=\"submit\">Verstuur</button></form>");
    } else if (Boolean.parseBoolean(s.setting("unavailable", "false"))) {
      r.html(503, "Niet beschikbaar", "<p>De inlogdienst is momenteel niet beschikbaar.</p>");
    } else if (get && p.equals("/oauth2/authorize")) {
      authorize(r);
    } else if ((get || post) && p.matches("/idp(/azure|/google)?")) {
      idp(r, post);
    } else if (post && p.equals("/oauth2/token")) {
      token(r);
    } else {
      throw new Bad(404, "Niet gevonden: " + r.path);
    }
  }

  private void authorize(Req r) throws IOException {
    String redirect = r.q("redirect_uri"), challenge = r.q("code_challenge"), method = r.q("code_challenge_method");
    if (method == null) method = "plain";
    if (!s.setting("clientId", "leerkracht-app").equals(r.q("client_id")) || !"code".equals(r.q("response_type")) || redirect == null
        || (challenge != null && !method.equals("S256") && !method.equals("plain"))) {
      r.html(400, "Ongeldig verzoek", "<p>Onbekende client of ongeldige parameters.</p>");
      return;
    }
    JsonObject request = new JsonObject();
    request.addProperty("redirect", redirect);
    if (challenge != null) {
      request.addProperty("challenge", challenge);
      request.addProperty("method", method);
    }
    String id = Store.token();
    s.loginRequests.put(id, request);
    r.redirect(r.base + "/login/idp?request=" + id);
  }

  private void idp(Req r, boolean post) throws IOException {
    String id = r.q("request");
    JsonObject request = id == null ? null : s.loginRequests.get(id);
    String title = r.path.endsWith("/azure") ? "Inloggen via schoolportaal" : r.path.endsWith("/google") ? "Inloggen met Google" : "Inloggen";
    if (request == null) {
      r.html(400, title, "<p>Deze aanmeldpagina is verlopen. Begin opnieuw.</p>");
      return;
    }
    String error = null;
    if (post) {
      Map<String, List<String>> form = Req.form(r.body);
      JsonObject account = s.account(Req.first(form, "gebruikersnaam"), Req.first(form, "wachtwoord"));
      if (account != null) {
        s.loginRequests.remove(id);
        String code = Store.token(), session = Store.token();
        JsonObject issued = request.deepCopy();
        issued.addProperty("medewerker", Store.num(account, "id", 0));
        s.codes.put(code, issued);
        s.sessions.put(session, Store.num(account, "id", 0));
        r.header("Set-Cookie", "sessie=" + session + "; Path=/; HttpOnly");
        String redirect = Store.str(request, "redirect");
        r.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
        return;
      }
      error = "<p class=\"error\">Onjuiste gebruikersnaam of wachtwoord.</p>";
    }
    String action = r.path + "?request=" + id + "&aanmelden=x";
    r.html(200, title, (error != null ? error : "")
        + "<form id=\"loginForm\" method=\"post\" action=\"" + Req.escape(action) + "\">"
        + "<label>Gebruikersnaam <input type=\"text\" name=\"gebruikersnaam\"></label>"
        + "<label>Wachtwoord <input type=\"password\" name=\"wachtwoord\"></label>"
        + "<a href=\"#\" onclick=\"document.getElementById('loginForm').submit(); return false;\">Inloggen</a></form>"
        + "<p><a href=\"/login/wachtwoordreset\">Wachtwoord vergeten?</a></p>");
  }

  private void token(Req r) throws IOException {
    String auth = r.header("Authorization");
    String client = null;
    if (auth != null && auth.startsWith("Basic ")) client = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
    if (!(s.setting("clientId", "leerkracht-app") + ":" + s.setting("clientSecret", "lokaal-geheim")).equals(client)) {
      error(r, 401, "invalid_client", "Onbekende client of onjuist geheim");
      return;
    }
    Map<String, List<String>> form = Req.form(r.body);
    String grant = Req.first(form, "grant_type");
    if ("authorization_code".equals(grant)) {
      String code = Req.first(form, "code");
      JsonObject issued = code == null ? null : s.codes.remove(code);
      if (issued == null) {
        error(r, 400, "invalid_grant", "Onbekende of al gebruikte code");
      } else if (issued.has("challenge") ? !verifies(issued, Req.first(form, "code_verifier")) : Req.first(form, "code_verifier") != null) {
        error(r, 400, "invalid_grant", "code_verifier past niet bij code_challenge");
      } else {
        issue(r, Store.num(issued, "medewerker", 0));
      }
    } else if ("refresh_token".equals(grant)) {
      String refresh = Req.first(form, "refresh_token");
      Long account = refresh == null ? null : s.refreshTokens.remove(refresh);
      if (account == null || s.byId("medewerkers", account) == null) error(r, 400, "invalid_grant", "Onbekende of al gebruikte refresh token");
      else issue(r, account);
    } else {
      error(r, 400, "unsupported_grant_type", "Niet ondersteund: " + grant);
    }
  }

  private static boolean verifies(JsonObject issued, String verifier) {
    if (verifier == null) return false;
    String challenge = Store.str(issued, "challenge").replace("=", "");
    if (Store.str(issued, "method").equals("plain")) return challenge.equals(verifier);
    try {
      byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
      return challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(hash));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private void issue(Req r, long account) throws IOException {
    int lifetime = s.setting("tokenLifetime", 3600);
    String access = Store.token(), refresh = Store.token();
    s.tokens.put(access, new long[] {account, System.currentTimeMillis() + lifetime * 1000L});
    s.refreshTokens.put(refresh, account);
    JsonObject o = new JsonObject();
    o.addProperty("access_token", access);
    o.addProperty("refresh_token", refresh);
    o.addProperty("expires_in", lifetime);
    o.addProperty("token_type", "bearer");
    o.addProperty("scope", "openid");
    r.json(200, o);
  }

  private static void error(Req r, int status, String error, String description) throws IOException {
    JsonObject o = new JsonObject();
    o.addProperty("error", error);
    o.addProperty("error_description", description);
    r.json(status, o);
  }
}
