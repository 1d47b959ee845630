/*
 * Tells a request its endpoint type, service name, broadcast sender and how to parse replies.
 */
package app.cache;

public interface CachePolicy<T> {
    int getType();

    String getServiceName();

    String getSender();

    T parse(String response);
}
