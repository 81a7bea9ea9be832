package nl.brabezo.lemon.collection;

import java.util.HashMap;
import java.util.Map;

import nl.brabezo.lemon.net.URLComponents;

/**
 * Allows to create a url-encoded form.
 */
public final class Form {

    private static final String ASSIGNER = "=";
    private static final String SEPARATOR = "&";

    private Map<String, String> fields = new HashMap<>();

    /**
     * Append a standard form field.
     *
     * @param name  The name of the field.
     * @param value The value of the field.
     * @return The form itself for chaining purposes.
     */
    public Form put(String name, String value) {
        // A null value is ignored, so the field is left out of the encoded form. A repeated name
        // replaces the earlier value.
        if (value != null) {
            this.fields.put(name, value);
        }
        return this;
    }

    public Data urlEncoded() {
        StringBuilder result = new StringBuilder();
        // HashMap gives no fixed order, so the order of fields in the output may differ from the
        // order in which they were put.
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (result.length() > 0) {
                result.append(SEPARATOR);
            }
            result.append(URLComponents.encode(entry.getKey()));
            result.append(ASSIGNER);
            result.append(URLComponents.encode(entry.getValue()));
        }
        return new Data(result.toString());
    }

}
