/*
 * Holds a section's name and position as Gson reads them; position is a primitive int, so a
 * missing value reads as 0.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

/**
 * Gson model of a knowledge-base section.
 */
public class RZDSection extends RZDEntity {

    private String name;
    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
