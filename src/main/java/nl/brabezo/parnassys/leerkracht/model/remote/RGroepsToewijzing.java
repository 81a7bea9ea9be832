/*
 * Assigns an RGroep over a date range from vanafDatum to totDatum, with the school year named as
 * text.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class RGroepsToewijzing extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "groep.RGroepsToewijzing";

	/**
	 * Joda LocalDate holds a date with no time or zone; the setters do not check that vanafDatum
	 * comes before totDatum, and either may be null.
	 */
	private LocalDate vanafDatum;

	private String schooljaarNaam;

	private LocalDate totDatum;

	private RGroep groep;

	public void setTotDatum(LocalDate totDatum)
	{
		this.totDatum = totDatum;
	}

	public LocalDate getTotDatum()
	{
		return totDatum;
	}

	public void setGroep(RGroep groep)
	{
		this.groep = groep;
	}

	public RGroep getGroep()
	{
		return groep;
	}

	public void setVanafDatum(LocalDate vanafDatum)
	{
		this.vanafDatum = vanafDatum;
	}

	public LocalDate getVanafDatum()
	{
		return vanafDatum;
	}

	public void setSchooljaarNaam(String schooljaarNaam)
	{
		this.schooljaarNaam = schooljaarNaam;
	}

	public String getSchooljaarNaam()
	{
		return schooljaarNaam;
	}
}
