package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;

import org.objectweb.fractal.api.Interface;

/**
 * Chooses the methods of the interfaces that an intent handler applies to.
 */
public interface InterfaceMethodFilter {

    boolean accept(Interface itf, Method method);
}
