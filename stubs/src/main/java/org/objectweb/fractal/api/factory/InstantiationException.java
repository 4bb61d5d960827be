/*
 * Stand-in for the component-model API's InstantiationException.
 */
package org.objectweb.fractal.api.factory;

/**
 * Thrown when a component or one of its controllers cannot be initialized.
 */
public class InstantiationException extends Exception {

    private static final long serialVersionUID = 1L;
}
