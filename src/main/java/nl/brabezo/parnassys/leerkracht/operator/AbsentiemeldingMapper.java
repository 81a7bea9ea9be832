/*
 * Maps a remote absence report to its persistent form for one group. It resolves the pupil and
 * reason to identifiers and maps an optional remark through its own OpmerkingMapper. It also
 * translates the begin and end day parts through PAbsentiemeldingDagdeel.of. clean passes the
 * group and the collected identifiers to AbsentiemeldingCleanQuery and deletes what it selects.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemeldingDagdeel;
import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.remote.ROpmerking;
import nl.brabezo.parnassys.leerkracht.query.AbsentiemeldingCleanQuery;

public class AbsentiemeldingMapper
	extends EntiteitMapper<RAbsentiemelding, PAbsentiemelding>
{
	/**
	 * Group the reports belong to, used only by clean to scope the deletion.
	 */
	private long groepIdentifier;

	private OpmerkingMapper opmerkingMapper;

	public AbsentiemeldingMapper(long groepIdentifier)
	{
		super(PAbsentiemelding.class);
		this.groepIdentifier = groepIdentifier;
		opmerkingMapper = new OpmerkingMapper();
	}

	@Override
	public PAbsentiemelding map(RAbsentiemelding absentiemelding) throws MapException
	{
		// Both identifiers are resolved before the inherited map runs, so a report without a known
		// pupil or reason fails with "Leerling onbekend" or "Reden onbekend" and no persistent
		// object is built.
		long leerlingIdentifier =
			getIdentifier(absentiemelding.getLeerling(), "Leerling onbekend");
		long redenIdentifier = getIdentifier(absentiemelding.getReden(), "Reden onbekend");
		PAbsentiemelding pAbsentieMelding = super.map(absentiemelding);
		ROpmerking opmerking = absentiemelding.getOpmerking();
		// A missing remark stores null without calling the remark mapper.
		pAbsentieMelding.setOpmerking(opmerking != null ? opmerkingMapper.map(opmerking)
			: null);
		pAbsentieMelding.setGemeldDoor(absentiemelding.getGemeldDoor());
		pAbsentieMelding.setBeginDagdeel(PAbsentiemeldingDagdeel.of(absentiemelding
			.getBeginDagdeel()));
		pAbsentieMelding.setEindDagdeel(PAbsentiemeldingDagdeel.of(absentiemelding
			.getEindDagdeel()));
		pAbsentieMelding.setBeginDatumTijd(absentiemelding.getBeginDatumTijd());
		pAbsentieMelding.setEindDatumTijd(absentiemelding.getEindDatumTijd());
		pAbsentieMelding.setLeerlingIdentifier(leerlingIdentifier);
		pAbsentieMelding.setRedenIdentifier(redenIdentifier);
		return pAbsentieMelding;
	}

	@Override
	public void clean()
	{
		new AbsentiemeldingCleanQuery(groepIdentifier, getIdentifiers()).deleteAll();
	}
}
