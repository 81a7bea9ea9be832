/*
 * Persists PContactnummer entities in the PCONTACTNUMMER table. The type field passes through a
 * PContactnummerTypeConverter in both directions: it is written as TEXT and turned back into a
 * PContactnummerType on read. Entity getters feed bindValues at parameters 1 to 4, and cursor
 * columns offset+0 to offset+3 feed readEntity, in the same order as Properties and createTable.
 * The converter instance is held per DAO and shared by all binding and reading methods. No index
 * is created, since the table has no reference columns.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.converter.PContactnummerTypeConverter;
import nl.brabezo.parnassys.leerkracht.model.persistent.PContactnummer;
import nl.brabezo.parnassys.leerkracht.model.persistent.PContactnummerType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PCONTACTNUMMER".
 */
public class PContactnummerDao extends AbstractDao<PContactnummer, Long> {

    public static final String TABLENAME = "PCONTACTNUMMER";

    /**
     * Properties of entity PContactnummer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Nummer = new Property(1, String.class, "nummer", false, "NUMMER");
        /**
         * Declared as String because that is the stored column type. The entity itself holds a
         * PContactnummerType, converted by typeConverter.
         */
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Geheim = new Property(3, Boolean.class, "geheim", false, "GEHEIM");
    }

    /**
     * One converter per DAO instance, used both when writing TYPE and when reading it back, so the
     * two directions stay symmetric.
     */
    private final PContactnummerTypeConverter typeConverter = new PContactnummerTypeConverter();

    /**
     * Null unless the two-argument constructor ran; passed to each entity in attachEntity.
     */
    private DaoSession daoSession;

    public PContactnummerDao(DaoConfig config) {
        super(config);
    }
    
    public PContactnummerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Four columns with no index. "_id" is the rowid alias, so SQLite assigns the id when none
        // is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"PCONTACTNUMMER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"NUMMER\" TEXT," + // 1: nummer
                "\"TYPE\" TEXT," + // 2: type
                "\"GEHEIM\" INTEGER);"); // 3: geheim
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PCONTACTNUMMER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PContactnummer entity) {
        // Clearing first means a null nummer, type or geheim ends up as NULL, not as a value left
        // from an earlier bind.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String nummer = entity.getNummer();
        if (nummer != null) {
            stmt.bindString(2, nummer);
        }
 
        PContactnummerType type = entity.getType();
        if (type != null) {
            // The converter only runs for a non-null type. A null type is left unbound and stored
            // as NULL.
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
 
        Boolean geheim = entity.getGeheim();
        if (geheim != null) {
            // geheim is saved as 1 or 0 in an INTEGER column.
            stmt.bindLong(4, geheim ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PContactnummer entity) {
        // Same parameter positions and conversions as the DatabaseStatement version; keep them
        // aligned.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String nummer = entity.getNummer();
        if (nummer != null) {
            stmt.bindString(2, nummer);
        }
 
        PContactnummerType type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
 
        Boolean geheim = entity.getGeheim();
        if (geheim != null) {
            stmt.bindLong(4, geheim ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(PContactnummer entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PContactnummer readEntity(Cursor cursor, int offset) {
        // TYPE is checked for NULL before conversion, so the converter only ever receives a
        // non-null string. A NULL column gives a null type.
        PContactnummer entity = new PContactnummer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nummer
            cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)), // type
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // geheim
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PContactnummer entity, int offset) {
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNummer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Replaces all four fields of an existing entity, running TYPE through the same converter
        // as the constructor path.
        entity.setType(cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setGeheim(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PContactnummer entity, long rowId) {
        // Writes the insert's rowid back into identifier so later updates and hasKey see the key.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PContactnummer entity) {
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PContactnummer entity) {
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
