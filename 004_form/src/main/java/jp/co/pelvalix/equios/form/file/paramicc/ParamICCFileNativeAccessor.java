package jp.co.pelvalix.equios.form.file.paramicc;

import jp.co.pelvalix.swc.plaf.wapi.ni.WiEQCMSFileAccess;

/**
 * ParamICCファイルのネイティブアクセサ.
 * ネイティブライブラリ WiEQCMSFileAccess の代わりに、その代替(stubs の WiEQCMSFileAccess)を呼ぶ。
 * 代替はICCプロファイルを読み、マージではICCプロファイルをそのままParamICCファイルに書き、
 * 色名登録では表の色名を検索用参照ファイルに書く。色エンジンはなく、履歴・作成には対応していない結果を返す。
 */
public class ParamICCFileNativeAccessor {
	/**
	 * ファイルをロードする。
	 * 
	 * @param name ファイル名
	 * @return ロード結果の配列
	 */
	public int[] load(String name) throws Exception {
		return WiEQCMSFileAccess.load(name);
	}
	/**
	 * ファイルを閉じる。
	 * 
	 * @param mask load()の結果.
	 */
	public void close(int mask) {
		WiEQCMSFileAccess.close(mask);
	}
	
	/** 
	 * 3型情報を取得する。 
	 * 
	 * @param mask load()の結果.
	 * @param info 3型情報
	 *  
	 * @return 結果
	 */
	public int getParamICCInfo(int mask,ParamICCInfo info) {
		String name = WiEQCMSFileAccess.getProfileName(mask);
		if (name == null) {
			return WiEQCMSFileAccess.ERR_PARAMETER;
		}
		// A plain ICC profile: it is its own original and holds no history.
		info.setProfileName(name);
		info.setOriginalIcc(name);
		info.setHistoryCount(0);
		info.setCurrentHistoryNo(0);
		return 0;
	}

	/** 
	 * 4型情報を取得する。
	 * 
	 * @param mask load()の結果.
	 * @param historyCurrentNo 履歴情報の番号
	 * @param info 4型データ
	 *  
	 * @return 結果
	 */
	public int getHistoryInfo(int mask,int historyCurrentNo,HistoryInfo info) {
		return WiEQCMSFileAccess.ERR_PARAMETER;
	}

	/** 
	 * カレント番号を設定する。
	 * 
	 * @param mask load()の結果.
	 * @param historyNo 4型の番号
	 * @param markerType 番号設定したいマーカ
	 *  
	 * @return 結果
	 */
	public int setHistoryCurrentNo(int mask,int historyNo,String markerType) {
		return WiEQCMSFileAccess.ERR_PARAMETER;
	}

	/** 
	 * 履歴の指定を削除する。 
	 * 
	 * @param mask load()の結果.
	 * @param historyNo 4型の番号
	 * @param markerType 番号設定したいマーカ
	 *  
	 * @return 結果
	 */
	public int deleteHistory(int mask,int historyNo,String markerType) {
		return WiEQCMSFileAccess.ERR_PARAMETER;
	}
	
	/** 
	 * ICCファイルを出力する。
	 * 
	 * @param mask load()の結果.
	 * @param icc 出力パス
	 *  
	 * @return 結果
	 */
	public int exportICCFile(int mask,String icc) {
		return WiEQCMSFileAccess.exportICCFile(mask, icc);
	}
	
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
	public int createParamICCFile(String DGTPath,String name,String ICC,String outputPath) {
		return WiEQCMSFileAccess.ERR_NOT_SUPPORT;
	}

	/**
	 * 色名プロファイルを作成する。
	 * 
	 * @param ICC 入力パス
	 * @param name 出力パス
	 *  
	 * @return 結果
	 */
	public int createSpotProfile(String ICC,String name) {
		return WiEQCMSFileAccess.ERR_NOT_SUPPORT;
	}
	
	/**
	 * カレントの履歴をマージする。
	 * 
	 * @param mask 入力パス
	 * @param name 出力パス
	 * @param flag フラグ
	 *  
	 * @return 結果
	 */
	public int mergeCurrentHistory(String mask,String name,boolean flag) {
		return WiEQCMSFileAccess.mergeCurrentHistory(mask, name, flag);
	}

	/**
	 * 色名検索用の参照を作成する。
	 * 
	 * @param EPSPath 色名のEPSパス
	 * @param name icc出力パス
	 * @param DGTPath DGTパス
	 * 
	 * @return 結果の配列
	 */
	public int[] createSpotSearchRef(String EPSPath,String name,String DGTPath) {
		return WiEQCMSFileAccess.createSpotSearchRef(EPSPath, name, DGTPath);
	}
	
	/**
	 * 色名登録情報を追加する
	 * 
	 * @param mask createSpotSearchRef()の結果.
	 * @param name 色名
	 * @param colorMode カラーモード
	 * @param ICCProfilePath ICCProfilePath
	 * @param channelCount 色名のチャンネルカウント
	 * @param c 色値
	 */
	public int addSpotEntry(int mask,String name,int colorMode,String ICCProfilePath,int channelCount,double[] c) {
		return WiEQCMSFileAccess.addSpotEntry(mask, name, colorMode, ICCProfilePath, channelCount, c);
	}
	/**
	 * 登録する。
	 * 
	 * @param mask createSpotSearchRef()の結果.
	 */
	public int autoRegisterSpot(int mask) {
		return WiEQCMSFileAccess.autoRegisterSpot(mask);
	}
	/**
	 * close
	 * 
	 * @param mask createSpotSearchRef()の結果.
	 */
	public int disposeSpotSearchRef(int mask) {
		return WiEQCMSFileAccess.disposeSpotSearchRef(mask);
	}
	
	/**
	 * DGTファイルを出力する。
	 * 
	 * @param mask load()の結果.
	 * @param ICCPath ICCプロファイルパス
	 * @param name DGTファイル名
	 * @param DGTPath 生成するDGTファイルパス
	 */
	public int exportDGTFile(int mask,String ICCPath,String name,String DGTPath) {
		return WiEQCMSFileAccess.ERR_NOT_SUPPORT;
	}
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
	public int createParamDGTFile(String DGTPath,String name,String ICCProfilePath,String ICCProfilePathParamICC,String PSICCOutputPath,String ColoroerInfo1,String ColoroerInfo2) {
		return WiEQCMSFileAccess.ERR_NOT_SUPPORT;
	}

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
	public int addHistoryInfo(int mask,String profile,String marker,String name,String time,String originalIcc,String flag) {
		return WiEQCMSFileAccess.ERR_PARAMETER;
	}
}
