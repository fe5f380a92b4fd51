/*
 * Lets a model report whether it is still current for a given time-to-live.
 */
package cz.garbevio.communication.model;

public interface IXMValidityInfo {
    boolean isUpToDate(long ttl);
}
