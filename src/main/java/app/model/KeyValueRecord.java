/*
 * Mutable pair of public string fields: a key and its value.
 */
package app.model;

public class KeyValueRecord {

    public String key;
    public String value;
}
