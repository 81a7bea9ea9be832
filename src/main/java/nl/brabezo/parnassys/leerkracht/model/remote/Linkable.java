/*
 * Base serializable holder for a type string, a map of additional objects and a list of Link
 * entries; RAlbatrosVerzorger extends it directly.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Linkable implements Serializable
{
	/**
	 * Subclasses redeclare Descriptor, which hides this field rather than overriding it: a static
	 * field is chosen by the compile-time type, not the runtime object.
	 */
	public static final String Descriptor = "Linkable";

	private String $type;

	/**
	 * Starts as an empty HashMap, so the getter returns null only after null is passed to the
	 * setter; serializing needs every stored value to be Serializable.
	 */
	private Map<String, Object> additionalObjects = new HashMap<String, Object>();

	private List<Link> links = new ArrayList<Link>();

	public void setAdditionalObjects(Map<String, Object> additionalObjects)
	{
		this.additionalObjects = additionalObjects;
	}

	public Map<String, Object> getAdditionalObjects()
	{
		return additionalObjects;
	}

	/**
	 * Keeps the given list reference as is, so changes made through the caller's list and through
	 * getLinks are shared.
	 */
	public void setLinks(List<Link> links)
	{
		this.links = links;
	}

	public List<Link> getLinks()
	{
		return links;
	}

	public void set$type(String $type)
	{
		this.$type = $type;
	}

	public String get$type()
	{
		return $type;
	}
}
