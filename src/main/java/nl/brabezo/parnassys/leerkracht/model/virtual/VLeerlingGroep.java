/*
 * Loads the students of one group, optionally filtered by a search term, into a list that rows
 * index into.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;

public class VLeerlingGroep
{
	private List<VLeerling> leerlingen = new ArrayList<VLeerling>();
	private VGroep groep;

	public VLeerlingGroep(VGroep groep, String zoekterm)
	{
		// Without a given group, the current group from AppContext is used, and if there is none,
		// a new VGroep.
		if (groep != null)
		{
			this.groep = groep;
		}
		else
		{
			VHuidigeGroep huidigegroep = AppContext.shared().getHuidigeGroep();
			if (huidigegroep != null)
			{
				this.groep = huidigegroep.getGroep();
			}
			else
			{
				this.groep = new VGroep();
			}
		}

		LeerlingQuery leerlingQuery = new LeerlingQuery(this.groep.getIdentifier());
		// The search term is passed on unchanged, and the query decides how it filters.
		leerlingQuery.setZoekterm(zoekterm);

		for (PLeerling leerling : leerlingQuery.selectAll())
		{
			leerlingen.add(new VLeerling(leerling));
		}
	}

	public VLeerling getLeerlingAt(IndexPath path)
	{
		return leerlingen.get(path.getRow());
	}

	public List<VLeerling> getLeerlingen()
	{
		return leerlingen;
	}

	public VGroep getGroep()
	{
		return groep;
	}

}
