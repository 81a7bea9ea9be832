/*
 * Links to another pupil as an RLeerlingPrimer, with the kind of relation kept as free text in
 * soort.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RLeerlingBrus extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "contact.RLeerlingBrus";

	private RLeerlingPrimer brus;

	private String soort;

	public void setSoort(String soort)
	{
		this.soort = soort;
	}

	public String getSoort()
	{
		return soort;
	}

	public void setBrus(RLeerlingPrimer brus)
	{
		this.brus = brus;
	}

	public RLeerlingPrimer getBrus()
	{
		return brus;
	}
}
