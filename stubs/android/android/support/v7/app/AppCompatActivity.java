// Stand-in for android.support.v7.app.AppCompatActivity (support library, not served here): a FragmentActivity whose support action bar is a Toolbar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar actionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        actionBar = toolbar != null ? new ActionBar(toolbar) : null;
    }

    /**
     * Null until a toolbar is set; AppCompat also gives a theme's window action bar.
     */
    public ActionBar getSupportActionBar() {
        return actionBar;
    }
}
