/*
 * Lists colleagues grouped by organisation, with a header per section, and pushes an
 * IdentiteitController for a tapped colleague. Data comes from the shared MedewerkerFetcher, which
 * this controller observes from setup and asks for a fetch each time the screen appears outside
 * search context. A finished fetch is handed to the inherited reload, with the current query when
 * searching. A search replaces collegas with a filtered VMedewerkerOrganisaties and reloads the
 * table. The empty-state cover is refreshed on the main thread when a fetch starts, finishes or
 * the data is replaced.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.HeaderedTableViewDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.MedewerkerFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.VMedewerker;
import nl.brabezo.parnassys.leerkracht.model.virtual.VMedewerkerOrganisaties;
import nl.brabezo.parnassys.leerkracht.view.fragment.CollegasFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.HeaderTekstViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.IdentiteitViewHolder;

public class CollegasController extends IdentiteitenController<CollegasFragment> implements HeaderedTableViewDelegate<HeaderTekstViewHolder, IdentiteitViewHolder>, PerformerObserver
{

	/**
	 * Replaced as a whole by the private reload, never changed in place. Table callbacks always
	 * read the current instance.
	 */
	private VMedewerkerOrganisaties collegas = new VMedewerkerOrganisaties();

	@Override
	public void search(String text)
	{
		reload(new VMedewerkerOrganisaties(text));
	}

	@Override
	public int getSectionCount()
	{
		// The section count is the size of getMedewerkers(), and each section's rows come from
		// getMedewerkersAtSection.
		return collegas.getMedewerkers().size();
	}

	@Override
	public int getRowCount(int section)
	{
		return collegas.getMedewerkersAtSection(section).size();
	}

	@Override
	public int getCellType(IndexPath indexPath)
	{
		// All rows share one cell type. DEFAULT_CELL_TYPE is kept distinct from DEFAULT_HEADER_TYPE.
		return DEFAULT_CELL_TYPE;
	}

	@Override
	public IdentiteitViewHolder createCell(ViewGroup parent, int type)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new IdentiteitViewHolder(inflater.inflate(R.layout.item_identiteit, parent, false));
	}

	@Override
	public void bindCell(IdentiteitViewHolder cellViewHolder, IndexPath indexPath)
	{
		// Every row except the last in its section gets a separator. For example, a section of
		// three colleagues puts separators on rows 0 and 1 only.
		cellViewHolder.setSeparatorSuggested(collegas.getMedewerkersAtSection(indexPath.getSection()).size() - 1 != indexPath.getRow());
		cellViewHolder.setIdentiteit(collegas.getMedewerkerAt(indexPath));
	}

	@Override
	public void didSelectCell(IdentiteitViewHolder cellViewHolder, IndexPath indexPath)
	{
		// The tapped colleague is handed to the new IdentiteitController through its constructor
		// and set again after the push.
		VMedewerker collega = collegas.getMedewerkerAt(indexPath);

		IdentiteitController controller = new IdentiteitController(collega);
		NavigationController navigationController = getNavigationController();

		if (navigationController != null)
		{
			navigationController.push(controller);
			controller.setIdentiteit(collega);
		}
	}

	@Override
	public int getHeaderType(int section)
	{
		return DEFAULT_HEADER_TYPE;
	}

	@Override
	public boolean hasHeaderForSection(int section)
	{
		// Every section gets a header holding its organisation's name.
		return true;
	}

	@Override
	public HeaderTekstViewHolder createHeader(ViewGroup parent, int type)
	{
		return new HeaderTekstViewHolder(parent);
	}

	@Override
	public void bindHeader(HeaderTekstViewHolder cellViewHolder, int section)
	{
		cellViewHolder.setHeader(collegas.getOrganisatieAt(section).getNaam());
	}

	@Override
	public void performerStarted(Performer performer)
	{
		// Fetcher callbacks may arrive off the UI thread, so the cover update is posted to the
		// main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				updateCover();
			}
		});
	}

	@Override
	public void performerFinished(Performer performer, PerformerResult result)
	{
		CollegasFragment fragment = getFragment();

		// In search context the current query is passed along, so results that arrive during a
		// search are reloaded with that query.
		if (fragment.isInSearchContext())
		{
			reload(result, VMedewerkerOrganisaties.class, fragment.getQuery());
		}
		else
		{
			reload(result, VMedewerkerOrganisaties.class);
		}

		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				updateCover();
			}
		});
	}

	@Override
	protected CollegasFragment createFragment()
	{
		return new CollegasFragment();
	}

	@Override
	protected void setup()
	{
		super.setup();
		getFragment().getTableView().setDelegate(this);
		// The observer is registered once here, while fetches are requested in fragmentWillAppear.
		MedewerkerFetcher.shared().addObserver(this);
	}

	@Override
	protected void fragmentWillAppear()
	{
		super.fragmentWillAppear();

		CollegasFragment fragment = getFragment();

		// A fresh fetch is requested only when the screen appears outside search context.
		if (!fragment.isInSearchContext())
		{
			MedewerkerFetcher.shared().suggest();
			updateCover();
		}
	}

	private void updateCover()
	{
		// The cover depends on whether the current collection contains any colleague and on the
		// shared fetcher.
		getFragment().showCover(StringUtil.get(R.string.geen_collegas_gevonden), collegas.isCollegaBevattend(), MedewerkerFetcher.shared());
	}

	private void reload(VMedewerkerOrganisaties collegas)
	{
		// The field is assigned before the table reloads, because the table's delegate callbacks
		// read it.
		this.collegas = collegas;

		getFragment().getTableView().reload();

		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				updateCover();
			}
		});
	}

}
