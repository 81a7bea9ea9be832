/*
 * Shows one community post with its replies and lets the user vote on it or add a reply. The
 * post's comment fetcher and a vote requester both report to this controller as its
 * PerformerObserver. Each finish hands the result to the inherited reload, which can replace the
 * details object that every table callback and the vote counter read. The table has two sections:
 * the replies in section 0 and one reply button in section 1. All view work from performer
 * callbacks is posted to the main looper.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.BottomButtonDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDPostCommentFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBericht;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBerichtDetails;
import nl.brabezo.parnassys.leerkracht.requester.zendesk.ZDVoteRequester;
import nl.brabezo.parnassys.leerkracht.util.SnackbarUtil;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.fragment.CommunityBerichtFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.BottomButtonViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.zendesk.ZDReactieViewHolder;

public class CommunityBerichtController extends Controller<CommunityBerichtFragment>
        implements PerformerObserver, TableViewDelegate<SectionedViewHolder>, BottomButtonDelegate, SubmitBerichtDelegate {

    /**
     * Cell type for the row in section 1. createCell treats any type other than DEFAULT_CELL_TYPE
     * as this button, so the value only has to differ from DEFAULT_CELL_TYPE.
     */
    private static final int REAGEREN_BUTTON_TYPE = 1;

    /**
     * Starts as a details object built from the post's identifier alone. Table callbacks, the
     * covers and updateStemmen all read whichever instance is current.
     */
    private VZDBerichtDetails details;

    /**
     * Set through SubmitBerichtDelegate. While it is true, every reload scrolls the table to the
     * last reply.
     */
    private boolean isGeupdate;

    public CommunityBerichtController(VZDBericht bericht) {
        super();
        this.details = new VZDBerichtDetails(bericht.getIdentifier());
    }

    @Override
    public void performerStarted(final Performer performer) {
        // Performer callbacks may arrive on any thread, so the view changes are posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CommunityBerichtFragment fragment = getFragment();

                // A vote only shows progress. Any other performer, such as the comment fetcher,
                // hides the table and shows the cover with the load-failure text, passing whether
                // exactly one reply is present.
                if (performer instanceof ZDVoteRequester) {
                    fragment.updateProgress(true);
                } else {
                    fragment.getTableView().setVisibility(View.INVISIBLE);
                    fragment.showCover(StringUtil.get(R.string.kon_bericht_niet_laden),
                            details.getReacties().size() == 1, performer);
                }
            }
        });
    }

    @Override
    public void performerFinished(final Performer performer, final PerformerResult result) {
        // Hands the result to the inherited reload, keyed on this post's identifier. This happens
        // before the UI update is posted, for vote results as well as fetch results.
        reload(result, VZDBerichtDetails.class, details.getBericht().getIdentifier());

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CommunityBerichtFragment fragment = getFragment();

                if (performer instanceof ZDVoteRequester) {
                    fragment.updateProgress(false);

                    // Only a failed vote produces a message, shown as a snackbar in the fragment's
                    // container.
                    if (!result.isSuccess()) {
                        SnackbarUtil.show(fragment.getContainer(), StringUtil.get(R.string.kon_niet_stemmen));
                    }
                } else {
                    fragment.getTableView().setVisibility(View.VISIBLE);
                    // Makes the table visible again and passes true for the cover condition only
                    // when the reply list is empty.
                    fragment.showCover(StringUtil.get(R.string.kon_bericht_niet_laden),
                            details.getReacties().isEmpty(), false, false);
                }
            }
        });
    }

    @Override
    public int getSectionCount() {
        return 2;
    }

    @Override
    public int getRowCount(int section) {
        // Section 0 has one row per reply, and any other section has exactly one row, the reply
        // button. For example, 3 replies give rows 0 to 2 in section 0 and row 0 in section 1.
        return section == 0 ? details.getReacties().size() : 1;
    }

    @Override
    public int getCellType(IndexPath path) {
        // DEFAULT_CELL_TYPE marks a reply row; everything outside section 0 is the reply button.
        return path.getSection() == 0 ? DEFAULT_CELL_TYPE : REAGEREN_BUTTON_TYPE;
    }

    @Override
    public SectionedViewHolder createCell(ViewGroup parent, int type) {
        if (type == DEFAULT_CELL_TYPE) {
            return new ZDReactieViewHolder(parent);
        } else {
            return new BottomButtonViewHolder(parent);
        }
    }

    @Override
    public void didSelectCell(SectionedViewHolder holder, IndexPath path) {

    }

    @Override
    public void bindCell(SectionedViewHolder holder, IndexPath path) {
        if (holder instanceof ZDReactieViewHolder) {
            ZDReactieViewHolder reactieViewHolder = (ZDReactieViewHolder) holder;
            // Only section 0 rows reach this branch, because only DEFAULT_CELL_TYPE creates a
            // ZDReactieViewHolder. getReactieAt resolves the reply from the IndexPath.
            reactieViewHolder.setReactie(details.getReactieAt(path));
        } else if (holder instanceof BottomButtonViewHolder) {
            BottomButtonViewHolder bottomButtonViewHolder = (BottomButtonViewHolder) holder;
            bottomButtonViewHolder.setTekst(StringUtil.get(R.string.reageren));
            // Registers this controller as the holder's BottomButtonDelegate, so a click reaches
            // onButtonClicked.
            bottomButtonViewHolder.setDelegate(this);
            bottomButtonViewHolder.update();
        }
    }

    @Override
    public void onButtonClicked() {
        FragmentActivity activity = getFragment().getActivity();

        // The modal reply controller is opened only from a LeerkrachtActivity; in any other
        // activity the click does nothing. The controller passes itself so the reply flow can call
        // setGeupdate.
        if (activity instanceof LeerkrachtActivity) {
            LeerkrachtActivity leerkrachtActivity = (LeerkrachtActivity) activity;
            leerkrachtActivity.performModalController(SupportReactieController.berichtReactie(details.getBericht(), this));
        }
    }

    @Override
    public void setGeupdate(boolean isGeupdate) {
        this.isGeupdate = isGeupdate;
    }

    @Override
    protected void setup() {
        super.setup();

        // Observes the fetcher for this post and suggests a fetch, then wires the table and draws
        // the current state.
        ZDPostCommentFetcher.post(details.getBericht()).addObserver(this).suggest();
        getFragment().getTableView().setDelegate(this);
        reload();
    }

    @Override
    protected void fragmentDidAppear() {
        super.fragmentDidAppear();

        final CommunityBerichtFragment fragment = getFragment();

        final VZDBericht bericht = details.getBericht();
        fragment.getTitelTextView().setText(bericht.getTitel());
        // While the vote runs, input is disabled and the comment fetcher's observer is removed, so
        // that fetcher's start and finish events cannot hide the table or swap the cover. The
        // completion callback restores both on the main thread.
        fragment.getStemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragment().disableUserInteraction();
                ZDPostCommentFetcher.post(bericht).removeObserver(CommunityBerichtController.this);
                new ZDVoteRequester(bericht).addObserver(CommunityBerichtController.this).suggest(new Consumer<PerformerResult>() {
                    @Override
                    public void accept(PerformerResult param) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getFragment().enableUserInteraction();
                                ZDPostCommentFetcher.post(bericht).addObserver(CommunityBerichtController.this);
                            }
                        });
                    }
                });
            }
        });

        // Draws the vote counter right away from the current details, before any result arrives.
        updateStemmen();
    }

    @Override
    protected CommunityBerichtFragment createFragment() {
        return new CommunityBerichtFragment();
    }

    @Override
    protected void reload() {
        super.reload();

        TableView tableView = getFragment().getTableView();
        tableView.reload();
        // With 4 replies this scrolls to IndexPath(0, 3), the last reply row.
        if (isGeupdate) {
            tableView.scrollToIndexPathWithOffset(new IndexPath(0, details.getReacties().size() -1 ), 0);
        }

        updateStemmen();
    }

    /**
     * Accepts a new details object; from then on the table callbacks and updateStemmen read it.
     */
    private void reload(VZDBerichtDetails details) {
        this.details = details;
    }

    /**
     * Styles the vote counter by whether the post is marked as voted: accent background with clear
     * text when voted, light background with dark text otherwise. It then shows the vote count.
     */
    private void updateStemmen() {
        CommunityBerichtFragment fragment = getFragment();
        VZDBericht bericht = details.getBericht();

        AppCompatTextView aantalStemmenTextView = fragment.getAantalStemmenTextView();
        Context context = fragment.getContext();
        if (bericht.isOpGestemd()) {
            aantalStemmenTextView.setSupportBackgroundTintList(ContextCompat.getColorStateList(context, R.color.accent_one_dark));
            aantalStemmenTextView.setTextColor(ContextCompat.getColor(context, R.color.background_clear));
        } else {
            aantalStemmenTextView.setSupportBackgroundTintList(ContextCompat.getColorStateList(context, R.color.background_light));
            aantalStemmenTextView.setTextColor(ContextCompat.getColor(context, R.color.background_dark));
        }
        aantalStemmenTextView.setText(String.valueOf(bericht.getAantalStemmen()));
    }
}
