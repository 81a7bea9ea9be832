/*
 * Maps PZDRequest entities to the PZDREQUEST SQLite table for greenDAO. The Properties ordinals,
 * the CREATE TABLE column order, the 1-based bind indexes and the cursor offsets all follow one
 * column sequence: id, subject, status, update time, requester id. Adding or moving a column
 * therefore means changing all of them together. greenDAO binds entity fields into insert and
 * update statements, reads rows back through readKey and readEntity, and writes the generated row
 * id into the entity after an insert. It also attaches the session to each entity so the entity's
 * own active calls can reach this DAO.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PZDREQUEST".
 */
public class PZDRequestDao extends AbstractDao<PZDRequest, Long> {

    public static final String TABLENAME = "PZDREQUEST";

    /**
     * Properties of entity PZDRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true maps the identifier to the _id column,
         * which readKey, getKey and updateKeyAfterInsert all treat as the key.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        /**
         * Declared as Date but stored in an INTEGER column as epoch milliseconds; bindValues and
         * readEntity do the conversion both ways.
         */
        public final static Property UpdatedAt = new Property(3, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property RequesterIdentifier = new Property(4, Long.class, "requesterIdentifier", false, "REQUESTER_IDENTIFIER");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;

    public PZDRequestDao(DaoConfig config) {
        super(config);
    }
    
    public PZDRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, schema creation can run on a database that already holds the table
        // without raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PZDREQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"STATUS\" TEXT," + // 2: status
                "\"UPDATED_AT\" INTEGER," + // 3: updatedAt
                "\"REQUESTER_IDENTIFIER\" INTEGER);"); // 4: requesterIdentifier
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PZDREQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PZDRequest entity) {
        // The compiled statement may be reused for many entities, so old values are cleared first;
        // a null field is then left unbound and is written as SQL NULL.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            // A null identifier stays unbound, so on insert SQLite picks a new rowid for the
            // INTEGER PRIMARY KEY column.
            stmt.bindLong(1, identifier);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Example: a Date 1000 ms after the epoch is stored as 1000, and readEntity rebuilds
            // it with new Date(1000).
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        Long requesterIdentifier = entity.getRequesterIdentifier();
        if (requesterIdentifier != null) {
            stmt.bindLong(5, requesterIdentifier);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PZDRequest entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // both must keep the same indexes and column order.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        Long requesterIdentifier = entity.getRequesterIdentifier();
        if (requesterIdentifier != null) {
            stmt.bindLong(5, requesterIdentifier);
        }
    }

    @Override
    protected final void attachEntity(PZDRequest entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session, so its delete, refresh and update
        // methods can find their DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset lets the same code read this table's columns when
        // they start partway into a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PZDRequest readEntity(Cursor cursor, int offset) {
        // Builds a new entity from five consecutive columns starting at offset. Each NULL becomes
        // a null field, and UPDATED_AT milliseconds are wrapped back into a Date.
        PZDRequest entity = new PZDRequest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // updatedAt
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // requesterIdentifier
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PZDRequest entity, int offset) {
        // Refills an existing instance in place, as greenDAO does on refresh, with the same null
        // handling as the constructing overload.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setRequesterIdentifier(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PZDRequest entity, long rowId) {
        // Copies the SQLite row id into the entity, so a request inserted without an identifier
        // gets its key. Example: rowId 42 sets the identifier to 42 and returns 42.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PZDRequest entity) {
        // Accepts a null entity and returns null rather than failing.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PZDRequest entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities.
        return true;
    }

}
