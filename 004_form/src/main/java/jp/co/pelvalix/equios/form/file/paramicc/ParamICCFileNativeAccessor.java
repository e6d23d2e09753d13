package jp.co.pelvalix.equios.form.file.paramicc;

/**
 * ParamICCファイルのネイティブアクセサ.
 */
public class ParamICCFileNativeAccessor {
	/** ParamICCファイルJAVA用ライブラリ LIBRARY_NAME */
	private static final String LIBRARY_NAME = "WiEQCMSFileAccess";
	
	
	/**
	 * 静的イニシャライザ.
	 * 	ネイティブライブラリを読み込む
	 */
	static{
		// Loading runs once, when the class is first initialized, so all instances share one
		// library. A failure here does not stop class initialization.
		try{
			// The JVM turns the name into a platform file name, such as WiEQCMSFileAccess.dll on
			// Windows or libWiEQCMSFileAccess.so on Linux, and searches java.library.path for it.
			System.loadLibrary(LIBRARY_NAME);
		}catch(SecurityException ex){
			// The exception is only printed, not rethrown. The class still loads, and each native
			// method then throws UnsatisfiedLinkError when it is first called.
			ex.printStackTrace();
		}catch(UnsatisfiedLinkError ex){
			// A missing or unloadable library is handled the same way, so the error appears at the
			// first native call rather than here.
			ex.printStackTrace();
		}
	}
	
	/**
	 * ファイルをロードする。
	 * 
	 * @param name ファイル名
	 * @return ロード結果の配列
	 */
	public native int[] load(String name) throws Exception;
	/**
	 * ファイルを閉じる。
	 * 
	 * @param mask load()の結果.
	 */
	public native void close(int mask);
	
	/** 
	 * 3型情報を取得する。 
	 * 
	 * @param mask load()の結果.
	 * @param info 3型情報
	 *  
	 * @return 結果
	 */
	public native int getParamICCInfo(int mask,ParamICCInfo info);

	/** 
	 * 4型情報を取得する。
	 * 
	 * @param mask load()の結果.
	 * @param historyCurrentNo 履歴情報の番号
	 * @param info 4型データ
	 *  
	 * @return 結果
	 */
	public native int getHistoryInfo(int mask,int historyCurrentNo,HistoryInfo info);

	/** 
	 * カレント番号を設定する。
	 * 
	 * @param mask load()の結果.
	 * @param historyNo 4型の番号
	 * @param markerType 番号設定したいマーカ
	 *  
	 * @return 結果
	 */
	public native int setHistoryCurrentNo(int mask,int historyNo,String markerType);

	/** 
	 * 履歴の指定を削除する。 
	 * 
	 * @param mask load()の結果.
	 * @param historyNo 4型の番号
	 * @param markerType 番号設定したいマーカ
	 *  
	 * @return 結果
	 */
	public native int deleteHistory(int mask,int historyNo,String markerType);
	
	/** 
	 * ICCファイルを出力する。
	 * 
	 * @param mask load()の結果.
	 * @param icc 出力パス
	 *  
	 * @return 結果
	 */
	public native int exportICCFile(int mask,String icc);
	
	/**
	 * ParamICCファイルを作成する。
	 * 
	 * @param DGTPath 基準DGTパス
	 * @param name 出力ProfileName
	 * @param ICC OriginalIcc
	 * @param outputPath 出力パス
	 *  
	 * @return 結果
	 */
	public native int createParamICCFile(String DGTPath,String name,String ICC,String outputPath);

	/**
	 * 色名プロファイルを作成する。
	 * 
	 * @param ICC 入力パス
	 * @param name 出力パス
	 *  
	 * @return 結果
	 */
	public native int createSpotProfile(String ICC,String name);
	
	/**
	 * カレントの履歴をマージする。
	 * 
	 * @param mask 入力パス
	 * @param name 出力パス
	 * @param flag フラグ
	 *  
	 * @return 結果
	 */
	public native int mergeCurrentHistory(String mask,String name,boolean flag);

	/**
	 * 色名検索用の参照を作成する。
	 * 
	 * @param EPSPath 色名のEPSパス
	 * @param name icc出力パス
	 * @param DGTPath DGTパス
	 * 
	 * @return 結果の配列
	 */
	public native int[] createSpotSearchRef(String EPSPath,String name,String DGTPath);
	
	/**
	 * 色名登録情報を追加する
	 * 
	 * @param mask createSpotSearchRef()の結果.
	 * @param name 色名
	 * @param channelCount 色名のチャンネルカウント
	 * @param ICCProfilePath ICCProfilePath
	 * @param colorMode カラーモード
	 * @param c 色値
	 */
	public native int addSpotEntry(int mask,String name,int channelCount,String ICCProfilePath,int colorMode,double[] c);
	/**
	 * 登録する。
	 * 
	 * @param mask createSpotSearchRef()の結果.
	 */
	public native int autoRegisterSpot(int mask);
	/**
	 * close
	 * 
	 * @param mask createSpotSearchRef()の結果.
	 */
	public native int disposeSpotSearchRef(int mask);
	
	/**
	 * DGTファイルを出力する。
	 * 
	 * @param mask load()の結果.
	 * @param ICCPath ICCプロファイルパス
	 * @param name DGTファイル名
	 * @param DGTPath 生成するDGTファイルパス
	 */
	public native int exportDGTFile(int mask,String ICCPath,String name,String DGTPath);
	/**
	 * ParamDGTファイルを作成する。
	 * @param DGTPath
	 * @param name
	 * @param ICCProfilePath
	 * @param ICCProfilePathParamICC
	 * @param PSICCOutputPath
	 * @param ColoroerInfo1
	 * @param ColoroerInfo2
	 * @return
	 */
	public native int createParamDGTFile(String DGTPath,String name,String ICCProfilePath,String ICCProfilePathParamICC,String PSICCOutputPath,String ColoroerInfo1,String ColoroerInfo2);

	/**
	 * 対象のマーカに履歴情報を追加する。
	 * @param mask
	 * @param profile
	 * @param marker
	 * @param name
	 * @param time
	 * @param originalIcc
	 * @param flag
	 * @return
	 */
	public native int addHistoryInfo(int mask,String profile,String marker,String name,String time,String originalIcc,String flag);
}
