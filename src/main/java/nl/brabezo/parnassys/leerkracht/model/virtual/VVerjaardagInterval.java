/*
 * Turns the interval from VAbsentieInterval into a day-by-day list of birthday section titles and
 * a parallel list of dates, so index i of both lists refers to the same entry.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.util.DateUtil;

import org.joda.time.LocalDate;

public class VVerjaardagInterval {

	public static final String SCHRIKKELDAG = "29 februari";

	private LocalDate basisDatum;

	private List<String> secties;

	private List<LocalDate> datums;

	public VVerjaardagInterval() {
		VAbsentieInterval interval = new VAbsentieInterval();

		this.basisDatum = interval.getBasisDatum();
		this.secties = new ArrayList<String>();
		this.datums = new ArrayList<LocalDate>();

		LocalDate beginDatum = interval.getBeginDatum(), eindDatum = interval.getEindDatum();
		// Both ends are inclusive: the loop runs while the date is not after the end date.
		for (LocalDate itDatum = beginDatum; !itDatum.isAfter(eindDatum); itDatum =
			itDatum.plusDays(1)) {
			secties.add(itDatum.toString("d MMMM", Locales.NL));
			datums.add(itDatum);

			// In een niet-schrikkeljaar krijgt 29 februari een eigen sectie na 28 februari
			if (!DateUtil.isLeapYear(itDatum.toDate()) && itDatum.getDayOfMonth() == 28
				&& itDatum.getMonthOfYear() == 2) {
				secties.add(SCHRIKKELDAG);
				// The extra title reuses the 28 February date, so a non-leap year gives "28
				// februari" and "29 februari" both dated 28 February, keeping the lists equal in
				// length.
				datums.add(itDatum);
			}
		}
	}

	public LocalDate getBasisDatum() {
		return basisDatum;
	}

	public List<String> getSecties() {
		return secties;
	}

	public List<LocalDate> getDatums() {
		return datums;
	}
}
