/*
 * Stand-in for the component-model API's Component type: only the members that this project
 * calls. The real API is not used here.
 */
package org.objectweb.fractal.api;

/**
 * A component, seen through the interfaces it offers.
 */
public interface Component {

    /**
     * Returns the interface of this component that has the given name.
     */
    Object getFcInterface(String interfaceName) throws NoSuchInterfaceException;

    /**
     * Returns the type of this component.
     */
    Type getFcType();

    /**
     * Returns the interfaces of this component.
     */
    Object[] getFcInterfaces();
}
