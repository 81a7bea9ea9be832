/*
 * Empty interface that places the persistent definitions under the Entity type without adding
 * members.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.definition;

import nl.brabezo.lemon.model.Entity;

public interface PEntiteit extends Entity
{
}
