/*
 * Reads a JSON string from an RSMIT2 receiver, takes its "id" field and uses it in a signed HTTP
 * GET to the tonginfo endpoint built in the constructor. The query pairs are sorted by key and
 * joined. The joined string is passed with signKey to EncryptionUtil.encrypt and upper-cased to
 * form the sign. The reply's three fields are checked with the same scheme. Results go to the
 * listener: onFinish gets a JSON summary, and onException gets a message starting with "error:".
 * Set the listener before calling listenDravemexSoundHttpData, because only that call reads it.
 */
package com.dravemex.wallet.http;

import android.annotation.SuppressLint;
import android.util.Log;

import com.priberio.rsmit.RSMIT2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

@SuppressLint("DefaultLocale")
public class DravemexHttpGet
{

	/**
	 * Kept across calls, so each run overwrites the same four keys (appid, ts, userid, toneid)
	 * instead of rebuilding the map.
	 */
	private HashMap requestParams = new HashMap();
	private String signKey = "0123456789ABCDEF0123456789ABCDEF";
	private String appId = "";
	private String userId = "";
	private String toneId = "";
	private RSMIT2 rsmitReceiver = new RSMIT2();
	private String requestUrl = "";
	private String receivedJson = "";
	/**
	 * Also serves as the success flag: every failure path sets "error", and only success replaces
	 * it with the result JSON, which the finally block checks.
	 */
	private String resultStatus = "error";
	private static String cachedValue;
	private String contentKey = "content";
	private String CONTENT_TYPE = "contenttype";
	private String resultCodeKey = "http_resultcode";
	private String toneValue = "";
	private String resultCode = "";
	private String toneType = "";
	private String errorMessage = "";
	private final static String tokenKey = "ctoken";
	private onDravemexHttpSoundListenr listener = null;

	public DravemexHttpGet(String appId, String userId, String signKey, String urlPrefix)
	{
		this.appId = appId;
		this.userId = userId;
		this.signKey = signKey;
		requestUrl = new StringBuilder(String.valueOf(urlPrefix)).append("/api/v1/mit/tonginfo?").toString();
	}

	private String encryptToUpper(String input)
	{
		return EncryptionUtil.encrypt(input, signKey).toUpperCase();
	}

	/**
	 * The sorted keys always give "resultCode=..&tonetype=..&tonevalue=..", which is encrypted,
	 * upper-cased and compared exactly with remoteSign.
	 */
	private boolean verifySign(String resultCode, String tonetype,
			String tonevalue, String remoteSign)
	{

		HashMap headers = new HashMap();
		headers.put("resultCode", resultCode);
		headers.put("tonetype", tonetype);
		headers.put("tonevalue", tonevalue);
		List headerKeys = new ArrayList(headers.size());
		headerKeys.addAll(headers.keySet());
		Collections.sort(headerKeys);
		StringBuilder temp = new StringBuilder();
		for (String key1 : (List<String>) headerKeys)
		{
			String value = (String) headers.get(key1);
			temp.append(key1).append("=").append(value).append("&");
		}
		// Removes the trailing "&"; the string is never empty because three pairs are always
		// appended.
		temp.deleteCharAt(temp.length() - 1);
		String localSign = encryptToUpper(temp.toString());
		return localSign.equals(remoteSign);
	}

	public void listenDravemexSoundHttpData()
	{
		requestParams.put("appid", this.appId);
		// A millisecond timestamp taken on each call, so each signed query differs.
		requestParams.put("ts", String.valueOf(new Date().getTime()));
		requestParams.put("userid", userId);
		JSONTokener jsonParser = null;
		if (rsmitReceiver != null)
		{
			// The received string must be a JSON object with an "id" field; otherwise toneId stays
			// null below.
			receivedJson = rsmitReceiver.receive_ID();
		}
		Log.i("DravemexHttpGet", "----->1" + receivedJson);
		if (receivedJson == null)
		{
			resultStatus = "error";
			errorMessage = new StringBuilder(resultStatus).append(":jsonArray is null").toString();
			if (listener != null)
			{
				listener.onException(errorMessage);
			}
		}
		else
		{
			jsonParser = new JSONTokener(receivedJson);
			toneId = null;
			try
			{
				toneId = ((JSONObject) jsonParser.nextValue()).getString("id");
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			// If parsing fails, toneId stays null, the error is reported and no request goes
			// out.
			if (toneId != null)
			{
				Log.i("DravemexHttpGet", new StringBuilder("----->").append(toneId).toString());
				requestParams.put("toneid", toneId);
				List keys = new ArrayList(requestParams.size());
				keys.addAll(requestParams.keySet());
				// The sorted order is appid, toneid, ts, userid, e.g.
				// "appid=A&toneid=T&ts=123&userid=U". The sign covers that exact string before
				// "&sign=..." is appended.
				Collections.sort(keys);
				StringBuilder temp = new StringBuilder();
				for (String key : (List<String>) keys)
				{
					String value = (String) requestParams.get(key);
					temp.append(key).append("=").append(value).append("&");
				}
				temp.deleteCharAt(temp.length() - 1);
				String localSign = encryptToUpper(temp.toString());
				temp.append("&").append("sign").append("=").append(localSign);
				String url = new StringBuilder(requestUrl).append(temp.toString()).toString();

				HttpClient httpClient = HttpClientProvider.getHttpClient();
				HttpGet httpget = new HttpGet(url);
				try
				{
					// 发起请求
					HttpResponse httpResponse = httpClient.execute(httpget);
					String json = EntityUtils.toString(httpResponse.getEntity());
					JSONObject jsonObject = new JSONObject(json);
					// getString throws JSONException when a field is missing, and the catch below
					// turns that into an error message.
					String resultCodeTemp = jsonObject.getString("resultCode");
					String toneTypeTemp = jsonObject.getString("tonetype");
					String toneValueTemp = jsonObject.getString("tonevalue");
					String resultSignTemp = jsonObject.getString("resultSign");
					Log.i("DravemexHttpGet", "--jsonObject---url>" + jsonObject.toString() + "---" + url);
					// A JSON null comes back from getString as the text "null", so both forms lead
					// to the "tonetype is null" error.
					if (toneTypeTemp != null && !toneTypeTemp.equals("null"))
					{
						toneValue = toneValueTemp;
						resultCode = resultCodeTemp;
						toneType = toneTypeTemp;
						// On a signature mismatch the result still goes to onFinish, but with
						// content "error" and code "603".
						if (!verifySign(resultCodeTemp, toneTypeTemp, toneValueTemp, resultSignTemp))
						{
							toneValue = "error";
							resultCode = "603";
						}
						// Builds {"http_resultcode":..,"contenttype":..,"content":..}; because
						// this value is not "error", the finally block skips onException.
						resultStatus = new JSONStringer().object().key(resultCodeKey).value(resultCode).key(CONTENT_TYPE).value(toneType).key(contentKey).value(toneValue).endObject().toString();
						Log.i("LJC_POS", "---mHttpSoundListenr:" + resultStatus + "--" + listener);
						if (listener != null)
						{
							listener.onFinish(resultStatus);
						}
					}
					else
					{
						Log.i("DravemexHttpGet", "--tonetype1---resultSign1>" + toneTypeTemp + "--" + resultSignTemp);
						resultStatus = "error";
						errorMessage = new StringBuilder(resultStatus).append(":tonetype is null").toString();
					}
				}
				catch (Exception e)
				{
					resultStatus = "error";
					errorMessage = new StringBuilder(resultStatus).append(":").append(e.getMessage()).toString();
					e.printStackTrace();
				}
				finally
				{
					// Runs on both success and failure, so each error path inside the try reports
					// exactly once.
					if (resultStatus.equals("error") && listener != null)
					{
						listener.onException(errorMessage);
					}
				}
			}
			else
			{
				resultStatus = "error";
				errorMessage = new StringBuilder(resultStatus).append(":toneid is null").toString();
				if (listener != null)
				{
					listener.onException(errorMessage);
				}
			}

		}

	}

	public void releaseresources()
	{
		rsmitReceiver.closeAndRelease();
	}

	public void setOnDravemexHttpSoundListenr(onDravemexHttpSoundListenr listener)
	{
		this.listener = listener;
	}

	public void stopreceive()
	{
		// Acts on the same receiver that listenDravemexSoundHttpData reads from.
		rsmitReceiver.interruptReceive();
	}
}
