/*
 * Holds the OAuth2 response of a signed-in session together with an account identifier and a
 * separate access token and user identifier. refresh swaps in a new response and then stores this
 * same object in the shared AppContext, so the context holds the current response while the other
 * fields carry over unchanged.
 */
package nl.brabezo.parnassys.leerkracht.model.special;

import nl.brabezo.lemon.oauth.OAuth2Response;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class SAuthorization {
	private Long accountIdentifier;

	private String zendeskAccessToken;

	private Long zendeskGebruikerIdentifier;

	private OAuth2Response response;

	public SAuthorization(OAuth2Response response) {
		this.response = response;
	}

	/**
	 * Takes a primitive long, so once set the identifier can't go back to null; until this is
	 * called getAccountIdentifier returns null.
	 */
	public void setAccountIdentifier(long identifier) {
		accountIdentifier = identifier;
	}

	public OAuth2Response getResponse() {
		return response;
	}

	public Long getAccountIdentifier() {
		return accountIdentifier;
	}

	public String getZendeskAccessToken() {
		return zendeskAccessToken;
	}

	public void setZendeskAccessToken(String zendeskAccessToken) {
		this.zendeskAccessToken = zendeskAccessToken;
	}

	/**
	 * The response is replaced before the object goes to AppContext, so the shared context never
	 * receives this object with the old response.
	 */
	public void refresh(OAuth2Response response) {
		this.response = response;

		AppContext.shared().setAuthorization(this);
	}

	public Long getZendeskGebruikerIdentifier() {
		return zendeskGebruikerIdentifier;
	}

	public void setZendeskGebruikerIdentifier(Long zendeskGebruikerIdentifier) {
		this.zendeskGebruikerIdentifier = zendeskGebruikerIdentifier;
	}
}
