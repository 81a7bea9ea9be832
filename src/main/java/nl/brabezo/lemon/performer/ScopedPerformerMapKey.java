/*
 * Identifies a performer by its class's simple name plus its scope, and persists one
 * last-performed Instant per such key in a preferences store obtained for this class. The
 * preference key joins the prefix with the type and scope text, so two keys whose text is the same
 * share one stored timestamp.
 */
package nl.brabezo.lemon.performer;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.util.PreferencesUtil;
import nl.brabezo.lemon.util.StringUtil;

import org.joda.time.Instant;

final class ScopedPerformerMapKey {
  private String type;
  private ScopedPerformerScope scope;
  private static String prefix = "ScopedPerformerLastPerformedAt:";

  ScopedPerformerMapKey(ScopedPerformer performer) {
    this(performer.getClass(), performer.getScope());
  }

  ScopedPerformerMapKey(Class<?> type, ScopedPerformerScope scope) {
    this.type = type.getSimpleName();
    this.scope = scope;
  }

  /**
   * Wipes the whole preferences store for this class, that is, every stored timestamp at once.
   */
  static void clear() {
    PreferencesUtil.clear(App.get().getSharedPreferences(ScopedPerformerMapKey.class));
  }

  String getType() {
    return this.type;
  }

  ScopedPerformerScope getScope() {
    return this.scope;
  }

  /**
   * Reads from preferences on every call; nothing is cached in the key object.
   */
  Instant getLastPerformedAt() {
    return PreferencesUtil.getInstant(
        App.get().getSharedPreferences(ScopedPerformerMapKey.class), this.getKey());
  }

  void setLastPerformedAt(Instant lastPerformedAt) {
    PreferencesUtil.setInstant(
        App.get().getSharedPreferences(ScopedPerformerMapKey.class),
        this.getKey(),
        lastPerformedAt);
  }

  public String toString() {
    return StringUtil.join(":", this.getType(), this.getScope());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ScopedPerformerMapKey
        ? ((ScopedPerformerMapKey) o).getScope().equals(this.getScope())
        : false;
  }

  @Override
  public int hashCode() {
    // Built from toString, which includes both the type name and the scope text.
    return this.toString().hashCode();
  }

  private String getKey() {
    return StringUtil.join(":", prefix, this.toString());
  }
}
