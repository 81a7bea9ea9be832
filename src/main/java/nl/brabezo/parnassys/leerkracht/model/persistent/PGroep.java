/*
 * Maps one group row: its identifier, its name and an optional organisation key. The organisation
 * is loaded lazily through the DaoSession handed in by __setDaoSession. It is cached together with
 * the key it was loaded for, so getOrganisatie reloads only after organisatieIdentifier changes.
 * delete, refresh and update forward to the PGroepDao taken from that same session, so they throw
 * DaoException until a non-null session is attached.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PGroepDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent group (class) of an organisation.
 */
public class PGroep implements PEntiteit {

    private Long identifier;
    private String naam;
    /**
     * Nullable foreign key and the source of truth for getOrganisatie; changing it through the
     * setter makes the cached organisation stale without clearing it.
     */
    private Long organisatieIdentifier;

    private POrganisatie organisatie;
    /**
     * Key the cached organisatie was loaded for; when it differs from organisatieIdentifier the
     * next getOrganisatie reloads, and transient keeps it out of Java serialization.
     */
    private transient Long organisatie__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PGroepDao myDao;

    public PGroep() {
    }

    public PGroep(Long identifier, String naam, Long organisatieIdentifier) {
        this.identifier = identifier;
        this.naam = naam;
        this.organisatieIdentifier = organisatieIdentifier;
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

    public Long getOrganisatieIdentifier() {
        return organisatieIdentifier;
    }

    public void setOrganisatieIdentifier(Long organisatieIdentifier) {
        this.organisatieIdentifier = organisatieIdentifier;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public POrganisatie getOrganisatie() {
        Long __key = this.organisatieIdentifier;
        // Example: resolved for 5, then setOrganisatieIdentifier(7) makes the keys differ and the
        // next call loads 7. With a null key the resolved key is still null after loading, so
        // every call goes back to the DAO.
        if (organisatie__resolvedKey == null || !organisatie__resolvedKey.equals(__key)) {
            // Thrown only when a reload is needed; an organisation already resolved for the
            // current key is returned even without a session.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; the lock only makes the cache and its key change
            // together.
            POrganisatie organisatieNew = daoSession.getPOrganisatieDao().load(__key);
            synchronized (this) {
                organisatie = organisatieNew;
                organisatie__resolvedKey = __key;
            }
        }
        return organisatie;
    }

    public void setOrganisatie(POrganisatie organisatie) {
        synchronized (this) {
            this.organisatie = organisatie;
            // Passing null, or an organisation whose identifier is null, leaves the foreign key
            // null; setting the resolved key to match means the next getOrganisatie returns this
            // object without a load.
            organisatieIdentifier = organisatie == null ? null : organisatie.getIdentifier();
            organisatie__resolvedKey = organisatieIdentifier;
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
        // A null session detaches the entity: later relation loads and delete, refresh or update
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getPGroepDao() : null;
    }
}
