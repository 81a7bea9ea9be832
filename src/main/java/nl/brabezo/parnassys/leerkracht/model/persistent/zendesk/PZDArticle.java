package nl.brabezo.parnassys.leerkracht.model.persistent.zendesk;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDArticleDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;

/**
 * Persistent help-center article of a section.
 */
public class PZDArticle implements PEntiteit {

    /**
     * This is null until the entity is given an id.
     */
    private Long identifier;
    private Long sectionIdentifier;
    private String title;
    private String body;
    private Integer position;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PZDArticleDao myDao;

    /**
     * Leaves every field null and the entity detached.
     */
    public PZDArticle() {
    }

    /**
     * Sets only persisted fields. The entity stays detached until __setDaoSession is given a
     * session.
     */
    public PZDArticle(Long identifier, Long sectionIdentifier, String title, String body, Integer position) {
        this.identifier = identifier;
        this.sectionIdentifier = sectionIdentifier;
        this.title = title;
        this.body = body;
        this.position = position;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public Long getSectionIdentifier() {
        return sectionIdentifier;
    }

    public void setSectionIdentifier(Long sectionIdentifier) {
        this.sectionIdentifier = sectionIdentifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // This is reached only after __setDaoSession with a non-null session. Otherwise delete,
        // refresh and update all throw here.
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
        // Passing null detaches the entity: myDao becomes null and the active operations throw.
        myDao = daoSession != null ? daoSession.getPZDArticleDao() : null;
    }
}
