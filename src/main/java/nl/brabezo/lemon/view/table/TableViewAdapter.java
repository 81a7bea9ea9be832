/*
 * Converts between flat adapter positions and section/row index paths.
 */
package nl.brabezo.lemon.view.table;

import nl.brabezo.lemon.collection.IndexPath;

public interface TableViewAdapter {

    int getPositionForRowAt(IndexPath indexPath);

    IndexPath getIndexPath(int position);
}
