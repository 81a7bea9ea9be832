/*
 * Holds a person's names, address, email and account data as plain fields. It extends Linkable
 * directly, not ROrganisatieLinkable, so it carries no organisation reference. Every accessor is a
 * bare field read or write with no validation or normalisation. Numeric and flag fields use
 * wrapper types, so an absent value stays null instead of becoming 0 or false.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RMedewerkerGegevens extends Linkable implements Serializable {
    public static final String Descriptor = "cloudwise.RMedewerkerGegevens";

    public void setVoornamen(String voornamen) {
        this.voornamen = voornamen;
    }

    public String getVoornamen() {
        return voornamen;
    }

    /**
     * Held as a String, so no UUID format check happens when it is set.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setGeslacht(String geslacht) {
        this.geslacht = geslacht;
    }

    public String getGeslacht() {
        return geslacht;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * Boolean, so null, true and false are distinct. Callers that unbox it must handle null first,
     * or they get a NullPointerException.
     */
    public void setAccountActief(Boolean accountActief) {
        this.accountActief = accountActief;
    }

    public Boolean getAccountActief() {
        return accountActief;
    }

    public void setRoepnaam(String roepnaam) {
        this.roepnaam = roepnaam;
    }

    public String getRoepnaam() {
        return roepnaam;
    }

    /**
     * Integer, so only whole numbers fit here. Any non-numeric part of an address number cannot be
     * stored in this field.
     */
    public void setHuisnummer(Integer huisnummer) {
        this.huisnummer = huisnummer;
    }

    public Integer getHuisnummer() {
        return huisnummer;
    }

    public void setAchternaam(String achternaam) {
        this.achternaam = achternaam;
    }

    public String getAchternaam() {
        return achternaam;
    }

    public void setAuthenticationProvider(Object authenticationProvider) {
        this.authenticationProvider = authenticationProvider;
    }

    public Object getAuthenticationProvider() {
        return authenticationProvider;
    }

    public void setBestuursnummer(String bestuursnummer) {
        this.bestuursnummer = bestuursnummer;
    }

    public String getBestuursnummer() {
        return bestuursnummer;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public String getLand() {
        return land;
    }

    public void setHuisnummertoevoeging(String huisnummertoevoeging) {
        this.huisnummertoevoeging = huisnummertoevoeging;
    }

    public String getHuisnummertoevoeging() {
        return huisnummertoevoeging;
    }

    public void setRemoteUserIdentifier(String remoteUserIdentifier) {
        this.remoteUserIdentifier = remoteUserIdentifier;
    }

    public String getRemoteUserIdentifier() {
        return remoteUserIdentifier;
    }

    private String voornamen;

    private String uuid;

    private String geslacht;

    private String postcode;

    private Boolean accountActief;

    private String roepnaam;

    private Integer huisnummer;

    private String achternaam;

    /**
     * Typed as Object, so any value is accepted and readers must cast it. Java serialization of
     * this bean only succeeds when the stored value is itself serializable; otherwise it throws
     * NotSerializableException.
     */
    private Object authenticationProvider;

    private String bestuursnummer;

    private String email;

    private String land;

    private String huisnummertoevoeging;

    private String remoteUserIdentifier;
}
