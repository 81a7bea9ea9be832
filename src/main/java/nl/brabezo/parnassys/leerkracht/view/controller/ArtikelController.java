/*
 * Shows one help article in a WebView once its attachment is available. setup shows a cover and
 * registers this controller as observer of the article's attachment fetcher. When the fetch
 * finishes, update loads the article's file into the web view on the main thread. Tapped links are
 * intercepted: a file link opens the referenced article in a new pushed ArtikelController, and
 * HTTP and mail links open an external activity.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDArticleAttachmentFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticle;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDArtikel;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDArticleQuery;
import nl.brabezo.parnassys.leerkracht.view.fragment.ArtikelFragment;

public class ArtikelController extends Controller<ArtikelFragment> implements PerformerObserver
{

	private VZDArtikel artikel;
	/**
	 * Holds whether the last fetch succeeded. It is read when a page finishes loading and is
	 * passed to showCover.
	 */
	private boolean hideNotice;

	private WebViewClient webViewClient = new WebViewClient()
	{

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Runs for every finished page and refreshes the cover using the current hideNotice
			// value.
			getFragment().showCover(StringUtil.get(R.string.kon_artikel_niet_laden), true, false, hideNotice);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// After a load error the web view is hidden.
			getFragment().getWebView().setVisibility(View.GONE);

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			URLComponents components = URLComponents.of(url);

			// Links that URLComponents cannot parse are ignored.
			if (components != null)
			{
				if (components.isFile())
				{
					// The last path segment is read as an article id and looked up in the local
					// query. If no article is found, nothing happens.
					Long id = StringUtil.toLong(components.getLastPathComponent());
					PZDArticle article = new ZDArticleQuery().select(id);

					if (article != null)
					{
						NavigationController controller = getNavigationController();

						if (controller != null)
						{
							controller.push(new ArtikelController(new VZDArtikel(article)));
						}
					}
				}
				else if (components.isHTTP())
				{
					Intent intent = components.toIntent(Intent.ACTION_VIEW);
					getFragment().startActivity(intent);
				}
				else if (components.isMail())
				{
					Intent intent = components.toIntent(Intent.ACTION_SENDTO);
					getFragment().startActivity(intent);
				}
			}

			// Returning true for every URL means the web view never navigates by itself, and links
			// of any other kind are ignored.
			return true;
		}
	};

	public ArtikelController(VZDArtikel artikel)
	{
		this.artikel = artikel;
	}

	public VZDArtikel getArtikel()
	{
		return artikel;
	}

	@Override
	public void performerStarted(Performer performer)
	{
	}

	@Override
	public void performerFinished(Performer performer, PerformerResult result)
	{
		// The page is loaded whether or not the fetch succeeded. The posted update runs on the
		// main thread, while hideNotice is assigned on the calling thread.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				update();
			}
		});

		hideNotice = result.isSuccess();
	}

	@Override
	protected ArtikelFragment createFragment()
	{
		return new ArtikelFragment();
	}

	@Override
	protected void setup()
	{
		ArtikelFragment fragment = getFragment();
		fragment.showCover(StringUtil.get(R.string.kon_artikel_niet_laden), true, true, false);
		// The observer is added before suggest, so the finish callback reaches this controller.
		ZDArticleAttachmentFetcher.article(artikel).addObserver(this).suggest();
		fragment.getTitelTextView().setText(artikel.getTitel());
	}

	private void update()
	{
		WebView webView = getFragment().getWebView();

		// The client is attached before loadUrl, so callbacks for the first page already reach it.
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(new URLComponents(artikel.getFile()).toString());
	}
}
