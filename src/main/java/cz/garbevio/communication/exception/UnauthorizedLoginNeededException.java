/*
 * Concrete UnauthorizedException whose message names the method that needed a logged-in user.
 */
package cz.garbevio.communication.exception;

public class UnauthorizedLoginNeededException extends UnauthorizedException {

    private static final long serialVersionUID = -1230984567657658103L;

    public UnauthorizedLoginNeededException(String methodName) {
        // For example, "save" yields "Method: save needs logged user. ", including the trailing
        // space.
        super("Method: " + methodName + " needs logged user. ");
    }
}
