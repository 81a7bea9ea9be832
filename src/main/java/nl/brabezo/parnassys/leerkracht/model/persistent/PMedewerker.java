/*
 * Persists an employee account with name fields, email and photo URL, plus one address, two
 * phone-number links and two to-many lists that load lazily through a DaoSession. Scalar fields
 * and foreign-key identifiers are plain getters and setters. Each to-one getter compares its
 * cached resolved key with the current identifier and reloads through the session's DAO when they
 * differ. The to-many getters query once and cache the result until reset. __setDaoSession must
 * run before relation loads or delete, refresh and update, which otherwise throw DaoException.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PMedewerkerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PAccount;

import org.greenrobot.greendao.DaoException;

public class PMedewerker implements PAccount {

    /** Verschillende identifiers */
    private Long identifier;
    private String gebruikersnaam;
    private String pasfotoUrl;

    /** Naamgegevens */
    private String aanhef;
    private String voorletters;
    private String voornaam;
    private String roepnaam;
    private String tussenvoegsel;
    private String achternaam;

    private String email;

    /** Adres */
    private PAdres adres;
    /**
     * Foreign key read by getAdres. Changing it through setAdresIdentifier leaves adres stale
     * until the next getAdres, which sees the key mismatch and reloads.
     */
    private Long adresIdentifier;

    /** Contactnummer */
    private Long contactnummerWerkIdentifier;
    private PContactnummer contactnummerWerk;
    private Long contactnummerMobielIdentifier;
    private PContactnummer contactnummerMobiel;

    /** Aanstellingen */
    private List<PAanstelling> aanstellingen;

    /** Organisaties */
    private List<POrganisatie> organisaties;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PMedewerkerDao myDao;

    /**
     * Identifier the cached adres was loaded for. While it is null, getAdres queries on every
     * call, even when adresIdentifier is null too.
     */
    private transient Long adres__resolvedKey;

    /**
     * Same role as adres__resolvedKey, for contactnummerWerk.
     */
    private transient Long contactnummerWerk__resolvedKey;

    /**
     * Same role as adres__resolvedKey, for contactnummerMobiel.
     */
    private transient Long contactnummerMobiel__resolvedKey;

    /**
     * Fills the scalar fields and the three foreign keys only. Related objects, lists and resolved
     * keys stay null, so the first call to each relation getter queries the session.
     */
    public PMedewerker(Long identifier,
            String gebruikersnaam,
            String pasfotoUrl,
            String aanhef,
            String voorletters,
            String voornaam,
            String roepnaam,
            String tussenvoegsel,
            String achternaam,
            String email,
            Long adresIdentifier,
            Long contactnummerWerkIdentifier,
            Long contactnummerMobielIdentifier) {
        this.identifier = identifier;
        this.gebruikersnaam = gebruikersnaam;
        this.pasfotoUrl = pasfotoUrl;
        this.aanhef = aanhef;
        this.voorletters = voorletters;
        this.voornaam = voornaam;
        this.roepnaam = roepnaam;
        this.tussenvoegsel = tussenvoegsel;
        this.achternaam = achternaam;
        this.email = email;
        this.adresIdentifier = adresIdentifier;
        this.contactnummerWerkIdentifier = contactnummerWerkIdentifier;
        this.contactnummerMobielIdentifier = contactnummerMobielIdentifier;
    }

    /**
     * Leaves every field null. The entity still needs __setDaoSession before any relation can
     * load.
     */
    public PMedewerker() {
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getGebruikersnaam() {
        return gebruikersnaam;
    }

    @Override
    public void setGebruikersnaam(String gebruikersnaam) {
        this.gebruikersnaam = gebruikersnaam;
    }

    @Override
    public String getPasfotoUrl() {
        return pasfotoUrl;
    }

    @Override
    public void setPasfotoUrl(String pasfotoUrl) {
        this.pasfotoUrl = pasfotoUrl;
    }

    @Override
    public String getAanhef() {
        return aanhef;
    }

    @Override
    public void setAanhef(String aanhef) {
        this.aanhef = aanhef;
    }

    @Override
    public String getVoorletters() {
        return voorletters;
    }

    @Override
    public void setVoorletters(String voorletters) {
        this.voorletters = voorletters;
    }

    @Override
    public String getVoornaam() {
        return voornaam;
    }

    @Override
    public void setVoornaam(String voornaam) {
        this.voornaam = voornaam;
    }

    @Override
    public String getRoepnaam() {
        return roepnaam;
    }

    @Override
    public void setRoepnaam(String roepnaam) {
        this.roepnaam = roepnaam;
    }

    @Override
    public String getTussenvoegsel() {
        return tussenvoegsel;
    }

    @Override
    public void setTussenvoegsel(String tussenvoegsel) {
        this.tussenvoegsel = tussenvoegsel;
    }

    @Override
    public String getAchternaam() {
        return achternaam;
    }

    @Override
    public void setAchternaam(String achternaam) {
        this.achternaam = achternaam;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public Long getAdresIdentifier() {
        return adresIdentifier;
    }

    @Override
    public void setAdresIdentifier(Long adresIdentifier) {
        this.adresIdentifier = adresIdentifier;
    }

    @Override
    public Long getContactnummerWerkIdentifier() {
        return contactnummerWerkIdentifier;
    }

    @Override
    public void setContactnummerWerkIdentifier(Long contactnummerWerkIdentifier) {
        this.contactnummerWerkIdentifier = contactnummerWerkIdentifier;
    }

    @Override
    public Long getContactnummerMobielIdentifier() {
        return contactnummerMobielIdentifier;
    }

    @Override
    public void setContactnummerMobielIdentifier(Long contactnummerMobielIdentifier) {
        this.contactnummerMobielIdentifier = contactnummerMobielIdentifier;
    }

    @Override
    public PAdres getAdres() {
        // Reads the field once, so the key that is compared, loaded and stored below is one value
        // even if another thread changes adresIdentifier meanwhile.
        Long adresIdentifier = this.adresIdentifier;
        // Reloads when nothing is resolved yet or the key has moved. For example, resolvedKey is 5
        // after a load; setAdresIdentifier(7) makes 5 differ from 7, so address 7 is loaded and 7
        // becomes the resolved key.
        if (adres__resolvedKey == null || !adres__resolvedKey.equals(adresIdentifier)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock. Only the paired assignment below is synchronized, so
            // adres and its resolved key change together.
            PAdres adresNew = daoSession.getPAdresDao().load(adresIdentifier);
            synchronized (this) {
                adres = adresNew;
                adres__resolvedKey = adresIdentifier;
            }
        }
        return adres;
    }

    @Override
    public void setAdres(PAdres adres) {
        synchronized (this) {
            this.adres = adres;
            // The foreign key follows the given object, and null clears both. An object whose
            // identifier is still null yields a null key and null resolved key, so the next
            // getAdres loads again instead of returning this object.
            adresIdentifier = adres == null ? null : adres.getIdentifier();
            adres__resolvedKey = adresIdentifier;
        }
    }

    /**
     * Same lazy pattern as getAdres for the work number: it reloads through the PContactnummer DAO
     * when contactnummerWerk__resolvedKey differs from contactnummerWerkIdentifier.
     */
    public PContactnummer getContactnummerWerk() {
        Long contactnummerWerkIdentifier = this.contactnummerWerkIdentifier;
        if (contactnummerWerk__resolvedKey == null
                || !contactnummerWerk__resolvedKey.equals(contactnummerWerkIdentifier)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PContactnummer contactnummerWerkNew = daoSession.getPContactnummerDao()
                    .load(contactnummerWerkIdentifier);
            synchronized (this) {
                contactnummerWerk = contactnummerWerkNew;
                contactnummerWerk__resolvedKey = contactnummerWerkIdentifier;
            }
        }
        return contactnummerWerk;
    }

    /**
     * Keeps object, foreign key and resolved key in step, so the next getContactnummerWerk returns
     * this object without a query unless its identifier is null.
     */
    public void setContactnummerWerk(PContactnummer contactnummerWerk) {
        synchronized (this) {
            this.contactnummerWerk = contactnummerWerk;
            contactnummerWerkIdentifier = contactnummerWerk == null ? null
                    : contactnummerWerk.getIdentifier();
            contactnummerWerk__resolvedKey = contactnummerWerkIdentifier;
        }
    }

    /**
     * Mirrors getContactnummerWerk for the mobile number, with its own key and cache fields.
     */
    public PContactnummer getContactnummerMobiel() {
        Long contactnummerMobielIdentifier = this.contactnummerMobielIdentifier;
        if (contactnummerMobiel__resolvedKey == null
                || !contactnummerMobiel__resolvedKey.equals(contactnummerMobielIdentifier)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PContactnummer contactnummerMobielNew = daoSession.getPContactnummerDao()
                    .load(contactnummerMobielIdentifier);
            synchronized (this) {
                contactnummerMobiel = contactnummerMobielNew;
                contactnummerMobiel__resolvedKey = contactnummerMobielIdentifier;
            }
        }
        return contactnummerMobiel;
    }

    public void setContactnummerMobiel(PContactnummer contactnummerMobiel) {
        synchronized (this) {
            this.contactnummerMobiel = contactnummerMobiel;
            contactnummerMobielIdentifier = contactnummerMobiel == null ? null
                    : contactnummerMobiel.getIdentifier();
            contactnummerMobiel__resolvedKey = contactnummerMobielIdentifier;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<PAanstelling> getAanstellingen() {
        // A null list means not loaded yet. An empty list returned by the query is cached and not
        // queried again until resetAanstellingen.
        if (aanstellingen == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query is keyed on this entity's identifier and runs outside the lock, so two
            // threads may both query.
            List<PAanstelling> aanstellingenNew = daoSession.getPAanstellingDao()
                    ._queryPMedewerker_Aanstellingen(identifier);
            synchronized (this) {
                // The second null check inside the lock keeps whichever list was stored first, so
                // racing callers all end up returning that same list.
                if (aanstellingen == null) {
                    aanstellingen = aanstellingenNew;
                }
            }
        }
        return aanstellingen;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetAanstellingen() {
        // Only drops the cached list; nothing is written to the database.
        aanstellingen = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<POrganisatie> getOrganisaties() {
        if (organisaties == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same once-only query as getAanstellingen, keyed on identifier and guarded by a
            // second null check under the lock.
            List<POrganisatie> organisatiesNew = daoSession.getPOrganisatieDao()
                    ._queryPMedewerker_Organisaties(identifier);
            synchronized (this) {
                if (organisaties == null) {
                    organisaties = organisatiesNew;
                }
            }
        }
        return organisaties;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetOrganisaties() {
        organisaties = null;
    }

    /**
     * Delegates to the PMedewerkerDao obtained in __setDaoSession. Without a session it throws
     * before any DAO call.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: daoSession and myDao both become null. After that,
        // relation getters that need a load, and delete, refresh and update, throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPMedewerkerDao() : null;
    }

    /**
     * Returns true as soon as one appointment has non-null rollen and a gerechtigd value of true;
     * the null check avoids unboxing a null Boolean. An empty list, or only appointments with null
     * rollen or a false or null gerechtigd, gives false. It triggers the lazy load of
     * aanstellingen, so it throws when detached and nothing is cached.
     */
    public boolean isGerechtigd() {
        for (PAanstelling aanstelling : getAanstellingen()) {
            if (aanstelling.getRollen() != null && aanstelling.getGerechtigd() != null
                    && aanstelling.getGerechtigd()) {
                return true;
            }
        }
        return false;
    }

}
