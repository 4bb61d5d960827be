/*
 * Declares how intent handlers are added to, listed for and removed from the interfaces of a
 * component. The overloads differ only in how they pick their targets: every interface, the
 * interfaces an InterfaceFilter accepts, the methods an InterfaceMethodFilter accepts, one
 * interface by name, or one method of that interface.
 */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;

/**
 * Manages the intent handlers of a component.
 */
public interface SCABasicIntentController {

    void addFcIntentHandler(IntentHandler iHandler) throws IllegalLifeCycleException;

    void addFcIntentHandler(IntentHandler iHandler, InterfaceFilter itfFilter) throws IllegalLifeCycleException;

    void addFcIntentHandler(IntentHandler iHandler, InterfaceMethodFilter methodFilter) throws IllegalLifeCycleException;

    /**
     * The forms that name an interface declare NoSuchInterfaceException, and those that also take
     * a Method add NoSuchMethodException. The filter forms and the form without a target declare
     * IllegalLifeCycleException instead.
     */
    void addFcIntentHandler(IntentHandler iHandler, String interfaceName) throws NoSuchInterfaceException;

    void addFcIntentHandler(IntentHandler iHandler, String interfaceName, Method method)
            throws NoSuchInterfaceException, NoSuchMethodException;

    List<IntentHandler> listFcIntentHandler(String interfaceName) throws NoSuchInterfaceException;

    List<IntentHandler> listFcIntentHandler(String interfaceName, Method method)
            throws NoSuchInterfaceException, NoSuchMethodException;

    void removeFcIntentHandler(IntentHandler iHandler);

    void removeFcIntentHandler(IntentHandler iHandler, String interfaceName) throws NoSuchInterfaceException;

    void removeFcIntentHandler(IntentHandler iHandler, String interfaceName, Method method)
            throws NoSuchInterfaceException, NoSuchMethodException;
}
