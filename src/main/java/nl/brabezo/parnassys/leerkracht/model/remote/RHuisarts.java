/*
 * Adds a practice name to the inherited RContact fields.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

/**
 * Een huisarts is een contactsoort
 */
public class RHuisarts extends RContact implements Serializable
{
	/**
	 * Hides RContact.Descriptor; static field lookup uses the compile-time type.
	 */
	public static final String Descriptor = "contact.RHuisarts";

	private String praktijknaam;

	public void setPraktijknaam(String praktijknaam)
	{
		this.praktijknaam = praktijknaam;
	}

	public String getPraktijknaam()
	{
		return praktijknaam;
	}
}
