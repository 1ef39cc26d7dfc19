// Stand-in for the HTTP request library's error: an exception with a message.
package c.e.d;

public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
