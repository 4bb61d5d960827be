package org.ow2.frascati.tinfi.control.content;

/**
 * Thrown when the content of a component cannot be created or released.
 */
public class ContentInstantiationException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message why the content could not be created.
     */
    public ContentInstantiationException(String message) {
        super(message);
    }
}
