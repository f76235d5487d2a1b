/*
 * Carries a payment's aid, pan and amount through a Parcel, and maps the aid to a card name
 * through the parallel arrays in MenuResources.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A finished contactless payment, from the NFC wallet broadcast to LockShowPOSActivity.
 */
public final class PosResult implements Parcelable {

    /**
     * Reads must follow writeToParcel's order, aid then pan then amount; swapping the two string
     * reads would silently exchange aid and pan.
     */
    public static final Parcelable.Creator<PosResult> CREATOR = new Parcelable.Creator<PosResult>() {
        public PosResult createFromParcel(Parcel parcel) {
            PosResult result = new PosResult();
            result.aid = parcel.readString();
            result.pan = parcel.readString();
            result.amount = parcel.readFloat();
            return result;
        }

        public PosResult[] newArray(int size) {
            return new PosResult[size];
        }
    };

    private String aid;

    private String pan;

    private float amount;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * The wallet's name for the card with this AID, or "" for a card it does not offer.
     */
    public String getCardType() {
        // cardAids and cardNames share indexes, so the first non-empty entry equal to the trimmed
        // aid, ignoring case, picks the name; for example " a0b1" matches "A0B1".
        for (int i = 0; i < MenuResources.cardAids.length; i++) {
            if (MenuResources.cardAids[i].length() > 0 && MenuResources.cardAids[i].equalsIgnoreCase(aid.trim())) {
                return MenuResources.cardNames[i];
            }
        }
        return "";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(aid);
        parcel.writeString(pan);
        parcel.writeFloat(amount);
    }
}
