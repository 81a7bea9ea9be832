package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

/**
 * Reference to a record; only its id, relation ("self", "koppeling") and type are read.
 */
public class Link implements Serializable
{
	/**
	 * Boxed, so a link without an id keeps null and must be checked before unboxing.
	 */
	private Long id;

	private String rel;

	private String type;

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getId()
	{
		return id;
	}

	public void setRel(String rel)
	{
		this.rel = rel;
	}

	public String getRel()
	{
		return rel;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}
}
