/*
 * Persists PZDArticleAttachment objects in the PZDARTICLE_ATTACHMENT table, keyed by the nullable
 * Long in _id. bindValues writes the three fields to parameters 1 to 3, and readEntity reads them
 * back from columns offset+0 to offset+2, in the order of Properties and createTable.
 * articleIdentifier is a primitive long in a NOT NULL column, so it is always bound and read
 * without a null check, while identifier and contentUrl may be null. The session from the
 * two-argument constructor is handed to each attached entity.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticleAttachment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PZDARTICLE_ATTACHMENT".
*/
public class PZDArticleAttachmentDao extends AbstractDao<PZDArticleAttachment, Long> {

    public static final String TABLENAME = "PZDARTICLE_ATTACHMENT";

    /**
     * Properties of entity PZDArticleAttachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        /**
         * Declared with long.class, unlike the Long identifier, which is why both bindValues
         * overloads and both readEntity methods handle it without null checks.
         */
        public final static Property ArticleIdentifier = new Property(1, long.class, "articleIdentifier", false, "ARTICLE_IDENTIFIER");
        public final static Property ContentUrl = new Property(2, String.class, "contentUrl", false, "CONTENT_URL");
    }

    /**
     * Null when the one-argument constructor is used, and then passed on as null to attached
     * entities.
     */
    private DaoSession daoSession;


    public PZDArticleAttachmentDao(DaoConfig config) {
        super(config);
    }
    
    public PZDArticleAttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it is the SQLite row id that updateKeyAfterInsert copies
        // back; ARTICLE_IDENTIFIER rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PZDARTICLE_ATTACHMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: identifier
                "\"ARTICLE_IDENTIFIER\" INTEGER NOT NULL ," + // 1: articleIdentifier
                "\"CONTENT_URL\" TEXT);"); // 2: contentUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PZDARTICLE_ATTACHMENT__id ON \"PZDARTICLE_ATTACHMENT\"" +
                " (\"_id\" ASC);");
        // Indexing ARTICLE_IDENTIFIER speeds lookups of the attachments of one article; the IF NOT
        // EXISTS prefix applies here as it does to the table and the _id index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PZDARTICLE_ATTACHMENT_ARTICLE_IDENTIFIER ON \"PZDARTICLE_ATTACHMENT\"" +
                " (\"ARTICLE_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PZDARTICLE_ATTACHMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PZDArticleAttachment entity) {
        // Clearing resets every parameter to NULL, so a null identifier or contentUrl is stored as
        // NULL rather than a value left from an earlier bind; a null identifier lets SQLite assign
        // the row id.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
        stmt.bindLong(2, entity.getArticleIdentifier());
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(3, contentUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PZDArticleAttachment entity) {
        // Same binding as the overload above, but for the platform SQLiteStatement; the two must
        // stay in step.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
        stmt.bindLong(2, entity.getArticleIdentifier());
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(3, contentUrl);
        }
    }

    @Override
    protected final void attachEntity(PZDArticleAttachment entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PZDArticleAttachment readEntity(Cursor cursor, int offset) {
        // offset points at this entity's first column; only columns offset+0 and offset+2 are
        // checked for NULL.
        PZDArticleAttachment entity = new PZDArticleAttachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.getLong(offset + 1), // articleIdentifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // contentUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PZDArticleAttachment entity, int offset) {
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleIdentifier(cursor.getLong(offset + 1));
        entity.setContentUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PZDArticleAttachment entity, long rowId) {
        // The inserted row id becomes the identifier, so the entity is keyed once the insert
        // returns.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PZDArticleAttachment entity) {
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PZDArticleAttachment entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getIdentifier() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
