/*
 * Drives one barcode engine call. A caller sets the template file, barcode value, output path and
 * process type through the setters, then calls execProcess. execProcess picks EPS, PNG or
 * font-list output, builds the output file name from the output path, passes the work to
 * EQBarcodeEngineLibrary and returns its code. The chosen output file stays in the instance so
 * getOutputFile can report it afterwards; the library flag is static and shared by all instances.
 */
package jp.co.pelvalix.equios.eqimp.proc;

import java.io.File;
import java.net.URLEncoder;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * イメポジ（バーコード）エンジン呼び出しクラス
 *<br>
 * ネイティブライブラリ JNI_EQBarcodeEngineInterface の代わりに、その代替(stubs の EQBarcodeEngineLibrary)を呼ぶ。
 *<br>
 */
public class EQBarcodeEngineAccessor {

	/**  EQ_Barcode_Engine 処理ファイルパス*/
	private String mBarcodeFile;
	/**   BarcodeValue*/
	private String mBarcodeValue;
	/**  処理結果パス*/
	private String mOutputPath;
	/**   処理種別 */
	private EQBarcodeExecuter.ProcessType mProcessType;

	/**  処理結果ファイルフルパス*/
	private String mOutputFile;

	/**
	 * The engine library is its stand-in (stubs EQBarcodeEngineLibrary), which is always there.
	 * While it is false, execProcess refuses to call the engine.
	 */
	private static boolean mIsLoadLib = true;

	/**
	 * コンストラクタ<br>
	 *<br>
	 */
	public EQBarcodeEngineAccessor(){
		super();
	}

	/**
	 *EQBarcode_Engine処理実行
	 *@return long
	 */
	public long execProcess(boolean isTimeOut) {

		// The refusal returns -99, the same value the catch block returns, so a caller sees one
		// failure code whether the engine was refused or the call threw.
		if(!mIsLoadLib){
			LoggerHolder.getLogger().error(new LogMessage(
					getBarcodeName() + ":EQBarcodeEngineInterface Library is not load.", "execute()",
					this.toString()));
			return -99;
		}

		// Starts at -99, so an exception below that comes before any engine call returns -99.
		// Examples are a null process type at the equals test or a null barcode value in
		// URLEncoder.encode.
		long returnCode = -99;

		// The timeout passed on is 60000 (1000 * 60) when isTimeOut is true and -1 otherwise.
		try {

			//引数設定
			// 指定秒以内に処理終了
			long timeOut = isTimeOut ? 1000 * 60
									 : -1;

			if (mProcessType.equals(EQBarcodeExecuter.ProcessType.EPS_CREATE)){

				// For EPS and PNG the output path is taken as a file path without extension, so an
				// output path of C:\w\label gives C:\w\label.eps here.
				String outPutFullPath = mOutputPath + ".eps";
				// Stored before the engine runs, so getOutputFile names the intended file even
				// when the engine returns an error code.
				mOutputFile = outPutFullPath;

				//  barcodeValueをURLエンコードして渡す
				returnCode = createEPS(mBarcodeFile,
									   URLEncoder.encode(mBarcodeValue, "UTF-8"),
									   outPutFullPath,
									   timeOut);

			} else if (mProcessType.equals(EQBarcodeExecuter.ProcessType.PNG_CREATE)){

				String outPutFullPath = mOutputPath + ".png";
				mOutputFile = outPutFullPath;

				returnCode = createPNG(mBarcodeFile,
									   URLEncoder.encode(mBarcodeValue, "UTF-8"),
									   outPutFullPath,
									   timeOut);

			} else if (mProcessType.equals(EQBarcodeExecuter.ProcessType.GET_FONTLIST)){

				// For the font list the output path is a folder and the file name is fixed:
				// C:\w\out gives C:\w\out\ServerFontList.txt on Windows.
				String outPutFullPath = mOutputPath
						+ File.separator
						+ "ServerFontList.txt";
				mOutputFile = outPutFullPath;

				returnCode = getFontList(outPutFullPath,
									     timeOut);
			}

			// EQ_Barcode_Engineの実行結果をログ出力する
			LoggerHolder.getLogger().notice(new LogMessage(
					getBarcodeName() + ":" + "Execute Barcode Engine Result:" + returnCode,
					"execute()",
					this.toString()));

			return returnCode;

		} catch (Exception e) {
			// Only the stack trace is printed; nothing is logged, and returnCode goes back as last
			// assigned, -99 when the engine was never reached.
			e.printStackTrace();
			return returnCode;
		}
	}

	/**
	 * These three forwarders pass their arguments unchanged to the static EQBarcodeEngineLibrary
	 * methods of the same name.
	 */
	private long createEPS(String inputFilePath,
								  String barcodeValue,
								  String outputPath,
								  long timeOut ) { return EQBarcodeEngineLibrary.createEPS(inputFilePath, barcodeValue, outputPath, timeOut); }

	private long createPNG(String inputFilePath,
								  String barcodeValue,
								  String outputPath,
								  long timeOut ) { return EQBarcodeEngineLibrary.createPNG(inputFilePath, barcodeValue, outputPath, timeOut); }

	private long getFontList(String outputPath,
								  long TimeOut ) { return EQBarcodeEngineLibrary.getFontList(outputPath, TimeOut); }

	/**
	 * バーコードTemplateファイルフルパスを設定します。<br>
	 *<br>
	 * @param barcodeFileFullPath ファイルフルパス
	 */
	public void setBarcodeFile( String barcodeFileFullPath ){
		mBarcodeFile = barcodeFileFullPath;
	}

	/**
	 *BarcodeValueを設定する
	 *@param barcodeValue
	 */
	public void setBarcodeValue(String barcodeValue){
		mBarcodeValue = barcodeValue;
	}

	/**
	 * 出力先パスを設定します。<br>
	 *<br>
	 * @param outputPath ルートパス
	 */
	public void setOutputPath(String outputPath){
		mOutputPath = outputPath;
	}

	/**
	 * バーコードイメージの処理種別を設定します。<br>
	 *<br>
	 * @param processType 処理種別
	 */
	public void setProcessType(EQBarcodeExecuter.ProcessType processType){
		mProcessType = processType;
	}

	/**
	 * 処理ファイル出力先ファイル名を返します。<br>
	 *<br>
	 * @return ファイル名
	 */
	public String getOutputFile(){
		return mOutputFile;
	}

	/**
	 *
	 * @return 拡張子を除いたバーコードTemplate名 / バーコードTemplate名が設定されていない場合にはブランク
	 */
	private String getBarcodeName() {
		// Used only to prefix log messages. It strips the folder and the last extension, so
		// /t/code.v2.tmpl gives code.v2.
		if( mBarcodeFile == null ){
			return "";
		}
		File barcodeTmpName = new File(mBarcodeFile);
		String fileName = barcodeTmpName.getName();
		int i = fileName.lastIndexOf(".");
		String noExtensionFileName = fileName.substring(0 , i);
		return noExtensionFileName;
	}

}
