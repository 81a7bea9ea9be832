package nl.brabezo.lemon.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.AnimationUtils;

import nl.brabezo.lemon.util.ListUtil;

public final class NavigationController extends Controller {

    private static final int ADDITIONAL_DELAY = 250;

    private boolean isAnimating;
    private Controller current;
    private Handler handler;

    /**
     * Constructs controller.
     *
     * @param manager The fragment manager which is used by the controller.
     * @param container The id of the container that contains the controller.
     * @param root The root controller of the navigation controller.
     */
    public NavigationController(FragmentManager manager, int container, Controller root) {
        super(manager, container);
        this.current = root;
        this.handler = new Handler(Looper.getMainLooper());
        // The root is set as parent first and then added through addChild. That adds it only
        // because the constructor above has already provided a manager and container.
        this.current.setParent(this);
        addChild(current);
    }

    /**
     * The root controller of the navigation controller.
     */
    public Controller getRootController() {
        // Return the first child of the navigation controller
        Controller root = (Controller) ListUtil.getFirst(getChildren());
        if (root == null) {
            throw new IllegalStateException("NavigationController must have a root");
        }
        return root;
    }

    /**
     * The most recently pushed controller
     */
    public Controller getCurrent() {
        return current;
    }

    /**
     * Add a controller. Differs from push in that the added controller is not visible nor pushed
     * to the navigation stack.
     *
     * @param controller The controller to add.
     */
    public void add(final Controller controller) {
        // Children form a chain: each pushed controller becomes a child of the one before it, and
        // pop follows getParent back down that chain.
        Controller parent = current;
        this.current = controller;
        parent.addChild(current);
        FragmentTransaction transaction = controller.createTransaction(TransactionType.ADD, current.getEnterAnimation(), 0, 0, 0);
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Push a controller.
     *
     * @param controller The controller which should be pushed.
     */
    public void push(final Controller controller) {
        // Pushes made while an animation is running are dropped, not queued.
        if (isAnimating) {
            return;
        }
        final Controller parent = current;
        this.current = controller;
        parent.addChild(current);
        int enterAnimation = current.getEnterAnimation();
        FragmentTransaction transaction = controller.createTransaction(TransactionType.ATTACH, enterAnimation, 0, 0, 0);
        if (transaction == null) {
            // Could not attach the new fragment
            return;
        }

        Fragment fragment = parent.getFragment();
        Context context = fragment.getContext();
        if (context != null) {
            isAnimating = true;
            // The parent is detached only after the enter animation plus a 250 ms margin. Without
            // a context it is detached at once in the same transaction.
            long animationDuration = enterAnimation > 0 ? AnimationUtils.loadAnimation(context, enterAnimation)
                                                                        .getDuration() : 0;
            // Detach the parent after the enter animation, as this prevents the parent from first being viewed in the final state of the
            // animation
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction transaction = parent.createTransaction(TransactionType.DETACH, 0, 0, 0, 0);
                    if (transaction != null) {
                        transaction.commitAllowingStateLoss();
                    }
                    isAnimating = false;
                }
            }, animationDuration + ADDITIONAL_DELAY);
        } else {
            transaction.detach(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops the current controller with an exit animation, if available.
     *
     * @return The status of the pop.
     */
    public boolean pop() {
        return pop(true);
    }

    /**
     * Pops the current controller.
     *
     * @param animated Whether the pop should be animated.
     *
     * @return The status of the pop.
     */
    public boolean pop(boolean animated) {
        // Returns true when nothing is popped, meaning the back press counts as handled.
        if (!current.isNavigationPoppable() || isAnimating) {
            return true;
        }
        final Controller parent = current.getParent();
        // The root has the navigation controller as its parent, so it can never be popped.
        if (parent == null || parent instanceof NavigationController) {
            return false;
        }
        Fragment fragment = current.getFragment();
        Context context = fragment.getContext();
        int exitAnimation = current.getExitAnimation();
        if (context == null) {
            // Just remove the fragment
            FragmentTransaction transaction = parent.createTransaction(TransactionType.ATTACH, 0, animated ? exitAnimation : 0, 0, 0);
            if (transaction != null) {
                transaction.remove(current.getFragment()).commitAllowingStateLoss();
            }
        } else {
            isAnimating = true;
            long animationDuration = exitAnimation == 0 ? 0 : AnimationUtils.loadAnimation(context, exitAnimation).getDuration();
            // The parent is re-attached without animation before the current fragment is removed,
            // so the parent is already in place underneath the exit animation.
            FragmentTransaction transaction = parent.createTransaction(TransactionType.ATTACH, 0, 0, 0, 0);
            if (transaction != null) {
                // Attach the fragment without animations
                transaction.commitAllowingStateLoss();
            }
            transaction = current.createTransaction(TransactionType.REMOVE, 0, animated ? exitAnimation : 0, 0, 0);
            if (transaction != null) {
                transaction.commitAllowingStateLoss();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimating = false;
                }
            }, animationDuration);
        }
        current = parent;
        return true;
    }

    /**
     * Pops controllers to root with animations.
     *
     * @return The status of the pop.
     */
    public boolean popToRoot() {
        return popToRoot(true);
    }

    /**
     * Pops controllers to root.
     *
     * @param animated Whether the pops should be animated.
     *
     * @return The status of the pop.
     */
    public boolean popToRoot(boolean animated) {
        if (isAnimating) {
            return false;
        }
        Controller rootController = getRootController();
        if (rootController == current) {
            return false;
        }
        FragmentTransaction transaction = createTransaction();
        if (transaction != null) {
            Controller parent = current.getParent();
            // Fragments in between are detached in one transaction. Then the current controller is
            // made a direct child of the root, so the single pop that follows returns to the root.
            while (parent != null && parent != rootController) {
                // Detach every controller except for the last controller and the root controller
                transaction.detach(parent.getFragment());
                parent = parent.getParent();
            }
            transaction.commitAllowingStateLoss();
        }
        rootController.removeChildren();
        rootController.addChild(current);
        return pop(animated);
    }

    @Override
    public Controller<?> getPresentedController() {
        return current;
    }

    @Override
    protected ControllerFragment createFragment() {
        return new ControllerFragment();
    }

    @Override
    protected final int getEnterAnimation() {
        // Delegate method to make sure nothing appears from nowhere
        return 0;
    }

    @Override
    protected final int getExitAnimation() {
        // Delegate method to make sure the navigation controller wont be animated out
        return 0;
    }

}
