/*
 * Maps PZDVote entities to the PZDVOTE table, with the columns id, item identifier and value. That
 * order is shared by Properties, createTable, both bindValues overloads and both readEntity
 * overloads. createTable also builds an ascending index on ITEM_IDENTIFIER, which serves queries
 * that filter by the item a vote belongs to. greenDAO calls the binding and reading methods,
 * writes the generated key after an insert and attaches the session to entities.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDVote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PZDVOTE".
 */
public class PZDVoteDao extends AbstractDao<PZDVote, Long> {

    public static final String TABLENAME = "PZDVOTE";

    /**
     * Properties of entity PZDVote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag maps this property to _id, used by readKey, getKey and
         * updateKeyAfterInsert.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        /**
         * Indexed by IDX_PZDVOTE_ITEM_IDENTIFIER, so a lookup on this property does not scan the
         * whole table.
         */
        public final static Property ItemIdentifier = new Property(1, Long.class, "itemIdentifier", false, "ITEM_IDENTIFIER");
        public final static Property Value = new Property(2, Integer.class, "value", false, "VALUE");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then passes null to each vote.
     */
    private DaoSession daoSession;

    public PZDVoteDao(DaoConfig config) {
        super(config);
    }
    
    public PZDVoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index, so a repeated call with
        // ifNotExists skips both instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PZDVOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"ITEM_IDENTIFIER\" INTEGER," + // 1: itemIdentifier
                "\"VALUE\" INTEGER);"); // 2: value
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PZDVOTE_ITEM_IDENTIFIER ON \"PZDVOTE\"" +
                " (\"ITEM_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_PZDVOTE_ITEM_IDENTIFIER, because SQLite deletes a
        // table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PZDVOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PZDVote entity) {
        // Clears earlier bindings on a reused statement; null fields stay unbound and become SQL
        // NULL.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            // Leaving a null identifier unbound lets SQLite assign the rowid on insert.
            stmt.bindLong(1, identifier);
        }
 
        Long itemIdentifier = entity.getItemIdentifier();
        if (itemIdentifier != null) {
            stmt.bindLong(2, itemIdentifier);
        }
 
        Integer value = entity.getValue();
        if (value != null) {
            // The Integer value is widened to long for binding and read back with getInt.
            stmt.bindLong(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PZDVote entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; indexes 1 to 3
        // must match the columns.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        Long itemIdentifier = entity.getItemIdentifier();
        if (itemIdentifier != null) {
            stmt.bindLong(2, itemIdentifier);
        }
 
        Integer value = entity.getValue();
        if (value != null) {
            stmt.bindLong(3, value);
        }
    }

    @Override
    protected final void attachEntity(PZDVote entity) {
        super.attachEntity(entity);
        // Gives the vote its session so its own active calls can resolve the DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id; the offset lets the reader start inside a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PZDVote readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns from offset into a new vote, turning each NULL into a
        // null field.
        PZDVote entity = new PZDVote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // itemIdentifier
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PZDVote entity, int offset) {
        // Overwrites an existing vote's fields in place, as on refresh.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemIdentifier(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PZDVote entity, long rowId) {
        // Stores the row id so a vote inserted without an identifier gets one. Example: rowId 3
        // sets the identifier to 3.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PZDVote entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PZDVote entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh for votes.
        return true;
    }

}
