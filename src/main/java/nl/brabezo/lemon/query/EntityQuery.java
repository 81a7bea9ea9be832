/*
 * Queries entities by identifier: with identifiers it restricts results to them, otherwise it
 * matches every entity of the type. The identifier property is found by name in the DAO's property
 * list.
 */
package nl.brabezo.lemon.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.model.Entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class EntityQuery<E extends Entity> extends Query<E, Long> {
  /**
   * Null when built from the type alone; null or empty both mean no identifier filter.
   */
  private List<Long> identifiers;

  public EntityQuery(Class<E> type) {
    super(type);
  }

  public EntityQuery(Class<E> type, Collection<Long> identifiers) {
    super(type);
    this.identifiers = new ArrayList<>(identifiers);
  }

  public EntityQuery(Class<E> type, Long identifier) {
    // A null identifier becomes an empty list, so the query matches all entities rather than none.
    this(type, identifier == null ? new ArrayList<Long>() : Collections.singleton(identifier));
  }

  @Override
  protected void resolve(QueryBuilder<E> builder) {
    if (this.identifiers != null && !this.identifiers.isEmpty())
      builder.where(this.getIdentifierProperty().in(this.identifiers));
  }

  protected final Property getIdentifierProperty() {
    // Looks for the property named "identifier"; a null result is treated as the entity lacking
    // one and throws.
    Property result = this.getProperty("identifier");
    if (result == null) throw new IllegalStateException("Entity does not have identifier");
    return result;
  }
}
