/*
 * greenDAO converter that stores PAbsentiemeldingDagdeel by its upper-cased constant name. Reading
 * upper-cases the stored text before valueOf, so any letter case matches a constant. Text that
 * matches no constant is read as ONBEKEND.
 */
package nl.brabezo.parnassys.leerkracht.model.converter;

import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemeldingDagdeel;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PAbsentiemeldingDagdeelConverter implements PropertyConverter<PAbsentiemeldingDagdeel, String>
{
    @Override
    public PAbsentiemeldingDagdeel convertToEntityProperty(String databaseValue)
    {
        try
        {
            return PAbsentiemeldingDagdeel.valueOf(databaseValue.toUpperCase());
        }
        catch (IllegalArgumentException e)
        {
            return PAbsentiemeldingDagdeel.ONBEKEND;
        }
    }

    @Override
    public String convertToDatabaseValue(PAbsentiemeldingDagdeel dagdeel)
    {
        // Writes the upper-cased name, which is the form the reader expects after upper-casing.
        return dagdeel.name().toUpperCase();
    }
}
