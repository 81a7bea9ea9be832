/*
 * Null-tolerant helpers for building greenDAO where-clauses. Each factory returns null instead of
 * a condition when its input is null (for in and notIn, also when no non-null value remains), and
 * where, and and or skip nulls. Optional filters can therefore be written unconditionally, and
 * missing ones drop out. and and or collapse their inputs to the smallest builder call that fits
 * the count.
 */
package nl.brabezo.lemon.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.brabezo.lemon.util.ListUtil;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class Condition {
  /**
   * A null condition leaves the builder untouched, so the query is not narrowed.
   */
  public static void where(QueryBuilder builder, WhereCondition condition) {
    if (condition != null) {
      builder.where(condition);
    }
  }

  public static void where(Join join, WhereCondition condition) {
    if (condition != null) {
      join.where(condition);
    }
  }

  public static WhereCondition and(
      QueryBuilder builder, WhereCondition condition, WhereCondition... conditions) {
    // Arrays.asList wraps the varargs array; null elements in it are filtered out later.
    return and(builder, condition, Arrays.asList(conditions));
  }

  public static WhereCondition and(QueryBuilder builder, List<WhereCondition> conditions) {
    return and(builder, null, conditions);
  }

  public static WhereCondition and(
      QueryBuilder builder, WhereCondition condition, List<WhereCondition> conditions) {
    // Collects condition first, then the non-null entries of conditions, keeping their order.
    List<WhereCondition> whereConditions = getWhereConditions(condition, conditions);
    // No usable condition yields null, which where then ignores; e.g. and(builder, null, [null])
    // returns null.
    if (whereConditions.isEmpty()) {
      return null;
    } else if (whereConditions.size() == 1) {
      // A single condition is returned as is because the builder's and needs at least two
      // arguments.
      return whereConditions.get(0);
    } else if (whereConditions.size() == 2) {
      return builder.and(whereConditions.get(0), whereConditions.get(1));
    } else {
      // Three or more: the first two are passed separately and the rest as an array, e.g. [c1, c2,
      // c3, c4] becomes builder.and(c1, c2, [c3, c4]).
      WhereCondition[] remaining = new WhereCondition[whereConditions.size() - 2];
      whereConditions.subList(2, whereConditions.size()).toArray(remaining);
      return builder.and(whereConditions.get(0), whereConditions.get(1), remaining);
    }
  }

  public static WhereCondition or(
      QueryBuilder builder, WhereCondition condition, WhereCondition... conditions) {
    return or(builder, condition, Arrays.asList(conditions));
  }

  public static WhereCondition or(QueryBuilder builder, List<WhereCondition> conditions) {
    return or(builder, null, conditions);
  }

  public static WhereCondition or(
      QueryBuilder builder, WhereCondition condition, List<WhereCondition> conditions) {
    // Same collapsing as and: zero gives null, one is returned as is, two or more go to
    // builder.or.
    List<WhereCondition> whereConditions = getWhereConditions(condition, conditions);
    if (whereConditions.isEmpty()) {
      return null;
    } else if (whereConditions.size() == 1) {
      return whereConditions.get(0);
    } else if (whereConditions.size() == 2) {
      return builder.or(whereConditions.get(0), whereConditions.get(1));
    } else {
      WhereCondition[] remaining = new WhereCondition[whereConditions.size() - 2];
      whereConditions.subList(2, whereConditions.size()).toArray(remaining);
      return builder.or(whereConditions.get(0), whereConditions.get(1), remaining);
    }
  }

  public static WhereCondition isNull(Property property, Boolean isNull) {
    if (isNull != null) {
      // true gives IS NULL, false gives IS NOT NULL, and a null flag gives no condition.
      return isNull ? property.isNull() : property.isNotNull();
    }
    return null;
  }

  public static WhereCondition isNotNull(Property property, Boolean isNull) {
    // Inverts the flag, so isNotNull(p, true) is p IS NOT NULL and isNotNull(p, false) is p IS
    // NULL.
    return isNull != null ? isNull(property, !isNull) : null;
  }

  public static WhereCondition isEqual(Property property, Object value) {
    return value != null ? property.eq(value) : null;
  }

  public static WhereCondition isNotEqual(Property property, Object value) {
    return value != null ? property.notEq(value) : null;
  }

  public static WhereCondition in(Property property, Object... values) {
    return in(property, Arrays.asList(values));
  }

  public static <T> WhereCondition in(Property property, List<T> values) {
    if (values == null) {
      return null;
    } else {
      // Nulls are removed first; a list holding only nulls yields null, so no restriction is added
      // rather than matching nothing.
      List<T> filtered = ListUtil.filterNonNull(values);
      return !filtered.isEmpty() ? property.in(filtered) : null;
    }
  }

  public static WhereCondition notIn(Property property, Object... values) {
    return notIn(property, Arrays.asList(values));
  }

  public static <T> WhereCondition notIn(Property property, List<T> values) {
    if (values == null) {
      return null;
    } else {
      List<T> filtered = ListUtil.filterNonNull(values);
      // As in in, an empty or all-null list yields null and adds no restriction.
      return !filtered.isEmpty() ? property.notIn(filtered) : null;
    }
  }

  public static WhereCondition isLessThan(Property property, Object value) {
    return value != null ? property.lt(value) : null;
  }

  public static WhereCondition isLessThanOrEqualTo(Property property, Object value) {
    return value != null ? property.le(value) : null;
  }

  public static WhereCondition isGreaterThan(Property property, Object value) {
    return value != null ? property.gt(value) : null;
  }

  public static WhereCondition isGreaterThanOrEqualTo(Property property, Object value) {
    return value != null ? property.ge(value) : null;
  }

  public static WhereCondition like(Property property, String value) {
    return value != null ? property.like(value) : null;
  }

  public static WhereCondition between(Property property, Object lowValue, Object highValue) {
    // Needs both bounds; if either is null, no condition is produced at all rather than an
    // open-ended range.
    return lowValue != null && highValue != null ? property.between(lowValue, highValue) : null;
  }

  private static List<WhereCondition> getWhereConditions(
      WhereCondition condition, List<WhereCondition> conditions) {
    List<WhereCondition> result = new ArrayList<>();
    if (condition != null) result.add(condition);

    for (WhereCondition wc : conditions) {
      if (wc != null) result.add(wc);
    }

    return result;
  }
}
