/*
 * A modal screen that, when created, shows one of two group controllers depending on the group
 * mode in AppContext, or closes at once if neither mode is set. While it exists it listens to both
 * AppContext and AuthorizationPerformer. On an authentication error or logout it clears the app
 * context and closes with a slide-down animation.
 */
package nl.brabezo.parnassys.leerkracht.view.activity;

import android.os.Bundle;

import nl.brabezo.lemon.activity.ModalActivity;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformerMap;
import nl.brabezo.parnassys.leerkracht.PerformerResults;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.performer.AuthorizationPerformer;
import nl.brabezo.parnassys.leerkracht.view.controller.GroepInladenController;
import nl.brabezo.parnassys.leerkracht.view.controller.GroepSelectieController;

public class GroepenActivity extends ModalActivity implements PerformerObserver
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both registrations are undone in onDestroy, so the listeners never outlive the activity.
		AppContext.shared().addObserver(this);
		AuthorizationPerformer.shared().addObserver(this);

		setContentView(R.layout.activity_tab_menu);

		if (AppContext.shared().isGroepenInladen())
		{
			// Only the loading path clears the scoped performer map; the selection path keeps it.
			ScopedPerformerMap.clear();
			performModalController(new GroepInladenController());
		}
		else if (AppContext.shared().isGroepenSelectie())
		{
			performModalController(new GroepSelectieController());
		}
		else
			finish();
	}

	@Override
	protected void onDestroy()
	{
		AppContext.shared().removeObserver(this);
		AuthorizationPerformer.shared().removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void performerFinished(Performer performer, PerformerResult result)
	{
		// Results other than the two authentication outcomes are ignored here.
		if (result.equals(PerformerResult.AUTHENTICATION_ERROR) || result.equals(PerformerResults.AUTHENTICATION_LOGOUT))
		{
			AppContext.shared().clear();
			finish();

			// Called right after finish so the exit uses a slide-down instead of the default
			// transition.
			overridePendingTransition(0, R.anim.slide_out_to_bottom);
		}
	}

	@Override
	public void performerStarted(Performer performer)
	{
	}

	/**
	 * Back is deliberately swallowed, so this screen can only be left through its controllers or
	 * an authentication result.
	 */
	@Override
	public void onBackPressed()
	{
		//no going back
	}
}
