/*
 * Base group record with a name and a stamgroep flag; RGroep extends it with school-year and
 * display data.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RGroepPrimer extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "groep.RGroepPrimer";
	
	private String naam;

	/**
	 * Nullable Boolean; unboxing null throws NullPointerException.
	 */
	private Boolean stamgroep;

	public void setNaam(String naam)
	{
		this.naam = naam;
	}

	public String getNaam()
	{
		return naam;
	}

	public void setStamgroep(Boolean stamgroep)
	{
		this.stamgroep = stamgroep;
	}

	public Boolean getStamgroep()
	{
		return stamgroep;
	}
}
