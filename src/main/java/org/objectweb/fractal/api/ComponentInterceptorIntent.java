package org.objectweb.fractal.api;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Intent interceptor implementation for the 'Component' interface.
 */
public class ComponentInterceptorIntent extends TinfiComponentInterceptor<Component> implements Component,
        Interceptor {
    // Shared array of controller methods to intercept
    private static Method[] METHODS;

    static {
        try {
            // The order of this array is a contract. getFcInterface reads METHODS[0], getFcType
            // reads METHODS[1] and getFcInterfaces reads METHODS[2], and
            // IntentJoinPointImplForMethodN ends the chain for entry N. Reordering entries without
            // renumbering both sides makes handlers chosen for one method end in another.
            METHODS = new Method[] { 
            	Component.class.getMethod("getFcInterface", new Class[] { String.class }),
            	Component.class.getMethod("getFcType", new Class[] {}),
                Component.class.getMethod("getFcInterfaces", new Class[] {}) 
            };
        } catch (NoSuchMethodException exc) {
            // A missing method makes class initialization fail, so a signature change in Component
            // surfaces when this class is first loaded rather than on the first intercepted call.
            throw new TinfiRuntimeException(exc);
        }
    }

    /**
     * Join point for getFcInterface, paired with METHODS[0]. Once every handler has run, it calls
     * the target directly, without reflection. It reads the name back from slot 0 of the argument
     * array that getFcInterface builds.
     */
    private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<Component> {
        public IntentJoinPointImplForMethod0() {
			super();
		} 
		@Override
        public Object proceed() throws Throwable {			
            /*
             * If all handlers of the chain have been invoked.
             */
            if (index == handlers.size()) {
                /*
                 * The target method is invoked with the arguments of the
                 * intercepted call.
                 */
            	return this.intentTarget.getFcInterface((String) intentMethodArguments[0]);
            } else {
                // Handlers remain, so the superclass passes control to the next handler in the
                // chain.
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for getFcType, paired with METHODS[1]. It reads no arguments, which matches the
     * empty array passed at init.
     */
    private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<Component> {
        public IntentJoinPointImplForMethod1() {
			super();
		} 
		@Override
        public Object proceed() throws Throwable {			
            /*
             * If all handlers of the chain have been invoked.
             */
            if (index == handlers.size()) {
                /*
                 * The target method is invoked with the arguments of the
                 * intercepted call.
                 */
            	return this.intentTarget.getFcType();
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for getFcInterfaces, paired with METHODS[2]. It has the same shape as the
     * getFcType one.
     */
    private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<Component> {
        public IntentJoinPointImplForMethod2() {
			super();
		}
        @Override
        public Object proceed() throws Throwable {			
            /*
             * If all handlers of the chain have been invoked.
             */
            if (index == handlers.size()) {
                /*
                 * The target method is invoked with the arguments of the
                 * intercepted call.
                 */
            	return this.intentTarget.getFcInterfaces();
            } else {
                return super.proceed();  
            }
        }
    }

    /**
     * This constructor leaves the delegate unset. clone uses the other constructor.
     */
    public ComponentInterceptorIntent() {}
    
    /**
     * Constructs an intent interceptor.
     * 
     * @param component
     *            the object to delegate calls to.
     */
    public ComponentInterceptorIntent(Object component) {
        this.setFcItfDelegate(component);
    }

    /**
     * Initializes the map of intent handlers and this controller.
     * 
     * @param ic
     *            the initialization context.
     * @throws org.objectweb.fractal.api.factory.InstantiationException
     *             if an initialization exception occurs.
     */
    public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
    	// Initialize the map of intent handlers by method to intercept
        initIntentHandlersMap(METHODS);
        // Call the super method
        super.initFcController(ic);
    }

    @Override
    public Object clone() {
        // The clone is built around whatever getFcItfDelegate returns, and initFcClone is then
        // applied to it before it is handed out.
        ComponentInterceptorIntent clone = new ComponentInterceptorIntent(getFcItfDelegate());
        initFcClone(clone);
        return clone;
    }

    /*
     * -------------------------------------------------------------------------
     * Component interface methods
     * -------------------------------------------------------------------------
     */

	public Object getFcInterface(final String interfaceName) throws NoSuchInterfaceException {
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[0]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	// With an empty handler list no join point is built, so no intent code runs and
            	// the call is a single direct delegation.
            	return this.impl.getFcInterface(interfaceName);
            } else {
                // Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // A new join point is created per call because it holds the chain position in
                // index. Sharing one between calls, including concurrent ones, would mix their
                // progress.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod0();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[0], new Object[] { interfaceName } // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                return intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
            // NoSuchInterfaceException is the only checked exception this method declares, so it
            // passes through unchanged. Any other checked Throwable raised by a handler is wrapped
            // in TinfiRuntimeException.
            if (e instanceof NoSuchInterfaceException) {
                throw (NoSuchInterfaceException) e;
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
    }

	public Type getFcType() {
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[1]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	return this.impl.getFcType();
            } else {
                // Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod1();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[1], new Object[] {} // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                return (Type) intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
            // No checked exception is declared here, so any non-runtime Throwable from a handler
            // becomes TinfiRuntimeException. A handler result that is not a Type fails the cast
            // with ClassCastException, which is rethrown as is.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
	}

	public Object[] getFcInterfaces() {
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[2]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	return this.impl.getFcInterfaces();
            } else {
                // Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod2();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[2], new Object[] {} // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                return (Object[]) intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
            // The same wrapping applies as in getFcType. A chain result that is not an Object[]
            // fails the cast and is rethrown as a runtime exception.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
	}
}
