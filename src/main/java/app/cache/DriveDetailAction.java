/*
 * An RxJava Func1 that hands its stored drive detail and each incoming object, cast to XMDbDrive,
 * to CacheManager.attachDriveDetail, then returns that same object unchanged.
 */
package app.cache;

import cz.garbevio.communication.model.db.XMDbDrive;
import cz.garbevio.communication.model.rest.XMRestDriveDetail;

import rx.functions.Func1;

public final class DriveDetailAction implements Func1 {

    public final XMRestDriveDetail driveDetail;

    public DriveDetailAction(XMRestDriveDetail driveDetail) {
        this.driveDetail = driveDetail;
    }

    @Override
    public final Object call(Object realm) {
        CacheManager.attachDriveDetail(driveDetail, (XMDbDrive) realm);
        return realm;
    }
}
