/*
 * Two-step listener that is told when an operation starts and when it finishes.
 */
package app.net;

public interface Callback {
    void onStarted();

    void onFinished();
}
