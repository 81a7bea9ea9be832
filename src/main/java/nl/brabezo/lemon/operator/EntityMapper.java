/*
 * Maps source values to database entities of one target class, reusing any entity the current
 * DatabaseContext already holds. The list overload of map gets an identifier for each source value
 * through the subclass's getIdentifier, finds or creates the matching entity with get, records its
 * identifier, and calls finish once at the end. The recorded identifiers carry over from one call
 * to the next and are what clean hands to an EntityCleanQuery.
 */
package nl.brabezo.lemon.operator;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.model.Entity;
import nl.brabezo.lemon.query.DatabaseContext;
import nl.brabezo.lemon.query.EntityCleanQuery;
import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.lemon.util.ListUtil;

public abstract class EntityMapper<F, T extends Entity> extends Mapper<F, T> {

    /**
     * Identifiers of each entity returned by the list overload of map, appended across calls;
     * clean and getIdentifiers hand out this same list, not a copy.
     */
    private List<Long> identifiers;
    private Class<T> toClass;

    public EntityMapper(Class<T> toClass) {
        this.identifiers = new ArrayList<>();
        this.toClass = toClass;
    }

    protected abstract long getIdentifier(F value) throws MapException;

    public final void addIdentifier(long identifier) {
        identifiers.add(identifier);
    }

    /**
     * Any failure, including a MapException from getIdentifier or an exception from the lookup, is
     * rethrown wrapped in a new MapException.
     */
    public T map(F from) throws MapException {
        try {
            return get(getIdentifier(from));
        } catch (Exception e) {
            throw new MapException(e);
        }
    }

    /**
     * Looks in the context's inserted entities, then its updated ones, then the database; a row
     * found there is registered with context.update, and a miss creates an entity through
     * context.insert that carries the requested identifier. For example, identifier 7 with no
     * match anywhere yields a new entity whose identifier is set to 7, while a null identifier
     * yields a new inserted entity with none set.
     */
    public static <E extends Entity> E get(final Long identifier, Class<E> toClass) throws Exception {
        DatabaseContext context = DatabaseContext.current();

        E entity;
        if (identifier != null) {
            entity = get(context.getInserted(), identifier, toClass);
            if (entity != null) {
                return entity;
            }
            entity = get(context.getUpdated(), identifier, toClass);
            if (entity != null) {
                return entity;
            }
            entity = new EntityQuery<>(toClass).select(identifier);
            if (entity != null) {
                context.update(entity);
            } else {
                entity = context.insert(toClass);
                entity.setIdentifier(identifier);
            }
        } else {
            entity = context.insert(toClass);
        }
        return entity;
    }

    public final T get(final Long identifier) throws Exception {
        return get(identifier, this.toClass);
    }

    @Override
    public void clean() {
        new EntityCleanQuery<>(toClass, identifiers).deleteAll();
    }

    @Override
    public final List<T> map(List<F> list) throws MapException {
        return map(list, null);
    }

    public final List<T> map(List<F> list, Consumer<T> consumer) throws MapException {
        List<T> updatedList = new ArrayList<>();
        // A null list gives an empty result, and finish still runs.
        if (list != null) {
            for (F from : list) {
                try {
                    T obj = map(from);
                    if (consumer != null) {
                        consumer.accept(obj);
                    }
                    // The consumer sees each entity before its identifier is recorded; a value
                    // whose mapping throws MapException is neither recorded nor returned.
                    addIdentifier(obj.getIdentifier());
                    updatedList.add(obj);
                } catch (MapException e) {
                    // The source value is logged as-is; the identifier is not looked up again here.
                    Log.i(getClass().getSimpleName(), "Skipping: " + from + " (" + e.getMessage() + ")");
                }
            }
        }
        finish();
        return updatedList;
    }

    protected final List<Long> getIdentifiers() {
        return identifiers;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Entity> E get(List<Object> entities, final long identifier, final Class<E> entityClass) {
        return (E) ListUtil.firstWhere(entities, new Predicate<Object>() {
            @Override
            public boolean test(Object value) {
                return value.getClass().isAssignableFrom(entityClass) && ((Entity) value).getIdentifier() == identifier;
            }
        });
    }

    public void finish() {

    }

}
