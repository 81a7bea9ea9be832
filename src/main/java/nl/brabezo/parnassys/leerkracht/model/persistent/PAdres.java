/*
 * Address entity managed by greenDAO, with a foreign key to a phone number. It reaches the
 * database only after the DAO layer attaches it through __setDaoSession. While detached, delete,
 * refresh, update and the phone lookup throw a DaoException. The phone link is kept twice: as the
 * identifier column and as a cached PContactnummer. A resolved-key field records which identifier
 * the cache belongs to.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PAdresDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent address; the phone number is a to-one link loaded lazily.
 */
public class PAdres implements PEntiteit {

    private Long identifier;
    private String straat;
    private Integer huisnummer;
    private String huisnummerToevoeging;
    private String postcode;
    private String plaats;
    private String gemeente;
    private String fax;
    private Boolean geheimAdres;
    /**
     * This foreign key is filled by the full constructor, and getContactnummerTelefoon loads the
     * phone by this value.
     */
    private Long contactnummerTelefoonIdentifier;

    /**
     * The cached phone is valid only while the resolved key equals the identifier column.
     */
    private PContactnummer contactnummerTelefoon;
    /**
     * This is the identifier the cache was loaded for. Null means nothing has been resolved yet,
     * so the first getter call always loads.
     */
    private transient Long contactnummerTelefoon__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PAdresDao myDao;

    public PAdres() {
    }

    public PAdres(Long identifier, String straat, Integer huisnummer, String huisnummerToevoeging, String postcode, String plaats, String gemeente, String fax, Boolean geheimAdres, Long contactnummerTelefoonIdentifier) {
        this.identifier = identifier;
        this.straat = straat;
        this.huisnummer = huisnummer;
        this.huisnummerToevoeging = huisnummerToevoeging;
        this.postcode = postcode;
        this.plaats = plaats;
        this.gemeente = gemeente;
        this.fax = fax;
        this.geheimAdres = geheimAdres;
        this.contactnummerTelefoonIdentifier = contactnummerTelefoonIdentifier;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public String getStraat() {
        return straat;
    }

    public void setStraat(String straat) {
        this.straat = straat;
    }

    public Integer getHuisnummer() {
        return huisnummer;
    }

    public void setHuisnummer(Integer huisnummer) {
        this.huisnummer = huisnummer;
    }

    public String getHuisnummerToevoeging() {
        return huisnummerToevoeging;
    }

    public void setHuisnummerToevoeging(String huisnummerToevoeging) {
        this.huisnummerToevoeging = huisnummerToevoeging;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPlaats() {
        return plaats;
    }

    public void setPlaats(String plaats) {
        this.plaats = plaats;
    }

    public String getGemeente() {
        return gemeente;
    }

    public void setGemeente(String gemeente) {
        this.gemeente = gemeente;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public Boolean getGeheimAdres() {
        return geheimAdres;
    }

    public void setGeheimAdres(Boolean geheimAdres) {
        this.geheimAdres = geheimAdres;
    }

    public Long getContactnummerTelefoonIdentifier() {
        return contactnummerTelefoonIdentifier;
    }

    public void setContactnummerTelefoonIdentifier(Long contactnummerTelefoonIdentifier) {
        this.contactnummerTelefoonIdentifier = contactnummerTelefoonIdentifier;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PContactnummer getContactnummerTelefoon() {
        Long __key = this.contactnummerTelefoonIdentifier;
        // The phone is reloaded when nothing was resolved yet or the identifier has changed since.
        // For example, after setContactnummerTelefoonIdentifier(7) on an entity cached for 5, the
        // next call loads again. A null identifier leaves the resolved key null, so with no phone
        // the lookup repeats on every call.
        if (contactnummerTelefoon__resolvedKey == null || !contactnummerTelefoon__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, and the lock only keeps the cached entity and its
            // key written as a pair.
            PContactnummer contactnummerTelefoonNew = daoSession.getPContactnummerDao().load(__key);
            synchronized (this) {
                contactnummerTelefoon = contactnummerTelefoonNew;
                contactnummerTelefoon__resolvedKey = __key;
            }
        }
        return contactnummerTelefoon;
    }

    public void setContactnummerTelefoon(PContactnummer contactnummerTelefoon) {
        synchronized (this) {
            this.contactnummerTelefoon = contactnummerTelefoon;
            // Setting the object also rewrites the foreign key and marks it resolved, so the next
            // get returns this object without a database read. Passing null clears both.
            contactnummerTelefoonIdentifier = contactnummerTelefoon == null ? null : contactnummerTelefoon.getIdentifier();
            contactnummerTelefoon__resolvedKey = contactnummerTelefoonIdentifier;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so these three calls need the entity to be
        // attached to a session first.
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
        this.daoSession = daoSession;
        // Both fields are set together. Passing null detaches the entity, and later delete,
        // refresh, update and relation loads then throw.
        myDao = daoSession != null ? daoSession.getPAdresDao() : null;
    }
}
