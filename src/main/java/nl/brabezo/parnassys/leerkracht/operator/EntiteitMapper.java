/*
 * Base for the mappers here: it binds the library EntityMapper to Linkable remote objects, with
 * every identifier derived through LinkableUtil.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.lemon.operator.EntityMapper;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;
import nl.brabezo.parnassys.leerkracht.model.remote.Linkable;
import nl.brabezo.parnassys.leerkracht.util.LinkableUtil;

public abstract class EntiteitMapper<F extends Linkable, T extends PEntiteit> extends
		EntityMapper<F, T>
{
	public EntiteitMapper(Class<T> clazz)
	{
		super(clazz);
	}

	/**
	 * Resolves the identifier of a related object and rewraps any MapException with the caller's
	 * message, so a failure reads as, for example, "Organisatie onbekend" while keeping the cause.
	 */
	protected final long getIdentifier(Linkable linkable, String onbekendMessage)
			throws MapException
	{
		try
		{
			return LinkableUtil.getIdentifier(linkable);
		}
		catch (MapException e)
		{
			throw new MapException(onbekendMessage, e);
		}
	}

	@Override
	protected final long getIdentifier(F entity) throws MapException
	{
		return LinkableUtil.getIdentifier(entity);
	}
}
