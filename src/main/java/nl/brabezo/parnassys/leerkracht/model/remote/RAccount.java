/*
 * Adds a username and a permissions list to the contact fields inherited from RContact.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RAccount extends RContact implements Serializable
{
	public static final String Descriptor = "auth.RAccount";

	private String gebruikersnaam;

	/**
	 * Elements are typed as Object, so callers must cast them; the list starts empty, the setter
	 * keeps the caller's reference, and serializing needs each element to be Serializable.
	 */
	private List<Object> accountPermissions = new ArrayList<Object>();

	public void setGebruikersnaam(String gebruikersnaam)
	{
		this.gebruikersnaam = gebruikersnaam;
	}

	public String getGebruikersnaam()
	{
		return gebruikersnaam;
	}

	public void setAccountPermissions(List<Object> accountPermissions)
	{
		this.accountPermissions = accountPermissions;
	}

	public List<Object> getAccountPermissions()
	{
		return accountPermissions;
	}
}
