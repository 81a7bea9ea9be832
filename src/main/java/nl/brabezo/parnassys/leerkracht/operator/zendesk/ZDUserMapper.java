/*
 * Builds a persistent user from a remote one on top of ZendeskMapper, merging in the stored copy
 * where the incoming record has gaps. clean is empty, so users are never removed by this mapper.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDUser;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDAttachment;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDUser;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDUserQuery;

public class ZDUserMapper extends ZendeskMapper<RZDUser, PZDUser> {

	public ZDUserMapper() {
		super(PZDUser.class);
	}

	@Override
	public PZDUser map(RZDUser from) throws MapException {
		final PZDUser to = super.map(from);

		// The stored user is looked up by the identifier super.map assigned. The incoming values
		// are copied next.
		PZDUser existingUser = new ZDUserQuery().select(to.getIdentifier());

		to.setName(from.getName());
		to.setAlias(from.getAlias());
		to.setIsAgent(from.isAgent());

		if (existingUser != null) {
			// A null agent flag or alias in the incoming record falls back to the stored value.
			// For example, an alias of null keeps the existing alias. Name and photo are not
			// merged this way.
			if (to.getIsAgent() == null) {
				to.setIsAgent(existingUser.getIsAgent());
			}

			if (to.getAlias() == null) {
				to.setAlias(existingUser.getAlias());
			}
		}

		RZDAttachment photo = from.getPhoto();
		if (photo != null) {
			// Without a photo, the photo URL stays as super.map left it.
			to.setPhotoUrl(photo.getUrl());
		}

		return to;
	}

	@Override
	public void clean() {
		// Users are not cleaned by this mapper.
	}
}
