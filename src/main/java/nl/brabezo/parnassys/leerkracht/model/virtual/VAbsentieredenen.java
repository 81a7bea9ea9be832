/*
 * Loads the absence reasons of the current group's organisation once, at construction, and serves
 * them by row index. Without a current group in AppContext the list stays empty.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiereden;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.AbsentieredenQuery;

public class VAbsentieredenen {

	private List<VAbsentiereden> redenen;

	public VAbsentieredenen() {

		redenen = new ArrayList<VAbsentiereden>();

		VHuidigeGroep huidigeGroep = AppContext.shared().getHuidigeGroep();

		if (huidigeGroep != null) {

			// The query is limited to the current organisation's identifier, and the reasons keep
			// the order selectAll returns. Later changes to the current group are not reflected in
			// this list.
			List<PAbsentiereden> absentieredenen = new AbsentieredenQuery(huidigeGroep.getOrganisatie().getIdentifier()).selectAll();
			for (PAbsentiereden absentiereden : absentieredenen) {
				redenen.add(new VAbsentiereden(absentiereden));
			}
		}

	}

	public List<VAbsentiereden> getRedenen() {
		return redenen;
	}

	/**
	 * Only the row of the index path is used; a row outside the list makes get throw
	 * IndexOutOfBoundsException.
	 */
	public VAbsentiereden getRedenAt(IndexPath indexPath) {
		return redenen.get(indexPath.getRow());
	}

}
