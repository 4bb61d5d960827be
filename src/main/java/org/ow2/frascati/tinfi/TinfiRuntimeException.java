package org.ow2.frascati.tinfi;

/**
 * Unchecked exception that carries a Throwable which an interceptor may not throw as it is.
 */
public class TinfiRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param cause the wrapped Throwable.
     */
    public TinfiRuntimeException(Throwable cause) {
        super(cause);
    }
}
