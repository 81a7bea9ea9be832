/*
 * Builds the birthday list with one section per interval title, drops sections without students,
 * and picks the section to show first. Index paths address the filtered sections and their items.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ListUtil;

import org.joda.time.LocalDate;

public class VVerjaardagSecties {

	private VVerjaardagInterval interval = new VVerjaardagInterval();

	private List<VVerjaardagSectie> secties;

	private int initieleSectie;

	public VVerjaardagSecties() {
		List<VVerjaardagSectie> verjaardagSecties = new ArrayList<VVerjaardagSectie>();
		// This local interval, not the field, supplies both the titles and the dates used below.
		VVerjaardagInterval interval = new VVerjaardagInterval();

		for (String sectie : interval.getSecties())
			verjaardagSecties.add(new VVerjaardagSectie(sectie));

		// Filter alle secties eruit die leeg zijn
		secties =
			ListUtil.filter(verjaardagSecties, new Predicate<VVerjaardagSectie>() {
				@Override
				public boolean test(VVerjaardagSectie sectie) {
					return !sectie.getItems().isEmpty();
				}
			});

		/*
		 * De initiele sectie is die van de eerste datum vanaf vandaag; staat die
		 * niet tussen de gevulde secties, dan wordt het de laatste sectie.
		 */
		LocalDate date = LocalDate.now();
		List<LocalDate> datums = interval.getDatums();

		initieleSectie = 0;
		boolean gevonden = false;
		// di walks the dates up to the first one not before today; its title at the same index is
		// looked up among the kept sections, and the loop breaks after that one lookup.
		for (int di = 0, si = 0; di < datums.size(); di++) {
			if (!datums.get(di).isBefore(date)) {
				String sectieNaam = interval.getSecties().get(di);
				// Scans to the end without stopping, so if two kept sections share the title the
				// later index wins.
				for (; si < secties.size(); si++)
					if (secties.get(si).getSectie().equals(sectieNaam)) {
						initieleSectie = si;
						gevonden = true;
					}

				break;
			}
		}

		// With no sections kept this sets -1.
		if (!gevonden)
			initieleSectie = secties.size() - 1;
	}

	public List<VVerjaardagSectie> getSecties() {
		return secties;
	}

	public VVerjaardagItem getItemAt(IndexPath path) {
		return secties.get(path.getSection()).getItems().get(path.getRow());
	}

	public int getInitieleSectie() {
		return initieleSectie;
	}
}
