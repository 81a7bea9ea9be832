/*
 * Base for typed greenDAO queries: subclasses add their filters in resolve. Every count and every
 * select except select(identifier), and also deleteAll, builds a fresh QueryBuilder from the
 * current thread's session, then applies resolve, the optional range and distinct. Inserts and
 * deletes are only queued in the thread's DatabaseContext and reach the database on
 * Database.commit.
 */
package nl.brabezo.lemon.query;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import nl.brabezo.lemon.collection.Range;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ListUtil;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public abstract class Query<E, K> {
  private Class<E> typeClass;
  private Range range;

  public Query(Class<E> typeClass) {
    this.typeClass = typeClass;
  }

  protected abstract void resolve(QueryBuilder<E> builder);

  public final boolean isEmpty() {
    // Runs a limit-1 query instead of counting rows.
    return this.selectFirst() == null;
  }

  public final long count() {
    return this.getQueryBuilder().count();
  }

  public final E select(K identifier) {
    // Loads by key through the DAO directly, ignoring resolve, range and distinct.
    return this.getDao().load(identifier);
  }

  public final E selectAt(int index) {
    QueryBuilder<E> builder = this.getQueryBuilder();
    // Set after the range, so they override the range's offset and limit; index 0 gives the first
    // filtered row.
    builder.offset(index).limit(1);
    List<E> result = builder.list();
    return result.isEmpty() ? null : result.get(0);
  }

  public final List<E> selectAll() {
    return this.getQueryBuilder().list();
  }

  public final E selectFirst() {
    QueryBuilder<E> builder = this.getQueryBuilder();
    // Overrides the range's limit but keeps its offset.
    builder.limit(1);
    List<E> result = builder.list();
    return result.isEmpty() ? null : result.get(0);
  }

  public final E selectOrInsert() {
    E result = this.selectFirst();
    // The new entity is only queued; until commit, a second call still finds nothing in the
    // database and queues another entity.
    if (result == null) result = this.insert();
    return result;
  }

  public final E insert() {
    try {
      DatabaseContext context = DatabaseContext.current();
      return context.insert(this.typeClass);
    } catch (Exception ex) {
      // Logs the type before rethrowing the failure wrapped in RuntimeException.
      String message = "Query";
      String format = "Could not insert entity of type:" + this.typeClass;
      Log.w(message, format);
      throw new RuntimeException(ex);
    }
  }

  /**
   * Returns this for chaining; the range stays applied to every later count, select and deleteAll.
   */
  public final Query<E, K> setRange(Range range) {
    this.range = range;
    return this;
  }

  public final void deleteAll() {
    // Fetches every matching row now and queues them all for deletion; the rows remain until
    // commit.
    Database.shared().getCurrentContext().delete(this.selectAll());
  }

  protected final Property getProperty(final String name) {
    return ListUtil.firstWhere(
        Arrays.asList(this.getDao().getProperties()),
        new Predicate<Property>() {
          @Override
          public boolean test(Property property) {
            return property.name.equals(name);
          }
        });
  }

  AbstractDao<E, K> getDao() {
    // Unchecked cast; the session must hold a DAO for typeClass.
    AbstractDao<E, K> dao =
        (AbstractDao<E, K>)
            Database.shared().getCurrentContext().getSession().getDao(this.typeClass);
    return dao;
  }

  private QueryBuilder<E> getQueryBuilder() {
    QueryBuilder<E> result = this.getDao().queryBuilder();
    this.resolve(result);
    if (this.range != null) {
      // Offset is the range's lower bound and limit its size, e.g. lower bound 20 and size 10
      // fetch the zero-based rows 20 to 29 of the filtered result.
      result.offset(this.range.getLowerBound());
      result.limit(this.range.size());
    }
    // Removes duplicate rows from the result.
    result.distinct();
    return result;
  }
}
