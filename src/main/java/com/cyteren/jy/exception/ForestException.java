/*
 * The exception is unchecked, so it can pass through callbacks without throws clauses. The code
 * sits in a public field set once by either constructor. The three-argument form keeps the
 * underlying failure as the cause in the exception chain.
 */
package com.cyteren.jy.exception;

/**
 * An error answer of the app's server: {@link #getMessage()} is the envelope's {@code msg},
 * {@link #getErrorCode()} its {@code ret}. Network and parse failures arrive as a ForestException
 * too, with {@link #NETWORK_ERROR} as the code.
 */
public class ForestException extends RuntimeException {

    public static final int NETWORK_ERROR = -1;

    public int errorCode;

    public ForestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ForestException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
