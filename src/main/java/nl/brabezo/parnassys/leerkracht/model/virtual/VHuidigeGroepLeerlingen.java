/*
 * Loads the students of the group that AppContext marks as current, once, when the object is
 * built, and wraps each persistent record as a VLeerling; the list and row lookups then read that
 * fixed snapshot.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;

public class VHuidigeGroepLeerlingen
{
	private List<VLeerling> leerlingen = new ArrayList<VLeerling>();
	/**
	 * Read only once, during construction, so a later change of the current group is not reflected
	 * here; if it is null, the list stays empty.
	 */
	private VHuidigeGroep huidigeGroep = AppContext.shared().getHuidigeGroep();

	public VHuidigeGroepLeerlingen()
	{
		if (huidigeGroep != null)
		{
			for (PLeerling leerling : new LeerlingQuery(huidigeGroep.getGroep().getIdentifier())
				.selectAll())
			{
				leerlingen.add(new VLeerling(leerling));
			}
		}
	}

	public VHuidigeGroep getHuidigeGroep()
	{
		return this.huidigeGroep;
	}

	public List<VLeerling> getLeerlingen()
	{
		return this.leerlingen;
	}

	public VLeerling getLeerlingAt(IndexPath path)
	{
		return this.leerlingen.get(path.getRow());
	}
}
