/*
 * Checked exception offering the four standard Exception constructors, each with an optional
 * message and cause.
 */
package nl.brabezo.lemon.exception;

public class MapException extends Exception {

  public MapException() {
    super();
  }

  public MapException(Throwable exception) {
    super(exception);
  }

  public MapException(String message) {
    super(message);
  }

  public MapException(String message, Throwable exception) {
    super(message, exception);
  }

}
