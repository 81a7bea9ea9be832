/*
 * Shows the identity details of a student or staff member as a sectioned list, with an action
 * button only for students. For a student, setup observes a LeerlingFetcher for that identifier.
 * If the fetch is already running it shows the busy indicator; otherwise it asks the fetcher to
 * run. Each finished result is passed, with the current identity, to the base class reload. The
 * table is redrawn whenever the fragment appears.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.view.table.HeaderedTableViewDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.LeerlingFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteit;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteitSectie;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteitSecties;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteitSoort;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VMedewerker;
import nl.brabezo.parnassys.leerkracht.util.SnackbarUtil;
import nl.brabezo.parnassys.leerkracht.view.fragment.IdentiteitFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.IdentiteitItemViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.IdentiteitSectieViewHolder;

public class IdentiteitController extends Controller<IdentiteitFragment> implements HeaderedTableViewDelegate<IdentiteitSectieViewHolder, IdentiteitItemViewHolder>, PerformerObserver {
    /**
     * Separate cell type for address items, so createCell can build the address layout for them.
     */
    private static final int ADRES_CELL_TYPE = 1;

    private VIdentiteitSecties secties = new VIdentiteitSecties();

    public IdentiteitController(VLeerling leerling) {
        secties = new VIdentiteitSecties(leerling);
    }

    public IdentiteitController(VMedewerker medewerker) {
        secties = new VIdentiteitSecties(medewerker);
    }

    /**
     * Replaces the sections for a staff member without redrawing; the table picks them up at its
     * next reload.
     */
    public void setIdentiteit(VMedewerker medewerker) {
        secties = new VIdentiteitSecties(medewerker);
    }

    @Override
    public int getRowCount(int section) {
        return secties.getRowCount(section);
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        // The cell type is chosen per item: ADRES items get ADRES_CELL_TYPE and all others the
        // default.
        return secties.getIdentiteitItem(indexPath).getSoort() == VIdentiteitSoort.ADRES ? ADRES_CELL_TYPE : DEFAULT_CELL_TYPE;
    }

    @Override
    public IdentiteitItemViewHolder createCell(ViewGroup parent, int cellType) {
        return new IdentiteitItemViewHolder(parent, cellType == ADRES_CELL_TYPE);
    }

    @Override
    public void bindCell(IdentiteitItemViewHolder holder, IndexPath indexPath) {
        holder.setItem(secties.getIdentiteitItem(indexPath));
    }

    @Override
    public void didSelectCell(IdentiteitItemViewHolder holder, IndexPath indexPath) {
        // What a tapped item does is left to its view holder.
        holder.perform();
    }

    @Override
    public int getSectionCount() {
        return secties.getSectionCount();
    }

    @Override
    public IdentiteitSectieViewHolder createHeader(ViewGroup parent, int headerType) {
        return new IdentiteitSectieViewHolder(parent);
    }

    @Override
    public void bindHeader(IdentiteitSectieViewHolder header, int section) {
        VIdentiteitSectie sectie = secties.getSectie(section);
        header.setNaam(sectie.getNaamRelatie());
        header.setRelatie(sectie.getRelatie());
        // Name and relation are set first, then update applies them to the header views.
        header.update();
    }

    @Override
    public void performerStarted(Performer performer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getFragment().updateIndicator(true);
            }
        });
    }

    @Override
    public void performerFinished(Performer performer, final PerformerResult result) {
        // The current identity goes along with the result, so the reload is tied to the identity
        // being shown.
        reload(result, VIdentiteitSecties.class, secties.getIdentiteit());
        // Results flagged as reload skip the indicator and error handling. Other results hide the
        // indicator and, on failure with a view present, show a message that the student could not
        // be fetched.
        if (!result.isReload()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getFragment().updateIndicator(false);
                    View view = getFragment().getView();
                    if (!result.isSuccess() && view != null) {
                        SnackbarUtil.show(view, R.string.kon_leerling_niet_opvragen);
                    }
                }
            });
        }
    }

    @Override
    protected IdentiteitFragment createFragment() {
        return new IdentiteitFragment();
    }

    @Override
    protected void setup() {
        super.setup();

        IdentiteitFragment fragment = getFragment();
        fragment.getTableView().setDelegate(this);
        // The identity is handed to the fragment before any fetch, so the fragment can show it
        // while details load.
        fragment.setIdentiteit(secties.getIdentiteit());

        VIdentiteit identiteit = secties.getIdentiteit();
        if (identiteit instanceof VLeerling) {
            fragment.showActieButton(true);

            Performer performer = LeerlingFetcher
                    .instance(EntityIdentifier.of(identiteit.getIdentifier()))
                    .addObserver(this);

            // A fetch that is already running is not restarted; the indicator is shown and the
            // result arrives through performerFinished.
            if (performer.isActive()) {
                getFragment().updateIndicator(true);
            } else {
                performer.suggest();
            }
        } else {
            fragment.showActieButton(false);
        }
    }

    @Override
    protected void reload() {
        super.reload();
        getFragment().getTableView().reload();
        // Every redraw also hides the loading indicator.
        getFragment().updateIndicator(false);
    }

    @Override
    protected void fragmentDidAppear() {
        super.fragmentDidAppear();
        // Redraws on each appearance, so sections replaced while the fragment was hidden are
        // shown.
        reload();
    }

    private void reload(VIdentiteitSecties secties) {
        this.secties = secties;
        reload();
    }

    private void performResult(PerformerResult result) {
        VIdentiteit identiteit = secties.getIdentiteit();

        // Picks the reload call by the identity's runtime type; identities that are neither
        // student nor staff member are left as they are.
        if (identiteit instanceof VLeerling) {
            reload(result, VIdentiteitSecties.class, (VLeerling) identiteit);
        } else if (identiteit instanceof VMedewerker) {
            reload(result, VIdentiteitSecties.class, (VMedewerker) identiteit);
        }
    }

    @Override
    public int getHeaderType(int section) {
        return DEFAULT_HEADER_TYPE;
    }

    @Override
    public boolean hasHeaderForSection(int section) {
        // The first section is shown without a header.
        return section != 0;
    }

}
