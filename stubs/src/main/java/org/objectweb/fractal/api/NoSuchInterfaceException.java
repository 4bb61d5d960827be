/*
 * Stand-in for the component-model API's NoSuchInterfaceException.
 */
package org.objectweb.fractal.api;

/**
 * Thrown when a component has no interface of the requested name.
 */
public class NoSuchInterfaceException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param interfaceName the name that was not found.
     */
    public NoSuchInterfaceException(String interfaceName) {
        super(interfaceName);
    }
}
