package org.ow2.frascati.tinfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Drives every method of one interceptor, joined as the host joins it, around a delegate that
 * records the calls it receives. A wrong METHODS index, join point or argument slot shows up as
 * another method or other arguments reaching the handler or the delegate.
 */
final class InterceptorCheck implements InvocationHandler {

    // Answers every call on a sample object with null.
    private static final InvocationHandler NOTHING = new InvocationHandler() {
        public Object invoke(Object proxy, Method method, Object[] args) {
            return null;
        }
    };

    private static int count;

    // What the delegate received last, what it returns and what it throws.
    private Method received;
    private Object[] receivedArgs;
    private Object result;
    private Throwable failure;

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        received = method;
        receivedArgs = args;
        if (failure != null) {
            throw failure;
        }
        return result;
    }

    /**
     * A handler that records what its join point shows, then goes on, or throws, or ends the call
     * with null.
     */
    private static class Probe implements IntentHandler {
        IntentJoinPointImpl<?> seen;
        Throwable failure;
        boolean returnNull;

        public Object invoke(IntentJoinPointImpl<?> joinPoint) throws Throwable {
            seen = joinPoint;
            if (failure != null) {
                throw failure;
            }
            return returnNull ? null : joinPoint.proceed();
        }
    }

    /**
     * Checks each method of the interface on the interceptor: straight to the delegate with no
     * handler; through a handler and on to the delegate with one; the declared exceptions and
     * runtime ones unchanged, any other wrapped; a null from the chain read as false where the
     * method returns boolean.
     */
    static <T> void checkEveryMethod(Class<T> type, TinfiComponentInterceptor<T> interceptor) throws Throwable {
        InterceptorCheck delegate = new InterceptorCheck();
        T target = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, delegate));
        interceptor.setFcItfDelegate(target);
        InitializationContext ic = new InitializationContext();
        Object context = sample(ReconfigurableComponentContext.class);
        ic.interfaces.put("component-context-controller", context);
        interceptor.initFcController(ic);
        Interface itf = (Interface) sample(Interface.class);
        interceptor.setFcItf(itf);

        for (Method method : type.getMethods()) {
            Object[] args = new Object[method.getParameterTypes().length];
            for (int i = 0; i < args.length; i++) {
                args[i] = sample(method.getParameterTypes()[i]);
            }
            delegate.result = sample(method.getReturnType());

            assertResult(method, delegate.result, call(interceptor, method, args));
            delegate.assertReceived(method, args);

            Probe probe = new Probe();
            interceptor.addIntentHandler(probe, method);
            delegate.received = null;
            assertResult(method, delegate.result, call(interceptor, method, args));
            assertEquals(method, probe.seen.getMethod());
            assertSameElements(method, args, probe.seen.getArguments());
            assertSame(target, probe.seen.getTarget());
            assertSame(itf, probe.seen.getInterface());
            assertSame(context, probe.seen.getComponentContext());
            delegate.assertReceived(method, args);

            for (Class<?> declared : method.getExceptionTypes()) {
                delegate.failure = (Throwable) declared.getConstructor(String.class).newInstance(method.getName());
                assertSame(method.toString(), delegate.failure, failure(interceptor, method, args));
            }
            delegate.failure = new IllegalStateException();
            assertSame(method.toString(), delegate.failure, failure(interceptor, method, args));
            delegate.failure = null;

            probe.failure = new Exception("undeclared");
            Throwable wrapped = failure(interceptor, method, args);
            assertTrue(method.toString(), wrapped instanceof TinfiRuntimeException);
            assertSame(probe.failure, wrapped.getCause());
            probe.failure = null;

            if (method.getReturnType() == boolean.class) {
                probe.returnNull = true;
                assertEquals(method.toString(), Boolean.FALSE, call(interceptor, method, args));
            }
            interceptor.removeIntentHandler(probe, method);
        }
    }

    // Reflection boxes a primitive result anew, so that one is compared by value.
    private static void assertResult(Method method, Object expected, Object actual) {
        if (method.getReturnType().isPrimitive()) {
            assertEquals(method.toString(), expected, actual);
        } else {
            assertSame(method.toString(), expected, actual);
        }
    }

    private void assertReceived(Method method, Object[] args) {
        assertEquals(method, received);
        assertSameElements(method, args, receivedArgs == null ? new Object[0] : receivedArgs);
    }

    private static void assertSameElements(Method method, Object[] expected, Object[] actual) {
        assertEquals(method.toString(), expected.length, actual.length);
        for (int i = 0; i < expected.length; i++) {
            assertSame(method + " argument " + i, expected[i], actual[i]);
        }
    }

    private static Object call(Object interceptor, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(interceptor, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Throwable failure(Object interceptor, Method method, Object[] args) {
        try {
            call(interceptor, method, args);
        } catch (Throwable e) {
            return e;
        }
        fail(method + " threw nothing");
        return null;
    }

    /**
     * Returns a value of the type that no other call of the check returns, where the type allows.
     */
    private static Object sample(Class<?> type) throws Exception {
        count++;
        if (type == void.class) {
            return null;
        } else if (type == boolean.class) {
            return Boolean.TRUE;
        } else if (type == String.class) {
            return "value " + count;
        } else if (type == Class.class) {
            return Thread.class;
        } else if (type == Method.class) {
            return Object.class.getMethod("toString");
        } else if (type.isArray()) {
            return Array.newInstance(type.getComponentType(), 1);
        } else if (type.isInterface()) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, NOTHING);
        }
        return new Object();
    }
}
