/*
 * Holds the process-wide greenDAO master and gives each thread its own DatabaseContext with a
 * separate session. setShared builds the open helper and the master reflectively and must run
 * before shared, DatabaseContext.current or any Query. Changes collect in the calling thread's
 * context, and commit writes them in one transaction.
 */
package nl.brabezo.lemon.query;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public final class Database {
  private static final String DEFAULT_DATABASE_NAME = "database";
  /**
   * Replaced on every setShared call.
   */
  private static Database shared;
  private ThreadLocal<DatabaseContext> contexts;
  private AbstractDaoMaster master;

  public Database(final AbstractDaoMaster master) {
    this.master = master;
    // initialValue creates a session the first time a thread asks, so contexts and their pending
    // changes are never shared between threads.
    this.contexts =
        new ThreadLocal<DatabaseContext>() {
          @Override
          protected DatabaseContext initialValue() {
            return new DatabaseContext(master.newSession());
          }
        };
  }

  public static void setShared(Context context, Class master) {
    setShared(context, master, DEFAULT_DATABASE_NAME);
  }

  public static void setShared(Context context, Class master, String databaseName) {
    Class openHelper = null;
    try {
      // Looks inside the generated master class for a nested class whose simple name is
      // DevOpenHelper; the first match is used.
      Class[] classes = master.getDeclaredClasses();
      for (int i = 0, l = classes.length; i < l; i++) {
        Class aClass = classes[i];
        if (aClass.getSimpleName().equals("DevOpenHelper")) {
          openHelper = classes[i];
          break;
        }
      }
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    if (openHelper != null) {
      setShared(context, master, openHelper, databaseName);
    } else {
      throw new RuntimeException("Default Database OpenHelper not found.");
    }
  }

  public static void setShared(
      Context context, Class master, Class openHelper, String databaseName) {
    try {
      // The helper needs a public constructor taking (Context, String), and the master needs one
      // taking greenDAO's Database, here the writable database.
      DatabaseOpenHelper helper =
          (DatabaseOpenHelper)
              openHelper
                  .getConstructor(Context.class, String.class)
                  .newInstance(context, databaseName);
      AbstractDaoMaster daoMaster =
          (AbstractDaoMaster)
              master.getConstructor(org.greenrobot.greendao.database.Database.class).newInstance(helper.getWritableDb());
      Database.shared = new Database(daoMaster);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public static Database shared() {
    // Throws if used before any setShared call.
    if (Database.shared == null) throw new IllegalStateException("Shared database not initialized.");
    return Database.shared;
  }

  public DatabaseContext getCurrentContext() {
    return this.contexts.get();
  }

  public boolean commit() throws Exception {
    DatabaseContext context = this.getCurrentContext();
    // Only the calling thread's pending changes are considered.
    boolean hasChanges = context.hasChanges();
    if (hasChanges) {
      final AbstractDaoSession session = context.getSession();
      final DatabaseContext dbContext = context;
      Runnable transaction =
          new Runnable() {

            @Override
            public void run() {
              // Inserts run first as insertOrReplace, then updates, then deletes, all inside the
              // single transaction opened by runInTx.
              for (Object insert : dbContext.getInserted()) session.insertOrReplace(insert);

              for (Object update : dbContext.getUpdated()) session.update(update);

              for (Object delete : dbContext.getDeleted()) session.delete(delete);
            }
          };
      session.runInTx(transaction);
      // Reached only when runInTx returns normally; if it throws, the pending lists stay intact
      // and the exception propagates.
      context.clear();
    }
    // Returns false without touching the database when nothing was queued.
    return hasChanges;
  }

  public org.greenrobot.greendao.database.Database getDatabase() {
    return this.master.getDatabase();
  }
}
