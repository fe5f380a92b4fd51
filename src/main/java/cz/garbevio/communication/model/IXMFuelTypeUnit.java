/*
 * A fuel family and its unit, both held as plain strings.
 */
package cz.garbevio.communication.model;

public interface IXMFuelTypeUnit {
    String getFamily();
    String getUnit();
}
