/*
 * BaseException subtype whose only constructor wraps the cause of a database file failure.
 */
package cz.garbevio.communication.exception;

public class CorruptedDatabaseFileException extends BaseException {
    private static final long serialVersionUID = 860343371887313189L;

    public CorruptedDatabaseFileException(Throwable cause) {
        super(cause);
    }
}
