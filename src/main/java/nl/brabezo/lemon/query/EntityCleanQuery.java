/*
 * Selects entities whose identifier is not among a given set by adding a raw NOT IN fragment on
 * the identifier property, in place of EntityQuery's IN filter.
 */
package nl.brabezo.lemon.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.brabezo.lemon.model.Entity;
import nl.brabezo.lemon.util.StringUtil;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class EntityCleanQuery<E extends Entity> extends EntityQuery<E> {
  private List<Long> validIdentifiers;

  public EntityCleanQuery(Class<E> type, Collection<Long> validIdentifiers) {
    super(type);
    // Copied so the caller's collection can change without affecting the query.
    this.validIdentifiers = new ArrayList<>(validIdentifiers);
  }

  @Override
  protected void resolve(QueryBuilder<E> builder) {
    // For identifiers [4, 7] the text is " NOT IN (4, 7)", which is passed to PropertyCondition as
    // the operator on the identifier property.
    String values = " NOT IN (" + StringUtil.join(", ", this.validIdentifiers) + ")";
    builder.where(
        new WhereCondition.PropertyCondition(this.getIdentifierProperty(), values.toString()));
  }

  public List<Long> getValidIdentifiers() {
    return this.validIdentifiers;
  }
}
