package nl.brabezo.lemon.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.performer.PerformerResult;

import org.joda.time.Duration;

@SuppressWarnings("UnusedParameters")
public abstract class Controller<F extends ControllerFragment> {

    public enum TransactionType {
        ADD,
        ATTACH,
        DETACH,
        REMOVE,
    }

    private F fragment;
    private FragmentManager manager;
    private Integer container;
    private Controller<?> parent;
    private List<Controller<?>> children;
    private boolean isFragmentAdded = false;
    private Runnable presentCompletion;

    /**
     * Constructs an empty controller.
     */
    public Controller() {
        this.children = new ArrayList<>();
    }

    /**
     * Constructs a controller.
     *
     * @param manager   The fragment manager to use.
     * @param container The id of the containing view.
     */
    public Controller(FragmentManager manager, int container) {
        this();
        setup(manager, container);
    }

    /**
     * Return the parent controller.
     */
    public final Controller getParent() {
        return parent;
    }

    /**
     * Returns a list of children of the controller.
     */
    public final List<Controller<?>> getChildren() {
        return children;
    }

    /**
     * Returns the associated fragment. If it is not created yet, it will be created.
     */
    public final F getFragment() {
        // The fragment is created lazily on first request and bound to this controller. This needs
        // setup to have given a manager and container first.
        if (fragment == null) {
            if (manager != null && container != null) {
                fragment = createFragment();
                fragment.setController(this);
            } else {
                throw new IllegalStateException("No fragmentmanager or container when requesting fragment");
            }
        }
        return fragment;
    }

    /**
     * Returns the {@link NavigationController} in which the controller lives. If
     * there is no such {@link NavigationController}, null will be returned.
     */
    public final NavigationController getNavigationController() {
        if (parent instanceof NavigationController) {
            return ((NavigationController) parent);
        }
        return parent != null ? parent.getNavigationController() : null;
    }

    /**
     * Present the controller.
     */
    public final void present() {
        present(null);
    }

    /**
     * Present the controller.
     *
     * @param completion The closure that should be executed after view appears on screen. This callback will be executed on the
     *                   UI thread.
     */
    public final void present(Runnable completion) {
        int enterAnimation = getEnterAnimation();
        presentCompletion = completion;
        NavigationController navController = getNavigationController();
        // A NavigationController has no animations of its own, so when it is shown on its own it
        // borrows the enter animation of its current child.
        if (enterAnimation == 0 && navController == null && this instanceof NavigationController) {
            // Obtain enter/exit animation from first controller when the controller is presented directly using this function
            enterAnimation = ((NavigationController) this).getCurrent().getEnterAnimation();
        }
        FragmentTransaction transaction = createTransaction(TransactionType.ATTACH, enterAnimation, 0);
        if (transaction != null) {
            // Committing while allowing state loss lets presentation run after the activity state
            // has been saved, at the risk of losing the change on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Dismiss the controller immediately.
     *
     * @return Boolean which indicates if changes have been made.
     */
    public final boolean dismiss() {
        int exitAnimation = getExitAnimation();
        NavigationController navController = getNavigationController();
        if (exitAnimation == 0 && navController == null && this instanceof NavigationController) {
            // Obtain enter/exit animation from first controller when the controller is dismissed directly using this function
            exitAnimation = ((NavigationController) this).getCurrent().getExitAnimation();
        }
        if (manager != null) {
            // When this is the top of a navigation stack, dismissal is routed through pop so that
            // the stack's current pointer stays correct.
            if (navController != null && navController.getCurrent() == this) {
                // Make sure controller is the current controller in the navigation controller
                return navController.pop();
            }
            FragmentTransaction transaction = createTransaction(TransactionType.REMOVE, 0, exitAnimation);
            if (transaction == null) {
                return false;
            }
            transaction.commitAllowingStateLoss();
        }
        return true;
    }

    /**
     * Begin a Transaction.
     *
     * @return The created transaction which can be used for modifying the view.
     */
    public final FragmentTransaction createTransaction() {
        FragmentManager manager = getManager();
        if (manager != null) {
            return manager.beginTransaction();
        }
        return null;
    }

    /**
     * Begin a Transaction.
     *
     * @return The created transaction which can be used for modifying the view.
     */
    public final FragmentTransaction createTransaction(TransactionType type, int enter, int exit) {
        return createTransaction(type, enter, exit, 0, 0);
    }

    /**
     * Begin a Transaction.
     *
     * @return The created transaction which can be used for modifying the view, or null when a
     * detach or remove is requested for a fragment that has not been added.
     */
    public final FragmentTransaction createTransaction(TransactionType type, int enter, int exit, int popEnter, int popExit) {
        // Make sure the transaction is modifying the most recent controller using this controller
        Controller<?> presentedController = getPresentedController();
        FragmentTransaction transaction = null;
        // The transaction is always redirected to the currently presented controller. For a
        // NavigationController this is its current child, not itself.
        if (presentedController != this) {
            transaction = presentedController.createTransaction(type, enter, exit, popEnter, popExit);
        } else {
            transaction = createTransaction();
            Integer container = getContainer();
            F fragment = getFragment();
            if (transaction != null && container != null) {
                transaction.setCustomAnimations(enter, exit, popEnter, popExit);
                switch (type) {
                    case ADD:
                        transaction.add(container, fragment);
                        // isFragmentAdded records whether the fragment is in the manager. ATTACH
                        // on a fragment that was never added falls back to add, and DETACH or
                        // REMOVE return null for it.
                        isFragmentAdded = true;
                        break;
                    case ATTACH:
                        if (isFragmentAdded) {
                            transaction.attach(fragment);
                        } else {
                            transaction.add(container, fragment);
                            isFragmentAdded = true;
                        }
                        break;
                    case DETACH:
                        if (isFragmentAdded) {
                            transaction.detach(fragment);
                        } else {
                            return null;
                        }
                        break;
                    case REMOVE:
                        if (isFragmentAdded) {
                            transaction.remove(fragment);
                            isFragmentAdded = false;
                        } else {
                            return null;
                        }
                        break;
                }
            }
        }
        return transaction;
    }

    /**
     * Returns whether this controller is the root of a {@link NavigationController}.
     *
     * @return Whether this controller is the root of a {@link NavigationController}.
     */
    public final boolean isNavigationRoot() {
        NavigationController controller = getNavigationController();
        return controller != null && controller.getRootController() == this;
    }

    /**
     * Whether the controller can be popped in a NavigationController
     */
    public boolean isNavigationPoppable() {
        return true;
    }

    /**
     * Run Runnable on UI thread.
     *
     * @param runnable The Runnable to run on the UI thread.
     */
    public void runOnUiThread(Runnable runnable) {
        runOnUiThread(Duration.ZERO, runnable);
    }

    /**
     * Run Runnable on UI thread after given delay.
     *
     * @param delay    The delay to wait before running the runable
     * @param runnable The Runnable to run on the UI thread.
     */
    public void runOnUiThread(Duration delay, Runnable runnable) {
        Activity activity = getFragment().getActivity();
        if (activity != null) {
            long milliseconds = delay.getMillis();
            // A positive delay is posted on the main looper. A zero or negative delay runs at once
            // if already on the UI thread. Nothing runs at all when the fragment has no activity.
            if (milliseconds > 0) {
                Handler handler = new Handler(activity.getMainLooper());
                handler.postDelayed(runnable, milliseconds);
            } else {
                activity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Return the controller that is presented currently.
     *
     * @return The controller which is presented at the moment.
     */
    public Controller<?> getPresentedController(){
        return this;
    }

    /**
     * Called when the back button is pressed.
     *
     * @return Whether the back should be handled by the system.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Sets up the controller, making created fragment available by setting the manager and container.
     *
     * @param manager   The fragmentmanager which should be used by this or child controllers.
     * @param container The container which should be used by this or child controllers.
     */
    protected final void setup(FragmentManager manager, int container) {
        // The first manager and container set are kept, and later calls are ignored.
        if (this.manager == null || this.container == null) {
            this.manager = manager;
            this.container = container;
        }
    }

    /**
     * Called when the controller has been made available and is ready to be used.
     */
    protected void setup() {
        // Override to do something useful.
    }

    /**
     * Reloads the controller by reloading it's containing elements.
     */
    protected void reload() {
        // Override to do something useful.
    }

    /**
     * Construct and return a fragment connected to this controller.
     */
    protected abstract F createFragment();

    /**
     * Returns the enter animation for the controller.
     */
    protected int getEnterAnimation() {
        return getFragment().getEnterAnimation();
    }

    /**
     * Returns the exit animation for the controller.
     */
    protected int getExitAnimation() {
        return getFragment().getExitAnimation();
    }

    /**
     * Returns the container.
     */
    protected Integer getContainer() {
        return container;
    }

    /**
     * Returns the fragment manager.
     */
    protected FragmentManager getManager() {
        return manager;
    }

    protected void addChild(Controller child) {
        // A child is only attached when this controller has been set up. Without that the call is
        // silently ignored.
        if (manager != null && container != null) {
            children.add(child);
            child.setParent(this);
            child.setup(manager, container);
        }
    }

    protected void removeChildren() {
        children.clear();
    }

    /**
     * Sets the parent controller.
     */
    protected final void setParent(Controller parent) {
        this.parent = parent;
    }

    /**
     * Called when the fragment will appear on the screen.
     */
    protected void fragmentWillAppear() {
        // Override to do something useful.
    }

    /**
     * Called when the fragment did appear on the screen.
     */
    protected void fragmentDidAppear() {
        // The completion runs at most once and is cleared before it is posted, so a later resume
        // does not run it again.
        Runnable completion = presentCompletion;
        if (completion != null) {
            presentCompletion = null;
            new Handler(Looper.getMainLooper()).post(completion);
        }
    }

    /**
     * Called when the fragment will disappear from the screen.
     */
    protected void fragmentWillDisappear() {
        // Override to do something useful.
    }

    /**
     * Called when the fragment did disappear from the screen.
     */
    protected void fragmentDidDisappear() {
        // Override to do something useful.
    }

    /**
     * Refresh the controller with results returned from {@link PerformerResult}.
     *
     * @param result The result to refresh the controller with.
     */
    protected final void reload(PerformerResult result) {
        if (result.isReload()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }
    }

    /**
     * Refresh the controller with results returned from {@link PerformerResult}. To use this
     * function, the controller should implement a reload function with a trigger object.
     * The type of the trigger itself should implement a constructor which contains the arguments
     * passed to this function. The reload function will be called asynchronously on the main thread,
     * followed by {@link #reload()}.
     *
     * @param result The result to refresh the controller with.
     * @param clazz  The type of the trigger object.
     * @param args   The arguments which should be used by the triggered object.
     */
    protected final <T> void reload(PerformerResult result, final Class<T> clazz, Object... args) {
        if (result.isReload()) {
            // Parameter types come from the runtime classes of the arguments, so the trigger's
            // constructor must declare those exact classes, not supertypes or primitives. A null
            // argument throws here and ends up in the catch block, which only logs a warning.
            Class<?>[] parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                parameterTypes[i] = args[i].getClass();
            }
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor(parameterTypes);
                boolean originalConstructorAccess = constructor.isAccessible();
                constructor.setAccessible(true);
                final T data = constructor.newInstance(args);
                constructor.setAccessible(originalConstructorAccess);
                // Only a reload method declared directly on the concrete subclass is found, not
                // one that is inherited.
                final Method method = getClass().getDeclaredMethod("reload", clazz);
                final boolean originalMethodAccess = method.isAccessible();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.setAccessible(true);
                            method.invoke(Controller.this, data);
                            method.setAccessible(originalMethodAccess);
                            reload();
                        } catch (Exception e) {
                            Log.w("Controller", "Could not invoke reload: " + e.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                Log.w("Controller", "Could not construct " + clazz.getSimpleName() + ": " + e.getMessage());
            }
        }
    }

}
