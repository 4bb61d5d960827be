/*
 * Stand-in for the component-model API's Interface type. This project calls none of its
 * members, so it declares none.
 */
package org.objectweb.fractal.api;

/**
 * An interface of a component.
 */
public interface Interface {
}
