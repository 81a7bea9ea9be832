/*
 * Describes an absence reason by name, with two nullable flags, actief and geoorloofd.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RAbsentiereden extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "absentie.RAbsentiereden";

	private String naam;

	/**
	 * Boolean wrapper: null, true and false are all possible, and using null in an if or with !
	 * unboxes it and throws NullPointerException.
	 */
	private Boolean actief;

	private Boolean geoorloofd;

	public void setActief(Boolean actief)
	{
		this.actief = actief;
	}

	public Boolean getActief()
	{
		return actief;
	}

	public void setGeoorloofd(Boolean geoorloofd)
	{
		this.geoorloofd = geoorloofd;
	}

	public Boolean getGeoorloofd()
	{
		return geoorloofd;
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
