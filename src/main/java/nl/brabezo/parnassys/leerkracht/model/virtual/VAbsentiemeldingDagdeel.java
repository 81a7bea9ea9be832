/*
 * Holds the part of day at which an absence begins or ends: morning, afternoon or a specific time.
 * convert maps the persistent part of day to this type, and the private constructor keeps the time
 * only for the time kind. getString renders the value, and equals and hashCode are both built on
 * that text. Dagdeel.getDagdeel maps each kind to the remote enum.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemeldingDagdeel;
import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiemeldingDagdeel;

import org.joda.time.LocalDateTime;

public class VAbsentiemeldingDagdeel {

	private Dagdeel dagdeel;
	private LocalDateTime tijd;

	public enum Dagdeel {
		OCHTEND, MIDDAG, TIJD;

		/**
		 * TIJD, and anything not listed, maps to t.
		 */
		public RAbsentiemeldingDagdeel getDagdeel() {
			switch (this) {
			case OCHTEND:
				return RAbsentiemeldingDagdeel.o;
			case MIDDAG:
				return RAbsentiemeldingDagdeel.m;
			case TIJD:
			default:
				return RAbsentiemeldingDagdeel.t;
			}
		}
	}

	/**
	 * For morning and afternoon the time stays null even when one is passed.
	 */
	private VAbsentiemeldingDagdeel(Dagdeel dagdeel, LocalDateTime tijd) {
		switch (dagdeel) {
		case OCHTEND:
			this.dagdeel = Dagdeel.OCHTEND;
			break;
		case MIDDAG:
			this.dagdeel = Dagdeel.MIDDAG;
			break;
		case TIJD:
			this.dagdeel = Dagdeel.TIJD;
			this.tijd = tijd;
			break;
		}
	}

	public static VAbsentiemeldingDagdeel ochtend() {
		return new VAbsentiemeldingDagdeel(Dagdeel.OCHTEND, null);
	}

	public static VAbsentiemeldingDagdeel middag() {
		return new VAbsentiemeldingDagdeel(Dagdeel.MIDDAG, null);
	}

	public static VAbsentiemeldingDagdeel tijd(LocalDateTime tijd) {
		return new VAbsentiemeldingDagdeel(Dagdeel.TIJD, tijd);
	}

	/**
	 * Returns null when dagdeel is null, when it is ANDERS without a time, or for any constant not
	 * listed here.
	 */
	public static VAbsentiemeldingDagdeel convert(PAbsentiemeldingDagdeel dagdeel, LocalDateTime tijd) {

		VAbsentiemeldingDagdeel result = null;

		if (dagdeel != null) {
			switch (dagdeel) {
			case OCHTEND:
				result = VAbsentiemeldingDagdeel.ochtend();
				break;
			case MIDDAG:
				result = VAbsentiemeldingDagdeel.middag();
				break;
			case ANDERS:
				result = (tijd != null) ? VAbsentiemeldingDagdeel.tijd(tijd) : result;
				break;
			}
		}
		return result;
	}

	/**
	 * Morning and afternoon yield the lower-cased constant name, such as "ochtend". The time kind
	 * formats hours and minutes, so 09:30 gives "09:30".
	 */
	public String getString() {
		switch (dagdeel) {
		case OCHTEND:
		case MIDDAG:
			return dagdeel.toString().toLowerCase();
		case TIJD:
			return tijd.toString("HH:mm", Locales.NL);
		default:
			return StringUtil.get(R.string.onbekend);
		}
	}

	public Dagdeel getDagdeel() {
		return dagdeel;
	}

	public LocalDateTime getTijd() {
		return tijd;
	}

	@Override
	public boolean equals(Object o) {
		// Because only the rendered text is compared, two time values at 09:30 on different dates
		// are equal.
		return (o instanceof VAbsentiemeldingDagdeel) && this.getString().equals(((VAbsentiemeldingDagdeel) o).getString());
	}

	@Override
	public int hashCode() {
		return this.getString().hashCode();
	}

}
