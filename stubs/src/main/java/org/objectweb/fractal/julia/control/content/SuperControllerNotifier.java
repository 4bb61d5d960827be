/*
 * Stand-in for the component runtime's SuperControllerNotifier: the methods that its
 * interceptor intercepts.
 */
package org.objectweb.fractal.julia.control.content;

import org.objectweb.fractal.api.Component;

/**
 * Told when a component is added to or removed from an enclosing component.
 */
public interface SuperControllerNotifier {

    void addedToFc(Component superComponent);

    void removedFromFc(Component superComponent);

    Component[] getFcSuperComponents();
}
