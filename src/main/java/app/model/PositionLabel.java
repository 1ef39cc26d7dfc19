/*
 * Pairs an integer position with a label, and its setters only assign the fields.
 */
package app.model;

public class PositionLabel {
    public int position;
    public String label;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
