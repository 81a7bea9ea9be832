// Stand-in for android.support.design.R (design library resources, not served here): the view ids the code looks up in design views.
package android.support.design;

import android.view.View;

public final class R {
    public static final class id {
        public static final int snackbar_text = View.generateViewId();
    }
}
