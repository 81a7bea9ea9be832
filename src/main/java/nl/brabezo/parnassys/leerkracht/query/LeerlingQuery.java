/*
 * Builds PLeerling queries from several constructors and two factories, each filling a different
 * subset of nullable filter fields. resolve adds a condition only for the fields that are set.
 * Results are always ordered by the name columns, Roepnaam first. The inherited search term is
 * split into words, and each word must appear in at least one name column.
 */
package nl.brabezo.parnassys.leerkracht.query;

import static nl.brabezo.lemon.util.StringUtil.concatenate;

import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingDao;
import nl.brabezo.parnassys.leerkracht.model.virtual.VGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VOrganisatie;

import org.greenrobot.greendao.query.QueryBuilder;

public class LeerlingQuery extends IdentiteitQuery<PLeerling>
{
	private Long organisatieIdentifier;

	private Long groepIdentifier;

	private String verjaardagSectie;

	private Boolean isZonderGroep;

	private Long identifier;

	private Boolean isPrimer;

	public LeerlingQuery()
	{
		// Resolves to the (Long, String) constructor, since null cannot convert to boolean, so
		// every filter stays null.
		this(null, null);
	}

	/**
	 * isPrimer is autoboxed, so a query built here always adds an IsPrimer condition, whether true
	 * or false.
	 */
	public LeerlingQuery(Long identifier, boolean isPrimer)
	{
		super(PLeerling.class);
		this.identifier = identifier;
		this.isPrimer = isPrimer;
	}

	public LeerlingQuery(Long groepIdentifier)
	{
		this(groepIdentifier, (String) null);
	}

	public LeerlingQuery(String verjaardagSectie)
	{
		this(null, verjaardagSectie);
	}

	/**
	 * Leerlingen horende bij de gegeven groep in de gegeven verjaardagsectie
	 */
	public LeerlingQuery(Long groepIdentifier, String verjaardagSectie)
	{
		super(PLeerling.class);
		this.groepIdentifier = groepIdentifier;
		this.verjaardagSectie = verjaardagSectie;

		// A birthday section implies pupils that have a group, so isZonderGroep=false later adds
		// GroepIdentifier IS NOT NULL.
		if (verjaardagSectie != null)
			isZonderGroep = false;
	}

	public LeerlingQuery(boolean isZonderGroep)
	{
		super(PLeerling.class);
		this.isZonderGroep = isZonderGroep;
	}

	public static LeerlingQuery groep(VGroep groep, String zoekterm)
	{
		LeerlingQuery query = new LeerlingQuery(groep.getIdentifier(), (String) null);
		query.setZoekterm(zoekterm);
		return query;
	}

	public static LeerlingQuery organisatie(VOrganisatie organisatie, String zoekterm)
	{
		LeerlingQuery query = new LeerlingQuery();
		query.organisatieIdentifier = organisatie.getIdentifier();
		query.setZoekterm(zoekterm);
		return query;
	}

	@Override
	protected void resolve(QueryBuilder<PLeerling> builder)
	{
		super.resolve(builder);

		builder.orderAsc(PLeerlingDao.Properties.Roepnaam, PLeerlingDao.Properties.Voornaam,
			PLeerlingDao.Properties.Voorletters, PLeerlingDao.Properties.Achternaam,
			PLeerlingDao.Properties.Tussenvoegsel);

		if (identifier != null)
		{
			builder.where(PLeerlingDao.Properties.Identifier.eq(identifier));
		}
		if (organisatieIdentifier != null)
		{
			builder.where(PLeerlingDao.Properties.OrganisatieIdentifier.eq(organisatieIdentifier));
		}

		if (groepIdentifier != null)
		{
			builder.where(PLeerlingDao.Properties.GroepIdentifier.eq(groepIdentifier));
		}

		// Each word adds its own OR group, and the groups are ANDed together. Searching "jan bos"
		// needs "jan" somewhere in the five name columns and "bos" as well, in the same or another
		// column.
		for (String zoekComponent : getZoektermComponents())
		{
			builder.whereOr(PLeerlingDao.Properties.Roepnaam.like(concatenate("%", zoekComponent, "%")),
				PLeerlingDao.Properties.Voornaam.like(concatenate("%", zoekComponent, "%")),
				PLeerlingDao.Properties.Voorletters.like(concatenate("%", zoekComponent, "%")),
				PLeerlingDao.Properties.Achternaam.like(concatenate("%", zoekComponent, "%")),
				PLeerlingDao.Properties.Tussenvoegsel.like(concatenate("%", zoekComponent, "%")));
		}

		if (verjaardagSectie != null)
			builder.where(PLeerlingDao.Properties.VerjaardagSectie.eq(verjaardagSectie));

		if (isPrimer != null)
			builder.where(PLeerlingDao.Properties.IsPrimer.eq(isPrimer));

		// Tri-state: null adds nothing, true keeps pupils without a group, false keeps those with
		// one.
		if (isZonderGroep != null)
			if (isZonderGroep)
				builder.where(PLeerlingDao.Properties.GroepIdentifier.isNull());
			else
				builder.where(PLeerlingDao.Properties.GroepIdentifier.isNotNull());
	}
}
