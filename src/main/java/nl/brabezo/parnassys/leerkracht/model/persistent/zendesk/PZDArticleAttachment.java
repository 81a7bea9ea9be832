package nl.brabezo.parnassys.leerkracht.model.persistent.zendesk;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDArticleAttachmentDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent inline attachment of a help-center article.
 */
public class PZDArticleAttachment implements PEntiteit {

    /**
     * This is null until an id is assigned.
     */
    private Long identifier;
    /**
     * As a primitive long this is never null; the no-argument constructor leaves it 0.
     */
    private long articleIdentifier;
    private String contentUrl;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PZDArticleAttachmentDao myDao;

    public PZDArticleAttachment() {
    }

    /**
     * Does not attach a session, so delete, refresh and update throw until __setDaoSession is
     * called.
     */
    public PZDArticleAttachment(Long identifier, long articleIdentifier, String contentUrl) {
        this.identifier = identifier;
        this.articleIdentifier = articleIdentifier;
        this.contentUrl = contentUrl;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public long getArticleIdentifier() {
        return articleIdentifier;
    }

    public void setArticleIdentifier(long articleIdentifier) {
        this.articleIdentifier = articleIdentifier;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is non-null only after __setDaoSession with a session.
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
        // Passing null detaches the entity, making every active operation throw DaoException.
        myDao = daoSession != null ? daoSession.getPZDArticleAttachmentDao() : null;
    }
}
