// Stand-in for android.support.v4.app.Fragment (support library, not served here): a fragment whose lifecycle its FragmentManager drives.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only onCreate, onCreateView, onStart, onResume, onPause, onStop and onDestroy exist in this
 * stub; the support library's Fragment also calls onAttach, onActivityCreated, onDestroyView and
 * onDetach.
 */
public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    int containerId;
    boolean removed, detached;
    FragmentActivity host;
    ViewGroup container;
    View view;
    SparseArray<Parcelable> savedViewState;
    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Resources getResources() {
        return requireHost().getResources();
    }

    public View getView() {
        return view;
    }

    public void startActivity(Intent intent) {
        requireHost().startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    private FragmentActivity requireHost() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return host;
    }
}
