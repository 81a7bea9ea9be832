/*
 * Holds an account-like record with login name, password, first and last name, email, organisation
 * and migration identifier. It extends Linkable directly instead of RContact or RIdentiteit, so it
 * shares none of their accessors or types even where field names match, and code written for
 * RContact cannot take it.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RAlbatrosVerzorger extends Linkable implements Serializable
{
	public static final String Descriptor = "contact.RAlbatrosVerzorger";

	private String gebruikersnaam;

	private String email;

	private String achternaam;

	/**
	 * Direct reference to an ROrganisatie, null until the setter is called.
	 */
	private ROrganisatie organisatie;

	private String voornaam;

	private String wachtwoord;

	private String migratieIdentifier;

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getEmail()
	{
		return email;
	}

	public void setOrganisatie(ROrganisatie organisatie)
	{
		this.organisatie = organisatie;
	}

	public ROrganisatie getOrganisatie()
	{
		return organisatie;
	}

	public void setVoornaam(String voornaam)
	{
		this.voornaam = voornaam;
	}

	public String getVoornaam()
	{
		return voornaam;
	}

	public void setWachtwoord(String wachtwoord)
	{
		this.wachtwoord = wachtwoord;
	}

	public String getWachtwoord()
	{
		return wachtwoord;
	}

	public void setMigratieIdentifier(String migratieIdentifier)
	{
		this.migratieIdentifier = migratieIdentifier;
	}

	public String getMigratieIdentifier()
	{
		return migratieIdentifier;
	}

	public void setGebruikersnaam(String gebruikersnaam)
	{
		this.gebruikersnaam = gebruikersnaam;
	}

	public String getGebruikersnaam()
	{
		return gebruikersnaam;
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
