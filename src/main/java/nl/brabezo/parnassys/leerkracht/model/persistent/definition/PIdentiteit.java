/*
 * Declares the salutation, photo URL, name-part and address accessors shared by persistent
 * identities; PContact, and through it PAccount, build on it.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.definition;

import nl.brabezo.parnassys.leerkracht.model.persistent.PAdres;

/**
 * Bepaalt leedjes die ieder identiteit bestand heeft.
 */
public interface PIdentiteit extends PEntiteit
{
	public String getAanhef();

	public String getPasfotoUrl();

	public PAdres getAdres();

	public String getVoornaam();

	public String getRoepnaam();

	public String getVoorletters();

	public String getTussenvoegsel();

	public String getAchternaam();

	public void setAanhef(String naam);

	public void setPasfotoUrl(String pasfotoUrl);

	public void setAdres(PAdres identiteit);

	public void setVoornaam(String voornaam);

	public void setRoepnaam(String roepnaam);

	public void setVoorletters(String voorletters);

	public void setTussenvoegsel(String tussenaam);

	public void setAchternaam(String achternaam);

	/**
	 * The address is reachable both as a PAdres object and as this Long identifier; nothing in the
	 * interface links the two, so implementers decide how they stay consistent.
	 */
	public Long getAdresIdentifier();

	public void setAdresIdentifier(Long adresIdentifier);
}
