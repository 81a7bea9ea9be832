/*
 * Drafts absences for pupils of the current group on one chosen date and submits them together.
 * Tapping a pupil row opens an input controller whose callbacks, absentieIngevuld and
 * absentieVerwijderen, add or remove a draft in concepten and reload the table, so that row
 * switches between the identity cell and the concept cell. The date dialog changes only
 * currentDate, and performOpslaan stamps that date onto every draft just before handing all drafts
 * to the submitter. The isShowing flag stops the input and date dialogs from opening while one is
 * already open, and it is cleared again only through dialogClosed.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieInvoer;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijd;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijdComponent;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemeldingDagdeel;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroepLeerlingen;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteit;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VOpmerking;
import nl.brabezo.parnassys.leerkracht.submitter.AbsentiemeldingSubmitter;
import nl.brabezo.parnassys.leerkracht.util.SnackbarUtil;
import nl.brabezo.parnassys.leerkracht.view.Toolbar;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentiesInvoerenFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieConceptViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.IdentiteitViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.PortretViewHolder;

import org.joda.time.LocalDate;

public class AbsentiesInvoerenController extends Controller<AbsentiesInvoerenFragment> implements TableViewDelegate<PortretViewHolder>, AbsentieDelegate, DatumDelegate, AbsentieInvoerDelegate
{

	/**
	 * A pupil without a draft gets IDENTITEIT_CELL and a pupil with a draft gets ABSENTIE_CELL.
	 * The two values must differ, because createCell picks the layout by type alone.
	 */
	private static final int IDENTITEIT_CELL = 1;
	private static final int ABSENTIE_CELL = 2;

	private VHuidigeGroepLeerlingen leerlingen = new VHuidigeGroepLeerlingen();
	/**
	 * Drafts are keyed by pupil, so each pupil holds at most one draft and a second
	 * absentieIngevuld for the same pupil replaces the first.
	 */
	private HashMap<VLeerling, VAbsentieInvoer> concepten = new HashMap<VLeerling, VAbsentieInvoer>();

	/**
	 * Assigned today's date in setup, so reload, performOpslaan and getGeselecteerdeDatum assume
	 * setup has already run.
	 */
	private LocalDate				currentDate;
	/**
	 * Set true just before a dialog controller is added to the navigation controller, and set back
	 * to false only in dialogClosed.
	 */
	private boolean                 isShowing;

	/**
	 * Every draft gets the selected date before submission, so drafts made before a date change
	 * are saved on the date shown at the moment of saving. If create returns null, nothing is
	 * submitted and no progress indicator appears.
	 */
	public void performOpslaan()
	{
		for (VAbsentieInvoer concept : concepten.values())
		{
			// A draft may have no end, so only vanaf is dated unconditionally and tot is dated
			// only when present.
			VAbsentieTijdComponent tot = concept.getTijd().getTot();
			concept.getTijd().getVanaf().setDatum(currentDate);

			if (tot != null)
			{
				tot.setDatum(currentDate);
			}
		}

		AbsentiemeldingSubmitter absentiemeldingSubmitter = AbsentiemeldingSubmitter.create(concepten.values());

		if (absentiemeldingSubmitter != null)
		{
			getFragment().updateProgress(true);

			absentiemeldingSubmitter.suggest(new Consumer<PerformerResult>()
			{

				@Override
				public void accept(final PerformerResult result)
				{
					// The result consumer may run off the UI thread, so progress, navigation and
					// the snackbar are all posted to the main looper.
					new Handler(Looper.getMainLooper()).post(new Runnable()
					{

						public void run()
						{
							getFragment().updateProgress(false);

							if (result.isSuccess())
							{
								// On success the screen closes through the activity's back
								// handling. On failure it stays open with its drafts intact.
								getFragment().getActivity().onBackPressed();
							}
							else
							{
								SnackbarUtil.show(getFragment().getContainer(), result.getMessage());
							}
						}
					});
				}
			});
		}
	}

	public int getSectionCount()
	{
		return 1;
	}

	public int getRowCount(int section)
	{
		// The table has a single section with one row per pupil of the current group.
		return leerlingen.getLeerlingen().size();
	}

	public int getCellType(IndexPath indexPath)
	{
		VLeerling leerling = leerlingen.getLeerlingAt(indexPath);
		// The cell type depends only on whether the pupil has a draft, so a pupil with a draft
		// shows as type 2 and is inflated from item_absentie_concept.
		return concepten.containsKey(leerling) ? ABSENTIE_CELL : IDENTITEIT_CELL;
	}

	public PortretViewHolder createCell(ViewGroup parent, int type)
	{
		if (type == IDENTITEIT_CELL)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			return new IdentiteitViewHolder(inflater.inflate(R.layout.item_identiteit, parent, false));
		}
		else
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			return new AbsentieConceptViewHolder(inflater.inflate(R.layout.item_absentie_concept, parent, false));
		}
	}

	public void bindCell(PortretViewHolder cellViewHolder, IndexPath indexPath)
	{
		VLeerling leerling = leerlingen.getLeerlingAt(indexPath);

		// Binding branches on the holder's class, which matches the type-to-class choice made in
		// createCell.
		if (cellViewHolder instanceof IdentiteitViewHolder)
		{
			IdentiteitViewHolder viewHolder = (IdentiteitViewHolder) cellViewHolder;
			viewHolder.setIdentiteit(leerling);
			viewHolder.enableSeparatorMargin();
		}
		else
		{
			AbsentieConceptViewHolder viewHolder = (AbsentieConceptViewHolder) cellViewHolder;
			viewHolder.setConcept(concepten.get(leerling));
		}
	}

	public void didSelectCell(final PortretViewHolder cellViewHolder, IndexPath indexPath)
	{
		// When scrollToVisible returns true, showInvoeren is posted to the main looper instead of
		// running at once, so the cell position it reads is taken after the work already queued.
		if (getFragment().getTableView().scrollToVisible(indexPath))
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				public void run()
				{
					showInvoeren(cellViewHolder);
				}
			});
		}
		else
		{
			showInvoeren(cellViewHolder);
		}
	}

	public void absentieIngevuld(VLeerling leerling, VAbsentiereden vAbsentiereden, VAbsentiemeldingDagdeel vanaf, VAbsentiemeldingDagdeel tot, VOpmerking opmerking)
	{
		// The draft's time carries only the start and end day parts. Its date components get their
		// date later in performOpslaan.
		concepten.put(leerling, new VAbsentieInvoer(leerling, new VAbsentieTijd(null, vanaf, null, tot), vAbsentiereden, opmerking));
		reload();
	}

	public void absentieVerwijderen(VLeerling leerling)
	{
		// Removing a pupil without a draft leaves the map unchanged, but the table and save option
		// are still refreshed.
		concepten.remove(leerling);
		reload();
	}

	public void datumGeselecteerd(LocalDate date)
	{
		// The existing drafts are not changed here. The new date reaches them only at save time.
		currentDate = date;
		reload();
	}

	@Override
	public LocalDate getGeselecteerdeDatum()
	{
		return currentDate;
	}

	@Override
	public void dialogClosed()
	{
		isShowing = false;
	}

	@Override
	protected AbsentiesInvoerenFragment createFragment()
	{
		return new AbsentiesInvoerenFragment();
	}

	@Override
	protected void setup()
	{
		super.setup();
		AbsentiesInvoerenFragment fragment = getFragment();

		//Vandaag de datum selecteren als standaard
		currentDate = LocalDate.now();

		fragment.getTableView().setDelegate(this);
		// Shows the weekday, day and month name in Dutch, lowercased. reload repeats this after
		// each date change.
		fragment.getDatumTextView().setText(currentDate.toString("EEEE d MMMM", Locales.NL).toLowerCase());
		fragment.getDatumContainer().setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showDatumDialog();
			}
		});

		updateView();
	}

	@Override
	protected void fragmentWillAppear()
	{
		super.fragmentWillAppear();

		Toolbar toolbar = getFragment().getIndicatieToolbar();

		// The toolbar may be absent, in which case nothing is disabled.
		if (toolbar != null)
		{
			toolbar.disableContextWissel();
		}
	}

	@Override
	protected void reload()
	{
		final AbsentiesInvoerenFragment fragment = getFragment();
		fragment.getTableView().reload();
		fragment.getDatumTextView().setText(currentDate.toString("EEEE d MMMM", Locales.NL).toLowerCase());
		updateView();
	}

	private void updateView()
	{
		TextView optieRechts = getFragment().getOptieRechts();

		// With no drafts the right option is greyed and has no click listener, so performOpslaan
		// can only be reached from the button when at least one draft exists.
		if (concepten.isEmpty())
		{
			optieRechts.setOnClickListener(null);
			optieRechts.setTextColor(ContextCompat.getColor(getFragment().getContext(), R.color.base_light));
		}
		else
		{
			optieRechts.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					performOpslaan();
				}
			});
			optieRechts.setTextColor(ContextCompat.getColor(getFragment().getContext(), R.color.background_clear));
		}
	}

	private void showInvoeren(PortretViewHolder portretViewHolder)
	{
		final View container = portretViewHolder.getContainer();
		final IdentiteitPortretView portretView = portretViewHolder.getPortretView();

		// Left and top use the on-screen X/Y of both views, while right and bottom use layout
		// positions. For example, container X 0, Y 120 and portrait X 16, Y 8, right 64, bottom
		// 56, with no translation, give Rect(16, 128, 64, 176).
		Rect portretFrame = new Rect((int) (container.getX() + portretView.getX()), (int) (container.getY() + portretView.getY()), container.getLeft() + portretView.getRight(), container.getTop() + portretView.getBottom());

		FragmentManager manager = getManager();
		Integer container1 = getContainer();
		VIdentiteit identiteit = portretView.getIdentiteit();
		// An existing draft is passed only when the tapped identity is a VLeerling that has one.
		// Null means a fresh input.
		VAbsentieInvoer concept = identiteit instanceof VLeerling ? concepten.get((VLeerling) identiteit) : null;

		// Nothing opens without a fragment manager and container, or while another dialog is
		// showing.
		if (manager != null && container1 != null && !isShowing)
		{
			AbsentieInvoerGleanController controller = new AbsentieInvoerGleanController(portretView, portretFrame, manager, container1, AbsentiesInvoerenController.this, concept, this, this, null);
			NavigationController nav = getNavigationController();

			if (nav != null)
			{
				// The flag is set only when a navigation controller actually receives the dialog,
				// so a missing navigation controller never leaves it stuck at true.
				isShowing = true;
				nav.add(controller);
			}
		}
	}

	private void showDatumDialog()
	{
		FragmentManager manager = getManager();
		Integer container = getContainer();

		if (manager != null && container != null && !isShowing)
		{
			AbsentieDatumGleanController controller = new AbsentieDatumGleanController(manager, container, this, this, null);
			NavigationController nav = getNavigationController();

			if (nav != null)
			{
				isShowing = true;
				nav.add(controller);
			}
		}
	}
}
