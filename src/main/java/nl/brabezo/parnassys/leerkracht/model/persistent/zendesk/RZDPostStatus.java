/*
 * Five status constants; ordinal() follows declaration order, so reordering or inserting constants
 * changes their ordinals.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.zendesk;

public enum RZDPostStatus
{
	PLANNED,

	NOT_PLANNED,

	ANSWERED,

	COMPLETED,
	
	NONE
}
