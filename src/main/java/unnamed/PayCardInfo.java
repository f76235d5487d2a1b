/*
 * Parcelable card entry for payment choices, holding bank name, bank code, number, type, remark
 * and the selected and verified flags. writeToParcel and the Parcel constructor must keep the same
 * field order, and PayCardInfoCreator links that constructor to Android's unparceling. The icon
 * Drawable is never written to the parcel, so a copy rebuilt from a parcel has a null icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public final class PayCardInfo implements Parcelable {
    /**
     * Android finds the creator through this static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new PayCardInfoCreator();
    private String remark;
    private boolean selected;
    private String bankName;
    private String bankCode;
    private String cardType;
    private boolean verified;
    private Drawable icon;
    private String cardNo;

    public final String getCardType() {
        return this.cardType;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public final void markVerified(boolean verified) {
        this.verified = verified;
    }

    public final void setName(String name) {
        // Stores into bankName, which getCardTitle returns.
        this.bankName = name;
    }

    public final String getCardTitle() {
        return this.bankName;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isVerified() {
        return this.verified;
    }

    public final String getCardNo() {
        return this.cardNo;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Order is cardNo, bankName, bankCode, cardType, selected, remark, verified; the
        // constructor must read in this same order.
        parcel.writeString(this.cardNo);

        parcel.writeString(this.bankName);

        parcel.writeString(this.bankCode);

        parcel.writeString(this.cardType);

        // Flags travel as one byte each, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        int flag = this.selected ? ((byte) 1) : ((byte) 0);
        parcel.writeByte(((byte) flag));
        parcel.writeString(this.remark);
        parcel.writeByte(this.verified ? ((byte) 1) : ((byte) 0));
    }

    public PayCardInfo() {
        super();
    }

    protected PayCardInfo(Parcel parcel) {
        super();

        // Reads in writeToParcel's order; icon is left null because it was never written.
        this.cardNo = parcel.readString();

        this.bankName = parcel.readString();

        this.bankCode = parcel.readString();

        this.cardType = parcel.readString();

        boolean flag = false;
        if (parcel.readByte() != 0) {
            flag = true;
        }

        this.selected = flag;
        this.remark = parcel.readString();
        this.verified = parcel.readByte() != 0;
    }
}
