/*
 * Shows an article screen. It binds a WebView and a title text from fragment_zd_artikel and
 * exposes both through getters. The title is fixed, and the screen slides in from the right and
 * out to the right.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.webkit.WebView;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.ArtikelController;

@AttachLayout(R.layout.fragment_zd_artikel)
public class ArtikelFragment extends BaseFragment<ArtikelController> {

    @AttachView(R.id.webview)
    private WebView webView;

    @AttachView(R.id.titel)
    private TextView titelTextView;

    public TextView getTitelTextView()
    {
        return titelTextView;
    }

    public WebView getWebView()
    {
        return webView;
    }

    @Override
    protected int getEnterAnimation()
    {
        return R.anim.slide_in_from_right;
    }

    @Override
    protected int getExitAnimation()
    {
        return R.anim.slide_out_to_right;
    }

    @Override
    protected String getNaam()
    {
        // The title is a literal string, so it is the same whatever the locale.
        return "Artikel";
    }
}
