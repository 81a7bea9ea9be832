/*
 * Holds the display data for a person: an identifier, the roepnaam or voornaam, a full name, a
 * last name, initials and an optional photo. It is built from a persistent identity, from given
 * values, or as an unknown placeholder. Equality and hashing rest on the identifier alone.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.resource.RemoteImage;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PIdentiteit;

/**
 * Virtueel model voor een identiteit van het persistent model PIdentiteit
 * 
 */
public abstract class VIdentiteit
{
	private long identifier;

	private String indicatie;

	private String roepOfVoornaam;

	private String volledigeNaam;

	private String achternaam;

	private RemoteImage foto;

	/**
	 * Creëert een onbekende identiteit
	 */
	public VIdentiteit()
	{
		// -1 marks an identity without an identifier, and all such identities compare equal
		// through equals.
		this.identifier = -1;
		this.indicatie = StringUtil.get(R.string.indiciatie_onbekend);
		this.roepOfVoornaam = StringUtil.get(R.string.onbekend);
		this.volledigeNaam = "";
		this.achternaam = "";
		this.foto = null;
	}

	/**
	 * @see PIdentiteit
	 */
	public VIdentiteit(PIdentiteit identiteit)
	{
		Long identifierFromDb = identiteit.getIdentifier();

		this.identifier = identifierFromDb != null ? identifierFromDb : -1;
		this.roepOfVoornaam = StringUtil.first(identiteit.getRoepnaam(), identiteit.getVoornaam());
		this.achternaam = identiteit.getAchternaam();
		this.volledigeNaam =
			StringUtil.join(" ",
				roepOfVoornaam,
				identiteit.getTussenvoegsel(),
				identiteit.getAchternaam());

		// The initials are the first letters of the first name and the last name, each upper-cased
		// and left out if blank; for example, "jan" and "Vries" give "JV".
		this.indicatie =
			StringUtil.isNullOrBlank(roepOfVoornaam) ? "" : roepOfVoornaam.substring(0, 1)
				.toUpperCase();
		this.indicatie +=
			StringUtil.isNullOrBlank(achternaam) ? "" : achternaam.substring(0, 1).toUpperCase();

		// foto stays null when URLComponents.of yields null for the pasfoto URL.
		URLComponents foto = URLComponents.of(identiteit.getPasfotoUrl());
		if (foto != null)
			this.foto = new RemoteImage(foto);
	}

	public VIdentiteit(Long identifier, String roepOfVoornaam, String volledigeNaam, String achternaam, RemoteImage foto)
	{
		this.identifier = identifier != null ? identifier : -1L;
		this.roepOfVoornaam = roepOfVoornaam;
		this.volledigeNaam = volledigeNaam != null ? volledigeNaam : "";
		this.achternaam = achternaam != null ? achternaam : "";
		// This constructor takes the initials from the first name only, so the last name adds no
		// second letter.
		this.indicatie =
			StringUtil.isNullOrBlank(roepOfVoornaam) ? "" : roepOfVoornaam.substring(0, 1)
				.toUpperCase();
		this.foto = foto;
	}

	public long getIdentifier()
	{
		return identifier;
	}

	public String getIndicatie()
	{
		return indicatie;
	}

	public String getRoepOfVoornaam()
	{
		return roepOfVoornaam;
	}

	public String getVolledigeNaam()
	{
		return volledigeNaam;
	}

	public String getAchternaam()
	{
		return achternaam;
	}

	public RemoteImage getFoto()
	{
		return foto;
	}

	@Override
	public boolean equals(Object o)
	{
		return (o instanceof VIdentiteit) && ((VIdentiteit) o).identifier == this.identifier;
	}

	@Override
	public int hashCode()
	{
		return Long.valueOf(this.identifier).hashCode();
	}
}
