package org.ow2.frascati.tinfi.control.intent;

import java.lang.annotation.Annotation;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;

/**
 * Manages the intent handlers of a component, and adds them by Java annotation.
 */
public interface SCAIntentController extends SCABasicIntentController {

    /**
     * Adds an intent handler to the methods that carry the given annotation.
     */
    <T extends Annotation> void addFcIntentHandler(IntentHandler intentHandler, Class<T> annotation, String entryPoint)
            throws IllegalLifeCycleException;
}
