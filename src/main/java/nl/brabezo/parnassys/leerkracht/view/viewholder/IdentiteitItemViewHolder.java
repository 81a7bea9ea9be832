/*
 * Binds one identity detail (a phone number, emergency number, e-mail, address or plain fact) to a
 * list row and turns taps into actions. setItem stores the item and calls update, which reads the
 * item's kind and secret flag to choose the icon, text and background. perform, called on a tap,
 * first reveals a secret value for five seconds; otherwise it opens a call menu, a mail app or an
 * address view depending on the kind. The call menu's listener passes the chosen menu id and the
 * number to performContactnummer, which dials, dials with a prefix after confirmation, or copies
 * the number to the clipboard.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAdres;
import nl.brabezo.parnassys.leerkracht.model.virtual.VContactnummer;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteitItem;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteitSoort;
import nl.brabezo.parnassys.leerkracht.model.virtual.VNoodnummer;

public class IdentiteitItemViewHolder extends SectionedViewHolder {

    @AttachView(R.id.item_beschrijving)
    private TextView omschrijvingView;

    @AttachView(R.id.item_icon)
    private ImageView iconView;

    @AttachView(R.id.item_value)
    private TextView valueView;

    /**
     * Set by setItem and dereferenced by update and perform, so setItem must run before either of
     * them.
     */
    private VIdentiteitItem item;

    /**
     * Copied from the item on each update and cleared by the first tap, so a secret row needs one
     * tap to reveal its value and a second tap to act on it.
     */
    private boolean isGeheim;

    public IdentiteitItemViewHolder(ViewGroup parent, boolean adres) {
        // The adres flag only chooses which row layout is inflated; binding is the same for both
        // layouts. The view is not attached here because the list attaches it.
        super(LayoutInflater.from(parent.getContext()).inflate(adres ? R.layout.item_identiteit_adres : R.layout.item_identiteit_item, parent, false));
    }

    public void setItem(VIdentiteitItem item) {
        this.item = item;

        update();
    }

    public void perform() {
        // A secret value is revealed instead of acted on. The real value replaces the placeholder
        // and the row fades to the highlight over 500 ms. After 5000 ms, update re-reads the
        // item's flag, which restores the placeholder and background. A second tap within those
        // five seconds reaches the switch below.
        if(isGeheim) {
            isGeheim = false;

            valueView.setText(item.getValue());

            TransitionDrawable transition = (TransitionDrawable) ContextCompat.getDrawable(getContext(), R.drawable.highlighted_background);
            getContainer().setBackground(transition);

            transition.startTransition(500);

            // Posting to the main looper runs the delayed update on the UI thread, for whatever
            // item the holder has at that moment.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            }, 5000);

            return;
        }

        // Kinds without a case here, such as GEBRUIKERSNAAM, do nothing on a tap.
        switch (item.getSoort()) {
            case MOBIEL:
            case THUIS:
            case WERK:
            case NOODNUMMER:
                //Present the phone call menu
                PopupMenu menu = new PopupMenu(new ContextThemeWrapper(getContext(), R.style.popup_menu_style), valueView);

                menu.inflate(R.menu.bellen_menu);
                menu.setOnMenuItemClickListener(clickListener);

                menu.show();
                break;

            case EMAIL:
                performMail();
                break;

            case ADRES:
                performAdres();
                break;
        }
    }

    //Click listener for the phone call menu
    private PopupMenu.OnMenuItemClickListener clickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu item parameter shadows the item field, hence the qualified access.
            // Emergency entries take their number from the noodnummer, and other phone kinds from
            // the contactnummer. If the source is missing nothing happens, but true is still
            // returned, so the click counts as handled.
            if(IdentiteitItemViewHolder.this.item.getSoort() == VIdentiteitSoort.NOODNUMMER) {
                VNoodnummer noodnummer = IdentiteitItemViewHolder.this.item.getNoodnummer();
                if(noodnummer != null) {
                    performContactnummer(item, noodnummer.getTelefoonnummer());
                }
            } else {
                VContactnummer contactnummer = IdentiteitItemViewHolder.this.item.getContactnummer();
                if(contactnummer != null && contactnummer.getNummer() != null) {
                    performContactnummer(item, contactnummer.getNummer());
                }
            }

            return true;
        }
    };

    @Override
    public void update() {
        super.update();

        isGeheim = item.isGeheim();

        //Show the correct icon, value and omschrijving texts
        VIdentiteitSoort soort = item.getSoort();

        iconView.setImageDrawable(AppCompatResources.getDrawable(getContext(), soort.getIcon()));
        valueView.setText(isGeheim ? item.getSoort().getGeheimTitel() : item.getValue());
        omschrijvingView.setText(item.getOmschrijving());

        View container = getContainer();

        // Read-only kinds get a flat clear colour after any drawable is removed. All other kinds
        // get the pressed-state selector, which also replaces the highlight that perform set.
        switch(soort) {
            case GEBRUIKERSNAAM:
            case GEBOORTEDATUM:
            case PRAKTIJK:
                container.setBackground(null);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_clear));
                break;

            case ADRES:
            case THUIS:
            case WERK:
            case NOODNUMMER:
            case MOBIEL:
            case EMAIL:
            default:
                container.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_background_lighter));
                break;
        }
    }

    private void performAdres() {
        VAdres adres = item.getAdres();

        // Without an address, the tap is ignored.
        if(adres != null) {
            getContext().startActivity(adres.getURL().toIntent(Intent.ACTION_VIEW));
        }

    }

    private void performMail() {
        // The displayed value is used as the mail recipient.
        getContext().startActivity(URLComponents.mail(item.getValue()).toIntent(Intent.ACTION_SENDTO));
    }

    private void performContactnummer(MenuItem item, final String nummer) {
        // Menu ids come from bellen_menu; any other id does nothing.
        switch(item.getItemId()) {
            case R.id.bellen:
                performBellen(nummer);
                break;

            case R.id.anoniem_bellen:
                //Prevent number of being shown to the receiver of the call
                int color = ContextCompat.getColor(App.get(), R.color.accent_two_medium);
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setMessage(StringUtil.get(R.string.anoniem_waarschuwing))
                        .setPositiveButton(StringUtil.get(R.string.bellen), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The number is dialed with "#31#" joined in front of it.
                                performBellen(StringUtil.concatenate("#31#", nummer));
                                dialog.dismiss();
                            }
                        }).setNegativeButton(StringUtil.get(R.string.annuleer), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();

                // An AlertDialog's buttons are only available once it is shown, so their colour is
                // set after show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
                break;

            case R.id.kopieren:
                //Put the phone number on the clipboard
                ClipboardManager clipboard = (ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The label only describes the clip; the number itself is the copied text.
                ClipData clip = ClipData.newPlainText("Telefoonnummer", nummer);
                clipboard.setPrimaryClip(clip);

                //Show a toast when copied
                Toast.makeText(getContext(), StringUtil.get(R.string.gekopieerd), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void performBellen(String nummer) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        getContext().startActivity(URLComponents.phone(nummer).toIntent(Intent.ACTION_DIAL));
    }
}
