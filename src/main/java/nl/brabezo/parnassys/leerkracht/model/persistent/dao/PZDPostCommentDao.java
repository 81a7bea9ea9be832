/*
 * Maps PZDPostComment objects to rows of the PZDPOST_COMMENT SQLite table through the greenDAO
 * AbstractDao hooks for binding inserts and updates, reading cursor rows, and assigning keys. Six
 * fields keep one position throughout, from the Properties ordinal to the column order in
 * createTable, the 1-based bind index and the cursor offset. Two fields change type on the way to
 * storage: official is stored as an integer 1 or 0, and createdAt as epoch milliseconds. Both are
 * turned back into Boolean and Date when read. A null field becomes a NULL column and reads back
 * as null, and the table is indexed on both the author and the post identifier.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPostComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PZDPOST_COMMENT".
 */
public class PZDPostCommentDao extends AbstractDao<PZDPostComment, Long> {

    public static final String TABLENAME = "PZDPOST_COMMENT";

    /**
     * Properties of entity PZDPostComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Body = new Property(1, String.class, "body", false, "BODY");
        public final static Property AuthorIdentifier = new Property(2, Long.class, "authorIdentifier", false, "AUTHOR_IDENTIFIER");
        public final static Property PostIdentifier = new Property(3, Long.class, "postIdentifier", false, "POST_IDENTIFIER");
        public final static Property Official = new Property(4, Boolean.class, "official", false, "OFFICIAL");
        /**
         * Declared as Date, but the column is INTEGER; the conversion is done by bindValues and
         * readEntity, not by the Property.
         */
        public final static Property CreatedAt = new Property(5, Date.class, "createdAt", false, "CREATED_AT");
    }

    /**
     * Set only by the two-argument constructor; otherwise attachEntity passes null to each entity.
     */
    private DaoSession daoSession;

    public PZDPostCommentDao(DaoConfig config) {
        super(config);
    }
    
    public PZDPostCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to the table and to both indexes, so a run with ifNotExists set
        // against an existing database is skipped rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid alias, so leaving it unbound on insert gets
        // a fresh id that updateKeyAfterInsert writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"PZDPOST_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"BODY\" TEXT," + // 1: body
                "\"AUTHOR_IDENTIFIER\" INTEGER," + // 2: authorIdentifier
                "\"POST_IDENTIFIER\" INTEGER," + // 3: postIdentifier
                "\"OFFICIAL\" INTEGER," + // 4: official
                "\"CREATED_AT\" INTEGER);"); // 5: createdAt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PZDPOST_COMMENT_AUTHOR_IDENTIFIER ON \"PZDPOST_COMMENT\"" +
                " (\"AUTHOR_IDENTIFIER\" ASC);");
        // A separate index per foreign identifier lets lookups by post and lookups by author each
        // use their own index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PZDPOST_COMMENT_POST_IDENTIFIER ON \"PZDPOST_COMMENT\"" +
                " (\"POST_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops both of its indexes in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PZDPOST_COMMENT\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds ordinal n-1; for example, postIdentifier (ordinal 3) binds to 4. The
     * SQLiteStatement overload below must match this order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PZDPostComment entity) {
        // Without clearing, a reused statement would keep the previous entity's value in any
        // parameter this entity skips because its field is null.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(2, body);
        }
 
        Long authorIdentifier = entity.getAuthorIdentifier();
        if (authorIdentifier != null) {
            stmt.bindLong(3, authorIdentifier);
        }
 
        Long postIdentifier = entity.getPostIdentifier();
        if (postIdentifier != null) {
            stmt.bindLong(4, postIdentifier);
        }
 
        Boolean official = entity.getOfficial();
        if (official != null) {
            // true binds 1 and false binds 0, while null binds nothing and stays NULL, so all
            // three states survive a save and reload.
            stmt.bindLong(5, official ? 1L: 0L);
        }
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stores milliseconds since the Unix epoch; for example, a Date 1500 ms after the
            // epoch binds 1500.
            stmt.bindLong(6, createdAt.getTime());
        }
    }

    /**
     * Same six bindings for Android's SQLiteStatement; any change here must be mirrored in the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PZDPostComment entity) {
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(2, body);
        }
 
        Long authorIdentifier = entity.getAuthorIdentifier();
        if (authorIdentifier != null) {
            stmt.bindLong(3, authorIdentifier);
        }
 
        Long postIdentifier = entity.getPostIdentifier();
        if (postIdentifier != null) {
            stmt.bindLong(4, postIdentifier);
        }
 
        Boolean official = entity.getOfficial();
        if (official != null) {
            stmt.bindLong(5, official ? 1L: 0L);
        }
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(6, createdAt.getTime());
        }
    }

    @Override
    protected final void attachEntity(PZDPostComment entity) {
        super.attachEntity(entity);
        // Gives the entity the session held by this DAO, which is null if the one-argument
        // constructor built it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset marks where this entity's columns begin within the row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PZDPostComment readEntity(Cursor cursor, int offset) {
        // official is read as getShort != 0, so any nonzero stored value, such as 2, becomes true;
        // createdAt wraps the stored milliseconds in a new Date.
        PZDPostComment entity = new PZDPostComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // body
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // authorIdentifier
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // postIdentifier
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // official
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PZDPostComment entity, int offset) {
        // Refreshes an existing instance in place, applying the same null checks and conversions
        // as the constructor path and clearing fields whose columns are NULL.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBody(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthorIdentifier(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPostIdentifier(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOfficial(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PZDPostComment entity, long rowId) {
        // The rowid of the insert becomes the identifier, so an entity saved without an id has one
        // afterwards.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PZDPostComment entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PZDPostComment entity) {
        // Requires a non-null entity, because it calls the getter without a check.
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable, which the setter-based readEntity and updateKeyAfterInsert
        // rely on.
        return true;
    }

}
