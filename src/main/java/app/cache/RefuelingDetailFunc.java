package app.cache;

import cz.garbevio.communication.model.db.XMDbRefueling;
import cz.garbevio.communication.model.rest.XMRestRefuelingDetail;

import rx.functions.Func1;

/**
 * Holds one REST refueling detail. For each stored refueling passed in, it calls
 * CacheManager.attachRefuelingDetail with both, then emits the same refueling object.
 */
public final class RefuelingDetailFunc implements Func1 {

    public final XMRestRefuelingDetail refuelingDetail;

    public RefuelingDetailFunc(XMRestRefuelingDetail refuelingDetail) {
        this.refuelingDetail = refuelingDetail;
    }

    @Override
    public final Object call(Object obj) {
        XMRestRefuelingDetail refuelingDetail = this.refuelingDetail;
        XMDbRefueling refueling = (XMDbRefueling) obj;
        CacheManager.attachRefuelingDetail(refuelingDetail, refueling);
        return refueling;
    }
}
