/*
 * Turns a persistent address into display fields, a two-line address text and a maps URL, all
 * computed once in the constructor. Street and city fall back to the "unknown" resource text, and
 * the URL is derived from the joined text.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAdres;

public class VAdres {

	private String straat;
	private String huisnummer;
	private String huisnummerToevoeging;
	private String postcode;
	private String plaats;
	private boolean isGeheim;
	private String adres;
	private URLComponents url;

	public VAdres(PAdres adres) {

		String onbekend = StringUtil.get(R.string.item_onbekend);

		straat = StringUtil.first(adres.getStraat(), onbekend);
		huisnummer = StringUtil.first(adres.getHuisnummer());
		// The house number addition is taken as stored, without a fallback.
		huisnummerToevoeging = adres.getHuisnummerToevoeging();
		postcode = StringUtil.first(adres.getPostcode());
		plaats = StringUtil.first(adres.getPlaats(), onbekend);
		isGeheim = adres.getGeheimAdres();
		// Line one holds the street and house number with the addition after a hyphen, line two
		// the postcode and city. For example "Dorpsstraat", "12", "A", "1234 AB" and "Plaats" give
		// "Dorpsstraat 12-A", a newline, and "1234 AB Plaats".
		this.adres = StringUtil
				.join("\n", StringUtil.join(" ", straat, StringUtil.join("-", huisnummer, huisnummerToevoeging)), StringUtil.join(" ", postcode, plaats));

		// The URL contains the same fallback text when street or city are missing.
		url = URLComponents.maps(this.adres);
	}

	public String getStraat() {
		return straat;
	}

	public String getHuisnummer() {
		return huisnummer;
	}

	public String getHuisnummerToevoeging() {
		return huisnummerToevoeging;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getPlaats() {
		return plaats;
	}

	public boolean isGeheim() {
		return isGeheim;
	}

	public String getAdres() {
		return adres;
	}

	public URLComponents getURL() {
		return url;
	}

}
