/*
 * Stateless serializable class carrying only its Descriptor constant.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class NonLinkable implements Serializable
{
	public static final String Descriptor = "NonLinkable";
}
