/*
 * Callback contract for loading dialogs: the user closed it, or its timeout elapsed.
 */
package app.dialog;

public interface DialogListener {
    void close();
    void onTimeout();
}
