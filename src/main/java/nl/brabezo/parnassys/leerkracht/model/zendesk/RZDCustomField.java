/*
 * Pairs a custom field id with its text value for one request; the constructor sets both, and
 * either may be changed later.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

/**
 * Value of one request custom field, sent as {"id":..,"value":..}.
 */
public class RZDCustomField {

    private Long id;
    private String value;

    public RZDCustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
