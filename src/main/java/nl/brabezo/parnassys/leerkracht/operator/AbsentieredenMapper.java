/*
 * Maps a remote absence reason to its persistent form, copying name, active and allowed flags and
 * linking it to its organisation. clean hands a true flag and the collected identifiers to
 * AbsentieredenCleanQuery and deletes its result.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiereden;
import nl.brabezo.parnassys.leerkracht.query.AbsentieredenCleanQuery;

public class AbsentieredenMapper extends EntiteitMapper<RAbsentiereden, PAbsentiereden>
{
	public AbsentieredenMapper()
	{
		super(PAbsentiereden.class);
	}

	@Override
	public PAbsentiereden map(RAbsentiereden absentiereden) throws MapException
	{
		// Resolved first, so a reason without a known organisation fails with "Organisatie
		// onbekend" before the inherited map runs.
		long organisatieIdentifier =
			getIdentifier(absentiereden.getOrganisatie(), "Organisatie onbekend");
		PAbsentiereden pAbsentiereden = super.map(absentiereden);
		pAbsentiereden.setNaam(absentiereden.getNaam());
		pAbsentiereden.setActief(absentiereden.getActief());
		pAbsentiereden.setGeoorloofd(absentiereden.getGeoorloofd());
		pAbsentiereden.setOrganisatieIdentifier(organisatieIdentifier);
		return pAbsentiereden;
	}

	@Override
	public void clean()
	{
		new AbsentieredenCleanQuery(true, getIdentifiers()).deleteAll();
	}
}
