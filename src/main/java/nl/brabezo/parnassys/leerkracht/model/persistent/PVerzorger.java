/*
 * Persists a caregiver account with the same name, email and photo fields as PMedewerker, plus one
 * address and two phone-number links, but with no to-many lists. Each to-one getter keeps the
 * related object together with the key it was loaded for, and reloads through the DaoSession's DAO
 * when the current foreign key differs. Each to-one setter updates object, foreign key and
 * resolved key together under the instance lock. __setDaoSession must be called before relation
 * loads or delete, refresh and update, which otherwise throw DaoException.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PVerzorgerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PAccount;

import org.greenrobot.greendao.DaoException;

public class PVerzorger implements PAccount {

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

    /** Contactnummer */
    private Long contactnummerWerkIdentifier;
    private PContactnummer contactnummerWerk;
    private Long contactnummerMobielIdentifier;
    private PContactnummer contactnummerMobiel;

    /** Adres */
    private PAdres adres;
    /**
     * Foreign key behind getAdres. setAdresIdentifier changes only this field, so the cached adres
     * is replaced on the next getAdres.
     */
    private Long adresIdentifier;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PVerzorgerDao myDao;

    /**
     * Key the cached adres belongs to. While it is null, getAdres queries on every call, even when
     * adresIdentifier is null too.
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
     * The argument order puts the two contact-number keys before adresIdentifier, the reverse of
     * PMedewerker's constructor, so positional callers must follow this order. Relation objects
     * and resolved keys stay null, so each first relation get queries.
     */
    public PVerzorger(Long identifier,
            String gebruikersnaam,
            String pasfotoUrl,
            String aanhef,
            String voorletters,
            String voornaam,
            String roepnaam,
            String tussenvoegsel,
            String achternaam,
            String email,
            Long contactnummerWerkIdentifier,
            Long contactnummerMobielIdentifier,
            Long adresIdentifier) {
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
        this.contactnummerWerkIdentifier = contactnummerWerkIdentifier;
        this.contactnummerMobielIdentifier = contactnummerMobielIdentifier;
        this.adresIdentifier = adresIdentifier;
    }

    /**
     * Leaves all fields null until setters or the DAO fill them.
     */
    public PVerzorger() {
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
    public PAdres getAdres() {
        // Local copy, so the key that is compared, loaded and recorded is one value even if the
        // field changes meanwhile.
        Long adresIdentifier = this.adresIdentifier;
        // For example, after loading address 3 the resolved key is 3. setAdresIdentifier(null)
        // makes 3 differ from null, so the getter loads with a null key and records null; after
        // that, every call loads again.
        if (adres__resolvedKey == null || !adres__resolvedKey.equals(adresIdentifier)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. Only the paired assignment is synchronized, so
            // adres and adres__resolvedKey are always replaced as a pair.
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
            // A null object clears the key. An object without an identifier also yields null keys,
            // so the next getAdres loads instead of returning it.
            adresIdentifier = adres == null ? null : adres.getIdentifier();
            adres__resolvedKey = adresIdentifier;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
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
        // A null session detaches the entity: myDao becomes null too, and delete, refresh, update
        // and any relation load then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPVerzorgerDao() : null;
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

    /**
     * Same check-and-load as getAdres against contactnummerWerk__resolvedKey, using the
     * PContactnummer DAO.
     */
    public PContactnummer getContactnummerWerk() {
        Long contactnummerWerkIdentifier = this.contactnummerWerkIdentifier;
        if (contactnummerWerk__resolvedKey == null
                || !contactnummerWerk__resolvedKey.equals(contactnummerWerkIdentifier)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded outside the lock like the address, so two racing threads may both query, and
            // the last to take the lock sets the cache.
            PContactnummer contactnummerWerkNew = daoSession.getPContactnummerDao()
                    .load(contactnummerWerkIdentifier);
            synchronized (this) {
                contactnummerWerk = contactnummerWerkNew;
                contactnummerWerk__resolvedKey = contactnummerWerkIdentifier;
            }
        }
        return contactnummerWerk;
    }

    public void setContactnummerWerk(PContactnummer contactnummerWerk) {
        synchronized (this) {
            this.contactnummerWerk = contactnummerWerk;
            // Keeps object, key and resolved key aligned, so the next getContactnummerWerk skips
            // the query when the identifier is non-null.
            contactnummerWerkIdentifier = contactnummerWerk == null ? null
                    : contactnummerWerk.getIdentifier();
            contactnummerWerk__resolvedKey = contactnummerWerkIdentifier;
        }
    }

    /**
     * Mirror of getContactnummerWerk for the mobile number, with its own cache fields.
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
            // Same null handling as setContactnummerWerk: a null object or null identifier leaves
            // both keys null.
            contactnummerMobielIdentifier = contactnummerMobiel == null ? null
                    : contactnummerMobiel.getIdentifier();
            contactnummerMobiel__resolvedKey = contactnummerMobielIdentifier;
        }
    }

}
