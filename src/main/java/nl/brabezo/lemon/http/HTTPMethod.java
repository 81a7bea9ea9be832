/*
 * Request verbs; a new HTTPRequest uses GET until setMethod changes it.
 */
package nl.brabezo.lemon.http;

public enum HTTPMethod
{
    GET, POST, PUT, DELETE
}
