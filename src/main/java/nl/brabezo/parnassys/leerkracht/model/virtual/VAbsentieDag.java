/*
 * Groups the absence reports of one date and keeps them sorted by start moment, then by pupil
 * surname, so a report's row within the day is stable for index-based lookups.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.LocalDate;

public class VAbsentieDag
{
	private List<VAbsentiemelding> meldingen = new ArrayList<>();
	private LocalDate datum = LocalDate.now();

	public VAbsentieDag()
	{
	}

	public VAbsentieDag(LocalDate datum, List<VAbsentiemelding> meldingen)
	{
		this.meldingen = meldingen;
		this.datum = datum;

		// Sorts the passed list in place, so the caller's list is reordered too, since it is kept
		// and not copied.
		Collections.sort(this.meldingen, new Comparator<VAbsentiemelding>()
		{
			@Override
			public int compare(VAbsentiemelding lhs, VAbsentiemelding rhs)
			{
				// Equal start moments fall back to surname order, e.g. two reports both starting
				// at 08:30 are ordered by achternaam.
				int datum = lhs.getTijd().getVanaf().getDatumTijd().compareTo(rhs.getTijd().getVanaf().getDatumTijd());
				return datum == 0 ? lhs.getLeerling().getAchternaam().compareTo(rhs.getLeerling().getAchternaam()) : datum;
			}
		});
	}

	public LocalDate getDatum()
	{
		return datum;
	}

	public List<VAbsentiemelding> getMeldingen()
	{
		return meldingen;
	}

	public VAbsentiemelding getMelding(int index)
	{
		return meldingen.get(index);
	}
}
