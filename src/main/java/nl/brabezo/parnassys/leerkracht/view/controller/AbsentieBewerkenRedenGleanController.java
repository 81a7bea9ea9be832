/*
 * Lets the user pick the reason for an absence report from a one-section table inside a glean
 * fragment. The reason list is built in setup, and that table delegate reports one row per reason.
 * The reason currently on the report starts selected and is highlighted by identifier. Tapping a
 * row stores it as the new selection and finishes the fragment with false, while back finishes it
 * with true. The offset, the report and the chosen reason are exposed through getters for the code
 * that reads the result.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieredenen;
import nl.brabezo.parnassys.leerkracht.view.GleanDelegate;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentieBewerkenRedenGleanFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieInvoerKeuzeViewHolder;

public class AbsentieBewerkenRedenGleanController extends GleanController<AbsentieBewerkenRedenGleanFragment> implements TableViewDelegate<AbsentieInvoerKeuzeViewHolder>
{
    /**
     * Fixed row height handed to every choice holder this controller creates.
     */
    private static final int CELL_HEIGHT = App.px(40);

    private int offset;
    private VAbsentiemelding absentiemelding;
    private VAbsentieredenen redenen;
    private VAbsentiereden geselecteerdeReden;

    public AbsentieBewerkenRedenGleanController(FragmentManager supportFragmentManager, int type, int offset, VAbsentiemelding absentiemelding, GleanDelegate delegate)
    {
        super(supportFragmentManager, type, delegate);
        
        this.offset = offset;
        // The starting selection comes from the report; bindCell dereferences it, so the report
        // must already carry a reason.
        this.geselecteerdeReden = absentiemelding.getReden();
        this.absentiemelding = absentiemelding;
    }

    public int getOffset()
    {
        return offset;
    }

    public VAbsentiemelding getAbsentiemelding()
    {
        return absentiemelding;
    }

    public VAbsentiereden getGeselecteerdeReden()
    {
        return geselecteerdeReden;
    }

    @Override
    public boolean onBackPressed()
    {
        // Always consumes back and finishes with true, unlike a row tap, which finishes with
        // false.
        getFragment().finish(true);
        return true;
    }

    @Override
    public int getRowCount(int section)
    {
        // redenen is only created in setup, so the table must not ask for rows before setup has
        // run.
        return redenen.getRedenen().size();
    }

    @Override
    public AbsentieInvoerKeuzeViewHolder createCell(ViewGroup container, int type)
    {
        return new AbsentieInvoerKeuzeViewHolder(container, CELL_HEIGHT);
    }

    @Override
    public void bindCell(AbsentieInvoerKeuzeViewHolder holder, IndexPath path)
    {
        VAbsentiereden reden = redenen.getRedenAt(path);

        ViewGroup.LayoutParams layoutParams = holder.getContainer().getLayoutParams();
        // Each cell is made 90% of the table's layout width, e.g. a width of 500 gives 450.
        layoutParams.width = (int)(getFragment().getTableView().getLayoutParams().width * 0.9d);

        holder.setLabel(reden.getOmschrijving());
        // Matching on identifier keeps the highlight right even when the selected reason and the
        // listed reason are different objects.
        holder.shouldHighlight(geselecteerdeReden.getIdentifier() == reden.getIdentifier());

        holder.update();
    }

    @Override
    public void didSelectCell(AbsentieInvoerKeuzeViewHolder holder, IndexPath path)
    {
        // The selection is stored before finishing, so getGeselecteerdeReden returns the tapped
        // reason once the fragment is done.
        geselecteerdeReden = redenen.getRedenAt(path);
        getFragment().finish(false);
    }

    @Override
    protected AbsentieBewerkenRedenGleanFragment createFragment()
    {
        return new AbsentieBewerkenRedenGleanFragment();
    }

    @Override
    protected void setup()
    {
        super.setup();

        // Built before the delegate is attached, so the first table query finds the list in place.
        redenen = new VAbsentieredenen();

        getFragment().getTableView().setDelegate(this);
    }

    @Override
    public int getCellType(IndexPath path)
    {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public int getSectionCount()
    {
        return 1;
    }
}
