/*
 * Shows the form for creating or editing an absence report. The left option cancels through a back
 * press. The right option saves when the controller is an AbsentieHandelingController. The
 * keyboard is hidden on pause, and the screen slides up in and down out.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.widget.TextView;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieController;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieHandelingController;

@AttachLayout(R.layout.fragment_absentie_bewerken)
public class AbsentieHandelingFragment extends AbsentieFragment {

    /**
     * The right-hand option doubles as the save button, exposed through getOpslaanView.
     */
    @AttachView(R.id.optie_rechts)
    private TextView opslaanView;

    public TextView getOpslaanView()
    {
        return opslaanView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Hiding the keyboard on every pause keeps it from staying open over whatever screen comes
        // next.
        App.get().hideKeyboard();
    }

    @OnClick(R.id.optie_links)
    private void onAnnuleer() {
        // Cancel goes through the activity's back handling, so it leaves exactly as the back key
        // would.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.optie_rechts)
    private void onOpslaanClicked()
    {
        AbsentieController controller = getController();
        // Other AbsentieController types are ignored, so save then does nothing.
        if (controller instanceof AbsentieHandelingController)
        {
            ((AbsentieHandelingController) controller).opslaan();
        }
    }

    @Override
    protected int getEnterAnimation()
    {
        return R.anim.slide_in_to_top;
    }

    @Override
    protected int getExitAnimation()
    {
        return R.anim.slide_out_to_bottom;
    }
}
