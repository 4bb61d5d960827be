package org.objectweb.fractal.julia.control.lifecycle;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Intent interceptor implementation for 'LifeCycleCoordinator' NF controller interface.
 */
public class LifeCycleCoordinatorInterceptorIntent extends TinfiComponentInterceptor<LifeCycleCoordinator> implements Interceptor,
		LifeCycleCoordinator {
	// Shared array of controller methods to intercept
    private static Method[] METHODS;

    static {
        try {
            // The order of this array is a contract. Indices 0 to 7 are setFcStarted,
            // setFcStopping, setFcStopped, fcActivated, fcInactivated, getFcState, startFc and
            // stopFc. Each interface method reads its own index and creates the
            // IntentJoinPointImplForMethodN with the same N, so an insertion or reorder must
            // renumber all three places.
            METHODS = new Method[] { 
            	LifeCycleCoordinator.class.getMethod("setFcStarted", new Class[] {}),
            	LifeCycleCoordinator.class.getMethod("setFcStopping", new Class[] { LifeCycleCoordinator.class }),
            	LifeCycleCoordinator.class.getMethod("setFcStopped", new Class[] {}),
            	LifeCycleCoordinator.class.getMethod("fcActivated", new Class[] { LifeCycleCoordinator.class }),
            	LifeCycleCoordinator.class.getMethod("fcInactivated", new Class[] { LifeCycleCoordinator.class }),
            	LifeCycleCoordinator.class.getMethod("getFcState", new Class[] {}),
            	LifeCycleCoordinator.class.getMethod("startFc", new Class[] {}),
            	LifeCycleCoordinator.class.getMethod("stopFc", new Class[] {}) 
            };
        } catch (NoSuchMethodException exc) {
            // A missing method makes class initialization fail, so a signature change in
            // LifeCycleCoordinator is reported when this class is first loaded.
            throw new TinfiRuntimeException(exc);
        }
    }

    /**
     * Join point for setFcStarted, index 0. The boolean result is boxed to Boolean for the chain.
     */
    private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<LifeCycleCoordinator> {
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
            	return this.intentTarget.setFcStarted();
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for setFcStopping, index 1. It casts slot 0 back to LifeCycleCoordinator.
     */
    private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<LifeCycleCoordinator> {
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
            	this.intentTarget.setFcStopping((LifeCycleCoordinator) this.intentMethodArguments[0]);
            	// The target is void, so the chain sees null as the result.
            	return null;
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for setFcStopped, index 2. It returns a boxed boolean.
     */
    private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<LifeCycleCoordinator> {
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
            	return this.intentTarget.setFcStopped();
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for fcActivated, index 3. The argument is read from slot 0 and the result is
     * boxed.
     */
    private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl<LifeCycleCoordinator> {
        public IntentJoinPointImplForMethod3() {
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
            	return this.intentTarget.fcActivated((LifeCycleCoordinator) this.intentMethodArguments[0]);
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for fcInactivated, index 4. It is void, so it yields null to the chain.
     */
    private static class IntentJoinPointImplForMethod4 extends IntentJoinPointImpl<LifeCycleCoordinator> {
        public IntentJoinPointImplForMethod4() {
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
            	this.intentTarget.fcInactivated((LifeCycleCoordinator) this.intentMethodArguments[0]);
            	return null;
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for getFcState, index 5. It returns the String as given.
     */
    private static class IntentJoinPointImplForMethod5 extends IntentJoinPointImpl<LifeCycleCoordinator> {
        public IntentJoinPointImplForMethod5() {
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
            	return this.intentTarget.getFcState();
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for startFc, index 6. It is void, so it yields null.
     */
    private static class IntentJoinPointImplForMethod6 extends IntentJoinPointImpl<LifeCycleCoordinator> {
        public IntentJoinPointImplForMethod6() {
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
            	this.intentTarget.startFc();
            	return null;
            } else {
                return super.proceed();  
            }
        }
    }
    /**
     * Join point for stopFc, index 7. It is void, so it yields null.
     */
    private static class IntentJoinPointImplForMethod7 extends IntentJoinPointImpl<LifeCycleCoordinator> {
        public IntentJoinPointImplForMethod7() {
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
            	this.intentTarget.stopFc();
            	return null;
            } else {
                return super.proceed();  
            }
        }
    }

    /**
     * This constructor leaves the delegate unset. clone uses the other constructor.
     */
    public LifeCycleCoordinatorInterceptorIntent() {}
    
    /**
     * Constructs an intent interceptor.
     * 
     * @param component
     *            the object to delegate calls to.
     */
    public LifeCycleCoordinatorInterceptorIntent(Object component) {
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
        LifeCycleCoordinatorInterceptorIntent clone = new LifeCycleCoordinatorInterceptorIntent(getFcItfDelegate());
        initFcClone(clone);
        return clone;
    }

    /*
     * -------------------------------------------------------------------------
     * LifeCycleCoordinator interface methods
     * -------------------------------------------------------------------------
     */

	public boolean setFcStarted() throws IllegalLifeCycleException {
		// This is a Boolean rather than a boolean so that a null result from the handler chain can
		// be caught before unboxing.
		Boolean result = null;
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[0]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	result = this.impl.setFcStarted();
            } else {
                // Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // ForMethod0 pairs with METHODS[0]. Using another index here would finish the
                // chain on a different lifecycle method.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod0();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[0], new Object[] {} // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                result = (Boolean) intentJoinPointImpl.proceed();
            }
        } catch (Throwable e) {
        	// IllegalLifeCycleException is declared, so it reaches the caller unchanged. Other
        	// checked Throwables are wrapped in TinfiRuntimeException.
        	if (e instanceof IllegalLifeCycleException) {
        		throw (IllegalLifeCycleException) e;
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
        // The direct path yields a boxed primitive, which is never null. Only a null coming back
        // from the handler chain reaches the false branch, which avoids a NullPointerException on
        // unboxing.
        return (result == null) ? false : result;
	}

	public void setFcStopping(LifeCycleCoordinator itfToStop) throws IllegalLifeCycleException {
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[1]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	this.impl.setFcStopping(itfToStop);
            } else {
                // Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // ForMethod1 pairs with METHODS[1]. itfToStop travels in slot 0 of the argument
                // array.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod1();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[1], new Object[] { itfToStop } // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
        	// The declared IllegalLifeCycleException passes through, and other checked Throwables
        	// are wrapped.
        	if (e instanceof IllegalLifeCycleException) {
        		throw (IllegalLifeCycleException) e;
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
	}

	public boolean setFcStopped() throws IllegalLifeCycleException {
		// This is boxed for the same reason as in setFcStarted, so a null from the chain can be
		// told apart.
		Boolean result = null;
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[2]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	result = this.impl.setFcStopped();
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
                result = (Boolean) intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
        	if (e instanceof IllegalLifeCycleException) {
        		throw (IllegalLifeCycleException) e;
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
        // A null from the handler chain becomes false instead of failing on unboxing.
        return (result == null) ? false : result;
	}

	/**
	 * This method declares no checked exception. An IllegalLifeCycleException raised by a handler
	 * here therefore reaches the caller wrapped in TinfiRuntimeException, not as itself.
	 */
	public boolean fcActivated(LifeCycleCoordinator prevItf) {
		// This is boxed so a null from the chain can be mapped to false below.
		Boolean result = null;
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[3]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	result = this.impl.fcActivated(prevItf);
            } else {
            	// Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // ForMethod3 pairs with METHODS[3]. prevItf is passed in slot 0.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod3();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[3], new Object[] { prevItf } // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                result = (Boolean) intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
        // A null from the handler chain becomes false.
        return (result == null) ? false : result;
	}

	/**
	 * This method declares no checked exception, so every non-runtime Throwable from a handler is
	 * wrapped.
	 */
	public void fcInactivated(LifeCycleCoordinator nextItf) {
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[4]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	this.impl.fcInactivated(nextItf);
            } else {
            	// Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // ForMethod4 pairs with METHODS[4]. nextItf is passed in slot 0.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod4();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[4], new Object[] { nextItf } // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
	}

	/**
	 * Unlike the boolean methods, a null state from the delegate or the chain is returned as is.
	 */
	public String getFcState() {
		String result = null;
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[5]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	result = this.impl.getFcState();
            } else {
            	// Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // ForMethod5 pairs with METHODS[5]. A chain result that is not a String fails the
                // cast and is rethrown as a runtime exception.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod5();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[5], new Object[] {} // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                result = (String) intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
        return result;
	}

	/**
	 * The declared IllegalLifeCycleException from the delegate or a handler is passed through
	 * below.
	 */
	public void startFc() throws IllegalLifeCycleException {
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[6]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	this.impl.startFc();
            } else {
            	// Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // ForMethod6 pairs with METHODS[6]. Nothing is returned, so the chain's result is
                // dropped.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod6();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[6], new Object[] {} // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
        	// The declared IllegalLifeCycleException passes through, and other checked Throwables
        	// are wrapped.
        	if (e instanceof IllegalLifeCycleException) {
        		throw (IllegalLifeCycleException) e;
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
	}

	/**
	 * This has the same structure as startFc, using index 7.
	 */
	public void stopFc() throws IllegalLifeCycleException {
        // Get the list of intent handlers that applies
		final List methodIntentHandlers = this.intentHandlersMap.get(METHODS[7]);
        try {
            /*
             * If there is no intent to execute then execute the builtin method
             * on the content.
             */
            if (methodIntentHandlers.size() == 0) {
            	this.impl.stopFc();
            } else {
            	// Initialize the join point
                final ReconfigurableComponentContext componentContext = getFcCompCtxCtrlItf();
                final Interface itf = getFcItf();
                // ForMethod7 pairs with METHODS[7]. Using another index would run a different
                // lifecycle method after the handlers.
                IntentJoinPointImpl intentJoinPointImpl = new IntentJoinPointImplForMethod7();
                intentJoinPointImpl.init(
                		methodIntentHandlers, 
                		componentContext, itf, 
                		this.impl, 
                		METHODS[7], new Object[] {} // method parameters
                );
                /*
                 * Start the interception by proceeding in intent handler
                 * chain.
                 */
                intentJoinPointImpl.proceed();
            }
        } catch (final Throwable e) {
        	// The declared IllegalLifeCycleException passes through, and other checked Throwables
        	// are wrapped.
        	if (e instanceof IllegalLifeCycleException) {
        		throw (IllegalLifeCycleException) e;
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new TinfiRuntimeException(e);
            }
        }
	}
}
