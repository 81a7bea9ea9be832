/*
 * greenDAO converter that stores a Joda LocalDateTime as a java.util.Date and rebuilds it when
 * reading. Both directions interpret the value in the JVM's default time zone.
 */
package nl.brabezo.parnassys.leerkracht.model.converter;

import java.util.Date;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.LocalDateTime;

public class LocalDateTimeConverter implements PropertyConverter<LocalDateTime, Date>
{
    @Override
    public LocalDateTime convertToEntityProperty(Date databaseValue)
    {
        return new LocalDateTime(databaseValue);
    }

    @Override
    public Date convertToDatabaseValue(LocalDateTime localDateTime)
    {
        return localDateTime.toDate();
    }
}
