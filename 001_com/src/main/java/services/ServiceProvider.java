/*
 * Looks up a service by class and returns an untyped Object that callers cast.
 */
package services;

public interface ServiceProvider {

    Object getService(Class clazz);
}
