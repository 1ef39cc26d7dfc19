/*
 * Mutable holder of a code, a display name and a picture URL string.
 */
package app.model;

public class NameRecord {
    public String code;
    public String name;
    public String pictureUrl;
}
