/*
 * Rebuilds PayCardInfo objects for Android: createFromParcel passes the parcel to PayCardInfo's
 * protected constructor, and newArray returns a typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class PayCardInfoCreator implements Parcelable.Creator {
    PayCardInfoCreator() {
        super();
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new PayCardInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new PayCardInfo[size];
    }
}
