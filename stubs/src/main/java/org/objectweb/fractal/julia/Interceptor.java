/*
 * Stand-in for the component runtime's Interceptor type: only the members that this project
 * calls or implements. The real runtime is not used here.
 */
package org.objectweb.fractal.julia;

import org.objectweb.fractal.api.factory.InstantiationException;

/**
 * An object that stands in front of a component interface and forwards calls to a delegate.
 */
public interface Interceptor {

    /**
     * Returns the object that calls are forwarded to.
     */
    Object getFcItfDelegate();

    /**
     * Sets the object that calls are forwarded to.
     */
    void setFcItfDelegate(Object delegate);

    /**
     * Returns a copy of this interceptor.
     */
    Object clone();

    /**
     * Initializes this interceptor with the component it belongs to.
     */
    void initFcController(InitializationContext ic) throws InstantiationException;
}
