/*
 * Fragment with the web view, a progress indicator and a toolbar whose navigation button closes
 * it. newInstance stores title, theme and close icon as arguments so they survive re-creation;
 * onCreate reads them back and onCreateView inflates the layout under the theme. setup installs
 * the toolbar as the activity's action bar and enables JavaScript. The close button reports
 * NOT_PERFORMED to the controller, whose delegate then decides whether to dismiss.
 */
package nl.brabezo.lemon.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StyleRes;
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
import nl.brabezo.lemon.lemon.R;
import nl.brabezo.lemon.performer.PerformerResult;

@AttachLayoutByName("fragment_web_view")
public class WebViewControllerFragment extends ControllerFragment<WebViewController> {

  @AttachViewByName("progress")
  private View progressView;

  @AttachViewByName("webview")
  private WebView webView;

  @AttachViewByName("toolbar")
  private Toolbar toolbar;

  private String title;

  @StyleRes
  private int theme;

  @DrawableRes
  private int closeButton;

  public static WebViewControllerFragment newInstance(String title,
                                                      @StyleRes int theme,
                                                      @DrawableRes int closeButton) {
    Bundle arguments = new Bundle();
    // These keys must match the ones read back in onCreate.
    arguments.putString("title", title);
    arguments.putInt("theme", theme);
    arguments.putInt("closeButton", closeButton);

    WebViewControllerFragment fragment = new WebViewControllerFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public WebViewControllerFragment() {

  }

  public WebView getWebView() {
    return webView;
  }

  public void updateProgress(boolean isLoading) {
    // GONE removes the indicator from the layout instead of just hiding it; the controller turns
    // it on in shouldOpen and off in didOpen.
    progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onCreate(Bundle onSavedInstanceState) {
    super.onCreate(onSavedInstanceState);

    Bundle arguments = getArguments();
    // A missing key leaves its field at the default, so a missing theme stays 0.
    if (arguments != null) {
      if (arguments.containsKey("title")) {
        title = arguments.getString("title");
      }
      if (arguments.containsKey("theme")) {
        theme = arguments.getInt("theme");
      }
      if (arguments.containsKey("closeButton")) {
        closeButton = arguments.getInt("closeButton");
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup viewGroup,
                           Bundle savedInstanceState) {
    // Cloning the inflater with a ContextThemeWrapper applies the theme to this fragment's views
    // only, not to the whole activity.
    return super.onCreateView(
      inflater.cloneInContext(new ContextThemeWrapper(getContext(), theme)),
      viewGroup,
      savedInstanceState
    );
  }

  @Override
  protected void setup() {
    super.setup();

    // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    activity.setSupportActionBar(toolbar);

    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(closeButton);
      actionBar.setHomeButtonEnabled(true);

      // The close listener is attached only when the activity has an action bar.
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          performClose();
        }
      });
    }

    // JavaScript is needed for the controller's execute to run scripts.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSavePassword(false);
    // A WebView keeps a single client, so this one and the controller's replace each other and the
    // later call decides which gets page events; this one only passes each event to the default
    // handling.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }
    });
  }

  @Override
  protected int getEnterAnimation() {
    return R.anim.slide_in_to_top;
  }

  @Override
  protected int getExitAnimation() {
    return R.anim.slide_out_to_bottom;
  }

  private void performClose() {
    // NOT_PERFORMED tells the delegate that the user closed the page without a result.
    getController().performFinish(PerformerResult.NOT_PERFORMED);
  }

}
