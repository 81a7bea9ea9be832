/*
 * Turns JSON text into a list of Linkable objects. It accepts either an object holding an "items"
 * array or any shape the JSONParser base class handles. parse tries the wrapper form through Gson
 * first and falls back to the base parse for every other shape.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.exception.ParseException;
import nl.brabezo.lemon.operator.JSONParser;
import nl.brabezo.parnassys.leerkracht.model.remote.Linkable;
import nl.brabezo.parnassys.leerkracht.model.remote.LinkableWrapper;

public class LinkableParser<F extends Linkable> extends JSONParser<F>
{
	private static final String ITEMS = "items";

	public LinkableParser(Class<F> toClass)
	{
		super(toClass);
	}

	@Override
	public List<F> parse(Data intoData) throws ParseException
	{
		try
		{
			JsonElement jsonElement = new JsonParser().parse(intoData.getString());
			if (jsonElement instanceof JsonObject)
			{
				JsonObject object = (JsonObject) jsonElement;
				// Only an object with an array under "items" counts as a wrapper. For example,
				// {"items":[...]} goes through LinkableWrapper, while a bare array or an object
				// without "items" reaches the base parser at the return below.
				if (object.get(ITEMS) instanceof JsonArray)
				{
					LinkableWrapper<F> wrapped =
						getGson().fromJson(
							jsonElement,
							new LinkableWrapperParameterizedType(getToClass()));
					return wrapped.getItems();
				}
			}
			return super.parse(intoData);
		}
		catch (Exception e)
		{
			// Any exception on the wrapper path, including unparsable text, retries with the base
			// parser, so the caller sees the base parser's result or its ParseException.
			return super.parse(intoData);
		}
	}

	/**
	 * Describes LinkableWrapper parameterised with the target class at runtime, because type
	 * erasure leaves no LinkableWrapper<F> type literal to hand to Gson. getOwnerType returns
	 * null, so no enclosing type is reported.
	 */
	private static class LinkableWrapperParameterizedType implements ParameterizedType
	{
		private Type type;

		private LinkableWrapperParameterizedType(Type type)
		{
			this.type = type;
		}

		@Override
		public Type[] getActualTypeArguments()
		{
			return new Type[] {type};
		}

		@Override
		public Type getRawType()
		{
			return LinkableWrapper.class;
		}

		@Override
		public Type getOwnerType()
		{
			return null;
		}

	}
}
