package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List of records under the JSON key "items", as the server sends and receives them.
 */
public class LinkableWrapper<T extends Linkable> implements Serializable
{
	/**
	 * Starts empty, so a fresh wrapper never returns null; only setItems(null) makes it null.
	 */
	private List<T> items = new ArrayList<T>();

	public void setItems(List<T> items)
	{
		this.items = items;
	}

	public List<T> getItems()
	{
		return items;
	}
}
