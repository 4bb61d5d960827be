/*
 * Stand-in for the component runtime's LifeCycleCoordinator: the methods that its interceptor
 * intercepts.
 */
package org.objectweb.fractal.julia.control.lifecycle;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;

/**
 * Starts and stops a component, and coordinates the stopping of several components.
 */
public interface LifeCycleCoordinator {

    boolean setFcStarted() throws IllegalLifeCycleException;

    void setFcStopping(LifeCycleCoordinator itfToStop) throws IllegalLifeCycleException;

    boolean setFcStopped() throws IllegalLifeCycleException;

    boolean fcActivated(LifeCycleCoordinator prevItf);

    void fcInactivated(LifeCycleCoordinator nextItf);

    String getFcState();

    void startFc() throws IllegalLifeCycleException;

    void stopFc() throws IllegalLifeCycleException;
}
