/*
 * Groups a user's phone, email and address entries. The lists use wildcard types, so callers
 * cannot add non-null elements through them.
 */
package cz.garbevio.communication.model;

import java.util.List;

public interface IXMUserContact {
    List<? extends IXMUserContactPhone> getPhones();

    List<? extends IXMUserContactEmail> getEmails();

    List<? extends IXMUserContactAddress> getAddresses();
}
