/*
 * Puts a layer of intent handlers in front of every SCABasicIntentController operation, forwarding
 * each call to the wrapped `impl` controller. A static table resolves the ten controller overloads
 * once, and each slot is the key for that method's handler list in `intentHandlersMap`. Each
 * public method looks up its handler list. If the list is empty, it calls `impl` directly.
 * Otherwise it builds a method-specific join point whose `proceed()` invokes the real `impl`
 * method once the chain index reaches the handler count. Caught throwables are narrowed back to
 * the checked exceptions each method declares, and anything else is wrapped in
 * TinfiRuntimeException.
 */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;

/**
 * A basic component intent controller implementation with intentHandlers aspect.
 */
public class SCABasicIntentControllerInterceptorIntent extends TinfiComponentInterceptor<SCABasicIntentController> implements SCABasicIntentController, Interceptor {

	/** Intercepted methods. */
	private static Method[] METHODS;

	/* Get the intercepted methods. */
	static {
		// Resolves every intercepted overload by name and exact parameter types, so a signature
		// change in SCABasicIntentController surfaces here at class load rather than at call time.
		try {
			// The slot numbers are a contract: each interceptor below reads one fixed index, so
			// reordering or inserting entries would make a method consult another method's handler
			// list.
			METHODS = new Method[10];
			// Slot 0 is the single-argument add; slots 1 to 4 cover the add overloads taking an
			// InterfaceFilter, an InterfaceMethodFilter, an interface name, and a name plus
			// Method.
			METHODS[0] = SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class[] { IntentHandler.class });
			METHODS[1] = SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class[] { IntentHandler.class, InterfaceFilter.class });
			METHODS[2] = SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class[] { IntentHandler.class, InterfaceMethodFilter.class });
			METHODS[3] = SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class[] { IntentHandler.class, java.lang.String.class });
			METHODS[4] = SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class[] { IntentHandler.class, java.lang.String.class, Method.class });
			// Slots 5 and 6 are the two list overloads, the only intercepted methods that return a
			// value.
			METHODS[5] = SCABasicIntentController.class.getMethod("listFcIntentHandler", new Class[] { java.lang.String.class });
			METHODS[6] = SCABasicIntentController.class.getMethod("listFcIntentHandler", new Class[] { java.lang.String.class, Method.class });
			// Slots 7 to 9 are the remove overloads, ordered by growing parameter count like the
			// add overloads.
			METHODS[7] = SCABasicIntentController.class.getMethod("removeFcIntentHandler", new Class[] { IntentHandler.class });
			METHODS[8] = SCABasicIntentController.class.getMethod("removeFcIntentHandler", new Class[] { IntentHandler.class, java.lang.String.class });
			METHODS[9] = SCABasicIntentController.class.getMethod("removeFcIntentHandler", new Class[] { IntentHandler.class, java.lang.String.class, Method.class });
		} catch (NoSuchMethodException e) {
			// A static initializer cannot throw a checked exception, so the lookup failure is
			// wrapped in this unchecked type, which makes initialization of this class fail.
			throw new TinfiRuntimeException(e);
		}
	}
	
	/**
	 * Empty constructor.
	 */
	public SCABasicIntentControllerInterceptorIntent() {
	}
	
	/**
	 * Creates an interceptor delegating to the given object.
	 */
	public SCABasicIntentControllerInterceptorIntent(Object delegate) {
		// Stores the delegate through the inherited setter, so `getFcItfDelegate()` returns it
		// later, for example when `clone()` builds a copy.
		setFcItfDelegate(delegate);
	}

	/**
	 * Initialize the controller.
	 */
    public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
		// Registers the ten method keys before the inherited initialization runs, so later lookups
		// with `METHODS[i]` go through a map built from this exact table.
		initIntentHandlersMap(METHODS);
		// Only after the handler map is prepared does the inherited controller initialization run
		// with the given context.
		super.initFcController(ic);
	}

	/*
	 * Returns a new instance with the same delegation object, initialized
	 * through initFcClone.
	 */
	public Object clone() {
		// The copy shares the same delegate object rather than a duplicate of it.
		SCABasicIntentControllerInterceptorIntent controller = new SCABasicIntentControllerInterceptorIntent(getFcItfDelegate());
		// Inherited per-instance setup is applied to the copy before it is returned.
		initFcClone(controller);
		return controller;
	}

	
	/**
	 * Interceptor for the method addFcIntentHandler(IntentHandler)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler)
	 */
    public void addFcIntentHandler(IntentHandler iHandler) throws IllegalLifeCycleException {
		// Each call reads the handler list at call time, so handlers registered after construction
		// apply to the next invocation.
		List aspects = intentHandlersMap.get(METHODS[0]);
		try {
			// With no handlers registered, no context lookup or join point allocation happens, and
			// the call goes straight to `impl`.
			if (aspects.size() == 0) {
				impl.addFcIntentHandler(iHandler);
			} else {
				// The component context and this interceptor's own interface are gathered only on
				// the handler path, where the join point hands them to the handlers.
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				// A fresh join point per call keeps each invocation's chain position separate from
				// concurrent or nested calls.
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod0();
				// Arguments are packed positionally; IntentJoinPointImplForMethod0 reads element 0
				// back as the IntentHandler, so the order here and the casts there must match.
				jp.init(aspects, context, clientItf, impl, METHODS[0], new Object[] {
						iHandler					});
				// The void method discards whatever the chain returns; completion or a thrown
				// exception is all that matters.
				jp.proceed();
			}
			return;
		} catch (Throwable t) {
			// The catch covers both the direct call and the handler chain, and it restores the one
			// checked exception this overload declares so callers see the original type.
			if (t instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				// Other checked exceptions and Errors fall through to here, because neither
				// matches the earlier branches, and are wrapped as TinfiRuntimeException.
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method addFcIntentHandler(IntentHandler)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler)
	 */
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			// The inherited `index` equal to `handlers.size()` means no handler is left to run.
			// For example, with two handlers the target is reached when index is 2.
			if (index == handlers.size()) {
				// The real controller receives the argument unpacked from the array built by the
				// interceptor, and the call returns null because the method is void.
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0]);
				return null;
			} else {
				// Otherwise the inherited `proceed()` handles the step to the next handler.
				return super.proceed();
			}
		}
	}
	
	/**
	 * Interceptor for the method addFcIntentHandler(IntentHandler, InterfaceFilter)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, org.ow2.frascati.tinfi.control.intent.InterfaceFilter)
	 */
    public void addFcIntentHandler(IntentHandler iHandler, InterfaceFilter itfFilter) throws IllegalLifeCycleException {
		// Looks up slot 1, the handler list for the InterfaceFilter overload only; handlers on the
		// one-argument add do not apply here.
		List aspects = intentHandlersMap.get(METHODS[1]);
		try {
			if (aspects.size() == 0) {
				// Both arguments pass through unchanged on the handler-free path.
				impl.addFcIntentHandler(iHandler, itfFilter);
			} else {
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod1();
				// The filter is element 1 of the array, which IntentJoinPointImplForMethod1 casts
				// back to InterfaceFilter.
				jp.init(aspects, context, clientItf, impl, METHODS[1], new Object[] {
						iHandler,						itfFilter					});
				jp.proceed();
			}
			return;
		} catch (Throwable t) {
			// The same narrowing as the one-argument add applies, since this overload declares
			// only IllegalLifeCycleException.
			if (t instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method addFcIntentHandler(IntentHandler, InterfaceFilter)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, org.ow2.frascati.tinfi.control.intent.InterfaceFilter)
	 */
	private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			// The target overload is chosen by the static type of the cast at the end of the
			// chain.
			if (index == handlers.size()) {
				// Casting element 1 to InterfaceFilter selects the
				// `addFcIntentHandler(IntentHandler, InterfaceFilter)` overload on the target, not
				// the method-filter one.
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0], (InterfaceFilter) intentMethodArguments[1]);
				return null;
			} else {
				return super.proceed();
			}
		}
	}
	
	/**
	 * Interceptor for the method addFcIntentHandler(IntentHandler, InterfaceMethodFilter)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, org.ow2.frascati.tinfi.control.intent.InterfaceMethodFilter)
	 */
    public void addFcIntentHandler(IntentHandler iHandler, InterfaceMethodFilter methodFilter) throws IllegalLifeCycleException {
		// Slot 2 keys the InterfaceMethodFilter variant, distinct from slot 1 even though both
		// take two arguments.
		List aspects = intentHandlersMap.get(METHODS[2]);
		try {
			if (aspects.size() == 0) {
				impl.addFcIntentHandler(iHandler, methodFilter);
			} else {
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				// The join point class must match the slot; pairing Method2 with slot 1 would make
				// the cast at the end of the chain fail.
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod2();
				jp.init(aspects, context, clientItf, impl, METHODS[2], new Object[] {
						iHandler,						methodFilter					});
				jp.proceed();
			}
			return;
		} catch (Throwable t) {
			// IllegalLifeCycleException from `impl` or from a handler is rethrown as is, and
			// everything else is mapped below.
			if (t instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method addFcIntentHandler(IntentHandler, InterfaceMethodFilter)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, org.ow2.frascati.tinfi.control.intent.InterfaceMethodFilter)
	 */
	private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// The cast to InterfaceMethodFilter is what routes the final call to the
				// method-filter overload on the target.
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0], (InterfaceMethodFilter) intentMethodArguments[1]);
				return null;
			} else {
				return super.proceed();
			}
		}
	}
	
	/**
	 * Interceptor for the method addFcIntentHandler(IntentHandler, String)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, java.lang.String)
	 */
    public void addFcIntentHandler(IntentHandler iHandler, String interfaceName) throws org.objectweb.fractal.api.NoSuchInterfaceException {
		// This overload declares NoSuchInterfaceException rather than IllegalLifeCycleException,
		// so its catch block differs from the filter-based adds.
		List aspects = intentHandlersMap.get(METHODS[3]);
		try {
			if (aspects.size() == 0) {
				impl.addFcIntentHandler(iHandler, interfaceName);
			} else {
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod3();
				jp.init(aspects, context, clientItf, impl, METHODS[3], new Object[] {
						iHandler,						interfaceName					});
				jp.proceed();
			}
			return;
		} catch (Throwable t) {
			// Only NoSuchInterfaceException keeps its type here. An IllegalLifeCycleException
			// raised by a handler would reach the wrapping branch, because this method does not
			// declare it.
			if (t instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw (org.objectweb.fractal.api.NoSuchInterfaceException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method addFcIntentHandler(IntentHandler, String)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, java.lang.String)
	 */
	private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// The String cast picks the name-based overload on the target at the end of the
				// chain.
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0], (String) intentMethodArguments[1]);
				return null;
			} else {
				return super.proceed();
			}
		}
	}
	
	/**
	 * Interceptor for the method addFcIntentHandler(IntentHandler, String, Method)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, java.lang.String, java.lang.reflect.Method)
	 */
    public void addFcIntentHandler(IntentHandler iHandler, String interfaceName, Method method) throws org.objectweb.fractal.api.NoSuchInterfaceException, NoSuchMethodException {
		// Slot 4 is the most specific add, naming both an interface and one of its methods.
		List aspects = intentHandlersMap.get(METHODS[4]);
		try {
			if (aspects.size() == 0) {
				impl.addFcIntentHandler(iHandler, interfaceName, method);
			} else {
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod4();
				jp.init(aspects, context, clientItf, impl, METHODS[4], new Object[] {
						iHandler,						interfaceName,						method					});
				jp.proceed();
			}
			return;
		} catch (Throwable t) {
			// Both declared checked exceptions are tested before the RuntimeException branch, so
			// each passes through unwrapped.
			if (t instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw (org.objectweb.fractal.api.NoSuchInterfaceException) t;
			} else if (t instanceof NoSuchMethodException) {
				throw (NoSuchMethodException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				// Any other checked Throwable, for example one raised by a handler, is wrapped
				// because this signature cannot declare it.
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method addFcIntentHandler(IntentHandler, String, Method)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, java.lang.String, java.lang.reflect.Method)
	 */
	private static class IntentJoinPointImplForMethod4 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// The `Method` element is cast from index 2 and passed on as is; the target
				// resolves it against the named interface.
				intentTarget.addFcIntentHandler((IntentHandler) intentMethodArguments[0], (String) intentMethodArguments[1], (Method) intentMethodArguments[2]);
				return null;
			} else {
				return super.proceed();
			}
		}
	}
	
	/**
	 * Interceptor for the method listFcIntentHandler(String)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#listFcIntentHandler(java.lang.String)
	 */
    public List<IntentHandler> listFcIntentHandler(String interfaceName) throws org.objectweb.fractal.api.NoSuchInterfaceException {
		// Slot 5 keys the list-by-interface query.
		List aspects = intentHandlersMap.get(METHODS[5]);
		try {
			if (aspects.size() == 0) {
				// On the handler-free path the result of `impl` is returned directly.
				return impl.listFcIntentHandler(interfaceName);

			} else {
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod5();
				jp.init(aspects, context, clientItf, impl, METHODS[5], new Object[] {
						interfaceName					});
				// The value produced by the chain is cast to a raw List, so handlers may replace
				// the result as long as it is a List. A non-List value would fail here with
				// ClassCastException, which the RuntimeException branch rethrows.
				return (List) jp.proceed();
			}
		} catch (Throwable t) {
			// The catch also covers the returning path, and NoSuchInterfaceException is the only
			// declared checked type.
			if (t instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw (org.objectweb.fractal.api.NoSuchInterfaceException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method listFcIntentHandler(String)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#listFcIntentHandler(java.lang.String)
	 */
	private static class IntentJoinPointImplForMethod5 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// Unlike the void join points, the target's list is returned so it flows back
				// through the chain to the interceptor.
				return intentTarget.listFcIntentHandler((String) intentMethodArguments[0]);
			} else {
				return super.proceed();
			}
		}
	}
	
	/**
	 * Interceptor for the method listFcIntentHandler(String, Method)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#listFcIntentHandler(java.lang.String, java.lang.reflect.Method)
	 */
    public List<IntentHandler> listFcIntentHandler(String interfaceName, Method method) throws org.objectweb.fractal.api.NoSuchInterfaceException, NoSuchMethodException {
		// Slot 6 keys the list query narrowed to one method of the interface.
		List aspects = intentHandlersMap.get(METHODS[6]);
		try {
			if (aspects.size() == 0) {
				// The direct call returns `impl`'s list unchanged when no handlers are registered.
				return impl.listFcIntentHandler(interfaceName, method);

			} else {
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod6();
				jp.init(aspects, context, clientItf, impl, METHODS[6], new Object[] {
						interfaceName,						method					});
				// As with slot 5, the chain's result becomes the caller's return value after the
				// cast.
				return (List) jp.proceed();
			}
		} catch (Throwable t) {
			if (t instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw (org.objectweb.fractal.api.NoSuchInterfaceException) t;
			} else if (t instanceof NoSuchMethodException) {
				// NoSuchMethodException is preserved alongside NoSuchInterfaceException because
				// this overload declares both.
				throw (NoSuchMethodException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method listFcIntentHandler(String, Method)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#listFcIntentHandler(java.lang.String, java.lang.reflect.Method)
	 */
	private static class IntentJoinPointImplForMethod6 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// Both arguments are cast back from indices 0 and 1 before the query runs.
				return intentTarget.listFcIntentHandler((String) intentMethodArguments[0], (Method) intentMethodArguments[1]);
			} else {
				return super.proceed();
			}
		}
	}
	
	/**
	 * Interceptor for the method removeFcIntentHandler(IntentHandler)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#removeFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler)
	 */
    public void removeFcIntentHandler(IntentHandler iHandler) {
		// This overload declares no checked exceptions, so its catch keeps only RuntimeException
		// and wraps everything else.
		List aspects = intentHandlersMap.get(METHODS[7]);
		try {
			if (aspects.size() == 0) {
				// The direct path invokes the target with the handler alone.
				impl.removeFcIntentHandler(iHandler);
			} else {
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod7();
				jp.init(aspects, context, clientItf, impl, METHODS[7], new Object[] {
						iHandler					});
				jp.proceed();
			}
			return;
		} catch (Throwable t) {
			// Without a declared checked type, a RuntimeException is the only kind rethrown
			// unchanged.
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				// Every checked exception from the chain, and any Error, ends up wrapped here.
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method removeFcIntentHandler(IntentHandler)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#removeFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler)
	 */
	private static class IntentJoinPointImplForMethod7 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// The handler is removed from the target at the end of the chain; the void result
				// is null.
				intentTarget.removeFcIntentHandler((IntentHandler) intentMethodArguments[0]);
				return null;
			} else {
				return super.proceed();
			}
		}
	}
	
	/**
	 * Interceptor for the method removeFcIntentHandler(IntentHandler, String)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#removeFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, java.lang.String)
	 */
    public void removeFcIntentHandler(IntentHandler iHandler, String interfaceName) throws org.objectweb.fractal.api.NoSuchInterfaceException {
		// Slot 8 keys removal scoped to one interface.
		List aspects = intentHandlersMap.get(METHODS[8]);
		try {
			if (aspects.size() == 0) {
				impl.removeFcIntentHandler(iHandler, interfaceName);
			} else {
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod8();
				// The argument order matches the casts in IntentJoinPointImplForMethod8: the
				// handler, then the interface name.
				jp.init(aspects, context, clientItf, impl, METHODS[8], new Object[] {
						iHandler,						interfaceName					});
				jp.proceed();
			}
			return;
		} catch (Throwable t) {
			// NoSuchInterfaceException keeps its type, and other checked failures are wrapped
			// below.
			if (t instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw (org.objectweb.fractal.api.NoSuchInterfaceException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method removeFcIntentHandler(IntentHandler, String)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#removeFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, java.lang.String)
	 */
	private static class IntentJoinPointImplForMethod8 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// The String cast selects the interface-scoped remove overload on the target.
				intentTarget.removeFcIntentHandler((IntentHandler) intentMethodArguments[0], (String) intentMethodArguments[1]);
				return null;
			} else {
				return super.proceed();
			}
		}
	}
	
	/**
	 * Interceptor for the method removeFcIntentHandler(IntentHandler, String, Method)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#removeFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, java.lang.String, java.lang.reflect.Method)
	 */
    public void removeFcIntentHandler(IntentHandler iHandler, String interfaceName, Method method) throws org.objectweb.fractal.api.NoSuchInterfaceException, NoSuchMethodException {
		// Slot 9 keys the last entry of the table, removal scoped to one interface method.
		List aspects = intentHandlersMap.get(METHODS[9]);
		try {
			if (aspects.size() == 0) {
				impl.removeFcIntentHandler(iHandler, interfaceName, method);
			} else {
				final ReconfigurableComponentContext context = getFcCompCtxCtrlItf();
				final Interface clientItf = getFcItf();
				final IntentJoinPointImpl jp = new IntentJoinPointImplForMethod9();
				// The three values are packed in declaration order and read back by index in
				// IntentJoinPointImplForMethod9.
				jp.init(aspects, context, clientItf, impl, METHODS[9], new Object[] {
						iHandler,						interfaceName,						method					});
				jp.proceed();
			}
			return;
		} catch (Throwable t) {
			// This narrowing mirrors the add and list overloads that take a name and a Method,
			// which declare both checked exceptions.
			if (t instanceof org.objectweb.fractal.api.NoSuchInterfaceException) {
				throw (org.objectweb.fractal.api.NoSuchInterfaceException) t;
			} else if (t instanceof NoSuchMethodException) {
				throw (NoSuchMethodException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
	/**
	 * Proceed for the method removeFcIntentHandler(IntentHandler, String, Method)
	 * (non-Javadoc)
	 * @see org.ow2.frascati.tinfi.control.intent.SCABasicIntentController#removeFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler, java.lang.String, java.lang.reflect.Method)
	 */
	private static class IntentJoinPointImplForMethod9 extends IntentJoinPointImpl<SCABasicIntentController> {
		/*
		 * @see org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl#proceed()
		 */
		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// After every handler has proceeded, the target removes the handler for the given
				// interface and method, and null is returned.
				intentTarget.removeFcIntentHandler((IntentHandler) intentMethodArguments[0], (String) intentMethodArguments[1], (Method) intentMethodArguments[2]);
				return null;
			} else {
				return super.proceed();
			}
		}
	}
}
