/*
 * Shows a web view titled with the forgotten-password text. Once the fragment appears, it loads
 * the current environment's login URL with the wachtwoordreset path component appended. Any
 * navigation whose last path component is not that suffix dismisses the controller and returns
 * null instead of the target.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import nl.brabezo.lemon.controller.WebViewController;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class LoginWachtwoordController extends WebViewController {

    private static final String SUFFIX = "wachtwoordreset";

    public LoginWachtwoordController(FragmentManager supportFragmentManager, int containerId) {
        super(supportFragmentManager, containerId, StringUtil.get(R.string.wachtwoord_vergeten_titel), R.style.progress_theme, R.drawable.close_button);
    }

    @Override
    protected void fragmentDidAppear() {
        super.fragmentDidAppear();
        load(AppContext.shared().getEnvironment().getLoginURL().appendPathComponent(SUFFIX));
    }

    @Override
    protected URLComponents shouldOpen(WebView webView, URLComponents to) {
        // Only the exact last component counts, so a path ending in wachtwoordreset/done would
        // dismiss.
        if (SUFFIX.equals(to.getLastPathComponent())) {
            return to;
        } else {
            dismiss();
            return null;
        }
    }
}
