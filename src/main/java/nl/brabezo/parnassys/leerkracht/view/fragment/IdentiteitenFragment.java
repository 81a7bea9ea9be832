/*
 * Base for identity list screens with an inline search bar; each subclass supplies the hint text,
 * the searching flag and whether the context switch exists. Focusing the search bar enters search
 * mode: the hint block hides, the search icon and a close button appear, the keyboard opens and
 * the table reloads. Every text change goes to the controller's search. The close button or a back
 * press leaves search mode. Search state decides whether the indicator toolbar's context switch
 * and the activity menu are shown. The focus listener is built in setup, attached in onResume and
 * detached in onPause.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.SimpleTextWatcher;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.controller.IdentiteitenController;

public abstract class IdentiteitenFragment<C extends IdentiteitenController<?>> extends
                                         BaseFragment<C> {

    @AttachView(R.id.inline_search_icon)
    private View              inlineSearchIcon;
    @AttachView(R.id.search_hint)
    private View              searchHintContainer;
    @AttachView(R.id.tableview_identiteit)
    private TableView         tableView;
    @AttachView(R.id.search_bar)
    private EditText          searchBar;
    @AttachView(R.id.search_hint_text)
    private TextView          searchHintTextView;
    @AttachView(R.id.notice_container)
    private View              noticeContainer;
    /**
     * While this listener is detached, focus changes on the search bar cannot switch into search
     * mode.
     */
    private View.OnFocusChangeListener focusChangedListener;

    public TableView getTableView() {
        return tableView;
    }

    public EditText getSearchBar() {
        return searchBar;
    }

    /**
     * Reads the current search bar text each time it is called, so it is empty when nothing is
     * typed.
     */
    public String getQuery() {
        return getSearchBar().getText().toString();
    }

    /**
     * Anchors the notice container below the search container when true and below the toolbar when
     * false. A second BELOW rule replaces the first, and setLayoutParams is what makes the changed
     * rule take effect. The cast requires the container to sit inside a RelativeLayout.
     */
    public void setCoverBelowBar(boolean onSearchBar) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noticeContainer
                .getLayoutParams();
        if (onSearchBar)
            params.addRule(RelativeLayout.BELOW, R.id.search_container);
        else
            params.addRule(RelativeLayout.BELOW, R.id.toolbar);

        noticeContainer.setLayoutParams(params);
    }

    @Override
    public void onPause() {
        // The listener is removed before the keyboard is hidden, so focus changes during the pause
        // cannot start search mode.
        searchBar.setOnFocusChangeListener(null);
        App.get().hideKeyboard();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        TableView tableView = getTableView();
        // If a query or the search flag survived the pause, the toolbar is restored without
        // animation. The listener is attached before focus is requested so that search-mode setup
        // can run. That setup opens the keyboard, which is why the keyboard is hidden again
        // afterwards.
        if (isInSearchContext()) {
            updateSearchToolbar(false);
            searchBar.setOnFocusChangeListener(focusChangedListener);
            searchBar.requestFocus();
            App.get().hideKeyboard();
        }
        // Focus finally lands on the table. The listener ignores focus loss, so moving focus away
        // from the bar does not leave search mode.
        tableView.requestFocus();
        searchBar.setOnFocusChangeListener(focusChangedListener);
    }

    @Override
    public boolean onBackPressed() {
        // While searching, back only leaves search mode and is consumed (returns true). Outside
        // search mode the base class handles it.
        if (isInSearchContext()) {
            disableSearchContext();
        } else {
            return super.onBackPressed();
        }
        return true;
    }

    @Override
    public void showCover(String text, boolean loading, boolean setNonVisible, boolean button) {
        super.showCover(text, loading, setNonVisible, button);
        // noticeContainer volgt de zichtbaarheid van de cover
        View cover = getNoticeCover();
        if (cover != null) {
            noticeContainer.setVisibility(cover.getVisibility());
        }
    }

    /**
     * Clearing the text fires the text watcher, so the controller receives a search for an empty
     * string. Focus moves to the table before the bar is cleared of focus. The flag is reset
     * before updateSearchToolbar, so a subclass that reads the flag reports non-search mode, and
     * the context switch and menu come back.
     */
    protected void disableSearchContext() {
        App.get().hideKeyboard();
        searchHintContainer.setVisibility(View.VISIBLE);
        inlineSearchIcon.setVisibility(View.GONE);

        getToolbar().setNavigationIcon(null);

        searchBar.setHint("");
        searchBar.setText("");
        getTableView().requestFocus();
        searchBar.clearFocus();

        setIsSearching(false);
        updateSearchToolbar();
        // The list returns to the top after search mode ends.
        tableView.scrollToPosition(0);
    }

    @Override
    protected void setup() {
        super.setup();
        // The notice cover starts out below the toolbar, not below the search bar.
        setCoverBelowBar(false);

        searchHintTextView.setText(getSearchToolbarHint());

        // Only the search bar gaining focus is handled. Losing focus changes nothing; search mode
        // ends only through disableSearchContext.
        focusChangedListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == searchBar && hasFocus) {
                    // The flag is set first so that updateSearchToolbar below sees search mode,
                    // then hides the context switch and the activity menu.
                    setIsSearching(true);
                    searchHintContainer.setVisibility(View.GONE);
                    inlineSearchIcon.setVisibility(View.VISIBLE);

                    searchBar.setHint(getSearchToolbarHint());
                    updateSearchToolbar();
                    App.get().showKeyboard(v);
                    tableView.reload();

                    Toolbar toolbar = getToolbar();
                    toolbar.setNavigationIcon(R.drawable.close_button);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableSearchContext();
                        }
                    });
                }
            }
        };
        // Each change, including clearing, sends the whole current text to the controller.
        searchBar.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getController().search(s.toString());
            }
        });
    }

    /**
     * This overload always passes true for animateOnly.
     */
    private void updateSearchToolbar() {
        updateSearchToolbar(true);
    }

    /**
     * The context switch is shown only outside search mode, and only when an indicator toolbar
     * exists and hasContextWissel is true. The activity menu follows search mode alone. The cast
     * requires the fragment to be hosted by LeerkrachtActivity.
     */
    private void updateSearchToolbar(boolean animateOnly) {
        nl.brabezo.parnassys.leerkracht.view.Toolbar toolbar = getIndicatieToolbar();

        if (toolbar != null && hasContextWissel()) {
            toolbar.showContextWissel(!isInSearchContext(), animateOnly);
        }
        ((LeerkrachtActivity) getActivity()).showMenu(!isInSearchContext());
    }

    protected abstract @StringRes
    int getSearchToolbarHint();

    /**
     * The answer drives back handling, toolbar state and the focus restore in onResume.
     */
    public abstract boolean isInSearchContext();

    protected abstract void setIsSearching(boolean isSearching);

    public abstract boolean hasContextWissel();
}
