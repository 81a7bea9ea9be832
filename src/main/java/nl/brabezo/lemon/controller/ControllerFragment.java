/*
 * Fragment that forwards its lifecycle to a Controller and can block touches on the hosting
 * window. Controller.getFragment creates it and calls setController; onCreateView then triggers
 * the controller's setup, and onStart, onResume, onPause and onStop map to the will/did
 * appear/disappear hooks. Each hook is skipped while no controller is set.
 */
package nl.brabezo.lemon.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import nl.brabezo.lemon.fragment.AttachableFragment;

public class ControllerFragment<C extends Controller> extends AttachableFragment {

    private C controller;

    /**
     * Null while the fragment has no activity, so the touch methods below then do nothing.
     */
    public final Window getWindow() {
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    public void enableUserInteraction() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void disableUserInteraction() {
        Window window = getWindow();
        if (window != null) {
            // Passing the flag as both value and mask sets only FLAG_NOT_TOUCHABLE and leaves
            // other window flags unchanged.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public C getController() {
        return controller;
    }

    // Returns the enter animation at the beginning
    protected int getEnterAnimation() {
        // Zero means no animation resource; NavigationController.push only loads an animation when
        // this is above zero.
        return 0;
    }

    // Returns the exit animation at the end
    protected int getExitAnimation() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (controller != null) {
            controller.setup();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (controller != null) {
            controller.fragmentWillAppear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            // This runs the completion that Controller.present stored, posted once the fragment
            // has resumed.
            controller.fragmentDidAppear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.fragmentWillDisappear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controller != null) {
            controller.fragmentDidDisappear();
        }
    }

    /**
     * Package-private; Controller.getFragment calls it right after createFragment, before any
     * transaction commits.
     */
    void setController(C controller) {
        this.controller = controller;
    }

}
