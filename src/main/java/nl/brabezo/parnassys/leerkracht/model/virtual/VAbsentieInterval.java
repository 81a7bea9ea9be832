/*
 * Computes the Monday-to-Friday dates of three ISO weeks: the week before the current date, the
 * current week and the week after. That is always 15 dates in ascending order, fixed at
 * construction from LocalDate.now(), and IndexPath rows index into that list.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class VAbsentieInterval
{
	private LocalDate basisDatum;
	private LocalDate beginDatum;
	private LocalDate eindDatum;
	private List<LocalDate> datums = new ArrayList<>();

	public VAbsentieInterval()
	{
		basisDatum = LocalDate.now();
		// For a Wednesday, begin is the Monday nine days earlier and end is the Saturday ten days
		// later.
		beginDatum = basisDatum.minusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY);
		eindDatum = basisDatum.plusWeeks(1).withDayOfWeek(DateTimeConstants.SATURDAY);

		LocalDate datum = beginDatum;
		while (!datum.isAfter(eindDatum))
		{
			// Joda numbers Saturday 6 and Sunday 7, so only Monday (1) to Friday (5) are kept; the
			// Saturday end bound itself is never added.
			if (datum.getDayOfWeek() < DateTimeConstants.SATURDAY)
				datums.add(datum);

			datum = datum.plusDays(1);
		}
	}

	public LocalDate getBasisDatum()
	{
		return basisDatum;
	}

	public LocalDate getBeginDatum()
	{
		return beginDatum;
	}

	public LocalDate getEindDatum()
	{
		return eindDatum;
	}

	public List<LocalDate> getIntervalDagen()
	{
		return datums;
	}

	public LocalDate getDatumAt(IndexPath indexPath)
	{
		return datums.get(indexPath.getRow());
	}

	/**
	 * Section is always 0 and only the row carries meaning; an unknown date falls back to row 0,
	 * the first Monday.
	 */
	public IndexPath getIndexPathVoorDatum(LocalDate datum)
	{
		for (int i = 0; i < datums.size(); i++)
		{
			if (datum.isEqual(datums.get(i)))
				return new IndexPath(0, i);
		}

		return new IndexPath(0, 0);
	}
}
