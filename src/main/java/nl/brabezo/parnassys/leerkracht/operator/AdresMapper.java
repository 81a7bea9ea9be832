/*
 * Maps a remote address to its persistent form. It requires a postcode and house number and copies
 * the remaining fields. When a phone number is present it maps that through a ContactnummerMapper
 * and stores only its identifier.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAdres;
import nl.brabezo.parnassys.leerkracht.model.remote.RAdres;
import nl.brabezo.parnassys.leerkracht.model.remote.RContactnummer;

public class AdresMapper extends EntiteitMapper<RAdres, PAdres>
{
	private ContactnummerMapper contactnummerMapper;

	public AdresMapper()
	{
		super(PAdres.class);
		contactnummerMapper = new ContactnummerMapper();
	}

	@Override
	public PAdres map(RAdres adres) throws MapException
	{
		// Postcode and house number go through assertNotNull with their messages before the
		// inherited map runs, and the checked values are the ones stored below.
		String postcode = assertNotNull(adres.getPostcode(), "Postcode onbekend");
		Integer huisnummer = assertNotNull(adres.getHuisnummer(), "Huisnummer onbekend");
		PAdres padres = super.map(adres);
		padres.setGemeente(adres.getGemeente());
		padres.setGeheimAdres(adres.getGeheimAdres());
		padres.setPlaats(adres.getPlaats());
		padres.setPostcode(postcode);
		padres.setStraat(adres.getStraat());
		padres.setHuisnummer(huisnummer);
		padres.setHuisnummerToevoeging(adres.getHuisnummerToevoeging());
		padres.setFax(adres.getFax());
		RContactnummer telefoonnummer = adres.getTelefoonnummer();
		// A missing phone number leaves the phone identifier unset.
		if (telefoonnummer != null)
		{
			padres
				.setContactnummerTelefoonIdentifier(contactnummerMapper.map(telefoonnummer)
					.getIdentifier());
		}
		return padres;
	}
}
