/*
 * Carries one absence report for a pupil: a begin and an end, each given both as a Dagdeel
 * constant and as a LocalDateTime, plus who reported it, the reason and a remark. Every field is
 * nullable and set independently through its own setter.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class RAbsentiemelding extends ROrganisatieLinkable implements Serializable
{
	public static final String Descriptor = "absentie.RAbsentiemelding";

	private RLeerlingPrimer leerling;

	/**
	 * The begin Dagdeel and begin date-time are set separately; nothing here keeps them consistent
	 * or checks that the begin lies before the end.
	 */
	private RAbsentiemeldingDagdeel beginDagdeel;

	/**
	 * Joda LocalDateTime has no time zone, so the value is read in whatever zone the reader
	 * assumes.
	 */
	private LocalDateTime beginDatumTijd;

	private RAbsentiemeldingDagdeel eindDagdeel;

	private LocalDateTime eindDatumTijd;

	/**
	 * The reporter is stored as free text, not as a reference to a contact object.
	 */
	private String gemeldDoor;

	/**
	 * Reason object; its geoorloofd flag is a nullable Boolean, so check it for null before
	 * unboxing.
	 */
	private RAbsentiereden reden;

	private ROpmerking opmerking;

	public void setEindDagdeel(RAbsentiemeldingDagdeel eindDagdeel)
	{
		this.eindDagdeel = eindDagdeel;
	}

	public RAbsentiemeldingDagdeel getEindDagdeel()
	{
		return eindDagdeel;
	}

	public void setGemeldDoor(String gemeldDoor)
	{
		this.gemeldDoor = gemeldDoor;
	}

	public String getGemeldDoor()
	{
		return gemeldDoor;
	}

	public void setEindDatumTijd(LocalDateTime eindDatumTijd)
	{
		this.eindDatumTijd = eindDatumTijd;
	}

	public LocalDateTime getEindDatumTijd()
	{
		return eindDatumTijd;
	}

	public void setReden(RAbsentiereden reden)
	{
		this.reden = reden;
	}

	public RAbsentiereden getReden()
	{
		return reden;
	}

	public void setLeerling(RLeerlingPrimer leerling)
	{
		this.leerling = leerling;
	}

	public RLeerlingPrimer getLeerling()
	{
		return leerling;
	}

	public void setBeginDagdeel(RAbsentiemeldingDagdeel beginDagdeel)
	{
		this.beginDagdeel = beginDagdeel;
	}

	public RAbsentiemeldingDagdeel getBeginDagdeel()
	{
		return beginDagdeel;
	}

	public void setBeginDatumTijd(LocalDateTime beginDatumTijd)
	{
		this.beginDatumTijd = beginDatumTijd;
	}

	public LocalDateTime getBeginDatumTijd()
	{
		return beginDatumTijd;
	}

	public void setOpmerking(ROpmerking opmerking)
	{
		this.opmerking = opmerking;
	}

	public ROpmerking getOpmerking()
	{
		return opmerking;
	}
}
