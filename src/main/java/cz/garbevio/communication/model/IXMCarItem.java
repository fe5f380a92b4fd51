package cz.garbevio.communication.model;

/**
 * Základní informace o voze
 *
 */
public interface IXMCarItem extends IXMValidityInfo {

    /**
     * @return id vozu
     */
    Long getId();

    /**
     * @return registrační číslo vozu
     */
    String getRegistrationId();

    /**
     * @return nick vozu pojmenovaný uživatelem
     */
    String getNick();

    /**
     * @return true pokud je online pres bluetooth
     */
    Boolean isBtOnline();

    /**
     * @return true pokud je online pres gsm
     */
    Boolean getIsGsmOnline();

    /**
     * @return true pokud je vůz vybrán uživatelem jako aktivní
     */
    Boolean isActive();

    /**
     * @return true pokud je vůz v seznamu oblíbených uživatele
     */
    Boolean isFavorite();

    /**
     * Plný název modelu, např. Ford Mondeo
     */
    String getFullModelName();

    /**
     * Cena za 1 km
     */
    Float getPricePerKm();

    /**
     * Měna
     */
    String getCurrency();

    /**
     * Objem nádrže
     */
    Float getTankCapacity();

    /**
     * BoxInfo model
     */
    IXMCarBoxInfoItem getBoxInfo();

    /**
     * Flags are Boolean wrappers, so null is possible and distinct from false.
     */
    String getBeaconUuid();

    /**
     * Only the favorite, active and Bluetooth-online flags have setters; the other values are
     * read-only through this interface.
     */
    void setFavorite(Boolean favorite);

    void setActive(Boolean active);

    void setBtOnline(Boolean btOnline);

}
