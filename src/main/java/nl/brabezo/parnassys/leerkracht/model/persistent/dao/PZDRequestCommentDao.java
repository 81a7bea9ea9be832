/*
 * Maps PZDRequestComment objects to rows of the PZDREQUEST_COMMENT SQLite table through the
 * greenDAO AbstractDao hooks that bind inserts and updates, read cursor rows and assign keys. Its
 * five fields keep one order everywhere: identifier, body, authorIdentifier, createdAt and
 * requestIdentifier. This order is shared by the Properties ordinals, the table definition, the
 * 1-based bind indexes and the cursor offsets. createdAt is stored as epoch milliseconds, and
 * nulls pass through as NULL in both directions. Separate indexes cover the author and request
 * identifiers.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequestComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PZDREQUEST_COMMENT".
 */
public class PZDRequestCommentDao extends AbstractDao<PZDRequestComment, Long> {

    public static final String TABLENAME = "PZDREQUEST_COMMENT";

    /**
     * Properties of entity PZDRequestComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Body = new Property(1, String.class, "body", false, "BODY");
        public final static Property AuthorIdentifier = new Property(2, Long.class, "authorIdentifier", false, "AUTHOR_IDENTIFIER");
        /**
         * createdAt sits at ordinal 3, ahead of requestIdentifier, so it binds to parameter 4 and
         * is read from offset + 3.
         */
        public final static Property CreatedAt = new Property(3, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property RequestIdentifier = new Property(4, Long.class, "requestIdentifier", false, "REQUEST_IDENTIFIER");
    }

    /**
     * Filled only by the two-argument constructor; otherwise attachEntity hands each entity null.
     */
    private DaoSession daoSession;

    public PZDRequestCommentDao(DaoConfig config) {
        super(config);
    }
    
    public PZDRequestCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Reused for both index statements, so with ifNotExists set, rerunning against an existing
        // database skips the table and both indexes instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, _id is SQLite's rowid alias, so an unbound identifier on
        // insert gets a generated value that updateKeyAfterInsert writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"PZDREQUEST_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"BODY\" TEXT," + // 1: body
                "\"AUTHOR_IDENTIFIER\" INTEGER," + // 2: authorIdentifier
                "\"CREATED_AT\" INTEGER," + // 3: createdAt
                "\"REQUEST_IDENTIFIER\" INTEGER);"); // 4: requestIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PZDREQUEST_COMMENT_AUTHOR_IDENTIFIER ON \"PZDREQUEST_COMMENT\"" +
                " (\"AUTHOR_IDENTIFIER\" ASC);");
        // Indexing the request identifier on its own lets lookups of a request's comments avoid a
        // full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PZDREQUEST_COMMENT_REQUEST_IDENTIFIER ON \"PZDREQUEST_COMMENT\"" +
                " (\"REQUEST_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The two indexes are dropped by SQLite together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PZDREQUEST_COMMENT\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds ordinal n-1; for example, requestIdentifier (ordinal 4) binds to 5. The
     * SQLiteStatement overload must keep this order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PZDRequestComment entity) {
        // Resets all parameters to NULL, so nothing from an earlier entity remains in the slot of
        // a field that is null now.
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
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // The Date becomes epoch milliseconds; for example, a Date 3000 ms after the epoch is
            // stored as 3000 and read back as new Date(3000).
            stmt.bindLong(4, createdAt.getTime());
        }
 
        Long requestIdentifier = entity.getRequestIdentifier();
        if (requestIdentifier != null) {
            stmt.bindLong(5, requestIdentifier);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PZDRequestComment entity) {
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
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(4, createdAt.getTime());
        }
 
        Long requestIdentifier = entity.getRequestIdentifier();
        if (requestIdentifier != null) {
            stmt.bindLong(5, requestIdentifier);
        }
    }

    @Override
    protected final void attachEntity(PZDRequestComment entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session, which is null when the one-argument constructor was
        // used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, which start at offset within the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PZDRequestComment readEntity(Cursor cursor, int offset) {
        // Reads five consecutive columns from offset; a NULL column yields null, and createdAt
        // wraps the stored milliseconds in a new Date.
        PZDRequestComment entity = new PZDRequestComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // body
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // authorIdentifier
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // createdAt
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // requestIdentifier
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PZDRequestComment entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null when its column
        // is NULL.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBody(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthorIdentifier(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreatedAt(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setRequestIdentifier(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PZDRequestComment entity, long rowId) {
        // Makes the rowid of the insert the identifier, so an entity inserted without an id can be
        // found by key afterwards.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PZDRequestComment entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PZDRequestComment entity) {
        // Calls the getter unchecked, so entity must be non-null; false means the entity has no id
        // yet.
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Marks the entity as mutable, which updateKeyAfterInsert and the refreshing readEntity
        // rely on, since both set fields on an existing instance.
        return true;
    }

}
