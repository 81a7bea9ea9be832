/*
 * Shows an about screen with the app name, version name and bracketed version code in the header.
 * Tapping the footer opens a fixed web address through a VIEW intent. The version is read from the
 * package manager once in onCreate and rendered in onStart.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.InfoController;

@AttachLayout(R.layout.fragment_info)
public class InfoFragment extends BaseFragment<InfoController> {

    private static final URLComponents BRABEZO_URL = new URLComponents("http://www.vendor.example");

    @AttachView(R.id.header)
    private TextView textView;
    /**
     * If the package lookup throws, the empty catch leaves these at null and 0.
     */
    private String   versionName;
    private int      versionCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: version code 42 and name 1.2 give "(42)", and the header reads the app name,
        // 1.2 and (42) joined by single spaces.
        String versionBuild = StringUtil.concatenate("(", versionCode, ")");
        textView.setText(StringUtil.join(" ", StringUtil.get(R.string.app_name), versionName,
                versionBuild));
    }

    @Override
    protected String getNaam() {
        return getContext().getString(R.string.info);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.footer)
    private void onFooterClicked() {
        // The URL becomes an ACTION_VIEW intent, so whatever activity handles web links opens it.
        startActivity(BRABEZO_URL.toIntent("android.intent.action.VIEW"));
    }

    @Override
    protected int getEnterAnimation() {
        return R.anim.slide_in_from_right;
    }

    @Override
    protected int getExitAnimation() {
        return R.anim.slide_out_to_right;
    }
}
