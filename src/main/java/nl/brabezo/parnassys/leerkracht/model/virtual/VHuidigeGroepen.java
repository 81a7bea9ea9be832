/*
 * Builds a list of groups from a list of identifiers, sorted by group name, and records whether
 * the groups belong to more than one organisation; lookups by row or by identifier then read that
 * list. Identifiers for which VHuidigeGroep.of returns null are skipped.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ListUtil;

public class VHuidigeGroepen
{
	private List<VHuidigeGroep> groepen = new ArrayList<VHuidigeGroep>();

	private boolean meerdereOrganisaties = false;

	public VHuidigeGroepen(List<Long> identifiers)
	{
		VOrganisatie organisatie = null;
		for (Long identifier : identifiers)
		{
			VHuidigeGroep groep = VHuidigeGroep.of(identifier);
			if (groep != null)
			{
				// Each group's organisation is compared with the first group's; for example,
				// organisations A, A, B set the flag when the third group is reached.
				if (organisatie == null)
				{
					organisatie = groep.getOrganisatie();
				}
				else if (!organisatie.equals(groep.getOrganisatie()))
				{
					meerdereOrganisaties = true;
				}
				groepen.add(groep);
			}
		}
		// Sorting by group name makes the row order follow alphabetical group names.
		Collections.sort(groepen, new Comparator<VHuidigeGroep>()
		{
			@Override
			public int compare(VHuidigeGroep groep1, VHuidigeGroep groep2)
			{
				return groep1.getGroep().getNaam().compareTo(groep2.getGroep().getNaam());
			}
		});
	}

	public List<VHuidigeGroep> getGroepen()
	{
		return groepen;
	}

	public VHuidigeGroep getGroep(final Long identifier)
	{
		if (identifier != null)
		{
			return ListUtil.firstWhere(getGroepen(), new Predicate<VHuidigeGroep>()
			{
				@Override
				public boolean test(VHuidigeGroep item)
				{
					return item.getGroep().getIdentifier() == identifier;
				}
			});
		}
		return null;
	}

	/**
	 * Only the row of the path is used; a row outside the list throws.
	 */
	public VHuidigeGroep at(IndexPath path)
	{
		return groepen.get(path.getRow());
	}

	public boolean isEmpty()
	{
		return groepen.isEmpty();
	}

	public boolean isMeerdereOrganisaties()
	{
		return meerdereOrganisaties;
	}
}
