package nl.brabezo.lemon.activity;

import android.support.v7.app.AppCompatActivity;

import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.lemon.R;

/**
 * Activity that can present one modal navigation stack in the R.id.modal container.
 */
public class ModalActivity extends AppCompatActivity
{
	private NavigationController modalController;

	/**
	 * Perform a modal controller
	 */
	public void performModalController(Controller controller)
	{
		// Replaces any earlier modal controller reference without dismissing it.
		modalController = new NavigationController(getSupportFragmentManager(), R.id.modal, controller);
		modalController.present();
	}

	/**
	 * Remove the current modal controller
	 */
	public void removeModalController()
	{
		if (modalController != null)
			modalController.dismiss();

		modalController = null;
	}

	/**
	 * Get the current modal controller
	 */
	public NavigationController getModalController()
	{
		return modalController;
	}

	/**
	 * Handle the back event for the controllers
	 * @return Back event is handled. When <code>false</code> is returned the back event is
	 * 		   not handled and should be handled by the parent.
	 */
	public boolean onBackPressedHandled()
	{
		// Back is consumed whenever a modal exists: first pop the stack, then let the top
		// controller handle it, and only otherwise close the whole modal.
		boolean handled = modalController != null;

		if (handled && !modalController.pop())
		{
			if (!modalController.getCurrent().dismiss())
			{
				removeModalController();
			}
		}

		return handled;
	}
}
