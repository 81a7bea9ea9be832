/*
 * greenDAO converter that stores a Joda LocalDate as a java.util.Date and rebuilds the LocalDate
 * when reading. Joda's toDate yields the start of that day in the default time zone.
 */
package nl.brabezo.parnassys.leerkracht.model.converter;

import java.util.Date;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.LocalDate;

public class LocalDateConverter implements PropertyConverter<LocalDate, Date>
{
    @Override
    public LocalDate convertToEntityProperty(Date databaseValue)
    {
        return new LocalDate(databaseValue);
    }

    @Override
    public Date convertToDatabaseValue(LocalDate localDate)
    {
        return localDate.toDate();
    }
}
