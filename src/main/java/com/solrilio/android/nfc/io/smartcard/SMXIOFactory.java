/*
 * Chooses which AndroidSmartIO implementation to build from what is installed on the device. Each
 * channel getter first calls isSmartIOV24, which scans installed package names for NXP_PACKAGE or
 * NXP_SERVICE_PACKAGE. If those are found, the versionName of NXP_SERVICE_PACKAGE, cut at its
 * first underscore, selects Nxp410SmartIO, Nxp310SmartIO or a per-getter fallback. Otherwise
 * NfcSmartCardAdapter or OpenLogicChannelFactory is used. The OMA getters skip detection, and
 * separate probes report secure-element and logical-channel support from the same package names
 * and versions.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class SMXIOFactory {

	private static String tag = "SMXIOFactory";

	/**
	 * Matched as substrings of installed package names with indexOf, so any package whose name
	 * contains one of these counts. The two service constants are also looked up by exact name
	 * through getPackageInfo.
	 */
	private static String OMA_PACKAGE = "org.simalliance.openmobileapi";
	private static String NXP_PACKAGE = "com.nxp.nfceeapi";
	private static String NXP_SERVICE_PACKAGE = "com.nxp.nfceeapi.service";

	public static String SIM = "SIM";
	public static String ESE = "eSE";

	private static String OMA_SERVICE_PACKAGE = "org.simalliance.openmobileapi.service";
	
	/**
	 * Compared case-insensitively with service versionName values. NXP_410_VERSION holds 4.1.2, so
	 * only that text before any underscore selects the 410 path. NXP_BASIC_VERSION and
	 * STANDARD_VERSION only feed isLogicalChannelSupported.
	 */
	private static String NXP_BASIC_VERSION = "2.4.0";
	private static String STANDARD_VERSION = "2.3.2";
	private static String NXP_310_VERSION = "3.1.0";
	private static String NXP_410_VERSION = "4.1.2";
	private static String logTag = "SMXIOFactory";

	/**
	 * When the V24 packages are present, service version 4.1.2 gives Nxp410SmartIO and 3.1.0 gives
	 * Nxp310SmartIO. Any other value, including when the service lookup fails, falls to
	 * SmartIO24Factory. Example: a versionName of 3.1.0_r2 is cut to 3.1.0 and picks
	 * Nxp310SmartIO. Without those packages NfcSmartCardAdapter builds the instance, and the
	 * returned object is not checked here.
	 */
	public static AndroidSmartIO getBasicChannelIO(final Context context, RFCSMXIOListener rfSMXIOListener) {
		AndroidSmartIO rfSMXIOImpl = null;

		// 根据不同的SIM卡特性，返回不同实例的AndroidSmartIO
		if (isSmartIOV24(context)) {
			Log.i(logTag, "V2.4 smart io.");
			String version = retrieveServiceAPKVer(context);

			if (NXP_410_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 410 basic channel.");
				rfSMXIOImpl = Nxp410SmartIO.getSmartIO(context, rfSMXIOListener);
			} else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 310 basic channel.");
				rfSMXIOImpl = Nxp310SmartIO.getSmartIO(context, rfSMXIOListener);
			} else {
				Log.i(logTag, "Create NXP lib1.3 gp2.1 basic channel.");
				rfSMXIOImpl = SmartIO24Factory.getSmartIO(context, rfSMXIOListener);
			}

		} else {
			Log.i(logTag, "V2.3 smart io.");
			rfSMXIOImpl = NfcSmartCardAdapter.getSmartIO(context, rfSMXIOListener);
		}

		return rfSMXIOImpl;
	}

	/**
	 * Same dispatch as the two-argument form. isOpenEse is passed on only in the three V24
	 * branches; the NfcSmartCardAdapter branch ignores it.
	 */
	public static AndroidSmartIO getBasicChannelIO(final Context context, RFCSMXIOListener rfSMXIOListener, boolean isOpenEse) {
		AndroidSmartIO rfSMXIOImpl = null;

		// 根据不同的SIM卡特性，返回不同实例的AndroidSmartIO
		if (isSmartIOV24(context)) {
			Log.i(logTag, "V2.4 smart io.");
			String version = retrieveServiceAPKVer(context);

			if (NXP_410_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 410 basic channel.");
				rfSMXIOImpl = Nxp410SmartIO.getSmartIOWithFlag(context, rfSMXIOListener, isOpenEse);
			} else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 310 basic channel.");
				rfSMXIOImpl = Nxp310SmartIO.getSmartIOWithFlag(context, rfSMXIOListener, isOpenEse);
			} else {
				Log.i(logTag, "Create NXP lib1.3 gp2.1 basic channel.");
				rfSMXIOImpl = SmartIO24Factory.getSmartIOWithFlag(context, rfSMXIOListener, isOpenEse);
			}

		} else {
			Log.i(logTag, "V2.3 smart io.");
			rfSMXIOImpl = NfcSmartCardAdapter.getSmartIO(context, rfSMXIOListener);
		}

		return rfSMXIOImpl;
	}
	/**
	 * 依据SE名称获取访问的基本通道
	 * 
	 * @param context
	 * @param rfSMXIOListener
	 * @return
	 */
	public static AndroidSmartIO getBasicChannelIO(Context context, String SEName, RFCSMXIOListener rfSMXIOListener) {

		// SEName matters only when the V24 packages are absent, where it goes to
		// getSmartIOWithName. The V24 branches build the same instances as the two-argument form.
		AndroidSmartIO rfSMXIOImpl = null;

		// 根据不同的SIM卡特性，返回不同实例的AndroidSmartIO
		if (isSmartIOV24(context)) {
			Log.i(logTag, "V2.4 smart io.");
			String version = retrieveServiceAPKVer(context);

			if (NXP_410_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 410 basic channel.");
				rfSMXIOImpl = Nxp410SmartIO.getSmartIO(context, rfSMXIOListener);
			} else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 310 basic channel.");
				rfSMXIOImpl = Nxp310SmartIO.getSmartIO(context, rfSMXIOListener);
			} else {
				Log.i(logTag, "Create NXP lib1.3 gp2.1 basic channel.");
				rfSMXIOImpl = SmartIO24Factory.getSmartIO(context, rfSMXIOListener);
			}

		} else {
			Log.i(logTag, "V2.3 smart io.");
			rfSMXIOImpl = NfcSmartCardAdapter.getSmartIOWithName(context, SEName, rfSMXIOListener);
		}

		return rfSMXIOImpl;

	}

	/**
	 * 依据sim卡appid获取访问的基本通道
	 * 
	 * @param context
	 * @param aid
	 * @param rfSMXIOListener
	 * @return
	 */
	public static AndroidSmartIO getBasicChannelIO(Context context, byte[] aid, RFCSMXIOListener rfSMXIOListener) {
		// Unlike the SE-name form, the aid reaches every branch, through each target's
		// getSmartIOWithAid.
		AndroidSmartIO rfSMXIOImpl = null;

		// 根据不同的SIM卡特性，返回不同实例的AndroidSmartIO
		if (isSmartIOV24(context)) {
			Log.i(logTag, "V2.4 smart io.");
			String version = retrieveServiceAPKVer(context);

			if (NXP_410_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 410 basic channel.");
				rfSMXIOImpl = Nxp410SmartIO.getSmartIOWithAid(context, aid, rfSMXIOListener);
			} else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 310 basic channel.");
				rfSMXIOImpl = Nxp310SmartIO.getSmartIOWithAid(context, aid, rfSMXIOListener);
			} else {
				Log.i(logTag, "Create NXP lib1.3 gp2.1 basic channel.");
				rfSMXIOImpl = SmartIO24Factory.getSmartIOWithAid(context, aid, rfSMXIOListener);
			}

		} else {
			Log.i(logTag, "V2.3 smart io.");
			rfSMXIOImpl = NfcSmartCardAdapter.getSmartIOWithAid(context, aid, rfSMXIOListener);
		}

		return rfSMXIOImpl;
	}

	/**
	 * Logical-channel counterpart of the basic getters. With the V24 packages, versions 4.1.2 and
	 * 3.1.0 use getLogicalSmartIO of the matching class and any other version uses
	 * NxpLogicChannelFactory. Without them, OpenLogicChannelFactory builds the instance. The aid
	 * is passed on in every branch.
	 */
	public static AndroidSmartIO getLogicalChannelIO(final Context context, byte[] aid, RFCSMXIOListener rfSMXIOListener) {
		AndroidSmartIO rfSMXIOImpl = null;

		// 根据不同的SIM卡特性，返回不同实例的AndroidSmartIO
		if (isSmartIOV24(context)) {
			Log.i(logTag, "V2.4 smart io.");
			String version = retrieveServiceAPKVer(context);

			if (NXP_410_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 410 logical channel.");
				rfSMXIOImpl = Nxp410SmartIO.getLogicalSmartIO(context, aid, rfSMXIOListener);
			} else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 310 logical channel.");
				rfSMXIOImpl = Nxp310SmartIO.getLogicalSmartIO(context, aid, rfSMXIOListener);
			} else {
				Log.i(logTag, "Create NXP lib1.3 gp2.1 logical channel.");
				rfSMXIOImpl = NxpLogicChannelFactory.getSmartIO(context, aid, rfSMXIOListener);
			}

		} else {
			Log.i(logTag, "V2.3 smart io.");
			rfSMXIOImpl = OpenLogicChannelFactory.getSmartIO(context, aid, rfSMXIOListener);
		}

		return rfSMXIOImpl;
	}

	/**
	 * 依据SE名称获取访问的逻辑通道
	 * 
	 * @param context
	 * @param aid
	 * @param rfSMXIOListener
	 * @return
	 */
	public static AndroidSmartIO getLogicalChannelIO(final Context context, byte[] aid, String seName, RFCSMXIOListener rfSMXIOListener) {
		// seName is used only in the non-V24 branch; with the V24 packages installed this behaves
		// exactly like the three-argument logical getter.
		AndroidSmartIO rfSMXIOImpl = null;

		// 根据不同的SIM卡特性，返回不同实例的AndroidSmartIO
		if (isSmartIOV24(context)) {
			Log.i(logTag, "V2.4 smart io.");

			// 判断是否是NXP410
			String version = retrieveServiceAPKVer(context);

			if (NXP_410_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 410 logical channel.");
				rfSMXIOImpl = Nxp410SmartIO.getLogicalSmartIO(context, aid, rfSMXIOListener);
			} else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
				Log.i(logTag, "Create NXP 310 logical channel.");
				rfSMXIOImpl = Nxp310SmartIO.getLogicalSmartIO(context, aid, rfSMXIOListener);
			} else {
				Log.i(logTag, "Create NXP lib1.3 gp2.1 logical channel.");
				rfSMXIOImpl = NxpLogicChannelFactory.getSmartIO(context, aid, rfSMXIOListener);
			}
		} else {
			Log.i(logTag, "V2.3 smart io.");
			rfSMXIOImpl = OpenLogicChannelFactory.getSmartIOWithName(context, aid, seName, rfSMXIOListener);
		}
		return rfSMXIOImpl;

	}

	/**
	 * 获取标准的基本通道接口
	 * 
	 * @param context
	 * @param rfSMXIOListener
	 * @return
	 */
	public static AndroidSmartIO getOMABasicChannelIO(final Context context, RFCSMXIOListener rfSMXIOListener) {
		// Skips package detection and builds through NfcSmartCardAdapter whatever is installed.
		Log.i(logTag, "Retrieving to OMA basic channel...");
		AndroidSmartIO rfSMXIOImpl = NfcSmartCardAdapter.getSmartIO(context, rfSMXIOListener);
		return rfSMXIOImpl;
	}

	/**
	 * 获取标准的逻辑通道接口
	 * 
	 * @param context
	 * @param appId
	 * @param rfSMXIOListener
	 * @return
	 */
	public static AndroidSmartIO getOMALogicalChannelIO(final Context context, byte[] appId, RFCSMXIOListener rfSMXIOListener) {
		// Skips package detection and builds through OpenLogicChannelFactory whatever is
		// installed.
		Log.i(logTag, "Retrieving to OMA logical channel...");
		AndroidSmartIO rfSMXIOImpl = OpenLogicChannelFactory.getSmartIO(context, appId, rfSMXIOListener);
		return rfSMXIOImpl;
	}

	/**
	 * 是否支持逻辑通道
	 */
	public static boolean isLogicalChannelSupported(final Context context) {
		// Reported unsupported only when the trimmed service version equals 2.4.0 or the standard
		// service version equals 2.3.2. If neither package is installed, both lookups fail and the
		// answer is true. Example: a standard service at 2.3.2 gives false regardless of other
		// packages.
		boolean isSupported;
		boolean isNXPBaseic = isNXPBaseicChannel(context);
		boolean isStandardBasic = isStandardBasicChannel(context);

		Log.i(logTag, "Retrieve isNXPBaseic: " + isNXPBaseic + " isStandardBasic: " + isStandardBasic);

		if (isNXPBaseic || isStandardBasic) {
			isSupported = false;
		} else {
			isSupported = true;
		}
		Log.i(logTag, "Retrieved logical channel is support state: " + isSupported);
		return isSupported;
	}

	/**
	 * 是否是NXP逻辑基本通道
	 */
	private static boolean isNXPBaseicChannel(final Context context) {
		boolean isBaseic = false;
		// Uses the underscore-trimmed version, so a versionName such as 2.4.0_x also counts as
		// basic.
		String version = retrieveServiceAPKVer(context);
		if (NXP_BASIC_VERSION.equalsIgnoreCase(version)) {
			isBaseic = true;
		}

		Log.d(tag, "Retrieve isNXPBaseic: " + isBaseic);

		return isBaseic;
	}

	/**
	 * 判断SE是否可用
	 */
	public static boolean isSESupported(final Context context) {
		// True as soon as any installed package name contains one of the three strings, and the
		// scan stops at the first hit. It adds OMA_PACKAGE to the isSmartIOV24 test, so it is true
		// whenever that method is.
		boolean isWNFC24Available = false;

		final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (int index = 0; index < packages.size(); index++) {
			PackageInfo packageInfo = packages.get(index);
			if (packageInfo.packageName.indexOf(NXP_PACKAGE) != -1 || packageInfo.packageName.indexOf(NXP_SERVICE_PACKAGE) != -1 || packageInfo.packageName.indexOf(OMA_PACKAGE) != -1) {
				Log.i(logTag, "Retrieve v2.4 smart io.");
				isWNFC24Available = true;
				break;
			}
		}
		return isWNFC24Available;
	}

	/**
	 * 是否是标准的2.3版本的智能卡APIs
	 */
	public static boolean isSmartIOV23(final Context context) {
		// Only OMA_PACKAGE is searched for. Since OMA_SERVICE_PACKAGE begins with that string, an
		// installed service package alone also makes this true.
		boolean isWNFC23Available = false;

		final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (int index = 0; index < packages.size(); index++) {
			PackageInfo packageInfo = packages.get(index);
			if (packageInfo.packageName.indexOf(OMA_PACKAGE) != -1) {
				Log.i(logTag, "Retrieve v2.3 smart io.");
				isWNFC23Available = true;
				break;
			}
		}
		return isWNFC23Available;
	}

	/**
	 * 是否是非标准的2.4版本的智能卡APIs
	 */
	public static boolean isSmartIOV24(final Context context) {
		boolean isWNFC24Available;

		isWNFC24Available = false;
		// NXP_SERVICE_PACKAGE contains NXP_PACKAGE, so any name matching the service package
		// already passes the first test. Every getter repeats this full scan of installed packages
		// on each call.
		final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (int index = 0; index < packages.size(); index++) {
			PackageInfo packageInfo = packages.get(index);
			if (packageInfo.packageName.indexOf(NXP_PACKAGE) != -1 || packageInfo.packageName.indexOf(NXP_SERVICE_PACKAGE) != -1) {
				Log.i(logTag, "Retrieve v2.4 smart io.");
				isWNFC24Available = true;
				break;
			}
		}

		return isWNFC24Available;
	}

	/**
	 * 是否标准基本通道
	 */
	private static boolean isStandardBasicChannel(final Context context) {
		boolean isStandard = false;

		String version = retrieveServiceAPKVerFormStandard(context);

		if (STANDARD_VERSION.equalsIgnoreCase(version)) {
			isStandard = true;
		}

		Log.d(tag, "Retrieve isStandardBasic: " + isStandard);

		return isStandard;
	}

	/**
	 * 获取NXP服务APKs的版本信息
	 */
	private static String retrieveServiceAPKVer(final Context context) {
		String version = "";
		PackageManager pManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = pManager.getPackageInfo(NXP_SERVICE_PACKAGE, PackageManager.GET_META_DATA);
			version = packageInfo.versionName;

			// Keeps only the text before the first underscore. Example: 4.1.2_b3 becomes 4.1.2 and
			// selects the 410 path, while names without an underscore are compared unchanged.
			if (version.indexOf("_") != -1) {
				Log.i(logTag, "This service apk version name include underline. ");
				version = version.split("_")[0];
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing service package is not treated as an error: the initial value is returned
			// and matches none of the version constants, so callers take their fallback branch.
			Log.e(logTag, "Failed to get serivce apk version,Error msg: " + e.getMessage());
		}

		Log.i(logTag, "Retrieved serivce apk version: " + version);

		return version;
	}

	/**
	 * 获取标准服务APKs的版本信息
	 */
	private static String retrieveServiceAPKVerFormStandard(final Context context) {
		String version = "";
		PackageManager pManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = pManager.getPackageInfo(OMA_SERVICE_PACKAGE, PackageManager.GET_META_DATA);
			// Unlike the service lookup, no underscore trimming happens here, so a suffixed name
			// such as 2.3.2_x never equals STANDARD_VERSION.
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(tag, "Failed to get standard serivce apk version,Error msg: " + e.getMessage());
		}

		Log.w(tag, "Retrieved standard serivce apk version: " + version);
		return version;
	}

}
