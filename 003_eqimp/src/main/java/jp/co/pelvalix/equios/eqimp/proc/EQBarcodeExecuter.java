package jp.co.pelvalix.equios.eqimp.proc;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;

/**
 * バーコードエンジンの呼び出しクラスです。
 *<br>
 *<br>
 *
 */
public class EQBarcodeExecuter {

	private ProcessType mProcessType ;
	/** PP_Barcode_Engine　処理ファイル*/
	private String mBarcodeFile = null;
	/**   BarcodeValue*/
	private String mBarcodeValue;
	/** PP_Barcode_Engine 処理結果ファイル */
	private File mOutputFile;
	/** タイムアウト制御*/
	private boolean mIsTimeOut = false;

	/**
	 * 処理種別を設定します。
	 *<br>
	 * @param pProcessType 処理種別
	 */
	public void setMProcessType(ProcessType pProcessType) {
		mProcessType = pProcessType;
	}

	/**
	 * バーコードTemplate Fileを設定します。
	 *<br>
	 * @param pBarcodeFile バーコードTemplate Fileフルパス
	 */
	public void setMBarcodeFile(String pBarcodeFile) {
		mBarcodeFile = pBarcodeFile;
	}
	/**
	 * BarcodeValueを設定します。
	 *<br>
	 * @param pBarcodeValue BarcodeValue
	 */
	public void setMBarcodeValue(String pBarcodeValue) {
		mBarcodeValue = pBarcodeValue;
	}

	/**
	 * 処理後出力されたファイルのFileオブジェクトを返します。
	 *<br>
	 */
	public File getMOutputFile() {
		return mOutputFile;
	}

	/**
	 * タイムアウト制御の有無を設定します。
	 */
	public void setIsTimeOut(boolean mIsTimeOut) {
		this.mIsTimeOut = mIsTimeOut;
	}

	/**
	 * コンストラクタ
	 *<br>
	 */
	public EQBarcodeExecuter(){
	}

	/**
	 * PP_Barcode_Engine実行依頼を行います。<br>
	 *<br>
	 * @return
	 *  イメポジ（EQ_Barcode_Engine）の戻り値<br>
	 */
	public int executeBarcodeEngine(){

		String mBarcodeOutputPath;

		// Removes the last extension so the output shares the template's base name, e.g.
		// "C:\t\tpl.xml" gives "C:\t\tpl", and the accessor then writes "C:\t\tpl.eps".
		if (mBarcodeFile != null) {
			//   BarcodeTemplate File名と同じファイル名にしたい。
			mBarcodeOutputPath = mBarcodeFile.substring(0, mBarcodeFile.lastIndexOf("."));
		 } else {
			// Template File未指定の場合はPoolのImpフォルダへ出力
			mBarcodeOutputPath = FlcConfigMap.getWorkDir()
					+ File.separator
					+ WebDAVFolderStructure.getPoolImpPath();
		}

		// Template File未指定の場合は出力先フォルダを作成する
		String outputFolder = mBarcodeOutputPath.replace('/', File.separatorChar);
		// Only the fallback pool folder is created here. When a template is given, its own folder
		// is used as it is.
		if (mBarcodeFile == null) {
			File outputFile = new File(outputFolder);
			if (!outputFile.exists()) {
				outputFile.mkdirs();
			}
		}

		EQBarcodeEngineAccessor proxy = new EQBarcodeEngineAccessor();

		//処理種別設定
		proxy.setProcessType(mProcessType);

		//テンプレートファイル設定(フルパス -> WebDAV)
		proxy.setBarcodeFile(mBarcodeFile);
		//BarcodeValueを設定する
		proxy.setBarcodeValue(mBarcodeValue);

		//出力パス
		proxy.setOutputPath(outputFolder);

		// The engine's long result is narrowed to int. The -99 failure value comes through
		// unchanged.
		int returnValue = (int) proxy.execProcess(mIsTimeOut);

		// Uses the path the accessor chose, so it is set even when the engine reported failure.
		mOutputFile = new File(proxy.getOutputFile());

		return returnValue;
	}

	/**
	 * プロセス完了時のバーコードイメージを出力する処理種類
	 */
	public enum ProcessType {
		/** EPS */
		EPS_CREATE(0) ,
		/** PNG */
		PNG_CREATE(1) ,
		/** GET_FONTLIST */
		GET_FONTLIST(2);

		public int getValue() {
			return value;
		}

		/** 値 */
		private int value ;

		/**
		 * コンストラクタ
		 * @param pValue
		 *  値
		 */
		private ProcessType(int pValue) {
			value = pValue;
		}

	};
}
