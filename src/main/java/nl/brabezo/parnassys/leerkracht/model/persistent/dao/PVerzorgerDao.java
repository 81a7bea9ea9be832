/*
 * Persists PVerzorger objects in the PVERZORGER table through greenDAO's AbstractDao, keyed by the
 * nullable Long in column _id. bindValues copies the thirteen fields into statement parameters 1
 * to 13, and readEntity takes them back from cursor columns offset+0 to offset+12, so both must
 * follow the order of Properties and createTable. After an insert, the SQLite row id becomes the
 * identifier. Deep loading runs one SELECT that LEFT JOINs an address row and two contact-number
 * rows. It then reads each part by moving an offset past the previous DAO's columns, using DAOs
 * reached through the session given to the two-argument constructor.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PVerzorger;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "PVERZORGER".
*/
public class PVerzorgerDao extends AbstractDao<PVerzorger, Long> {

    /**
     * The same name is also written out literally in createTable, dropTable and the deep SELECT,
     * so renaming the table means changing each of those places.
     */
    public static final String TABLENAME = "PVERZORGER";

    /**
     * Properties of entity PVerzorger.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, which must equal the parameter
         * index minus one in bindValues and the cursor offset in readEntity; only Identifier is
         * flagged as the primary key, mapped to column _id.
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
         * These three Long columns hold ids of related rows: getSelectDeep joins ADRES_IDENTIFIER
         * to PADRES and both contact-number columns to PCONTACTNUMMER, and createTable indexes
         * each of them.
         */
        public final static Property ContactnummerWerkIdentifier = new Property(10, Long.class, "contactnummerWerkIdentifier", false, "CONTACTNUMMER_WERK_IDENTIFIER");
        public final static Property ContactnummerMobielIdentifier = new Property(11, Long.class, "contactnummerMobielIdentifier", false, "CONTACTNUMMER_MOBIEL_IDENTIFIER");
        public final static Property AdresIdentifier = new Property(12, Long.class, "adresIdentifier", false, "ADRES_IDENTIFIER");
    }

    /**
     * Set only by the two-argument constructor and null otherwise; attachEntity passes it to every
     * attached entity, and the deep-loading methods need it to reach the address and
     * contact-number DAOs.
     */
    private DaoSession daoSession;


    public PVerzorgerDao(DaoConfig config) {
        super(config);
    }
    
    public PVerzorgerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on each index, so with ifNotExists true a repeated
        // call leaves an existing schema alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so in SQLite it is the row id itself, which
        // updateKeyAfterInsert relies on; every other column allows NULL, matching the null checks
        // in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"PVERZORGER\" (" + //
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
                "\"CONTACTNUMMER_WERK_IDENTIFIER\" INTEGER," + // 10: contactnummerWerkIdentifier
                "\"CONTACTNUMMER_MOBIEL_IDENTIFIER\" INTEGER," + // 11: contactnummerMobielIdentifier
                "\"ADRES_IDENTIFIER\" INTEGER);"); // 12: adresIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PVERZORGER_CONTACTNUMMER_WERK_IDENTIFIER ON \"PVERZORGER\"" +
                " (\"CONTACTNUMMER_WERK_IDENTIFIER\" ASC);");
        // Like the work-number index before it and the address index after it, this index serves
        // the equality joins on the foreign identifier columns in getSelectDeep.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PVERZORGER_CONTACTNUMMER_MOBIEL_IDENTIFIER ON \"PVERZORGER\"" +
                " (\"CONTACTNUMMER_MOBIEL_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PVERZORGER_ADRES_IDENTIFIER ON \"PVERZORGER\"" +
                " (\"ADRES_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PVERZORGER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PVerzorger entity) {
        // Clearing first resets every parameter to NULL, so a field that is null here, and is
        // therefore skipped below, is written as NULL rather than keeping a value bound for an
        // earlier entity on a reused statement.
        stmt.clearBindings();
 
        // Parameter n carries the column at Property position n-1; for example email, Property 9,
        // goes to parameter 10. A null identifier leaves parameter 1 NULL, which lets SQLite
        // assign the row id on insert.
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
 
        Long contactnummerWerkIdentifier = entity.getContactnummerWerkIdentifier();
        if (contactnummerWerkIdentifier != null) {
            stmt.bindLong(11, contactnummerWerkIdentifier);
        }
 
        Long contactnummerMobielIdentifier = entity.getContactnummerMobielIdentifier();
        if (contactnummerMobielIdentifier != null) {
            stmt.bindLong(12, contactnummerMobielIdentifier);
        }
 
        Long adresIdentifier = entity.getAdresIdentifier();
        if (adresIdentifier != null) {
            stmt.bindLong(13, adresIdentifier);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PVerzorger entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement
        // type; any change in column order must be made in both.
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
 
        Long contactnummerWerkIdentifier = entity.getContactnummerWerkIdentifier();
        if (contactnummerWerkIdentifier != null) {
            stmt.bindLong(11, contactnummerWerkIdentifier);
        }
 
        Long contactnummerMobielIdentifier = entity.getContactnummerMobielIdentifier();
        if (contactnummerMobielIdentifier != null) {
            stmt.bindLong(12, contactnummerMobielIdentifier);
        }
 
        Long adresIdentifier = entity.getAdresIdentifier();
        if (adresIdentifier != null) {
            stmt.bindLong(13, adresIdentifier);
        }
    }

    @Override
    protected final void attachEntity(PVerzorger entity) {
        // The base class attaches the entity first, then the entity receives the session held by
        // this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, found at the start of this entity's columns in the row; a
        // NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PVerzorger readEntity(Cursor cursor, int offset) {
        // Builds the entity from thirteen consecutive columns starting at offset, turning each SQL
        // NULL into a Java null; for example, with offset 5 the email is read from column 14.
        PVerzorger entity = new PVerzorger( //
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
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // contactnummerWerkIdentifier
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // contactnummerMobielIdentifier
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // adresIdentifier
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PVerzorger entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, setting to null any
        // field whose column is NULL.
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
        entity.setContactnummerWerkIdentifier(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setContactnummerMobielIdentifier(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setAdresIdentifier(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PVerzorger entity, long rowId) {
        // The row id returned by the insert becomes the identifier because _id is the row id
        // column; an identifier that was already set is replaced by the same value SQLite stored.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PVerzorger entity) {
        // Accepts a null entity and returns null, unlike hasKey, which reads the identifier
        // without a null check.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PVerzorger entity) {
        // An entity counts as keyed only when its identifier is non-null; a null entity throws
        // NullPointerException here.
        return entity.getIdentifier() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Built on first use and then reused, since the join text is the same for every call on this
     * DAO.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column groups are listed in the order T, T0, T1, T2: this table, the address, the
            // work number and the mobile number. loadCurrentDeep reads them in exactly that order,
            // so reordering either side makes it read the wrong columns.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPAdresDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPContactnummerDao().getAllColumns());
            builder.append(',');
            // PCONTACTNUMMER is selected twice under different aliases because each PVerzorger row
            // points to two separate contact-number rows.
            SqlUtils.appendColumns(builder, "T2", daoSession.getPContactnummerDao().getAllColumns());
            builder.append(" FROM PVERZORGER T");
            // LEFT JOIN keeps the PVerzorger row when a foreign identifier is null or matches no
            // row; the joined columns are then all NULL.
            builder.append(" LEFT JOIN PADRES T0 ON T.\"ADRES_IDENTIFIER\"=T0.\"_id\"");
            builder.append(" LEFT JOIN PCONTACTNUMMER T1 ON T.\"CONTACTNUMMER_WERK_IDENTIFIER\"=T1.\"_id\"");
            builder.append(" LEFT JOIN PCONTACTNUMMER T2 ON T.\"CONTACTNUMMER_MOBIEL_IDENTIFIER\"=T2.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PVerzorger loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity fills columns 0 up to its column count, so with thirteen columns the
        // address block starts at column 13, and each later block starts after the previous DAO's
        // column count.
        PVerzorger entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setAdres(loadCurrentOther(daoSession.getPAdresDao(), cursor, offset));
        offset += daoSession.getPAdresDao().getAllColumns().length;

        // Both contact numbers use the same DAO, so the offset grows by the contact-number column
        // count once, between the work and mobile blocks; no step is needed after the last block.
        entity.setContactnummerWerk(loadCurrentOther(daoSession.getPContactnummerDao(), cursor, offset));
        offset += daoSession.getPContactnummerDao().getAllColumns().length;

        entity.setContactnummerMobiel(loadCurrentOther(daoSession.getPContactnummerDao(), cursor, offset));

        return entity;    
    }

    public PVerzorger loadDeep(Long key) {
        // Only one primary-key column is allowed, which lets the single key string below fill the
        // one placeholder appended for it.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text in the selection arguments rather than written into the SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row gives IllegalStateException with the row
            // count. Exactly one row is read with the identity-scope lock requested, since no
            // outer lock is held here.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PVerzorger objects. */
    public List<PVerzorger> loadAllDeepFromCursor(Cursor cursor) {
        // Counting first sizes the list and lets the identity scope reserve room for all rows
        // before any are read.
        int count = cursor.getCount();
        List<PVerzorger> list = new ArrayList<PVerzorger>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once around the whole loop, which is why each row is
            // read with lock false; the finally block releases it even if a row fails. An empty
            // cursor skips locking and returns an empty list.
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
     * Closes the cursor whatever happens, so callers hand over ownership of it.
     */
    protected List<PVerzorger> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PVerzorger> queryDeep(String where, String... selectionArgs) {
        // where is appended unchanged after the trailing space of the deep SELECT, so it should
        // begin with its own WHERE and may refer to the aliases T, T0, T1 and T2; selectionArgs
        // fill its placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArgs);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
