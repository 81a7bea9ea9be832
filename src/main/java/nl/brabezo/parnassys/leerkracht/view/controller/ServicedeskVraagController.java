/*
 * Shows one VZDVraag: section 0 lists the replies in vraagDetail, and section 1 holds a single
 * button that opens a modal SupportReactieController for this vraag. The constructor seeds
 * vraagDetail from the vraag, so the table has data before any fetch. Each appearance requests
 * ZDRequestCommentFetcher for the vraag's identifier, and the observer callbacks drive the cover
 * on the main looper. A successful result goes to the inherited reload with the vraag passed
 * along; the private overload only replaces vraagDetail.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.BottomButtonDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDRequestCommentFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDVraag;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDVraagDetail;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.fragment.ServicedeskVraagFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.BottomButtonViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.zendesk.ZDReactieViewHolder;

public class ServicedeskVraagController extends Controller<ServicedeskVraagFragment> implements TableViewDelegate<SectionedViewHolder>, PerformerObserver, BottomButtonDelegate {

    /**
     * Cell type of the button row. It must differ from DEFAULT_CELL_TYPE so createCell builds a
     * BottomButtonViewHolder for it.
     */
    private static final int REAGEREN_BUTTON_TYPE = 1;

    /**
     * Kept apart from vraagDetail so the identifier, the title and the reply target remain
     * available after vraagDetail is replaced.
     */
    private VZDVraag vraag;
    private VZDVraagDetail vraagDetail;

    public ServicedeskVraagController(VZDVraag vraag) {
        this.vraag = vraag;
        this.vraagDetail = new VZDVraagDetail(vraag);
    }

    @Override
    public int getSectionCount() {
        // Always two sections. With 3 replies, section 0 has rows 0 to 2 and section 1 has its
        // single button row.
        return 2;
    }

    @Override
    public int getRowCount(int section) {
        if (section == 0) {
            return vraagDetail.getReacties().size();
        } else {
            return 1;
        }
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        if (indexPath.getSection() == 0) {
            return DEFAULT_CELL_TYPE;
        } else {
            return REAGEREN_BUTTON_TYPE;
        }
    }

    @Override
    public SectionedViewHolder createCell(ViewGroup parent, int celltype) {
        if (celltype == DEFAULT_CELL_TYPE) {
            return new ZDReactieViewHolder(parent);
        } else {
            return new BottomButtonViewHolder(parent);
        }
    }

    @Override
    public void bindCell(SectionedViewHolder v, IndexPath indexPath) {
        // The holder type, not the section, decides the binding, which matches the types
        // createCell produced via getCellType.
        if (v instanceof ZDReactieViewHolder) {
            ZDReactieViewHolder viewHolder = (ZDReactieViewHolder)v;
            viewHolder.setReactie(vraagDetail.getReactieAt(indexPath));
        } else if (v instanceof BottomButtonViewHolder) {
            BottomButtonViewHolder viewHolder = (BottomButtonViewHolder)v;
            viewHolder.setTekst(StringUtil.get(R.string.reageren));
            // Text and delegate are set on every bind, so the button always reports to this
            // controller; update then applies them.
            viewHolder.setDelegate(this);
            viewHolder.update();
        }
    }

    @Override
    public void didSelectCell(SectionedViewHolder viewHolder, IndexPath indexPath) {

    }

    @Override
    public void onButtonClicked() {
        FragmentActivity activiteit = getFragment().getActivity();
        // The reply screen opens only when the hosting activity is a LeerkrachtActivity; otherwise
        // the click has no effect.
        if (activiteit instanceof LeerkrachtActivity) {
            ((LeerkrachtActivity) activiteit).performModalController(SupportReactieController.vraagReactie(vraag));
        }
    }

    @Override
    public void performerStarted(final Performer performer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main looper so the fragment is touched on the UI thread. The
                // performer is handed to the cover while loading.
                getFragment().showCover(StringUtil.get(R.string.kon_vraag_niet_laden), true, performer);
            }
        });
    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        // On failure the existing vraagDetail stays in place. The cover call then passes whether
        // replies are already present, as reload() does.
        if (result.isSuccess()) {
            reload(result, VZDVraagDetail.class, vraag);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getFragment().showCover(StringUtil.get(R.string.kon_vraag_niet_laden), true, false, !vraagDetail.getReacties().isEmpty());
                }
            });
        }
    }

    @Override
    protected void fragmentDidAppear() {
        // A fresh comment request is made for this vraag's identifier each time the fragment
        // appears.
        ZDRequestCommentFetcher.request(EntityIdentifier.of(vraag.getIdentifier())).addObserver(this).suggest();
    }

    @Override
    protected void setup() {
        ServicedeskVraagFragment fragment = getFragment();
        fragment.getTableView().setDelegate(this);
        // Sets the title from the vraag, then draws the seeded replies at once through reload().
        fragment.getTitel().setText(vraag.getOnderwerp());
        reload();
    }

    @Override
    protected void reload() {
        ServicedeskVraagFragment fragment = getFragment();
        // The last argument is true whenever replies exist, for both the seeded detail and a
        // loaded one.
        fragment.showCover(StringUtil.get(R.string.kon_vraag_niet_laden), true, false, !vraagDetail.getReacties().isEmpty());
        fragment.getTableView().reload();
    }

    @Override
    protected ServicedeskVraagFragment createFragment() {
        return new ServicedeskVraagFragment();
    }

    private void reload(VZDVraagDetail vraagDetail) {
        // Only swaps the field; redrawing happens through reload().
        this.vraagDetail = vraagDetail;
    }
}
