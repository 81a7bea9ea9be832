/*
 * Runs the interactive login in a web view. perform clears cookies, presents the OAuth2
 * authorization-code controller and starts authorizing. While pages load, the delegate callbacks
 * reroute identity-provider pages, inject scripts that fill in credentials or approve Zendesk
 * access, and catch the Zendesk token redirect. After the code exchange the authorization is
 * stored, the Zendesk single sign-on step runs when the environment offers it, and the account is
 * fetched and checked for rights. Each outcome ends in finish, which dismisses the controller and
 * clears AppContext on anything but SUCCESS.
 */
package nl.brabezo.parnassys.leerkracht.performer;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;
import java.util.regex.Pattern;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.controller.WebViewController;
import nl.brabezo.lemon.controller.WebViewControllerDelegate;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.http.HTTPStatus;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.oauth.OAuth2AuthorizationCodeController;
import nl.brabezo.lemon.oauth.OAuth2Error;
import nl.brabezo.lemon.oauth.OAuth2ErrorType;
import nl.brabezo.lemon.oauth.OAuth2Response;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.AccountMeFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;

import org.json.JSONStringer;

public class LoginPerformer extends Performer implements WebViewControllerDelegate {
  public enum Action {
    CREDENTIALS,
    SCHOOLPORTAAL,
    GOOGLE;
    private String getTitel() {
      // Only CREDENTIALS uses the login title; SCHOOLPORTAAL and GOOGLE both show the
      // schoolportaal title.
      return this == CREDENTIALS ? StringUtil.get(R.string.inloggen) : StringUtil.get(R.string.schoolportaal);
    }
  }

  private enum Script {
    CREDENTIALS,
    PERMISSION,
  }

  /**
   * Used by json() to strip the brackets from a one-element JSON array, leaving a quoted and
   * escaped string literal.
   */
  private static final Pattern JSON_ARRAY_PATTERN = Pattern.compile("\\[(.*)\\]");
  // Extracts the Zendesk access token from a redirect URL fragment
  private static final Pattern ACCESS_TOKEN_PATTERN = Pattern.compile("^(.*)(access_token=)(.*?)&.*$");

  private Action action;
  private Environment environment;

  private String gebruikersnaam;
  private String wachtwoord;

  /**
   * The Zendesk authorization page. It is sent as return_to for single sign-on, and
   * controllerDidOpen recognises arrival on it by host and path.
   */
  private URLComponents zendeskReturnURL;

  private OAuth2AuthorizationCodeController controller;

  public LoginPerformer(Action action, String gebruikersnaam, String wachtwoord, FragmentManager fragmentManager, int container) {
    super();

    this.action = action;
    this.environment = AppContext.shared().getEnvironment();

    this.gebruikersnaam = gebruikersnaam;
    this.wachtwoord = wachtwoord;

    // The authorization-code controller uses PKCE, the environment's authorize and token
    // endpoints, a custom-scheme callback and the openid scope.
    this.controller = new OAuth2AuthorizationCodeController(
      fragmentManager, container,
      action.getTitel(),
      R.style.progress_theme, R.drawable.close_button,
      environment.getLoginURL().appendPathComponents("oauth2", "token"),
      environment.getLoginURL().appendPathComponents("oauth2", "authorize"),
      new URLComponents("psyslk://oauth/callback"),
      environment.getClientId(),
      environment.getClientSecret(),
      OAuth2AuthorizationCodeController.PKCE.enabled(),
      "openid",
      null);

    // response_type=token makes Zendesk return the access token in the redirect URL fragment,
    // where ACCESS_TOKEN_PATTERN picks it up.
    this.zendeskReturnURL = environment.getZendeskURL().appendPathComponents("oauth", "authorizations", "new")
      .appendQueryParameter("response_type", "token")
      .appendQueryParameter("redirect_uri", "https://login.example/auth")
      .appendQueryParameter("client_id", environment.getZendeskClientId())
      .appendQueryParameter("scope", "hc:read read write");
  }

  public void onBackPressed() {
    // Backing out ends the flow as NOT_PERFORMED; through performFinishLogin and finish this also
    // clears AppContext.
    controller.performFinish(PerformerResult.NOT_PERFORMED);
  }

  @Override
  public URLComponents controllerShouldOpen(WebViewController controller, URLComponents url) {
    // For a fragment "access_token=abc&token_type=Bearer", groups.get(3) is "abc"; without an '&'
    // after the token there is no match.
    List<String> groups = StringUtil.matches(ACCESS_TOKEN_PATTERN, url.getFragment(), 4);
    if (url.getPathComponents().contains("bao")) {
      // The load is blocked and authorization restarts; posting to the main looper runs the
      // restart after this callback has returned.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          LoginPerformer.this.controller.authorize();
        }
      });
      return null;
    } else if (action == Action.SCHOOLPORTAAL && "idp".equals(url.getLastPathComponent()) && (url.getQueryParameter("aanmelden").size() == 0 || !"x".equals(url.getQueryParameter("aanmelden").get(0).getValue()))) {
      return new URLComponents(url).appendPathComponent("azure");
    } else if (action == Action.GOOGLE && "idp".equals(url.getLastPathComponent()) && (url.getQueryParameter("aanmelden").size() == 0 || !"x".equals(url.getQueryParameter("aanmelden").get(0).getValue()))) {
      // For GOOGLE the controller is stopped before redirecting to the google subpath.
      controller.stop();
      return new URLComponents(url).appendPathComponent("google");
    } else if (groups != null) {
      // The token redirect is not loaded; the token is stored and the flow moves on to the account
      // step.
      performFinishZendesk(groups.get(3));
      return null;
    } else {
      return url;
    }
  }

  @Override
  public void controllerDidOpen(WebViewController controller, URLComponents url) {
    // Google logins skip all script injection.
    if (action == Action.GOOGLE) return;
    if ("idp".equals(url.getLastPathComponent()) && (url.getQueryParameter("aanmelden").size() == 0 || !"x".equals(url.getQueryParameter("aanmelden").get(0).getValue()))) {
      // The credentials script only fills fields when the action is CREDENTIALS; for other actions
      // it injects an empty try block.
      perform(Script.CREDENTIALS);
    } else {
      String host = url.getHost();
      if (host != null && host.equals(zendeskReturnURL.getHost())) {
        if (url.getPathComponents().contains("unauthenticated")) {
          // An unauthenticated path on the Zendesk host means the support account could not be
          // obtained, so the login fails.
          finish(StringUtil.get(R.string.kon_support_account_niet_opvragen));
        } else if (url.getPath().equals(zendeskReturnURL.getPath())) {
          // On the Zendesk authorization page the approval form is submitted automatically.
          perform(Script.PERMISSION);
        }
      }
    }
  }

  @Override
  public boolean controllerDidFinish(WebViewController controller, PerformerResult result) {
    // Every controller finish, success or failure, goes through performFinishLogin.
    performFinishLogin(result);
    return false;
  }

  @Override
  public void controllerDidPresent() {
    performStartLogin();
  }

  @Override
  protected void perform() {
    // Cookies are cleared on the main thread so an earlier web session cannot log in again
    // silently; before Lollipop the older synchronous cookie calls are used.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          CookieSyncManager.createInstance(App.get()).startSync();
          cookieManager.removeAllCookie();
          cookieManager.removeSessionCookie();
        } else {
          cookieManager.removeAllCookies(null);
          cookieManager.removeSessionCookies(null);
        }
        performBegin();
      }
    });
  }

  @Override
  protected void finish(PerformerResult result) {
    // Dismissal is posted even when not performing; the isPerforming guard makes a second finish,
    // such as a late script error, do nothing further.
    performClose();
    if (isPerforming()) {
      // Any failure wipes the state, including an authorization stored earlier in this flow.
      if (!result.equals(PerformerResult.SUCCESS)) AppContext.shared().clear();
      // Detaching the delegate stops later web view callbacks from reaching this performer.
      controller.setDelegate(null);
      super.finish(result);
    }
  }

  private void perform(Script script) {
    // The script evaluates to null when it runs cleanly and to the error text when it throws,
    // which the callback below checks.
    StringBuilder stringBuilder = new StringBuilder("try { ");
    switch (script) {
      case CREDENTIALS:
        if (action.equals(Action.CREDENTIALS) && gebruikersnaam != null && wachtwoord != null) {
          stringBuilder.append("document.getElementsByName('gebruikersnaam')[0].value = ");
          stringBuilder.append(json(gebruikersnaam));
          stringBuilder.append("; ");
          stringBuilder.append("document.getElementsByName('wachtwoord')[0].value = ");
          stringBuilder.append(json(wachtwoord));
          stringBuilder.append("; ");
          // The form is submitted by calling the first link in loginForm that has an onclick
          // handler.
          stringBuilder.append("var elements = document.getElementById('loginForm').getElementsByTagName('a'); ");
          stringBuilder.append("for(var i = 0; i < elements.length; i++) { ");
          stringBuilder.append("var e = elements[i]; ");
          stringBuilder.append("if(e.onclick != null) { ");
          stringBuilder.append("e.onclick(); ");
          stringBuilder.append("break;");
          stringBuilder.append("}");
          stringBuilder.append("}");
        }
        break;
      case PERMISSION: {
        stringBuilder.append("var elements = document.getElementsByTagName('form');");
        stringBuilder.append("for (var i = 0; i < elements.length; i++) {");
        stringBuilder.append("var e = elements[i];");
        // Submits the first form whose class is approve.
        stringBuilder.append("if (e.className == 'approve') {");
        stringBuilder.append("e.submit(); break;");
        stringBuilder.append("}");
        stringBuilder.append("}");
        break;
      }
    }
    stringBuilder.append(" null; } catch(e) { e.toString(); }");
    controller.execute(stringBuilder.toString(), new Consumer<String>() {
      @Override
      public void accept(String result) {
        // A blank result or the string "null" means success; any other text is appended in
        // parentheses to the unknown-error message.
        if (!StringUtil.isNullOrBlank(result) && !result.equals("null")) {
          finish(PerformerResult.ERROR.withMessage(StringUtil.get(R.string.onbekende_fout_opgetreden) + "(" + result + ")"));
        }
      }
    });
  }

  private void performBegin() {
    controller.present(new Runnable() {
      @Override
      public void run() {
        performStartLogin();
      }
    });
  }

  private void performStartLogin() {
    Log.i("LoginPerformer", "Login Started");
    controller.setDelegate(this);
    controller.authorize();
  }

  private void performFinishLogin(PerformerResult result) {
    OAuth2Response oAuth2Response = result.getOAuth2Response();
    OAuth2Error oAuth2Error = result.getOAuth2Error();
    HTTPResponse httpResponse = result.getHTTPResponse();
    if (oAuth2Response != null) {
      // The authorization is stored before the next steps, because the Zendesk and account steps
      // read it back from AppContext.
      AppContext.shared().setAuthorization(new SAuthorization(oAuth2Response));
      Log.i("LoginPerformer", "Login Finished");
      if (environment.isZendeskAvailable()) {
        performStartZendesk();
      } else {
        performStartAccount();
      }
    } else if (oAuth2Error != null) {
      // INVALID_GRANT maps to the wrong-username-or-password message; any other OAuth2 error maps
      // to the unknown-error message.
      if (oAuth2Error.getType().equals(OAuth2ErrorType.INVALID_GRANT)) {
        finish(StringUtil.get(R.string.onjuiste_gebruikersnaam_wachtwoord));
      } else {
        finish(StringUtil.get(R.string.onbekende_fout_opgetreden));
      }
    } else if (httpResponse != null) {
      if (httpResponse.getStatus().equals(HTTPStatus.SERVICE_UNAVAILABLE)) {
        finish(StringUtil.get(R.string.momenteel_niet_beschikbaar));
      } else {
        finish(StringUtil.get(R.string.onbekende_fout_opgetreden));
      }
    } else if (result.equals(PerformerResult.NOT_PERFORMED)) {
      // NOT_PERFORMED, as from a back press, passes through unchanged; any other result without
      // details reports that there is no connection to the server.
      finish(result);
    } else {
      finish(StringUtil.get(R.string.geen_verbinding_met_server));
    }
  }

  private void performStartZendesk() {
    Log.i("LoginPerformer", "Zendesk Started");
    // After single sign-on the web view lands on zendeskReturnURL, which the PERMISSION script
    // approves before the token redirect follows.
    URLComponents url = environment.getZendeskURL().appendPathComponent("access").appendPathComponent("sso")
      .appendQueryParameter(new URLParameter("brand_id", environment.getZendeskBrandId()))
      .appendQueryParameter(new URLParameter("return_to", zendeskReturnURL.toString()));
    controller.load(url);
  }

  private void performFinishZendesk(String accessToken) {
    SAuthorization authorization = AppContext.shared().getAuthorization();
    // If the authorization is gone, the token is dropped, but the flow still continues to the
    // account step.
    if (authorization != null) {
      authorization.setZendeskAccessToken(accessToken);
      AppContext.shared().setAuthorization(authorization);
    }
    Log.i("LoginPerformer", "Zendesk Finished");
    performStartAccount();
  }

  private void performStartAccount() {
    Log.i("LoginPerformer", "Account Started");
    // The fetched account lands in the local database, where performFinishAccount reads it back.
    AccountMeFetcher.shared().suggest(true, new Consumer<PerformerResult>() {
      @Override
      public void accept(PerformerResult result) {
        performFinishAccount(result);
      }
    });
  }

  private void performFinishAccount(PerformerResult result) {
    if (result.isSuccess()) {
      PMedewerker account = AppContext.shared().getAccount();
      if (account != null) {
        // Success needs both the employee's rights flag and isAuthorized, which also demands a
        // Zendesk token when the environment offers Zendesk and the stored Google-login flag is
        // off.
        if (account.isGerechtigd() && AppContext.shared().isAuthorized()) {
          Log.i("LoginPerformer", "Account Finished");
          finish(PerformerResult.SUCCESS);
        } else {
          finish(StringUtil.get(R.string.geen_rechten_inloggen));
        }
      } else {
        finish(StringUtil.get(R.string.kon_account_niet_verwerken));
      }
    } else {
      HTTPResponse response = result.getHTTPResponse();
      // NOT_ACCEPTABLE maps to the message that this app version is no longer supported.
      if (response != null && response.getStatus().equals(HTTPStatus.NOT_ACCEPTABLE)) {
        finish(StringUtil.get(R.string.versie_niet_ondersteund));
      } else {
        finish(StringUtil.get(R.string.kon_account_niet_opvragen));
      }
    }
  }

  private void performClose() {
    // The controller is dismissed on the main thread, since finish can be called from other
    // threads.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        controller.dismiss();
      }
    });
  }

  private void finish(String message) {
    finish(PerformerResult.ERROR.withMessage(message));
  }

  private String json(String value) {
    try {
      // For example, a"b becomes ["a\"b"] and then "a\"b" with its quotes, ready to embed in the
      // script; on any error an empty string literal is used.
      String json = new JSONStringer().array().value(value).endArray().toString();
      return StringUtil.replace(JSON_ARRAY_PATTERN, json, "$1");
    } catch (Exception ex) {
      return "\"\"";
    }
  }
}
