package com.priberio.masaka;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.priberio.mit2jni.Mit2JNI;
import com.priberio.settings.Static_Var;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

/**
 * <pre>
 * Masakaクラスは音声データ送受信する関数を提供します。
 * ex) Masaka masaka = new Masaka();
 *	   masaka.receive(); // 音声データを受信します。
 *	   masaka.send("data"); // 音声データを送信します。
 *</pre>
 */

public class Masaka
{

	/** 音声入力チャンネル設定(1ch) */
	public final static int inputChannelConfig = AudioFormat.CHANNEL_IN_MONO;

	/** 音声出力チャンネル設定(1ch) */
	public final static int outputChannelConfig = AudioFormat.CHANNEL_OUT_MONO;

	/** AudioFormatエンコーディング設定(PCM16) */
	public final static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

	/** Masakaライセンスキー */
	private String KEY_MASAKA = "YOUR_MASAKA_LICENSE_KEY";

	/** デフォルト制限時間 */
	public double timeout = 0.0;

	/** 音声出力停止フラグ */
	private volatile boolean interruptFlagS;

	/** 音声入力停止フラグ */
	private volatile boolean interruptFlag;

	/** 録音停止Semaphore */
	public static Semaphore interrecv = null;

	/** 出力音声配列 */
	public short sr[];

	/** Masakaエンコーダ/デコーダ */
	static Mit2JNI dper = null;

	/** AudioRecoder */
	static AudioRecord recordUnit = null;

	/** 保存Masakaインスタンス */
	static Masaka preInstance;

	/** AudioTrack */
	static AudioTrack playback;

	private static final Semaphore available = new Semaphore(1, true);

	/**
	 * 最終実行時間
	 * 
	 */
	public double lastJobTime;

	/**
	 * サンプリング周波数
	 */
	private static int SAMPLE_RATE = 48000;
	/**
	 * 1秒当たりのビット数
	 */
	private static int BITS_PER_SECOND = 500;
	/**
	 * 1ビット当たりの音声データ量(サンプル数)
	 */
	private static int DATA_SIZE = SAMPLE_RATE / BITS_PER_SECOND;
	/**
	 * Flipの有無(複数位置でのデコード実行)
	 */
	public static boolean USE_FLIPPING = true;
	/**
	 * Flipsの数
	 */
	private static int SHIFT_PHASES = 8;
	/**
	 * 音声データFlip量(サンプル数)
	 * 
	 */
	private static int Flip = DATA_SIZE / SHIFT_PHASES;
	/**
	 * 有効とされる音声データ量(サンプル数)
	 */
	private static int valid_data_size = SAMPLE_RATE * 1 * 2;
	/**
	 * 1回に追加で読み込む音声データ量(サンプル数)
	 * 
	 */
	private static int read_buffer_size = (valid_data_size / SHIFT_PHASES);
	/**
	 * 受信バッファ全体の音声データ量(サンプル数)
	 * 
	 */
	private static int buffer_size = valid_data_size + SHIFT_PHASES * Flip;

	/**
	 * バッファ内に残す音声データ量(サンプル数)
	 * 
	 */
	private static int ramain_buffer_size = valid_data_size - read_buffer_size;
	/**
	 * [録音ユニット]現在のバッファサイズ
	 * 
	 */
	static int recordUnitBufferSize = 0;

	/**
	 * Masakaクラスコンストラクタ
	 */
	public Masaka()
	{
		// Acquire block running
		try
		{
			available.acquire();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			available.acquireUninterruptibly();
		}

		// 0. Masaka has already running?
		// 1. stop recording unit/wave unit
		if (preInstance != null)
		{
			preInstance.interruptReceive();
			preInstance.interruptSend();
		}

		if (interrecv == null)
			interrecv = new Semaphore(1, true);

		try
		{
			interrecv.acquire();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			interrecv.acquireUninterruptibly();
		}

		// 2. Reallocate needed source
		// 2.1 Preparing encoder/decoder object
		if (dper == null)
		{
			dper = new Mit2JNI();
			dper.setLicence(KEY_MASAKA);
		}
		// 2.2 Preparing wave unit
		if (playback == null)
		{
			playback = new AudioTrack(AudioManager.STREAM_RING, SAMPLE_RATE,
					outputChannelConfig, audioFormat, valid_data_size,
					AudioTrack.MODE_STREAM);
		}
		preInstance = this;
		arrangeRecordUnit();
		available.release();
		interrecv.release();
	}

	/**
	 * [録音ユニット]を作成します。
	 * 
	 */
	private void arrangeRecordUnit()
	{
		arrangeRecordUnit(false);
	}

	/**
	 * [録音ユニット]を作成します。
	 * 
	 * @param forceToRecall 既存の録音ユニットを破棄して作り直す場合はtrue
	 */
	private void arrangeRecordUnit(Boolean forceToRecall)
	{
		// Check forceToRecall or (RecordUnit != 0 && current
		// differentBuffersize) to create Record Unit
		if (forceToRecall
				|| (recordUnit != null && recordUnitBufferSize != (read_buffer_size * 2)))
		{
			recordUnit.stop();
			recordUnit.release();
			recordUnit = null;
		}

		// Prepare AudioRecord
		if (recordUnit == null)
		{
			recordUnit = new AudioRecord(MediaRecorder.AudioSource.MIC,
					SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, audioFormat,
					read_buffer_size * 2);
			recordUnitBufferSize = (read_buffer_size * 2);
		}
	}

	private void setPowerModeFull()
	{
	}

	private void setPowerModeNormal()
	{
	}

	private void setPowerModeSlow()
	{
	}

	/**
	 * 音声入力を終了します。
	 * 
	 */
	public void closeAndRelease()
	{
		interruptReceive();
		if (preInstance != null)
		{
			preInstance.interruptReceive();
			preInstance = null;
		}
		if (recordUnit != null)
		{
			recordUnit.stop();
			recordUnit.release();
			recordUnit = null;
		}
	}

	/**
	 * 音声入力をキャンセルします。
	 * 
	 */
	public void interruptReceive()
	{
		interruptFlag = true;
		try
		{
			interrecv.acquire();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		interrecv.release();
	}

	/**
	 * 音声出力をキャンセルします。
	 * 
	 */
	public void interruptSend()
	{
		interruptFlagS = true;
		playback.stop();
	}

	/**
	 * <pre>
	 * 文字列データを受信します。(録音、デコード、エラー訂正)
	 * </pre>
	 * 
	 * @return 文字列受信データ
	 */
	public String receive()
	{
		String result = null;

		// パッケージ名チェック
		if (Static_Var.isPackageNameCheck)
		{
			if (Static_Var.appID == null || Static_Var.appID.length() == 0
					|| Static_Var.checkPackageName(Static_Var.appID))
			{
				return "Error in PackageName";
			}
		}

		try
		{
			interrecv.acquire();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return null;
		}
		interruptFlag = false;
		lastJobTime = System.currentTimeMillis();
		dper = new Mit2JNI();
		// ライセンスキーを設定
		dper.setLicence(KEY_MASAKA);

		// Buffer Space for raw data
		short[] audioBit = new short[buffer_size];
		short[] tmpBuffer = new short[read_buffer_size];

		if (interruptFlag)
		{
			interrecv.release();
			return null;
		}

		/* 初期化 && AudioRecord作成準備 */

		// Makesure we have method to start recording Record Unit
		arrangeRecordUnit();
		recordUnit.startRecording();

		if (!interruptFlag)
		{
			int alpha = 0;
			// 録音データが取得できない場合は録音ユニットを作り直す
			if (recordUnit.read(audioBit, 0, 10) == 0)
			{
				arrangeRecordUnit(true);
				recordUnit.startRecording();
			}

			// Loop over double buffers
			while (!interruptFlag)
			{
				// Default zero! for whole altering Cuz only Enabled flipping
				// case should has these variable
				int currentFlip = 0;
				int nextFlip = 0;

				// Shift the decode position step by step (Enable flipping)
				if (USE_FLIPPING)
				{
					currentFlip = Flip * alpha;
					alpha = ++alpha % SHIFT_PHASES;
					nextFlip = Flip * alpha;
				}

				// Replace read data to base audibit
				System.arraycopy(audioBit, read_buffer_size + currentFlip,
						audioBit, nextFlip, ramain_buffer_size);

				/** 追加分のPCMデータ(16bit)を読み込む */
				recordUnit.read(tmpBuffer, 0, read_buffer_size);

				System.arraycopy(tmpBuffer, 0, audioBit, ramain_buffer_size
						+ nextFlip, read_buffer_size);

				if (interruptFlag)
					break;

				// If the rest of buffer is not filled
				// Fill remain with '0'
				if (nextFlip + valid_data_size != buffer_size)
					Arrays.fill(audioBit, nextFlip + valid_data_size,
							buffer_size, (short) 0);

				// If use flipping then fill the buffer hadn't been replaced
				if (nextFlip > 0)
					Arrays.fill(audioBit, 0, nextFlip, (short) 0);

				/** デコード実行 */
				byte[] data = dper.MasakaWaveToData(audioBit);

				if (interruptFlag)
					break;

				if (data != null)
				{
					try
					{
						result = new String(data, "UTF8");
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
						break;
					}
					if (interruptFlag)
						break;
					if (Static_Var.isEnc)
						result = decData.DataDec(result);

					// recieve data success
					if (result != null)
					{
						recordUnit.stop();
						lastJobTime = System.currentTimeMillis() - lastJobTime;
						interrecv.release();
						return result;

					}
					else if (interruptFlag)
						break;
				}

				if (timeout > 0)
				{
					if (timeout * 1000 < System.currentTimeMillis()
							- lastJobTime)
						break;
				}
				/** デコードできなかった場合ループする */
			}
			// Stop recording all
			recordUnit.stop();
			lastJobTime = System.currentTimeMillis() - lastJobTime;
			interrecv.release();
			interruptFlag = true;
			return null;
		}
		else
		{
			// Stop recording all
			recordUnit.stop();
			interrecv.release();
			return null;
		}
	}

	/**
	 * <pre>
	 * 文字列データを送信します。(エンコード、音声データ変換)
	 *  send("データ");
	 * </pre>
	 * 
	 * @param  data 送信対象文字列
	 */
	public void send(String data)
	{
		interruptFlagS = false;
		boolean licenseCheckPackage = true;

		// パッケージ名チェック
		if (Static_Var.isPackageNameCheck)
		{
			if (Static_Var.appID == null || Static_Var.appID.length() == 0
					|| Static_Var.checkPackageName(Static_Var.appID))
			{
				licenseCheckPackage = false;
			}
		}

		if (!licenseCheckPackage)
		{
			Log.i("ErrorMessage", "Error in PackageName");
			return;
		}
		else if (data.length() == 0)
		{
			Log.i("ErrorMessage", "data is zero");
			return;
		}
		else
		{

			if (Static_Var.isEnc)
				data = encData.DataEnc(data);
		}

		if (data == null)
		{
			Log.i("ErrorMessage", "data is null");
			return;
		}

		byte[] subData = null;

		// convert to a byte array
		try
		{
			subData = data.getBytes("UTF8");
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
			return;
		}

		// データを音声波形に変換
		short[] outputData = dper.MasakaDataToWave(subData);

		// 送信停止されるまで繰り返し再生する
		if (outputData != null)
		{

			playback.play();
			while (!interruptFlagS)
			{
				playback.write(outputData, 0, outputData.length);
				playback.flush();
			}
			playback.stop();
		}
		else
			Log.i("ErrorMessage", "Error in License");

	}
}
