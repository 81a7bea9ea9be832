/*
 * Maps role name strings to roles, using exact case-sensitive matching with ONBEKEND as the
 * fallback, and tests whether any given name is a known role.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

public enum PAanstellingRol {
	ADMINISTRATIE("administratieNL"),
	SCHOOLADMINISTRATEUR_NL("schooladministrateurNL"),
	LANDELIJK_APPLICATIEBEHEERDER("landelijkapplicatiebeheerder"),
	INTERN_BEGELEIDER("internBegeleiderNL"),
	LEERKRACHT("leerkracht"),
	LEERKRACHT_BEPERKT_NL("leerkrachtBeperktNL"),
	ONBEKEND("onbekend");
	
	private String naam = null;
	
	PAanstellingRol(String naam) {
		this.naam = naam;
	}
	
	public static PAanstellingRol from(String s) {
		for (PAanstellingRol rol : values()) {
			if (rol.naam.equals(s)) {
				return rol;
			}
		}
		return ONBEKEND;
	}
	
	/**
	 * Returns true on the first name that maps to a role other than ONBEKEND, so "onbekend"
	 * itself, null names and an empty argument list all give false.
	 */
	public static boolean isGerechtigd(String... aanstellingen) {
		for (String naam : aanstellingen) {
			if (PAanstellingRol.from(naam) != PAanstellingRol.ONBEKEND) {
				return true;
			}
		}
		return false;
	}
}
