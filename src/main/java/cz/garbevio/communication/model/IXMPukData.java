/*
 * Exposes a demo PUK string and nothing else.
 */
package cz.garbevio.communication.model;

public interface IXMPukData {
    String getDemoPuk();
}
