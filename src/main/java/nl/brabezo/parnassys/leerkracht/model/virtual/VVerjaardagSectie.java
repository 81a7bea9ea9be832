/*
 * One birthday section: the title string is passed to a LeerlingQuery, and each student returned
 * becomes an item holding that student and a group built from the student's own group.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;

public class VVerjaardagSectie {

	private String sectie;

	private List<VVerjaardagItem> items;

	public VVerjaardagSectie(String sectie) {
		this.sectie = sectie;
		items = new ArrayList<VVerjaardagItem>();

		for (PLeerling leerling : new LeerlingQuery(sectie).selectAll())
			items.add(new VVerjaardagItem(new VLeerling(leerling), new VGroep(leerling
				.getGroep())));
	}

	public String getSectie() {
		return sectie;
	}

	public List<VVerjaardagItem> getItems() {
		return items;
	}

}
