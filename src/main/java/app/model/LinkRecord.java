/*
 * Mutable holder of a URL and its title, both public strings.
 */
package app.model;

public class LinkRecord {

    public String url;
    public String title;
}
