package jp.co.pelvalix.equios.form.file.pdfinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * PDF情報ファイルマージパラメータクラス.
 */
public class PdfInfoFileMergeParams {
	/** 出力ファイルパス. */
	private String mOutputFilePath;
	/** ベースファイルパス. */
	private String mBaseFilePath;	
	/** バージョンファイルパス. */
	private List<String> mVersionFilePathList = new ArrayList<String>();
	/** レイヤー情報リスト. */
	private List<LayerInfo> mLayerInfoList = new ArrayList<LayerInfo>();

	/** 
	 * 出力ファイルパスを設定する。
	 * 
	 * @param outputFilePath  出力ファイルパス
	 */
	public void setOutputFilePath(String outputFilePath) {
		this.mOutputFilePath = outputFilePath;
	}
	
	/**
	 * 出力ファイルパスを返す。
	 *  
	 * @return 出力ファイルパス
	 */
	public String getOutputFilePath() {
		return mOutputFilePath;
	}
	
	/** 
	 * ベースファイルパスを設定する。
	 * 
	 * @param baseFilePath  ベースファイルパス
	 */
	public void setBaseFilePath(String baseFilePath){
		this.mBaseFilePath = baseFilePath;
	}

	/**
	 * ベースファイルパスを返す
	 * @return baseFilePath  ベースファイルパス
	 */
	public String getBaseFilePath(){
		return mBaseFilePath;
	}

	/**
	 * バージョンファイルパスリストを返す
	 * @return バージョンファイルパスの配列
	 */
	public String[] getVersionFilePathArray(){
		// Returns a new array on each call. Changing it does not affect these params.
		return mVersionFilePathList.toArray(new String[0]);
	}
	
	/**
	 * レイヤー情報リストを返す
	 * @return レイヤー情報の配列
	 */
	public LayerInfo[] getLayerInfoArray(){
		return mLayerInfoList.toArray(new LayerInfo[0]);
	}

	/**
	 * レイヤー数を返す
	 * @return レイヤー数
	 */
	public int getLayerCount(){
		// Because addVersion is the only mutator, this always equals the number of version paths.
		return mLayerInfoList.size();
	}

	/**
	 * バージョン情報を追加する。
	 * 
	 * @param version 追加するバージョンファイルパス
	 * @param layer 追加するレイヤー
	 */
	public void addVersion(String version, LayerInfo layer){
		// Both lists grow together here and nowhere else, so index i of the version path array
		// pairs with index i of the layer array.
		mVersionFilePathList.add(version);
		mLayerInfoList.add(layer);
	}
}
