/*
 * Value object for a remark's identifier and content; every constructor funnels into the
 * two-argument one.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.parnassys.leerkracht.model.persistent.POpmerking;

public class VOpmerking {

	private Long identifier;

	private String inhoud;

	public VOpmerking() {
		this(null, null);
	}

	/**
	 * A null POpmerking yields a remark with both fields null rather than an exception.
	 */
	public VOpmerking(POpmerking opmerking) {
		this(opmerking != null ? opmerking.getIdentifier() : null,
			opmerking != null ? opmerking.getInhoud() : null);
	}

	/**
	 * A remark built from text alone has no identifier, yet still equals a stored remark with the
	 * same content.
	 */
	public VOpmerking(String inhoud) {
		this(null, inhoud);
	}

	public VOpmerking(Long identifier, String inhoud) {
		this.identifier = identifier;
		this.inhoud = inhoud;
	}

	public Long getIdentifier() {
		return identifier;
	}

	public String getInhoud() {
		return inhoud;
	}

	/**
	 * Compares content only; the identifier is ignored. Null content equals only null content,
	 * and hashCode gives 0 for it.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof VOpmerking)
			return inhoud == null ? ((VOpmerking) o).getInhoud() == null : inhoud.equals(((VOpmerking) o).getInhoud());
		return false;
	}

	@Override
	public int hashCode() {
		return inhoud == null ? 0 : inhoud.hashCode();
	}
}
