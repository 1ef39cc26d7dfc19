package app.download.sort;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortableItem implements Comparable {

    public String label;
    public String tag;
    public String detail;

    /**
     * If a line of each label starts with a digit, both labels are compared by their digits;
     * otherwise they are compared by length, so the mode is the same from either side.
     */
    @Override
    public int compareTo(Object o) {
        SortableItem other = (SortableItem) o;
        String otherLabel = other.label;
        Pattern pattern = Pattern.compile("^[0-9][A-Za-z0-9-\\s,]*$", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(otherLabel);

        Comparable a, b;
        if (matcher.find() && pattern.matcher(this.label).find()) {
            // All non-digits are stripped first, so "2 Part 10" reads as 210, however many digits.
            a = new BigInteger(this.label.replaceAll("\\D+", ""));
            b = new BigInteger(other.label.replaceAll("\\D+", ""));
        } else {
            a = this.label.length();
            b = other.label.length();
        }
        return a.compareTo(b);
    }

    @Override
    public String toString() {
        return this.label;
    }
}
