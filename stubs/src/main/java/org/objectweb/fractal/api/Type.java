/*
 * Stand-in for the component-model API's Type type. This project calls none of its members, so
 * it declares none.
 */
package org.objectweb.fractal.api;

/**
 * The type of a component or of one of its interfaces.
 */
public interface Type {
}
