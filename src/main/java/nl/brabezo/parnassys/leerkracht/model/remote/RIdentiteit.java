/*
 * Holds a person's identity: salutation, the name split into first name, roepnaam, initials,
 * tussenvoegsel and surname, a photo URL and an RAdres. RContact builds on it.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RIdentiteit extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "contact.RIdentiteit";

	private String aanhef;

	private RAdres adres;

	/**
	 * Name parts are stored separately and never combined here, so a caller building a full name
	 * must join voornaam, tussenvoegsel and achternaam itself and handle null parts.
	 */
	private String voornaam;

	private String roepnaam;

	private String voorletters;

	private String tussenvoegsel;

	private String achternaam;

	/**
	 * Stored as a plain String with no URL validation.
	 */
	private String pasfotoUrl;

	public void setAanhef(String aanhef)
	{
		this.aanhef = aanhef;
	}

	public String getAanhef()
	{
		return aanhef;
	}

	public void setPasfotoUrl(String pasfotoUrl)
	{
		this.pasfotoUrl = pasfotoUrl;
	}

	public String getPasfotoUrl()
	{
		return pasfotoUrl;
	}

	public void setAdres(RAdres adres)
	{
		this.adres = adres;
	}

	public RAdres getAdres()
	{
		return adres;
	}

	public void setVoornaam(String voornaam)
	{
		this.voornaam = voornaam;
	}

	public String getVoornaam()
	{
		return voornaam;
	}

	public void setRoepnaam(String roepnaam)
	{
		this.roepnaam = roepnaam;
	}

	public String getRoepnaam()
	{
		return roepnaam;
	}

	public void setVoorletters(String voorletters)
	{
		this.voorletters = voorletters;
	}

	public String getVoorletters()
	{
		return voorletters;
	}

	public void setTussenvoegsel(String tussenvoegsel)
	{
		this.tussenvoegsel = tussenvoegsel;
	}

	public String getTussenvoegsel()
	{
		return tussenvoegsel;
	}

	public void setAchternaam(String achternaam)
	{
		this.achternaam = achternaam;
	}

	public String getAchternaam()
	{
		return achternaam;
	}
}
