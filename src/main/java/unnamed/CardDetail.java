/*
 * Carries one bank card's details as plain strings, and being Serializable a whole instance can go
 * into a Bundle or Intent extra. No setter checks or formats its value: numbers, dates and codes
 * are stored exactly as given and returned unchanged, and unset fields stay null.
 */
package unnamed;

import java.io.Serializable;

public final class CardDetail implements Serializable {

	/**
	 * bankCode and bankName are stored independently; nothing here keeps them consistent with each
	 * other or with cardNo.
	 */
	private String bankCode;
	private String bankName;
	private String cardNo;
	private String cardHolder;
	private String expireDate;
	private String cvv;
	private String mobile;

	private String idNo;
	private String address;

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getIdNo() {
		return idNo;
	}

	public final void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public final String getBankCode() {
		return bankCode;
	}

	public final void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public final String getBankName() {
		return bankName;
	}

	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public final String getCardNo() {
		return cardNo;
	}

	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public final String getCardHolder() {
		return cardHolder;
	}

	public final void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public final String getExpireDate() {
		return expireDate;
	}

	public final void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public final String getCvv() {
		return cvv;
	}

	public final void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
