package nl.brabezo.lemon.collection;

/**
 * A value with a name, e.g. a group of items under the key they share.
 */
public final class Tuple<N, V> {

    private final N name;
    private final V value;

    /**
     * Neither part is checked here, so name or value may be null.
     */
    public Tuple(N name, V value) {
        this.name = name;
        this.value = value;
    }

    public N getName() {
        return name;
    }

    public V getValue() {
        return value;
    }

}
