/*
 * Shows the detail screen for one identity: a portrait, the full name, a table of sections, a
 * progress indicator and an options button. IdentiteitController drives it through setIdentiteit,
 * updateIndicator, showActieButton and the table view getter. The back button hands control back
 * to the controller's dismiss. The options popup reads the identity back from the portrait view,
 * so setIdentiteit must have run before the absence entry can find a pupil.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.controller.ControllerFragment;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteit;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieHandelingController;
import nl.brabezo.parnassys.leerkracht.view.controller.IdentiteitController;

@AttachLayout(R.layout.fragment_identiteit)
public class IdentiteitFragment extends ControllerFragment<IdentiteitController> {
    @AttachView(R.id.tableview_identiteit_secties)
    private TableView             tableView;
    @AttachView(R.id.identiteit_portret_view)
    private IdentiteitPortretView portretView;
    @AttachView(R.id.identiteit_toolbar)
    private RelativeLayout        toolbar;
    @AttachView(R.id.identiteit_naam)
    private TextView              naamView;
    @AttachView(R.id.progress)
    private View                  progressView;
    @AttachView(R.id.optie_menu)
    private View                  optieView;

    public TableView getTableView() {
        return tableView;
    }

    /**
     * Expects a non-null identity, because its full name is read here. The portrait view keeps the
     * identity, and the options menu later reads it back from there.
     */
    public void setIdentiteit(VIdentiteit identiteit) {
        portretView.setIdentiteit(identiteit);
        naamView.setText(identiteit.getVolledigeNaam());
    }

    /**
     * When disabled the view is set to GONE rather than hidden, so it takes up no layout space.
     */
    public void updateIndicator(boolean enabled) {
        progressView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void showActieButton(boolean enabled) {
        optieView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.back_button)
    public void onBackButtonPressed() {
        getController().dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.optie_menu)
    private void onOptieMenuClicked() {
        // The theme wrapper applies the popup style to the menu, and the popup is anchored on the
        // options view.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.popup_menu_style);
        PopupMenu popupMenu = new PopupMenu(wrapper, optieView);
        popupMenu.inflate(R.menu.identiteit_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                FragmentActivity activity = getActivity();
                // Only the absence entry does anything, and only under LeerkrachtActivity, because
                // the modal controller is started through that activity.
                if (item.getItemId() == R.id.absentie_invoeren
                        && activity instanceof LeerkrachtActivity) {
                    VIdentiteit identiteit = portretView.getIdentiteit();
                    // An identity that is not a VLeerling is ignored, so the absence entry does
                    // nothing for it.
                    if (identiteit instanceof VLeerling)
                        ((LeerkrachtActivity) activity).performModalController(AbsentieHandelingController
                                .nieuw((VLeerling) identiteit));
                }
                // Every item click is reported as handled, including clicks that did nothing.
                return true;
            }
        });
        popupMenu.show();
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
