/*
 * Hosts the main tab menu: four tabs (absences, pupils, colleagues, more), each backed by its own
 * NavigationController in the shared fragment container, plus a "more" submenu. It observes
 * AppContext and AuthorizationPerformer from onCreate until onDestroy, and on an authentication
 * error or logout it clears the context and returns to SplashActivity. A birthday-notification
 * flag is taken from the launching or new intent and consumed in the next onResume to jump to the
 * birthdays entry. Other screens can hide or show the bottom menu and open a specific absence
 * report.
 */
package nl.brabezo.parnassys.leerkracht.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.menu.Feature;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.tabmenu.TabMenuActivity;
import nl.brabezo.lemon.tabmenu.TabMenuController;
import nl.brabezo.lemon.tabmenu.TabMoreController;
import nl.brabezo.parnassys.leerkracht.Features;
import nl.brabezo.parnassys.leerkracht.PerformerResults;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.VerjaardagNotificatieBroadcastReceiver;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.performer.AuthorizationPerformer;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentiesController;
import nl.brabezo.parnassys.leerkracht.view.controller.AccountController;
import nl.brabezo.parnassys.leerkracht.view.controller.CollegasController;
import nl.brabezo.parnassys.leerkracht.view.controller.InfoController;
import nl.brabezo.parnassys.leerkracht.view.controller.LeerlingenController;
import nl.brabezo.parnassys.leerkracht.view.controller.MeerController;
import nl.brabezo.parnassys.leerkracht.view.controller.SupportController;
import nl.brabezo.parnassys.leerkracht.view.controller.VerjaardagenController;

public class LeerkrachtActivity extends TabMenuActivity implements PerformerObserver
{
	/**
	 * Static, so it reflects whether any instance is in the foreground; true only between onResume
	 * and onPause.
	 */
	private static boolean isActief = false;
	private static final int STANDARD_ANIMATION_DURATION = 300;

	/**
	 * One-shot flag: set from an intent, then reset the first time onResume acts on it.
	 */
	private boolean isNotificatieGeopend;

	public static boolean isActief()
	{
		return isActief;
	}

	public void showMenu(boolean show)
	{
		showMenu(show, STANDARD_ANIMATION_DURATION);
	}

	/**
	 * Showing slides the menu back to its place and pins the fragment above it. Hiding moves the
	 * menu down by its measured height and drops the ABOVE rule so the fragment can fill that
	 * space. With the one-argument overload the slide takes 300 ms.
	 */
	public void showMenu(boolean show, int duration)
	{
		View menu = findViewById(R.id.menu);
		View fragment = findViewById(R.id.fragment);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.getLayoutParams();

		if (show)
		{
			menu.animate().translationY(0).setDuration(duration);
			layoutParams.addRule(RelativeLayout.ABOVE, R.id.menu);
		}
		else
		{
			menu.animate().translationY(menu.getMeasuredHeight()).setDuration(duration);
			layoutParams.removeRule(RelativeLayout.ABOVE);
		}

		fragment.setLayoutParams(layoutParams);
	}

	/**
	 * The pupils tab is popped to its root without animation before switching, so returning to it
	 * later starts from its first screen.
	 */
	public void selectAbsenties(VAbsentiemelding absentiemelding)
	{
		TabMenuController tabMenu = getMenuController();
		NavigationController leerlingenController = (NavigationController) tabMenu.getController(Features.LEERLINGEN);

		if (leerlingenController != null)
			leerlingenController.popToRoot(false);

		tabMenu.select(Features.ABSENTIES);
		Controller controller = tabMenu.getController(Features.ABSENTIES).getPresentedController();

		// The absence report is passed on only if the top controller of the absences tab is an
		// AbsentiesController; otherwise the tab is just selected.
		if (controller instanceof AbsentiesController)
		{
			AbsentiesController absentiesController = (AbsentiesController) controller;
			absentiesController.select(absentiemelding);
		}
	}

	@Override
	public void performerStarted(Performer performer)
	{
	}

	@Override
	public void performerFinished(Performer performer, final PerformerResult result)
	{
		// All of the logout handling is posted to the UI thread, whichever thread reported the
		// result.
		runOnUiThread(
			new Runnable()
			{
				@Override
				public void run()
				{
					if (result.equals(PerformerResult.AUTHENTICATION_ERROR) || result.equals(PerformerResults.AUTHENTICATION_LOGOUT))
					{
						AppContext.shared().clear();

						// A window left non-touchable would stay blocked, so the flag is cleared
						// before leaving.
						Window window = LeerkrachtActivity.this.getWindow();
						if (window != null)
							window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

						// Goes back to the splash screen with is_initial set to false, then closes
						// this activity.
						Intent intent = new Intent(LeerkrachtActivity.this, SplashActivity.class);
						intent.putExtra("is_initial", false);
						startActivity(intent);
						finish();
					}
				}
			});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Passing null discards the saved state, so the tab fragments are built fresh rather than
		// restored.
		super.onCreate(null);
		AppContext.shared().addObserver(this);
		AuthorizationPerformer.shared().addObserver(this);

		VerjaardagNotificatieBroadcastReceiver.setup(getApplicationContext());
		// Records whether the launch came from a birthday notification; the jump itself waits
		// until onResume.
		setIsNotificatieGeopend(getIntent());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isActief = true;

		// Consumed here so later resumes do not keep reselecting the birthdays entry.
		if (isNotificatieGeopend)
		{
			isNotificatieGeopend = false;
			getMenuController().select(Features.VERJAARDAGEN);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isActief = false;
	}

	@Override
	protected void onDestroy()
	{
		AppContext.shared().removeObserver(this);
		AuthorizationPerformer.shared().removeObserver(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// A notification can also reach an already running instance; the new intent is checked
		// directly because getIntent still returns the old one.
		setIsNotificatieGeopend(intent);
	}

	@Override
	protected void createMenu(TabMenuController tabMenuController)
	{
		// Every tab wraps its root controller in its own NavigationController, and all of them use
		// the same R.id.fragment container.
		tabMenuController.addChild(new NavigationController(getSupportFragmentManager(), R.id.fragment, new AbsentiesController()), Features.ABSENTIES);
		tabMenuController.addChild(new NavigationController(getSupportFragmentManager(), R.id.fragment, new LeerlingenController()), Features.LEERLINGEN);
		tabMenuController.addChild(new NavigationController(getSupportFragmentManager(), R.id.fragment, new CollegasController()), Features.COLLEGAS);
		tabMenuController.addChild(new NavigationController(getSupportFragmentManager(), R.id.fragment, new MeerController()), Features.MEER);
	}

	@Override
	protected Feature getMoreFeature()
	{
		return Features.MEER;
	}

	@Override
	protected void createMoreMenu(TabMoreController moreController)
	{
		// The superclass entries come first, then the app's own entries in this order.
		super.createMoreMenu(moreController);

		moreController.addChild(new VerjaardagenController(), Features.VERJAARDAGEN);
		moreController.addChild(new AccountController(), Features.ACCOUNT);
		// The support entry is added only when the session is not a Google login.
		if (!AppContext.shared().isGoogleLogin())
			moreController.addChild(new SupportController(), Features.SUPPORT);
		moreController.addChild(new InfoController(), Features.INFO);
	}

	@Override
	protected void style(View view)
	{
		view.setBackgroundColor(ContextCompat.getColor(this, R.color.base_lighter));
	}

	@Override
	protected void style(BottomNavigationView bottomNavigationView)
	{
		ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.selector_navigation_icon);
		bottomNavigationView.setItemIconTintList(colorStateList);
		bottomNavigationView.setItemTextColor(colorStateList);
		bottomNavigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.background_clear));
	}

	public void setIsNotificatieGeopend(Intent intent)
	{
		// A null intent or one without the "verjaardag notificatie" extra gives false.
		isNotificatieGeopend = intent != null && intent.hasExtra("verjaardag notificatie");
	}
}
