/*
 * Shows long-duration snackbars with the app's styling, either on a view or on the container of a
 * sectioned view holder; message resource ids are resolved to strings first.
 */
package nl.brabezo.parnassys.leerkracht.util;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;

public class SnackbarUtil
{
	public static void show(View view, int messageResId)
	{
		show(view, StringUtil.get(messageResId));
	}

	public static void show(View view, String message)
	{
		// A null view, or one not attached to a parent, silently shows nothing.
		if (view != null && view.getParent() != null)
		{
			Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
			style(snackbar);
			snackbar.show();
		}
	}

	public static void show(SectionedViewHolder holder, int messageResId)
	{
		show(holder.getContainer(), messageResId);
	}

	public static void show(SectionedViewHolder holder, String message)
	{
		show(holder.getContainer(), message);
	}

	/**
	 * Sets the background to the accent_one_dark colour and turns the message text white through
	 * the support library's snackbar_text view.
	 */
	private static void style(Snackbar snackbar)
	{
		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(ContextCompat.getColor(snackbarView.getContext(), R.color.accent_one_dark));
		((TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text)).setTextColor(Color.WHITE);
	}
}
