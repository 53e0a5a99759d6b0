/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package app.cache.request;

public interface Cacheable {

}
