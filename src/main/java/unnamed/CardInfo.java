/*
 * Holds the display data for one card entry: text fields, an image address, a link address and a
 * phone number, all kept as strings with plain getters and setters. Nothing is validated, unset
 * fields stay null, and being Serializable a whole instance can be stored in a Bundle or Intent.
 */
package unnamed;

import java.io.Serializable;

public final class CardInfo implements Serializable {

	private String accountNo;// 账户号码
	private String remark;//描述
	private String title;// 标题
	private String imageUrl;// 图片地址
	private String linkUrl;// 跳转地址
	private String phoneNo;// 电话号码

	public final String getAccountNo() {
		return accountNo;
	}

	public final void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public final String getPhoneNo() {
		return phoneNo;
	}

	public final void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	
}
