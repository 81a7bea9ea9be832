/*
 * Base for the More tab's list. Each added Feature becomes one table row in insertion order.
 * Tapping a row pushes that feature's controller onto the enclosing navigation stack. The isFixed
 * flag keeps the remembered selection through exactly one reappearance of the list, which
 * recreateMenu relies on.
 */
package nl.brabezo.lemon.tabmenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.ControllerFragment;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.menu.Feature;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.lemon.view.table.TableViewDelegate;

public abstract class TabMoreController<F extends ControllerFragment, C extends SectionedViewHolder> extends Controller<F> implements TableViewDelegate<C> {
    /**
     * Maps each feature to its controller, while features fixes row order. Adding a feature twice
     * gives two rows, but only the last controller.
     */
    private Map<Feature, Controller> controllers = new HashMap<>();
    private List<Feature> features = new ArrayList<>();
    private Feature selected;
    private boolean isFixed;

    public void addChild(Controller controller, Feature feature) {
        super.addChild(controller);

        controllers.put(feature, controller);
        features.add(feature);
    }

    public void select(Feature feature) {
        NavigationController navigationController = getNavigationController();
        if (navigationController != null && controllers.containsKey(feature)) {
            // The push is skipped when that controller is already on top, yet the selection is
            // still recorded.
            if (navigationController.getCurrent() != controllers.get(feature)) {
                navigationController.push(controllers.get(feature));
            }
            selected = feature;
        }
    }

    public boolean contains(Feature feature) {
        return features.contains(feature);
    }

    public Feature getFeatureAt(IndexPath indexPath) {
        // A single section is assumed: the row index is the position in features.
        return features.get(indexPath.getRow());
    }

    public final void clear() {
        controllers.clear();
        features.clear();
        getChildren().clear();
    }

    public Feature getSelected() {
        return selected;
    }

    public final boolean isFixed() {
        return isFixed;
    }

    public final void setFixed(boolean isFixed) {
        this.isFixed = isFixed;
    }

    @Override
    public final int getRowCount(int section) {
        return features.size();
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public final void didSelectCell(C holder, IndexPath indexPath) {
        select(getFeatureAt(indexPath));
    }

    @Override
    protected void fragmentDidAppear() {
        super.fragmentDidAppear();

        // A one-shot flag: it is consumed on the next appearance. Otherwise the list coming back
        // into view means the user left the sub-feature, so the selection is cleared.
        if (isFixed) {
            isFixed = false;
        } else {
            selected = null;
        }
    }
}
