/*
 * Generic base for queries over PIdentiteit subtypes that carries a free-text search term;
 * subclasses turn its components into conditions.
 */
package nl.brabezo.parnassys.leerkracht.query;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PIdentiteit;

public class IdentiteitQuery<E extends PIdentiteit> extends EntityQuery<E>
{
	private String zoekterm;

	public IdentiteitQuery(Class<E> clazz)
	{
		super(clazz);
	}

	public void setZoekterm(String zoekterm)
	{
		this.zoekterm = zoekterm;
	}

	/**
	 * Splits on single spaces and drops empty pieces, so "  Jan  de " yields [Jan, de]; a null
	 * term gives an empty list.
	 */
	protected List<String> getZoektermComponents()
	{
		List<String> zoekComponents = new ArrayList<String>();
		if (zoekterm != null)
		{
			for (String zoekComponent : zoekterm.split(" "))
				if (!zoekComponent.isEmpty())
					zoekComponents.add(zoekComponent);
		}
		return zoekComponents;
	}
}
