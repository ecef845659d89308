/* Stand-in for the maker's unserved com.velridex.library ServerException: only the members this app calls. */
package com.velridex.library.http.exception;

/**
 * A non-success envelope: the server's status code and message. A checked exception on purpose, so
 * BaseSubscriber does not file it under RuntimeException.
 */
public class ServerException extends Exception {
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
