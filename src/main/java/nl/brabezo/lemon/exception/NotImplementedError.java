/*
 * Error subclass with no fields and only the default constructor.
 */
package nl.brabezo.lemon.exception;

public class NotImplementedError extends Error {
}
