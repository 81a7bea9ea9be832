/*
 * Extends the pupil primer with caregivers, emergency numbers, a doctor, registration and birth
 * dates, and the current group assignment.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class RLeerling extends RLeerlingPrimer implements Serializable
{
	public static final String Descriptor = "contact.RLeerling";

	/**
	 * Both lists start empty, so the getters return null only after a setter is given null; the
	 * setters keep the caller's reference, so later changes to that list show up here.
	 */
	private List<RLeerlingVerzorger> leerlingVerzorgers = new ArrayList<RLeerlingVerzorger>();

	private RHuisarts huisarts;

	private LocalDate datumInschrijving;

	private List<RNoodnummer> noodnummers = new ArrayList<RNoodnummer>();

	/**
	 * Joda LocalDate holds only a calendar date with no time or zone.
	 */
	private LocalDate geboortedatum;

	/**
	 * Holds a single current indeling; this class keeps no list of earlier ones.
	 */
	private RGroepsIndeling huidigeGroepsindeling;

	public void setLeerlingVerzorgers(List<RLeerlingVerzorger> leerlingVerzorgers)
	{
		this.leerlingVerzorgers = leerlingVerzorgers;
	}

	public List<RLeerlingVerzorger> getLeerlingVerzorgers()
	{
		return leerlingVerzorgers;
	}

	public void setHuisarts(RHuisarts huisarts)
	{
		this.huisarts = huisarts;
	}

	public RHuisarts getHuisarts()
	{
		return huisarts;
	}

	public void setDatumInschrijving(LocalDate datumInschrijving)
	{
		this.datumInschrijving = datumInschrijving;
	}

	public LocalDate getDatumInschrijving()
	{
		return datumInschrijving;
	}

	public void setNoodnummers(List<RNoodnummer> noodnummers)
	{
		this.noodnummers = noodnummers;
	}

	public List<RNoodnummer> getNoodnummers()
	{
		return noodnummers;
	}

	public void setGeboortedatum(LocalDate geboortedatum)
	{
		this.geboortedatum = geboortedatum;
	}

	public LocalDate getGeboortedatum()
	{
		return geboortedatum;
	}

	public void setHuidigeGroepsindeling(RGroepsIndeling huidigeGroepsindeling)
	{
		this.huidigeGroepsindeling = huidigeGroepsindeling;
	}

	public RGroepsIndeling getHuidigeGroepsindeling()
	{
		return huidigeGroepsindeling;
	}
}
