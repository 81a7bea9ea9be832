/*
 * Community overview screen: a table of posts exposed to its controller, plus an action button
 * that opens a modal for writing a new post. Its title and right-side slide animations match the
 * post detail screen.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.support.v4.app.FragmentActivity;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDPostFetcher;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.controller.CommunityController;
import nl.brabezo.parnassys.leerkracht.view.controller.SupportReactieController;

@AttachLayout(R.layout.fragment_community)
public class CommunityFragment extends ActionButtonFragment<CommunityController> {

    @AttachView(R.id.tableview_community)
    private TableView tableView;

    public TableView getTableView() {
        return tableView;
    }

    @Override
    protected void performAction() {
        // Nothing happens unless the host is a LeerkrachtActivity, the only type here that can
        // show the modal controller.
        FragmentActivity activity = getActivity();
        if (activity instanceof LeerkrachtActivity) {
            // The controller is registered with the shared post fetcher before the new-post modal
            // is opened.
            ZDPostFetcher.shared().addObserver(getController());
            ((LeerkrachtActivity) activity).performModalController(SupportReactieController.nieuwBericht());
        }
    }

    @Override
    protected String getNaam() {
        return StringUtil.get(R.string.community);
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
