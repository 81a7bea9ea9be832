/*
 * Maps PHuisarts objects to a thirteen-column SQLite table: it creates and drops the schema, binds
 * entity fields to statement parameters in a fixed column order, and reads rows back by cursor
 * offset. Three nullable Long columns hold row ids in an address table and in a contact-number
 * table, which is used twice. The "deep" methods LEFT JOIN those tables and fill the linked
 * objects from the same cursor row. Those methods reach the other DAOs through the DaoSession
 * given to the two-argument constructor. The joined SELECT text is built once and cached in
 * selectDeep.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PHuisarts;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "PHUISARTS".
*/
public class PHuisartsDao extends AbstractDao<PHuisarts, Long> {

    /**
     * The same table name is written out literally in createTable, dropTable and the FROM clause
     * of getSelectDeep, so a rename must touch all four places.
     */
    public static final String TABLENAME = "PHUISARTS";

    /**
     * Properties of entity PHuisarts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key and mapped to "_id". Each ordinal equals the
         * cursor offset used in readEntity and is one less than the bind index in bindValues; for
         * example, Email has ordinal 9, offset+9 and bind index 10.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property PasfotoUrl = new Property(1, String.class, "pasfotoUrl", false, "PASFOTO_URL");
        public final static Property Aanhef = new Property(2, String.class, "aanhef", false, "AANHEF");
        public final static Property Voorletters = new Property(3, String.class, "voorletters", false, "VOORLETTERS");
        public final static Property Voornaam = new Property(4, String.class, "voornaam", false, "VOORNAAM");
        public final static Property Roepnaam = new Property(5, String.class, "roepnaam", false, "ROEPNAAM");
        public final static Property Tussenvoegsel = new Property(6, String.class, "tussenvoegsel", false, "TUSSENVOEGSEL");
        public final static Property Achternaam = new Property(7, String.class, "achternaam", false, "ACHTERNAAM");
        public final static Property Praktijknaam = new Property(8, String.class, "praktijknaam", false, "PRAKTIJKNAAM");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        /**
         * These three Long properties hold ids of rows in other tables and are the join keys used
         * by getSelectDeep.
         */
        public final static Property AdresIdentifier = new Property(10, Long.class, "adresIdentifier", false, "ADRES_IDENTIFIER");
        public final static Property ContactnummerWerkIdentifier = new Property(11, Long.class, "contactnummerWerkIdentifier", false, "CONTACTNUMMER_WERK_IDENTIFIER");
        public final static Property ContactnummerMobielIdentifier = new Property(12, Long.class, "contactnummerMobielIdentifier", false, "CONTACTNUMMER_MOBIEL_IDENTIFIER");
    }

    /**
     * Stays null when the one-argument constructor is used. The deep methods call methods on it,
     * so they need the two-argument constructor.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession unset, so attachEntity hands null to each entity.
     */
    public PHuisartsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that entities can be given it and the address and contact-number DAOs
     * can be reached for joined loads.
     */
    public PHuisartsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on all three indexes, so with ifNotExists true,
        // running this again on an existing schema skips each statement instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id" INTEGER PRIMARY KEY aliases the rowid, so an insert with no bound id
        // gets a generated key, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"PHUISARTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"PASFOTO_URL\" TEXT," + // 1: pasfotoUrl
                "\"AANHEF\" TEXT," + // 2: aanhef
                "\"VOORLETTERS\" TEXT," + // 3: voorletters
                "\"VOORNAAM\" TEXT," + // 4: voornaam
                "\"ROEPNAAM\" TEXT," + // 5: roepnaam
                "\"TUSSENVOEGSEL\" TEXT," + // 6: tussenvoegsel
                "\"ACHTERNAAM\" TEXT," + // 7: achternaam
                "\"PRAKTIJKNAAM\" TEXT," + // 8: praktijknaam
                "\"EMAIL\" TEXT," + // 9: email
                "\"ADRES_IDENTIFIER\" INTEGER," + // 10: adresIdentifier
                "\"CONTACTNUMMER_WERK_IDENTIFIER\" INTEGER," + // 11: contactnummerWerkIdentifier
                "\"CONTACTNUMMER_MOBIEL_IDENTIFIER\" INTEGER);"); // 12: contactnummerMobielIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHUISARTS_ADRES_IDENTIFIER ON \"PHUISARTS\"" +
                " (\"ADRES_IDENTIFIER\" ASC);");
        // These indexes cover the linked-id columns of this table and help queries that filter
        // huisarts rows by a linked id.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHUISARTS_CONTACTNUMMER_WERK_IDENTIFIER ON \"PHUISARTS\"" +
                " (\"CONTACTNUMMER_WERK_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHUISARTS_CONTACTNUMMER_MOBIEL_IDENTIFIER ON \"PHUISARTS\"" +
                " (\"CONTACTNUMMER_MOBIEL_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the statement fails when the table is absent; SQLite removes the
        // table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHUISARTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PHuisarts entity) {
        // Clearing comes first because null fields are skipped rather than bound. On a reused
        // statement a skipped slot would otherwise keep the previous entity's value; after
        // clearing it is bound as SQL NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so each one is the Property ordinal plus one. A null
        // identifier stays unbound, which lets SQLite assign the rowid on insert.
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        // The text columns from index 2 to 10 follow the same pattern: bind when non-null,
        // otherwise leave NULL.
        String pasfotoUrl = entity.getPasfotoUrl();
        if (pasfotoUrl != null) {
            stmt.bindString(2, pasfotoUrl);
        }
 
        String aanhef = entity.getAanhef();
        if (aanhef != null) {
            stmt.bindString(3, aanhef);
        }
 
        String voorletters = entity.getVoorletters();
        if (voorletters != null) {
            stmt.bindString(4, voorletters);
        }
 
        String voornaam = entity.getVoornaam();
        if (voornaam != null) {
            stmt.bindString(5, voornaam);
        }
 
        String roepnaam = entity.getRoepnaam();
        if (roepnaam != null) {
            stmt.bindString(6, roepnaam);
        }
 
        String tussenvoegsel = entity.getTussenvoegsel();
        if (tussenvoegsel != null) {
            stmt.bindString(7, tussenvoegsel);
        }
 
        String achternaam = entity.getAchternaam();
        if (achternaam != null) {
            stmt.bindString(8, achternaam);
        }
 
        String praktijknaam = entity.getPraktijknaam();
        if (praktijknaam != null) {
            stmt.bindString(9, praktijknaam);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        // The three linked ids at indexes 11 to 13 are bound as longs, and null leaves the link
        // empty.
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
     * Same column order as the DatabaseStatement overload, but for Android's SQLiteStatement. Both
     * overloads must change together when a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PHuisarts entity) {
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String pasfotoUrl = entity.getPasfotoUrl();
        if (pasfotoUrl != null) {
            stmt.bindString(2, pasfotoUrl);
        }
 
        String aanhef = entity.getAanhef();
        if (aanhef != null) {
            stmt.bindString(3, aanhef);
        }
 
        String voorletters = entity.getVoorletters();
        if (voorletters != null) {
            stmt.bindString(4, voorletters);
        }
 
        String voornaam = entity.getVoornaam();
        if (voornaam != null) {
            stmt.bindString(5, voornaam);
        }
 
        String roepnaam = entity.getRoepnaam();
        if (roepnaam != null) {
            stmt.bindString(6, roepnaam);
        }
 
        String tussenvoegsel = entity.getTussenvoegsel();
        if (tussenvoegsel != null) {
            stmt.bindString(7, tussenvoegsel);
        }
 
        String achternaam = entity.getAchternaam();
        if (achternaam != null) {
            stmt.bindString(8, achternaam);
        }
 
        String praktijknaam = entity.getPraktijknaam();
        if (praktijknaam != null) {
            stmt.bindString(9, praktijknaam);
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
    protected final void attachEntity(PHuisarts entity) {
        super.attachEntity(entity);
        // Runs after the base class has handled the entity, then hands over this DAO's session,
        // which is null under the one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0. The offset lets the same code read this entity's columns
        // wherever they start in a wider joined row, and a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PHuisarts readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Every column is tested with isNull first,
        // because getLong or getString alone would not map SQL NULL to a Java null.
        PHuisarts entity = new PHuisarts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pasfotoUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // aanhef
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // voorletters
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // voornaam
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // roepnaam
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tussenvoegsel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // achternaam
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // praktijknaam
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // adresIdentifier
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // contactnummerWerkIdentifier
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // contactnummerMobielIdentifier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PHuisarts entity, int offset) {
        // Overwrites every field of an existing instance in place, including its identifier, from
        // the same column offsets as the constructor path.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPasfotoUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAanhef(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoorletters(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVoornaam(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoepnaam(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTussenvoegsel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAchternaam(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPraktijknaam(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAdresIdentifier(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setContactnummerWerkIdentifier(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setContactnummerMobielIdentifier(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PHuisarts entity, long rowId) {
        // The rowId returned by the insert becomes the identifier, and because "_id" aliases the
        // rowid it equals the stored key.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PHuisarts entity) {
        // A null entity yields a null key instead of an exception; hasKey, by contrast, calls a
        // method on its argument directly.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PHuisarts entity) {
        // Reports true only when the identifier field is set.
        return entity.getIdentifier() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for this entity.
        return true;
    }
    
    /**
     * Lazily built joined SELECT text, computed on first use and reused by every deep query of
     * this DAO instance.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column order is this table's 13 columns, then the address columns, then
            // contact-number columns twice. loadCurrentDeep reads offsets in exactly this order,
            // so the two must change together.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPAdresDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPContactnummerDao().getAllColumns());
            builder.append(',');
            // The contact-number table appears twice under the aliases T1 and T2 because two
            // separate id columns, work and mobile, point into it.
            SqlUtils.appendColumns(builder, "T2", daoSession.getPContactnummerDao().getAllColumns());
            builder.append(" FROM PHUISARTS T");
            // LEFT JOIN keeps a huisarts row even when a linked id is null or matches no row, and
            // that side's columns then come back NULL.
            builder.append(" LEFT JOIN PADRES T0 ON T.\"ADRES_IDENTIFIER\"=T0.\"_id\"");
            builder.append(" LEFT JOIN PCONTACTNUMMER T1 ON T.\"CONTACTNUMMER_WERK_IDENTIFIER\"=T1.\"_id\"");
            builder.append(" LEFT JOIN PCONTACTNUMMER T2 ON T.\"CONTACTNUMMER_MOBIEL_IDENTIFIER\"=T2.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PHuisarts loadCurrentDeep(Cursor cursor, boolean lock) {
        // Offset 0, because this table's columns come first in the joined row.
        PHuisarts entity = loadCurrent(cursor, 0, lock);
        // Example: this table has 13 columns, so the address columns start at 13. If the address
        // table had n columns, the work number would start at 13+n and the mobile number at
        // 13+n+m, where m is the contact-number column count.
        int offset = getAllColumns().length;

        entity.setAdres(loadCurrentOther(daoSession.getPAdresDao(), cursor, offset));
        offset += daoSession.getPAdresDao().getAllColumns().length;

        entity.setContactnummerWerk(loadCurrentOther(daoSession.getPContactnummerDao(), cursor, offset));
        offset += daoSession.getPContactnummerDao().getAllColumns().length;

        // No further offset step is needed after the last joined block.
        entity.setContactnummerMobiel(loadCurrentOther(daoSession.getPContactnummerDao(), cursor, offset));

        return entity;    
    }

    public PHuisarts loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary-key column with a ? placeholder, filled from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key travels as a string selection argument instead of being spliced into the SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows return null, more than one row throws, and the finally block closes the
            // cursor in all three outcomes.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock=true because a single row is loaded outside any batch lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PHuisarts objects. */
    public List<PHuisarts> loadAllDeepFromCursor(Cursor cursor) {
        // Presizes the list to the row count.
        int count = cursor.getCount();
        List<PHuisarts> list = new ArrayList<PHuisarts>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and given room for count
            // entries, so each row is loaded with lock=false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception partway through the rows from leaving
                // the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether reading succeeds or throws, because loadAllDeepFromCursor does not
     * close it.
     */
    protected List<PHuisarts> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PHuisarts> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the trailing space, so it must begin with a
        // keyword such as WHERE and refer to columns by the aliases T, T0, T1 and T2. selectionArg
        // fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
