package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PMedewerkerOrganisatieDao;

import org.greenrobot.greendao.DaoException;

/**
 * Link row between a medewerker and an organisatie, keyed by "organisatie-medewerker".
 */
public class PMedewerkerOrganisatie {

    /**
     * String key combining both ids, e.g. organisatie 12 and medewerker 34 give "12-34". The two
     * id setters do not rebuild it.
     */
    private String identifier;
    /**
     * Primitive, so it is never null. It is 0 until set through the full constructor or a setter.
     */
    private long organisatieIdentifier;
    private long medewerkerIdentifier;

    /**
     * Used for active entity operations.
     */
    private transient PMedewerkerOrganisatieDao myDao;

    public PMedewerkerOrganisatie() {
    }

    public PMedewerkerOrganisatie(String identifier, long organisatieIdentifier, long medewerkerIdentifier) {
        this.identifier = identifier;
        this.organisatieIdentifier = organisatieIdentifier;
        this.medewerkerIdentifier = medewerkerIdentifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public long getOrganisatieIdentifier() {
        return organisatieIdentifier;
    }

    public void setOrganisatieIdentifier(long organisatieIdentifier) {
        this.organisatieIdentifier = organisatieIdentifier;
    }

    public long getMedewerkerIdentifier() {
        return medewerkerIdentifier;
    }

    public void setMedewerkerIdentifier(long medewerkerIdentifier) {
        this.medewerkerIdentifier = medewerkerIdentifier;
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
        // This entity has no relations to resolve, so only myDao is kept. A null session detaches
        // it, and delete(), refresh() and update() then throw DaoException.
        myDao = daoSession != null ? daoSession.getPMedewerkerOrganisatieDao() : null;
    }
}
