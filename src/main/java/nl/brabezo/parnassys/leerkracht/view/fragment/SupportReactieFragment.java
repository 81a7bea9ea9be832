/*
 * Compose screen for a support message or question. It has subject and body fields plus a portrait
 * and an alias, all exposed to the controller. Send sits on the right, cancel on the left. Send is
 * enabled only while both fields hold text, rechecked on each edit. After resume, a delayed task
 * focuses the subject for new items and the body for replies, based on the controller's mode.
 * Cancel hides the keyboard and goes back after the same delay. The screen slides in toward the
 * top and out to the bottom.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.SimpleTextWatcher;
import nl.brabezo.parnassys.leerkracht.view.controller.SupportReactieController;

@AttachLayout(R.layout.fragment_support_reactie)
public class SupportReactieFragment extends OptiesBarFragment<SupportReactieController> {

    @AttachView(R.id.scrollView)
    private ScrollView                   scrollView;
    /**
     * The field with id titel serves as the subject.
     */
    @AttachView(R.id.titel)
    private EditText                     onderwerp;
    @AttachView(R.id.bericht)
    private EditText                     bericht;
    @AttachView(R.id.portret_view)
    private IdentiteitPortretView        portretView;
    @AttachView(R.id.alias)
    private TextView                     alias;

    public EditText getOnderwerp() {
        return onderwerp;
    }

    public EditText getBericht() {
        return bericht;
    }

    public IdentiteitPortretView getPortretView() {
        return portretView;
    }

    public TextView getAlias() {
        return alias;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Na een korte vertraging het juiste invoerveld focussen
        Handler handler = new Handler(Looper.myLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Modes not listed here leave focus and the keyboard unchanged.
                switch (getController().getModus()) {
                    case BERICHT_NIEUW:
                    case VRAAG_NIEUW:
                        onderwerp.requestFocus();
                        App.get().showKeyboard(onderwerp);
                        break;
                    case BERICHT_REACTIE:
                    case VRAAG_REACTIE:
                        bericht.requestFocus();
                        App.get().showKeyboard(bericht);
                        break;
                }
            }
        };
        // The focus and keyboard request runs 500 ms after resume.
        handler.postDelayed(runnable, 500);
    }

    /**
     * Tapping the scroll area always sends focus and the keyboard to the body, whatever the mode.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.scrollView)
    protected void onScrollViewClicked() {
        bericht.requestFocus();
        App.get().showKeyboard(bericht);
    }

    @Override
    protected void setup() {
        super.setup();

        // One watcher is shared by both fields, so an edit in either reruns the send-button check.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateViews();
            }
        };
        bericht.addTextChangedListener(watcher);
        onderwerp.addTextChangedListener(watcher);

        // The subject hint is the lowercased onderwerp string.
        onderwerp.setHint(StringUtil.get(R.string.onderwerp).toLowerCase());

        // This first call sets the send state before any typing; with both fields empty, send
        // starts unclickable and in the light colour.
        updateViews();
    }

    @Override
    protected String getTekstRechts() {
        return StringUtil.get(R.string.verstuur);
    }

    @Override
    protected String getTekstLinks() {
        return StringUtil.get(R.string.annuleer);
    }

    /**
     * The controller performs the sending; this fragment only routes the tap.
     */
    @Override
    protected void onRightButtonClicked() {
        getController().verstuurBericht();
    }

    @Override
    protected void onLeftButtonClicked() {
        // The activity is captured now, so the delayed back press uses the activity that was
        // current at the tap.
        final Activity activity = getActivity();
        App.get().hideKeyboard();
        Handler handler = new Handler(Looper.myLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                activity.onBackPressed();
            }
        };
        // The back press follows 500 ms after the keyboard is asked to hide.
        handler.postDelayed(runnable, 500);
    }

    /**
     * The title comes from the controller's mode, so new items and replies get different titles.
     */
    @Override
    protected String getNaam() {
        return getController().getModus().getTitel();
    }

    /**
     * Example: subject "Vraag" with an empty body gives an unclickable button in base_light. One
     * body character makes it clickable in background_clear. Only the length is checked, so
     * whitespace counts as text.
     */
    private void updateViews() {
        TextView optieRechts = getOptieRechts();
        if (bericht.getText().length() > 0 && onderwerp.getText().length() > 0) {
            optieRechts.setClickable(true);
            optieRechts
                    .setTextColor(ContextCompat.getColor(App.get(), R.color.background_clear));
        } else {
            optieRechts.setClickable(false);
            optieRechts.setTextColor(ContextCompat.getColor(App.get(), R.color.base_light));
        }
    }

    @Override
    protected int getEnterAnimation() {
        return R.anim.slide_in_to_top;
    }

    @Override
    protected int getExitAnimation() {
        return R.anim.slide_out_to_bottom;
    }
}
