package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

/**
 * Right granted by a role, named by the class of its principal source.
 */
public class RRecht extends NonLinkable implements Serializable
{
	public static final String Descriptor = "auth.RRecht";

	/**
	 * Class name held as text only; nothing here loads or checks that class.
	 */
	private String principalSourceClassName;

	public void setPrincipalSourceClassName(String principalSourceClassName)
	{
		this.principalSourceClassName = principalSourceClassName;
	}

	public String getPrincipalSourceClassName()
	{
		return principalSourceClassName;
	}
}
