package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;

/**
 * One intercepted call on its way through the intent handlers. Each interceptor has a subclass
 * per method that ends the chain at the target once every handler has run.
 */
public class IntentJoinPointImpl<T> {

    // The handlers of the intercepted method when the call began, in the order they run. A
    // handler removed during the call leaves this copy as it was.
    protected List<IntentHandler> handlers;

    // The position of the next handler to run.
    protected int index;

    protected T intentTarget;

    protected Object[] intentMethodArguments;

    private ReconfigurableComponentContext componentContext;

    private Interface itf;

    private Method method;

    /**
     * Sets up the join point for one call, before the first handler.
     */
    public void init(List<IntentHandler> handlers, ReconfigurableComponentContext componentContext, Interface itf,
            T target, Method method, Object[] arguments) {
        this.handlers = new ArrayList<IntentHandler>(handlers);
        this.index = 0;
        this.componentContext = componentContext;
        this.itf = itf;
        this.intentTarget = target;
        this.method = method;
        this.intentMethodArguments = arguments;
    }

    /**
     * Hands the join point to the next handler.
     *
     * @return what that handler returns.
     */
    public Object proceed() throws Throwable {
        IntentHandler handler = handlers.get(index);
        index++;
        return handler.invoke(this);
    }

    public ReconfigurableComponentContext getComponentContext() {
        return componentContext;
    }

    public Interface getInterface() {
        return itf;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArguments() {
        return intentMethodArguments;
    }

    public T getTarget() {
        return intentTarget;
    }
}
