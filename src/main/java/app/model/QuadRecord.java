/*
 * Mutable holder of four strings: link, title, subtitle and image.
 */
package app.model;

public class QuadRecord {

    public String link;
    public String title;
    public String subtitle;
    public String image;
}
