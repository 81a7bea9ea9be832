/*
 * Gathers the four parts of an absence entry being edited as mutable fields: pupil, time span,
 * reason and remark. The no-argument constructor fills each field with a newly built object, so
 * every getter returns non-null until a setter is given null.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

public class VAbsentieInvoer
{
	private VLeerling leerling;
	private VAbsentieTijd tijd;
	private VAbsentiereden reden;
	private VOpmerking opmerking;

	public VAbsentieInvoer()
	{
		// The default time runs from today at the current moment until four hours later, as built
		// by VAbsentieTijd's no-argument constructor.
		this(new VLeerling(), new VAbsentieTijd(), new VAbsentiereden(), new VOpmerking());
	}

	public VAbsentieInvoer(VLeerling leerling, VAbsentieTijd tijd, VAbsentiereden reden, VOpmerking opmerking)
	{
		this.leerling = leerling;
		this.tijd = tijd;
		this.reden = reden;
		this.opmerking = opmerking;
	}

	public VLeerling getLeerling()
	{
		return leerling;
	}

	public void setLeerling(VLeerling leerling)
	{
		this.leerling = leerling;
	}

	public VAbsentieTijd getTijd()
	{
		return tijd;
	}

	public void setTijd(VAbsentieTijd tijd)
	{
		this.tijd = tijd;
	}

	public VAbsentiereden getReden()
	{
		return reden;
	}

	public void setReden(VAbsentiereden reden)
	{
		this.reden = reden;
	}

	public VOpmerking getOpmerking()
	{
		return opmerking;
	}

	public void setOpmerking(VOpmerking opmerking)
	{
		this.opmerking = opmerking;
	}
}
