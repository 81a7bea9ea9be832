/*
 * greenDAO converter that stores RZDPostStatus as its toString text. Reading upper-cases the
 * stored text and looks up the constant with valueOf. Text matching no constant throws
 * IllegalArgumentException, which this method does not catch.
 */
package nl.brabezo.parnassys.leerkracht.model.converter;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.RZDPostStatus;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PZDPostStatusConverter implements PropertyConverter<RZDPostStatus, String>
{
    @Override
    public RZDPostStatus convertToEntityProperty(String databaseValue)
    {
        return RZDPostStatus.valueOf(databaseValue.toUpperCase());
    }

    @Override
    public String convertToDatabaseValue(RZDPostStatus entityProperty)
    {
        return entityProperty.toString();
    }
}
