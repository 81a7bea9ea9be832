/*
 * Declares a persistent comment with body text, a creation time and a PZDUser author.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.definition;

import java.util.Date;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDUser;

/**
 * Een reactie op een zendesk ticket
 * 
 */
public interface PZDComment extends PEntiteit
{
	public String getBody();

	public Date getCreatedAt();

	public PZDUser getAuthor();

	public void setBody(String body);

	/**
	 * java.util.Date is mutable, so whether an implementation copies it decides if later changes
	 * by the caller reach the stored value.
	 */
	public void setCreatedAt(Date createdAt);

	public void setAuthor(PZDUser author);
}
