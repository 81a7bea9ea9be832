/*
 * Three number kinds referenced by RContactnummer.type, which may also be null.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

public enum RContactnummerType
{
	STANDAARD, MOBIEL, WERK
}
