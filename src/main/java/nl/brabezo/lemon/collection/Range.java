package nl.brabezo.lemon.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import nl.brabezo.lemon.util.StringUtil;

/**
 * Read-only range of integers.
 */
public final class Range implements Collection<Integer> {

    private int lowerBound;
    private int upperBound;
    private boolean inclusive;
    private int size;
    private List<Integer> values;

    /**
     * Constructs an range.
     *
     * @param upperBound The upper bound.
     */
    public Range(int upperBound) {
        this(0, upperBound);
    }

    /**
     * Constructs an range.
     *
     * @param upperBound The upper bound.
     * @param inclusive  Whether the upper bound is inclusive.
     */
    public Range(int upperBound, boolean inclusive) {
        this(0, upperBound, inclusive);
    }

    /**
     * Constructs a range.
     *
     * @param lowerBound The lower bound.
     * @param upperBound The upper bound.
     */
    public Range(int lowerBound, int upperBound) {
        this(lowerBound, upperBound, false);
    }

    /**
     * Constructs a range.
     *
     * @param lowerBound The lower bound.
     * @param upperBound The upper bound.
     * @param inclusive  Whether the upper bound is inclusive.
     */
    public Range(int lowerBound, int upperBound, boolean inclusive) {
        // Exclusive by default: Range(2, 5) holds 2, 3 and 4 (size 3), while the inclusive form
        // holds 2 through 5 (size 4).
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.inclusive = inclusive;
        this.size = upperBound - lowerBound;
        if (inclusive) {
            this.size++;
        }
        // An empty or reversed range is rejected, so every Range holds at least one value. That is
        // why isEmpty always returns false.
        if (size <= 0) {
            throw new IllegalArgumentException("Invalid bounds");
        }
        // All values are stored up front, so memory grows with the size of the range.
        List<Integer> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            values.add(lowerBound + i);
        }
        this.values = values;
    }

    /**
     * The lower bound of the range.
     */
    public int getLowerBound() {
        return lowerBound;
    }

    /**
     * The upper bound of the range.
     */
    public int getUpperBound() {
        return upperBound;
    }

    /**
     * The first value of the range.
     */
    public int getFirstValue() {
        return getLowerBound();
    }

    /**
     * The last value of the range.
     */
    public int getLastValue() {
        return isInclusive() ? getUpperBound() : getUpperBound() - 1;
    }

    /**
     * The values of the range.
     */
    public List<Integer> getValues() {
        // Returns a copy, so callers cannot change the values of the range.
        return new ArrayList<>(values);
    }

    /**
     * Whether the range is inclusive.
     */
    public boolean isInclusive() {
        return inclusive;
    }

    /**
     * Returns the separator.
     */
    public String getSeparator() {
        return isInclusive() ? "..." : "..<";
    }

    @Override
    public boolean contains(Object object) {
        // Only Integer objects can match, so a Long with the same numeric value is not contained.
        return object instanceof Integer && values.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return values.containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Iterator<Integer> iterator() {
        return getValues().iterator();
    }

    @Override
    public Object[] toArray() {
        return getValues().toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return getValues().toArray(array);
    }

    @Override
    public boolean add(Integer object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends Integer> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int hashCode() {
        // Uses the same bounds as equals but leaves out inclusive, so ranges that differ only in
        // that flag collide. This still keeps the contract.
        return getLowerBound() + getUpperBound() * 7;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Range) {
            Range other = (Range) object;
            return other.getLowerBound() == getLowerBound()
                   && other.getUpperBound() == getUpperBound()
                   && other.isInclusive() == isInclusive();
        }
        return false;
    }

    @Override
    public String toString() {
        return StringUtil.join("", getLowerBound(), getSeparator(), getUpperBound());
    }
}
