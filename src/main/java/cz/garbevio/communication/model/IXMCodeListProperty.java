/*
 * One value with its description inside a code list.
 */
package cz.garbevio.communication.model;

public interface IXMCodeListProperty extends IXMValidityInfo {
    String getValue();

    String getDescription();

}
