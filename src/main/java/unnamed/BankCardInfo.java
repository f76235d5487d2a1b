/*
 * Parcelable model of one bank card, passed between screens through Android Parcels. Most fields
 * have several differently named accessors that share one field, so setBankAcc, setBankCardNo and
 * setCardNo all change what getCardNumber returns. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, carrying each boolean as one byte. BankCardInfoCreator
 * links that constructor to Android's unparceling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BankCardInfo implements Parcelable {
    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances; it is a
     * BankCardInfoCreator, which calls the protected Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new BankCardInfoCreator();
    private String remark;
    /**
     * Shared flag: setChecked, setSafeBank and setSafeBankTag all write it, and isChecked,
     * isSafeBank and isSafeCard all read it.
     */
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
    /**
     * Carried through parcels with writeSerializable, so any enum constant survives the round
     * trip; the Parcel constructor casts it back to Enum.
     */
    private Enum status;
    private String cardType;
    private String cardTypeCode;
    private boolean quickPay;
    private boolean mostUsed;
    /**
     * The withdraw limits are kept as strings exactly as received, with no parsing, and are
     * parceled as strings.
     */
    private String withdrawLimit;
    private String withdrawDayMax;
    private String withdrawDayTimesMax;

    // The card as bankAccListQuery.app and the binding screens name its fields: the card number
    // is cardNo, the bank name is name, the bank code (icon) is code, bafId is bankId, the
    // default flag (setaccflag) is defaultCard.

    public final void setBankAccount(String bankAccount) {
        // setBankAccount, setBankAcc, setBankCardNo and setCardNo all overwrite cardNo, so
        // whichever is called last decides what every card number getter returns.
        this.cardNo = bankAccount;
    }

    public final void setBankAcc(String bankAcc) {
        this.cardNo = bankAcc;
    }

    public final void setBankCardNo(String bankCardNo) {
        this.cardNo = bankCardNo;
    }

    public final String getBankAccount() {
        // Like getBankAcc, getBankCardNo, getCardNumber and getCardNo, this returns cardNo, so the
        // five getters always agree.
        return this.cardNo;
    }

    public final String getBankAcc() {
        return this.cardNo;
    }

    public final String getBankCardNo() {
        return this.cardNo;
    }

    public final String getCardNumber() {
        return this.cardNo;
    }

    public final void setBankName(String bankName) {
        // setBankName, setBank and setName all write name, which getBankName and getName return.
        this.name = bankName;
    }

    public final void setBank(String bank) {
        this.name = bank;
    }

    public final String getBankName() {
        return this.name;
    }

    public final void setIconCode(String iconCode) {
        // code is written by setIconCode and setCode and read back unchanged by getIconCode,
        // getBankCode and getCode.
        this.code = iconCode;
    }

    public final String getIconCode() {
        return this.code;
    }

    public final String getBankCode() {
        return this.code;
    }

    public final void setBafId(String bafId) {
        // bankId is written by setBafId and setBankId and returned by getBafId, getBankCardId,
        // getId and getBankId.
        this.bankId = bafId;
    }

    public final String getBafId() {
        return this.bankId;
    }

    public final String getBankCardId() {
        return this.bankId;
    }

    public final String getId() {
        return this.bankId;
    }

    public final void setDefaultAccount(boolean defaultAccount) {
        // Four setters (setDefaultAccount, setDefault, setSetAccFlag, setDefaultCard) write
        // defaultCard, and isDefault, isDefaultMark, isLabelVisible and isDefaultCard all read it.
        this.defaultCard = defaultAccount;
    }

    public final void setDefault(boolean isDefault) {
        this.defaultCard = isDefault;
    }

    public final void setSetAccFlag(boolean setAccFlag) {
        this.defaultCard = setAccFlag;
    }

    public final boolean isDefault() {
        return this.defaultCard;
    }

    public final boolean isDefaultMark() {
        return this.defaultCard;
    }

    /** The card list's "default" label. */
    public final boolean isLabelVisible() {
        // So the default label shows exactly for a card whose defaultCard flag is set.
        return this.defaultCard;
    }

    public final void setCardType(String cardType) {
        // cardType is also returned by getCardTypeName; cardTypeCode is a separate field.
        this.cardType = cardType;
    }

    public final String getCardType() {
        return this.cardType;
    }

    public final String getCardTypeName() {
        return this.cardType;
    }

    public final void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public final void setQuickPay(boolean quickPay) {
        // isQuickPay, getQuickPay and isShortcutOpened all return this same flag.
        this.quickPay = quickPay;
    }

    public final boolean isQuickPay() {
        return this.quickPay;
    }

    public final boolean getQuickPay() {
        return this.quickPay;
    }

    public final boolean isShortcutOpened() {
        return this.quickPay;
    }

    public final void setSafeBank(boolean safeBank) {
        // Writes the shared checked field, so a card marked as a safe bank also reports isChecked
        // as true.
        this.checked = safeBank;
    }

    public final void setSafeBankTag(boolean safeBankTag) {
        this.checked = safeBankTag;
    }

    public final boolean isSafeBank() {
        return this.checked;
    }

    public final boolean isSafeCard() {
        return this.checked;
    }

    public final void setMostUsed(boolean mostUsed) {
        this.mostUsed = mostUsed;
    }

    public final void setWithdrawLimit(String withdrawLimit) {
        this.withdrawLimit = withdrawLimit;
    }

    public final String getWithdrawLimit() {
        return this.withdrawLimit;
    }

    public final void setWithdrawDayMax(String withdrawDayMax) {
        this.withdrawDayMax = withdrawDayMax;
    }

    public final String getWithdrawDayMax() {
        return this.withdrawDayMax;
    }

    public final void setWithdrawDayTimesMax(String withdrawDayTimesMax) {
        this.withdrawDayTimesMax = withdrawDayTimesMax;
    }

    public final String getWithdrawDayTimesMax() {
        return this.withdrawDayTimesMax;
    }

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
        // Zero tells Android the parcel holds no special objects such as file descriptors.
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
        // Write order is the wire format: name, code, cardNo, bankId, valid, defaultCard, logo,
        // status, cardType, cardTypeCode, then the three flag bytes and the remaining strings. The
        // Parcel constructor reads in the same sequence, so a field added here must be read at the
        // same position there, or every later field shifts.
        parcel.writeString(this.name);

        parcel.writeString(this.code);

        parcel.writeString(this.cardNo);

        parcel.writeString(this.bankId);

        // Each flag is stored as one byte, 1 for true and 0 for false.
        int flag = this.valid ? 1 : 0;
        parcel.writeByte(((byte) flag));
        flag = this.defaultCard ? 1 : 0;
        parcel.writeByte(((byte) flag));
        parcel.writeString(this.logo);
        parcel.writeSerializable(this.status);
        parcel.writeString(this.cardType);
        parcel.writeString(this.cardTypeCode);
        parcel.writeByte((byte) (this.quickPay ? 1 : 0));
        parcel.writeByte((byte) (this.checked ? 1 : 0));
        parcel.writeByte((byte) (this.mostUsed ? 1 : 0));
        parcel.writeString(this.withdrawLimit);
        parcel.writeString(this.withdrawDayMax);
        parcel.writeString(this.withdrawDayTimesMax);
        parcel.writeString(this.phone);
        parcel.writeString(this.token);
        parcel.writeString(this.remark);
    }

    /**
     * Leaves every string null and every flag false until the setters run.
     */
    public BankCardInfo() {
        super();
    }

    protected BankCardInfo(Parcel parcel) {
        super();

        // Reads fields in writeToParcel's order; reading out of order would put, for example, the
        // bank code into name.
        this.name = parcel.readString();

        this.code = parcel.readString();

        this.cardNo = parcel.readString();

        this.bankId = parcel.readString();

        boolean flag = false;
        // Any nonzero byte counts as true, so a written 1 reads back as true and a 0 as false.
        if (parcel.readByte() != 0) {
            flag = true;
        }

        this.valid = flag;
        flag = parcel.readByte() != 0;

        this.defaultCard = flag;
        this.logo = parcel.readString();

        // The deserialized object is cast back to Enum, matching what writeToParcel stored at this
        // position.
        this.status = ((Enum) parcel.readSerializable());
        this.cardType = parcel.readString();
        this.cardTypeCode = parcel.readString();
        this.quickPay = parcel.readByte() != 0;
        this.checked = parcel.readByte() != 0;
        this.mostUsed = parcel.readByte() != 0;
        this.withdrawLimit = parcel.readString();
        this.withdrawDayMax = parcel.readString();
        this.withdrawDayTimesMax = parcel.readString();
        this.phone = parcel.readString();
        this.token = parcel.readString();
        this.remark = parcel.readString();
    }
}
