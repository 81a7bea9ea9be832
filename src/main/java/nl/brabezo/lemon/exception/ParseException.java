/*
 * Checked exception that can be created only with a message.
 */
package nl.brabezo.lemon.exception;

public class ParseException extends Exception {

  public ParseException(String message) {
    super(message);
  }

}
