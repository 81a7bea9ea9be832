/*
 * Maps PAbsentiemelding objects to rows of the PABSENTIEMELDING table. Converter objects held per
 * column turn LocalDateTime values into epoch milliseconds and dagdeel values into text. Beyond
 * the flat load and store that AbstractDao drives through bindValues and readEntity, it builds a
 * "deep" SELECT. That SELECT LEFT JOINs the opmerking, leerling and absentiereden tables on three
 * indexed foreign-key columns, so one result row yields the absence together with its related
 * objects. getSelectDeep builds and caches the SELECT prefix; loadDeep and queryDeep append a
 * WHERE clause to it. loadCurrentDeep then reads the joined row block by block, in the same order
 * the prefix lists the tables.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.converter.LocalDateTimeConverter;
import nl.brabezo.parnassys.leerkracht.model.converter.PAbsentiemeldingDagdeelConverter;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemeldingDagdeel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.joda.time.LocalDateTime;

/**
 * DAO for table "PABSENTIEMELDING".
 */
public class PAbsentiemeldingDao extends AbstractDao<PAbsentiemelding, Long> {

    public static final String TABLENAME = "PABSENTIEMELDING";

    /**
     * Properties of entity PAbsentiemelding.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 must match the column order in createTable, the bind indexes (ordinal +
         * 1) and the cursor positions (offset + ordinal) used below.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        /**
         * Declared with the primitive boolean.class, which matches the NOT NULL column and the
         * unconditional bind of parameter 2.
         */
        public final static Property Actief = new Property(1, boolean.class, "actief", false, "ACTIEF");
        public final static Property GemeldDoor = new Property(2, String.class, "gemeldDoor", false, "GEMELD_DOOR");
        public final static Property OpmerkingIdentifier = new Property(3, Long.class, "opmerkingIdentifier", false, "OPMERKING_IDENTIFIER");
        /**
         * The property type is Date, the database-side type; the entity itself holds a
         * LocalDateTime and the converters bridge the two.
         */
        public final static Property BeginDatumTijd = new Property(4, Date.class, "beginDatumTijd", false, "BEGIN_DATUM_TIJD");
        public final static Property EindDatumTijd = new Property(5, Date.class, "eindDatumTijd", false, "EIND_DATUM_TIJD");
        public final static Property BeginDagdeel = new Property(6, String.class, "beginDagdeel", false, "BEGIN_DAGDEEL");
        public final static Property EindDagdeel = new Property(7, String.class, "eindDagdeel", false, "EIND_DAGDEEL");
        public final static Property LeerlingIdentifier = new Property(8, Long.class, "leerlingIdentifier", false, "LEERLING_IDENTIFIER");
        public final static Property RedenIdentifier = new Property(9, Long.class, "redenIdentifier", false, "REDEN_IDENTIFIER");
    }

    /**
     * One converter instance per converted column; each is used in both directions, in bindValues
     * for writing and in readEntity for reading.
     */
    private final LocalDateTimeConverter beginDatumTijdConverter = new LocalDateTimeConverter();
    private final LocalDateTimeConverter eindDatumTijdConverter = new LocalDateTimeConverter();
    private final PAbsentiemeldingDagdeelConverter beginDagdeelConverter = new PAbsentiemeldingDagdeelConverter();
    private final PAbsentiemeldingDagdeelConverter eindDagdeelConverter = new PAbsentiemeldingDagdeelConverter();

    /**
     * The deep-loading methods fetch the other DAOs through this session, so they need the DAO to
     * be built with the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * SQL prefix for deep selects, built on the first getSelectDeep call and reused afterwards.
     */
    private String selectDeep;

    public PAbsentiemeldingDao(DaoConfig config) {
        super(config);
    }
    
    public PAbsentiemeldingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to the table and all three indexes, so the whole schema can be
        // recreated with ifNotExists without errors.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PABSENTIEMELDING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"ACTIEF\" INTEGER NOT NULL ," + // 1: actief
                "\"GEMELD_DOOR\" TEXT," + // 2: gemeldDoor
                "\"OPMERKING_IDENTIFIER\" INTEGER," + // 3: opmerkingIdentifier
                "\"BEGIN_DATUM_TIJD\" INTEGER," + // 4: beginDatumTijd
                "\"EIND_DATUM_TIJD\" INTEGER," + // 5: eindDatumTijd
                "\"BEGIN_DAGDEEL\" TEXT," + // 6: beginDagdeel
                "\"EIND_DAGDEEL\" TEXT," + // 7: eindDagdeel
                "\"LEERLING_IDENTIFIER\" INTEGER," + // 8: leerlingIdentifier
                "\"REDEN_IDENTIFIER\" INTEGER);"); // 9: redenIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PABSENTIEMELDING_OPMERKING_IDENTIFIER" +
                " ON \"PABSENTIEMELDING\"" +
                " (\"OPMERKING_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PABSENTIEMELDING_LEERLING_IDENTIFIER" +
                " ON \"PABSENTIEMELDING\"" +
                " (\"LEERLING_IDENTIFIER\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PABSENTIEMELDING_REDEN_IDENTIFIER" +
                " ON \"PABSENTIEMELDING\"" +
                " (\"REDEN_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PABSENTIEMELDING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PAbsentiemelding entity) {
        // Cleared first because the statement is reused; each null field is then left unbound,
        // which SQLite treats as NULL.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
        // Bound unconditionally because actief is a primitive boolean, stored as 1 for true and 0
        // for false.
        stmt.bindLong(2, entity.getActief() ? 1L: 0L);
 
        String gemeldDoor = entity.getGemeldDoor();
        if (gemeldDoor != null) {
            stmt.bindString(3, gemeldDoor);
        }
 
        Long opmerkingIdentifier = entity.getOpmerkingIdentifier();
        if (opmerkingIdentifier != null) {
            stmt.bindLong(4, opmerkingIdentifier);
        }
 
        LocalDateTime beginDatumTijd = entity.getBeginDatumTijd();
        if (beginDatumTijd != null) {
            // The LocalDateTime becomes a Date through the converter and is stored as its
            // millisecond value from getTime; readEntity reverses this with new Date(long).
            stmt.bindLong(5, beginDatumTijdConverter.convertToDatabaseValue(beginDatumTijd).getTime());
        }
 
        LocalDateTime eindDatumTijd = entity.getEindDatumTijd();
        if (eindDatumTijd != null) {
            stmt.bindLong(6, eindDatumTijdConverter.convertToDatabaseValue(eindDatumTijd).getTime());
        }
 
        PAbsentiemeldingDagdeel beginDagdeel = entity.getBeginDagdeel();
        if (beginDagdeel != null) {
            // Stored as whatever string the dagdeel converter produces; reading back relies on
            // convertToEntityProperty accepting that same string.
            stmt.bindString(7, beginDagdeelConverter.convertToDatabaseValue(beginDagdeel));
        }
 
        PAbsentiemeldingDagdeel eindDagdeel = entity.getEindDagdeel();
        if (eindDagdeel != null) {
            stmt.bindString(8, eindDagdeelConverter.convertToDatabaseValue(eindDagdeel));
        }
 
        Long leerlingIdentifier = entity.getLeerlingIdentifier();
        if (leerlingIdentifier != null) {
            stmt.bindLong(9, leerlingIdentifier);
        }
 
        Long redenIdentifier = entity.getRedenIdentifier();
        if (redenIdentifier != null) {
            stmt.bindLong(10, redenIdentifier);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PAbsentiemelding entity) {
        // Mirror of the DatabaseStatement overload for the platform SQLiteStatement; both must
        // bind the same values at the same indexes.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
        stmt.bindLong(2, entity.getActief() ? 1L: 0L);
 
        String gemeldDoor = entity.getGemeldDoor();
        if (gemeldDoor != null) {
            stmt.bindString(3, gemeldDoor);
        }
 
        Long opmerkingIdentifier = entity.getOpmerkingIdentifier();
        if (opmerkingIdentifier != null) {
            stmt.bindLong(4, opmerkingIdentifier);
        }
 
        LocalDateTime beginDatumTijd = entity.getBeginDatumTijd();
        if (beginDatumTijd != null) {
            stmt.bindLong(5, beginDatumTijdConverter.convertToDatabaseValue(beginDatumTijd).getTime());
        }
 
        LocalDateTime eindDatumTijd = entity.getEindDatumTijd();
        if (eindDatumTijd != null) {
            stmt.bindLong(6, eindDatumTijdConverter.convertToDatabaseValue(eindDatumTijd).getTime());
        }
 
        PAbsentiemeldingDagdeel beginDagdeel = entity.getBeginDagdeel();
        if (beginDagdeel != null) {
            stmt.bindString(7, beginDagdeelConverter.convertToDatabaseValue(beginDagdeel));
        }
 
        PAbsentiemeldingDagdeel eindDagdeel = entity.getEindDagdeel();
        if (eindDagdeel != null) {
            stmt.bindString(8, eindDagdeelConverter.convertToDatabaseValue(eindDagdeel));
        }
 
        Long leerlingIdentifier = entity.getLeerlingIdentifier();
        if (leerlingIdentifier != null) {
            stmt.bindLong(9, leerlingIdentifier);
        }
 
        Long redenIdentifier = entity.getRedenIdentifier();
        if (redenIdentifier != null) {
            stmt.bindLong(10, redenIdentifier);
        }
    }

    @Override
    protected final void attachEntity(PAbsentiemelding entity) {
        super.attachEntity(entity);
        // The session is attached after base registration so the entity can resolve opmerking,
        // leerling and reden lazily later.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PAbsentiemelding readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; actief is read without an isNull check
        // because its column is declared NOT NULL.
        PAbsentiemelding entity = new PAbsentiemelding( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.getShort(offset + 1) != 0, // actief
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gemeldDoor
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // opmerkingIdentifier
            cursor.isNull(offset + 4) ? null : beginDatumTijdConverter.convertToEntityProperty(new Date(cursor.getLong(offset + 4))), // beginDatumTijd
            cursor.isNull(offset + 5) ? null : eindDatumTijdConverter.convertToEntityProperty(new Date(cursor.getLong(offset + 5))), // eindDatumTijd
            cursor.isNull(offset + 6) ? null : beginDagdeelConverter.convertToEntityProperty(cursor.getString(offset + 6)), // beginDagdeel
            cursor.isNull(offset + 7) ? null : eindDagdeelConverter.convertToEntityProperty(cursor.getString(offset + 7)), // eindDagdeel
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // leerlingIdentifier
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // redenIdentifier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PAbsentiemelding entity, int offset) {
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActief(cursor.getShort(offset + 1) != 0);
        entity.setGemeldDoor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpmerkingIdentifier(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // A stored millisecond value is wrapped in a Date and passed back through the converter to
        // become a LocalDateTime; NULL stays null.
        entity.setBeginDatumTijd(cursor.isNull(offset + 4) ? null : beginDatumTijdConverter.convertToEntityProperty(new Date(cursor.getLong(offset + 4))));
        entity.setEindDatumTijd(cursor.isNull(offset + 5) ? null : eindDatumTijdConverter.convertToEntityProperty(new Date(cursor.getLong(offset + 5))));
        entity.setBeginDagdeel(cursor.isNull(offset + 6) ? null : beginDagdeelConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setEindDagdeel(cursor.isNull(offset + 7) ? null : eindDagdeelConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setLeerlingIdentifier(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRedenIdentifier(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PAbsentiemelding entity, long rowId) {
        // Copies the SQLite row id into the entity after an insert, for example 15 becomes the
        // identifier 15.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PAbsentiemelding entity) {
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PAbsentiemelding entity) {
        // Dereferences entity directly, so unlike getKey it expects a non-null argument.
        return entity.getIdentifier() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    /** Returns a projection to select all columns of this DAO including its joined entities. */ 
    protected String getSelectDeep() {
        // The result has the form SELECT T.<own columns>,T0.<opmerking columns>,T1.<leerling
        // columns>,T2.<reden columns> FROM PABSENTIEMELDING T LEFT JOIN ...; its column order
        // defines the offsets loadCurrentDeep walks.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The aliases T, T0, T1 and T2 here must match the ones in the JOIN clauses below.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPOpmerkingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPLeerlingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPAbsentieredenDao().getAllColumns());
            // LEFT JOIN keeps absence rows whose foreign keys are null or match no row; the joined
            // columns then come back as NULL.
            builder.append(" FROM PABSENTIEMELDING T")
                .append(" LEFT JOIN POPMERKING T0 ON T.\"OPMERKING_IDENTIFIER\"=T0.\"_id\"")
                .append(" LEFT JOIN PLEERLING T1 ON T.\"LEERLING_IDENTIFIER\"=T1.\"_id\"")
                .append(" LEFT JOIN PABSENTIEREDEN T2 ON T.\"REDEN_IDENTIFIER\"=T2.\"_id\"")
                .append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PAbsentiemelding loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's own columns from position 0; lock tells the base class whether to
        // lock the identity scope for this read.
        PAbsentiemelding entity = loadCurrent(cursor, 0, lock);
        // Related columns start right after this table's own columns, so with 10 own columns
        // opmerking starts at index 10. Each step then adds the previous DAO's column count, in
        // the same order as the appendColumns calls in getSelectDeep.
        int offset = getAllColumns().length;

        entity.setOpmerking(loadCurrentOther(daoSession.getPOpmerkingDao(), cursor, offset));
        offset += daoSession.getPOpmerkingDao().getAllColumns().length;

        entity.setLeerling(loadCurrentOther(daoSession.getPLeerlingDao(), cursor, offset));
        offset += daoSession.getPLeerlingDao().getAllColumns().length;

        // This is the last block, so the offset is not advanced further.
        entity.setReden(loadCurrentOther(daoSession.getPAbsentieredenDao(), cursor, offset));

        return entity;    
    }

    public PAbsentiemelding loadDeep(Long key) {
        // Checks that the table has exactly one primary key column before building a key-based
        // WHERE clause.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality condition on T's primary key column with a ? placeholder, filled
        // from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows gives null; more than one row throws IllegalStateException with the count;
            // exactly one row is loaded. The cursor is closed in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because this is a single read, whereas loadAllDeepFromCursor
            // locks the scope once for its whole loop.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PAbsentiemelding objects. */
    public List<PAbsentiemelding> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<PAbsentiemelding> list = new ArrayList<PAbsentiemelding>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the scope once for the whole batch and reserves room for count entries;
                // the finally block unlocks it even if loading a row throws.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock as false because the scope is already held by this method.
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
    
    protected List<PAbsentiemelding> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Always closes the cursor, even on an exception, since loadAllDeepFromCursor itself
            // leaves it open.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PAbsentiemelding> queryDeep(String where, String... selectionArg) {
        // The where text is appended as given, so it must start with a keyword such as WHERE and
        // qualify columns by alias, for example WHERE T."LEERLING_IDENTIFIER"=? with selectionArg
        // "5", because the joined tables also have an "_id" column.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
