package org.objectweb.fractal.julia.control.content;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Intent interceptor implementation for 'SuperControllerNotifier' NF controller interface.
 */
public class SuperControllerNotifierInterceptorIntent extends TinfiComponentInterceptor<SuperControllerNotifier>
		implements SuperControllerNotifier, Interceptor {
	// Shared array of controller methods to intercept
    private static Method[] METHODS;

    static {
        try {
            // The order of this array is a contract: addedToFc is 0, removedFromFc is 1 and
            // getFcSuperComponents is 2. The interface methods below index it and pick the join
            // point class by these numbers, even though getFcSuperComponents is written first.
            METHODS = new Method[] { 
            	SuperControllerNotifier.class.getMethod("addedToFc", new Class[] { Component.class }),
            	SuperControllerNotifier.class.getMethod("removedFromFc", new Class[] { Component.class }),
            	SuperControllerNotifier.class.getMethod("getFcSuperComponents", new Class[] {}) 
            };
        } catch (NoSuchMethodException exc) {
            // A missing method makes class initialization fail, so a signature change in
            // SuperControllerNotifier is reported on first load of this class.
            throw new TinfiRuntimeException(exc);
        }
    }

    /**
     * Join point for addedToFc, paired with METHODS[0]. It casts slot 0 of the argument array back
     * to Component.
     */
    private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<SuperControllerNotifier> {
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
            	this.intentTarget.addedToFc((Component) intentMethodArguments[0]);
            	// The target is void, so the handler chain sees null as the call's result.
            	return null;
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for removedFromFc, paired with METHODS[1]. It reads its argument the same way as
     * the addedToFc one.
     */
    private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<SuperControllerNotifier> {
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
            	this.intentTarget.removedFromFc((Component) intentMethodArguments[0]);
            	return null;
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for getFcSuperComponents, paired with METHODS[2]. It returns the target's array
     * to the last handler.
     */
    private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<SuperControllerNotifier> {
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
            	return this.intentTarget.getFcSuperComponents();
            } else {
                return super.proceed();  
            }
        }
    }

    /**
     * This constructor leaves the delegate unset. clone uses the other constructor.
     */
    public SuperControllerNotifierInterceptorIntent() {}
    
    /**
     * Constructs an intent interceptor.
     * 
     * @param component
     *            the object to delegate calls to.
     */
    public SuperControllerNotifierInterceptorIntent(Object component) {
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
        // applied to it.
        SuperControllerNotifierInterceptorIntent clone = new SuperControllerNotifierInterceptorIntent(getFcItfDelegate());
        initFcClone(clone);
        return clone;
    }

    /*
     * -------------------------------------------------------------------------
     * SuperControllerNotifier interface methods
     * -------------------------------------------------------------------------
     */

	public Component[] getFcSuperComponents() {
		// This stays null only if the delegate or the chain itself returns null. Such a null is
		// returned to the caller unchanged.
		Component[] result = null;
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[2]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	// With no handlers there is no join point, just a direct delegation.
            	result = this.impl.getFcSuperComponents();
            } else {
            	// Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // This must be ForMethod2 to match METHODS[2] below. A mismatched class would call
                // a different target method from the one the handlers were chosen for.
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
                result = (Component[]) intentJoinPointImpl.proceed();
            }
        } catch (Throwable e) {
            // No checked exception is declared, so non-runtime Throwables from handlers are
            // wrapped. A non-array result fails the cast above as a runtime exception.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
        return result;
	}

	/**
	 * The method is void, so whatever proceed returns is discarded.
	 */
	public void addedToFc(final Component superComponent) {
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[0]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	this.impl.addedToFc(superComponent);
            } else {
                // Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // superComponent goes into slot 0, which IntentJoinPointImplForMethod0 casts back
                // to Component.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod0();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[0], new Object[] { superComponent } // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
            // No checked exception is declared, so anything that is not a RuntimeException is
            // wrapped in TinfiRuntimeException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
	}

	public void removedFromFc(final Component superComponent) {
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[1]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	this.impl.removedFromFc(superComponent);
            } else {
                // Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // ForMethod1 pairs with METHODS[1]. The argument travels in slot 0 as for
                // addedToFc.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod1();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[1], new Object[] { superComponent } // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
            // The same wrapping applies as in addedToFc.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
	}
}
