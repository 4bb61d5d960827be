/*
 * Routes every call on a ReconfigurableComponentContext through the intent handlers registered for
 * that method before the real implementation runs. The static METHODS array fixes a position for
 * each of the nine interface methods. Each public method uses that position to fetch its handler
 * list, and the same position selects the nested join point class whose proceed() finally calls
 * the target. When a method has no handlers it calls impl directly. Checked throwables from
 * handlers or the target come back wrapped in TinfiRuntimeException, and runtime exceptions pass
 * through unchanged.
 */
package org.ow2.frascati.tinfi.control.component;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.osoa.sca.CallableReference;
import org.osoa.sca.RequestContext;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * The intent check interceptor for the {@link ReconfigurableComponentContext}.
 */
public class ReconfigurableComponentContextInterceptorIntent
	extends TinfiComponentInterceptor<ReconfigurableComponentContext>
	implements ReconfigurableComponentContext, Interceptor
{
    /**
     * The intended methods.
     */
    private static Method [] METHODS = null;
    static {
    	// The order of this array is a contract: entry i must be the method that the i-th public
    	// method below and IntentJoinPointImplForMethod{i} deal with, so reordering or inserting
    	// entries breaks the lookups.
    	try {
    		METHODS =
    			new Method []
    			{
    				ReconfigurableComponentContext.class.getMethod("getFcComponent"),
    				ReconfigurableComponentContext.class.getMethod("getProperty",Class.class,String.class),
    				ReconfigurableComponentContext.class.getMethod("cast",Object.class),
    				ReconfigurableComponentContext.class.getMethod("getService",Class.class,String.class),
    				ReconfigurableComponentContext.class.getMethod("getServiceReference",Class.class,String.class),
    				ReconfigurableComponentContext.class.getMethod("getURI"),
    				ReconfigurableComponentContext.class.getMethod("createSelfReference",Class.class),
    				ReconfigurableComponentContext.class.getMethod("createSelfReference",Class.class,String.class),
    				ReconfigurableComponentContext.class.getMethod("getRequestContext")
    			};
    	}
    	catch(NoSuchMethodException exc) {
    		// A missing signature stops class initialization, because an exception thrown from a
    		// static initializer surfaces as ExceptionInInitializerError when the class is first
    		// used.
    		throw new TinfiRuntimeException(exc);
    	}
    }

	/**
	 * For method {@link ReconfigurableComponentContext#getFcComponent()}.
	 */
	private static class IntentJoinPointImplForMethod0
		extends IntentJoinPointImpl<ReconfigurableComponentContext>
	{
		public Object proceed() throws Throwable {
			// The target is called only when index equals the handler count; for example, with two
			// handlers the target runs once index is 2, and the inherited proceed handles any
			// index below that.
			if(index == handlers.size()) {
				return intentTarget.getFcComponent();
			}
			return super.proceed();
		}
	}

	/**
	 * For method {@link ReconfigurableComponentContext#getProperty(Class,
	 * String)}.
	 */
	private static class IntentJoinPointImplForMethod1
		extends IntentJoinPointImpl<ReconfigurableComponentContext>
	{
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// The argument positions match the array built in getProperty, {type, name}, so
				// index 0 is cast to Class and index 1 to String.
				return intentTarget.getProperty(
					(Class) intentMethodArguments[0],
					(String) intentMethodArguments[1]);
			}
			return super.proceed();
		}
	}

	/**
	 * For method {@link ReconfigurableComponentContext#cast(Object)}.
	 */
	private static class IntentJoinPointImplForMethod2
		extends IntentJoinPointImpl<ReconfigurableComponentContext>
	{
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// The single argument is passed without a cast, since cast takes an Object-bound
				// generic parameter.
				return intentTarget.cast(intentMethodArguments[0]);
			}
			return super.proceed();
		}
	}

	/**
	 * For method {@link ReconfigurableComponentContext#getService(Class,
	 * String)}.
	 */
	private static class IntentJoinPointImplForMethod3
		extends IntentJoinPointImpl<ReconfigurableComponentContext>
	{
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// Arguments come from the {type, name} array that getService passes to init.
				return intentTarget.getService(
					(Class) intentMethodArguments[0],
					(String) intentMethodArguments[1]);
			}
			return super.proceed();
		}
	}

	/**
	 * For method {@link ReconfigurableComponentContext#getServiceReference(
	 * Class, String)}.
	 */
	private static class IntentJoinPointImplForMethod4
		extends IntentJoinPointImpl<ReconfigurableComponentContext>
	{
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// Casts follow the {type, name} order set up in getServiceReference.
				return intentTarget.getServiceReference(
					(Class) intentMethodArguments[0],
					(String) intentMethodArguments[1]);
			}
			return super.proceed();
		}
	}

	/**
	 * For method {@link ReconfigurableComponentContext#getURI()}.
	 */
	private static class IntentJoinPointImplForMethod5
		extends IntentJoinPointImpl<ReconfigurableComponentContext>
	{
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// getURI takes no arguments, so intentMethodArguments is not read here.
				return intentTarget.getURI();
			}
			return super.proceed();
		}
	}

	/**
	 * For method {@link ReconfigurableComponentContext#createSelfReference(
	 * Class)}.
	 */
	private static class IntentJoinPointImplForMethod6
		extends IntentJoinPointImpl<ReconfigurableComponentContext>
	{
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// This call uses the one-argument overload with the contract class, matching
				// METHODS[6].
				return intentTarget.createSelfReference(
					(Class) intentMethodArguments[0]);
			}
			return super.proceed();
		}
	}

	/**
	 * For method {@link ReconfigurableComponentContext#createSelfReference(
	 * Class, String)}.
	 */
	private static class IntentJoinPointImplForMethod7
		extends IntentJoinPointImpl<ReconfigurableComponentContext>
	{
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// This call uses the two-argument overload, matching METHODS[7], with {contract,
				// serviceName} in that order.
				return intentTarget.createSelfReference(
					(Class) intentMethodArguments[0],
					(String) intentMethodArguments[1]);
			}
			return super.proceed();
		}
	}

	/**
	 * For method {@link ReconfigurableComponentContext#getRequestContext()}.
	 */
	private static class IntentJoinPointImplForMethod8
		extends IntentJoinPointImpl<ReconfigurableComponentContext>
	{
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// No arguments are read; getRequestContext was initialized with an empty array.
				return intentTarget.getRequestContext();
			}
			return super.proceed();
		}
	}

	/**
	 * Default constructor.
	 */
	public ReconfigurableComponentContextInterceptorIntent() {}

    /**
     * Constructor.
     * 
     * @param delegate The interface implementation.
     */
    public ReconfigurableComponentContextInterceptorIntent(
    	Object delegate)
    {
    	// Every public method forwards to impl, and clone reuses this same delegate for the copy.
    	setFcItfDelegate(delegate);
    }

	/*
	 * @see TinfiComponentInterceptor#initFcController(InitializationContext)
	 */
	public void initFcController(
		InitializationContext ic)
		throws org.objectweb.fractal.api.factory.InstantiationException
	{
		// The handler lists are set up from METHODS before the superclass initialization runs, so
		// the per-method lookups below rely on this call having completed.
		initIntentHandlersMap(METHODS);
		super.initFcController(ic);
	}

    /*
     * @see TinfiComponentInterceptor#clone()
     */
	public Object clone() {
		// The copy is built around the same delegate rather than a new one.
		ReconfigurableComponentContextInterceptorIntent intent =
			new ReconfigurableComponentContextInterceptorIntent(
				getFcItfDelegate());
		// The copy goes to initFcClone before it is returned, so state handled by the base class
		// is set up on the clone as well.
		initFcClone(intent);
		return intent;
	}

	/*
	 * @see ReconfigurableComponentContext#getFcComponent()
	 */
	public Component getFcComponent() {
		// The list is keyed by the Method object, and size() is called on it with no null check,
		// so the map must hold a list for every METHODS entry.
		List handlers = intentHandlersMap.get(METHODS[0]);
		try {
			// With no handlers the call skips join point creation and goes straight to impl, which
			// avoids allocating a join point and an argument array on each call.
			if(handlers.size() == 0) {
				return impl.getFcComponent();
			}
			IntentJoinPointImplForMethod0 jp =
				new IntentJoinPointImplForMethod0();
			// A fresh join point is created per call, so handler progress (index) is never shared
			// between concurrent or nested calls; it receives the handlers, the component context
			// controller, this interface, the target, the Method and an empty argument array.
			jp.init(
				handlers,
				getFcCompCtxCtrlItf(),
				getFcItf(),
				impl,
				METHODS[0],
				new Object[0]);
			return (Component) jp.proceed();

		} catch(Throwable exc) {
			// Runtime exceptions keep their original type, and anything else, including checked
			// exceptions thrown by a handler, is wrapped because getFcComponent declares none.
			if(exc instanceof RuntimeException) {
				throw (RuntimeException) exc;
			}
			throw new TinfiRuntimeException(exc);
		}
	}

	/*
	 * @see ReconfigurableComponentContext#getProperty(Class, String)
	 */
	public <B> B getProperty(
		Class<B> type,
		String name)
	{
		List handlers = intentHandlersMap.get(METHODS[1]);
		try {
			// This direct path bypasses intents entirely whenever the list for getProperty is
			// empty.
			if(handlers.size() == 0) {
				return impl.getProperty(
					type, name);
			}
			IntentJoinPointImplForMethod1 jp =
				new IntentJoinPointImplForMethod1();
			jp.init(
				handlers,
				getFcCompCtxCtrlItf(),
				getFcItf(),
				impl,
				METHODS[1],
				new Object[] {type,name});
			// The cast to B is unchecked because of erasure, so a handler returning a value of the
			// wrong type fails only where the caller uses the result.
			return (B) jp.proceed();

		} catch(Throwable exc) {
			if(exc instanceof RuntimeException) {
				throw (RuntimeException) exc;
			}
			throw new TinfiRuntimeException(exc);
		}
	}

	/*
	 * @see ReconfigurableComponentContext#cast(Object)
	 */
	public <B, R extends CallableReference<B>> R cast(
		B target)
		throws IllegalArgumentException
	{
		List handlers = intentHandlersMap.get(METHODS[2]);
		try {
			// With an empty handler list the call goes straight to impl.cast, with the same
			// generic result type.
			if(handlers.size() == 0) {
				return impl.cast(
					target);
			}
			IntentJoinPointImplForMethod2 jp =
				new IntentJoinPointImplForMethod2();
			jp.init(
				handlers,
				getFcCompCtxCtrlItf(),
				getFcItf(),
				impl,
				METHODS[2],
				new Object[] {target});
			return (R) jp.proceed();

		} catch(Throwable exc) {
			// IllegalArgumentException is declared by cast, so it is rethrown unchanged instead of
			// being wrapped.
			if(exc instanceof IllegalArgumentException) {
				throw (IllegalArgumentException) exc;
			}
			if(exc instanceof RuntimeException) {
				throw (RuntimeException) exc;
			}
			throw new TinfiRuntimeException(exc);
		}
	}

	/*
	 * @see ReconfigurableComponentContext#getService(Class, String)
	 */
	public <B> B getService(
		Class<B> type,
		String name)
	{
		List handlers = intentHandlersMap.get(METHODS[3]);
		try {
			// This is the same fast path as the other methods, keyed by METHODS[3].
			if(handlers.size() == 0) {
				return impl.getService(
					type, name);
			}
			IntentJoinPointImplForMethod3 jp =
				new IntentJoinPointImplForMethod3();
			jp.init(
				handlers,
				getFcCompCtxCtrlItf(),
				getFcItf(),
				impl,
				METHODS[3],
				new Object[] {type,name});
			// The returned Object comes either from the last handler or from the target's
			// getService, and is cast to B unchecked.
			return (B) jp.proceed();

		} catch(Throwable exc) {
			if(exc instanceof RuntimeException) {
				throw (RuntimeException) exc;
			}
			throw new TinfiRuntimeException(exc);
		}
	}

	/*
	 * @see ReconfigurableComponentContext#getServiceReference(Class, String)
	 */
	public <B> ServiceReference<B> getServiceReference(
		Class<B> type,
		String name)
	{
		List handlers = intentHandlersMap.get(METHODS[4]);
		try {
			// With no handlers, getServiceReference goes straight to the implementation.
			if(handlers.size() == 0) {
				return impl.
					getServiceReference(type, name);
			}
			IntentJoinPointImplForMethod4 jp =
				new IntentJoinPointImplForMethod4();
			jp.init(
				handlers,
				getFcCompCtxCtrlItf(),
				getFcItf(),
				impl,
				METHODS[4],
				new Object[] {type,name});
			// The cast to ServiceReference is checked, but its type argument B is not.
			return (ServiceReference<B>) jp.proceed();

		} catch(Throwable exc) {
			if(exc instanceof RuntimeException) {
				throw (RuntimeException) exc;
			}
			throw new TinfiRuntimeException(exc);
		}
	}

	/*
	 * @see ReconfigurableComponentContext#getURI()
	 */
	public String getURI() {
		List handlers = intentHandlersMap.get(METHODS[5]);
		try {
			// This fast path returns impl.getURI() when no handlers exist for METHODS[5].
			if(handlers.size() == 0) {
				return impl.getURI();
			}
			IntentJoinPointImplForMethod5 jp =
				new IntentJoinPointImplForMethod5();
			jp.init(
				handlers,
				getFcCompCtxCtrlItf(),
				getFcItf(),
				impl,
				METHODS[5],
				new Object[0]);
			// A handler that returns a non-String here triggers a ClassCastException, which is
			// rethrown as a RuntimeException by the catch below.
			return (String) jp.proceed();

		} catch(Throwable exc) {
			if(exc instanceof RuntimeException) {
				throw (RuntimeException) exc;
			}
			throw new TinfiRuntimeException(exc);
		}
	}

	/*
	 * @see ReconfigurableComponentContext#createSelfReference(Class)
	 */
	public <B> ServiceReference<B> createSelfReference(
		Class<B> contract)
	{
		List handlers = intentHandlersMap.get(METHODS[6]);
		try {
			// The one-argument createSelfReference is looked up as METHODS[6], distinct from the
			// two-argument overload at METHODS[7].
			if(handlers.size() == 0) {
				return impl.
					createSelfReference(contract);
			}
			IntentJoinPointImplForMethod6 jp =
				new IntentJoinPointImplForMethod6();
			jp.init(
				handlers,
				getFcCompCtxCtrlItf(),
				getFcItf(),
				impl,
				METHODS[6],
				new Object[] {contract});
			// The result is whatever the join point chain returns, cast to a ServiceReference.
			return (ServiceReference<B>) jp.proceed();

		} catch(Throwable exc) {
			if(exc instanceof RuntimeException) {
				throw (RuntimeException) exc;
			}
			throw new TinfiRuntimeException(exc);
		}
	}

	/*
	 * @see ReconfigurableComponentContext#createSelfReference(Class, String)
	 */
	public <B> ServiceReference<B> createSelfReference(
		Class<B> contract,
		String serviceName)
	{
		List handlers = intentHandlersMap.get(METHODS[7]);
		try {
			// The two overloads keep separate handler lists because they are separate Method
			// objects.
			if(handlers.size() == 0) {
				return impl.
					createSelfReference(contract,serviceName);
			}
			IntentJoinPointImplForMethod7 jp =
				new IntentJoinPointImplForMethod7();
			jp.init(
				handlers,
				getFcCompCtxCtrlItf(),
				getFcItf(),
				impl,
				METHODS[7],
				new Object[] {contract,serviceName});
			return (ServiceReference<B>) jp.proceed();

		} catch(Throwable exc) {
			if(exc instanceof RuntimeException) {
				throw (RuntimeException) exc;
			}
			throw new TinfiRuntimeException(exc);
		}
	}

	/*
	 * @see ReconfigurableComponentContext#getRequestContext()
	 */
	public RequestContext getRequestContext() {
		List handlers = intentHandlersMap.get(METHODS[8]);
		try {
			// Without handlers the request context is read directly from the implementation.
			if(handlers.size() == 0) {
				return impl.
					getRequestContext();
			}
			IntentJoinPointImplForMethod8 jp =
				new IntentJoinPointImplForMethod8();
			jp.init(
				handlers,
				getFcCompCtxCtrlItf(),
				getFcItf(),
				impl,
				METHODS[8],
				new Object[0]);
			// Checked failures from the handler chain reach the caller only as
			// TinfiRuntimeException, as in every other method here.
			return (RequestContext) jp.proceed();

		} catch(Throwable exc) {
			if(exc instanceof RuntimeException) {
				throw (RuntimeException) exc;
			}
			throw new TinfiRuntimeException(exc);
		}
	}
}
