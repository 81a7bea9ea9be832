/*
 * Holds one stored comment on a community post as a greenDAO entity, with plain fields as columns
 * and authorIdentifier pointing at a PZDUser. Once a DaoSession is attached through
 * __setDaoSession, getAuthor loads that user lazily and caches it against the key it was loaded
 * for. The delete, refresh and update methods forward to this entity's own DAO. Until a session is
 * attached, those three methods throw DaoException, and so does getAuthor whenever it needs a
 * load.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.zendesk;

import java.util.Date;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDPostCommentDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PZDComment;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent comment on a community post.
 */
public class PZDPostComment implements PZDComment {

    /**
     * Boxed like every other column here, so each value may be null.
     */
    private Long identifier;
    private String body;
    /**
     * Foreign key to the author; getAuthor compares it with author__resolvedKey to decide whether
     * the cached author is stale.
     */
    private Long authorIdentifier;
    private Long postIdentifier;
    private Boolean official;
    private Date createdAt;

    /**
     * Cached author, valid only while author__resolvedKey equals authorIdentifier.
     */
    private PZDUser author;
    /**
     * Key the cached author was loaded or set for; null means nothing has been resolved yet.
     */
    private transient Long author__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PZDPostCommentDao myDao;

    /**
     * Leaves every field null so the entity can be created empty and filled through setters.
     */
    public PZDPostComment() {
    }

    /**
     * Takes the columns in the order identifier, body, authorIdentifier, postIdentifier, official,
     * createdAt; the author stays unresolved until getAuthor runs.
     */
    public PZDPostComment(Long identifier, String body, Long authorIdentifier, Long postIdentifier, Boolean official, Date createdAt) {
        this.identifier = identifier;
        this.body = body;
        this.authorIdentifier = authorIdentifier;
        this.postIdentifier = postIdentifier;
        this.official = official;
        this.createdAt = createdAt;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    public Long getAuthorIdentifier() {
        return authorIdentifier;
    }

    public void setAuthorIdentifier(Long authorIdentifier) {
        this.authorIdentifier = authorIdentifier;
    }

    public Long getPostIdentifier() {
        return postIdentifier;
    }

    public void setPostIdentifier(Long postIdentifier) {
        this.postIdentifier = postIdentifier;
    }

    public Boolean getOfficial() {
        return official;
    }

    public void setOfficial(Boolean official) {
        this.official = official;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public PZDUser getAuthor() {
        // The key is read once into a local, so the check and the load below use the same value.
        Long __key = this.authorIdentifier;
        // Reloads when nothing is cached or the foreign key changed since: cached for 5 with
        // authorIdentifier now 7 loads user 7. A null key with a null resolved key enters this
        // branch on every call.
        if (author__resolvedKey == null || !author__resolvedKey.equals(__key)) {
            // Loading needs the session, but an author already cached for the current key is
            // returned without one.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The database read runs outside the lock; only the two assignments below are guarded.
            PZDUser authorNew = daoSession.getPZDUserDao().load(__key);
            // Author and key are stored together under the lock so another thread never sees a new
            // author paired with the old key.
            synchronized (this) {
                author = authorNew;
                author__resolvedKey = __key;
            }
        }
        return author;
    }

    @Override
    public void setAuthor(PZDUser author) {
        synchronized (this) {
            this.author = author;
            // Keeps the foreign key in step with the object; a null author clears it.
            authorIdentifier = author == null ? null : author.getIdentifier();
            // Marks this author as resolved for the new key, so getAuthor returns it without a
            // database load.
            author__resolvedKey = authorIdentifier;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao stays null until __setDaoSession receives a non-null session.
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
        // Passing null detaches the entity: myDao becomes null and the active operations throw
        // again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPZDPostCommentDao() : null;
    }
}
