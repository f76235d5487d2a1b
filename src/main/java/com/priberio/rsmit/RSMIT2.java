/*
 * Performs a one-time launch registration with a remote server when constructed. The constructor
 * fills shared Static_Var fields with the context, preferences, package name and device details,
 * and picks a language tag and base URL from the default locale. If Static_Var.order is set and
 * the stored AppFirst preference is still true, it calls startConnectInternet. That method POSTs a
 * JSON request and checks the reply's checkValue against a locally computed SHA-1 value; on a
 * match it clears AppFirst and sets Static_Var.isWork. On a failure it swaps Static_Var.RealUrl
 * and retries once.
 */
package com.priberio.rsmit;

import android.content.Context;

import com.priberio.mit2globaldemo.Mit2GlobalDemo;
import com.priberio.settings.SHA1;
import com.priberio.settings.Static_Var;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONObject;

public class RSMIT2 extends Mit2GlobalDemo {
	/**
	 * Null until an attempt finishes; then holds the server's errorMessage (empty on success), a
	 * local mismatch text, or an exception message.
	 */
	public String errorMessage = null;
	private JSONObject jsonResult;
	private String sessID, validateCode;
	private boolean AppFirst;
	private String urlPath = Static_Var.RealUrl + "initLaunch.php";
	private String resultdata = "";
	/**
	 * 0 before any failure; set to 1 when the single retry starts, so a second failure ends the
	 * recursion instead of retrying again.
	 */
	private int flag = 0;

	public RSMIT2(Context mContext) {
		Static_Var.mContext = mContext;
		Static_Var.mySharedPreferences = mContext.getSharedPreferences("priberio_settings", Context.MODE_PRIVATE);
		Static_Var.appID = mContext.getPackageName();
		Static_Var.MANUFACTURER = android.os.Build.MANUFACTURER;
		Static_Var.MODEL = android.os.Build.MODEL;
		Static_Var.VERSIONRELEASE = android.os.Build.VERSION.RELEASE;

		String language, country;
		language = Locale.getDefault().getLanguage().toString();
		country = Locale.getDefault().getCountry().toString();
		// A zh locale with country TW maps to zh-Hant and the TW URL, and any other zh locale maps
		// to zh-Hans and the CN URL; every non-zh locale gets en and the TW URL.
		if (language.contains("zh")) {
			if (country.contains("TW")) {
				Static_Var.LANGUAGE = "zh-Hant";
				Static_Var.RealUrl = Static_Var.PribeRioUrlTW;
			} else {
				Static_Var.LANGUAGE = "zh-Hans";
				Static_Var.RealUrl = Static_Var.PribeRioUrlCN;

			}
		} else if (language.contains("en")) {
			Static_Var.RealUrl = Static_Var.PribeRioUrlTW;
			Static_Var.LANGUAGE = "en";
		} else {
			Static_Var.RealUrl = Static_Var.PribeRioUrlTW;
			Static_Var.LANGUAGE = "en";
		}
		// The AppFirst preference defaults to true and is cleared only after a matching
		// checkValue, so registration repeats on each construction until one succeeds.
		if (Static_Var.order) {
			AppFirst = Static_Var.mySharedPreferences.getBoolean("AppFirst",
					true);
			if (AppFirst) {
				startConnectInternet();
			}
		}
	}

	private void startConnectInternet() {

		// Each attempt, including the retry, gets a new random session id, which is mixed into the
		// expected checkValue.
		sessID = Static_Var.getRandomString();
		try {
			// If hashing throws, validateCode keeps its previous value (null on the first attempt)
			// and the request is still sent.
			validateCode = SHA1.enToSHA1(Static_Var.appID + Static_Var.merID
					+ "LAUNCH_KEY_PLACEHOLDER");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpURLConnection con = null;
		try {
			URL url = new URL(urlPath);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type",
					"application/json; charset=UTF-8");
			con.setRequestProperty("Accept", "application/json");
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.connect();

			JSONObject jo = new JSONObject();
			jo.put("sessID", sessID);
			jo.put("appID", Static_Var.appID);
			jo.put("merID", Static_Var.merID);
			jo.put("OS", "android");
			jo.put("phoneManufacturer", Static_Var.MANUFACTURER);
			jo.put("phoneModel", Static_Var.MODEL);
			jo.put("OS_ver", Static_Var.VERSIONRELEASE);
			jo.put("validateCode", validateCode);
			jo.put("lang", Static_Var.LANGUAGE);
			OutputStream os = con.getOutputStream();
			os.write(jo.toString().getBytes("UTF-8"));
			os.flush();
			os.close();

			StringBuilder sb = new StringBuilder();
			// Only HTTP 200 reads the body; any other status goes to the URL swap and retry branch
			// below.
			int HttpResult = con.getResponseCode();
			if (HttpResult == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						con.getInputStream(), "UTF-8"));
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
				resultdata = sb.toString();
				jsonResult = new JSONObject(resultdata);
				con.disconnect();
				// getString throws if the reply has no errorMessage; that is caught below and
				// triggers the swap and retry.
				errorMessage = jsonResult.getString("errorMessage");
				if (errorMessage.length() == 0) {

					// Uses the same inputs as validateCode plus this attempt's sessID, so a reply
					// only matches the request that produced it.
					String checkValue = SHA1.enToSHA1((Static_Var.appID)
							+ Static_Var.merID + sessID
							+ "LAUNCH_KEY_PLACEHOLDER");
					if (checkValue.equals(jsonResult.getString("checkValue"))) {
						AppFirst = false;
						Static_Var.myEditor = Static_Var.mySharedPreferences
								.edit();
						Static_Var.myEditor.putBoolean("AppFirst", false);
						// commit writes synchronously, so later constructions skip registration.
						Static_Var.myEditor.commit();
						Static_Var.isWork = true;
					} else {
						errorMessage = "checkValue is not match";
						Static_Var.isWork = false;
					}
				} else {
					Static_Var.isWork = false;
				}
			} else {
				con.disconnect();
				// Swaps between the two known base URLs; a RealUrl equal to neither is left
				// unchanged.
				if (Static_Var.RealUrl.equals(Static_Var.PribeRioUrlTW)) {
					Static_Var.RealUrl = Static_Var.PribeRioUrlCN;
				} else if (Static_Var.RealUrl.equals(Static_Var.PribeRioUrlCN)) {
					Static_Var.RealUrl = Static_Var.PribeRioUrlTW;

				}
				// The first failure retries once recursively; the second records an error and
				// clears isWork.
				if (flag == 0) {
					flag = 1;
					startConnectInternet();
				} else if (flag == 1) {
					errorMessage = "HTTP NOT FOUND";
					Static_Var.isWork = false;
				}
			}

		} catch (Exception ee) {
			if (con != null) {
				con.disconnect();
			}
			if (Static_Var.RealUrl.equals(Static_Var.PribeRioUrlTW)) {
				Static_Var.RealUrl = Static_Var.PribeRioUrlCN;
			} else if (Static_Var.RealUrl.equals(Static_Var.PribeRioUrlCN)) {
				Static_Var.RealUrl = Static_Var.PribeRioUrlTW;
			}
			// Same retry rule as a bad status, but the final failure only records the exception
			// message and leaves isWork unchanged.
			if (flag == 0) {
				flag = 1;
				startConnectInternet();
			} else if (flag == 1) {
				errorMessage = ee.getMessage();

			}

		}

	}
}
