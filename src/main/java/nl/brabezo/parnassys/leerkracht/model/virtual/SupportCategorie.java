/*
 * Lists the four support categories, each tied to an Android string resource for its description
 * and a drawable resource for its icon.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;

public enum SupportCategorie
{
	KENNISPORTAAL(R.string.kennisportaal_beschrijving, R.drawable.support_kennisportaal),
	COMMUNITY(R.string.community_beschrijving, R.drawable.support_community),
	SERVICEDESK(R.string.servicedesk_beschrijving, R.drawable.support_servicedesk),
	RECENSIE(R.string.recensie_beschrijving, R.drawable.support_store);

	/**
	 * Holds R resource ids rather than text or images, so callers must resolve them through the
	 * Android resources.
	 */
	private int omschrijving;
	private int icon;

	private SupportCategorie(int omschrijving, int icon)
	{
		this.omschrijving = omschrijving;
		this.icon = icon;
	}

	public int getOmschrijving()
	{
		return omschrijving;
	}

	public int getIcon()
	{
		return icon;
	}

	/**
	 * Passes the lower-cased constant name, e.g. "servicedesk", to
	 * StringUtil.capitalizeFirstLetter.
	 */
	@Override
	public String toString()
	{
		return StringUtil.capitalizeFirstLetter(name().toLowerCase());
	}
}
