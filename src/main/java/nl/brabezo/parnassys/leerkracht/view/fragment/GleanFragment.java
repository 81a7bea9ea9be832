/*
 * Base for popup selectors drawn over the screen. onStart sizes the dialog view from the window
 * size and reads the theme's action bar height; subclasses read both back through the getters.
 * Closing runs through dismiss. It first notifies the controller's delegate, then lets the
 * controller dismiss itself, and falls back to the activity's back press when the controller
 * returns false. Background and back taps close with terugNaarToolbar true. Save runs the
 * controller's action and closes with false.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.content.res.TypedArray;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.controller.ControllerFragment;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.util.ActivityUtil;
import nl.brabezo.parnassys.leerkracht.view.GleanDelegate;
import nl.brabezo.parnassys.leerkracht.view.controller.GleanController;

public abstract class GleanFragment<C extends GleanController> extends ControllerFragment<C> {

    /**
     * Pixel sizes from App.px, computed once when the class loads.
     */
    protected static final int MARGIN = App.px(64);
    protected static final int ARROW_OFFSET = App.px(20);
    protected static final int ROW_HEIGHT = App.px(51);
    private static final int WIDTH_MARGIN_SELECTOR = App.px(90);

    @AttachView(R.id.dialog)
    private View selector;
    @AttachView(R.id.toolbar)
    private View toolbar;
    @AttachView(R.id.titel)
    private TextView titelView;
    @AttachView(R.id.left_button_container)
    private View leftButtonContainer;
    @AttachView(R.id.right_button_container)
    private View rightButtonContainer;
    @AttachView(R.id.left_button)
    private ImageView leftButton;
    @AttachView(R.id.right_button)
    private ImageView rightButton;
    @AttachView(R.id.tableview_dialog)
    private TableView tableView;
    @AttachView(R.id.arrow)
    private View arrow;

    /**
     * Starts as a zero Point and is replaced in each onStart.
     */
    private Point windowSize = new Point();
    private int width;
    private int height;
    private float toolbarHeight;

    public View getSelector() {
        return selector;
    }

    public void setTitel(String titel) {
        titelView.setText(titel);
    }

    public TableView getTableView() {
        return tableView;
    }

    public View getLeftButtonContainer() {
        return leftButtonContainer;
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public View getRightButtonContainer() {
        return rightButtonContainer;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    public Point getWindowSize() {
        return windowSize;
    }

    public TextView getTitelView() {
        return titelView;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getToolbarHeight() {
        return toolbarHeight;
    }

    public void finish(boolean terugNaarToolbar) {
        dismiss(terugNaarToolbar);
    }

    @Override
    public void onStart() {
        super.onStart();

        windowSize = ActivityUtil.getWindowSize(getActivity());
        // Example: a 1200-pixel-wide window gives 1080 minus WIDTH_MARGIN_SELECTOR. A
        // 2000-pixel-tall window with a 200-pixel toolbar gives a height of 900.
        width = (int) (0.9 * (double) windowSize.x - (double) WIDTH_MARGIN_SELECTOR);
        height = (int) (0.5 * (windowSize.y - toolbar.getHeight()));

        // The cast requires the dialog view to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selector.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        selector.setLayoutParams(layoutParams);

        // Falls back to 0 when the theme has no actionBarSize. The TypedArray is recycled right
        // after reading because it is a pooled resource.
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        toolbarHeight = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    protected View getArrow() {
        return arrow;
    }

    protected void dismiss(boolean terugNaarToolbar) {
        GleanController controller = getController();
        GleanDelegate delegate = controller.getDelegate();
        // The delegate is told before the controller's own dismiss runs.
        if (delegate != null)
            delegate.gleanShouldDismiss(controller, terugNaarToolbar);
        // When the controller's dismiss returns false, the activity's back press is used instead.
        if (!controller.dismiss()) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.background)
    private void onBackgroundPressed() {
        dismiss(true);
    }

    @OnClick(R.id.back_button_container)
    private void backButtonPressed() {
        App.get().hideKeyboard();
        // The controller gets the back press first. Only when it returns false does the popup
        // close, heading back to the toolbar.
        if (!getController().onBackPressed())
            dismiss(true);
    }

    @OnClick(R.id.save_button_container)
    private void saveButtonPressed() {
        // The action runs before closing, and false marks that the close does not return to the
        // toolbar.
        getController().performAction();
        dismiss(false);
    }

}
