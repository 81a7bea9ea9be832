/*
 * Maps one emergency number of a pupil: name, description, phone number, sequence number and the
 * key of the pupil it belongs to. The pupil is resolved lazily through the attached DaoSession and
 * cached with the key it was loaded for. Unlike the group's organisation key, leerlingIdentifier
 * is a primitive long, so the link is mandatory: it can never be null and setLeerling refuses
 * null. delete, refresh and update need a session from __setDaoSession and otherwise throw
 * DaoException.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PNoodnummerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent emergency number of a pupil, ordered by volgnummer.
 */
public class PNoodnummer implements PEntiteit {

    private Long identifier;
    private String naam;
    private String omschrijving;
    private String telefoonnummer;
    /**
     * Plain int, so an entity built with the no-argument constructor has sequence number 0 until
     * it is set.
     */
    private int volgnummer;
    /**
     * Primitive, so it defaults to 0 with the no-argument constructor; getLeerling on such an
     * entity loads the pupil with key 0.
     */
    private long leerlingIdentifier;

    private PLeerling leerling;
    private transient Long leerling__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PNoodnummerDao myDao;

    public PNoodnummer() {
    }

    public PNoodnummer(Long identifier, String naam, String omschrijving, String telefoonnummer, int volgnummer, long leerlingIdentifier) {
        this.identifier = identifier;
        this.naam = naam;
        this.omschrijving = omschrijving;
        this.telefoonnummer = telefoonnummer;
        this.volgnummer = volgnummer;
        this.leerlingIdentifier = leerlingIdentifier;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public String getNaam() {
        return naam;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }

    public String getOmschrijving() {
        return omschrijving;
    }

    public void setOmschrijving(String omschrijving) {
        this.omschrijving = omschrijving;
    }

    public String getTelefoonnummer() {
        return telefoonnummer;
    }

    public void setTelefoonnummer(String telefoonnummer) {
        this.telefoonnummer = telefoonnummer;
    }

    public int getVolgnummer() {
        return volgnummer;
    }

    public void setVolgnummer(int volgnummer) {
        this.volgnummer = volgnummer;
    }

    public long getLeerlingIdentifier() {
        return leerlingIdentifier;
    }

    public void setLeerlingIdentifier(long leerlingIdentifier) {
        this.leerlingIdentifier = leerlingIdentifier;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PLeerling getLeerling() {
        // The primitive key is boxed for equals, so a resolved Long 12 matches key 12 and no load
        // happens.
        long __key = this.leerlingIdentifier;
        if (leerling__resolvedKey == null || !leerling__resolvedKey.equals(__key)) {
            // Thrown only when a load is needed; a pupil already cached for the current key is
            // returned even when detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PLeerling leerlingNew = daoSession.getPLeerlingDao().load(__key);
            synchronized (this) {
                leerling = leerlingNew;
                leerling__resolvedKey = __key;
            }
        }
        return leerling;
    }

    public void setLeerling(PLeerling leerling) {
        if (leerling == null) {
            // Null is rejected up front because the key is a primitive long and cannot be cleared.
            throw new DaoException("To-one property 'leerlingIdentifier' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.leerling = leerling;
            // The key and the resolved key are set together under the lock, so the next
            // getLeerling returns this object without a database load.
            leerlingIdentifier = leerling.getIdentifier();
            leerling__resolvedKey = leerlingIdentifier;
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
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and later delete, refresh or
        // update calls throw.
        myDao = daoSession != null ? daoSession.getPNoodnummerDao() : null;
    }
}
