/*
 * Holds a group's display data: its identifier, or -1 when missing, a name that gets "Groep " in
 * front when it starts with a digit, and a one-character upper-case indicator taken from that
 * name. The static factories look up the group of a student, or of an absence report's student.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.List;
import java.util.regex.Pattern;

import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.PGroep;
import nl.brabezo.parnassys.leerkracht.query.GroepQuery;

public class VGroep {

	/**
	 * Matches names that start with optional whitespace and then a digit, so "3" becomes "Groep
	 * 3"; "Groep 3" itself starts with a letter and is left as it is.
	 */
	private final static Pattern PREFIX_PATTERN = Pattern.compile("^(?<!groep)\\s*\\d.*$", Pattern.CASE_INSENSITIVE);
	/**
	 * Skips an optional leading word groep, de, het or een and any whitespace, then captures the
	 * next character. For example "Groep 3" gives "3" and "de Uilen" gives "U".
	 */
	private final static Pattern INDICATOR_PATTERN = Pattern.compile("^(groep|de|het|een)?\\s*(.).*$", Pattern.CASE_INSENSITIVE);
	private long identifier;
	private String naam;
	private String indicator;

	public VGroep() {
		this(null);
	}

	public VGroep(PGroep groep) {
		if (groep != null) {

			Long groepIdentifier = groep.getIdentifier();

			identifier = (groepIdentifier != null) ? groepIdentifier : -1L;
			String naam = groep.getNaam();

			if (StringUtil.isMatch(PREFIX_PATTERN, naam)) {
				this.naam = "Groep " + naam;
			} else {
				this.naam = naam;
			}

			// The indicator is taken from the name after prefixing, so "3" becomes "Groep 3" and
			// its indicator is "3". When no match list comes back, the indicator is "-".
			List<String> list = StringUtil.matches(INDICATOR_PATTERN, this.naam, 3);
			if (list != null) {
				indicator = list.get(2).toUpperCase();
			} else {
				indicator = "-";
			}
		} else {
			// A null group gives -1 with an empty name and indicator, so equals and hashCode have
			// no null fields to handle.
			identifier = -1L;
			naam = "";
			indicator = "";
		}
	}

	public static VGroep leerling(VLeerling leerling) {
		// A null result from selectFirst lands in the null branch of the constructor and yields
		// the empty group.
		return new VGroep(GroepQuery.leerling(leerling.getIdentifier()).selectFirst());
	}

	public static VGroep absentiemelding(VAbsentiemelding absentiemelding) {
		return VGroep.leerling(absentiemelding.getLeerling());
	}

	public long getIdentifier() {
		return identifier;
	}

	public String getNaam() {
		return naam;
	}

	public String getIndicator() {
		return indicator;
	}

	@Override
	public boolean equals(Object o) {

		if (o instanceof VGroep) {
			VGroep groep = (VGroep) o;
			return ((groep.identifier == this.identifier) && groep.naam.equals(naam) && groep.indicator.equals(indicator));
		}

		return false;
	}

	@Override
	public int hashCode() {
		return (Long.valueOf(identifier).hashCode() + naam.hashCode() + indicator.hashCode());
	}
}
