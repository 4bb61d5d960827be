/*
 * Wraps a component's SCA content controller so that each of its twelve operations can pass
 * through a list of intent handlers before reaching the real controller held in impl. The static
 * METHODS table gives each operation a Method key, and initFcController hands that table to
 * initIntentHandlersMap so that intentHandlersMap holds one handler list per key. Each public
 * method fetches its list. If the list is empty it calls impl directly; otherwise it builds the
 * matching nested join point, initializes it with the list, the component context, this interface,
 * impl, the Method and the boxed arguments, and calls proceed. Checked exceptions the interface
 * declares are rethrown unchanged, runtime exceptions pass through, and any other Throwable is
 * wrapped in TinfiRuntimeException.
 */
package org.ow2.frascati.tinfi.control.content;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.osoa.sca.RequestContext;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Interceptor of the content controller of a component that implements SCA.
 */
public class SCAContentControllerInterceptorIntent
       extends TinfiComponentInterceptor<SCAContentController> 
	   implements SCAContentController, Interceptor
{	
	// The methods of this membrane controller.
	private static Method[] METHODS;	
	static {
		// The position of each entry matters: every public method below looks up its handler list
		// and initializes its join point with a fixed index, for example METHODS[3] for
		// releaseFcContent, so reordering this array would attach handlers to the wrong operation.
		try {
			METHODS = new Method[] {
				SCAContentController.class.getMethod(
					"getPropertyType", String.class),	
				SCAContentController.class.getMethod(
					"setFcContentClass", Class.class),
				SCAContentController.class.getMethod(
					"getFcContent", new Class[0]),
				SCAContentController.class.getMethod(
					"releaseFcContent", Object.class, boolean.class),
				SCAContentController.class.getMethod(
					"pushRequestContext", RequestContext.class),
				SCAContentController.class.getMethod(
					"popRequestContext", new Class[0]),
				SCAContentController.class.getMethod(
					"peekRequestContext", new Class[0]),
				SCAContentController.class.getMethod(
					"eagerInit", new Class[0]),
				SCAContentController.class.getMethod(
					"eagerDestroy", new Class[0]),
				SCAContentController.class.getMethod(
					"containsPropertyName", String.class),
				SCAContentController.class.getMethod(
					"getPropertyNames", new Class[0]),
				SCAContentController.class.getMethod(
					"setPropertyValue", String.class, Object.class)
			};			
		} catch (NoSuchMethodException exc)	{
			// A lookup fails only when SCAContentController lacks one of these signatures;
			// rethrowing unchecked makes loading of this class fail instead of leaving METHODS
			// null.
			throw new TinfiRuntimeException(exc);
		}
	}
	
	// The IntentJoinPoint static inner classes for the methods of this interface.
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<SCAContentController>{
		/**
		 * Each nested class supplies only the end of the chain: while index is below
		 * handlers.size() the base class's proceed runs, and once index equals the size (for
		 * example 2 with two handlers) the target method is invoked with the unpacked arguments.
		 */
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				return intentTarget.getPropertyType(
					(String)intentMethodArguments[0]);
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				 // Void operations return null so that proceed still yields an Object to its
				 // caller.
				 intentTarget.setFcContentClass(
					(Class<?>)intentMethodArguments[0]);
				return null;
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				return intentTarget.getFcContent();
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				// The second argument arrives boxed, because releaseFcContent stores forceEager in
				// an Object array, and it is cast back to Boolean and unboxed for the boolean
				// parameter.
				intentTarget.releaseFcContent(
					intentMethodArguments[0],
					(Boolean)intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod4 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				// The caller stored the RequestContext as the single array element, so the cast
				// matches what pushRequestContext put in.
				intentTarget.pushRequestContext(
					(RequestContext)intentMethodArguments[0]);
				return null;
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod5 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				// Only the Object array is shared with handlers; pop takes no arguments, so
				// intentMethodArguments is an empty array here.
				intentTarget.popRequestContext();
				return null;
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod6 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				return intentTarget.peekRequestContext();
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod7 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				// eagerInit and eagerDestroy can throw ContentInstantiationException, which
				// propagates out of proceed as a Throwable and is sorted by the calling method's
				// catch block.
				intentTarget.eagerInit();
				return null;
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod8 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				intentTarget.eagerDestroy();
				return null;
			}
			return super.proceed();
		}
	}

	private static class IntentJoinPointImplForMethod9 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				// The boolean result is autoboxed into the Object returned by proceed;
				// containsPropertyName converts it back.
				return intentTarget.containsPropertyName(
					(String)intentMethodArguments[0]);
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod10 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				return intentTarget.getPropertyNames();
			}
			return super.proceed();
		}
	}
	
	private static class IntentJoinPointImplForMethod11 extends IntentJoinPointImpl<SCAContentController>{
		public Object proceed() throws java.lang.Throwable{
			if (index == handlers.size()){
				 // The value is forwarded as a plain Object with no cast, since setPropertyValue
				 // accepts any type.
				 intentTarget.setPropertyValue(
					(String)intentMethodArguments[0],
					intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}
		
	/**
	* Default constructor.
	*/
	public SCAContentControllerInterceptorIntent()
	{
	}
	
	/**
	 * Constructor to be used to create the clone.
	 */
	public SCAContentControllerInterceptorIntent(Object o)
	{
		// Used by clone so the copy forwards to the same delegate object as the original.
		setFcItfDelegate(o);
	}
	
	public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
			// Builds the handler lists keyed by the entries of METHODS. The lookups in every
			// public method call size() on the list they get back, so this must have run before
			// any operation is invoked.
			initIntentHandlersMap(METHODS);
			super.initFcController(ic);
	}
	
	/**
	 * {@inheritDoc}
	 * @see org.objectweb.fractal.julia.Interceptor#clone()
	 */
	public Object clone()
	{
		// The clone is built around the current delegate and then passed to initFcClone for the
		// remaining setup.
		SCAContentControllerInterceptorIntent clone =
			new SCAContentControllerInterceptorIntent(getFcItfDelegate());
		initFcClone(clone);
		return clone;
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#getPropertyType(java.lang.String)
	 */
	public Class<?> getPropertyType(String name)
	{
		// The raw List holds the intent handlers registered for getPropertyType. The same lookup,
		// empty check and dispatch pattern repeats in every method below.
		List list = intentHandlersMap.get(METHODS[0]);
		Class<?> retVal;
		
		try {
			// With no handlers the call goes straight to impl, which skips allocating a join point
			// and boxing the arguments.
			if (list.size() == 0) {
				return impl.getPropertyType(name);
			}else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				// A new join point is created for each call, so the index it advances through the
				// handlers is never shared between separate or concurrent invocations.
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod0();
				// The arguments are packed in declaration order, and the nested class reads them
				// back at the same positions.
				ij.init(list, cc, fcItf, impl, METHODS[0], new Object[]{name});
				retVal = (Class<?>) ij.proceed();
			} 
		} catch (Throwable e1) {
			// proceed is declared to throw Throwable. Unchecked exceptions are rethrown as they
			// are, so callers see the original type, and anything checked is wrapped, because
			// getPropertyType declares no checked exceptions.
			if (e1 instanceof RuntimeException) {
				throw (RuntimeException) e1;
			}
			else {
				throw new TinfiRuntimeException(e1);
			}
		}
		return retVal;
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#setFcContentClass(java.lang.Class)
	 */
	public void setFcContentClass(final Class<?> contentClass)
		throws IllegalLifeCycleException, ContentInstantiationException 
	{
		List list = intentHandlersMap.get(METHODS[1]);
		try {
			if (list.size() == 0) {
				impl.setFcContentClass(contentClass);
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod1();
				ij.init(list, cc, fcItf, impl, METHODS[1], new Object[]{contentClass});
				ij.proceed();
			}
		}  catch (Throwable e1) {
			// The two checked exceptions in the throws clause are tested first so that they reach
			// the caller unwrapped. Only other checked throwables, such as one raised by a
			// handler, end up inside TinfiRuntimeException.
			if (e1 instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) e1;
			}
			else if(e1 instanceof ContentInstantiationException) {
				throw (ContentInstantiationException) e1;
			} else if (e1 instanceof RuntimeException) {
				throw (RuntimeException) e1;
			}
			else {
				throw new TinfiRuntimeException(e1);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#getFcContent()
	 */
	public Object getFcContent()
		throws ContentInstantiationException 
	{
		List list = intentHandlersMap.get(METHODS[2]);
		Object retVal;
		try {
			if (list.size() == 0) {
				// On the empty-list path the result returns directly. retVal is assigned only on
				// the join-point path, and every exception path leaves by a throw.
				return impl.getFcContent();
			}else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod2();
				ij.init(list, cc, fcItf, impl, METHODS[2], new Object[]{});
				retVal = ij.proceed();
			}
		} catch (Throwable e1) {
			// ContentInstantiationException is the one checked exception getFcContent declares, so
			// it is the only one passed through unwrapped.
			if(e1 instanceof ContentInstantiationException) {
				throw (ContentInstantiationException) e1;
			} 
			else if (e1 instanceof RuntimeException) {
				
				throw (RuntimeException) e1;
			}
			else {
				throw new TinfiRuntimeException(e1);
			}
		}
		return retVal;
	}
  
	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#releaseFcContent(java.lang.Object, boolean)
	 */
	public void releaseFcContent(final Object content, final boolean forceEager) {
		List list = intentHandlersMap.get(METHODS[3]);
		try {
			if (list.size() == 0) {
				impl.releaseFcContent(content, forceEager);
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod3();
				// forceEager is autoboxed into the array, so handlers see a Boolean at index 1.
				ij.init(list, cc, fcItf, impl, METHODS[3], new Object[] {content, forceEager});
				ij.proceed();
			}
		} catch(Throwable e1) {
			if (e1 instanceof RuntimeException) {
				throw (RuntimeException) e1;
			}
			else {
				throw new TinfiRuntimeException(e1);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#pushRequestContext(org.osoa.sca.RequestContext)
	 */
	public void pushRequestContext(final RequestContext requestContext) {
		List list = intentHandlersMap.get(METHODS[4]);
		try {
			if (list.size() == 0) {
				impl.pushRequestContext(requestContext);
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod4();
				// Handlers receive the same RequestContext instance the caller passed, because the
				// array holds the reference and not a copy.
				ij.init(list, cc, fcItf, impl, METHODS[4], new Object[] {requestContext});
				ij.proceed();
			}
		} catch (Throwable e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			else {
				throw new TinfiRuntimeException(e);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#popRequestContext()
	 */
	public void popRequestContext() {
		List list = intentHandlersMap.get(METHODS[5]);
		try {
			if (list.size() == 0) {
				impl.popRequestContext();
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod5();
				ij.init(list, cc, fcItf, impl, METHODS[5], new Object[] {});
				ij.proceed();
			}
		} catch (Throwable e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			else {
				throw new TinfiRuntimeException(e);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#peekRequestContext()
	 */
	public RequestContext peekRequestContext() {
		List list = intentHandlersMap.get(METHODS[6]);
		RequestContext retVal;
		
		try {
			if (list.size() == 0) {
				return impl.peekRequestContext();
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod6();
				ij.init(list, cc, fcItf, impl, METHODS[6], new Object[] {});
				// The result of the chain is whatever the last step returned. If a handler
				// replaces it, the cast requires a RequestContext or null.
				retVal = (RequestContext) ij.proceed();
			}
		} catch (Throwable e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			else {
				throw new TinfiRuntimeException(e);
			}
		}
		return retVal;
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#eagerInit()
	 */
	public void eagerInit() throws ContentInstantiationException {
		List list = intentHandlersMap.get(METHODS[7]);
		try {
			if (list.size() == 0) {
				impl.eagerInit();
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod7();
				ij.init(list, cc, fcItf, impl, METHODS[7], new Object[] {});
				ij.proceed();
			}
		} catch (Throwable e1) {
			// Same unwrapping rule as getFcContent: the declared ContentInstantiationException
			// keeps its type, and any other checked throwable is wrapped.
			if (e1 instanceof ContentInstantiationException) {
				throw (ContentInstantiationException) e1;
			}
			else if (e1 instanceof RuntimeException) {
				throw (RuntimeException) e1;
			}
			else {
				throw new TinfiRuntimeException(e1);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#eagerDestroy()
	 */
	public void eagerDestroy() throws ContentInstantiationException {
		List list = intentHandlersMap.get(METHODS[8]);
		try {
			if (list.size() == 0) {
				impl.eagerDestroy();
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod8();
				ij.init(list, cc, fcItf, impl, METHODS[8], new Object[] {});
				ij.proceed();
			}
		} catch (Throwable e1) {
			// eagerDestroy mirrors eagerInit, including which exception types pass through
			// unchanged.
			if (e1 instanceof ContentInstantiationException) {
				throw (ContentInstantiationException) e1;
			}
			else if (e1 instanceof RuntimeException) {
				throw (RuntimeException) e1;
			}
			else {
				throw new TinfiRuntimeException(e1);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#containsPropertyName(java.lang.String)
	 */
	public boolean containsPropertyName(final String name) {
		List list = intentHandlersMap.get(METHODS[9]);
		Object retVal;
		
		try {
			if (list.size() == 0) {
				return impl.containsPropertyName(name);
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod9();
				ij.init(list, cc, fcItf, impl, METHODS[9], new Object[] {name});
				// retVal is kept as Object rather than Boolean so that a null coming back from the
				// chain can be handled below.
				retVal = ij.proceed();
			}
		} catch (Throwable e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			else {
				throw new TinfiRuntimeException(e);
			}
		}
		// A null result from the handler chain becomes false instead of failing on unboxing.
		// Otherwise the Boolean produced by containsPropertyName, or by a handler, is unboxed.
		return retVal ==  null ? false : (Boolean) retVal;
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#getPropertyNames()
	 */
	public String[] getPropertyNames() {
		List list = intentHandlersMap.get(METHODS[10]);
		String[] retVal;
		
		try {
			if (list.size() == 0) {
				return impl.getPropertyNames();
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod10();
				ij.init(list, cc, fcItf, impl, METHODS[10], new Object[] {});
				// The result must be a String array or null; any other object returned by a
				// handler fails this cast with a ClassCastException, which the catch rethrows
				// unchanged.
				retVal = (String[]) ij.proceed();
			}
		} catch (Throwable e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			else {
				throw new TinfiRuntimeException(e);
			}
		}
		return retVal;
	}

	/**
	 * {@inheritDoc}
	 * @see org.ow2.frascati.tinfi.control.content.SCAContentController#setPropertyValue(java.lang.String, java.lang.Object)
	 */
	public void setPropertyValue(final String name, final Object value) {
		List list = intentHandlersMap.get(METHODS[11]);
		try {
			if (list.size() == 0) {
				impl.setPropertyValue(name, value);
			} else {
				ReconfigurableComponentContext cc = getFcCompCtxCtrlItf();
				Interface fcItf = getFcItf();
				IntentJoinPointImpl<SCAContentController> ij = new IntentJoinPointImplForMethod11();
				// name and value are passed to the handlers at indices 0 and 1, matching the reads
				// in IntentJoinPointImplForMethod11.
				ij.init(list, cc, fcItf, impl, METHODS[11], new Object[] {name, value});
				ij.proceed();
			}
		} catch (Throwable e) {
			// setPropertyValue declares no checked exceptions, so every non-runtime throwable from
			// the chain is wrapped in TinfiRuntimeException.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}			
			else {
				throw new TinfiRuntimeException(e);
			}
		}
	}
	
}
