/*
 * Builds a persistent employee from a remote employee record and adds a link row for organisations
 * listed with it. map lets AccountMapper create the target first, then copies name and contact
 * fields. It keeps only the identifiers of the linked address and phone records. It then hands the
 * "organisaties" list from the additional objects to OrganisatieMapper, together with a callback.
 * For each POrganisatie it receives, that callback inserts a link row through
 * MedewerkerOrganisatieMapper.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerkerOrganisatie;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.model.remote.RAdres;
import nl.brabezo.parnassys.leerkracht.model.remote.RContactnummer;
import nl.brabezo.parnassys.leerkracht.model.remote.RMedewerker;
import nl.brabezo.parnassys.leerkracht.model.remote.ROrganisatie;
import nl.brabezo.parnassys.leerkracht.util.LinkableUtil;

public class MedewerkerMapper extends AccountMapper<RMedewerker, PMedewerker>
{
	private OrganisatieMapper organisatieMapper;

	private MedewerkerOrganisatieMapper medewerkerOrganisatieMapper;

	public MedewerkerMapper()
	{
		super(PMedewerker.class);
		organisatieMapper = new OrganisatieMapper();
		medewerkerOrganisatieMapper = new MedewerkerOrganisatieMapper();
	}

	@Override
	public PMedewerker map(final RMedewerker from) throws MapException
	{
		// This must run first, because it supplies the target whose identifier the organisation
		// links below read.
		final PMedewerker to = super.map(from);

		to.setAanhef(from.getAanhef());
		to.setVoorletters(from.getVoorletters());
		to.setVoornaam(from.getVoornaam());
		to.setTussenvoegsel(from.getTussenvoegsel());
		to.setAchternaam(from.getAchternaam());
		to.setRoepnaam(from.getRoepnaam());
		to.setGebruikersnaam(from.getGebruikersnaam());
		RAdres adres = from.getAdres();
		if (adres != null)
		{
			// Only the linked record's identifier is stored. A null address, like a null mobile or
			// work number below, leaves that identifier as super.map left it.
			to.setAdresIdentifier(LinkableUtil.getIdentifier(adres));
		}
		to.setEmail(from.getEmail());
		RContactnummer contactnummerMobiel = from.getTelefoonnummerMobiel();
		if (contactnummerMobiel != null)
		{
			to.setContactnummerMobielIdentifier(LinkableUtil.getIdentifier(contactnummerMobiel));
		}
		RContactnummer contactnummerWerk = from.getTelefoonnummerWerk();
		if (contactnummerWerk != null)
		{
			to.setContactnummerWerkIdentifier(LinkableUtil.getIdentifier(contactnummerWerk));
		}
		to.setPasfotoUrl(from.getPasfotoUrl());

		organisatieMapper.map(
			LinkableUtil.getListFromWrapper(
				from.getAdditionalObjects(),
				"organisaties",
				ROrganisatie.class),
			new Consumer<POrganisatie>()
			{
				@Override
				public void accept(POrganisatie organisatie)
				{
					// This returns null when the database insert fails. That organisation then
					// gets no link and mapping carries on.
					PMedewerkerOrganisatie medewerkerOrganisatie = medewerkerOrganisatieMapper.map();
					if (medewerkerOrganisatie != null)
					{
						long medewerkerIdentifier = to.getIdentifier();
						long organisatieIdentifier = organisatie.getIdentifier();

						// The link key is the organisation identifier, a dash and the employee
						// identifier, in that order. For example, organisation 12 and employee 345
						// give "12-345".
						medewerkerOrganisatie.setIdentifier(StringUtil.join(
							"-",
							organisatieIdentifier,
							medewerkerIdentifier));
						medewerkerOrganisatie.setMedewerkerIdentifier(medewerkerIdentifier);
						medewerkerOrganisatie.setOrganisatieIdentifier(organisatieIdentifier);
					}
				}
			});

		return to;
	}
}
