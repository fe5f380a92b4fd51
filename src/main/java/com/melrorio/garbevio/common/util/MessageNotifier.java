package com.melrorio.garbevio.common.util;

/**
 * Interface for an object which can show messages and errors to the user.
 */
public interface MessageNotifier {

    /**
     * Show error message on the UI.
     *
     * @param message    the error message to show
     * @param importance if true, the message is shown even when another one was shown just before
     */
    void showErrorMessage(String message, boolean importance);

    /**
     * Show information message to the user.
     *
     * @param message the information message to show
     */
    void showInfoMessage(String message);

    /**
     * Show a message to the user.
     *
     * @param message the message to show
     */
    void showMessage(String message);
}
