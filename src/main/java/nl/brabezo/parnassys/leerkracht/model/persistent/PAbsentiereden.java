package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PAbsentieredenDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent absence reason of an organisation.
 */
public class PAbsentiereden implements PEntiteit {

    private Long identifier;
    private String naam;
    /**
     * Boxed flags may be null. Compare with Boolean.TRUE rather than unboxing.
     */
    private Boolean actief;
    private Boolean geoorloofd;
    /**
     * A plain id with no to-one relation, so nothing is loaded lazily for it.
     */
    private Long organisatieIdentifier;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PAbsentieredenDao myDao;

    public PAbsentiereden() {
    }

    public PAbsentiereden(Long identifier, String naam, Boolean actief, Boolean geoorloofd, Long organisatieIdentifier) {
        this.identifier = identifier;
        this.naam = naam;
        this.actief = actief;
        this.geoorloofd = geoorloofd;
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

    public Boolean getActief() {
        return actief;
    }

    public void setActief(Boolean actief) {
        this.actief = actief;
    }

    public Boolean getGeoorloofd() {
        return geoorloofd;
    }

    public void setGeoorloofd(Boolean geoorloofd) {
        this.geoorloofd = geoorloofd;
    }

    public Long getOrganisatieIdentifier() {
        return organisatieIdentifier;
    }

    public void setOrganisatieIdentifier(Long organisatieIdentifier) {
        this.organisatieIdentifier = organisatieIdentifier;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws instead of silently skipping, so a detached entity is never assumed deleted.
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
        // Writes every column from this object, so fields changed since loading are all stored.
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
        // A null session clears myDao. The next DAO call on this entity throws.
        myDao = daoSession != null ? daoSession.getPAbsentieredenDao() : null;
    }
}
