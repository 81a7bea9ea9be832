package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAdres;
import nl.brabezo.parnassys.leerkracht.model.persistent.PContactnummer;
import nl.brabezo.parnassys.leerkracht.model.persistent.PHuisarts;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerlingVerzorger;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.persistent.PNoodnummer;
import nl.brabezo.parnassys.leerkracht.model.persistent.PVerzorger;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.NoodnummerQuery;

import org.joda.time.LocalDate;

/**
 * Virtueel model voor een sectie met items binnen een pagina voor een identiteit
 * 
 */
public class VIdentiteitSectie
{
	private List<VIdentiteitItem> items = new ArrayList<VIdentiteitItem>();

	private String naamRelatie;

	private String relatie;

	/**
	 * Constructor met een huisarts. Hierbij worden de items gebaseerd op de huisarts
	 * 
	 * @param huisarts
	 */
	public VIdentiteitSectie(PHuisarts huisarts)
	{
		// Omschrijf naam volgens formaat <voornaam of voorletters> <tussenvoegsel> <achternaam>
		String voornaam =
			huisarts.getVoornaam() != null ? huisarts.getVoornaam() : huisarts.getVoorletters();
		StringBuilder naam = new StringBuilder();
		if (voornaam != null)
		{
			naam.append(voornaam);
			naam.append(" ");
		}

		String tussenvoegsel = huisarts.getTussenvoegsel();
		if (tussenvoegsel != null)
		{
			naam.append(tussenvoegsel);
			naam.append(" ");
		}

		naam.append(huisarts.getAchternaam());

		this.naamRelatie = naam.toString();
		// Fixed label, not taken from a string resource.
		this.relatie = "Huisarts";

		String praktijk = huisarts.getPraktijknaam();
		if (praktijk != null)
			this.items.add(new VIdentiteitItem(VIdentiteitSoort.PRAKTIJK, praktijk));

		PAdres adres = huisarts.getAdres();
		if (adres != null)
		{
			this.items.add(new VIdentiteitItem(adres));

			// The landline is kept on the address, so it only appears when an address is present;
			// numbers without a value are left out.
			PContactnummer vast = adres.getContactnummerTelefoon();
			if (vast != null && vast.getNummer() != null)
				this.items.add(new VIdentiteitItem(vast));
		}

		PContactnummer mobiel = huisarts.getContactnummerMobiel();
		PContactnummer werk = huisarts.getContactnummerWerk();
		String email = huisarts.getEmail();

		// Items are added in display order: practice, address, landline, mobile, work, e-mail.
		if (mobiel != null && mobiel.getNummer() != null)
			this.items.add(new VIdentiteitItem(mobiel));
		if (werk != null && werk.getNummer() != null)
			this.items.add(new VIdentiteitItem(werk));
		if (email != null)
			this.items.add(new VIdentiteitItem(VIdentiteitSoort.EMAIL, email));
	}

	/**
	 * Constructor met een leerling. Hierbij worden de items gebaseerd op de geboortedatum, het
	 * adres en de noodnummers
	 * 
	 * @param leerling
	 */
	public VIdentiteitSectie(PLeerling leerling)
	{
		PAdres adres = leerling.getAdres();
		// The birth date is formatted in Dutch, for example "3 maart 2010"; it is always the first
		// item of the pupil section.
		this.items.add(new VIdentiteitItem(VIdentiteitSoort.GEBOORTEDATUM,
			new LocalDate(leerling.getGeboortedatum()).toString("d MMMM yyyy", Locales.NL)));

		if (adres != null)
		{
			this.items.add(new VIdentiteitItem(adres));

			PContactnummer vast = adres.getContactnummerTelefoon();
			if (vast != null && vast.getNummer() != null)
				this.items.add(new VIdentiteitItem(vast));
		}

		// Emergency numbers are loaded with a separate query for each pupil section.
		List<PNoodnummer> noodnummers = new NoodnummerQuery(leerling.getIdentifier()).selectAll();
		for (PNoodnummer n : noodnummers)
		{
			this.items.add(new VIdentiteitItem(n));
		}
	}

	/**
	 * Constructor met een verzorger. Hierbij worden de items gebaseerd op het adres, de
	 * contactnummers en het e-mailadres
	 * 
	 * @param verzorger
	 */
	public VIdentiteitSectie(PLeerlingVerzorger verzorger)
	{
		// The person record is assumed to be present; a null value here would throw.
		PVerzorger pv = verzorger.getVerzorger();

		// Omschrijf naam volgens formaat <voornaam of voorletters> <tussenvoegsel> <achternaam>
		String voornaam = pv.getVoornaam() != null ? pv.getVoornaam() : pv.getVoorletters();
		StringBuilder naam = new StringBuilder();
		if (voornaam != null)
		{
			naam.append(voornaam);
			naam.append(" ");
		}

		String tussenvoegsel = pv.getTussenvoegsel();
		if (tussenvoegsel != null)
		{
			naam.append(tussenvoegsel);
			naam.append(" ");
		}

		naam.append(pv.getAchternaam());

		this.naamRelatie = naam.toString();
		// The relation label comes from the kind of guardian link.
		this.relatie = verzorger.getSoort();

		PAdres adres = pv.getAdres();
		if (adres != null)
		{
			this.items.add(new VIdentiteitItem(adres));

			PContactnummer vast = adres.getContactnummerTelefoon();
			if (vast != null && vast.getNummer() != null)
				this.items.add(new VIdentiteitItem(vast));
		}

		PContactnummer mobiel = pv.getContactnummerMobiel();
		PContactnummer werk = pv.getContactnummerWerk();
		String email = pv.getEmail();

		if (mobiel != null && mobiel.getNummer() != null)
			this.items.add(new VIdentiteitItem(mobiel));
		if (werk != null && werk.getNummer() != null)
			this.items.add(new VIdentiteitItem(werk));
		if (email != null)
			this.items.add(new VIdentiteitItem(VIdentiteitSoort.EMAIL, email));
	}

	/**
	 * Constructor met een medewerker. Hierbij worden de items gebaseerd op de gebruikersnaam, het
	 * adres, het e-mailadres en de contactnummers
	 * 
	 * @param medewerker
	 */
	public VIdentiteitSectie(PMedewerker medewerker)
	{
		// A null employee gives a section without any items.
		if (medewerker != null)
		{
			PAdres adres = medewerker.getAdres();
			String email = medewerker.getEmail();
			PContactnummer werk = medewerker.getContactnummerWerk();
			PContactnummer mobiel = medewerker.getContactnummerMobiel();

			// Toon gebruikersnaam
			PMedewerker ingelogdeMedewerker = AppContext.shared().getAccount();
			// The username is shown only when this section belongs to the logged-in account.
			if (ingelogdeMedewerker != null
				&& ingelogdeMedewerker.getIdentifier() == medewerker.getIdentifier())
				this.items.add(new VIdentiteitItem(VIdentiteitSoort.GEBRUIKERSNAAM,
					ingelogdeMedewerker.getGebruikersnaam()));

			if (adres != null)
			{
				this.items.add(new VIdentiteitItem(adres));

				PContactnummer vast = adres.getContactnummerTelefoon();
				if (vast != null && vast.getNummer() != null)
					this.items.add(new VIdentiteitItem(vast));
			}

			// For employees the e-mail address comes before the work and mobile numbers, unlike
			// the guardian and doctor sections.
			if (email != null)
				this.items.add(new VIdentiteitItem(VIdentiteitSoort.EMAIL, email));

			if (werk != null && werk.getNummer() != null)
				this.items.add(new VIdentiteitItem(werk));

			if (mobiel != null && mobiel.getNummer() != null)
				this.items.add(new VIdentiteitItem(mobiel));
		}
	}

	public List<VIdentiteitItem> getItems()
	{
		return this.items;
	}

	/**
	 * Naam van de relatie van de sectie met de identiteit. Dit kan null zijn
	 */
	public String getNaamRelatie()
	{
		return this.naamRelatie;
	}

	/**
	 * Relatie van de sectie met de identiteit. Dit kan null zijn
	 */
	public String getRelatie()
	{
		return this.relatie;
	}

	public VIdentiteitItem getItemAt(IndexPath path)
	{
		return this.items.get(path.getRow());
	}
}
