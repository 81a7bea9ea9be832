/*
 * Maps PZDSection entities to the PZDSECTION table, with the columns id, title and position in one
 * fixed order. That order is shared by Properties, createTable, both bindValues overloads and both
 * readEntity overloads. greenDAO calls these methods to write fields into statements and to read
 * cursor rows back into entities. It also sets the generated key after an insert and attaches the
 * session so the entities can reach their DAO.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDSection;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PZDSECTION".
 */
public class PZDSectionDao extends AbstractDao<PZDSection, Long> {

    public static final String TABLENAME = "PZDSECTION";

    /**
     * Properties of entity PZDSection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag maps this property to _id, the key used by readKey, getKey and
         * updateKeyAfterInsert.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * Integer on the entity, INTEGER in SQL: bound with bindLong as a widened value and read
         * back with getInt.
         */
        public final static Property Position = new Property(2, Integer.class, "position", false, "POSITION");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;

    public PZDSectionDao(DaoConfig config) {
        super(config);
    }
    
    public PZDSectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix lets table creation be repeated on an existing database without
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PZDSECTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"TITLE\" TEXT," + // 1: title
                "\"POSITION\" INTEGER);"); // 2: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PZDSECTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PZDSection entity) {
        // Clears values left by an earlier entity on a reused statement; unbound null fields are
        // stored as SQL NULL.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            // Leaving a null identifier unbound lets SQLite assign the rowid on insert.
            stmt.bindLong(1, identifier);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(3, position);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PZDSection entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; bind indexes 1
        // to 3 must match the column order.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(3, position);
        }
    }

    @Override
    protected final void attachEntity(PZDSection entity) {
        super.attachEntity(entity);
        // Stores the session in the entity so its own active-entity calls can resolve this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id. The offset allows reading when this table's columns sit
        // inside a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PZDSection readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns from offset into a new entity, mapping each NULL to a
        // null field.
        PZDSection entity = new PZDSection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // position
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PZDSection entity, int offset) {
        // Overwrites the fields of an existing instance, as used on refresh, with the same NULL
        // handling.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PZDSection entity, long rowId) {
        // Puts the row id from the insert into the entity, so a section saved without an
        // identifier gets one. Example: rowId 7 gives identifier 7.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PZDSection entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PZDSection entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh for sections.
        return true;
    }

}
