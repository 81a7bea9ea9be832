/*
 * Adds contact data to identity mapping. The email is copied, and the mobile and work numbers,
 * each optional, are mapped through one shared ContactnummerMapper; only their identifiers are
 * stored on the contact.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PContact;
import nl.brabezo.parnassys.leerkracht.model.remote.RContact;
import nl.brabezo.parnassys.leerkracht.model.remote.RContactnummer;

public class ContactMapper<F extends RContact, T extends PContact> extends IdentiteitMapper<F, T>
{
	private ContactnummerMapper contactnummerMapper;

	public ContactMapper(Class<T> clazz)
	{
		super(clazz);
		this.contactnummerMapper = new ContactnummerMapper();
	}

	@Override
	public T map(F contact) throws MapException
	{
		PContact pcontact = super.map(contact);
		pcontact.setEmail(contact.getEmail());
		RContactnummer telefoonnummerMobiel = contact.getTelefoonnummerMobiel();
		// Each number is mapped only when present; a null leaves the matching identifier unset.
		if (telefoonnummerMobiel != null)
		{
			pcontact
				.setContactnummerMobielIdentifier(contactnummerMapper
					.map(telefoonnummerMobiel).getIdentifier());
		}
		RContactnummer telefoonnummerWerk = contact.getTelefoonnummerWerk();
		if (telefoonnummerWerk != null)
		{
			pcontact
				.setContactnummerWerkIdentifier(contactnummerMapper
					.map(telefoonnummerWerk).getIdentifier());
		}
		return (T) pcontact;
	}
}
