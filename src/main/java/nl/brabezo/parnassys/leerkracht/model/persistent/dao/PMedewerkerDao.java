/*
 * Stores PMedewerker objects in the PMEDEWERKER table and reads them back, on top of greenDAO's
 * AbstractDao. The static createTable and dropTable methods manage the table and its three
 * indexes. bindValues copies entity fields into statement slots 1–13, and readKey and readEntity
 * turn cursor columns back into objects. The nullable Long key lives in "_id", and after an insert
 * the row id is written back as the identifier. The deep-load methods build one SELECT that LEFT
 * JOINs the address table and the contact-number table twice, then read each related object from
 * its own column block of the same row; this needs the DaoSession given to the second constructor.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "PMEDEWERKER".
 */
public class PMedewerkerDao extends AbstractDao<PMedewerker, Long> {

    public static final String TABLENAME = "PMEDEWERKER";

    /**
     * Properties of entity PMedewerker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position, used in createTable and as the
         * cursor offset in readEntity; the bind slot in bindValues is that position plus one, so
         * all four places must change together. Only Identifier is flagged as the primary key, and
         * it maps to column "_id".
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Gebruikersnaam = new Property(1, String.class, "gebruikersnaam", false, "GEBRUIKERSNAAM");
        public final static Property PasfotoUrl = new Property(2, String.class, "pasfotoUrl", false, "PASFOTO_URL");
        public final static Property Aanhef = new Property(3, String.class, "aanhef", false, "AANHEF");
        public final static Property Voorletters = new Property(4, String.class, "voorletters", false, "VOORLETTERS");
        public final static Property Voornaam = new Property(5, String.class, "voornaam", false, "VOORNAAM");
        public final static Property Roepnaam = new Property(6, String.class, "roepnaam", false, "ROEPNAAM");
        public final static Property Tussenvoegsel = new Property(7, String.class, "tussenvoegsel", false, "TUSSENVOEGSEL");
        public final static Property Achternaam = new Property(8, String.class, "achternaam", false, "ACHTERNAAM");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        /**
         * These three nullable ids are the columns that getSelectDeep joins on, and createTable
         * gives each one its own index.
         */
        public final static Property AdresIdentifier = new Property(10, Long.class, "adresIdentifier", false, "ADRES_IDENTIFIER");
        public final static Property ContactnummerWerkIdentifier = new Property(11, Long.class, "contactnummerWerkIdentifier", false, "CONTACTNUMMER_WERK_IDENTIFIER");
        public final static Property ContactnummerMobielIdentifier = new Property(12, Long.class, "contactnummerMobielIdentifier", false, "CONTACTNUMMER_MOBIEL_IDENTIFIER");
    }

    /**
     * This field is set only by the two-argument constructor. attachEntity hands it to entities,
     * and getSelectDeep and loadCurrentDeep call its DAO getters, so deep loading needs an
     * instance built with a session.
     */
    private DaoSession daoSession;

    /**
     * Holds the deep SELECT text, which getSelectDeep builds on first use and returns unchanged
     * afterwards.
     */
    private String selectDeep;

    public PMedewerkerDao(DaoConfig config) {
        super(config);
    }
    
    public PMedewerkerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the table and all three index statements, so with ifNotExists
        // true, repeated calls on an existing schema do nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An "_id" declared INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting a row with a
        // NULL id makes SQLite assign one, which updateKeyAfterInsert then stores in the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"PMEDEWERKER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"GEBRUIKERSNAAM\" TEXT," + // 1: gebruikersnaam
                "\"PASFOTO_URL\" TEXT," + // 2: pasfotoUrl
                "\"AANHEF\" TEXT," + // 3: aanhef
                "\"VOORLETTERS\" TEXT," + // 4: voorletters
                "\"VOORNAAM\" TEXT," + // 5: voornaam
                "\"ROEPNAAM\" TEXT," + // 6: roepnaam
                "\"TUSSENVOEGSEL\" TEXT," + // 7: tussenvoegsel
                "\"ACHTERNAAM\" TEXT," + // 8: achternaam
                "\"EMAIL\" TEXT," + // 9: email
                "\"ADRES_IDENTIFIER\" INTEGER," + // 10: adresIdentifier
                "\"CONTACTNUMMER_WERK_IDENTIFIER\" INTEGER," + // 11: contactnummerWerkIdentifier
                "\"CONTACTNUMMER_MOBIEL_IDENTIFIER\" INTEGER);"); // 12: contactnummerMobielIdentifier
        // There is one ascending index per foreign-key column, each named after the table and
        // column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PMEDEWERKER_ADRES_IDENTIFIER ON \"PMEDEWERKER\"" +
                " (\"ADRES_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PMEDEWERKER_CONTACTNUMMER_WERK_IDENTIFIER ON \"PMEDEWERKER\"" +
                " (\"CONTACTNUMMER_WERK_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PMEDEWERKER_CONTACTNUMMER_MOBIEL_IDENTIFIER ON \"PMEDEWERKER\"" +
                " (\"CONTACTNUMMER_MOBIEL_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops the indexes that createTable made on it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PMEDEWERKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PMedewerker entity) {
        // Clearing first matters because null fields are skipped rather than bound: a reused
        // statement would otherwise keep the previous entity's value in that slot, while a cleared
        // slot is bound as SQL NULL.
        stmt.clearBindings();
 
        // For a new entity with a null identifier, slot 1 stays NULL and SQLite generates the id
        // on insert.
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String gebruikersnaam = entity.getGebruikersnaam();
        if (gebruikersnaam != null) {
            stmt.bindString(2, gebruikersnaam);
        }
 
        String pasfotoUrl = entity.getPasfotoUrl();
        if (pasfotoUrl != null) {
            stmt.bindString(3, pasfotoUrl);
        }
 
        String aanhef = entity.getAanhef();
        if (aanhef != null) {
            stmt.bindString(4, aanhef);
        }
 
        String voorletters = entity.getVoorletters();
        if (voorletters != null) {
            stmt.bindString(5, voorletters);
        }
 
        String voornaam = entity.getVoornaam();
        if (voornaam != null) {
            stmt.bindString(6, voornaam);
        }
 
        String roepnaam = entity.getRoepnaam();
        if (roepnaam != null) {
            stmt.bindString(7, roepnaam);
        }
 
        String tussenvoegsel = entity.getTussenvoegsel();
        if (tussenvoegsel != null) {
            stmt.bindString(8, tussenvoegsel);
        }
 
        String achternaam = entity.getAchternaam();
        if (achternaam != null) {
            stmt.bindString(9, achternaam);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        // A null foreign key is stored as NULL, and the LEFT JOINs in getSelectDeep then give
        // all-NULL columns for that relation.
        Long adresIdentifier = entity.getAdresIdentifier();
        if (adresIdentifier != null) {
            stmt.bindLong(11, adresIdentifier);
        }
 
        Long contactnummerWerkIdentifier = entity.getContactnummerWerkIdentifier();
        if (contactnummerWerkIdentifier != null) {
            stmt.bindLong(12, contactnummerWerkIdentifier);
        }
 
        Long contactnummerMobielIdentifier = entity.getContactnummerMobielIdentifier();
        if (contactnummerMobielIdentifier != null) {
            stmt.bindLong(13, contactnummerMobielIdentifier);
        }
    }

    /**
     * This overload does the same job for Android's SQLiteStatement; the slot numbers must stay
     * identical to the DatabaseStatement version and to the Property order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PMedewerker entity) {
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String gebruikersnaam = entity.getGebruikersnaam();
        if (gebruikersnaam != null) {
            stmt.bindString(2, gebruikersnaam);
        }
 
        String pasfotoUrl = entity.getPasfotoUrl();
        if (pasfotoUrl != null) {
            stmt.bindString(3, pasfotoUrl);
        }
 
        String aanhef = entity.getAanhef();
        if (aanhef != null) {
            stmt.bindString(4, aanhef);
        }
 
        String voorletters = entity.getVoorletters();
        if (voorletters != null) {
            stmt.bindString(5, voorletters);
        }
 
        String voornaam = entity.getVoornaam();
        if (voornaam != null) {
            stmt.bindString(6, voornaam);
        }
 
        String roepnaam = entity.getRoepnaam();
        if (roepnaam != null) {
            stmt.bindString(7, roepnaam);
        }
 
        String tussenvoegsel = entity.getTussenvoegsel();
        if (tussenvoegsel != null) {
            stmt.bindString(8, tussenvoegsel);
        }
 
        String achternaam = entity.getAchternaam();
        if (achternaam != null) {
            stmt.bindString(9, achternaam);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        Long adresIdentifier = entity.getAdresIdentifier();
        if (adresIdentifier != null) {
            stmt.bindLong(11, adresIdentifier);
        }
 
        Long contactnummerWerkIdentifier = entity.getContactnummerWerkIdentifier();
        if (contactnummerWerkIdentifier != null) {
            stmt.bindLong(12, contactnummerWerkIdentifier);
        }
 
        Long contactnummerMobielIdentifier = entity.getContactnummerMobielIdentifier();
        if (contactnummerMobielIdentifier != null) {
            stmt.bindLong(13, contactnummerMobielIdentifier);
        }
    }

    @Override
    protected final void attachEntity(PMedewerker entity) {
        super.attachEntity(entity);
        // The entity receives the session this DAO was built with, which is null when the
        // single-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work on a column block inside a wider joined row, not
        // only at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PMedewerker readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because Cursor.getLong and getString cannot
        // express SQL NULL as a Java null; this keeps an absent id or foreign key null instead of
        // 0. Offsets 0–12 follow the Property positions.
        PMedewerker entity = new PMedewerker( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gebruikersnaam
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pasfotoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // aanhef
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // voorletters
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // voornaam
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // roepnaam
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tussenvoegsel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // achternaam
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // adresIdentifier
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // contactnummerWerkIdentifier
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // contactnummerMobielIdentifier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PMedewerker entity, int offset) {
        // This refills an existing object in place, using the same column-to-field mapping as the
        // constructor-based readEntity above.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGebruikersnaam(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPasfotoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAanhef(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVoorletters(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVoornaam(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRoepnaam(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTussenvoegsel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAchternaam(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAdresIdentifier(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setContactnummerWerkIdentifier(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setContactnummerMobielIdentifier(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PMedewerker entity, long rowId) {
        // Because "_id" is the rowid alias, the row id returned by the insert is the row's primary
        // key and can be used directly as the identifier.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PMedewerker entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PMedewerker entity) {
        // A null identifier means the row has not been inserted yet. Unlike getKey, this method
        // needs a non-null entity.
        return entity.getIdentifier() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds, once, "SELECT <T cols>,<T0 cols>,<T1 cols>,<T2 cols> FROM ...". PCONTACTNUMMER is
     * joined twice under the aliases T1 and T2, one for the work number and one for the mobile
     * number.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The order of the column groups here must match the order in which loadCurrentDeep
            // advances its offset.
            SqlUtils.appendColumns(builder, "T0", daoSession.getPAdresDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPContactnummerDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPContactnummerDao().getAllColumns());
            builder.append(" FROM PMEDEWERKER T");
            // LEFT JOIN keeps a medewerker row even when its foreign key is NULL or matches no
            // row; the joined columns are then NULL.
            builder.append(" LEFT JOIN PADRES T0 ON T.\"ADRES_IDENTIFIER\"=T0.\"_id\"");
            builder.append(" LEFT JOIN PCONTACTNUMMER T1 ON T.\"CONTACTNUMMER_WERK_IDENTIFIER\"=T1.\"_id\"");
            builder.append(" LEFT JOIN PCONTACTNUMMER T2 ON T.\"CONTACTNUMMER_MOBIEL_IDENTIFIER\"=T2.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PMedewerker loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this entity's own columns from offset 0, passing the lock flag on to
        // AbstractDao.loadCurrent.
        PMedewerker entity = loadCurrent(cursor, 0, lock);
        // The offset starts after the 13 own columns. The address block starts at 13, the
        // work-number block at 13 plus the PAdres column count, and the mobile block one
        // PContactnummer column count further on.
        int offset = getAllColumns().length;

        entity.setAdres(loadCurrentOther(daoSession.getPAdresDao(), cursor, offset));
        offset += daoSession.getPAdresDao().getAllColumns().length;

        entity.setContactnummerWerk(loadCurrentOther(daoSession.getPContactnummerDao(), cursor, offset));
        offset += daoSession.getPContactnummerDao().getAllColumns().length;

        entity.setContactnummerMobiel(loadCurrentOther(daoSession.getPContactnummerDao(), cursor, offset));

        return entity;    
    }

    public PMedewerker loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the condition refers to the base table through its alias in the
        // joined query.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes only string arguments, so the key is passed as text; for example, 42L
        // becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row raises IllegalStateException with the row
            // count; since "_id" is unique and each join matches on a joined table's "_id", one
            // key normally gives one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no identity-scope lock is held yet for this single load.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PMedewerker objects. */
    public List<PMedewerker> loadAllDeepFromCursor(Cursor cursor) {
        // The list is created with the cursor's row count as its capacity; an empty cursor skips
        // the loop and returns an empty list without taking any lock.
        int count = cursor.getCount();
        List<PMedewerker> list = new ArrayList<PMedewerker>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope, when present, is locked once for the whole loop and sized for
            // count entries. Each loadCurrentDeep call therefore passes lock=false, and the
            // finally block always releases the lock.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * The finally block closes the cursor even when reading a row throws.
     */
    protected List<PMedewerker> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PMedewerker> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the trailing space, so callers write the "WHERE"
        // keyword themselves and qualify columns as T, T0, T1 or T2, for example "WHERE
        // T.\"ACHTERNAAM\"=?" with one selection argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }    
    
}
