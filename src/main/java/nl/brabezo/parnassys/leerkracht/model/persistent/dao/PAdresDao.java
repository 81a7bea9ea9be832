/*
 * Translates PAdres entities to and from the ten-column PADRES table for greenDAO's AbstractDao.
 * Each entity field has a fixed slot: Properties ordinal n, cursor column offset+n in both
 * readEntity methods, and statement parameter n+1 in both bindValues methods. For example, fax is
 * ordinal 7, read at offset+7 and bound at parameter 8. Any field added or reordered must be
 * changed in all five places plus createTable. createTable and dropTable manage the schema. The
 * instance methods are called by the base class during inserts, updates and loads, and
 * attachEntity gives each managed entity the DAO's session.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.PAdres;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PADRES".
 */
public class PAdresDao extends AbstractDao<PAdres, Long> {

    public static final String TABLENAME = "PADRES";

    /**
     * Properties of entity PAdres.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; its column "_id" differs from the upper-case naming of
         * the others.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Straat = new Property(1, String.class, "straat", false, "STRAAT");
        /**
         * Stored in an INTEGER column but typed Integer, so readEntity uses getInt; values beyond
         * int range would not round-trip.
         */
        public final static Property Huisnummer = new Property(2, Integer.class, "huisnummer", false, "HUISNUMMER");
        public final static Property HuisnummerToevoeging = new Property(3, String.class, "huisnummerToevoeging", false, "HUISNUMMER_TOEVOEGING");
        public final static Property Postcode = new Property(4, String.class, "postcode", false, "POSTCODE");
        public final static Property Plaats = new Property(5, String.class, "plaats", false, "PLAATS");
        public final static Property Gemeente = new Property(6, String.class, "gemeente", false, "GEMEENTE");
        public final static Property Fax = new Property(7, String.class, "fax", false, "FAX");
        /**
         * Boolean kept as INTEGER 0/1 in the database, not as a separate type.
         */
        public final static Property GeheimAdres = new Property(8, Boolean.class, "geheimAdres", false, "GEHEIM_ADRES");
        /**
         * Holds the id of a related row rather than the row itself; createTable indexes this
         * column so it can be searched by that id.
         */
        public final static Property ContactnummerTelefoonIdentifier = new Property(9, Long.class, "contactnummerTelefoonIdentifier", false, "CONTACTNUMMER_TELEFOON_IDENTIFIER");
    }

    /**
     * Set only by the two-argument constructor, otherwise null; attachEntity forwards it
     * unchanged.
     */
    private DaoSession daoSession;

    public PAdresDao(DaoConfig config) {
        super(config);
    }
    
    public PAdresDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty string when ifNotExists is false, so a second call then fails on the existing
        // table; the same prefix guards the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert without an identifier
        // receives a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"PADRES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"STRAAT\" TEXT," + // 1: straat
                "\"HUISNUMMER\" INTEGER," + // 2: huisnummer
                "\"HUISNUMMER_TOEVOEGING\" TEXT," + // 3: huisnummerToevoeging
                "\"POSTCODE\" TEXT," + // 4: postcode
                "\"PLAATS\" TEXT," + // 5: plaats
                "\"GEMEENTE\" TEXT," + // 6: gemeente
                "\"FAX\" TEXT," + // 7: fax
                "\"GEHEIM_ADRES\" INTEGER," + // 8: geheimAdres
                "\"CONTACTNUMMER_TELEFOON_IDENTIFIER\" INTEGER);"); // 9: contactnummerTelefoonIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PADRES_CONTACTNUMMER_TELEFOON_IDENTIFIER ON \"PADRES\"" +
                " (\"CONTACTNUMMER_TELEFOON_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PADRES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PAdres entity) {
        // Parameters left unbound after clearBindings are NULL. This is how a null field reaches
        // the database, and it prevents values from a previous entity on a reused statement from
        // leaking into this row.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String straat = entity.getStraat();
        if (straat != null) {
            stmt.bindString(2, straat);
        }
 
        Integer huisnummer = entity.getHuisnummer();
        if (huisnummer != null) {
            // The Integer is widened to long for binding; SQLite stores it as an INTEGER either
            // way.
            stmt.bindLong(3, huisnummer);
        }
 
        String huisnummerToevoeging = entity.getHuisnummerToevoeging();
        if (huisnummerToevoeging != null) {
            stmt.bindString(4, huisnummerToevoeging);
        }
 
        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(5, postcode);
        }
 
        String plaats = entity.getPlaats();
        if (plaats != null) {
            stmt.bindString(6, plaats);
        }
 
        String gemeente = entity.getGemeente();
        if (gemeente != null) {
            stmt.bindString(7, gemeente);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(8, fax);
        }
 
        Boolean geheimAdres = entity.getGeheimAdres();
        if (geheimAdres != null) {
            // true becomes 1 and false becomes 0; readEntity maps any nonzero value back to true.
            stmt.bindLong(9, geheimAdres ? 1L: 0L);
        }
 
        Long contactnummerTelefoonIdentifier = entity.getContactnummerTelefoonIdentifier();
        if (contactnummerTelefoonIdentifier != null) {
            stmt.bindLong(10, contactnummerTelefoonIdentifier);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PAdres entity) {
        // Must bind exactly the same parameters as the DatabaseStatement variant above, in the
        // same order.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String straat = entity.getStraat();
        if (straat != null) {
            stmt.bindString(2, straat);
        }
 
        Integer huisnummer = entity.getHuisnummer();
        if (huisnummer != null) {
            stmt.bindLong(3, huisnummer);
        }
 
        String huisnummerToevoeging = entity.getHuisnummerToevoeging();
        if (huisnummerToevoeging != null) {
            stmt.bindString(4, huisnummerToevoeging);
        }
 
        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(5, postcode);
        }
 
        String plaats = entity.getPlaats();
        if (plaats != null) {
            stmt.bindString(6, plaats);
        }
 
        String gemeente = entity.getGemeente();
        if (gemeente != null) {
            stmt.bindString(7, gemeente);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(8, fax);
        }
 
        Boolean geheimAdres = entity.getGeheimAdres();
        if (geheimAdres != null) {
            stmt.bindLong(9, geheimAdres ? 1L: 0L);
        }
 
        Long contactnummerTelefoonIdentifier = entity.getContactnummerTelefoonIdentifier();
        if (contactnummerTelefoonIdentifier != null) {
            stmt.bindLong(10, contactnummerTelefoonIdentifier);
        }
    }

    @Override
    protected final void attachEntity(PAdres entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0; a NULL key comes back as null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PAdres readEntity(Cursor cursor, int offset) {
        // Each argument checks isNull first, because the primitive cursor getters cannot express
        // NULL. For example, a NULL HUISNUMMER at offset+2 gives a null huisnummer instead of a
        // number.
        PAdres entity = new PAdres( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // straat
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // huisnummer
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // huisnummerToevoeging
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // postcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // plaats
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gemeente
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fax
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // geheimAdres
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // contactnummerTelefoonIdentifier
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PAdres entity, int offset) {
        // Used to refresh an existing object: all ten fields are replaced from the cursor, and a
        // NULL column clears the matching field.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStraat(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHuisnummer(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHuisnummerToevoeging(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPostcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlaats(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGemeente(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFax(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGeheimAdres(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setContactnummerTelefoonIdentifier(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PAdres entity, long rowId) {
        // The rowid produced by the insert becomes the entity's identifier and is also returned to
        // the base class as the key.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PAdres entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PAdres entity) {
        // Requires a non-null entity; a null identifier means the entity has not yet been stored
        // with a key.
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
