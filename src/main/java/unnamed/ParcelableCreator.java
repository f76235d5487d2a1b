/*
 * Parcelable creator that rebuilds an AdItem from a Parcel and allocates AdItem arrays for
 * unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdItem(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdItem[size];
    }
}
