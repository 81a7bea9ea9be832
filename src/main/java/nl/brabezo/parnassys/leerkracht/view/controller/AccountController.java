/*
 * Shows the logged-in staff member's portrait, full name and identity items, followed by a logout
 * button. Section 0 holds one row per identity item, and section 1 holds only the button. When the
 * button is pressed, the screen shows progress, blocks further input and notifies the shared app
 * context of a logout result.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.BottomButtonDelegate;
import nl.brabezo.parnassys.leerkracht.PerformerResults;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteitSectie;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteitSoort;
import nl.brabezo.parnassys.leerkracht.model.virtual.VMedewerker;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.fragment.AccountFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.BottomButtonViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.IdentiteitItemViewHolder;

public class AccountController extends Controller<AccountFragment> implements TableViewDelegate<SectionedViewHolder>, BottomButtonDelegate
{

	private static final int ADRES_TYPE   = 1;
	private static final int BUTTON_TYPE  = 2;

	/**
	 * Starts as an empty VMedewerker, so the portrait and name can still be set when no account is
	 * present.
	 */
	private VMedewerker          collega = new VMedewerker();
	/**
	 * Built once, from the account returned when the controller is constructed.
	 */
	private VIdentiteitSectie    sectie = new VIdentiteitSectie(AppContext.shared().getAccount());

	public int getSectionCount()
	{
		return 2;
	}

	public int getRowCount(int section)
	{
		// For example, an account with four identity items gives four rows in section 0 and one
		// row in section 1.
		return section == 0 ? sectie.getItems().size() : 1;
	}

	public int getCellType(IndexPath indexPath)
	{
		if (indexPath.getSection() == 0)
		{
			// Address items get their own cell type, which IdentiteitItemViewHolder receives as a
			// flag. DEFAULT_CELL_TYPE is the type for every other item and must differ from BUTTON_TYPE.
			return sectie.getItemAt(indexPath).getSoort() == VIdentiteitSoort.ADRES ? ADRES_TYPE : DEFAULT_CELL_TYPE;
		}

		return BUTTON_TYPE;
	}

	public SectionedViewHolder createCell(ViewGroup parent, int type)
	{
		if (type == BUTTON_TYPE)
		{
			return new BottomButtonViewHolder(parent);
		}

		// Every type other than BUTTON_TYPE gets an identity item holder, and its flag is true
		// only for ADRES_TYPE.
		return new IdentiteitItemViewHolder(parent, type == ADRES_TYPE);
	}

	public void bindCell(SectionedViewHolder cellViewHolder, IndexPath indexPath)
	{
		if (cellViewHolder instanceof IdentiteitItemViewHolder)
		{
			((IdentiteitItemViewHolder) cellViewHolder).setItem(sectie.getItemAt(indexPath));
		}
		else if (cellViewHolder instanceof BottomButtonViewHolder)
		{
			BottomButtonViewHolder viewHolder = (BottomButtonViewHolder) cellViewHolder;
			viewHolder.setTekst(StringUtil.get(R.string.uitloggen));
			// The holder reports taps through onButtonClicked below, so the logout row needs no
			// handling in didSelectCell.
			viewHolder.setDelegate(this);
			viewHolder.update();
		}
	}

	public void didSelectCell(SectionedViewHolder cellViewHolder, IndexPath indexPath)
	{
		// Only identity items react to selection here, and each one carries out its own action.
		if (cellViewHolder instanceof IdentiteitItemViewHolder)
		{
			((IdentiteitItemViewHolder) cellViewHolder).perform();
		}
	}

	@Override
	public void onButtonClicked()
	{
		// Progress is shown and input is disabled before the logout notification is sent, so the
		// button cannot be pressed twice while it is handled.
		getFragment().updateProgress(true);
		getFragment().disableUserInteraction();
		AppContext.shared().notify(PerformerResults.AUTHENTICATION_LOGOUT);
	}

	@Override
	protected AccountFragment createFragment()
	{
		return new AccountFragment();
	}

	@Override
	protected void setup()
	{
		super.setup();

		PMedewerker medewerker = AppContext.shared().getAccount();

		// Without an account, the empty VMedewerker from the field stays in place.
		if (medewerker != null)
		{
			collega = new VMedewerker(medewerker);
		}

		AccountFragment fragment = getFragment();
		fragment.getPortretView().setIdentiteit(collega);
		fragment.getNaamTextView().setText(collega.getVolledigeNaam());
		fragment.getTableView().setDelegate(this);
	}

}
