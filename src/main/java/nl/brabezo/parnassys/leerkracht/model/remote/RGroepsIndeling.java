/*
 * Ties a leerjaar number to an RGroep.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

/**
 * Een groepsindeling is gebonden aan een leerling en een groep
 */
public class RGroepsIndeling extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "groep.RGroepsIndeling";

	private Integer leerjaar;

	/**
	 * Declares no pupil field of its own; RLeerling reaches an indeling through
	 * huidigeGroepsindeling.
	 */
	private RGroep groep;

	public void setLeerjaar(Integer leerjaar)
	{
		this.leerjaar = leerjaar;
	}

	public Integer getLeerjaar()
	{
		return leerjaar;
	}

	public void setGroep(RGroep groep)
	{
		this.groep = groep;
	}

	public RGroep getGroep()
	{
		return groep;
	}
}
