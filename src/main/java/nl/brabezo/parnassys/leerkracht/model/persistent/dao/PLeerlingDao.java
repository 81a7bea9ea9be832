/*
 * Maps PLeerling objects to rows of the PLEERLING table using greenDAO's AbstractDao. It creates
 * and drops the table and its indexes, binds entity fields to statement parameters by position,
 * and reads rows back from cursor columns by offset. It also supports "deep" loading, where one
 * joined query fills a pupil together with its related group, organisation, address and general
 * practitioner records. Four orderings must stay in step for this to work: the Property ordinals,
 * the CREATE TABLE column order, the bind positions (always ordinal + 1), and the cursor offsets.
 * The deep methods and attachEntity read the daoSession supplied through the two-argument
 * constructor, and the joined SELECT text is built once and cached in selectDeep.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "PLEERLING".
 */
public class PLeerlingDao extends AbstractDao<PLeerling, Long> {

    /**
     * The SQL strings below write the table name out literally instead of using this constant, so
     * renaming the table means changing both.
     */
    public static final String TABLENAME = "PLEERLING";

    /**
     * Properties of entity PLeerling.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in every SELECT and in readEntity. The
         * parameter index in bindValues is that position plus one. Only this property is flagged
         * as the primary key, and it is stored in the "_id" column.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property PasfotoUrl = new Property(1, String.class, "pasfotoUrl", false, "PASFOTO_URL");
        public final static Property Aanhef = new Property(2, String.class, "aanhef", false, "AANHEF");
        public final static Property Voorletters = new Property(3, String.class, "voorletters", false, "VOORLETTERS");
        public final static Property Voornaam = new Property(4, String.class, "voornaam", false, "VOORNAAM");
        public final static Property Roepnaam = new Property(5, String.class, "roepnaam", false, "ROEPNAAM");
        public final static Property Tussenvoegsel = new Property(6, String.class, "tussenvoegsel", false, "TUSSENVOEGSEL");
        public final static Property Achternaam = new Property(7, String.class, "achternaam", false, "ACHTERNAAM");
        /**
         * The Date is stored as an INTEGER holding the milliseconds returned by getTime(), and it
         * is rebuilt with new Date(long) when read.
         */
        public final static Property Geboortedatum = new Property(8, java.util.Date.class, "geboortedatum", false, "GEBOORTEDATUM");
        public final static Property VerjaardagSectie = new Property(9, String.class, "verjaardagSectie", false, "VERJAARDAG_SECTIE");
        /**
         * Because this is a primitive int, the column is NOT NULL and the value is read without an
         * isNull check.
         */
        public final static Property VerjaardagLeeftijd = new Property(10, int.class, "verjaardagLeeftijd", false, "VERJAARDAG_LEEFTIJD");
        public final static Property Geslacht = new Property(11, String.class, "geslacht", false, "GESLACHT");
        /**
         * The boolean is stored in a NOT NULL INTEGER column as 1 for true and 0 for false. When
         * read, any non-zero value counts as true.
         */
        public final static Property IsPrimer = new Property(12, boolean.class, "isPrimer", false, "IS_PRIMER");
        /**
         * These four nullable Long columns are the join keys that getSelectDeep uses for PGROEP,
         * PORGANISATIE, PADRES and PHUISARTS, and createTable gives each of them an index.
         */
        public final static Property GroepIdentifier = new Property(13, Long.class, "groepIdentifier", false, "GROEP_IDENTIFIER");
        public final static Property OrganisatieIdentifier = new Property(14, Long.class, "organisatieIdentifier", false, "ORGANISATIE_IDENTIFIER");
        public final static Property AdresIdentifier = new Property(15, Long.class, "adresIdentifier", false, "ADRES_IDENTIFIER");
        public final static Property HuisartsIdentifier = new Property(16, Long.class, "huisartsIdentifier", false, "HUISARTS_IDENTIFIER");
    }

    /**
     * This field is set only by the two-argument constructor. attachEntity, getSelectDeep and
     * loadCurrentDeep all dereference it.
     */
    private DaoSession daoSession;


    /**
     * This constructor leaves daoSession null, so only the non-deep operations of this DAO are
     * usable with it.
     */
    public PLeerlingDao(DaoConfig config) {
        super(config);
    }

    public PLeerlingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the table statement and every index statement, so calling
        // again with ifNotExists true skips existing objects instead of failing on them.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Property ordinal order. In SQLite, "INTEGER PRIMARY KEY" makes _id
        // an alias of the rowid, so inserting a row with a NULL _id makes SQLite assign one.
        db.execSQL("CREATE TABLE " + constraint + "\"PLEERLING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"PASFOTO_URL\" TEXT," + // 1: pasfotoUrl
                "\"AANHEF\" TEXT," + // 2: aanhef
                "\"VOORLETTERS\" TEXT," + // 3: voorletters
                "\"VOORNAAM\" TEXT," + // 4: voornaam
                "\"ROEPNAAM\" TEXT," + // 5: roepnaam
                "\"TUSSENVOEGSEL\" TEXT," + // 6: tussenvoegsel
                "\"ACHTERNAAM\" TEXT," + // 7: achternaam
                "\"GEBOORTEDATUM\" INTEGER," + // 8: geboortedatum
                "\"VERJAARDAG_SECTIE\" TEXT," + // 9: verjaardagSectie
                "\"VERJAARDAG_LEEFTIJD\" INTEGER NOT NULL ," + // 10: verjaardagLeeftijd
                "\"GESLACHT\" TEXT," + // 11: geslacht
                "\"IS_PRIMER\" INTEGER NOT NULL ," + // 12: isPrimer
                "\"GROEP_IDENTIFIER\" INTEGER," + // 13: groepIdentifier
                "\"ORGANISATIE_IDENTIFIER\" INTEGER," + // 14: organisatieIdentifier
                "\"ADRES_IDENTIFIER\" INTEGER," + // 15: adresIdentifier
                "\"HUISARTS_IDENTIFIER\" INTEGER);"); // 16: huisartsIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLEERLING_VERJAARDAG_SECTIE ON \"PLEERLING\"" +
                " (\"VERJAARDAG_SECTIE\" ASC);");
        // The foreign-key columns are indexed so that the LEFT JOINs in getSelectDeep and lookups
        // by group, organisation, address or practitioner can use an index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLEERLING_GROEP_IDENTIFIER ON \"PLEERLING\"" +
                " (\"GROEP_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLEERLING_ORGANISATIE_IDENTIFIER ON \"PLEERLING\"" +
                " (\"ORGANISATIE_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLEERLING_ADRES_IDENTIFIER ON \"PLEERLING\"" +
                " (\"ADRES_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLEERLING_HUISARTS_IDENTIFIER ON \"PLEERLING\"" +
                " (\"HUISARTS_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is absent, execSQL raises an error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLEERLING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PLeerling entity) {
        // A compiled statement may be reused across entities, so old bindings are cleared first.
        // Each field that is null is then left unbound, which SQLite reads as NULL. For example, a
        // null identifier leaves parameter 1 as NULL, so the database assigns the key.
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
 
        java.util.Date geboortedatum = entity.getGeboortedatum();
        if (geboortedatum != null) {
            // Only the millisecond value is written. A Date at the epoch, for instance, is stored
            // as 0.
            stmt.bindLong(9, geboortedatum.getTime());
        }
 
        String verjaardagSectie = entity.getVerjaardagSectie();
        if (verjaardagSectie != null) {
            stmt.bindString(10, verjaardagSectie);
        }
        // Primitive fields are bound unconditionally because their columns are NOT NULL.
        stmt.bindLong(11, entity.getVerjaardagLeeftijd());
 
        String geslacht = entity.getGeslacht();
        if (geslacht != null) {
            stmt.bindString(12, geslacht);
        }
        // The boolean is converted to 1L or 0L because SQLite has no boolean type.
        stmt.bindLong(13, entity.getIsPrimer() ? 1L: 0L);
 
        Long groepIdentifier = entity.getGroepIdentifier();
        if (groepIdentifier != null) {
            stmt.bindLong(14, groepIdentifier);
        }
 
        Long organisatieIdentifier = entity.getOrganisatieIdentifier();
        if (organisatieIdentifier != null) {
            stmt.bindLong(15, organisatieIdentifier);
        }
 
        Long adresIdentifier = entity.getAdresIdentifier();
        if (adresIdentifier != null) {
            stmt.bindLong(16, adresIdentifier);
        }
 
        Long huisartsIdentifier = entity.getHuisartsIdentifier();
        if (huisartsIdentifier != null) {
            stmt.bindLong(17, huisartsIdentifier);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PLeerling entity) {
        // This overload holds the same mapping for Android's native SQLiteStatement. Any change to
        // a column position must be made in both bindValues methods.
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
 
        java.util.Date geboortedatum = entity.getGeboortedatum();
        if (geboortedatum != null) {
            stmt.bindLong(9, geboortedatum.getTime());
        }
 
        String verjaardagSectie = entity.getVerjaardagSectie();
        if (verjaardagSectie != null) {
            stmt.bindString(10, verjaardagSectie);
        }
        stmt.bindLong(11, entity.getVerjaardagLeeftijd());
 
        String geslacht = entity.getGeslacht();
        if (geslacht != null) {
            stmt.bindString(12, geslacht);
        }
        stmt.bindLong(13, entity.getIsPrimer() ? 1L: 0L);
 
        Long groepIdentifier = entity.getGroepIdentifier();
        if (groepIdentifier != null) {
            stmt.bindLong(14, groepIdentifier);
        }
 
        Long organisatieIdentifier = entity.getOrganisatieIdentifier();
        if (organisatieIdentifier != null) {
            stmt.bindLong(15, organisatieIdentifier);
        }
 
        Long adresIdentifier = entity.getAdresIdentifier();
        if (adresIdentifier != null) {
            stmt.bindLong(16, adresIdentifier);
        }
 
        Long huisartsIdentifier = entity.getHuisartsIdentifier();
        if (huisartsIdentifier != null) {
            stmt.bindLong(17, huisartsIdentifier);
        }
    }

    @Override
    protected final void attachEntity(PLeerling entity) {
        super.attachEntity(entity);
        // After the base class has attached the entity, the entity is given this DAO's session,
        // which is set only through the two-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, so offset + 0 works both for
        // plain rows and for the start of a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PLeerling readEntity(Cursor cursor, int offset) {
        // The offset lets this method read an entity whose columns do not start at cursor column
        // 0, as happens in the joined deep query. Nullable columns are checked with isNull before
        // reading, while the two primitive columns are read directly.
        PLeerling entity = new PLeerling( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pasfotoUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // aanhef
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // voorletters
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // voornaam
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // roepnaam
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tussenvoegsel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // achternaam
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // geboortedatum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // verjaardagSectie
            cursor.getInt(offset + 10), // verjaardagLeeftijd
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // geslacht
            cursor.getShort(offset + 12) != 0, // isPrimer
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // groepIdentifier
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // organisatieIdentifier
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // adresIdentifier
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // huisartsIdentifier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PLeerling entity, int offset) {
        // This method fills an existing instance in place, using the same column-to-field mapping
        // as the constructor call above, so the two methods must change together.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPasfotoUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAanhef(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoorletters(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVoornaam(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoepnaam(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTussenvoegsel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAchternaam(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGeboortedatum(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setVerjaardagSectie(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVerjaardagLeeftijd(cursor.getInt(offset + 10));
        entity.setGeslacht(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsPrimer(cursor.getShort(offset + 12) != 0);
        entity.setGroepIdentifier(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setOrganisatieIdentifier(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setAdresIdentifier(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setHuisartsIdentifier(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PLeerling entity, long rowId) {
        // Because _id aliases the rowid, the rowId returned by the insert is the new key, and it
        // is written back into the entity.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PLeerling entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for this entity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(PLeerling entity) {
        // Unlike getKey, this method does not guard against a null entity. It reports false when
        // the identifier has not yet been assigned.
        return entity.getIdentifier() != null;
    }
    
    /**
     * Holds the joined SELECT text, which getSelectDeep builds on first use and reuses afterwards.
     */
    private String selectDeep;

    /**
     * Columns are appended in the order T (PLEERLING), T0, T1, T2, T3, which is exactly the order
     * loadCurrentDeep walks with its running offset. Reordering either one puts related data into
     * the wrong objects.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPGroepDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPOrganisatieDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPAdresDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getPHuisartsDao().getAllColumns());
            builder.append(" FROM PLEERLING T");
            // LEFT JOIN keeps pupils whose foreign key is NULL or has no matching row. In that
            // case the joined columns come back NULL.
            builder.append(" LEFT JOIN PGROEP T0 ON T.\"GROEP_IDENTIFIER\"=T0.\"_id\"");
            builder.append(" LEFT JOIN PORGANISATIE T1 ON T.\"ORGANISATIE_IDENTIFIER\"=T1.\"_id\"");
            builder.append(" LEFT JOIN PADRES T2 ON T.\"ADRES_IDENTIFIER\"=T2.\"_id\"");
            builder.append(" LEFT JOIN PHUISARTS T3 ON T.\"HUISARTS_IDENTIFIER\"=T3.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PLeerling loadCurrentDeep(Cursor cursor, boolean lock) {
        // The pupil occupies the first block of columns, so the related entities start right after
        // it. With 17 columns here and g columns in PGroepDao, for example, the group is read at
        // offset 17 and the organisation at 17 + g.
        PLeerling entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setGroep(loadCurrentOther(daoSession.getPGroepDao(), cursor, offset));
        // The offset advances by the column count of each DAO, in the same order used by
        // getSelectDeep.
        offset += daoSession.getPGroepDao().getAllColumns().length;

        entity.setOrganisatie(loadCurrentOther(daoSession.getPOrganisatieDao(), cursor, offset));
        offset += daoSession.getPOrganisatieDao().getAllColumns().length;

        entity.setAdres(loadCurrentOther(daoSession.getPAdresDao(), cursor, offset));
        offset += daoSession.getPAdresDao().getAllColumns().length;

        // The offset is not advanced after the last related entity because no further columns are
        // read.
        entity.setHuisarts(loadCurrentOther(daoSession.getPHuisartsDao(), cursor, offset));

        return entity;    
    }

    public PLeerling loadDeep(Long key) {
        // The base class check runs first. A null key then returns null without querying the
        // database.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This appends a condition on the primary-key columns qualified with alias T, using a ?
        // placeholder filled from keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes its arguments as strings, so the Long key is passed as its decimal text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result gives null. Any second row is an error, so a duplicate match with a
            // count of 2 throws an IllegalStateException.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because a single row is loaded without the identity-scope lock being
            // held, unlike in loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }    
    
    /** Reads all available rows from the given cursor and returns a list of new PLeerling objects. */
    public List<PLeerling> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count, so an empty cursor yields an empty list and the
        // identity scope is never locked.
        int count = cursor.getCount();
        List<PLeerling> list = new ArrayList<PLeerling>(count);
        
        if (cursor.moveToFirst()) {
            // The identity-scope lock is held for the whole loop, which is why each row is loaded
            // with lock false. reserveRoom prepares the scope for count entries in advance.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The lock is released in finally so that an exception while reading a row does
                // not leave the identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // This method does not close the cursor. loadDeepAllAndCloseCursor is the variant that
        // does.
        return list;
    }
    
    /**
     * The cursor is closed even when reading fails, so this method takes ownership of the cursor
     * it is given.
     */
    protected List<PLeerling> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PLeerling> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the join, so it must include the WHERE keyword
        // and use the T/T0–T3 aliases. An example is queryDeep("WHERE T.\"GROEP_IDENTIFIER\"=?",
        // "5"). An empty string returns every pupil.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
