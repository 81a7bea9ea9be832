package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PAanstellingDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent appointment of a medewerker; rollen holds the role names, comma separated.
 */
public class PAanstelling implements PEntiteit {

    private Long identifier;
    private Long medewerkerIdentifier;
    /**
     * One string holding all role names. Split on commas before testing for a single role.
     */
    private String rollen;
    /**
     * Boxed, so null is possible. Unboxing it directly in a condition throws NullPointerException.
     */
    private Boolean gerechtigd;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PAanstellingDao myDao;

    public PAanstelling() {
    }

    public PAanstelling(Long identifier, Long medewerkerIdentifier, String rollen, Boolean gerechtigd) {
        this.identifier = identifier;
        this.medewerkerIdentifier = medewerkerIdentifier;
        this.rollen = rollen;
        this.gerechtigd = gerechtigd;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public Long getMedewerkerIdentifier() {
        return medewerkerIdentifier;
    }

    public void setMedewerkerIdentifier(Long medewerkerIdentifier) {
        this.medewerkerIdentifier = medewerkerIdentifier;
    }

    public String getRollen() {
        return rollen;
    }

    public void setRollen(String rollen) {
        this.rollen = rollen;
    }

    public Boolean getGerechtigd() {
        return gerechtigd;
    }

    public void setGerechtigd(Boolean gerechtigd) {
        this.gerechtigd = gerechtigd;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is only set through __setDaoSession. An entity made with new has none and throws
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
        // A null session detaches the entity. Afterwards delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getPAanstellingDao() : null;
    }
}
