package nl.brabezo.parnassys.leerkracht.model.persistent.zendesk;

import java.util.Date;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDRequestDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent service-desk request; status is the Zendesk status text.
 */
public class PZDRequest implements PEntiteit {

    private Long identifier;
    private String subject;
    /**
     * Free text from the server, stored as given; nothing here checks it against known values.
     */
    private String status;
    private Date updatedAt;
    /**
     * Plain id of the requester. Unlike the comment classes, no PZDUser is resolved from it here.
     */
    private Long requesterIdentifier;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PZDRequestDao myDao;

    public PZDRequest() {
    }

    /**
     * Fills every column; the no-argument constructor leaves all fields null.
     */
    public PZDRequest(Long identifier, String subject, String status, Date updatedAt, Long requesterIdentifier) {
        this.identifier = identifier;
        this.subject = subject;
        this.status = status;
        this.updatedAt = updatedAt;
        this.requesterIdentifier = requesterIdentifier;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getRequesterIdentifier() {
        return requesterIdentifier;
    }

    public void setRequesterIdentifier(Long requesterIdentifier) {
        this.requesterIdentifier = requesterIdentifier;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Attaching happens only through __setDaoSession. Until then, and after it is given null,
        // these calls throw.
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
        // A null session detaches the entity: myDao is cleared, so delete, refresh and update
        // throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPZDRequestDao() : null;
    }
}
