/*
 * Extends the group primer with school-year bounds, display colour and icon, the app of origin,
 * and a flag for groups made by the logged-in user.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RGroep extends RGroepPrimer implements Serializable
{
	public static final String Descriptor = "groep.RGroep";

	/**
	 * Begin and end years are independent nullable Integers; the setters do no checks, so an end
	 * year before the begin year is accepted.
	 */
	private Integer eindJaarSchooljaar;

	/**
	 * Colour and icon are kept as opaque strings with no format check.
	 */
	private String groepskleur;

	/**
	 * Nullable Boolean; handle null before unboxing.
	 */
	private Boolean gemaaktDoorIngelogdeGebruiker;

	private String groepsicon;

	private Integer beginJaarSchooljaar;

	/**
	 * Free text rather than an enum, so any value is accepted.
	 */
	private String appVanHerkomst;

	public void setEindJaarSchooljaar(Integer eindJaarSchooljaar)
	{
		this.eindJaarSchooljaar = eindJaarSchooljaar;
	}

	public Integer getEindJaarSchooljaar()
	{
		return eindJaarSchooljaar;
	}

	public void setGroepskleur(String groepskleur)
	{
		this.groepskleur = groepskleur;
	}

	public String getGroepskleur()
	{
		return groepskleur;
	}

	public void setGemaaktDoorIngelogdeGebruiker(Boolean gemaaktDoorIngelogdeGebruiker)
	{
		this.gemaaktDoorIngelogdeGebruiker = gemaaktDoorIngelogdeGebruiker;
	}

	public Boolean getGemaaktDoorIngelogdeGebruiker()
	{
		return gemaaktDoorIngelogdeGebruiker;
	}

	public void setGroepsicon(String groepsicon)
	{
		this.groepsicon = groepsicon;
	}

	public String getGroepsicon()
	{
		return groepsicon;
	}

	public void setBeginJaarSchooljaar(Integer beginJaarSchooljaar)
	{
		this.beginJaarSchooljaar = beginJaarSchooljaar;
	}

	public Integer getBeginJaarSchooljaar()
	{
		return beginJaarSchooljaar;
	}

	public void setAppVanHerkomst(String appVanHerkomst)
	{
		this.appVanHerkomst = appVanHerkomst;
	}

	public String getAppVanHerkomst()
	{
		return appVanHerkomst;
	}
}
