// Stand-in for android.support.v4.app.FragmentTransaction (support library, not served here): records operations and runs them when its manager executes it.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    static final int ADD = 0, ATTACH = 1, DETACH = 2, REMOVE = 3;

    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, fragment, containerViewId);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment, 0);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment, 0);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment, 0);
    }

    // Animations are not played here; fragment views appear and disappear at once.
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public int commitAllowingStateLoss() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
        return -1;
    }

    void run() {
        for (Object[] op : ops) {
            manager.apply((Integer) op[0], (Fragment) op[1], (Integer) op[2]);
        }
        for (Object[] op : ops) {
            manager.move((Fragment) op[1]);
        }
    }

    private FragmentTransaction op(int cmd, Fragment fragment, int containerViewId) {
        ops.add(new Object[]{cmd, fragment, containerViewId});
        return this;
    }
}
