/*
 * Lists knowledge-base articles grouped by section, with a header per section, and opens an
 * ArtikelController when an article is tapped. Each time the fragment appears, the controller
 * registers with the shared ZDArticleFetcher and asks it to run. Fetch start and finish update a
 * cover that shows a no-articles text while the section list is empty. Only successful results
 * replace the sections, so a failed fetch keeps what was shown.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.HeaderedTableViewDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDArticleFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDArtikel;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDSectie;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDSecties;
import nl.brabezo.parnassys.leerkracht.view.fragment.KennisportaalFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.HeaderTekstViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.zendesk.ZDArtikelViewHolder;

public class KennisportaalController extends Controller<KennisportaalFragment> implements HeaderedTableViewDelegate<HeaderTekstViewHolder, ZDArtikelViewHolder>, PerformerObserver {

    /**
     * Starts empty and is reset in setup, so the table shows nothing until a fetch succeeds.
     */
    private VZDSecties secties = new VZDSecties();

    @Override
    public int getSectionCount() {
        return secties.getSecties().size();
    }

    @Override
    public int getRowCount(int section) {
        return secties.getSecties().get(section).getArtikelen().size();
    }

    @Override
    public int getHeaderType(int section) {
        return DEFAULT_HEADER_TYPE;
    }

    @Override
    public boolean hasHeaderForSection(int section) {
        return true;
    }

    @Override
    public HeaderTekstViewHolder createHeader(ViewGroup parent, int headerType) {
        return new HeaderTekstViewHolder(parent);
    }

    @Override
    public void bindHeader(HeaderTekstViewHolder header, int section) {
        VZDSectie sectie = secties.getSecties().get(section);
        header.setHeader(sectie.getTitel());
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public ZDArtikelViewHolder createCell(ViewGroup parent, int cellType) {
        return new ZDArtikelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void bindCell(ZDArtikelViewHolder holder, IndexPath indexPath) {
        // Every row gets a separator except the last. For example, with four articles, rows 0 to 2
        // get one.
        holder.setSeparatorSuggested(indexPath.getRow() < getRowCount(indexPath.getSection()) - 1);
        holder.setArtikel(secties.getArtikelAt(indexPath));
    }

    @Override
    public void didSelectCell(ZDArtikelViewHolder holder, IndexPath indexPath) {
        VZDArtikel artikel = secties.getArtikelAt(indexPath);
        NavigationController navigationController = getNavigationController();

        // Without a navigation controller a tap does nothing.
        if (navigationController != null) {
            navigationController.push(new ArtikelController(artikel));
        }
    }

    @Override
    public void performerStarted(final Performer performer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Passes the performer so the cover can follow the running fetch; the empty-state
                // text applies only while no sections are loaded.
                getFragment().showCover(StringUtil.get(R.string.nog_geen_artikelen), secties.getSecties().isEmpty(), performer);
            }
        });
    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        if (result.isSuccess()) {
            // A failed result leaves the previous sections in place.
            reload(result, VZDSecties.class);
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread so the cover is updated there after the result has
                // been applied.
                getFragment().showCover(StringUtil.get(R.string.nog_geen_artikelen), secties.getSecties().isEmpty(), false, false);
            }
        });
    }

    @Override
    protected void setup() {
        secties = new VZDSecties();
        getFragment().getTableView().setDelegate(this);
        reload();
    }

    @Override
    protected void reload() {
        getFragment().getTableView().reload();
    }

    @Override
    protected void fragmentDidAppear() {
        // Runs on every appearance, so returning to the screen asks the fetcher again.
        ZDArticleFetcher.shared().addObserver(this).suggest();
    }

    @Override
    protected KennisportaalFragment createFragment() {
        return new KennisportaalFragment();
    }

    private void reload(VZDSecties secties) {
        // Only stores the sections; this method does not redraw the table itself.
        this.secties = secties;
    }

}
