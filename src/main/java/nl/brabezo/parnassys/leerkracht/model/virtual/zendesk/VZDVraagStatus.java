package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import nl.brabezo.lemon.App;
import nl.brabezo.parnassys.leerkracht.R;

/**
 * Mogelijke statussen van een vraag
 */
public enum VZDVraagStatus {
    NEW, OPEN, PENDING, HOLD, SOLVED, CLOSED;

    /**
     * Lijst van alle statussen waarvan ticket nog niet is gesloten
     */
    public static List<VZDVraagStatus> NOT_CLOSED = Arrays.asList(NEW, OPEN, PENDING, HOLD, SOLVED);

    /**
     * Geef de titel van de status terug
     * @return titel
     */
    public String getTitel() {
        // The titles come from the application context, so they follow the device language.
        Context context = App.get();
        switch (this) {
            case NEW:
                return context.getString(R.string.nieuw);

            case OPEN:
                return context.getString(R.string.open);

            case PENDING:
                return context.getString(R.string.inAfwachting);

            case HOLD:
                return context.getString(R.string.geparkeerd);

            case SOLVED:
                return context.getString(R.string.opgelost);

            case CLOSED:
                return context.getString(R.string.gesloten);

            default:
                // Cannot be reached with the current constants; it is only there for the switch.
                return "Onbekend";
        }
    }
}
