/*
 * Maps PNoodnummer entities to rows of the PNOODNUMMER table for greenDAO's AbstractDao. It
 * creates and drops the table and its index, binds entity fields to statement parameters by column
 * position, and rebuilds entities from cursors using those same positions. Each row points at a
 * PLeerling through LEERLING_IDENTIFIER. _queryPLeerling_Noodnummers lists the rows for one
 * leerling, and the deep methods join PLEERLING so that each PNoodnummer comes back with its
 * PLeerling set. The relation and deep methods rely on daoSession, so they need the two-argument
 * constructor.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.PNoodnummer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PNOODNUMMER".
*/
public class PNoodnummerDao extends AbstractDao<PNoodnummer, Long> {

    public static final String TABLENAME = "PNOODNUMMER";

    /**
     * Properties of entity PNoodnummer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the cursor positions that readEntity reads at offset plus ordinal,
         * and, plus one, the parameter indexes bindValues uses. The column order in createTable,
         * bindValues and readEntity must therefore change together.
         */
        public final static org.greenrobot.greendao.Property Identifier = new org.greenrobot.greendao.Property(0, Long.class, "identifier", true, "_id");
        public final static org.greenrobot.greendao.Property Naam = new org.greenrobot.greendao.Property(1, String.class, "naam", false, "NAAM");
        public final static org.greenrobot.greendao.Property Omschrijving = new org.greenrobot.greendao.Property(2, String.class, "omschrijving", false, "OMSCHRIJVING");
        public final static org.greenrobot.greendao.Property Telefoonnummer = new org.greenrobot.greendao.Property(3, String.class, "telefoonnummer", false, "TELEFOONNUMMER");
        /**
         * Volgnummer and LeerlingIdentifier are primitive types, matching their NOT NULL columns,
         * so they are bound and read without null checks.
         */
        public final static org.greenrobot.greendao.Property Volgnummer = new org.greenrobot.greendao.Property(4, int.class, "volgnummer", false, "VOLGNUMMER");
        public final static org.greenrobot.greendao.Property LeerlingIdentifier = new org.greenrobot.greendao.Property(5, long.class, "leerlingIdentifier", false, "LEERLING_IDENTIFIER");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryPLeerling_Noodnummers and reused afterwards with a new
     * parameter value.
     */
    private Query<PNoodnummer> pLeerling_NoodnummersQuery;

    public PNoodnummerDao(DaoConfig config) {
        super(config);
    }
    
    public PNoodnummerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's rowid, so an insert with a null identifier lets
        // SQLite choose the key, which updateKeyAfterInsert then copies back. The index on
        // LEERLING_IDENTIFIER serves both the per-leerling lookup and the deep join. With
        // ifNotExists, both the table and the index statement skip objects that already exist.
        db.execSQL("CREATE TABLE " + constraint + "\"PNOODNUMMER\" (" +
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"NAAM\" TEXT," + // 1: naam
                "\"OMSCHRIJVING\" TEXT," + // 2: omschrijving
                "\"TELEFOONNUMMER\" TEXT," + // 3: telefoonnummer
                "\"VOLGNUMMER\" INTEGER NOT NULL ," + // 4: volgnummer
                "\"LEERLING_IDENTIFIER\" INTEGER NOT NULL );"); // 5: leerlingIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PNOODNUMMER_LEERLING_IDENTIFIER ON \"PNOODNUMMER\"" +
                " (\"LEERLING_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PNOODNUMMER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PNoodnummer entity) {
        // Clearing first means a null field that is skipped below binds as SQL NULL, instead of
        // keeping the previous entity's value on the reused statement.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String naam = entity.getNaam();
        if (naam != null) {
            stmt.bindString(2, naam);
        }
 
        String omschrijving = entity.getOmschrijving();
        if (omschrijving != null) {
            stmt.bindString(3, omschrijving);
        }
 
        String telefoonnummer = entity.getTelefoonnummer();
        if (telefoonnummer != null) {
            stmt.bindString(4, telefoonnummer);
        }
        // Parameter index is property ordinal plus one: Volgnummer (ordinal 4) goes to 5 and
        // LeerlingIdentifier (ordinal 5) goes to 6.
        stmt.bindLong(5, entity.getVolgnummer());
        stmt.bindLong(6, entity.getLeerlingIdentifier());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PNoodnummer entity) {
        // Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String naam = entity.getNaam();
        if (naam != null) {
            stmt.bindString(2, naam);
        }
 
        String omschrijving = entity.getOmschrijving();
        if (omschrijving != null) {
            stmt.bindString(3, omschrijving);
        }
 
        String telefoonnummer = entity.getTelefoonnummer();
        if (telefoonnummer != null) {
            stmt.bindString(4, telefoonnummer);
        }
        stmt.bindLong(5, entity.getVolgnummer());
        stmt.bindLong(6, entity.getLeerlingIdentifier());
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(PNoodnummer entity) {
        super.attachEntity(entity);
        // Gives the entity the session it uses to resolve its leerling relation; this is null if
        // the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that begins at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PNoodnummer readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus the property ordinal. The NOT NULL columns 4 and 5
        // skip the isNull check.
        PNoodnummer entity = new PNoodnummer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // naam
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // omschrijving
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // telefoonnummer
            cursor.getInt(offset + 4), // volgnummer
            cursor.getLong(offset + 5) // leerlingIdentifier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PNoodnummer entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // as the constructor form.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNaam(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOmschrijving(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTelefoonnummer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVolgnummer(cursor.getInt(offset + 4));
        entity.setLeerlingIdentifier(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PNoodnummer entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a PNoodnummer inserted with a null
        // identifier holds its new key afterwards.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PNoodnummer entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PNoodnummer entity) {
        // An identifier that is still null marks the entity as not yet inserted.
        return entity.getIdentifier() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the noodnummers to-many relationship of PLeerling. */
    public List<PNoodnummer> _queryPLeerling_Noodnummers(long leerlingIdentifier) {
        // The lock ensures only one thread builds and stores the shared query.
        synchronized (this) {
            if (pLeerling_NoodnummersQuery == null) {
                QueryBuilder<PNoodnummer> queryBuilder = queryBuilder();
                // eq(null) only creates parameter 0; its real value is set on every call below.
                queryBuilder.where(Properties.LeerlingIdentifier.eq(null));
                pLeerling_NoodnummersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // change a query running on another thread.
        Query<PNoodnummer> query = pLeerling_NoodnummersQuery.forCurrentThread();
        // For leerlingIdentifier 12, parameter 0 becomes 12 and the list holds every row whose
        // LEERLING_IDENTIFIER is 12.
        query.setParameter(0, leerlingIdentifier);
        return query.list();
    }

    /**
     * Cached text of the joined SELECT, built lazily by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, then all PLeerling columns under T0.
            // In the cursor, the PLeerling columns therefore start right after this table's six.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPLeerlingDao().getAllColumns());
            builder.append(" FROM PNOODNUMMER T");
            // LEFT JOIN keeps a PNoodnummer row even when no PLEERLING row matches its
            // LEERLING_IDENTIFIER; the T0 columns are then NULL.
            builder.append(" LEFT JOIN PLEERLING T0 ON T.\"LEERLING_IDENTIFIER\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PNoodnummer loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's columns from position 0, going through the identity scope as lock
        // decides.
        PNoodnummer entity = loadCurrent(cursor, 0, lock);
        // With six own columns, the PLeerling slice begins at cursor index 6.
        int offset = getAllColumns().length;

        // When this returns null, setLeerling is skipped and the entity's leerling is left as it
        // was.
        PLeerling pLeerling = loadCurrentOther(daoSession.getPLeerlingDao(), cursor, offset);
        if (pLeerling != null) {
            entity.setLeerling(pLeerling);
        }

        return entity;    
    }

    public PNoodnummer loadDeep(Long key) {
        // The key is bound as a single argument below, so a single-column primary key is required.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a text bind argument for the one placeholder that
        // appendColumnsEqValue adds after T._id.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        // The finally block closes the cursor on every path, including the exception below.
        try {
            // No row gives null. More than one row throws, because a primary-key lookup may match
            // only once.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true so the identity scope is locked for this single entity.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PNoodnummer objects. */
    public List<PNoodnummer> loadAllDeepFromCursor(Cursor cursor) {
        // The row count pre-sizes the list and lets the identity scope reserve room once before
        // the loop.
        int count = cursor.getCount();
        List<PNoodnummer> list = new ArrayList<PNoodnummer>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope lock is taken once for the whole loop, which is why each row is loaded
                // with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if loading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<PNoodnummer> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether loading succeeds or throws, so callers must not use it
            // afterwards.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PNoodnummer> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joined SELECT, so it must start with its own
        // keyword and use the aliases T and T0. For example, queryDeep("WHERE T.VOLGNUMMER = ?",
        // "1") returns the rows with volgnummer 1 together with their leerling.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
