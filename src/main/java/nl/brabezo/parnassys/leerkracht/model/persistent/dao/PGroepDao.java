/*
 * Stores PGroep entities, with an identifier, a name and an organisation reference, in the PGROEP
 * table. The base AbstractDao calls bindValues to fill insert and update statements at parameters
 * 1 to 3. It calls readKey and readEntity to rebuild entities from cursor columns offset+0 to
 * offset+2, matching the order in Properties and createTable. createTable also indexes
 * ORGANISATIE_IDENTIFIER.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.PGroep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PGROEP".
 */
public class PGroepDao extends AbstractDao<PGroep, Long> {

    public static final String TABLENAME = "PGROEP";

    /**
     * Properties of entity PGroep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Naam = new Property(1, String.class, "naam", false, "NAAM");
        /**
         * A plain Long id of another row, nullable, with no foreign-key constraint in createTable.
         */
        public final static Property OrganisatieIdentifier = new Property(2, Long.class, "organisatieIdentifier", false, "ORGANISATIE_IDENTIFIER");
    }

    /**
     * Remains null with the one-argument constructor; attachEntity hands it to each entity
     * regardless.
     */
    private DaoSession daoSession;

    public PGroepDao(DaoConfig config) {
        super(config);
    }
    
    public PGroepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applied to both the table and the index, so a repeated call with true succeeds on an
        // existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is INTEGER PRIMARY KEY, it aliases the rowid, and an unbound identifier on
        // insert receives a new id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PGROEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"NAAM\" TEXT," + // 1: naam
                "\"ORGANISATIE_IDENTIFIER\" INTEGER);"); // 2: organisatieIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PGROEP_ORGANISATIE_IDENTIFIER ON \"PGROEP\"" +
                " (\"ORGANISATIE_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PGROEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PGroep entity) {
        // After clearing, any skipped null field is bound as NULL rather than keeping a value from
        // a previous use of the statement.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String naam = entity.getNaam();
        if (naam != null) {
            stmt.bindString(2, naam);
        }
 
        Long organisatieIdentifier = entity.getOrganisatieIdentifier();
        if (organisatieIdentifier != null) {
            stmt.bindLong(3, organisatieIdentifier);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PGroep entity) {
        // Mirrors the DatabaseStatement version parameter for parameter.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String naam = entity.getNaam();
        if (naam != null) {
            stmt.bindString(2, naam);
        }
 
        Long organisatieIdentifier = entity.getOrganisatieIdentifier();
        if (organisatieIdentifier != null) {
            stmt.bindLong(3, organisatieIdentifier);
        }
    }

    @Override
    protected final void attachEntity(PGroep entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PGroep readEntity(Cursor cursor, int offset) {
        // With offset 2, for instance, identifier is read from column 2, naam from column 3 and
        // organisatieIdentifier from column 4. NULL columns become null fields.
        PGroep entity = new PGroep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // naam
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // organisatieIdentifier
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PGroep entity, int offset) {
        // Refreshes an existing entity in place; NULL columns set the matching field to null.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNaam(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrganisatieIdentifier(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PGroep entity, long rowId) {
        // The new rowid becomes the identifier, so the entity is keyed after its first insert.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PGroep entity) {
        // Returns null for a null entity; hasKey has no such guard.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PGroep entity) {
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
