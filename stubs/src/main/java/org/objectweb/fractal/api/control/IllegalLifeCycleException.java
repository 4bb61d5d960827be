/*
 * Stand-in for the component-model API's IllegalLifeCycleException.
 */
package org.objectweb.fractal.api.control;

/**
 * Thrown when an operation is not allowed in the current lifecycle state of a component.
 */
public class IllegalLifeCycleException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message why the operation was refused.
     */
    public IllegalLifeCycleException(String message) {
        super(message);
    }
}
