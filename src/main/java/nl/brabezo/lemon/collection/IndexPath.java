package nl.brabezo.lemon.collection;

/**
 * Position of a cell in a sectioned table: its section and its row within that section (-1 for a section header).
 */
public final class IndexPath {

    /**
     * Not validated, so any int is accepted; a row of -1 marks the section header.
     */
    private final int section;
    private final int row;

    public IndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IndexPath && ((IndexPath) o).section == section && ((IndexPath) o).row == row;
    }

    @Override
    public int hashCode() {
        // Consistent with equals. For example, 2.3 hashes to 31 * 2 + 3 = 65. Different paths can
        // share a hash.
        return 31 * section + row;
    }

    @Override
    public String toString() {
        // A header prints with its -1 row, for example 2.-1.
        return section + "." + row;
    }

}
