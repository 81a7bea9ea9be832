/*
 * Builds the body for creating a request and nests it in the request field. The two-argument
 * constructor appends device and app details to the message and attaches custom fields whose ids
 * come from the current Environment. The one-argument constructor wraps only a comment body, with
 * no subject or custom fields.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk.request;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDCustomField;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.util.SystemUtil;

public class RZDPostRequest {

    private ZDRequest request;
    /**
     * Divider placed between the user's text and the appended device details: two line breaks,
     * then a row of horizontal line characters.
     */
    public static final String SEPARATOR = "\n" + "\n" + "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";

    public RZDPostRequest(String subject, String body) {
        // Appends the device name, the Android release and a fixed app version string to the body,
        // each on its own line after the separator.
        body += SEPARATOR + "\nApparaat (app): " + SystemUtil.getDeviceName()
                + "\nBesturingssysteem (app): Android " + Build.VERSION.RELEASE
                + "\nVersie (app): 1.2.10 (36)";

        final Environment environment = AppContext.shared().getEnvironment();

        // Add custom fields
        List<RZDCustomField> customFields = new ArrayList<>();

        // Always added; Long.valueOf throws NumberFormatException if the configured module field
        // id is null or not numeric, which aborts the constructor.
        customFields.add(
                new RZDCustomField(
                        Long.valueOf(environment.getServicedeskModuleField()),
                        "leerkracht_app"
                )
        );

        String brinCode = environment.getServicedeskBrinField();
        if (brinCode != null) {
            VHuidigeGroep huidigeGroep = AppContext.shared().getHuidigeGroep();

            // The BRIN field is added only when both a BRIN field id is configured and a current
            // group exists; R.string.item_onbekend is passed to StringUtil.first as the
            // alternative to the organisation's BRIN.
            if (huidigeGroep != null) {
                customFields.add(
                        new RZDCustomField(
                                Long.valueOf(brinCode),
                                StringUtil.first(
                                        huidigeGroep.getOrganisatie().getBrin(),
                                        StringUtil.get(R.string.item_onbekend)
                                )
                        )
                );
            }
        }

        String categoryCode = environment.getServicedeskCategorieField();
        // Added only when the environment configures a category field id, always with the fixed
        // value "app".
        if (categoryCode != null) {
            customFields.add(
                    new RZDCustomField(
                            Long.valueOf(categoryCode),
                            "app"
                    )
            );
        }

        request = new ZDRequest(subject, body, customFields);
    }

    public RZDPostRequest(String body) {
        this.request = new ZDRequest(body);
    }

    public ZDRequest getRequest() {
        return request;
    }

    public void setRequest(ZDRequest request) {
        this.request = request;
    }

}
