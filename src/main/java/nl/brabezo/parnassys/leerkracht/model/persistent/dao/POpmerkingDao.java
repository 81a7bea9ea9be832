/*
 * Maps POpmerking entities, each an identifier plus an INHOUD text, to the POPMERKING table for
 * greenDAO. createTable and dropTable manage the table, and bindValues writes an entity's two
 * fields to statement parameters 1 and 2. readEntity builds or refreshes an entity from the
 * matching cursor columns, and updateKeyAfterInsert stores the generated key back. attachEntity
 * hands each attached entity the session, which is null with the one-argument constructor.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.POpmerking;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POPMERKING".
*/
public class POpmerkingDao extends AbstractDao<POpmerking, Long> {

    public static final String TABLENAME = "POPMERKING";

    /**
     * Properties of entity POpmerking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the cursor positions relative to offset; the bind parameter indexes
         * are these plus one.
         */
        public final static org.greenrobot.greendao.Property Identifier = new org.greenrobot.greendao.Property(0, Long.class, "identifier", true, "_id");
        public final static org.greenrobot.greendao.Property Inhoud = new org.greenrobot.greendao.Property(1, String.class, "inhoud", false, "INHOUD");
    }

    /**
     * Only passed on to entities in attachEntity; it stays null with the one-argument constructor.
     */
    private DaoSession daoSession;


    public POpmerkingDao(DaoConfig config) {
        super(config);
    }
    
    public POpmerkingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so an insert with a null identifier gets a
        // generated key. INHOUD has no NOT NULL constraint and may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"POPMERKING\" (" +
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"INHOUD\" TEXT);"); // 1: inhoud
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POPMERKING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, POpmerking entity) {
        // Clearing the reused statement first means a null identifier or inhoud binds as SQL NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String inhoud = entity.getInhoud();
        if (inhoud != null) {
            stmt.bindString(2, inhoud);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, POpmerking entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String inhoud = entity.getInhoud();
        if (inhoud != null) {
            stmt.bindString(2, inhoud);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(POpmerking entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column of the slice starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public POpmerking readEntity(Cursor cursor, int offset) {
        // Both columns may be NULL, so each is checked before reading.
        POpmerking entity = new POpmerking(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // inhoud
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, POpmerking entity, int offset) {
        // Refreshes an existing instance in place from the same positions as the constructor form.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInhoud(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(POpmerking entity, long rowId) {
        // The rowid SQLite assigned becomes the identifier, so an entity inserted without a key
        // holds it afterwards.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(POpmerking entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(POpmerking entity) {
        // A null identifier marks an entity not yet inserted.
        return entity.getIdentifier() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
