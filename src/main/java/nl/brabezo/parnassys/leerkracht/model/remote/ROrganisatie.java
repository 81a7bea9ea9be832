/*
 * Carries one organisation record from the server, its BRIN number and name, on top of whatever
 * Linkable provides.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class ROrganisatie extends Linkable implements Serializable
{
	public static final String Descriptor = "organisatie.ROrganisatie";

	private String brinNummer;

	private String naam;

	public void setBrinNummer(String brinNummer)
	{
		this.brinNummer = brinNummer;
	}

	public String getBrinNummer()
	{
		return brinNummer;
	}

	public void setNaam(String naam)
	{
		this.naam = naam;
	}

	public String getNaam()
	{
		return naam;
	}
}
