package nl.brabezo.parnassys.leerkracht.model.persistent.zendesk;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDVoteDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent vote of the signed-in user on a community item.
 */
public class PZDVote implements PEntiteit {

    private Long identifier;
    /**
     * Id of the voted item, as a plain Long; it is not resolved to any entity here.
     */
    private Long itemIdentifier;
    /**
     * Boxed, so a missing value is null and stays distinct from 0.
     */
    private Integer value;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PZDVoteDao myDao;

    public PZDVote() {
    }

    /**
     * Fills every column; the no-argument constructor leaves them all null.
     */
    public PZDVote(Long identifier, Long itemIdentifier, Integer value) {
        this.identifier = identifier;
        this.itemIdentifier = itemIdentifier;
        this.value = value;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public Long getItemIdentifier() {
        return itemIdentifier;
    }

    public void setItemIdentifier(Long itemIdentifier) {
        this.itemIdentifier = itemIdentifier;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Attaching happens only through __setDaoSession; until then these calls throw
        // DaoException.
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
        // A null session detaches: myDao becomes null, and delete, refresh and update throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPZDVoteDao() : null;
    }
}
