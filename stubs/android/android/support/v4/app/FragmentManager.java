// Stand-in for android.support.v4.app.FragmentManager (support library, not served here): runs transactions on the main looper, puts fragment views into their containers and moves fragments along with the host activity's lifecycle.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final List<Fragment> active = new ArrayList<>();
    private int state = Fragment.INITIALIZING;
    private boolean scheduled, destroyed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = active.size() - 1; i >= 0; i--) {
            Fragment f = active.get(i);
            if (f.containerId == id && !f.removed) {
                return f;
            }
        }
        return null;
    }

    void enqueue(FragmentTransaction transaction) {
        if (destroyed) {
            return;
        }
        pending.add(transaction);
        if (!scheduled) {
            scheduled = true;
            handler.post(this::execPending);
        }
    }

    void execPending() {
        scheduled = false;
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
    }

    void dispatch(int newState) {
        execPending();
        state = newState;
        destroyed = newState == Fragment.INITIALIZING;
        if (destroyed) {
            pending.clear();
        }
        for (Fragment f : new ArrayList<>(active)) {
            move(f);
        }
    }

    void apply(int cmd, Fragment f, int containerId) {
        switch (cmd) {
            case FragmentTransaction.ADD:
                if (active.contains(f) && !f.removed) {
                    throw new IllegalStateException("Fragment already added: " + f);
                }
                f.containerId = containerId;
                f.removed = false;
                f.detached = false;
                if (!active.contains(f)) {
                    active.add(f);
                }
                break;
            case FragmentTransaction.ATTACH:
                f.detached = false;
                break;
            case FragmentTransaction.DETACH:
                f.detached = true;
                break;
            default:
                f.removed = true;
        }
    }

    void move(Fragment f) {
        if (!active.contains(f)) {
            return;
        }
        int target = f.removed ? Fragment.INITIALIZING : f.detached ? Math.min(state, Fragment.CREATED) : state;
        while (f.state < target) {
            up(f);
        }
        while (f.state > target) {
            down(f);
        }
        if (f.removed && f.state == Fragment.INITIALIZING) {
            active.remove(f);
        }
    }

    private void up(Fragment f) {
        switch (f.state) {
            case Fragment.INITIALIZING:
                f.host = activity;
                // onCreate always gets null here, unlike the support library, which passes a
                // recreated fragment's saved state.
                f.onCreate(null);
                break;
            case Fragment.CREATED:
                ViewGroup container = null;
                if (f.containerId != 0) {
                    container = activity.findViewById(f.containerId);
                    if (container == null) {
                        throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId) + " for fragment " + f);
                    }
                }
                f.container = container;
                // No onViewCreated or onActivityCreated call follows the view here, unlike the
                // support library.
                f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
                if (f.view != null && container != null) {
                    container.addView(f.view);
                }
                if (f.view != null && f.savedViewState != null) {
                    f.view.restoreHierarchyState(f.savedViewState);
                }
                f.savedViewState = null;
                break;
            case Fragment.ACTIVITY_CREATED:
                f.onStart();
                break;
            default:
                f.onResume();
        }
        f.state++;
    }

    private void down(Fragment f) {
        switch (f.state) {
            case Fragment.RESUMED:
                f.onPause();
                break;
            case Fragment.STARTED:
                f.onStop();
                break;
            case Fragment.ACTIVITY_CREATED:
                // As the support library: a detached fragment's views keep their state (e.g. typed text) for the next view.
                if (f.view != null && !f.removed && !activity.isFinishing()) {
                    f.savedViewState = new SparseArray<>();
                    f.view.saveHierarchyState(f.savedViewState);
                }
                if (f.view != null && f.container != null) {
                    f.container.removeView(f.view);
                }
                // The view is dropped without an onDestroyView call, unlike the support library.
                f.view = null;
                f.container = null;
                break;
            default:
                // Only onDestroy runs here and the host is cleared without an onDetach call,
                // unlike the support library.
                f.onDestroy();
                f.host = null;
        }
        f.state--;
    }
}
