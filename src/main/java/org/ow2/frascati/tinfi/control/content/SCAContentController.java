package org.ow2.frascati.tinfi.control.content;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.osoa.sca.RequestContext;

/**
 * Manages the content of a component that implements SCA: its class, its instances, its
 * properties and the request contexts of the calls it serves.
 */
public interface SCAContentController {

    Class<?> getPropertyType(String name);

    void setFcContentClass(Class<?> contentClass) throws IllegalLifeCycleException, ContentInstantiationException;

    Object getFcContent() throws ContentInstantiationException;

    void releaseFcContent(Object content, boolean forceEager);

    void pushRequestContext(RequestContext requestContext);

    void popRequestContext();

    RequestContext peekRequestContext();

    void eagerInit() throws ContentInstantiationException;

    void eagerDestroy() throws ContentInstantiationException;

    boolean containsPropertyName(String name);

    String[] getPropertyNames();

    void setPropertyValue(String name, Object value);
}
