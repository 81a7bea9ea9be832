/*
 * Maps PZDArticle objects to rows of the PZDARTICLE SQLite table, supplying the hooks greenDAO's
 * AbstractDao calls when it inserts, updates, loads and refreshes entities. Each of the five
 * fields has one fixed position that must agree everywhere: the Properties ordinals, the column
 * order in createTable, the 1-based bind indexes in both bindValues overloads, and the cursor
 * offsets in readKey and both readEntity methods. Nulls pass through unchanged both ways: a null
 * field is left unbound and a NULL column reads back as null. The session given to the second
 * constructor is passed to each entity that goes through attachEntity.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticle;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PZDARTICLE".
 */
public class PZDArticleDao extends AbstractDao<PZDArticle, Long> {

    public static final String TABLENAME = "PZDARTICLE";

    /**
     * Properties of entity PZDArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which also serves as the cursor offset and, plus one,
         * as the bind index; only Identifier is flagged as the primary key, and it maps to the
         * "_id" column.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property SectionIdentifier = new Property(1, Long.class, "sectionIdentifier", false, "SECTION_IDENTIFIER");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Body = new Property(3, String.class, "body", false, "BODY");
        public final static Property Position = new Property(4, Integer.class, "position", false, "POSITION");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * on.
     */
    private DaoSession daoSession;

    public PZDArticleDao(DaoConfig config) {
        super(config);
    }
    
    public PZDArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement below, so with ifNotExists set, a run
        // against an existing database skips both the table and the index instead of failing on
        // the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is an INTEGER PRIMARY KEY, SQLite treats it as the rowid, so an insert with
        // no identifier bound gets a new id, which updateKeyAfterInsert copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"PZDARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"SECTION_IDENTIFIER\" INTEGER," + // 1: sectionIdentifier
                "\"TITLE\" TEXT," + // 2: title
                "\"BODY\" TEXT," + // 3: body
                "\"POSITION\" INTEGER);"); // 4: position
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PZDARTICLE_SECTION_IDENTIFIER ON \"PZDARTICLE\"" +
                " (\"SECTION_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite drops the table's indexes along with it, including the
        // section index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PZDARTICLE\"";
        db.execSQL(sql);
    }

    /**
     * Bind index n carries the property with ordinal n-1; for example, title (ordinal 2) goes to
     * parameter 3. The SQLiteStatement overload below must keep exactly the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PZDArticle entity) {
        // Clearing first leaves every parameter skipped for a null field as NULL, instead of
        // keeping the value an earlier entity bound when the statement is reused.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        Long sectionIdentifier = entity.getSectionIdentifier();
        if (sectionIdentifier != null) {
            stmt.bindLong(2, sectionIdentifier);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            // The Integer position is widened to long for binding and read back with getInt.
            stmt.bindLong(5, position);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement;
     * any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PZDArticle entity) {
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        Long sectionIdentifier = entity.getSectionIdentifier();
        if (sectionIdentifier != null) {
            stmt.bindLong(2, sectionIdentifier);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }
    }

    @Override
    protected final void attachEntity(PZDArticle entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column, so offset must point at this entity's first column within the
     * row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from five consecutive columns starting at offset; with offset 3, title
     * comes from column 5.
     */
    @Override
    public PZDArticle readEntity(Cursor cursor, int offset) {
        PZDArticle entity = new PZDArticle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sectionIdentifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // body
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // position
        );
        return entity;
    }
     
    /**
     * Overwrites all five fields of an existing instance, and sets a field back to null when its
     * column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, PZDArticle entity, int offset) {
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionIdentifier(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /**
     * Receives the rowid of the insert; for example, rowId 42 sets identifier 42 and returns 42 as
     * the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(PZDArticle entity, long rowId) {
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(PZDArticle entity) {
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so entity must not be null; false means the entity
     * has no id yet.
     */
    @Override
    public boolean hasKey(PZDArticle entity) {
        return entity.getIdentifier() != null;
    }

    /**
     * Returning true marks the entity as mutable, which both the setter-based readEntity and
     * updateKeyAfterInsert depend on.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
