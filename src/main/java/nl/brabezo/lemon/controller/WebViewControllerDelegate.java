/*
 * Callbacks through which WebViewController reports presentation, lets the delegate approve,
 * redirect or veto each URL, reports loaded pages and asks whether to dismiss.
 */
package nl.brabezo.lemon.controller;

import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.performer.PerformerResult;

public interface WebViewControllerDelegate {

  void controllerDidPresent();

  URLComponents controllerShouldOpen(WebViewController controller, URLComponents url);

  void controllerDidOpen(WebViewController controller, URLComponents url);

  boolean controllerDidFinish(WebViewController controller, PerformerResult result);

}
