/*
 * Captures the current group and the list of current groups from the shared AppContext at
 * construction; later changes in AppContext are not seen by this instance. size counts the entries
 * of that list.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class VHuidigeGroepContext {

	private VHuidigeGroep groep;
	private VHuidigeGroepen groepen;

	public VHuidigeGroepContext() {
		groep = AppContext.shared().getHuidigeGroep();
		groepen = AppContext.shared().getHuidigeGroepen();
	}

	public VHuidigeGroep getGroep() {
		return groep;
	}

	public VHuidigeGroepen getGroepen() {
		return groepen;
	}

	public int size() {
		return groepen.getGroepen().size();
	}

}
