/*
 * Maps PZDPost objects to the eleven-column PZDPOST SQLite table for greenDAO's AbstractDao, which
 * calls these hooks to bind insert and update statements, build or refresh entities from cursor
 * rows, and record keys. Column order, Properties ordinals, bind indexes (ordinal plus one) and
 * cursor offsets all follow one fixed sequence that every method must keep. Values are converted
 * in both directions: closed and pinned are stored as 1 or 0, updatedAt and createdAt as epoch
 * milliseconds, and status as text through statusConverter. Null fields are stored as NULL and
 * read back as null, and the converter is never called for a null.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import nl.brabezo.parnassys.leerkracht.model.converter.PZDPostStatusConverter;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPost;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.RZDPostStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PZDPOST".
 */
public class PZDPostDao extends AbstractDao<PZDPost, Long> {

    public static final String TABLENAME = "PZDPOST";

    /**
     * Properties of entity PZDPost.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Details = new Property(2, String.class, "details", false, "DETAILS");
        public final static Property AuthorIdentifier = new Property(3, Long.class, "authorIdentifier", false, "AUTHOR_IDENTIFIER");
        public final static Property Closed = new Property(4, Boolean.class, "closed", false, "CLOSED");
        public final static Property Pinned = new Property(5, Boolean.class, "pinned", false, "PINNED");
        public final static Property CommentCount = new Property(6, Integer.class, "commentCount", false, "COMMENT_COUNT");
        /**
         * Declared as String because that is the column's type; the entity itself holds an
         * RZDPostStatus, and statusConverter translates between the two.
         */
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property UpdatedAt = new Property(8, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(9, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property VoteCount = new Property(10, Integer.class, "voteCount", false, "VOTE_COUNT");
    }

    /**
     * A single converter per DAO instance, shared by both bindValues overloads and both readEntity
     * methods for every status read and write.
     */
    private final PZDPostStatusConverter statusConverter = new PZDPostStatusConverter();

    /**
     * Null unless the two-argument constructor was used; attachEntity forwards whatever is stored
     * here.
     */
    private DaoSession daoSession;

    public PZDPostDao(DaoConfig config) {
        super(config);
    }
    
    public PZDPostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix also guards the author index below, so a run with ifNotExists set against an
        // existing database skips both statements rather than failing on the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id aliases SQLite's rowid, so a post inserted without an identifier is given one, which
        // updateKeyAfterInsert copies back. STATUS is TEXT because it holds the converter's string
        // form.
        db.execSQL("CREATE TABLE " + constraint + "\"PZDPOST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"TITLE\" TEXT," + // 1: title
                "\"DETAILS\" TEXT," + // 2: details
                "\"AUTHOR_IDENTIFIER\" INTEGER," + // 3: authorIdentifier
                "\"CLOSED\" INTEGER," + // 4: closed
                "\"PINNED\" INTEGER," + // 5: pinned
                "\"COMMENT_COUNT\" INTEGER," + // 6: commentCount
                "\"STATUS\" TEXT," + // 7: status
                "\"UPDATED_AT\" INTEGER," + // 8: updatedAt
                "\"CREATED_AT\" INTEGER," + // 9: createdAt
                "\"VOTE_COUNT\" INTEGER);"); // 10: voteCount
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PZDPOST_AUTHOR_IDENTIFIER ON \"PZDPOST\"" +
                " (\"AUTHOR_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the author index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PZDPOST\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n takes ordinal n-1 for all eleven fields; for example, status (ordinal 7) binds
     * to 8 and voteCount (ordinal 10) to 11. The SQLiteStatement overload must keep the same
     * order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PZDPost entity) {
        // Resets every parameter to NULL, so a field skipped because it is null cannot inherit the
        // last entity's value from a reused statement.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(3, details);
        }
 
        Long authorIdentifier = entity.getAuthorIdentifier();
        if (authorIdentifier != null) {
            stmt.bindLong(4, authorIdentifier);
        }
 
        Boolean closed = entity.getClosed();
        if (closed != null) {
            // closed is written as 1 for true and 0 for false; a null closed binds nothing and
            // stays NULL, which is distinct from false.
            stmt.bindLong(5, closed ? 1L: 0L);
        }
 
        Boolean pinned = entity.getPinned();
        if (pinned != null) {
            // pinned uses the same 1/0 encoding, with null left as NULL.
            stmt.bindLong(6, pinned ? 1L: 0L);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            // The Integer count is widened to long for binding and read back with getInt.
            stmt.bindLong(7, commentCount);
        }
 
        RZDPostStatus status = entity.getStatus();
        if (status != null) {
            // The converter is only reached for a non-null status, so it must map each
            // RZDPostStatus to a string that convertToEntityProperty turns back into the same
            // value.
            stmt.bindString(8, statusConverter.convertToDatabaseValue(status));
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Dates are stored as getTime milliseconds; for example, a Date 2000 ms after the
            // epoch binds 2000 and reads back as new Date(2000).
            stmt.bindLong(9, updatedAt.getTime());
        }
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // createdAt follows the same millisecond encoding as updatedAt.
            stmt.bindLong(10, createdAt.getTime());
        }
 
        Integer voteCount = entity.getVoteCount();
        if (voteCount != null) {
            stmt.bindLong(11, voteCount);
        }
    }

    /**
     * The same eleven bindings written against Android's SQLiteStatement; keep them in step with
     * the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PZDPost entity) {
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(3, details);
        }
 
        Long authorIdentifier = entity.getAuthorIdentifier();
        if (authorIdentifier != null) {
            stmt.bindLong(4, authorIdentifier);
        }
 
        Boolean closed = entity.getClosed();
        if (closed != null) {
            stmt.bindLong(5, closed ? 1L: 0L);
        }
 
        Boolean pinned = entity.getPinned();
        if (pinned != null) {
            stmt.bindLong(6, pinned ? 1L: 0L);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(7, commentCount);
        }
 
        RZDPostStatus status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, statusConverter.convertToDatabaseValue(status));
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(9, updatedAt.getTime());
        }
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(10, createdAt.getTime());
        }
 
        Integer voteCount = entity.getVoteCount();
        if (voteCount != null) {
            stmt.bindLong(11, voteCount);
        }
    }

    @Override
    protected final void attachEntity(PZDPost entity) {
        super.attachEntity(entity);
        // Passes the stored session to the entity; it is null when this DAO came from the
        // one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which begin at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PZDPost readEntity(Cursor cursor, int offset) {
        // Reads eleven consecutive columns starting at offset. A boolean is true for any nonzero
        // value (for example 2), status goes through the converter only when its column is
        // non-NULL, and each date wraps the stored milliseconds.
        PZDPost entity = new PZDPost( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // details
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // authorIdentifier
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // closed
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // pinned
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // commentCount
            cursor.isNull(offset + 7) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 7)), // status
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // updatedAt
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)), // createdAt
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // voteCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PZDPost entity, int offset) {
        // Refreshes an existing instance with the same decoding as the constructor path, resetting
        // any field whose column is NULL to null.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDetails(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorIdentifier(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setClosed(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPinned(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCommentCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // A NULL status column short-circuits to null before the converter is called.
        entity.setStatus(cursor.isNull(offset + 7) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setUpdatedAt(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setCreatedAt(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setVoteCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PZDPost entity, long rowId) {
        // Copies the new rowid into the entity; for example, rowId 7 makes getIdentifier return 7
        // and becomes the returned key.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PZDPost entity) {
        // A null entity produces a null key instead of an exception.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PZDPost entity) {
        // Must be given a non-null entity; a null identifier means the post has not been stored
        // yet.
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports the entity as mutable, which the in-place readEntity and updateKeyAfterInsert
        // need, since both change an existing instance through its setters.
        return true;
    }

}
