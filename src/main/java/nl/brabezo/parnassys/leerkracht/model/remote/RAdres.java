/*
 * Holds a postal address: street, house number with a separate suffix, postcode, place,
 * municipality, a secret-address flag, and phone and fax details.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RAdres extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "contact.RAdres";

	private String postcode;

	private String straat;

	/**
	 * Integer, so it can be null, and it holds only the numeric part; for 12A, huisnummer is 12
	 * and huisnummerToevoeging is "A".
	 */
	private Integer huisnummer;

	private String huisnummerToevoeging;

	private String plaats;

	private String gemeente;

	private String fax;

	/**
	 * Nullable Boolean; null is neither true nor false and throws NullPointerException when
	 * unboxed.
	 */
	private Boolean geheimAdres;

	/**
	 * The phone is a structured RContactnummer with its own type and secret flag, whereas fax is a
	 * plain String.
	 */
	private RContactnummer telefoonnummer;

	public void setStraat(String straat)
	{
		this.straat = straat;
	}

	public String getStraat()
	{
		return straat;
	}

	public void setHuisnummer(Integer huisnummer)
	{
		this.huisnummer = huisnummer;
	}

	public Integer getHuisnummer()
	{
		return huisnummer;
	}

	public void setPlaats(String plaats)
	{
		this.plaats = plaats;
	}

	public String getPlaats()
	{
		return plaats;
	}

	public void setTelefoonnummer(RContactnummer telefoonnummer)
	{
		this.telefoonnummer = telefoonnummer;
	}

	public RContactnummer getTelefoonnummer()
	{
		return telefoonnummer;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public String getFax()
	{
		return fax;
	}

	public void setGemeente(String gemeente)
	{
		this.gemeente = gemeente;
	}

	public String getGemeente()
	{
		return gemeente;
	}

	public void setGeheimAdres(Boolean geheimAdres)
	{
		this.geheimAdres = geheimAdres;
	}

	public Boolean getGeheimAdres()
	{
		return geheimAdres;
	}

	public void setHuisnummerToevoeging(String huisnummerToevoeging)
	{
		this.huisnummerToevoeging = huisnummerToevoeging;
	}

	public String getHuisnummerToevoeging()
	{
		return huisnummerToevoeging;
	}

	public void setPostcode(String postcode)
	{
		this.postcode = postcode;
	}

	public String getPostcode()
	{
		return postcode;
	}
}
