/*
 * Builds a view model of an absence report from a persistent record by copying its identifier and
 * remark, turning its begin and end datetimes and parts of day into a VAbsentieTijd, and wrapping
 * its student and reason. A null student or reason is replaced by an empty default object. parse
 * turns a performer result into such a view by re-reading the record whose identifier comes from
 * the remote object. isGewijzigd compares an edited copy against another instance, while equals
 * and hashCode look only at the identifier.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.List;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.query.AbsentiemeldingQuery;
import nl.brabezo.parnassys.leerkracht.util.LinkableUtil;

public class VAbsentiemelding {

	private VAbsentieTijd tijd;
	private VLeerling leerling;
	private VAbsentiereden reden;
	private Long identifier;
	private VOpmerking opmerking;

	/**
	 * Starts a new, unsaved report with default time, student and reason; identifier and remark
	 * stay null.
	 */
	public VAbsentiemelding() {
		tijd = new VAbsentieTijd();
		leerling = new VLeerling();
		reden = new VAbsentiereden();
	}

	public VAbsentiemelding(PAbsentiemelding absentiemelding) {

		identifier = absentiemelding.getIdentifier();
		opmerking = (absentiemelding.getOpmerking() != null) ? new VOpmerking(absentiemelding.getOpmerking()) : null;
		// The begin datetime must be present, because it is dereferenced without a check; the end
		// date and end part become null when the record has no end. The part of day may also be
		// null when convert cannot map it.
		tijd = new VAbsentieTijd(absentiemelding.getBeginDatumTijd().toLocalDate(), // Begin
				VAbsentiemeldingDagdeel.convert(absentiemelding.getBeginDagdeel(), absentiemelding.getBeginDatumTijd()),
				(absentiemelding.getEindDatumTijd() != null) ? absentiemelding.getEindDatumTijd().toLocalDate() : null, // Eind
				(absentiemelding.getEindDagdeel() != null) ? VAbsentiemeldingDagdeel
						.convert(absentiemelding.getEindDagdeel(), absentiemelding.getEindDatumTijd()) : null);
		// Without an end datetime the end is cleared through setTot as well.
		if (absentiemelding.getEindDatumTijd() == null)
			tijd.setTot(null);

		PLeerling leerling = absentiemelding.getLeerling();
		if (leerling != null) {
			this.leerling = new VLeerling(leerling);
		} else {
			this.leerling = new VLeerling();
		}

		PAbsentiereden reden = absentiemelding.getReden();
		if (reden != null) {
			this.reden = new VAbsentiereden(reden);
		} else {
			this.reden = new VAbsentiereden();
		}
	}

	/**
	 * Only the first list element is used, and only for its identifier; the report itself is
	 * loaded again through AbsentiemeldingQuery. Null is returned when info is not a list, the
	 * list is empty, the first element is not an RAbsentiemelding, the query finds nothing or a
	 * MapException is thrown.
	 */
	public static VAbsentiemelding parse(PerformerResult result) {

		Object info = result.getInfo();

		if (info instanceof List<?>) {
			List<?> list = (List<?>) info;
			if (!list.isEmpty()) {
				Object eerste = list.get(0);
				if (eerste instanceof RAbsentiemelding) {
					try {
						PAbsentiemelding absentiemelding = new AbsentiemeldingQuery()
								.select(LinkableUtil.getIdentifier((RAbsentiemelding) eerste));
						if (absentiemelding != null) {
							return new VAbsentiemelding(absentiemelding);
						}
					} catch (MapException ex) {
					}
				}
			}
		}

		return null;
	}

	public Long getIdentifier() {
		return identifier;
	}

	public VLeerling getLeerling() {
		return leerling;
	}

	public void setLeerling(VLeerling leerling) {
		this.leerling = leerling;
	}

	public VAbsentiereden getReden() {
		return reden;
	}

	public void setReden(VAbsentiereden reden) {
		this.reden = reden;
	}

	public VAbsentieTijd getTijd() {
		return tijd;
	}

	public void setTijd(VAbsentieTijd tijd) {
		this.tijd = tijd;
	}

	public VOpmerking getOpmerking() {
		return opmerking;
	}

	public void setOpmerking(VOpmerking opmerking) {
		this.opmerking = opmerking;
	}

	/**
	 * Returns true only when reason, remark or time differ and this instance's reason has a real
	 * identifier rather than -1, the placeholder value. Example: only the remark differs and the
	 * reason id is 5, so the result is true; with reason id -1 the result is false whatever
	 * differs.
	 */
	public boolean isGewijzigd(VAbsentiemelding absentiemelding) {

		boolean gelijkReden = absentiemelding.reden.equals(reden);
		// A null remark counts as equal only to another null remark.
		boolean gelijkOpmerking = (absentiemelding.opmerking != null && absentiemelding.opmerking.equals(opmerking))
				|| (absentiemelding.opmerking == null && opmerking == null);
		boolean gelijkTijd = absentiemelding.tijd.equals(tijd);
		boolean nieuweReden = reden.getIdentifier() != -1L;

		return !(gelijkReden && gelijkOpmerking && gelijkTijd) && nieuweReden;

	}

	@Override
	public boolean equals(Object o) {
		// Two unsaved reports, both with a null identifier, are equal; hashCode gives 0 for them.
		return (o instanceof VAbsentiemelding) && (this.identifier == null ? ((VAbsentiemelding) o).getIdentifier() == null
				: this.identifier.equals(((VAbsentiemelding) o).getIdentifier()));
	}

	@Override
	public int hashCode() {
		return (identifier == null ? 0 : identifier.hashCode());
	}

}
