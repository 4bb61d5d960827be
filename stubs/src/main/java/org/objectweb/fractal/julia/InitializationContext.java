/*
 * Stand-in for the component runtime's InitializationContext: only the member that this project
 * reads. The host fills it before it initializes the controllers.
 */
package org.objectweb.fractal.julia;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host hands to each controller of a component when it initializes it.
 */
public class InitializationContext {

    /**
     * The interfaces of the component, by name.
     */
    public Map<String, Object> interfaces = new HashMap<String, Object>();
}
