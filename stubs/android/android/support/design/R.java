// Stand-in for android.support.design.R (design library resources, not served here): the view ids the code looks up in design views.
package android.support.design;

public final class R {
    public static final class id {
        // Above View.generateViewId()'s range (its counter restarts per test, a generated id would repeat).
        public static final int snackbar_text = 0x01000000;
    }
}
