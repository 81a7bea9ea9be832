/*
 * Links one pupil to one carer with a kind label (soort), storing both sides as primitive long
 * keys and resolving each to its entity through the attached DaoSession on demand. Getters cache
 * the loaded entity against the key it came from and query again only when that key changes;
 * setters take an entity, copy its identifier into the key and refuse null. Lookups and delete,
 * refresh and update throw DaoException until __setDaoSession has attached a session.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingVerzorgerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PVerzorgerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

public class PLeerlingVerzorger implements PEntiteit {

    private Long identifier;

    private String soort;

    /**
     * Primitive long, so it cannot be null and the no-argument constructor leaves it at 0 until
     * set.
     */
    private long leerlingIdentifier;

    /**
     * Primitive long like leerlingIdentifier, 0 until set when the no-argument constructor is
     * used.
     */
    private long verzorgerIdentifier;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PLeerlingVerzorgerDao myDao;

    private PLeerling leerling;
    /**
     * Boxed so that null can mean nothing resolved yet, since the primitive key itself has no
     * empty value.
     */
    private transient Long leerling__resolvedKey;

    private PVerzorger verzorger;
    private transient Long verzorger__resolvedKey;

    public PLeerlingVerzorger(Long identifier, String soort, long leerlingIdentifier, long verzorgerIdentifier) {
        this.identifier = identifier;
        this.soort = soort;
        this.leerlingIdentifier = leerlingIdentifier;
        this.verzorgerIdentifier = verzorgerIdentifier;
    }

    public PLeerlingVerzorger() {
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public String getSoort() {
        return soort;
    }

    public void setSoort(String soort) {
        this.soort = soort;
    }


    public long getVerzorgerIdentifier() {
        return verzorgerIdentifier;
    }

    public void setVerzorgerIdentifier(long verzorgerIdentifier) {
        this.verzorgerIdentifier = verzorgerIdentifier;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PVerzorger getVerzorger() {
        // The long key is boxed for equals, which compares by value; because it is never null,
        // repeated calls with an unchanged key skip the query after the first load.
        long __key = this.verzorgerIdentifier;
        if (verzorger__resolvedKey == null || !verzorger__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PVerzorgerDao targetDao = daoSession.getPVerzorgerDao();
            // Loaded outside the lock; the lock only keeps verzorger and its resolved key written
            // together.
            PVerzorger verzorgerNew = targetDao.load(__key);
            synchronized (this) {
                verzorger = verzorgerNew;
                verzorger__resolvedKey = __key;
            }
        }
        return verzorger;
    }

    public void setVerzorger(PVerzorger verzorger) {
        // Refused because the key is a primitive long and has no null state to stand for a missing
        // carer.
        if (verzorger == null) {
            throw new DaoException("To-one property 'verzorgerIdentifier' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.verzorger = verzorger;
            // getIdentifier returns a Long that is unboxed here, so a carer whose identifier is
            // still null makes this line throw NullPointerException.
            verzorgerIdentifier = verzorger.getIdentifier();
            verzorger__resolvedKey = verzorgerIdentifier;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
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
        // Null detaches this link: lookups and active operations then throw DaoException.
        myDao = daoSession != null ? daoSession.getPLeerlingVerzorgerDao() : null;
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
        // Same keyed caching as getVerzorger, driven by leerlingIdentifier.
        long __key = this.leerlingIdentifier;
        if (leerling__resolvedKey == null || !leerling__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PLeerlingDao targetDao = daoSession.getPLeerlingDao();
            PLeerling leerlingNew = targetDao.load(__key);
            synchronized (this) {
                leerling = leerlingNew;
                leerling__resolvedKey = __key;
            }
        }
        return leerling;
    }

    public void setLeerling(PLeerling leerling) {
        if (leerling == null) {
            throw new DaoException("To-one property 'leerlingIdentifier' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.leerling = leerling;
            // Same unboxing as in setVerzorger: a pupil whose identifier is still null makes this
            // assignment throw NullPointerException.
            leerlingIdentifier = leerling.getIdentifier();
            leerling__resolvedKey = leerlingIdentifier;
        }
    }

}
