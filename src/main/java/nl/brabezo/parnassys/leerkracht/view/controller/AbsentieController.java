/*
 * Shows an absence report in a table beneath the pupil's portrait and full name. Section 0 always
 * has three detail rows (reason, from, to). A second section with an "opmerking" header and one
 * comment row appears when the report has a comment or comment editing is switched on through the
 * protected setter. The cell type is derived from the section, and createCell and bindCell both
 * rely on that mapping. Row taps do nothing here. Subclasses can swap the report and toggle
 * editability, then call reload to redraw.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.HeaderedTableViewDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentieFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieDetailViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieHeaderViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieOpmerkingViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieViewHolder;

public class AbsentieController extends Controller<AbsentieFragment> implements HeaderedTableViewDelegate<AbsentieHeaderViewHolder, AbsentieViewHolder>
{
    /**
     * Section 0 uses the detail type and every other section uses the comment type, as getCellType
     * returns.
     */
    protected static final int ABSENTIE_CELL_TYPE = 0;
    protected static final int OPMERKING_CELL_TYPE = 1;

    public enum Row
    {
        REDEN,
        VANAF,
        TOT;

        /**
         * Maps rows 0, 1 and 2 of section 0 to REDEN, VANAF and TOT; any other path, including
         * other sections, falls back to REDEN.
         */
        public static Row getRow(IndexPath path)
        {
            if (path.getSection() == 0)
            {
                int row = path.getRow();

                if (row == 0)
                {
                    return REDEN;
                }
                else if (row == 1)
                {
                    return VANAF;
                }
                else if (row == 2)
                {
                    return TOT;
                }
            }

            return REDEN;
        }
    }
    
    private VAbsentiemelding absentiemelding;
    private boolean isOpmerkingAanpasbaar;

    public AbsentieController(VAbsentiemelding absentiemelding)
    {
        this.absentiemelding = absentiemelding;
    }

    public VAbsentiemelding getAbsentiemelding()
    {
        return absentiemelding;
    }

    @Override
    public int getSectionCount()
    {
        // The comment section is shown when a comment exists or editing is allowed, so it can
        // appear with a null comment.
        return absentiemelding.getOpmerking() != null || isOpmerkingAanpasbaar ? 2 : 1;
    }

    @Override
    public int getCellType(IndexPath path)
    {
        return path.getSection() == 0 ? ABSENTIE_CELL_TYPE : OPMERKING_CELL_TYPE;
    }

    @Override
    public boolean hasHeaderForSection(int section)
    {
        // Only the comment section has a header; the detail rows sit directly under the name.
        return section == 1;
    }

    @Override
    public int getRowCount(int section)
    {
        // Three detail rows in section 0; the comment section holds a single row.
        return section == 0 ? 3 : 1;
    }

    @Override
    public int getHeaderType(int section)
    {
        return DEFAULT_HEADER_TYPE;
    }

    @Override
    public AbsentieViewHolder createCell(ViewGroup container, int type)
    {
        return type == ABSENTIE_CELL_TYPE ? new AbsentieDetailViewHolder(container) : new AbsentieOpmerkingViewHolder(container, false, null);
    }

    @Override
    public void bindCell(AbsentieViewHolder holder, IndexPath path)
    {
        switch (getCellType(path))
        {
            case ABSENTIE_CELL_TYPE:
                AbsentieDetailViewHolder detailHolder = (AbsentieDetailViewHolder)holder;
                Row row = Row.getRow(path);

                detailHolder.setModus(row);
                detailHolder.setAbsentiemelding(absentiemelding);
                // Every detail row except the last (TOT) gets a separator.
                detailHolder.setSeparatorSuggested(row != Row.TOT);
                detailHolder.update();

                break;
            case OPMERKING_CELL_TYPE:
                AbsentieOpmerkingViewHolder opmerkingHolder = (AbsentieOpmerkingViewHolder)holder;
                // Can receive null when the section is shown only because editing is allowed.
                opmerkingHolder.setOpmerking(absentiemelding.getOpmerking());

                break;
        }
    }

    @Override
    public void didSelectCell(AbsentieViewHolder holder, IndexPath path)
    {

    }

    @Override
    public AbsentieHeaderViewHolder createHeader(ViewGroup container, int type)
    {
        return new AbsentieHeaderViewHolder(container);
    }

    @Override
    public void bindHeader(AbsentieHeaderViewHolder headerViewHolder, int section)
    {
        headerViewHolder.setHeader(StringUtil.get(R.string.opmerking));
        headerViewHolder.update();
    }

    protected void setAbsentiemelding(VAbsentiemelding absentiemelding)
    {
        // Only replaces the reference; the table shows the new report after reload.
        this.absentiemelding = absentiemelding;
    }

    protected boolean isOpmerkingAanpasbaar()
    {
        return isOpmerkingAanpasbaar;
    }

    protected void setOpmerkingAanpasbaar(boolean isOpmerkingAanpasbaar)
    {
        this.isOpmerkingAanpasbaar = isOpmerkingAanpasbaar;
    }

    @Override
    protected void setup()
    {
        super.setup();

        AbsentieFragment fragment = getFragment();
        fragment.getTableView().setDelegate(this);
        // Setup dereferences the report's pupil, so the report must have one before the fragment
        // is set up.
        fragment.getPortretView().setIdentiteit(absentiemelding.getLeerling());
        fragment.getNaamTextView().setText(absentiemelding.getLeerling().getVolledigeNaam());
    }

    @Override
    protected void reload()
    {
        super.reload();
        // The superclass reload runs first, then the table rebuilds from the current report and
        // flag.
        getFragment().getTableView().reload();
    }

    @Override
    protected AbsentieFragment createFragment()
    {
        return new AbsentieFragment();
    }
}
