/*
 * Extends RIdentiteit with an email address and separate mobile and work phone numbers, each a
 * full RContactnummer object.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RContact extends RIdentiteit implements Serializable
{
	public static final String Descriptor = "contact.RContact";

	private String email;

	/**
	 * Nothing ties this field to a number whose type is MOBIEL, or telefoonnummerWerk to WERK; the
	 * number's own type field is set independently.
	 */
	private RContactnummer telefoonnummerMobiel;

	private RContactnummer telefoonnummerWerk;

	public void setTelefoonnummerWerk(RContactnummer telefoonnummerWerk)
	{
		this.telefoonnummerWerk = telefoonnummerWerk;
	}

	public RContactnummer getTelefoonnummerWerk()
	{
		return telefoonnummerWerk;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getEmail()
	{
		return email;
	}

	public void setTelefoonnummerMobiel(RContactnummer telefoonnummerMobiel)
	{
		this.telefoonnummerMobiel = telefoonnummerMobiel;
	}

	public RContactnummer getTelefoonnummerMobiel()
	{
		return telefoonnummerMobiel;
	}
}
