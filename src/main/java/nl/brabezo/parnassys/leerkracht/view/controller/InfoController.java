/*
 * Supplies an InfoFragment as its screen and otherwise keeps the base Controller's behaviour.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.parnassys.leerkracht.view.fragment.InfoFragment;

public class InfoController extends Controller<InfoFragment> {
    @Override
    protected InfoFragment createFragment() {
        return new InfoFragment();
    }
}
