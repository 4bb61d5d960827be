/*
 * Routes every call on the component's SCAIntentController interface through the intent handlers
 * registered for that exact method before it reaches the real controller held in impl. Each public
 * method fetches its handler list from intentHandlersMap using the matching entry of the static
 * METHODS array as key. An empty list means a direct call on impl. Otherwise a method-specific
 * join point subclass is built, initialized with the handlers, component context, interface, impl,
 * reflected method and packed arguments, and proceed() is called. initFcController fills the map
 * from METHODS, so it has to run before any public method is used.
 */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;

/**
 * Interceptor for the SCAIntentController interface. Position i in METHODS, the nested class
 * IntentJoinPointImplForMethod i and the public method reading METHODS[i] form one group, so these
 * three must change together.
 */
public class SCAIntentControllerInterceptorIntent
	extends TinfiComponentInterceptor<SCAIntentController>
	implements SCAIntentController, Interceptor
{

	/**
	 * Constructor
	 */
	public SCAIntentControllerInterceptorIntent() {
	}

	/**
	 * Constructor
	 * @param itfDelegate the interface delegate
	 */
	public SCAIntentControllerInterceptorIntent(Object itfDelegate) {
		// The delegate is stored through the inherited setter, which lets clone() build a copy
		// that shares the same delegate.
		super.setFcItfDelegate(itfDelegate);
	}

	/**
	 * Initialize the intent handlers map
	 */
	@Override
	public void initFcController(InitializationContext ic)
			throws org.objectweb.fractal.api.factory.InstantiationException
	{
		// The handler map is built from the same Method objects the public methods later use as
		// keys, so each lookup such as intentHandlersMap.get(METHODS[4]) matches an entry;
		// Method.equals compares declaring class, name, parameter and return types.
		initIntentHandlersMap(METHODS);
		super.initFcController(ic);
	}

	/**
	 * Clone
	 */
	@Override public Object clone() {
		// The copy is constructed with the current delegate and then passed to initFcClone, so
		// both interceptors point at the same delegate.
		SCAIntentControllerInterceptorIntent cloned = 
			new SCAIntentControllerInterceptorIntent(getFcItfDelegate());
		initFcClone(cloned);
		return cloned;
	}

	/**
	 * Reflected handles for the eleven intercepted overloads, indexed 0 to 10. Reordering entries
	 * silently pairs a public method with another method's handler list; for example, swapping 6
	 * and 7 would make listFcIntentHandler(String) run the handlers registered for
	 * listFcIntentHandler(String, Method).
	 */
	private static Method[] METHODS;
	static {
		try {
			// getMethod picks an overload by its exact parameter types, so
			// addFcIntentHandler(IntentHandler, String) at 4 and addFcIntentHandler(IntentHandler,
			// String, Method) at 5 resolve to distinct entries even though they share a name.
			METHODS = new Method[] {
				SCAIntentController.class.getMethod(
					"addFcIntentHandler", IntentHandler.class,java.lang.Class.class,java.lang.String.class),
				SCAIntentController.class.getMethod(
					"addFcIntentHandler", IntentHandler.class),
				SCAIntentController.class.getMethod(
					"addFcIntentHandler", IntentHandler.class,InterfaceFilter.class),
				SCAIntentController.class.getMethod(
					"addFcIntentHandler", IntentHandler.class,InterfaceMethodFilter.class),
				SCAIntentController.class.getMethod(
					"addFcIntentHandler", IntentHandler.class,java.lang.String.class),
				SCAIntentController.class.getMethod(
					"addFcIntentHandler", IntentHandler.class,java.lang.String.class,java.lang.reflect.Method.class),
				SCAIntentController.class.getMethod(
					"listFcIntentHandler", String.class),
				SCAIntentController.class.getMethod(
					"listFcIntentHandler", String.class,java.lang.reflect.Method.class),
				SCAIntentController.class.getMethod(
					"removeFcIntentHandler", IntentHandler.class),
				SCAIntentController.class.getMethod(
					"removeFcIntentHandler", IntentHandler.class,java.lang.String.class),
				SCAIntentController.class.getMethod(
					"removeFcIntentHandler", IntentHandler.class,java.lang.String.class,java.lang.reflect.Method.class),
			};
		} catch (NoSuchMethodException e) {
			// A static initializer cannot throw a checked exception, so the lookup failure is
			// rethrown unchecked; the JVM then raises ExceptionInInitializerError and the class
			// cannot be loaded or used at all.
			throw new TinfiRuntimeException(e);
		}
	}
	
	/**
	 * Join point for METHODS[0]. While handlers remain it defers to super.proceed(); once index
	 * has reached handlers.size() it performs the real three-argument call on intentTarget.
	 */
	private static class IntentJoinPointImplForMethod0
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// The arguments come back out of the Object array in the order the public method
				// packed them; the annotation type is cast to the raw Class because the generic T
				// is not available here.
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0], (java.lang.Class) intentMethodArguments[1], (java.lang.String) intentMethodArguments[2]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'addFcIntentHandler'
	 *
	 * @param intentHandler the intent handler
	 * @param annotation the type of Java annotation
	 * @param entryPoint the entry point name
	 * @throws IllegalLifeCycleException if the component can not be started.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Annotation> void addFcIntentHandler(IntentHandler intentHandler,
		Class<T> annotation, String entryPoint)
		throws IllegalLifeCycleException
	{
		// Only handlers registered for this exact overload are consulted; a handler on another
		// addFcIntentHandler overload has no effect here.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
		try {
			// With no handlers the call goes straight to impl, and no join point or argument array
			// is allocated.
			if (handlers.size() == 0) {
				impl.addFcIntentHandler(intentHandler, annotation, entryPoint);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod0();
				// A fresh join point is built on each call, so chain state such as index is never
				// shared between concurrent or nested invocations.
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[0], new Object[] {
						intentHandler, annotation, entryPoint
					});
				// The join point's return value is discarded because the target method is void.
				ijp.proceed();
			}

		} catch (Throwable e) {
			// Exception translation keeps the declared signature: the declared checked exception
			// and any RuntimeException pass through unchanged. Any other Throwable, including an
			// Error or an undeclared checked exception thrown by a handler, reaches the caller
			// wrapped in TinfiRuntimeException.
			if (e instanceof org.objectweb.fractal.api.control.IllegalLifeCycleException) {
				throw ((org.objectweb.fractal.api.control.IllegalLifeCycleException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[1], ending the chain with the single-argument addFcIntentHandler on
	 * intentTarget.
	 */
	private static class IntentJoinPointImplForMethod1
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'addFcIntentHandler'
	 *
	 * @param intentHandler the intent handler
	 * @throws IllegalLifeCycleException if the component can not be started.
	 */
	@SuppressWarnings("unchecked")
	public void addFcIntentHandler(IntentHandler intentHandler)
		throws IllegalLifeCycleException
	{
		// Handlers registered for the one-argument overload; the chain path packs only the handler
		// into the argument array.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[1]);
		try {
			if (handlers.size() == 0) {
				impl.addFcIntentHandler(intentHandler);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod1();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[1], new Object[] {
						intentHandler
					});
				ijp.proceed();
			}

		} catch (Throwable e) {
			if (e instanceof org.objectweb.fractal.api.control.IllegalLifeCycleException) {
				throw ((org.objectweb.fractal.api.control.IllegalLifeCycleException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[2], casting the second packed argument back to InterfaceFilter for
	 * the final call.
	 */
	private static class IntentJoinPointImplForMethod2
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0], (InterfaceFilter) intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'addFcIntentHandler'
	 *
	 * @param intentHandler the intent handler
	 * @param interfaceFilter an interface filter
	 * @throws IllegalLifeCycleException if the component can not be started.
	 */
	@SuppressWarnings("unchecked")
	public void addFcIntentHandler(IntentHandler intentHandler,
		InterfaceFilter interfaceFilter)
		throws IllegalLifeCycleException
	{
		// When handlers exist, the packed array is {intentHandler, interfaceFilter}, matching the
		// casts in IntentJoinPointImplForMethod2.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[2]);
		try {
			if (handlers.size() == 0) {
				impl.addFcIntentHandler(intentHandler, interfaceFilter);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod2();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[2], new Object[] {
						intentHandler, interfaceFilter
					});
				ijp.proceed();
			}

		} catch (Throwable e) {
			if (e instanceof org.objectweb.fractal.api.control.IllegalLifeCycleException) {
				throw ((org.objectweb.fractal.api.control.IllegalLifeCycleException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[3]; the cast to InterfaceMethodFilter selects that overload at
	 * compile time rather than the InterfaceFilter one.
	 */
	private static class IntentJoinPointImplForMethod3
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0], (InterfaceMethodFilter) intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'addFcIntentHandler'
	 *
	 * @param intentHandler the intent handler
	 * @param interfaceMethodFilter an interface method filter
	 * @throws IllegalLifeCycleException if the component can not be started.
	 */
	@SuppressWarnings("unchecked")
	public void addFcIntentHandler(IntentHandler intentHandler,
		InterfaceMethodFilter interfaceMethodFilter)
		throws IllegalLifeCycleException
	{
		// Same dispatch as the other overloads, keyed on METHODS[3].
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[3]);
		try {
			if (handlers.size() == 0) {
				impl.addFcIntentHandler(intentHandler, interfaceMethodFilter);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod3();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[3], new Object[] {
						intentHandler, interfaceMethodFilter
					});
				ijp.proceed();
			}

		} catch (Throwable e) {
			if (e instanceof org.objectweb.fractal.api.control.IllegalLifeCycleException) {
				throw ((org.objectweb.fractal.api.control.IllegalLifeCycleException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[4], finishing with addFcIntentHandler(IntentHandler, String) on
	 * intentTarget.
	 */
	private static class IntentJoinPointImplForMethod4
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0], (java.lang.String) intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'addFcIntentHandler'
	 *
	 * @param intentHandler the intent handler
	 * @param clientItfName the client interface name
	 * @throws NoSuchInterfaceException si the interface name can not be found
	 */
	@SuppressWarnings("unchecked")
	public void addFcIntentHandler(IntentHandler intentHandler,
		String clientItfName)
		throws NoSuchInterfaceException
	{
		// Handlers for the overload that names a client interface by string.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[4]);
		try {
			if (handlers.size() == 0) {
				impl.addFcIntentHandler(intentHandler, clientItfName);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod4();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[4], new Object[] {
						intentHandler, clientItfName
					});
				ijp.proceed();
			}

		} catch (Throwable e) {
			// This overload declares NoSuchInterfaceException instead of
			// IllegalLifeCycleException, so an IllegalLifeCycleException raised inside the chain
			// is not rethrown as-is but wrapped in TinfiRuntimeException.
			if (e instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw ((org.objectweb.fractal.api.NoSuchInterfaceException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[5]; the Method argument is passed through unchanged to the final
	 * call.
	 */
	private static class IntentJoinPointImplForMethod5
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0], (java.lang.String) intentMethodArguments[1], (java.lang.reflect.Method) intentMethodArguments[2]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'addFcIntentHandler'
	 *
	 * @param intentHandler the intent handler
	 * @param clientItfName the client interface name
	 * @param method the method of the interface
	 * @throws NoSuchInterfaceException si the interface name can not be found
	 * @throws NoSuchMethodException si the method can not be found
	 */
	@SuppressWarnings("unchecked")
	public void addFcIntentHandler(IntentHandler intentHandler,
		String clientItfName, Method method)
		throws NoSuchInterfaceException, NoSuchMethodException
	{
		// Handlers for the overload that targets one method of a named client interface.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[5]);
		try {
			if (handlers.size() == 0) {
				impl.addFcIntentHandler(intentHandler, clientItfName, method);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod5();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[5], new Object[] {
						intentHandler, clientItfName, method
					});
				ijp.proceed();
			}

		} catch (Throwable e) {
			// Both declared checked exceptions, NoSuchInterfaceException and
			// NoSuchMethodException, are tested before the RuntimeException case; any other
			// checked exception is wrapped.
			if (e instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw ((org.objectweb.fractal.api.NoSuchInterfaceException) e);
			}
			if (e instanceof java.lang.NoSuchMethodException) {
				throw ((java.lang.NoSuchMethodException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[6]. Unlike the void cases, it returns the target's list, so the
	 * result can flow back out through the handlers' super.proceed() calls.
	 */
	private static class IntentJoinPointImplForMethod6
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@SuppressWarnings("unchecked")
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				return intentTarget.listFcIntentHandler((java.lang.String) intentMethodArguments[0]);
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'listFcIntentHandler'
	 *
	 * @param clientItfName the client interface name
	 * @return the list of the associated intent handlers
	 * @throws NoSuchInterfaceException si the client interface name is invalid
	 */
	@SuppressWarnings("unchecked")
	public List<IntentHandler> listFcIntentHandler(String clientItfName)
		throws NoSuchInterfaceException
	{
		// Handlers for listing by client interface name only.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[6]);
		try {
			if (handlers.size() == 0) {
				// The direct path returns impl's list with no further processing.
				return impl.listFcIntentHandler(clientItfName);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod6();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[6], new Object[] {
						clientItfName
					});
				// The cast only checks against List at runtime; if the chain returns another type,
				// the ClassCastException is a RuntimeException and reaches the caller unchanged
				// through the catch block.
				return (List<IntentHandler>) ijp.proceed();
			}

		} catch (Throwable e) {
			if (e instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw ((org.objectweb.fractal.api.NoSuchInterfaceException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[7], returning the list for one method of a client interface.
	 */
	private static class IntentJoinPointImplForMethod7
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@SuppressWarnings("unchecked")
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				return intentTarget.listFcIntentHandler((java.lang.String) intentMethodArguments[0], (java.lang.reflect.Method) intentMethodArguments[1]);
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'listFcIntentHandler'
	 *
	 * @param clientItfName the client interface name
	 * @param method the method of the interface
	 * @return the list of the associated intent handlers
	 * @throws NoSuchInterfaceException if the client interface is not valid
	 * @throws NoSuchMethodException if the method is not valid
	 */
	@SuppressWarnings("unchecked")
	public List<IntentHandler> listFcIntentHandler(String clientItfName,
		Method method)
		throws NoSuchInterfaceException, NoSuchMethodException
	{
		// Handlers for listing by client interface name and method.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[7]);
		try {
			if (handlers.size() == 0) {
				return impl.listFcIntentHandler(clientItfName, method);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod7();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[7], new Object[] {
						clientItfName, method
					});
				// As with the one-argument list method, the generic element type is not checked by
				// this cast.
				return (List<IntentHandler>) ijp.proceed();
			}

		} catch (Throwable e) {
			if (e instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw ((org.objectweb.fractal.api.NoSuchInterfaceException) e);
			}
			if (e instanceof java.lang.NoSuchMethodException) {
				throw ((java.lang.NoSuchMethodException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[8], finishing with the single-argument removeFcIntentHandler.
	 */
	private static class IntentJoinPointImplForMethod8
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				intentTarget.removeFcIntentHandler((IntentHandler) intentMethodArguments[0]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'removeFcIntentHandler'
	 *
	 * @param intentHandler the intent handler
	 */
	@SuppressWarnings("unchecked")
	public void removeFcIntentHandler(IntentHandler intentHandler)
	{
		// Handlers for removing a handler without naming an interface.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[8]);
		try {
			if (handlers.size() == 0) {
				impl.removeFcIntentHandler(intentHandler);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod8();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[8], new Object[] {
						intentHandler
					});
				ijp.proceed();
			}

		} catch (Throwable e) {
			// This method declares no checked exceptions, so the catch keeps only RuntimeException
			// as-is; every checked throwable from the chain, for example a
			// NoSuchInterfaceException, is wrapped in TinfiRuntimeException.
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[9], removing a handler from one named client interface.
	 */
	private static class IntentJoinPointImplForMethod9
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				intentTarget.removeFcIntentHandler((IntentHandler) intentMethodArguments[0], (java.lang.String) intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'removeFcIntentHandler'
	 *
	 * @param intentHandler the intent handler
	 * @param clientItfName the client interface name
	 * @throws NoSuchInterfaceException if the client interface does not exist
	 */
	@SuppressWarnings("unchecked")
	public void removeFcIntentHandler(IntentHandler intentHandler,
		String clientItfName)
		throws NoSuchInterfaceException
	{
		// Handlers for the two-argument remove; the packed array is {intentHandler,
		// clientItfName}.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[9]);
		try {
			if (handlers.size() == 0) {
				impl.removeFcIntentHandler(intentHandler, clientItfName);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod9();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[9], new Object[] {
						intentHandler, clientItfName
					});
				ijp.proceed();
			}

		} catch (Throwable e) {
			if (e instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw ((org.objectweb.fractal.api.NoSuchInterfaceException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}

	
	/**
	 * Join point for METHODS[10], the most specific remove, which takes handler, interface name
	 * and method.
	 */
	private static class IntentJoinPointImplForMethod10
		extends IntentJoinPointImpl<SCAIntentController>
	{
		@Override
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				intentTarget.removeFcIntentHandler((IntentHandler) intentMethodArguments[0], (java.lang.String) intentMethodArguments[1], (java.lang.reflect.Method) intentMethodArguments[2]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Method 'removeFcIntentHandler'
	 *
	 * @param intentHandler the intent handler
	 * @param clientItfName the client interface name
	 * @param method the method of the interface
	 * @throws NoSuchInterfaceException if the client interface does not exist
	 * @throws NoSuchMethodException if the method can not be found.
	 */
	@SuppressWarnings("unchecked")
	public void removeFcIntentHandler(IntentHandler intentHandler,
		String clientItfName, Method method)
		throws NoSuchInterfaceException, NoSuchMethodException
	{
		// Handlers for removing from a single method of a client interface; the same argument
		// order is packed for the chain and cast back in IntentJoinPointImplForMethod10.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[10]);
		try {
			if (handlers.size() == 0) {
				impl.removeFcIntentHandler(intentHandler, clientItfName, method);
			} else {

				IntentJoinPointImpl<SCAIntentController> ijp =
					new IntentJoinPointImplForMethod10();
				ijp.init(handlers, getFcCompCtxCtrlItf(), getFcItf(),
					impl, METHODS[10], new Object[] {
						intentHandler, clientItfName, method
					});
				ijp.proceed();
			}

		} catch (Throwable e) {
			// As in the other three-argument methods, only the two declared checked exceptions and
			// RuntimeException escape unwrapped.
			if (e instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw ((org.objectweb.fractal.api.NoSuchInterfaceException) e);
			}
			if (e instanceof java.lang.NoSuchMethodException) {
				throw ((java.lang.NoSuchMethodException) e);
			}
			if (e instanceof java.lang.RuntimeException) {
				throw (java.lang.RuntimeException) e;
			}

			throw new TinfiRuntimeException(e);
		}
	}
}
