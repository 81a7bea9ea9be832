/*
 * Describes a span within one day for an absence: a whole part of day (morning, morning and
 * afternoon, afternoon), a time bound (until, from, from-until) or unknown. The static factories
 * set the type and fill only the times that type uses. toString builds a label from string
 * resources and HH:mm times. equals compares the type plus its filled times, and compareTo orders
 * spans by asking isLessThan first and equals second.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;

import org.joda.time.LocalTime;

public class VAbsentiemeldingTijdspanne implements Comparable<VAbsentiemeldingTijdspanne> {

	public enum Type {
		OCHTEND, OCHTEND_MIDDAG, MIDDAG, TOT, VANAF_TOT, VANAF, ONBEKEND;

		/**
		 * ONBEKEND is neither a day part nor a time type.
		 */
		boolean isDagdeel() {
			return this == OCHTEND || this == OCHTEND_MIDDAG || this == MIDDAG;
		}

		boolean isTijd() {
			return this == TOT || this == VANAF_TOT || this == VANAF;
		}

	}

	private static final int EQUAL = 0;
	private static final int LESS = -1;
	private static final int GREATER = 1;
	private Type type;
	private LocalTime vanaf;
	private LocalTime tot;

	/**
	 * vanaf is filled for VANAF and VANAF_TOT, and tot for TOT and VANAF_TOT; for the other types
	 * both are null.
	 */
	private VAbsentiemeldingTijdspanne(Type type, LocalTime vanaf, LocalTime tot) {
		super();
		this.type = type;
		this.vanaf = vanaf;
		this.tot = tot;
	}

	/**
	 * Maakt een tijdspanne aan behorend bij het gegeven dagdeel.
	 * 
	 * @param dagdeel
	 *            - het dagdeel
	 * @return
	 * 		VAbsentiemeldingTijdspanne
	 */
	public static VAbsentiemeldingTijdspanne dagdeel(VAbsentiemeldingDagdeel.Dagdeel dagdeel) {
		// Every value other than MIDDAG, TIJD included, gives the morning span.
		switch (dagdeel) {
		case MIDDAG:
			return VAbsentiemeldingTijdspanne.middag();
		case OCHTEND:
		default:
			return VAbsentiemeldingTijdspanne.ochtend();
		}
	}

	/**
	 * Maakt een tijdspanne aan voor de ochtend.
	 * 
	 * @return
	 * 		VAbsentiemeldingTijdspanne
	 */
	public static VAbsentiemeldingTijdspanne ochtend() {
		return new VAbsentiemeldingTijdspanne(Type.OCHTEND, null, null);
	}

	/**
	 * Maakt een tijdspanne aan voor ochtend en middag.
	 * 
	 * @return
	 * 		VAbsentiemeldingTijdspanne
	 */
	public static VAbsentiemeldingTijdspanne ochtendMiddag() {
		return new VAbsentiemeldingTijdspanne(Type.OCHTEND_MIDDAG, null, null);
	}

	/**
	 * Maakt een tijdspanne aan voor de middag.
	 * 
	 * @return
	 * 		VAbsentiemeldingTijdspanne
	 */
	public static VAbsentiemeldingTijdspanne middag() {
		return new VAbsentiemeldingTijdspanne(Type.MIDDAG, null, null);
	}

	/**
	 * Maakt een tijdspanne aan tot de gegeven tijd.
	 * 
	 * @param tot
	 *            - eindtijd van de tijdspanne
	 * @return
	 * 		VAbsentiemeldingTijdspanne
	 */
	public static VAbsentiemeldingTijdspanne tot(LocalTime tot) {
		return new VAbsentiemeldingTijdspanne(Type.TOT, null, tot);
	}

	/**
	 * Maakt een tijdspanne aan vanaf de gegeven begintijd tot de gegeven eindtijd.
	 * 
	 * @param vanaf
	 *            - begintijd van de tijdspanne.
	 * @param tot
	 *            - eindtijd van de tijdspanne.
	 * @return
	 * 		VAbsentiemeldingTijdspanne
	 */
	public static VAbsentiemeldingTijdspanne vanafTot(LocalTime vanaf, LocalTime tot) {
		return new VAbsentiemeldingTijdspanne(Type.VANAF_TOT, vanaf, tot);
	}

	/**
	 * Maakt een tijdspanne aan vanaf de gegeven tijd.
	 * 
	 * @param vanaf
	 *            - begintijd van de tijdspanne.
	 * @return
	 * 		VAbsentiemeldingTijdspanne
	 */
	public static VAbsentiemeldingTijdspanne vanaf(LocalTime vanaf) {
		return new VAbsentiemeldingTijdspanne(Type.VANAF, vanaf, null);
	}

	/**
	 * Maakt een tijdspanne aan zonder gegevens. Het type is onbekend.
	 * 
	 * @return
	 * 		VAbsentiemeldingTijdspanne
	 */
	public static VAbsentiemeldingTijdspanne onbekend() {
		return new VAbsentiemeldingTijdspanne(Type.ONBEKEND, null, null);
	}

	public Type getType() {
		return type;
	}

	public LocalTime getVanaf() {
		return vanaf;
	}

	public LocalTime getTot() {
		return tot;
	}

	@Override
	public String toString() {
		switch (type) {
		case OCHTEND:
			return App.get().getString(R.string.ochtend);
		case OCHTEND_MIDDAG:
			return App.get().getString(R.string.ochtend_en_middag);
		case MIDDAG:
			return App.get().getString(R.string.middag);
		case TOT:
			// Produces the "tot" resource text, a space and the end time, for example the label
			// followed by "14:00".
			return StringUtil.join(" ", App.get().getString(R.string.tot), tot.toString("HH:mm"));
		case VANAF:
			return StringUtil.join(" ", App.get().getString(R.string.vanaf), vanaf.toString("HH:mm"));
		case VANAF_TOT:
			return StringUtil.join(" ", App.get().getString(R.string.vanaf), vanaf.toString("HH:mm"), App.get().getString(R.string.tot),
					tot.toString("HH:mm"));

		case ONBEKEND:
		default:
			return StringUtil.get(R.string.onbekend);
		}
	}

	@Override
	public boolean equals(Object o) {

		boolean result = false;

		// An ONBEKEND span never equals anything, not even another ONBEKEND, because result stays
		// false.
		if (o instanceof VAbsentiemeldingTijdspanne) {
			VAbsentiemeldingTijdspanne tijdspanne = (VAbsentiemeldingTijdspanne) o;
			switch (this.type) {
			case OCHTEND:
				result = (tijdspanne.type == Type.OCHTEND);
				break;
			case OCHTEND_MIDDAG:
				result = (tijdspanne.type == Type.OCHTEND_MIDDAG);
				break;
			case MIDDAG:
				result = (tijdspanne.type == Type.MIDDAG);
				break;
			case TOT:
				// Time types compare only the times they fill, so two TOT spans ending at 12:00
				// are equal.
				result = (tijdspanne.type == Type.TOT) && (this.tot.equals(tijdspanne.tot));
				break;
			case VANAF_TOT:
				result = (tijdspanne.type == Type.VANAF_TOT) && (this.vanaf.equals(tijdspanne.vanaf)) && (this.tot.equals(tijdspanne.tot));
				break;
			case VANAF:
				result = (tijdspanne.type == Type.VANAF) && (this.vanaf.equals(tijdspanne.vanaf));
				break;
			case ONBEKEND:
			default:
				break;
			}
		}

		return result;
	}

	/**
	 * Example: vanaf(08:00) compared to vanaf(09:00) gives LESS; the reverse is not less and not
	 * equal, so it gives GREATER. Two ONBEKEND spans give GREATER in both directions.
	 */
	@Override
	public int compareTo(VAbsentiemeldingTijdspanne tijdspanne) {
		if (this.isLessThan(tijdspanne))
			return LESS;
		if (this.equals(tijdspanne))
			return EQUAL;
		return GREATER;
	}

	/**
	 * Yields this order: OCHTEND, OCHTEND_MIDDAG, MIDDAG, then TOT spans by end time, then
	 * VANAF_TOT and VANAF by start time, with ONBEKEND last. Day parts therefore always come
	 * before time bounds.
	 */
	private boolean isLessThan(VAbsentiemeldingTijdspanne tijdspanne) {

		boolean result = false;

		switch (this.type) {
		case OCHTEND_MIDDAG:

			switch (tijdspanne.type) {
			case OCHTEND:
			case OCHTEND_MIDDAG:
				result = false;
				break;
			default:
				result = true;
				break;
			}
			break;

		case OCHTEND:
			switch (tijdspanne.type) {
			case OCHTEND:
				result = false;
				break;
			default:
				result = true;
				break;
			}
			break;
		case MIDDAG:
			switch (tijdspanne.type) {
			case OCHTEND:
			case OCHTEND_MIDDAG:
			case MIDDAG:
				result = false;
				break;
			default:
				result = true;
				break;
			}
			break;
		case TOT:
			switch (tijdspanne.type) {
			case TOT:
				result = (this.tot.isBefore(tijdspanne.tot));
				break;
			case VANAF_TOT:
			case VANAF:
				result = true;
				break;
			default:
				result = (tijdspanne.type == Type.ONBEKEND);
				break;
			}
			break;
		case VANAF_TOT:
			switch (tijdspanne.type) {
			case VANAF_TOT:
				// Bij gelijke begintijd beslist de eindtijd, anders de begintijd
				LocalTime eindTijd;
				LocalTime andereEindTijd;
				// Example: 09:00-10:00 against 09:00-11:00 compares the end times and is less;
				// 08:00-12:00 against 09:00-10:00 compares the start times and is less.
				if (this.vanaf.equals(tijdspanne.vanaf)) {
					eindTijd = this.tot;
					andereEindTijd = tijdspanne.tot;
				} else {
					eindTijd = this.vanaf;
					andereEindTijd = tijdspanne.vanaf;
				}
				result = eindTijd.isBefore(andereEindTijd);
				break;
			case VANAF:
				// With equal starts, a from-until span comes before an open from span, so
				// 09:00-10:00 sorts before "vanaf 09:00".
				result = !(this.vanaf.isAfter(tijdspanne.vanaf));
				break;
			default:
				result = (tijdspanne.type == Type.ONBEKEND);
				break;
			}
			break;
		case VANAF:
			switch (tijdspanne.type) {
			case VANAF_TOT:
			case VANAF:
				// Against a from-until span only the start counts, so an open span starting at the
				// same time is never less.
				result = this.vanaf.isBefore(tijdspanne.vanaf);
				break;
			default:
				result = (tijdspanne.type == Type.ONBEKEND);
				break;
			}
			break;
		default:
			// Only ONBEKEND reaches this branch, and because it is not a day part it is never less
			// than anything.
			result = (this.type.isDagdeel() && tijdspanne.type.isTijd()) ? true : false;
			break;
		}
		return result;
	}
}
