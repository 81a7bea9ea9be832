/*
 * Builds the sectioned list of absence reports for the current group, loaded once in the
 * constructor. Each weekday of a VAbsentieInterval is queried through AbsentiemeldingQuery, and
 * only days with at least one report become a VAbsentieDag section, in ascending date order. An
 * IndexPath's section indexes dagen and its row indexes that day's meldingen, which
 * getAbsentiemeldingAt, getIndexPaths and getInitieelIndexPath all rely on.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.functional.Function;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.AbsentiemeldingQuery;

import org.joda.time.LocalDate;

public class VAbsentieDagen
{
	private VAbsentieInterval interval = new VAbsentieInterval();
	private List<VAbsentieDag> dagen = new ArrayList<>();
	private VHuidigeGroep groep;

	public VAbsentieDagen()
	{
		groep = AppContext.shared().getHuidigeGroep();
		// With no current group the query runs with a null identifier.
		Long identifier = groep != null ? groep.getGroep().getIdentifier() : null;

		for (LocalDate date : interval.getIntervalDagen())
		{
			List<VAbsentiemelding> meldingen =
				ListUtil.map(new AbsentiemeldingQuery(identifier, date).selectAll(),
					new Function<PAbsentiemelding, VAbsentiemelding>()
					{
						@Override
						public VAbsentiemelding apply(PAbsentiemelding absentiemelding)
						{
							return new VAbsentiemelding(absentiemelding);
						}
					});

			// Days without reports are skipped, so section numbers don't match positions in the
			// interval's date list.
			if (!meldingen.isEmpty())
				dagen.add(new VAbsentieDag(date, meldingen));
		}
	}

	public VHuidigeGroep getGroep()
	{
		return groep;
	}

	public List<VAbsentieDag> getDagen()
	{
		return dagen;
	}

	public VAbsentieDag getDag(int index)
	{
		return dagen.get(index);
	}

	public IndexPath getInitieelIndexPath()
	{
		// Finds the first day that is today or later, e.g. with sections for last Friday and next
		// Monday it picks section 1; if all days are past, or there are none, it falls back to
		// section 0.
		Integer index = ListUtil.indexWhere(dagen, new Predicate<VAbsentieDag>()
		{
			@Override
			public boolean test(VAbsentieDag input)
			{
				return !input.getDatum().isBefore(LocalDate.now());
			}
		});

		return new IndexPath(index != null ? index : 0, 0);
	}

	/**
	 * Collects every matching position, so a report present on several days yields several paths;
	 * no match gives an empty list.
	 */
	public List<IndexPath> getIndexPaths(VAbsentiemelding absentiemelding)
	{
		List<IndexPath> indexPaths = new ArrayList<>();

		for (int i = 0; i < dagen.size(); i++)
		{
			VAbsentieDag dag = dagen.get(i);

			for (int j = 0; j < dag.getMeldingen().size(); j++)
			{
				if (absentiemelding.equals(dag.getMelding(j)))
					indexPaths.add(new IndexPath(i, j));
			}
		}

		return indexPaths;
	}

	public VAbsentiemelding getAbsentiemeldingAt(IndexPath indexPath)
	{
		return getDag(indexPath.getSection()).getMelding(indexPath.getRow());
	}
}
