/*
 * Adds a student's birthday age to the identity data, taken from the persistent student; equality
 * compares the identifiers of VLeerling objects only.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;

public class VLeerling extends VIdentiteit
{
	/**
	 * Stays 0 for the unknown student built by the no-argument constructor.
	 */
	private int verjaardagLeeftijd;

	/**
	 * Constructor
	 */
	public VLeerling()
	{
	}

	/**
	 * @see PLeerling
	 */
	public VLeerling(PLeerling leerling)
	{
		super(leerling);

		this.verjaardagLeeftijd = leerling.getVerjaardagLeeftijd();
	}

	public int getVerjaardagLeeftijd()
	{
		return verjaardagLeeftijd;
	}

	@Override
	public boolean equals(Object o)
	{
		return (o instanceof VLeerling) && getIdentifier() == ((VLeerling) o).getIdentifier();
	}

	@Override
	public int hashCode()
	{
		return Long.valueOf(getIdentifier()).hashCode();
	}
}
