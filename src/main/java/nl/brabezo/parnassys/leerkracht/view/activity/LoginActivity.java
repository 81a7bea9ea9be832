/*
 * Runs the teacher sign-in screen, which has three routes: username and password, the school
 * portal, and an OAuth2 authorization-code flow with PKCE in a browser tab. The first two are
 * handed to a LoginPerformer, which reports back through a callback. The OAuth flow spans two
 * activity instances. getGoogleUrl creates the static verifier and the authorize URL, a Custom Tab
 * opens that URL, and the redirect brings an intent with a data string back to onCreate. That
 * intent is then exchanged for tokens, the account is fetched and SplashActivity opens. Session
 * state lives in the AppContext singleton, which both showErrorMessage overloads clear.
 */
package nl.brabezo.parnassys.leerkracht.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.annotation.ViewAttacher;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.http.HTTPStatus;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.oauth.OAuth2AuthorizationCodeController;
import nl.brabezo.lemon.oauth.OAuth2AuthorizationCodeRequester;
import nl.brabezo.lemon.oauth.OAuth2AuthorizationCodeVerifier;
import nl.brabezo.lemon.oauth.OAuth2Response;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.AccountMeFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.performer.LoginPerformer;
import nl.brabezo.parnassys.leerkracht.requester.AuthTokenRequester;
import nl.brabezo.parnassys.leerkracht.util.SnackbarUtil;
import nl.brabezo.parnassys.leerkracht.view.controller.LoginWachtwoordController;

public class LoginActivity extends AppCompatActivity
{
	/**
	 * A username containing this separator and at least five characters long takes its environment
	 * from its first three characters and keeps only the text after the first separator.
	 */
	private static final String ENVIRONMENT_SEPARATOR = "?";
	/**
	 * Entered as the username with an empty password, this opens the environment dialog instead of
	 * logging in.
	 */
	private static final String ENVIRONMENT_SECRET = "psys!";

	@AttachView(R.id.gebruikersnaam)
	private EditText gebruikersnaamEditText;
	@AttachView(R.id.wachtwoord)
	private EditText wachtwoordEditText;
	@AttachView(R.id.progress)
	private View progress;
	@AttachView(R.id.omgeving)
	private View omgevingView;
	@AttachView(R.id.omgevingnaam)
	private TextView omgevingTextView;

	/**
	 * onBackPressed uses whether this and loginPerformer are null to decide what to close first.
	 */
	private LoginWachtwoordController wachtwoordController;
	private LoginPerformer loginPerformer;

	private View contentView;

	private OAuth2AuthorizationCodeController.PKCE pkce;

	private URLComponents tokenURL;
	private URLComponents authorizeURL;
	private String clientId;
	private String clientSecret;
	private URLComponents callbackURL;
	// Static, as the callback reaches a new LoginActivity; only a code asked for with its challenge is exchanged.
	private static OAuth2AuthorizationCodeVerifier codeVerifier;
	private String scope;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A redirect from the browser tab carries a data string; a plain launch instead wipes any
		// stored session, so the screen starts logged out.
		if (getIntent() != null && getIntent().getDataString() != null)
		{
			getOauthTokens(getIntent());
		}
		else
		{
			AppContext.shared().clear();
		}
		setContentView(R.layout.activity_login);
		contentView = findViewById(android.R.id.content);
		ViewAttacher.attach(this, contentView);

		progress.setVisibility(View.GONE);
		// Any environment other than production is shown as a label so testers can see where they
		// will log in.
		updateOmgevingWeergave(AppContext.shared().getEnvironment());

		wachtwoordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The Done key on the password field submits exactly as the login button does.
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					onInloggenClicked();
					return true;
				}
				return false;
			}
		});
	}

	private void getOauthTokens(Intent intent)
	{
		Uri uri = Uri.parse(intent.getDataString());

		String code = uri.getQueryParameter("code");

		// Both are required: a redirect without a code, or one arriving when no verifier is
		// pending, is ignored and the normal form shows.
		if (code != null && codeVerifier != null)
		{
			performToken(code);
		}
	}

	private void performToken(String code)
	{
		Environment environment = AppContext.shared().getEnvironment();
		tokenURL = environment.getLoginURL().appendPathComponents("oauth2", "token");
		clientId = environment.getClientId();
		clientSecret = environment.getClientSecret();
		pkce = OAuth2AuthorizationCodeController.PKCE.enabled();
		String codeVerifier = LoginActivity.codeVerifier.getVerifier();
		// The static is cleared as soon as it is read, so a second redirect with the same or
		// another code finds no verifier and is not exchanged.
		LoginActivity.codeVerifier = null;
		OAuth2AuthorizationCodeRequester authorizationCodeRequester = new OAuth2AuthorizationCodeRequester(tokenURL, clientId, clientSecret, scope, code, codeVerifier);

		authorizationCodeRequester.suggest((Consumer<PerformerResult>) result ->
		{
			OAuth2Response oAuth2Response = result.getOAuth2Response();
			result.getOAuth2Error();
			result.getHTTPResponse();

			// On success the tokens are stored before the account fetch, which needs them; a
			// missing response goes to performFinishAccount as a failure, which shows the generic
			// fetch error and clears AppContext.
			if (oAuth2Response != null)
			{
				AppContext.shared().setAuthorization(new SAuthorization(oAuth2Response));
				performStartAccount();
			}
			else
			{
				performFinishAccount(PerformerResult.ERROR.withMessage("Could not create code verifier"));
			}
		});
	}

	private void performStartAccount()
	{
		AccountMeFetcher fetcher = AccountMeFetcher.shared();
		fetcher.suggest(true, new Consumer<PerformerResult>()
		{
			@Override
			public void accept(PerformerResult result)
			{
				performFinishAccount(result);
			}
		});
	}

	private void performFinishAccount(PerformerResult result)
	{
		// Three checks must all pass before Splash opens: the fetch succeeded, an account was
		// stored, and it is both permitted and authorized; for example, a successful fetch of an
		// account lacking rights shows the no-rights message.
		if (result.isSuccess())
		{
			PMedewerker account = AppContext.shared().getAccount();

			if (account != null)
			{
				if (account.isGerechtigd() && AppContext.shared().isAuthorized())
				{
					Intent intent = new Intent(this, SplashActivity.class);
					startActivity(intent);
				}
				else
				{
					showErrorMessage(StringUtil.get(R.string.geen_rechten_inloggen));
				}
			}
			else
			{
				showErrorMessage(StringUtil.get(R.string.kon_account_niet_verwerken));
			}
		}
		else
		{
			HTTPResponse httpResponse = result.getHTTPResponse();
			// HTTP 406 Not Acceptable is mapped to the unsupported-version message; every other
			// failure, including one with no response, gets the generic one.
			if (httpResponse != null && httpResponse.getStatus().equals(HTTPStatus.NOT_ACCEPTABLE))
			{
				showErrorMessage(StringUtil.get(R.string.versie_niet_ondersteund));
			}
			else
			{
				showErrorMessage(StringUtil.get(R.string.kon_account_niet_opvragen));
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back closes the innermost layer first: a running login flow, then the forgotten-password
		// screen, and only then the whole task.
		if (loginPerformer != null)
		{
			loginPerformer.onBackPressed();
			loginPerformer = null;
		}
		else if (wachtwoordController != null)
		{
			wachtwoordController.dismiss();
			wachtwoordController = null;
		}
		else
		{
			finishAffinity();
		}
	}

	@OnClick(R.id.in_loggen)
	private void onInloggenClicked()
	{
		String gebruikersnaam = gebruikersnaamEditText.getText().toString();
		String wachtwoord = wachtwoordEditText.getText().toString();

		// The secret check must come before the empty-password check, because the secret is
		// entered with an empty password.
		if (gebruikersnaam.isEmpty())
		{
			showErrorMessage(R.string.vul_geldige_gebruikersnaam_in);
		}
		else if (gebruikersnaam.equals(ENVIRONMENT_SECRET) && wachtwoord.isEmpty())
		{
			gebruikersnaamEditText.setText("");
			showOmgevingSelectie();
		}
		else if (wachtwoord.isEmpty())
		{
			showErrorMessage(R.string.vul_geldig_wachtwoord_in);
		}
		else
		{
			// For example, "abc?jdoe" gives environment name "abc" and username "jdoe"; the length
			// minimum keeps substring(0, 3) in range, and the stripped name is written back to the
			// field.
			if (gebruikersnaam.contains(ENVIRONMENT_SEPARATOR) && gebruikersnaam.length() >= 5)
			{
				// Omgeving + Scheiding + Leraar Initialen (5)
				String omgevingNaam = gebruikersnaam.substring(0, 3);
				Environment environment = Environment.get(omgevingNaam);

				gebruikersnaam = gebruikersnaam.substring(gebruikersnaam.indexOf(ENVIRONMENT_SEPARATOR) + 1);
				gebruikersnaamEditText.setText(gebruikersnaam);
				AppContext.shared().setEnvironment(environment);
				updateOmgevingWeergave(environment);
			}

			progress.setVisibility(View.VISIBLE);
			App.get().hideKeyboard();
			performInloggen(LoginPerformer.Action.CREDENTIALS, gebruikersnaam, wachtwoord);
		}
	}

	@OnClick(R.id.login_schoolportaal)
	private void onSchoolportaalClicked()
	{
		App.get().hideKeyboard();
		progress.setVisibility(View.VISIBLE);
		// The school portal route passes no credentials; LoginPerformer drives that flow itself.
		performInloggen(LoginPerformer.Action.SCHOOLPORTAAL, null, null);
	}

	@OnClick(R.id.login_google)
	private void onGoogleClicked()
	{
		App.get().hideKeyboard();
		progress.setVisibility(View.VISIBLE);

		AppContext.shared().setGoogleLogin(true);
		// The requester is given the authorize URL; when it finishes, the string form of its info
		// is parsed as a URI, gets "google" appended as a path segment and is opened in the
		// browser tab.
		AuthTokenRequester authTokenRequester = new AuthTokenRequester(getGoogleUrl());
		authTokenRequester.addObserver(new PerformerObserver()
		{
			@Override
			public void performerStarted(Performer performer)
			{

			}

			@Override
			public void performerFinished(Performer performer, PerformerResult result)
			{
				Uri uri = Uri.parse(result.getInfo().toString())
							 .buildUpon()
							 .appendPath("google")
							 .build();
				performGoogleLogin(uri);
			}
		});
		authTokenRequester.suggest();
	}

	/**
	 * Casts the result info to a List and decodes the body of its first element as UTF-8,
	 * returning null when that element is not an HTTPResponse and a fixed text when reading fails.
	 */
	private static String bodyToString(PerformerResult result)
	{
		//convert the body of the first HTTP response in the result info to a string (if it can)
		try
		{
			return ((List) result.getInfo()).get(0) instanceof HTTPResponse
				? new String(((HTTPResponse) ((List) result.getInfo()).get(0)).getBody().getBytes(), "UTF-8") : null;
		}
		catch (IOException ioException)
		{
			return "did not work";
		}
	}

	private void performGoogleLogin(Uri uri)
	{
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setToolbarColor(getResources().getColor(R.color.base_medium));
		CustomTabsIntent webIntent = builder.build();
		// NO_HISTORY keeps the tab out of the back stack, so after the redirect, Back does not
		// return to the login page in the browser.
		webIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		webIntent.launchUrl(this, uri);
	}

	private URLComponents getGoogleUrl()
	{
		Environment environment = AppContext.shared().getEnvironment();
		tokenURL = environment.getLoginURL().appendPathComponents("oauth2", "token");
		callbackURL = new URLComponents("psyslk://oauth/callback");
		authorizeURL = environment.getLoginURL().appendPathComponents("oauth2", "authorize");
		authorizeURL = new URLComponents(authorizeURL)
						   .appendQueryParameter("client_id", environment.getClientId())
						   .appendQueryParameter("response_type", "code")
						   .appendQueryParameter("redirect_uri", callbackURL.toString());
		if (scope != null)
			authorizeURL.appendQueryParameter("scope", scope);
		clientId = environment.getClientId();
		clientSecret = environment.getClientSecret();
		pkce = OAuth2AuthorizationCodeController.PKCE.enabled();
		// The verifier is stored statically before the URL leaves this method, so the challenge
		// sent now and the verifier sent with the token request belong together; S256 tells the
		// server to compare a SHA-256 hash of the verifier.
		codeVerifier = OAuth2AuthorizationCodeVerifier.create(pkce.getVerifierLength());
		authorizeURL = authorizeURL.appendQueryParameter("code_challenge", codeVerifier.getChallenge())
								   .appendQueryParameter("code_challenge_method", "S256");
		this.scope = "openid";

		return authorizeURL;
	}

	private void performInloggen(LoginPerformer.Action action, String gebruikersnaam, String wachtwoord)
	{
		// The offline check returns before a performer is created, so loginPerformer stays unset
		// and Back still behaves as if idle.
		if (!App.get().isNetworkAvailable())
		{
			showErrorMessage(R.string.geen_internetverbinding);
			progress.setVisibility(View.GONE);
			return;
		}
		// The performer shows its own screens in the R.id.fragment container, which is why Back is
		// forwarded to it.
		loginPerformer = new LoginPerformer(action, gebruikersnaam, wachtwoord, getSupportFragmentManager(), R.id.fragment);

		loginPerformer.suggest(new Consumer<PerformerResult>()
		{
			@Override
			public void accept(final PerformerResult result)
			{
				// The callback may arrive off the main thread, so all view changes are posted to
				// the UI thread.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (result.isSuccess())
						{
							// NOT_PERFORMED counts as success but means nothing happened, so only
							// the spinner is hidden.
							if (result.equals(PerformerResult.NOT_PERFORMED))
							{
								progress.setVisibility(View.GONE);
							}
							else
							{
								//even een korte vertraging toevoegen
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										// After the 500 ms delay this activity finishes, so Back
										// from Splash does not return to the login form.
										progress.setVisibility(View.GONE);
										Intent intent = new Intent(LoginActivity.this, SplashActivity.class);
										startActivity(intent);
										finish();
									}
								}, 500);
							}
						}
						else
						{
							showErrorMessage(result.getMessage());
						}
					}
				});
			}
		});
	}

	@OnClick(R.id.omgeving)
	private void showOmgevingSelectie()
	{
		// Items are listed in enum order, so the current environment's ordinal is the preselected
		// index, and which maps straight back into the same array.
		final Environment[] environments = Environment.values();
		CharSequence[] environmentItems = new CharSequence[environments.length];
		for (int i = 0; i < environments.length; i++)
		{
			environmentItems[i] = StringUtil.capitalizeFirstLetter(environments[i].name().toLowerCase());
		}

		new AlertDialog.Builder(this).setTitle(R.string.selecteer_omgeving)
									 .setSingleChoiceItems(environmentItems, AppContext.shared().getEnvironment().ordinal(), new DialogInterface.OnClickListener()
									 {
										 @Override
										 public void onClick(DialogInterface dialog, int which)
										 {
											 Environment environment = environments[which];
											 AppContext.shared().setEnvironment(environment);
											 updateOmgevingWeergave(environment);
											 dialog.dismiss();
										 }
									 }).show();
	}

	private void updateOmgevingWeergave(Environment environment)
	{
		if (environment != Environment.PRODUCTIE)
		{
			omgevingView.setVisibility(View.VISIBLE);
			omgevingTextView.setText(StringUtil.capitalizeFirstLetter(environment.name().toLowerCase()));
		}
		else
		{
			omgevingView.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.wachtwoord_vergeten)
	private void onWachtwoordVergetenClicked()
	{
		// Kept in a field so onBackPressed can dismiss this screen instead of leaving the
		// activity.
		wachtwoordController = new LoginWachtwoordController(getSupportFragmentManager(), R.id.fragment);
		wachtwoordController.present();
	}

	/**
	 * Hides the spinner and clears AppContext on every error, so a failure also drops any stored
	 * tokens or account; it runs on the UI thread because callers include network callbacks.
	 */
	private void showErrorMessage(final int message)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progress.setVisibility(View.GONE);
				AppContext.shared().clear();

				SnackbarUtil.show(contentView, message);
			}
		});
	}

	/**
	 * Same as the resource-id overload but for text that is already resolved, such as a
	 * performer's error message.
	 */
	private void showErrorMessage(final String message)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progress.setVisibility(View.GONE);
				AppContext.shared().clear();

				SnackbarUtil.show(contentView, message);
			}
		});
	}
}
