package org.ow2.frascati.tinfi.control.intent;

import org.objectweb.fractal.api.Interface;

/**
 * Chooses the interfaces that an intent handler applies to.
 */
public interface InterfaceFilter {

    boolean accept(Interface itf);
}
