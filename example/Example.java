/*
 * Plays the host's part for one interceptor, the part that a component runtime does and that is
 * not in this library: it builds the interceptor around a delegate, initializes it, adds an intent
 * handler, calls it and clones it.
 */
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorInterceptorIntent;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

public class Example {

    /**
     * The delegate: it keeps a state string and refuses to stop.
     */
    static class StateKeeper implements LifeCycleCoordinator {
        String state = "STOPPED";

        public void startFc() {
            System.out.println("  delegate: startFc");
            state = "STARTED";
        }

        public void stopFc() throws IllegalLifeCycleException {
            throw new IllegalLifeCycleException("this component may not stop");
        }

        public String getFcState() {
            return state;
        }

        public boolean setFcStarted() {
            return true;
        }

        public void setFcStopping(LifeCycleCoordinator itfToStop) {
        }

        public boolean setFcStopped() {
            return true;
        }

        public boolean fcActivated(LifeCycleCoordinator prevItf) {
            return true;
        }

        public void fcInactivated(LifeCycleCoordinator nextItf) {
        }
    }

    public static void main(String[] args) throws Exception {
        StateKeeper delegate = new StateKeeper();
        LifeCycleCoordinatorInterceptorIntent interceptor = new LifeCycleCoordinatorInterceptorIntent(delegate);
        interceptor.initFcController(new InitializationContext());
        interceptor.setFcItf(new Interface() {
        });

        // The handler prints the name of the intercepted method around the rest of the chain.
        IntentHandler handler = new IntentHandler() {
            public Object invoke(IntentJoinPointImpl<?> joinPoint) throws Throwable {
                System.out.println("  handler: before " + joinPoint.getMethod().getName());
                Object result = joinPoint.proceed();
                System.out.println("  handler: after " + joinPoint.getMethod().getName());
                return result;
            }
        };
        interceptor.addIntentHandler(handler, LifeCycleCoordinator.class.getMethod("startFc"));

        System.out.println("startFc:");
        interceptor.startFc();
        System.out.println("getFcState: " + interceptor.getFcState());

        try {
            interceptor.stopFc();
        } catch (IllegalLifeCycleException e) {
            System.out.println("stopFc refused, IllegalLifeCycleException came through unchanged: " + e.getMessage());
        }

        LifeCycleCoordinatorInterceptorIntent clone = (LifeCycleCoordinatorInterceptorIntent) interceptor.clone();
        System.out.println("clone has the same delegate: " + (clone.getFcItfDelegate() == delegate));
        System.out.println("clone startFc:");
        clone.startFc();
    }
}
