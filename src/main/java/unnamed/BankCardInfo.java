package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BankCardInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new BankCardInfoCreator();
    private String remark;
    private boolean checked;
    private String phone;
    private String token;
    private String bankId;
    private String name;
    private String code;
    private String cardNo;
    private String logo;
    private boolean valid;
    private boolean defaultCard;
    private Enum status;

    public final String getCode() {
        return this.code;
    }

    public final void updateName(String name) {
    }

    public final void updateFlag(boolean flag) {
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public final String getBankId() {
        return this.bankId;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    public final void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public final String getCardNo() {
        return this.cardNo;
    }

    public final void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final String getName() {
        return this.name;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final boolean isDefaultCard() {
        return this.defaultCard;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getToken() {
        return this.token;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);

        parcel.writeString(this.code);

        parcel.writeString(this.cardNo);

        parcel.writeString(this.bankId);

        int flag = this.valid ? 1 : 0;
        parcel.writeByte(((byte) flag));
        flag = this.defaultCard ? 1 : 0;
        parcel.writeByte(((byte) flag));
        parcel.writeString(this.logo);
        parcel.writeSerializable(this.status);
    }

    public BankCardInfo() {
        super();
    }

    protected BankCardInfo(Parcel parcel) {
        super();

        this.name = parcel.readString();

        this.code = parcel.readString();

        this.cardNo = parcel.readString();

        this.bankId = parcel.readString();

        boolean flag = false;
        if (parcel.readByte() != 0) {
            flag = true;
        }

        this.valid = flag;
        flag = parcel.readByte() != 0;

        this.defaultCard = flag;
        this.logo = parcel.readString();

        this.status = ((Enum) parcel.readSerializable());
    }
}
