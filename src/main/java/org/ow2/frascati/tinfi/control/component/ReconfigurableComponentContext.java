package org.ow2.frascati.tinfi.control.component;

import org.objectweb.fractal.api.Component;
import org.osoa.sca.ComponentContext;

/**
 * The SCA component context, which also gives the component it belongs to.
 */
public interface ReconfigurableComponentContext extends ComponentContext {

    Component getFcComponent();
}
