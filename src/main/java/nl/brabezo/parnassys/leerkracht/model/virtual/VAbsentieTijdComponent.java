/*
 * One side of an absence period: its side (start or end), a date, and a day part, with a null date
 * defaulting to today and a null part to morning. getTijd turns the day part into a clock time
 * that depends on the side, and getDatumTijd joins that time to the date, which is the moment
 * VAbsentieDag sorts reports by.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemeldingDagdeel.Dagdeel;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class VAbsentieTijdComponent
{
	private Kant kant;
	private LocalDate datum;
	private VAbsentiemeldingDagdeel dagdeel;

	public VAbsentieTijdComponent(Kant kant, LocalDate datum, VAbsentiemeldingDagdeel dagdeel)
	{
		this.kant = kant;
		this.datum = datum == null ? LocalDate.now() : datum;
		this.dagdeel = dagdeel == null ? VAbsentiemeldingDagdeel.ochtend() : dagdeel;
	}

	public LocalTime getTijd()
	{
		// Fixed times per side: morning is 08:30 to 12:00 and afternoon 13:00 to 16:00; a TIJD
		// part uses its stored time, or the current time if it has none.
		switch (kant)
		{
		case VANAF:
			if (dagdeel.getDagdeel() == Dagdeel.OCHTEND)
				return new LocalTime(8, 30);
			else if (dagdeel.getDagdeel() == Dagdeel.MIDDAG)
				return new LocalTime(13, 0);
			else
				return dagdeel.getTijd() != null ? dagdeel.getTijd().toLocalTime() : LocalTime.now();
		case TOT:
			if (dagdeel.getDagdeel() == Dagdeel.OCHTEND)
				return new LocalTime(12, 0);
			else if (dagdeel.getDagdeel() == Dagdeel.MIDDAG)
				return new LocalTime(16, 0);
			else
				return dagdeel.getTijd() != null ? dagdeel.getTijd().toLocalTime() : LocalTime.now();
		}

		return LocalTime.now();
	}

	public LocalDate getDatum()
	{
		return datum;
	}

	public void setDatum(LocalDate datum)
	{
		this.datum = datum;
	}

	public VAbsentiemeldingDagdeel getDagdeel()
	{
		return dagdeel;
	}

	public void setDagdeel(VAbsentiemeldingDagdeel dagdeel)
	{
		this.dagdeel = dagdeel;
	}

	public LocalDateTime getDatumTijd()
	{
		return datum.toLocalDateTime(getTijd());
	}

	public void setDatumTijd(LocalDateTime datumTijd)
	{
		// Only the date field changes; the time still comes from the day part through getTijd.
		this.datum = datum.withFields(datumTijd);
	}

	public Kant getKant()
	{
		return kant;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean success = false;

		if (obj instanceof VAbsentieTijdComponent)
		{
			VAbsentieTijdComponent another = (VAbsentieTijdComponent) obj;
			success =
				another.kant.equals(kant) && another.datum.equals(datum) && another.dagdeel.equals(dagdeel);
		}

		return success;
	}

	@Override
	public int hashCode()
	{
		// Combines the same three fields equals compares, so equal components hash alike.
		return (kant.ordinal() * 7) + (datum.hashCode() * 11) + (dagdeel.hashCode() * 13);
	}

	public enum Kant
	{
		VANAF, TOT;

		@Override
		public String toString()
		{
			// Gives the lower-cased name, e.g. "vanaf".
			return super.toString().toLowerCase();
		}
	}
}
