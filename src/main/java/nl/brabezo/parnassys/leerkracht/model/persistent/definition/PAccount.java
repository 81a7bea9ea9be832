/*
 * Adds a username accessor pair to the inherited PContact contract.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.definition;

public interface PAccount extends PContact
{
	public String getGebruikersnaam();

	public void setGebruikersnaam(String gebruikersnaam);
}
