package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.POrganisatieDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent organisation (school) with its BRIN number.
 */
public class POrganisatie implements PEntiteit {

    /**
     * PGroep.organisatieIdentifier refers to this value when it resolves its organisation.
     */
    private Long identifier;
    private String naam;
    private String brin;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient POrganisatieDao myDao;

    public POrganisatie() {
    }

    public POrganisatie(Long identifier, String naam, String brin) {
        this.identifier = identifier;
        this.naam = naam;
        this.brin = brin;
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

    public String getBrin() {
        return brin;
    }

    public void setBrin(String brin) {
        this.brin = brin;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws without touching the database unless a session was attached through
        // __setDaoSession().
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
        // Reloads naam and brin from the stored row, discarding unsaved changes on this instance.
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
        // Null detaches the entity, so delete(), refresh() and update() throw DaoException
        // afterwards.
        myDao = daoSession != null ? daoSession.getPOrganisatieDao() : null;
    }
}
