/*
 * Notifies that an absence input dialog has been closed.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

public interface AbsentieInvoerDelegate
{
    void dialogClosed();
}
