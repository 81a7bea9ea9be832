/*
 * Builds one VLeerlingGroep per selected current group from AppContext, each filtered by the same
 * search term, and resolves table index paths against that list in selection order.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class VLeerlingGroepen {

	private List<VLeerlingGroep> groepen = new ArrayList<VLeerlingGroep>();

	public VLeerlingGroepen(String zoekterm) {
		VHuidigeGroep huidigeGroep = AppContext.shared().getHuidigeGroep();
		// A null or empty term with a current group set narrows the list to that group; a term of
		// only spaces is not empty, so it selects all current groups.
		List<VHuidigeGroep> selecteerGroepen =
			(zoekterm == null || zoekterm.isEmpty()) && huidigeGroep != null
				? Collections.singletonList(huidigeGroep)
				: AppContext.shared().getHuidigeGroepen().getGroepen();

		for (VHuidigeGroep groep : selecteerGroepen) {
			groepen.add(new VLeerlingGroep(groep.getGroep(), zoekterm));
		}
	}

	public VLeerlingGroepen() {
		this(null);
	}

	/**
	 * The section picks the group, and the whole path is then handed to that group.
	 */
	public VLeerling getLeerlingAt(IndexPath path) {
		return groepen.get(path.getSection()).getLeerlingAt(path);
	}

	public VLeerlingGroep getGroepAt(int index) {
		return groepen.get(index);
	}

	public List<VLeerlingGroep> getGroepen() {
		return groepen;
	}
}
