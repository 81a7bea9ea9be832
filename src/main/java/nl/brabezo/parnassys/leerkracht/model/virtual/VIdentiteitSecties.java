package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.parnassys.leerkracht.model.persistent.PHuisarts;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerlingVerzorger;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;
import nl.brabezo.parnassys.leerkracht.query.LeerlingVerzorgerQuery;
import nl.brabezo.parnassys.leerkracht.query.MedewerkerQuery;

/**
 * Virtueel model voor een pagina met secties en items voor een identiteit
 * 
 */
public class VIdentiteitSecties
{
	private List<VIdentiteitSectie> secties = new ArrayList<VIdentiteitSectie>();

	private VIdentiteit identiteit;

	/**
	 * Creëert een pagina zonder secties voor een onbekende identiteit
	 */
	public VIdentiteitSecties()
	{
		// Uses an unknown VLeerling (identifier -1) so callers always get an identity to show.
		this.identiteit = new VLeerling();
	}

	/**
	 * Bepaalt alle secties horende bij een leerling. Indien de leerling gevonden wordt, is er een
	 * sectie voor de leerling en worden de verzorgers en huisarts secties toegevoegd.
	 * 
	 * @param leerling
	 */
	public VIdentiteitSecties(VLeerling leerling)
	{
		this.identiteit = leerling;

		// When the pupil is not found the page has no sections, but the given identity is still
		// kept.
		PLeerling pLeerling = new LeerlingQuery().select(leerling.getIdentifier());
		if (pLeerling != null)
		{
			// Section order is pupil first, then one section per guardian, then the doctor.
			this.secties.add(new VIdentiteitSectie(pLeerling));
			List<PLeerlingVerzorger> verzorgers =
				new LeerlingVerzorgerQuery(leerling.getIdentifier()).selectAll();
			for (PLeerlingVerzorger verzorger : verzorgers)
			{
				this.secties.add(new VIdentiteitSectie(verzorger));
			}
			PHuisarts huisarts = pLeerling.getHuisarts();
			if (huisarts != null)
				this.secties.add(new VIdentiteitSectie(huisarts));
		}
	}

	/**
	 * Bepaalt alle secties horende bij een medewerker. Indien de medewerker gevonden wordt, is er
	 * een sectie voor de medewerker
	 * 
	 * @param medewerker
	 */
	public VIdentiteitSecties(VMedewerker medewerker)
	{
		this.identiteit = medewerker;
		this.secties = new ArrayList<VIdentiteitSectie>();

		PMedewerker pMedewerker = new MedewerkerQuery().select(medewerker.getIdentifier());
		if (pMedewerker != null)
			this.secties.add(new VIdentiteitSectie(pMedewerker));
	}

	public VIdentiteit getIdentiteit()
	{
		return this.identiteit;
	}

	public int getSectionCount()
	{
		return this.secties.size();
	}

	/**
	 * Returns 0 for a section index beyond the end instead of throwing.
	 */
	public int getRowCount(int section)
	{
		return this.secties.size() > section ? this.secties.get(section).getItems().size() : 0;
	}

	/**
	 * The section index picks the section and the row index picks the item within it.
	 */
	public VIdentiteitItem getIdentiteitItem(IndexPath path)
	{
		return this.secties.get(path.getSection()).getItemAt(path);
	}

	public VIdentiteitSectie getSectie(int section)
	{
		return this.secties.get(section);
	}
}
