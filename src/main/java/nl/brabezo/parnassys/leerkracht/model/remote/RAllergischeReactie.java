/*
 * Names an allergic reaction and keeps its products in one free-text string rather than a
 * collection.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RAllergischeReactie extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "contact.RAllergischeReactie";

	private String naam;

	/**
	 * A single String, so several products share one value with no separator defined by this
	 * class.
	 */
	private String producten;

	public void setNaam(String naam)
	{
		this.naam = naam;
	}

	public String getNaam()
	{
		return naam;
	}

	public void setProducten(String producten)
	{
		this.producten = producten;
	}

	public String getProducten()
	{
		return producten;
	}
}
