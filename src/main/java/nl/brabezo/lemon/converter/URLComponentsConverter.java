/*
 * Lets greenDAO store URLComponents as text: a null property becomes a null column, and a stored
 * string is parsed back with URLComponents.of.
 */
package nl.brabezo.lemon.converter;

import nl.brabezo.lemon.net.URLComponents;

import org.greenrobot.greendao.converter.PropertyConverter;

public class URLComponentsConverter implements PropertyConverter<URLComponents, String> {

  public URLComponents convertToEntityProperty(String databaseValue) {
    return URLComponents.of(databaseValue);
  }

  public String convertToDatabaseValue(URLComponents entityProperty) {
    return entityProperty != null ? entityProperty.toString() : null;
  }

}
