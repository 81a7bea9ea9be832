package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;

/**
 * Enumeration die omschrijft welke waarde voor een item van toepassing is
 * 
 */
public enum VIdentiteitSoort
{
	GEBRUIKERSNAAM(R.drawable.contact_gebruikersnaam),

	GEBOORTEDATUM(R.drawable.contact_geboortedatum),

	ADRES(R.drawable.contact_address),

	NOODNUMMER(R.drawable.contact_noodnummer),

	THUIS(R.drawable.contact_telefoon),

	WERK(R.drawable.contact_telefoon),

	MOBIEL(R.drawable.contact_telefoon),

	EMAIL(R.drawable.contact_email),

	PRAKTIJK(R.drawable.contact_praktijk),

	/**
	 * 0 means no icon for unknown kinds.
	 */
	ONBEKEND(0);

	private int icon;

	/**
	 * Constructor
	 * 
	 * @param icon
	 */
	private VIdentiteitSoort(int icon)
	{
		this.icon = icon;
	}

	public int getIcon()
	{
		return this.icon;
	}

	/**
	 * Geeft een titel terug voor een alert msg waarbij de waarde als geheim wordt gemarkeerd
	 */
	public String getGeheimTitel()
	{
		switch (this)
		{
			case MOBIEL:
			case THUIS:
			case WERK:
				return StringUtil.get(R.string.geheim_nummer);
			case ADRES:
				return StringUtil.get(R.string.geheim_adres);
		}
		return "";
	}
}
