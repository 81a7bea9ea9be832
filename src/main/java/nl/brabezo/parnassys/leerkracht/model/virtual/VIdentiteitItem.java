/*
 * Represents one row on an identity page: its kind (VIdentiteitSoort) together with either a plain
 * text value or a wrapped address, contact number or emergency number. getValue, getOmschrijving
 * and isGeheim switch on the kind to decide which of these fields to read.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAdres;
import nl.brabezo.parnassys.leerkracht.model.persistent.PContactnummer;
import nl.brabezo.parnassys.leerkracht.model.persistent.PNoodnummer;

/**
 * Virtueel model voor een item binnen een pagina voor een identiteit
 * 
 */
public class VIdentiteitItem
{
	private VIdentiteitSoort soort;

	private VAdres adres;

	private VContactnummer contactnummer;

	private VNoodnummer noodnummer;

	private String value;

	public VIdentiteitItem(VIdentiteitSoort soort, String value)
	{
		this.soort = soort;
		this.value = value;
	}

	public VIdentiteitItem(PNoodnummer noodnummer)
	{
		this.soort = VIdentiteitSoort.NOODNUMMER;
		this.noodnummer = new VNoodnummer(noodnummer);
	}

	public VIdentiteitItem(PContactnummer contactnummer)
	{
		this.contactnummer = new VContactnummer(contactnummer);
		// Maps the number type to a kind; any other type becomes ONBEKEND, which getValue then
		// treats as a plain value.
		switch (contactnummer.getType())
		{
			case STANDAARD:
				this.soort = VIdentiteitSoort.THUIS;
				break;
			case MOBIEL:
				this.soort = VIdentiteitSoort.MOBIEL;
				break;
			case WERK:
				this.soort = VIdentiteitSoort.WERK;
				break;
			default:
				this.soort = VIdentiteitSoort.ONBEKEND;
				break;
		}
	}

	public VIdentiteitItem(PAdres adres)
	{
		this.soort = VIdentiteitSoort.ADRES;
		this.adres = new VAdres(adres);
	}

	public VIdentiteitSoort getSoort()
	{
		return soort;
	}

	/**
	 * Falls back on the item_onbekend text whenever the field for the kind is missing; for
	 * example, an ONBEKEND item built from a contact number has no value set, so it shows that
	 * text rather than the number.
	 */
	public String getValue()
	{
		switch (soort)
		{
			case NOODNUMMER:
				return noodnummer != null ? noodnummer.getTelefoonnummer() : StringUtil
					.get(R.string.item_onbekend);
			case ADRES:
				return adres != null ? adres.getAdres() : StringUtil.get(R.string.item_onbekend);
			case MOBIEL:
			case THUIS:
			case WERK:
				return (contactnummer == null || contactnummer.getNummer() == null) ? StringUtil
					.get(R.string.item_onbekend) : contactnummer.getNummer();
		}
		return (value == null) ? StringUtil.get(R.string.item_onbekend) : value;
	}

	public String getOmschrijving()
	{
		switch (soort)
		{
			case NOODNUMMER:
				return noodnummer != null ? noodnummer.getNaam() : StringUtil
					.get(R.string.item_onbekend);
			case MOBIEL:
			case THUIS:
			case WERK:
				// Returns the kind's name in lower case; for example, WERK gives "werk".
				return soort.name().toLowerCase();
		}
		return "";
	}

	public VAdres getAdres()
	{
		return adres;
	}

	public VContactnummer getContactnummer()
	{
		return contactnummer;
	}

	public VNoodnummer getNoodnummer()
	{
		return noodnummer;
	}

	/**
	 * Geeft aan of er van het item geheime informatie is
	 */
	public boolean isGeheim()
	{
		// Only the phone kinds and addresses can be secret, and every other kind returns false.
		switch (soort)
		{
			case MOBIEL:
			case THUIS:
			case WERK:
				return (contactnummer != null && contactnummer.isGeheim());
			case ADRES:
				return (adres != null && adres.isGeheim());
		}
		return false;
	}
}
