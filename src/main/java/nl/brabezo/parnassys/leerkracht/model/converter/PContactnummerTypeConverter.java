/*
 * greenDAO converter that stores PContactnummerType by its upper-cased constant name. Reading
 * matches the stored text exactly against constant names. Any exception, including the one valueOf
 * throws for null, yields ONBEKEND.
 */
package nl.brabezo.parnassys.leerkracht.model.converter;

import nl.brabezo.parnassys.leerkracht.model.persistent.PContactnummerType;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PContactnummerTypeConverter implements PropertyConverter<PContactnummerType, String>
{

    @Override
    public PContactnummerType convertToEntityProperty(String databaseValue)
    {
        try
        {
            return PContactnummerType.valueOf(databaseValue);
        }
        catch (Exception e)
        {
            return PContactnummerType.ONBEKEND;
        }
    }

    @Override
    public String convertToDatabaseValue(PContactnummerType entityProperty)
    {
        return entityProperty.name().toUpperCase();
    }

}
