/*
 * Serves as the base for the ZD mappers, binding remote RZDEntity types to persistent PEntiteit
 * types through EntityMapper. It fixes how the identifier of every mapped target is found.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.lemon.operator.EntityMapper;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDEntity;

public abstract class ZendeskMapper<F extends RZDEntity, T extends PEntiteit>
		extends EntityMapper<F, T> {

	public ZendeskMapper(Class<T> toClass) {
		super(toClass);
	}

	@Override
	protected final long getIdentifier(F from) throws MapException {
		return from.getIdentifier();
	}

}
