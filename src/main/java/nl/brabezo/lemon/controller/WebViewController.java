/*
 * Hosts a WebView in a fragment and turns its page events into a lifecycle that a delegate can
 * steer and that ends with a PerformerResult. Each page start goes through shouldOpen, where the
 * delegate may approve the URL, redirect it by returning another one, or veto it by returning
 * null. Redirects and vetoes stop the page by loading a blank page and keep the target in nextURL;
 * when that blank page finishes, loadNext ends the stop and loads the target. Errors, HTTP
 * failures for the shown page, SSL errors and the close button end in performFinish, which posts
 * performClose to the main thread.
 */
package nl.brabezo.lemon.controller;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.performer.PerformerResult;

public class WebViewController extends Controller<WebViewControllerFragment> {

  private WebViewControllerDelegate delegate;

  private String title;

  private int theme;

  private int closeButton;

  /**
   * Last URL passed to shouldOpen; it can differ from what the WebView shows, see getDisplayedURL.
   */
  private URLComponents url;

  /**
   * Target queued while a stop is in progress; loadNext loads and clears it once the blank page
   * finishes.
   */
  private URLComponents nextURL;

  private boolean isLoading;

  /**
   * Set by stop() and cleared by loadNext once a blank URL finishes; while set, shouldOpen skips
   * the delegate and performFinish closes nothing.
   */
  private boolean isStopping;

  public WebViewController(FragmentManager fragmentManager,
                           @IdRes int container,
                           String title,
                           @StyleRes int theme,
                           @DrawableRes int closeButton) {
    this(fragmentManager, container, title, theme, closeButton, null);
  }

  public WebViewController(FragmentManager fragmentManager,
                           @IdRes int container,
                           String title,
                           @StyleRes int theme,
                           @DrawableRes int closeButton,
                           WebViewControllerDelegate delegate) {
    super(fragmentManager, container);

    this.title = title;
    this.theme = theme;
    this.closeButton = closeButton;
    this.delegate = delegate;
  }

  public final WebView getWebView() {
    return getFragment().getWebView();
  }

  public final WebViewControllerDelegate getDelegate() {
    return this.delegate;
  }

  public final URLComponents getURL() {
    return this.url;
  }

  public final URLComponents getDisplayedURL() {
    WebView webView = getWebView();
    // Null before the fragment has its WebView, or when the WebView reports no URL that
    // URLComponents.of accepts.
    return webView != null ? URLComponents.of(webView.getUrl()) : null;
  }

  public final void performFinish(final PerformerResult result) {
    isLoading = false;
    // Results that arrive during a stop are dropped, so the blank-page load used for stopping
    // never closes the controller. Posting to the main looper lets this be called from any thread.
    if (!isStopping) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          performClose(result);
        }
      });
    }
  }

  public final void setDelegate(WebViewControllerDelegate delegate) {
    this.delegate = delegate;
  }

  public final void load(final URLComponents url) {
    WebView webView = getWebView();
    if (webView != null) {
      if (url != null) {
        // During a stop the URL is copied into nextURL instead of loaded, replacing any earlier
        // queued target, and loadNext loads it after the blank page. A null URL means stop
        // instead.
        if (isStopping) {
          nextURL = new URLComponents(url);
        } else {
          webView.loadUrl(url.toString());
        }
      } else {
        stop();
      }
    }
  }

  public final void execute(final String script, final Consumer<String> consumer) {
    final WebView webView = getWebView();
    if (webView != null) {
      // evaluateJavascript must run on the main thread, so the call is posted; a null consumer
      // discards the script's result.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
              if (consumer != null) {
                consumer.accept(value);
              }
            }
          });
        }
      });
    }
  }

  public final boolean isLoading() {
    return this.isLoading;
  }

  public final void stop() {
    WebView webView = getWebView();
    if (webView != null) {
      URLComponents url = URLComponents.of(webView.getUrl());

      // Does nothing when no page is loading and the page is already blank or absent, so stopping
      // an idle view starts no extra blank load; load(null) from loadNext with nothing queued ends
      // here.
      if (isLoading() || url != null && !url.isBlank()) {
        isStopping = true;

        webView.stopLoading();
        webView.loadUrl("about:blank");
      }
    }
  }

  protected URLComponents shouldOpen(WebView webView, URLComponents url) {
    // Shows the progress bar and records the URL; during a stop the URL is returned unchanged, so
    // the blank page is never redirected or vetoed.
    getFragment().updateProgress(true);

    this.url = url;

    if (delegate != null && !isStopping) {
      return delegate.controllerShouldOpen(this, url);
    }

    return url;
  }

  protected void didOpen(WebView webView, URLComponents url) {
    getFragment().updateProgress(false);

    // loadNext takes the finish of a stop's blank page, so the delegate only hears about pages
    // that were not stopped.
    if (!loadNext(url) && delegate != null) {
      delegate.controllerDidOpen(this, url);
    }
  }

  protected boolean didFinish(PerformerResult result) {
    // With no delegate, every finish dismisses the fragment.
    return delegate == null || delegate.controllerDidFinish(this, result);
  }

  @Override
  protected final WebViewControllerFragment createFragment() {
    return WebViewControllerFragment.newInstance(
      this.title,
      this.theme,
      this.closeButton
    );
  }

  @Override
  protected void fragmentDidAppear() {
    super.fragmentDidAppear();

    if (delegate != null) {
      delegate.controllerDidPresent();
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void setup() {
    super.setup();

    // A WebView holds one client, so this one replaces any client set earlier on the same view.
    WebView webView = getWebView();
    if (webView != null) {
      webView.setWebViewClient(new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
          isLoading = true;

          URLComponents currentURL = URLComponents.of(pageUrl);
          if (currentURL != null) {
            URLComponents destinationURL = shouldOpen(webView, currentURL);

            // Veto: the page is stopped and nothing is queued. Redirect: nextURL holds the new
            // target and stop() loads a blank page, after which loadNext loads the target.
            if (destinationURL == null) {
              stop();
            } else if (!currentURL.equals(destinationURL)) {
              nextURL = destinationURL;

              stop();
            }
          }
        }

        @Override
        public void onPageFinished(WebView webView, String pageUrl) {
          isLoading = false;

          URLComponents url = URLComponents.of(pageUrl);
          if (url != null) {
            didOpen(webView, url);
          }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
          // Failures of sub-resources such as images or scripts are ignored; only the main frame
          // counts.
          if (request.isForMainFrame()) {
            performError(URLComponents.of(webView.getUrl()));
          }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
          // WebResourceRequest.getUrl exists from API 21. Only an error for the displayed URL
          // finishes the controller, and during a stop loadNext takes it instead.
          if (Build.VERSION.SDK_INT >= 21) {
            URLComponents currentURL = getDisplayedURL();
            URLComponents receivedURL = URLComponents.of(request.getUrl().toString());

            if (currentURL != null && currentURL.equals(receivedURL) && !loadNext(currentURL)) {
              performFinish(PerformerResult.ERROR.withInfo(new HTTPResponse(currentURL, response)));
            }
          }

          // Loading ends on any HTTP error, whether or not the controller finishes.
          isLoading = false;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
          // Legacy callback with no main-frame flag, so every failure it reports is treated as a
          // page error.
          performError(URLComponents.of(failingUrl));
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
          // Any SSL error ends the controller with ERROR.
          performFinish(PerformerResult.ERROR);
        }

        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
          // Returning true tells the WebView the app handled the lost renderer, so the app process
          // is not killed.
          return true;
        }
      });
    }
  }

  /**
   * Returns true when a stop is in progress, taking the event. A null or blank URL ends the stop
   * and loads the queued target, or calls stop() on a null target, which does nothing on an idle
   * blank view. A non-blank URL means the stop has not reached the blank page yet, so it stops
   * again.
   */
  private boolean loadNext(URLComponents url) {
    if (isStopping) {
      if (url == null || url.isBlank()) {
        isStopping = false;

        URLComponents next = nextURL;
        nextURL = null;
        load(next);
      } else {
        stop();
      }

      return true;
    } else {
      return false;
    }
  }

  private void performError(URLComponents url) {
    if (!loadNext(url)) {
      PerformerResult result = PerformerResult.ERROR;
      // The failing URL is attached when known; otherwise plain ERROR is reported.
      if (url != null) result = result.withInfo(url);
      performFinish(result);
    }

    isLoading = false;
  }

  private void performClose(PerformerResult result) {
    // When the delegate returns false the screen stays open and the delegate must close it itself.
    if (didFinish(result)) {
      dismiss();
    }
  }

}
