/*
 * Drives the bottom navigation: each Feature is a menu item whose id maps back through
 * Feature.get, and a controller is kept per feature. Tab switches attach the new tab's fragment
 * and detach the old one in one transaction. select() also redirects features listed in the More
 * controller to the More tab and pushes them there. The TabMenuFragment owns the menu, and this
 * controller keeps the selection.
 */
package nl.brabezo.lemon.tabmenu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import java.util.HashMap;
import java.util.Map;

import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.ControllerFragment;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.menu.Feature;

public class TabMenuController extends Controller {
    private TabMenuFragment tabFragment;
    private Map<Feature, Controller> controllers = new HashMap<>();
    private Feature selected;

    public TabMenuController(FragmentManager fragmentManager, int containerResId, int menuResId) {
        super(fragmentManager, containerResId);

        // A fragment already in the menu container, for example one restored by the
        // FragmentManager, is reused instead of adding a second one.
        Fragment existing = fragmentManager.findFragmentById(menuResId);
        if (existing instanceof TabMenuFragment) {
            tabFragment = (TabMenuFragment) existing;
        } else {
            tabFragment = new TabMenuFragment();

            fragmentManager
                .beginTransaction()
                .add(menuResId, tabFragment)
                .commitAllowingStateLoss();
        }
        // Set in both branches, because a reused fragment does not yet point at this controller
        // and its listeners forward every tap here.
        tabFragment.setController(this);
    }

    public TabMenuFragment getTabFragment() {
        return tabFragment;
    }

    public void addChild(Controller controller, Feature feature) {
        super.addChild(controller);

        controllers.put(feature, controller);

        Menu menu = getMenu();
        // The feature's identifier becomes the menu item id. The selected icon is used only when
        // this feature is the current selection, which matters when recreateMenu re-adds items.
        menu.add(Menu.NONE, feature.getIdentifer(), Menu.NONE, feature.getTitle())
            .setIcon(feature.equals(selected) ? feature.getSelectedIcon() : feature.getIcon())
        ;
    }

    @Override
    public final boolean onBackPressed() {
        boolean handled = false;
        if (selected != null && controllers.containsKey(selected)) {
            // Back is offered first to the selected tab's current controller, then to its
            // dismiss(). The result is false when nothing is selected.
            NavigationController controller = (NavigationController) controllers.get(selected);
            handled = controller.getCurrent().onBackPressed() ||
                    controller.getCurrent().dismiss();
        }
        return handled;
    }

    public void onNavigationItemSelected(int itemId) {
        Feature deselected = selected;
        // deselected keeps the previous tab so that its icon can be reset and its fragment
        // detached in the same transaction.
        selected = Feature.get(itemId);

        Menu menu = getMenu();
        menu.findItem(selected.getIdentifer())
                .setIcon(selected.getSelectedIcon());

        FragmentTransaction transaction = controllers
                .get(selected)
                .createTransaction(Controller.TransactionType.ATTACH, 0, 0, 0, 0);

            if (transaction != null) {
                if (deselected != null) {
                    menu.findItem(deselected.getIdentifer())
                            .setIcon(deselected.getIcon());

                    // The detached fragment is the one the old tab is presenting, which may be
                    // deeper than that tab's root.
                    transaction.detach(controllers.get(deselected).getPresentedController().getFragment());
                }

                transaction.commitAllowingStateLoss();
            }
    }

    public void onNavigationItemReselected(int itemId) {
        Menu menu = getMenu();
        // Tapping the active tab again restores its selected icon and, for a navigation stack,
        // pops back to the root.
        Feature reselected = Feature.get(itemId);
        menu.findItem(reselected.getIdentifer())
                .setIcon(reselected.getSelectedIcon());

        Controller controller = controllers.get(reselected);
        if (controller instanceof NavigationController) {
            ((NavigationController) controller).popToRoot();
        }
    }

    public Controller getController() {
        return getController(selected);
    }

    public Controller getController(Feature feature) {
        return controllers.get(feature);
    }

    public final void select() {
        select(null);
    }

    public final void select(Feature feature) {
        // With no feature given, the first menu item is used. If the menu is empty, nothing is
        // selected.
        if (feature == null) {
            Menu menu = getMenu();
            if (menu.size() > 0) {
                feature = Feature.get(menu.getItem(0).getItemId());
            }
        }

        TabMenuActivity activity = tabFragment.getTabMenuActivity();

        Feature subitem = null;
        if (feature != null && activity != null) {
            Feature moreFeature = activity.getMoreFeature();
            TabMoreController moreController = activity.getMoreController();

            // Example: a feature held only by the More controller becomes subitem, the More tab is
            // selected instead, and the feature is then pushed inside the More list.
            if (moreFeature != null && moreController != null && moreController.contains(feature)) {
                subitem = feature;
                feature = moreFeature;
            }

            if (controllers.containsKey(feature)) {
                // present() runs only when the tab actually changes, so selecting the current tab
                // again does not present it twice.
                if (selected == null || selected != feature) {
                    controllers.get(feature).present();
                }

                // setSelectedItemId goes through the view's selection listeners, so
                // onNavigationItemSelected or onNavigationItemReselected runs here. Both run
                // before selected is updated, so they still see the old value.
                tabFragment.getNavigation().setSelectedItemId(feature.getIdentifer());
                selected = feature;

                if (subitem != null) {
                    moreController.select(subitem);
                }
            }
        }
    }

    public final boolean contains(Feature feature) {
        return controllers.containsKey(feature);
    }

    public final Feature getSelected() {
        return selected;
    }

    /**
     * The selected feature is deliberately not reset here.
     */
    public final void clear() {
        controllers.clear();
        getChildren().clear();
        tabFragment.getMenu().clear();
    }

    private Menu getMenu() {
        return tabFragment.getMenu();
    }

    @Override
    protected ControllerFragment createFragment() {
        return new ControllerFragment();
    }
}
