package org.ow2.frascati.tinfi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;

/**
 * Base class of the intent interceptors. It holds the delegate, the intent handlers of each
 * intercepted method and what the join points hand on to the handlers.
 */
public abstract class TinfiComponentInterceptor<T> implements Interceptor {

    /**
     * The delegate that every intercepted call ends at.
     */
    protected T impl;

    /**
     * The intent handlers of each intercepted method, in the order they run.
     */
    protected Map<Method, List<IntentHandler>> intentHandlersMap;

    // The component context controller of the component this interceptor belongs to.
    private ReconfigurableComponentContext compCtxCtrlItf;

    // The interface this interceptor serves.
    private Interface fcItf;

    public Object getFcItfDelegate() {
        return impl;
    }

    @SuppressWarnings("unchecked")
    public void setFcItfDelegate(Object delegate) {
        impl = (T) delegate;
    }

    /**
     * Returns a new interceptor on the same delegate. Each subclass builds its own and passes it
     * to initFcClone.
     */
    public abstract Object clone();

    /**
     * Gives each intercepted method its own empty list of intent handlers.
     *
     * @param methods
     *            the intercepted methods.
     */
    protected void initIntentHandlersMap(Method[] methods) {
        intentHandlersMap = new HashMap<Method, List<IntentHandler>>();
        for (Method method : methods) {
            intentHandlersMap.put(method, new ArrayList<IntentHandler>());
        }
    }

    /**
     * Takes the component context controller from the interfaces of the component.
     *
     * @param ic
     *            the initialization context.
     * @throws org.objectweb.fractal.api.factory.InstantiationException
     *             if an initialization exception occurs.
     */
    public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
        compCtxCtrlItf = (ReconfigurableComponentContext) ic.interfaces.get("component-context-controller");
    }

    /**
     * Carries over to the clone all state but the delegate. The clone gets lists of its own, so a
     * handler added to one of the two interceptors does not run on the other.
     *
     * @param clone
     *            the new interceptor.
     */
    protected void initFcClone(TinfiComponentInterceptor<T> clone) {
        clone.intentHandlersMap = new HashMap<Method, List<IntentHandler>>();
        for (Map.Entry<Method, List<IntentHandler>> entry : intentHandlersMap.entrySet()) {
            clone.intentHandlersMap.put(entry.getKey(), new ArrayList<IntentHandler>(entry.getValue()));
        }
        clone.compCtxCtrlItf = compCtxCtrlItf;
        clone.fcItf = fcItf;
    }

    public ReconfigurableComponentContext getFcCompCtxCtrlItf() {
        return compCtxCtrlItf;
    }

    public Interface getFcItf() {
        return fcItf;
    }

    public void setFcItf(Interface itf) {
        fcItf = itf;
    }

    /**
     * Adds an intent handler to an intercepted method. Handlers run in the order they were added.
     *
     * @throws NoSuchMethodException
     *             if this interceptor does not intercept the method.
     */
    public void addIntentHandler(IntentHandler handler, Method method) throws NoSuchMethodException {
        getIntentHandlers(method).add(handler);
    }

    /**
     * Removes an intent handler from an intercepted method.
     *
     * @throws NoSuchMethodException
     *             if this interceptor does not intercept the method.
     */
    public void removeIntentHandler(IntentHandler handler, Method method) throws NoSuchMethodException {
        getIntentHandlers(method).remove(handler);
    }

    private List<IntentHandler> getIntentHandlers(Method method) throws NoSuchMethodException {
        List<IntentHandler> handlers = intentHandlersMap.get(method);
        if (handlers == null) {
            throw new NoSuchMethodException(method.toString());
        }
        return handlers;
    }
}
