/*
 * Holds the data for one banner or grid item and passes between Android components as a
 * Parcelable: writeToParcel writes the seven fields in a fixed order, and the Parcel constructor
 * reads them back in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner page or one cell of the home module grid: its icon, label, page URL, the screen it
 * opens and the server app it stands for.
 */
public final class AdItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ParcelableCreator();

	private String id;
	private String name;
	private int iconResId;
	private String url;
	private Class targetActivity;
	private String appId;
	private String color;

	public AdItem() {
	}

	/**
	 * Leaves the icon at 0 and url, activity, app id and color null.
	 */
	public AdItem(String id, String label) {
		this.id = id;
		this.name = label;
	}

	/**
	 * Reads the fields in exactly writeToParcel's order; changing the order or the field set in
	 * one place without the other shifts every later value.
	 */
	AdItem(Parcel parcel, byte unused) {
		id = parcel.readString();
		name = parcel.readString();
		iconResId = parcel.readInt();
		url = parcel.readString();
		// The target activity travels as a Serializable Class object and comes back null if none
		// was set.
		targetActivity = (Class) parcel.readSerializable();
		appId = parcel.readString();
		color = parcel.readString();
	}

	public void setIcon(int resId) {
		iconResId = resId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTargetActivity(Class activityClass) {
		targetActivity = activityClass;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getIconResId() {
		return iconResId;
	}

	/**
	 * Returns the same value as getIconResId, since both read iconResId.
	 */
	public int getImageResId() {
		return iconResId;
	}

	public String getLabel() {
		return name;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return url;
	}

	public Class getActivityClass() {
		return targetActivity;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * No setter or constructor here sets color, so it is non-null only when restored from a parcel
	 * that carried one.
	 */
	public String getColor() {
		return color;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeInt(iconResId);
		parcel.writeString(url);
		parcel.writeSerializable(targetActivity);
		parcel.writeString(appId);
		parcel.writeString(color);
	}
}
