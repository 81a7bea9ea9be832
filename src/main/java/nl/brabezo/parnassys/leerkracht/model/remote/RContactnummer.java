/*
 * One phone number as a string, with its RContactnummerType and a secret flag.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RContactnummer extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "contact.RContactnummer";

	/**
	 * Kept as a String, so leading zeros and any formatting characters survive as given.
	 */
	private String nummer;

	private RContactnummerType type;

	/**
	 * Nullable Boolean; unboxing null throws NullPointerException.
	 */
	private Boolean geheim;

	public void setNummer(String nummer)
	{
		this.nummer = nummer;
	}

	public String getNummer()
	{
		return nummer;
	}

	public void setType(RContactnummerType type)
	{
		this.type = type;
	}

	public RContactnummerType getType()
	{
		return type;
	}

	public void setGeheim(Boolean geheim)
	{
		this.geheim = geheim;
	}

	public Boolean getGeheim()
	{
		return geheim;
	}
}
