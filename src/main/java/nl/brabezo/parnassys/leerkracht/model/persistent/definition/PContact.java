/*
 * Extends the identity contract with an email and two contact numbers, held as Long identifiers
 * rather than as objects.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.definition;

public interface PContact extends PIdentiteit
{
	public String getEmail();

	public Long getContactnummerMobielIdentifier();

	public Long getContactnummerWerkIdentifier();

	public void setEmail(String email);

	public void setContactnummerMobielIdentifier(Long telefoonnummerMobielIdentifier);

	public void setContactnummerWerkIdentifier(Long telefoonnummerWerkIdentifier);
}
