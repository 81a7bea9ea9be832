/*
 * Holds the list of RRol roles of an aanstelling on top of ROrganisatieLinkable.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RAanstelling extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "auth.RAanstelling";

	/**
	 * Starts empty, so the getter returns null only after the setter is given null; the setter
	 * keeps the caller's list reference.
	 */
	private List<RRol> aanstellingRollen = new ArrayList<RRol>();

	public void setAanstellingRollen(List<RRol> aanstellingRollen)
	{
		this.aanstellingRollen = aanstellingRollen;
	}

	/**
	 * Rollen van deze aanstelling
	 */
	public List<RRol> getAanstellingRollen()
	{
		return aanstellingRollen;
	}
}
