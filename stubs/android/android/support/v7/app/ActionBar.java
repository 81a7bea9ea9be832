// Stand-in for android.support.v7.app.ActionBar (support library, not served here): the action bar of a support Toolbar, as AppCompat's toolbar action bar shows it.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;

public class ActionBar {
    private final Toolbar toolbar;
    private final Drawable defaultIcon;
    private Drawable upIndicator;
    private boolean homeAsUp;

    ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
        defaultIcon = toolbar.getNavigationIcon();
        homeAsUp = defaultIcon != null;
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        homeAsUp = showHomeAsUp;
        updateNavigationIcon();
    }

    // The toolbar's navigation button is always enabled.
    public void setHomeButtonEnabled(boolean enabled) {
    }

    public void setHomeAsUpIndicator(int resId) {
        upIndicator = resId != 0 ? toolbar.getContext().getDrawable(resId) : null;
        updateNavigationIcon();
    }

    private void updateNavigationIcon() {
        toolbar.setNavigationIcon(homeAsUp ? (upIndicator != null ? upIndicator : defaultIcon) : null);
    }
}
