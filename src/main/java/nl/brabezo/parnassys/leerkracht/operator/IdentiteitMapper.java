/*
 * Base for person-like mappers. After the entity mapping it copies photo URL, salutation and name
 * parts. It maps an optional address through its own AdresMapper and stores only the address
 * identifier.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import android.util.Log;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PIdentiteit;
import nl.brabezo.parnassys.leerkracht.model.remote.RAdres;
import nl.brabezo.parnassys.leerkracht.model.remote.RIdentiteit;

public abstract class IdentiteitMapper<F extends RIdentiteit, T extends PIdentiteit> extends
		EntiteitMapper<F, T>
{
	private AdresMapper adresMapper;

	public IdentiteitMapper(Class<T> clazz)
	{
		super(clazz);
		this.adresMapper = new AdresMapper();
	}

	@Override
	public T map(F identiteit) throws MapException
	{
		PIdentiteit pIdentiteit = super.map(identiteit);
		pIdentiteit.setPasfotoUrl(identiteit.getPasfotoUrl());
		pIdentiteit.setAanhef(identiteit.getAanhef());
		pIdentiteit.setVoorletters(identiteit.getVoorletters());
		pIdentiteit.setVoornaam(identiteit.getVoornaam());
		pIdentiteit.setRoepnaam(identiteit.getRoepnaam());
		pIdentiteit.setTussenvoegsel(identiteit.getTussenvoegsel());
		pIdentiteit.setAchternaam(identiteit.getAchternaam());
		RAdres adres = identiteit.getAdres();
		if (adres != null)
		{
			// An address that fails to map is logged at info level and skipped, so the person is
			// still stored, without an address identifier, instead of the whole mapping failing.
			try
			{
				pIdentiteit.setAdresIdentifier(adresMapper.map(adres).getIdentifier());
			}
			catch (MapException e)
			{
				Log.i(
					"IdentiteitMapper",
					"Adres voor " + pIdentiteit.getIdentifier() + " overgeslagen: "
						+ e.getMessage());
			}
		}
		// Unchecked cast back to T; the object came from the inherited map, which is typed T.
		return (T) pIdentiteit;
	}
}
