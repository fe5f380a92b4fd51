package app.cache;

import cz.garbevio.communication.model.db.XMDbDrive;

import java.util.List;

import rx.functions.Func1;

/**
 * Captures one list and, for each drive, calls CacheManager.attachAllowedDrivers with both, then
 * emits that same drive.
 */
public final class DriveListFunc implements Func1 {

    public final List drives;

    public DriveListFunc(List drives) {
        this.drives = drives;
    }

    @Override
    public final Object call(Object obj) {
        List drives = this.drives;
        XMDbDrive drive = (XMDbDrive) obj;
        CacheManager.attachAllowedDrivers(drives, drive);
        return drive;
    }
}
