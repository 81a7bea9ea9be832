/*
 * Maps PAbsentiereden entities to and from rows of the PABSENTIEREDEN SQLite table for greenDAO's
 * AbstractDao, which runs insert, update, load and key handling through the overrides here. Writes
 * flow from entity getters through bindValues into statement parameters 1 to 5. Reads flow from
 * cursor columns offset+0 to offset+4 through readEntity into the constructor or setters.
 * Properties, createTable, bindValues and both readEntity methods all use fixed positions rather
 * than names, so their column order must stay identical. When the DAO is built with a DaoSession,
 * each attached entity is handed that session.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiereden;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PABSENTIEREDEN".
 */
public class PAbsentieredenDao extends AbstractDao<PAbsentiereden, Long> {

    public static final String TABLENAME = "PABSENTIEREDEN";

    /**
     * Properties of entity PAbsentiereden.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match the column order in createTable and the cursor offsets in
         * readEntity. The true flag marks identifier as the primary key, stored in the "_id"
         * column.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Naam = new Property(1, String.class, "naam", false, "NAAM");
        public final static Property Actief = new Property(2, Boolean.class, "actief", false, "ACTIEF");
        public final static Property Geoorloofd = new Property(3, Boolean.class, "geoorloofd", false, "GEOORLOOFD");
        public final static Property OrganisatieIdentifier = new Property(4, Long.class, "organisatieIdentifier", false, "ORGANISATIE_IDENTIFIER");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes whatever is stored
     * here to each entity.
     */
    private DaoSession daoSession;

    public PAbsentieredenDao(DaoConfig config) {
        super(config);
    }
    
    public PAbsentieredenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so with ifNotExists true both
        // statements can run against an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so inserting with a null
        // identifier makes SQLite assign a new id; updateKeyAfterInsert copies it back.
        db.execSQL("CREATE TABLE " + constraint + "\"PABSENTIEREDEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"NAAM\" TEXT," + // 1: naam
                "\"ACTIEF\" INTEGER," + // 2: actief
                "\"GEOORLOOFD\" INTEGER," + // 3: geoorloofd
                "\"ORGANISATIE_IDENTIFIER\" INTEGER);"); // 4: organisatieIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PABSENTIEREDEN_ORGANISATIE_IDENTIFIER ON \"PABSENTIEREDEN\"" +
                " (\"ORGANISATIE_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PABSENTIEREDEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PAbsentiereden entity) {
        // Null fields are skipped rather than bound. Clearing first makes those parameters NULL;
        // without it, a reused statement would keep the previous entity's values.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String naam = entity.getNaam();
        if (naam != null) {
            stmt.bindString(2, naam);
        }
 
        Boolean actief = entity.getActief();
        if (actief != null) {
            // Booleans are stored as INTEGER 1 or 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(3, actief ? 1L: 0L);
        }
 
        Boolean geoorloofd = entity.getGeoorloofd();
        if (geoorloofd != null) {
            stmt.bindLong(4, geoorloofd ? 1L: 0L);
        }
 
        Long organisatieIdentifier = entity.getOrganisatieIdentifier();
        if (organisatieIdentifier != null) {
            stmt.bindLong(5, organisatieIdentifier);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PAbsentiereden entity) {
        // Same binding as the DatabaseStatement variant, for a raw Android statement; the two must
        // change together.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String naam = entity.getNaam();
        if (naam != null) {
            stmt.bindString(2, naam);
        }
 
        Boolean actief = entity.getActief();
        if (actief != null) {
            stmt.bindLong(3, actief ? 1L: 0L);
        }
 
        Boolean geoorloofd = entity.getGeoorloofd();
        if (geoorloofd != null) {
            stmt.bindLong(4, geoorloofd ? 1L: 0L);
        }
 
        Long organisatieIdentifier = entity.getOrganisatieIdentifier();
        if (organisatieIdentifier != null) {
            stmt.bindLong(5, organisatieIdentifier);
        }
    }

    @Override
    protected final void attachEntity(PAbsentiereden entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read. A NULL there yields null, which the base class treats as no
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PAbsentiereden readEntity(Cursor cursor, int offset) {
        // The offset lets these columns start partway through a wider row. For example, with
        // offset 3, naam comes from column 4 and organisatieIdentifier from column 7. Any NULL
        // column becomes a null field.
        PAbsentiereden entity = new PAbsentiereden( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // naam
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // actief
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // geoorloofd
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // organisatieIdentifier
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PAbsentiereden entity, int offset) {
        // Every field is overwritten in place, including with null, so no stale value from the
        // earlier state survives a reload.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNaam(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActief(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setGeoorloofd(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setOrganisatieIdentifier(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PAbsentiereden entity, long rowId) {
        // After an insert, the row id becomes the identifier, so hasKey returns true from then on.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PAbsentiereden entity) {
        // This accepts a null entity, while hasKey below dereferences it and needs a non-null
        // argument.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PAbsentiereden entity) {
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
