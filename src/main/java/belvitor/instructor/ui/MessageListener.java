/*
 * Callback contract for passing untyped messages such as download status to a screen.
 */
package belvitor.instructor.ui;

public interface MessageListener {
    void onMessage(Object m);
}
