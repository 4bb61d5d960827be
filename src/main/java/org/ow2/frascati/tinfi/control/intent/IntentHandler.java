package org.ow2.frascati.tinfi.control.intent;

/**
 * Code that runs around the calls of an intercepted method.
 */
public interface IntentHandler {

    /**
     * Runs this handler. It calls joinPoint.proceed() to go on to the next handler or the target,
     * or returns without it to end the call here.
     *
     * @param joinPoint
     *            the intercepted call.
     * @return the result of the call.
     */
    Object invoke(IntentJoinPointImpl<?> joinPoint) throws Throwable;
}
