/*
 * Three constants o, m and t, used as the begin and end Dagdeel values of RAbsentiemelding.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

public enum RAbsentiemeldingDagdeel
{
	o, m, t
}
