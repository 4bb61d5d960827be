/*
 * Drives a LifeCycleCoordinatorInterceptorIntent over a proxy delegate that records each call in a
 * shared trace. Every handler built by around writes before and after entries and wraps the result
 * in its own name, so the string and the trace both show the order and nesting of the chain. setUp
 * builds a fresh interceptor before each test, so no handler carries over from one test to the
 * next. The tests cover running order, removal, ending a call early, removal during a call,
 * refusal of a method that is not intercepted, and cloning.
 */
package org.ow2.frascati.tinfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorInterceptorIntent;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Adding, removing and running intent handlers, and cloning an interceptor that has some.
 */
public class IntentHandlersTest {

    /**
     * Written by the delegate proxy and by the handlers, in the order the calls happen.
     */
    private final List<String> trace = new ArrayList<String>();
    private LifeCycleCoordinator delegate;
    private LifeCycleCoordinatorInterceptorIntent interceptor;
    private Method getFcState;
    private final Interface itf = new Interface() {
    };
    private ReconfigurableComponentContext context;
    /**
     * Each around handler sets this field, so after a call it holds the join point that the last
     * around handler to run was given.
     */
    private IntentJoinPointImpl<?> lastJoinPoint;

    @Before
    public void setUp() throws Exception {
        // The delegate writes each call in the trace and answers getFcState with "STARTED".
        InvocationHandler tracing = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                trace.add("delegate " + method.getName());
                // Only getFcState yields a value; every other call on either proxy gets null.
                return method.getName().equals("getFcState") ? "STARTED" : null;
            }
        };
        delegate = (LifeCycleCoordinator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { LifeCycleCoordinator.class }, tracing);
        context = (ReconfigurableComponentContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ReconfigurableComponentContext.class }, tracing);
        InitializationContext ic = new InitializationContext();
        // initFcController reads this key. Without it the join points would report a null
        // component context and the clone test would fail.
        ic.interfaces.put("component-context-controller", context);
        interceptor = new LifeCycleCoordinatorInterceptorIntent(delegate);
        interceptor.initFcController(ic);
        interceptor.setFcItf(itf);
        getFcState = LifeCycleCoordinator.class.getMethod("getFcState");
    }

    /**
     * A handler that writes its name in the trace around the rest of the chain, and wraps the
     * result in its name.
     */
    private IntentHandler around(final String name) {
        return new IntentHandler() {
            public Object invoke(IntentJoinPointImpl<?> joinPoint) throws Throwable {
                lastJoinPoint = joinPoint;
                trace.add(name + " before " + joinPoint.getMethod().getName());
                Object result = joinPoint.proceed();
                trace.add(name + " after");
                // With first and second on the chain, second returns "second(STARTED)" and first
                // returns "first(second(STARTED))".
                return name + "(" + result + ")";
            }
        };
    }

    @Test
    public void handlersRunInOrderAndMayReplaceTheResultOrEndTheCall() throws Exception {
        IntentHandler first = around("first");
        IntentHandler second = around("second");
        interceptor.addIntentHandler(first, getFcState);
        interceptor.addIntentHandler(second, getFcState);
        // Each handler's before entry comes ahead of the delegate, and its after entry follows the
        // inner handler's, so the entries nest.
        assertEquals("first(second(STARTED))", interceptor.getFcState());
        assertEquals(Arrays.asList("first before getFcState", "second before getFcState", "delegate getFcState",
                "second after", "first after"), trace);

        interceptor.removeIntentHandler(first, getFcState);
        interceptor.removeIntentHandler(second, getFcState);
        trace.clear();
        // With both handlers removed, the list is empty and the call goes straight to the
        // delegate.
        assertEquals("STARTED", interceptor.getFcState());
        assertEquals(Arrays.asList("delegate getFcState"), trace);

        // This handler never calls proceed, so the delegate is not reached and the trace stays
        // empty.
        interceptor.addIntentHandler(new IntentHandler() {
            public Object invoke(IntentJoinPointImpl<?> joinPoint) {
                return "refused";
            }
        }, getFcState);
        trace.clear();
        assertEquals("refused", interceptor.getFcState());
        assertEquals(Arrays.asList(), trace);
    }

    @Test
    public void aHandlerRemovedDuringACallStillLetsThatCallRunTheOthers() throws Exception {
        interceptor.addIntentHandler(new IntentHandler() {
            public Object invoke(IntentJoinPointImpl<?> joinPoint) throws Throwable {
                // The join point copied the handler list in init, so proceed in this call still
                // reaches second at index 1. Only the next call sees the shorter list.
                interceptor.removeIntentHandler(this, getFcState);
                return "once(" + joinPoint.proceed() + ")";
            }
        }, getFcState);
        interceptor.addIntentHandler(around("second"), getFcState);
        assertEquals("once(second(STARTED))", interceptor.getFcState());
        // The second call starts from a list that holds only second.
        assertEquals("second(STARTED)", interceptor.getFcState());
    }

    @Test
    public void aMethodThatIsNotInterceptedIsRefused() throws Exception {
        // The test expects the interceptor to keep no handler list for this method, so
        // getIntentHandlers throws for both add and remove.
        Method notIntercepted = Object.class.getMethod("toString");
        try {
            interceptor.addIntentHandler(around("first"), notIntercepted);
            fail("added");
        } catch (NoSuchMethodException expected) {
        }
        try {
            interceptor.removeIntentHandler(around("first"), notIntercepted);
            fail("removed");
        } catch (NoSuchMethodException expected) {
        }
    }

    @Test
    public void aCloneKeepsTheDelegateAndTheHandlersInListsOfItsOwn() throws Exception {
        interceptor.addIntentHandler(around("first"), getFcState);
        // initFcClone gives the clone the same component context and interface, and copies of the
        // handler lists. The delegate itself stays shared.
        LifeCycleCoordinatorInterceptorIntent clone = (LifeCycleCoordinatorInterceptorIntent) interceptor.clone();
        assertSame(delegate, clone.getFcItfDelegate());
        assertEquals("first(STARTED)", clone.getFcState());
        // The clone hands the context and interface it took over to its join points.
        assertSame(context, lastJoinPoint.getComponentContext());
        assertSame(itf, lastJoinPoint.getInterface());

        // Only the clone's own list grows. first was added earlier, so it wraps second, and the
        // original still runs first alone.
        clone.addIntentHandler(around("second"), getFcState);
        assertEquals("first(second(STARTED))", clone.getFcState());
        assertEquals("first(STARTED)", interceptor.getFcState());
    }
}
