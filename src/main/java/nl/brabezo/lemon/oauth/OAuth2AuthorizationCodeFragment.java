/*
 * Shows the login page in a themed fragment with a toolbar. newInstance packs the title, URL,
 * theme and close icon into the arguments, and onCreate reads them back. onCreateView inflates the
 * layout under that theme. setup configures the toolbar, enables JavaScript, installs the web view
 * client and loads the URL. The client must be given through setWebViewClient before setup runs,
 * because setup installs whatever the field holds at that moment.
 */
package nl.brabezo.lemon.oauth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.brabezo.lemon.annotation.AttachLayoutByName;
import nl.brabezo.lemon.annotation.AttachViewByName;
import nl.brabezo.lemon.controller.ControllerFragment;

@AttachLayoutByName("fragment_authentication")
public class OAuth2AuthorizationCodeFragment extends ControllerFragment<OAuth2AuthorizationCodeController> {

    @AttachViewByName("toolbar")
    private Toolbar toolbar;

    @AttachViewByName("progress")
    private View progressView;

    @AttachViewByName("webview")
    private WebView webView;

    private String title;
    private String url;

    private int theme;
    private int closeButton;

    private WebViewClient client;

    public OAuth2AuthorizationCodeFragment() {

    }

    /**
     * The values go into the arguments bundle, so they are restored with the fragment when the
     * system recreates it.
     */
    public static OAuth2AuthorizationCodeFragment newInstance(String title, String url, int theme, int closeButton) {
        Bundle args = new Bundle();

        args.putString("title", title);
        args.putString("url", url);

        args.putInt("theme", theme);
        args.putInt("closeButton", closeButton);

        OAuth2AuthorizationCodeFragment fragment = new OAuth2AuthorizationCodeFragment();

        fragment.setArguments(args);

        return fragment;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden progress view takes no space in the layout.
     */
    public void setLoading(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Keys missing from the arguments leave the defaults: a null title and URL, and 0 for the
        // theme and close icon.
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }

            if (args.containsKey("url")) {
                url = args.getString("url");
            }

            if (args.containsKey("theme")) {
                theme = args.getInt("theme");
            }

            if (args.containsKey("closeButton")) {
                closeButton = args.getInt("closeButton");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clones the inflater with the theme so the inflated views pick up the passed style
        // without changing the activity's theme.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getContext(), theme));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setup() {
        super.setup();

        // The cast requires the host activity to be an AppCompatActivity; any other activity
        // throws ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        activity.setSupportActionBar(toolbar);

        ActionBar bar = activity.getSupportActionBar();

        if (bar != null) {
            bar.setTitle(title);
            bar.setDisplayHomeAsUpEnabled(true);
            // The close icon replaces the up arrow. The listener below dismisses the controller
            // when it is tapped, instead of navigating up.
            bar.setHomeAsUpIndicator(closeButton);
            bar.setHomeButtonEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getController().dismiss();
                }
            });
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl so that it also receives the first page load.
        webView.setWebViewClient(client);
        webView.loadUrl(url);
    }
}
