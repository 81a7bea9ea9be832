/*
 * Models the start and end of an absence as two VAbsentieTijdComponent sides and derives, for a
 * given date, which part of that day the absence covers as a VAbsentiemeldingTijdspanne. Missing
 * start values become today and the current time, and a missing end becomes the start date with a
 * time four hours later. getTijdspanne sorts the date into a single-day span, the start day, the
 * end day or a day in between, and returns onbekend when no rule matches.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijdComponent.Kant;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemeldingDagdeel.Dagdeel;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class VAbsentieTijd
{
	private VAbsentieTijdComponent vanaf;
	private VAbsentieTijdComponent tot;

	public VAbsentieTijd()
	{
		this(null, null, null, null);
	}

	public VAbsentieTijd(LocalDate vanafDatum, VAbsentiemeldingDagdeel vanafDagdeel, LocalDate totDatum,
		VAbsentiemeldingDagdeel totDagdeel)
	{
		this.vanaf =
			new VAbsentieTijdComponent(Kant.VANAF, vanafDatum == null ? LocalDate.now() : vanafDatum,
				vanafDagdeel == null ? VAbsentiemeldingDagdeel.tijd(LocalDateTime.now()) : vanafDagdeel);

		// The four-hour default applies only when both end values are null; if just one is null,
		// VAbsentieTijdComponent fills in today or the morning part for it.
		if (totDatum == null && totDagdeel == null)
		{
			// The end date is the start date even when now plus four hours falls on the next day.
			tot =
				new VAbsentieTijdComponent(Kant.TOT, vanaf.getDatum(),
					VAbsentiemeldingDagdeel.tijd(LocalDateTime.now().plusHours(4)));
		}
		else
		{
			this.tot = new VAbsentieTijdComponent(Kant.TOT, totDatum, totDagdeel);
		}
	}

	public VAbsentiemeldingTijdspanne getTijdspanne()
	{
		// Uses the start date, so for a multi-day absence this gives the start day's part.
		return getTijdspanne(vanaf.getDatum());
	}

	public VAbsentiemeldingTijdspanne getTijdspanne(LocalDate datum)
	{
		VAbsentiemeldingTijdspanne tijdspanne = null;

		if (datum != null)
		{
			if (datum.equals(vanaf.getDatum()) || tot == null || datum.equals(tot.getDatum()))
			{
				// Single-day absence: TIJD to TIJD gives an explicit from-to time, equal parts
				// give that part, and OCHTEND to MIDDAG gives the whole day; any other pair leaves
				// null and ends as onbekend.
				if (tot != null && vanaf.getDatum().equals(tot.getDatum()))
				{
					Dagdeel vanafDagdeel = vanaf.getDagdeel().getDagdeel();
					Dagdeel totDagdeel = tot.getDagdeel().getDagdeel();

					if (vanafDagdeel == Dagdeel.TIJD && totDagdeel == Dagdeel.TIJD)
					{
						tijdspanne = VAbsentiemeldingTijdspanne.vanafTot(vanaf.getTijd(), tot.getTijd());
					}
					else if (vanafDagdeel == totDagdeel)
					{
						tijdspanne = VAbsentiemeldingTijdspanne.dagdeel(vanafDagdeel);
					}
					else if (vanafDagdeel == Dagdeel.OCHTEND && totDagdeel == Dagdeel.MIDDAG)
					{
						tijdspanne = VAbsentiemeldingTijdspanne.ochtendMiddag();
					}
				}
				else if (datum.equals(vanaf.getDatum()))
				{
					Dagdeel dagdeel = vanaf.getDagdeel().getDagdeel();
					if (dagdeel == Dagdeel.OCHTEND)
					{
						tijdspanne = VAbsentiemeldingTijdspanne.ochtendMiddag();
					}
					else if (dagdeel == Dagdeel.TIJD)
					{
						tijdspanne = VAbsentiemeldingTijdspanne.vanaf(vanaf.getTijd());
					}
					else
					{
						tijdspanne = VAbsentiemeldingTijdspanne.dagdeel(dagdeel);
					}
				}
				else if (tot != null)
				{
					Dagdeel dagdeel = tot.getDagdeel().getDagdeel();
					if (dagdeel == Dagdeel.OCHTEND)
					{
						tijdspanne = VAbsentiemeldingTijdspanne.ochtend();
					}
					else if (dagdeel == Dagdeel.TIJD)
					{
						tijdspanne = VAbsentiemeldingTijdspanne.tot(tot.getTijd());
					}
					else if (dagdeel == Dagdeel.MIDDAG)
					{
						// If the start date lies after the end date, only the end's own part is
						// used.
						if (vanaf.getDatum().isBefore(tot.getDatum()))
						{
							tijdspanne = VAbsentiemeldingTijdspanne.ochtendMiddag();
						}
						else
						{
							tijdspanne = VAbsentiemeldingTijdspanne.dagdeel(tot.getDagdeel().getDagdeel());
						}
					}
					else
					{
						tijdspanne = VAbsentiemeldingTijdspanne.dagdeel(tot.getDagdeel().getDagdeel());
					}
				}
				else
				{
					// Reached only with no end side and a date other than the start; the start's
					// part is then applied as if the date were the start day.
					Dagdeel dagdeel = vanaf.getDagdeel().getDagdeel();
					if (dagdeel == Dagdeel.OCHTEND)
					{
						tijdspanne = VAbsentiemeldingTijdspanne.ochtendMiddag();
					}
					else if (dagdeel == Dagdeel.TIJD)
					{
						tijdspanne = VAbsentiemeldingTijdspanne.vanaf(vanaf.getTijd());
					}
					else
					{
						tijdspanne = VAbsentiemeldingTijdspanne.dagdeel(dagdeel);
					}
				}
			}
			else
			{
				// A day strictly between the start and end date is a full day
				tijdspanne = VAbsentiemeldingTijdspanne.ochtendMiddag();
			}
		}
		else if (tot != null && vanaf.getDatum().equals(tot.getDatum()))
		{
			// Without a date, only a single-day absence is classified, and only for these four
			// part pairs; e.g. a MIDDAG start with an OCHTEND end stays onbekend.
			Dagdeel vanafDagdeel = vanaf.getDagdeel().getDagdeel();
			Dagdeel totDagdeel = tot.getDagdeel().getDagdeel();

			if (vanafDagdeel == Dagdeel.OCHTEND && totDagdeel == Dagdeel.OCHTEND)
			{
				tijdspanne = VAbsentiemeldingTijdspanne.ochtend();
			}
			else if (vanafDagdeel == Dagdeel.OCHTEND && totDagdeel == Dagdeel.MIDDAG)
			{
				tijdspanne = VAbsentiemeldingTijdspanne.ochtendMiddag();
			}
			else if (vanafDagdeel == Dagdeel.MIDDAG && totDagdeel == Dagdeel.MIDDAG)
			{
				tijdspanne = VAbsentiemeldingTijdspanne.middag();
			}
			else if (vanafDagdeel == Dagdeel.TIJD && totDagdeel == Dagdeel.TIJD)
			{
				tijdspanne = VAbsentiemeldingTijdspanne.vanafTot(vanaf.getTijd(), tot.getTijd());
			}
		}

		return tijdspanne != null ? tijdspanne : VAbsentiemeldingTijdspanne.onbekend();
	}

	public VAbsentieTijdComponent getVanaf()
	{
		return vanaf;
	}

	public void setVanaf(VAbsentieTijdComponent vanaf)
	{
		this.vanaf = vanaf;
	}

	public VAbsentieTijdComponent getTot()
	{
		return tot;
	}

	public void setTot(VAbsentieTijdComponent tot)
	{
		this.tot = tot;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean success = false;

		if (obj instanceof VAbsentieTijd)
		{
			VAbsentieTijd another = (VAbsentieTijd) obj;
			boolean same;
			// A null end matches only another null end.
			if (another.tot != null && tot != null)
				same = another.tot.equals(tot);
			else
				same = another.tot == null && tot == null;

			success = another.vanaf.equals(vanaf) && same;
		}

		return success;
	}

	@Override
	public int hashCode()
	{
		// A null end contributes 0, consistent with equals treating two null ends as equal.
		return (tot != null ? 11 * tot.hashCode() : 0) + 7 * vanaf.hashCode();
	}
}
