/*
 * Uses reflection to bind views to the annotated fields of an object and to wire its annotated
 * methods as click handlers. attach walks the object's class and then each superclass, and passes
 * every declared field and method to bindField or bindMethod. A lookup starts at the given root
 * view and may first descend through a chain of sub-view ids. The ByName variants resolve names
 * with Resources.getIdentifier against the view's package. A click calls the method either with no
 * arguments or with the clicked view; other signatures and reflection failures are only logged.
 */
package nl.brabezo.lemon.annotation;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewAttacher
{
	public static void attach(Object context, View view)
	{
		Class<?> contextClass = context.getClass();

		// Walking superclasses also binds members declared in base classes; the loop ends after
		// Object, whose superclass is null.
		while (contextClass != null)
		{
			Field[] fields = contextClass.getDeclaredFields();

			for (Field field : fields)
			{
				// The field's earlier accessibility is put back after binding, while methods are
				// left accessible because their listeners invoke them later.
				boolean isAccessible = field.isAccessible();
				field.setAccessible(true);
				bindField(field, context, view);

				if (!isAccessible)
				{
					field.setAccessible(false);
				}
			}

			Method[] methods = contextClass.getDeclaredMethods();
			for (Method method : methods)
			{
				method.setAccessible(true);
				bindMethod(method, context, view);
			}

			contextClass = contextClass.getSuperclass();
		}
	}

	private static void bindField(Field field, Object context, View view)
	{
		if (field.isAnnotationPresent(AttachView.class))
		{
			AttachView annotation = field.getAnnotation(AttachView.class);
			// With subviews {A, B} and value C, the search is
			// root.findViewById(A).findViewById(B).findViewById(C).
			attach(field, context, getView(annotation.subviews(), view).findViewById(annotation.value()));
		} else if (field.isAnnotationPresent(AttachViewByName.class))
		{
			AttachViewByName annotation = field.getAnnotation(AttachViewByName.class);
			Context viewContext = view.getContext();
			// getIdentifier returns 0 for an unknown name.
			attach(field, context, getView(annotation.subviews(), view).findViewById(viewContext.getResources()
				.getIdentifier(annotation.value(), "id", viewContext.getPackageName())));
		}
	}

	private static void attach(Field field, Object context, Object toAttach)
	{
		try
		{
			// The field receives whatever the lookup found, null included.
			field.set(context, toAttach);
		} catch (IllegalAccessException e)
		{
			Log.w(ViewAttacher.class.getSimpleName(), "Could not access " + field.getName() + " in " + context.getClass().getSimpleName());
		}
	}

	private static void bindMethod(final Method method, final Object context, View view)
	{
		int viewId;
		View targetView;

		// When both annotations are present, only OnClick is honoured.
		if (method.isAnnotationPresent(OnClick.class))
		{
			OnClick annotation = method.getAnnotation(OnClick.class);
			viewId = annotation.value();
			targetView = getView(annotation.subviews(), view);
		}
		else if (method.isAnnotationPresent(OnClickByName.class))
		{
			OnClickByName annotation = method.getAnnotation(OnClickByName.class);
			Context viewContext = view.getContext();
			viewId = viewContext.getResources().getIdentifier(annotation.value(), "id", viewContext.getPackageName());
			targetView = getView(annotation.subviews(), view);
		}
		else
		{
			return;
		}

		// Final copy so that the anonymous listener can report the id in its log.
		final int idRes = viewId;
		View target = targetView.findViewById(viewId);
		target.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The signature is checked on every click, not when the listener is attached.
				Class<?>[] types = method.getParameterTypes();

				try
				{
					if (types.length == 0)
					{
						method.invoke(context);
					}
					else if (types.length == 1)
					{
						Class<?> type = types[0];
						// The declared type must be the clicked view's class or a supertype of it,
						// e.g. a TextView parameter accepts a Button.
						if (type.isAssignableFrom(v.getClass()))
						{
							method.invoke(context, v);
						}
						else
						{
							Log.w(ViewAttacher.class.getSimpleName(),
								type.getSimpleName() + " is not assignable from " + v.getClass().getSimpleName() +
								" and can't therefor invoke " + method.getName() + " in " + context.getClass().getSimpleName());
						}
					}
					else
					{
						Log.w(ViewAttacher.class.getSimpleName(),
							"Could not match parameters for " + method.getName() + " in " + context.getClass().getSimpleName());
					}
				}
				catch (InvocationTargetException e)
				{
					// Exceptions thrown by the handler arrive wrapped here and are logged, not
					// rethrown.
					Log.w(ViewAttacher.class.getSimpleName(), "Could not invoke " + method.getName() + " in " + context.getClass().getSimpleName() + " for IdRes " + idRes);
				}
				catch (IllegalAccessException e)
				{
					Log.w(ViewAttacher.class.getSimpleName(), "Could not access " + method.getName() + " in " + context.getClass().getSimpleName());
				}
			}
		});
	}

	private static View getView(@IdRes int viewId, View view)
	{
		return view.findViewById(viewId);
	}

	private static View getView(@IdRes int[] viewIds, View view)
	{
		// Each id is looked up inside the previous result; an empty array returns the root view
		// unchanged.
		View v = view;
		for (@IdRes int viewId : viewIds)
			v = getView(viewId, v);

		return v;
	}

	private static View getView(String[] viewIds, View view)
	{
		View v = view;
		Context context = v.getContext();
		// Names are resolved with the root view's context and package.
		for (String viewId : viewIds)
			v = getView(context.getResources().getIdentifier(viewId, "id", context.getPackageName()), v);

		return v;
	}
}
