/*
 * Rebuilds BankCardInfo objects for Android: createFromParcel passes the parcel to BankCardInfo's
 * protected constructor, and newArray returns a typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class BankCardInfoCreator implements Parcelable.Creator {
    BankCardInfoCreator() {
        super();
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BankCardInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new BankCardInfo[size];
    }
}
