/*
 * Holds what the app knows about one car. Identity depends on the Bluetooth address alone, which
 * lets the scan stream merge repeated sightings of the same car into one set entry.
 */
package cz.garbevio.communication.bluetooth;

public class CarInfo {

    private int id;

    private String name;

    private String description;

    private String address;

    private boolean validCommunicationKey;

    private boolean availableOnBt;

    private boolean availableOnGsm;

    /**
     * availableOnBt and availableOnGsm are not set here and keep their default of false.
     */
    public CarInfo(int id, String name, String description, String address, boolean validCommunicationKey) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.address = address;
        this.validCommunicationKey = validCommunicationKey;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    /**
     * Only address is compared. Two cars with the same address but different names or ids are
     * equal, and two cars with null addresses are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarInfo car = (CarInfo) o;

        return (address != null ? address.equals(car.address) : car.address == null);
    }

    @Override
    public int hashCode() {
        // Hashes the address, or returns 0 for null, which matches equals.
        return address != null ? address.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Car{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", address='" + address + '\'' +
                ", validCommunicationKey=" + validCommunicationKey +
                ", availableOnBT=" + availableOnBt +
                ", availableOnGSM=" + availableOnGsm +
                '}';
    }
}
