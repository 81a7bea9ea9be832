/*
 * Unit of work for one thread: objects queued for insert, update or delete wait in three lists
 * until Database.commit writes them through this context's session and clears them. Queueing an
 * object writes nothing.
 */
package nl.brabezo.lemon.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;

public final class DatabaseContext {
  private List<Object> inserted = new ArrayList<>();
  private List<Object> updated = new ArrayList<>();
  private List<Object> deleted = new ArrayList<>();
  private AbstractDaoSession session;

  /**
   * Context of the calling thread on the shared database; throws if setShared was never called.
   */
  public static DatabaseContext current() {
    return Database.shared().getCurrentContext();
  }

  public DatabaseContext(AbstractDaoSession session) {
    this.session = session;
  }

  public AbstractDaoSession getSession() {
    return this.session;
  }

  /**
   * Returns the live list rather than a copy, so changes made through it change what commit
   * writes.
   */
  public List<Object> getInserted() {
    return this.inserted;
  }

  public List<Object> getUpdated() {
    return this.updated;
  }

  public List<Object> getDeleted() {
    return this.deleted;
  }

  public <T> T insert(Class<T> type) throws Exception {
    // Requires an accessible no-argument constructor; the new object is queued for insertion right
    // away.
    T result = type.newInstance();
    this.inserted.add(result);
    return result;
  }

  public void insert(Object object) {
    // No duplicate check; queueing the same object twice makes commit process it twice.
    this.inserted.add(object);
  }

  public void update(Object object) {
    this.updated.add(object);
  }

  public void delete(Object object) {
    this.deleted.add(object);
  }

  public void delete(Collection<?> objects) {
    this.deleted.addAll(objects);
  }

  int count() {
    return this.inserted.size() + this.updated.size() + this.deleted.size();
  }

  /**
   * True when any of the three lists is non-empty, e.g. one queued insert alone gives count 1.
   */
  boolean hasChanges() {
    return this.count() > 0;
  }

  void clear() {
    this.inserted.clear();
    this.updated.clear();
    this.deleted.clear();
  }
}
