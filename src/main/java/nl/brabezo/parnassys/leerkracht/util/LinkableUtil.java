/*
 * Helpers for link-based remote models: they read an identifier from a model's links, build a
 * one-link list, and pull typed values out of a loosely typed additional map by round-tripping
 * them through Gson.
 */
package nl.brabezo.parnassys.leerkracht.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.lemon.util.GsonUtil;
import nl.brabezo.parnassys.leerkracht.model.remote.Link;
import nl.brabezo.parnassys.leerkracht.model.remote.Linkable;
import nl.brabezo.parnassys.leerkracht.model.remote.LinkableWrapper;

public class LinkableUtil
{
	private static final Gson GSON = GsonUtil.create();

	/**
	 * Takes the id of the first self link, falling back to the first koppeling link; a null
	 * linkable, or one with neither link, throws MapException.
	 */
	public static long getIdentifier(Linkable linkable) throws MapException
	{
		Long id = null;
		if (linkable != null)
		{
			for (Link link : linkable.getLinks())
			{
				if (link.getRel().equals("self"))
				{
					id = link.getId();
					break;
				}
			}
			if (id == null)
			{
				for (Link link : linkable.getLinks())
				{
					if (link.getRel().equals("koppeling"))
					{
						id = link.getId();
						break;
					}
				}
			}
		}

		if (id == null)
			throw new MapException("Linkable has no identifier : "
					+ (linkable != null ? linkable.getClass() : "(unknown)"));

		return id;
	}

	public static List<Link> createLinks(Long id, String rel, String type)
	{
		List<Link> links = new ArrayList<>();
		Link link = new Link();
		link.setId(id);
		link.setRel(rel);
		link.setType(type);
		links.add(link);
		return links;
	}

	/**
	 * Returns null both when the key is absent and when the value can't be parsed as the type.
	 */
	public static <T> T getAdditional(Map<String, Object> additional, String key, Class<T> type)
	{
		T result = null;
		if (additional != null && additional.containsKey(key))
		{
			result = get(additional.get(key), type);
		}
		return result;
	}

	public static <T> List<T> getAdditionalList(Map<String, Object> additional, String key, Class<T> type)
	{
		List<T> list = new ArrayList<>();
		if (additional != null && additional.containsKey(key))
		{
			// The value must be a List or the cast throws ClassCastException; elements that fail
			// to parse or parse to null are skipped, so the result can be shorter.
			for (Object object : ((List<?>) additional.get(key)))
			{
				T value = get(object, type);
				if (value != null)
				{
					list.add(value);
				}
			}
		}

		return list;
	}

	public static <T> List<T> getListFromWrapper(Map<String, Object> additional, String key, Class<T> type)
	{
		if (additional != null && additional.containsKey(key))
		{
			// Expects the nested shape {key: {items: [...]}}.
			return getAdditionalList((Map<String, Object>) additional.get(key), "items", type);
		}

		return new ArrayList<>();
	}

	public static <T extends Linkable> LinkableWrapper<T> wrap(List<T> items)
	{
		LinkableWrapper<T> wrapper = new LinkableWrapper<>();
		wrapper.setItems(items);
		return wrapper;
	}

	/**
	 * Serializes the generic value back to JSON and parses it as the requested type, so
	 * schema-less maps become typed objects; a parse failure yields null.
	 */
	private static <T> T get(Object object, Class<T> type)
	{
		String valueText = GSON.toJson(object);

		try
		{
			return GSON.fromJson(valueText, type);
		}
		catch (JsonParseException e)
		{
			return null;
		}
	}
}
