/*
 * Runs the shared method check once per interceptor class, each time against the interface that
 * class intercepts, so a failure names both the interceptor and the method. Each interceptor is
 * created with no arguments, and checkEveryMethod supplies the delegate, the component context and
 * the interface itself. It then goes through every public method of the interface.
 */
package org.ow2.frascati.tinfi;

import static org.ow2.frascati.tinfi.InterceptorCheck.checkEveryMethod;

import org.junit.Test;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.ComponentInterceptorIntent;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierInterceptorIntent;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorInterceptorIntent;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContextInterceptorIntent;
import org.ow2.frascati.tinfi.control.content.SCAContentController;
import org.ow2.frascati.tinfi.control.content.SCAContentControllerInterceptorIntent;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentController;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentControllerInterceptorIntent;
import org.ow2.frascati.tinfi.control.intent.SCAIntentController;
import org.ow2.frascati.tinfi.control.intent.SCAIntentControllerInterceptorIntent;

/**
 * Each interceptor on each method of its interface: see InterceptorCheck.
 */
public class InterceptorMethodsTest {

    @Test
    public void componentInterceptor() throws Throwable {
        // The Class passed must be the interface whose methods key the interceptor's handler
        // lists. For any other method, addIntentHandler throws NoSuchMethodException.
        checkEveryMethod(Component.class, new ComponentInterceptorIntent());
    }

    @Test
    public void superControllerNotifierInterceptor() throws Throwable {
        checkEveryMethod(SuperControllerNotifier.class, new SuperControllerNotifierInterceptorIntent());
    }

    @Test
    public void lifeCycleCoordinatorInterceptor() throws Throwable {
        // The other test builds this interceptor around a delegate; here setFcItfDelegate supplies
        // one instead.
        checkEveryMethod(LifeCycleCoordinator.class, new LifeCycleCoordinatorInterceptorIntent());
    }

    @Test
    public void reconfigurableComponentContextInterceptor() throws Throwable {
        checkEveryMethod(ReconfigurableComponentContext.class, new ReconfigurableComponentContextInterceptorIntent());
    }

    @Test
    public void scaContentControllerInterceptor() throws Throwable {
        checkEveryMethod(SCAContentController.class, new SCAContentControllerInterceptorIntent());
    }

    @Test
    public void scaBasicIntentControllerInterceptor() throws Throwable {
        checkEveryMethod(SCABasicIntentController.class, new SCABasicIntentControllerInterceptorIntent());
    }

    @Test
    public void scaIntentControllerInterceptor() throws Throwable {
        // SCAIntentController extends SCABasicIntentController, so getMethods also returns the
        // inherited methods. Those are checked again on this interceptor, together with the
        // annotation form.
        checkEveryMethod(SCAIntentController.class, new SCAIntentControllerInterceptorIntent());
    }
}
