/*
 * Stores PMedewerkerOrganisatie rows in PMEDEWERKER_ORGANISATIE through greenDAO's AbstractDao;
 * each row pairs an organisation id with a medewerker id under a text primary key. createTable and
 * dropTable manage the table and its two indexes, while bindValues and readEntity convert between
 * the three columns and the entity fields at positions 0–2. The key is a String supplied by the
 * entity itself, so an insert does not assign it.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerkerOrganisatie;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PMEDEWERKER_ORGANISATIE".
 */
public class PMedewerkerOrganisatieDao extends AbstractDao<PMedewerkerOrganisatie, String> {

    public static final String TABLENAME = "PMEDEWERKER_ORGANISATIE";

    /**
     * Properties of entity PMedewerkerOrganisatie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Identifier is a text key, and the two link properties are primitive long, so they always
         * have a value and match NOT NULL columns.
         */
        public final static Property Identifier = new Property(0, String.class, "identifier", true, "IDENTIFIER");
        public final static Property OrganisatieIdentifier = new Property(1, long.class, "organisatieIdentifier", false, "ORGANISATIE_IDENTIFIER");
        public final static Property MedewerkerIdentifier = new Property(2, long.class, "medewerkerIdentifier", false, "MEDEWERKER_IDENTIFIER");
    }

    /**
     * This field is set only by the two-argument constructor and is handed to each entity in
     * attachEntity.
     */
    private DaoSession daoSession;


    public PMedewerkerOrganisatieDao(DaoConfig config) {
        super(config);
    }
    
    public PMedewerkerOrganisatieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not SQLite's rowid alias, so the row id that an insert returns is
        // unrelated to this key.
        db.execSQL("CREATE TABLE " + constraint + "\"PMEDEWERKER_ORGANISATIE\" (" + //
                "\"IDENTIFIER\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: identifier
                "\"ORGANISATIE_IDENTIFIER\" INTEGER NOT NULL ," + // 1: organisatieIdentifier
                "\"MEDEWERKER_IDENTIFIER\" INTEGER NOT NULL );"); // 2: medewerkerIdentifier
        // Each link column gets its own index, for lookups by organisation or by medewerker.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PMEDEWERKER_ORGANISATIE_ORGANISATIE_IDENTIFIER ON \"PMEDEWERKER_ORGANISATIE\"" +
                " (\"ORGANISATIE_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PMEDEWERKER_ORGANISATIE_MEDEWERKER_IDENTIFIER ON \"PMEDEWERKER_ORGANISATIE\"" +
                " (\"MEDEWERKER_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PMEDEWERKER_ORGANISATIE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PMedewerkerOrganisatie entity) {
        // Clearing first means a null identifier leaves slot 1 as SQL NULL rather than a previous
        // value; the NOT NULL primary key then makes that insert fail with a constraint error.
        stmt.clearBindings();
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(1, identifier);
        }
        // The link values are primitives, so they are bound without a null check.
        stmt.bindLong(2, entity.getOrganisatieIdentifier());
        stmt.bindLong(3, entity.getMedewerkerIdentifier());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PMedewerkerOrganisatie entity) {
        stmt.clearBindings();
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(1, identifier);
        }
        stmt.bindLong(2, entity.getOrganisatieIdentifier());
        stmt.bindLong(3, entity.getMedewerkerIdentifier());
    }

    @Override
    protected final void attachEntity(PMedewerkerOrganisatie entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key from the given offset, returning null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PMedewerkerOrganisatie readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are read with getLong without a null check, because the schema declares
        // them NOT NULL.
        PMedewerkerOrganisatie entity = new PMedewerkerOrganisatie( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // identifier
            cursor.getLong(offset + 1), // organisatieIdentifier
            cursor.getLong(offset + 2) // medewerkerIdentifier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PMedewerkerOrganisatie entity, int offset) {
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrganisatieIdentifier(cursor.getLong(offset + 1));
        entity.setMedewerkerIdentifier(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PMedewerkerOrganisatie entity, long rowId) {
        // The rowId is ignored, and the key the entity already holds is returned, because the text
        // key is not the row id.
        return entity.getIdentifier();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PMedewerkerOrganisatie entity) {
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PMedewerkerOrganisatie entity) {
        // This needs a non-null entity; a null identifier means no key has been set.
        return entity.getIdentifier() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
