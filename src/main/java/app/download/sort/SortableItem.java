package app.download.sort;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortableItem implements Comparable {

    public String label;
    public String tag;
    public String detail;

    /**
     * The mode depends only on the other label. If any line of it starts with a digit, both labels
     * are compared by their digits; otherwise they are compared by length.
     */
    @Override
    public int compareTo(Object o) {
        SortableItem other = (SortableItem) o;
        String otherLabel = other.label;
        Matcher matcher = Pattern.compile("^[0-9][A-Za-z0-9-\\s,]*$", Pattern.MULTILINE).matcher(otherLabel);

        int a, b;
        if (matcher.find()) {
            // All non-digits are stripped first, so "2 Part 10" reads as 210. A label with no
            // digits throws NumberFormatException.
            a = Integer.valueOf(this.label.replaceAll("\\D+", ""));
            b = Integer.valueOf(other.label.replaceAll("\\D+", ""));
        } else {
            a = this.label.length();
            b = other.label.length();
        }
        return a - b;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
