/*
 * Describes where a performer applies: a category (shared, instance or ensemble) plus ordered
 * parameters, with extra info carried along. Only category and parameters take part in equals,
 * hashCode and toString, so withInfo yields a scope that finds the same performer as the original.
 * Parameters are copied on the way in and out, while the info list is returned as is.
 */
package nl.brabezo.lemon.performer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.util.StringUtil;

public final class ScopedPerformerScope {
  private final static String SHARED_CATEGORY = "shared";
  private final static String INSTANCE_CATEGORY = "instance";
  private final static String ENSEMBLE_CATEGORY = "ensemble";
  /**
   * Compared with equals against the three constants, so any other string makes isShared,
   * isInstance and isEnsemble all false.
   */
  private String category;
  /**
   * Identity of the scope; the instance and ensemble factories put an EntityIdentifier first.
   */
  private List<Object> parameters;
  /**
   * Left out of equality and hashing, so lookups ignore it.
   */
  private List<Object> info;

  public ScopedPerformerScope(String category) {
    this(category, new ArrayList<>(), new ArrayList<Object>());
  }

  public ScopedPerformerScope(String category, Object parameter) {
    this(category, Collections.singletonList(parameter), new ArrayList<Object>());
  }

  /**
   * Chosen over the two-argument form when info values are given; the info array goes straight
   * into the info list.
   */
  public ScopedPerformerScope(String category, Object parameter, Object... info) {
    this(category, Collections.singletonList(parameter), info);
  }

  public ScopedPerformerScope(String category, List<Object> parameters, Object... info) {
    this.category = category;
    // Copied so later changes to the caller's list cannot alter this scope's equality or hash.
    this.parameters = new ArrayList<>(parameters);
    // Arrays.asList is backed by the varargs array and cannot grow or shrink.
    this.info = Arrays.asList(info);
  }

  public static ScopedPerformerScope shared() {
    return new ScopedPerformerScope(SHARED_CATEGORY);
  }

  public static ScopedPerformerScope instance(EntityIdentifier identifier) {
    return new ScopedPerformerScope(INSTANCE_CATEGORY, identifier);
  }

  public static ScopedPerformerScope ensemble(EntityIdentifier identifier) {
    return new ScopedPerformerScope(ENSEMBLE_CATEGORY, identifier);
  }

  /**
   * Keeps category and parameters and replaces only the info, so the result equals this scope.
   */
  public ScopedPerformerScope withInfo(Object... info) {
    return new ScopedPerformerScope(this.category, this.parameters, info);
  }

  public String getCategory() {
    return this.category;
  }

  public boolean isShared() {
    return this.category.equals(SHARED_CATEGORY);
  }

  public boolean isInstance() {
    return this.category.equals(INSTANCE_CATEGORY);
  }

  public boolean isEnsemble() {
    return this.category.equals(ENSEMBLE_CATEGORY);
  }

  public List<Object> getParameters() {
    return new ArrayList<>(this.parameters);
  }

  public <T> T getParameterAt(int index) {
    // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns it, and an
    // index past the end throws.
    return (T) this.parameters.get(index);
  }

  public EntityIdentifier getIdentifier() {
    // Shared scopes are built with no parameters, so this throws for them.
    return this.getParameterAt(0);
  }

  public List<Object> getInfo() {
    return this.info;
  }

  public <T> T getInfoAt(int index) {
    return (T) this.info.get(index);
  }

  public String toString() {
    List<Object> parameters = this.getParameters();
    // Prepends the category to a copy, e.g. an instance scope for identifier X is the join of
    // "instance" and X's text.
    parameters.add(0, this.category);
    return StringUtil.join(":", parameters);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ScopedPerformerScope) {
      ScopedPerformerScope scope = (ScopedPerformerScope) o;
      return scope.getCategory().equals(this.getCategory())
          && scope.getParameters().equals(this.getParameters());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.toString().hashCode();
  }
}
