/*
 * Holds one community post and loads its author lazily as a PZDUser through the DAO session.
 * authorIdentifier is the stored link, while author and author__resolvedKey cache the loaded user
 * and the key it was loaded for. getAuthor reloads whenever those two keys differ, and setAuthor
 * updates all three fields together. delete, refresh, update and lazy loading all need
 * __setDaoSession to have run first; otherwise they throw DaoException.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.zendesk;

import java.util.Date;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDPostDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent community post; the author is a to-one link loaded lazily.
 */
public class PZDPost implements PEntiteit {

    private Long identifier;
    private String title;
    private String details;
    /**
     * The stored link to the author; getAuthor loads the user by this value.
     */
    private Long authorIdentifier;
    private Boolean closed;
    private Boolean pinned;
    private Integer commentCount;
    private RZDPostStatus status;
    private Date updatedAt;
    private Date createdAt;
    private Integer voteCount;

    /**
     * Cached author, valid only while author__resolvedKey equals authorIdentifier.
     */
    private PZDUser author;
    /**
     * Key the cached author was loaded for. It is transient, so it is not persisted and starts out
     * null.
     */
    private transient Long author__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PZDPostDao myDao;

    public PZDPost() {
    }

    public PZDPost(Long identifier, String title, String details, Long authorIdentifier, Boolean closed, Boolean pinned, Integer commentCount, RZDPostStatus status, Date updatedAt, Date createdAt, Integer voteCount) {
        this.identifier = identifier;
        this.title = title;
        this.details = details;
        this.authorIdentifier = authorIdentifier;
        this.closed = closed;
        this.pinned = pinned;
        this.commentCount = commentCount;
        this.status = status;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.voteCount = voteCount;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Long getAuthorIdentifier() {
        return authorIdentifier;
    }

    public void setAuthorIdentifier(Long authorIdentifier) {
        this.authorIdentifier = authorIdentifier;
    }

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public RZDPostStatus getStatus() {
        return status;
    }

    public void setStatus(RZDPostStatus status) {
        this.status = status;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(Integer voteCount) {
        this.voteCount = voteCount;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PZDUser getAuthor() {
        Long __key = this.authorIdentifier;
        // The cache is used only when the resolved key equals the current link. Example: after a
        // load for 5, setAuthorIdentifier(7) makes the next call load user 7.
        if (author__resolvedKey == null || !author__resolvedKey.equals(__key)) {
            // The session is needed only when a reload is due; a matching cached author is
            // returned even while detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, and only the paired assignment below is
            // synchronized, so author and its resolved key change together.
            PZDUser authorNew = daoSession.getPZDUserDao().load(__key);
            synchronized (this) {
                author = authorNew;
                author__resolvedKey = __key;
            }
        }
        return author;
    }

    public void setAuthor(PZDUser author) {
        synchronized (this) {
            this.author = author;
            // Takes the key from the given user. A null user, or a user not yet saved and so
            // without an identifier, sets the link to null.
            authorIdentifier = author == null ? null : author.getIdentifier();
            // Marking the key as resolved lets the next getAuthor return this user without a
            // database load.
            author__resolvedKey = authorIdentifier;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a post that was never attached fails here.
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
        // A null session also clears myDao, which detaches the post from later delete, refresh and
        // update calls.
        myDao = daoSession != null ? daoSession.getPZDPostDao() : null;
    }
}
