package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;

/**
 * フォールドカタログ設定ファイルからの情報を扱うデータクラス。<br>
 * 
 */
public class ImpConvFoldingData {
	/** フォールドカタログ情報 */
	private FoldCatalogData mFoldCatalogData;
	/** 回転角度 */
	private int mRotate;
	
	
	/**
	 * コンストラクタ
	 */
	public ImpConvFoldingData() {
		mFoldCatalogData = new FoldCatalogData();
		mRotate = 0;
	}
	
	/**
	 * フォールドカタログ情報のセット
	 * @param foldCatalog フォールドカタログ情報
	 * @return: なし
	 */
	public void setFoldCatalogData(FoldCatalogData foldCatalog){
		// Replaces the held object, so a name, path, number-up or direction set earlier is
		// dropped. Only mRotate lives outside it and is kept.
		mFoldCatalogData = foldCatalog;
	}

	/**
	 * フォールドカタログ名のセット
	 * @param foldCatalogName フォールドカタログ名
	 * @return: なし
	 */
	public void setFoldCatalogName(String foldCatalogName){
		// Writes into the held FoldCatalogData; after setFoldCatalogData this changes the caller's
		// object too.
		mFoldCatalogData.setName(foldCatalogName);
	}
	
	/**
	 * フォールドカタログ格納ディレクトリのセット
	 * @param foldCatalogPath フォールドカタログ格納ディレクトリ
	 * @return: なし
	 */
	public void setFoldCatalogPath(String foldCatalogPath){
		mFoldCatalogData.setLocalFile(new File(foldCatalogPath));
	}
	
	/**
	 * フォールドカタログ面付け数のセット
	 * @param numberUp フォールドカタログ面付け数
	 * @return なし
	 */
	public void setNumberUp(int[] numberUp){
		mFoldCatalogData.setNumberUp(numberUp);
	}
	
	/** 
	 * フォールドカタログ面付け数のセット
	 * @param x TrimSizeのx
	 * @param y TrimSizeのy
	 * @return なし
	 */
	public void setNumberUp(int x, int y){
		// Stored as {x, y}, the order in which getNumberUp()[0] and [1] are read by the table
		// lookups.
		int num[] = new int[2];
		num[0] = x;
		num[1] = y;
		mFoldCatalogData.setNumberUp(num);
	}
	
	/**
	 * フォールドカタログ面付け方向のセット
	 * @param isXDirection フォールドカタログ面付け方向
	 * @return: なし
	 */
	public void setIsPageDirection( boolean isXDirection ){
		if(isXDirection)mFoldCatalogData.setPageDirection(FoldCatalogProperty.EnumPageDirection.XDIRECTION.getValue());
		else mFoldCatalogData.setPageDirection(FoldCatalogProperty.EnumPageDirection.YDIRECTION.getValue());
	}
	
	/**
	 * 回転角度のセット
	 * @param rotate 回転角度
	 * @return: なし
	 */
	public void setRotate( int rotate ){
		mRotate = rotate;
	}
	
	/**
	 * フォールドカタログ情報の取得
	 * @param なし
	 * @return フォールドカタログ情報
	 */
	public FoldCatalogData getFoldCatalogData(){
		return mFoldCatalogData;
	}
	
	/**
	 * フォールドカタログ名の取得
	 * @param なし
	 * @return フォールドカタログ名
	 */
	public String getFoldCatalogName(){
		return mFoldCatalogData.getName();
	}
	
	/**
	 * フォールドカタログ定義ファイル格納ディレクトリのフルパス取得
	 * @param なし
	 * @return フォールドカタログファイル格納ディレクトリのフルパス
	 */
	public String getFoldCatalogPath(){
		return mFoldCatalogData.getLocalFile().getAbsolutePath();
	}
	
	/**
	 * フォールドカタログ定義ファイルへのフルパスの取得
	 * @param なし
	 * @return フォールドカタログ定義ファイルへのフルパス
	 */
	public String getFoldCatalogFullPath(){
		// Only the last name element of the catalog directory is needed to build the file name.
		String path = mFoldCatalogData.getLocalFile().getAbsolutePath();
		
		File f = new File(path);

		// 定義ファイルはディレクトリ名 + ".xml"
		String s1 = f.getName() + ".xml";
		// Example: a directory named FoldA gives the path FoldA/FoldA.xml inside that directory.
		return new File(path, s1).getAbsolutePath();
	}
	
	/**
	 * フォールドカタログ面付け数の取得
	 * @param なし
	 * @return フォールドカタログ面付け数
	 */
	public int[] getNumberUp(){
		return mFoldCatalogData.getNumberUp();
	}
	
	/**
	 * フォールドカタログ面付け方向の取得
	 * @param なし
	 * @return フォールドカタログ面付け方向
	 */
	public boolean isPageDirection(){
		// Any value other than the X-direction value, including the Y value, gives false.
		if(mFoldCatalogData.getPageDirection().equals(FoldCatalogProperty.EnumPageDirection.XDIRECTION.getValue())){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 回転角度の取得
	 * @param なし
	 * @return 回転角度
	 */
	public int getRotate(){
		return mRotate;
	}
}
