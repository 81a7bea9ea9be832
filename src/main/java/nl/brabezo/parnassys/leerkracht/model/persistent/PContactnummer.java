package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PContactnummerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent phone number; the type is stored through PContactnummerTypeConverter.
 */
public class PContactnummer implements PEntiteit {

    private Long identifier;
    private String nummer;
    /**
     * Stored through PContactnummerTypeConverter, so a new type constant must also be handled
     * there.
     */
    private PContactnummerType type;
    /**
     * Boxed, so null is possible. Treat only Boolean.TRUE as a secret number.
     */
    private Boolean geheim;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PContactnummerDao myDao;

    public PContactnummer() {
    }

    public PContactnummer(Long identifier, String nummer, PContactnummerType type, Boolean geheim) {
        this.identifier = identifier;
        this.nummer = nummer;
        this.type = type;
        this.geheim = geheim;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public String getNummer() {
        return nummer;
    }

    public void setNummer(String nummer) {
        this.nummer = nummer;
    }

    public PContactnummerType getType() {
        return type;
    }

    public void setType(PContactnummerType type) {
        this.type = type;
    }

    public Boolean getGeheim() {
        return geheim;
    }

    public void setGeheim(Boolean geheim) {
        this.geheim = geheim;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Only an entity attached through __setDaoSession can be deleted. A new object throws
        // here.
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
        // Overwrites all fields with the stored row and discards unsaved changes.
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
        // A null session detaches the entity, so later delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getPContactnummerDao() : null;
    }
}
