/*
 * Builds and queries an in-memory table of fold catalogs, where each entry holds a catalog name, a
 * path, a two-element NumberUp and a page direction. The table is filled either by scanning
 * catalog directories or from a list of FoldCatalogData, and createFoldingTable appends to it
 * until clearFoldingTable empties it. getFoldingData searches it by NumberUp and direction and
 * also returns matches in the other direction. getFoldingDataFromSelectFoldCatalogSetting first
 * picks a catalog name from the setting file at the HFConfig path, then looks that name up in the
 * table, so setHFConfigPath and table creation must come before it.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.selectfoldcatalogsetting.FoldCatalog;
import jp.co.pelvalix.egleg.ofa.selectfoldcatalogsetting.SelectFoldCatalogSetting;
import jp.co.pelvalix.egleg.ofa.selectfoldcatalogsetting.SelectFoldCatalogSettingParser;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 定義ファイルの情報を利用するためのデータクラス。<br>
 * フォールドカタログフォルダ内のディレクトリを走査し、その後ディレクトリ内の定義ファイルから必要な情報を読み込む。
 * 読み込んだ定義ファイルを1件ずつmFoldingDataListに格納する。<br>
 */
public class ImpConvFoldingTable {
	/** フォールド定義データリスト */
	private List<ImpConvFoldingData> mFoldingDataList;
	/** フォールドカタログ設定ファイル */
	private SelectFoldCatalogSetting mSelectFoldCatalogSetting;
	
	/** HotFolder フォルダ */
	private String mHFConfigPath;
	
	
	/**
	 * コンストラクタ
	 */
	public ImpConvFoldingTable() {
		mFoldingDataList = new ArrayList<ImpConvFoldingData>();
		// Stays null until loadFoldCatalogSetting parses the setting file.
		mSelectFoldCatalogSetting = null;
	}
	
	/**
	 * フォールドカタログ格納フォルダ内に格納されているディレクトリ（フォールドカタログ）を走査し、各フォールドカタログの定義ファイルから
	 * フォールドカタログ情報を読み込んでFolingTableへ格納する。
	 * @param directry 走査するディレクトリ
	 * @return 作成成功：true
	 */
	private boolean createTable(String directory){

		File targetDir = new File(directory);
		
		// A missing directory is the only case that reports failure, and the caller treats it as
		// one failed path among several.
		if(!targetDir.exists()){
			// ターゲットディレクトリが存在しない
			return false;
		}
		
		File[] list;
		
		list = targetDir.listFiles();
		
		for(int i = 0; i < list.length; i++){
			//ディレクトリの場合、定義ファイルを読めればテーブルに登録する
			if(!list[i].isFile()){
				FoldCatalogProperty foldingProperty = new FoldCatalogProperty();
				
				// カタログのプロパティを引っ張ってくる
				try{
					// A catalog whose property file fails to load or throws is skipped, so the
					// scan still returns true.
					if(!foldingProperty.loadFoldCatalogProperty(list[i].getAbsolutePath()))
						continue;					
				}catch(Exception ex){
					// ファイルがXMLじゃないとか読めない場合スキップ
					continue;
				}
				
				ImpConvFoldingData data = new ImpConvFoldingData();
				data.setFoldCatalogName(foldingProperty.getFoldCatalogName());		/** フォールドカタログ名      */
				data.setFoldCatalogPath(list[i].getAbsolutePath());					/** フォールドカタログパス    */
				data.setNumberUp(foldingProperty.getNumberUp().getX(),foldingProperty.getNumberUp().getY() );	/** フォールドカタログ面付け数 */
												
				if(foldingProperty.getPageDirection().getValue().equals(FoldCatalogProperty.EnumPageDirection.XDIRECTION.getValue())){
					data.setIsPageDirection(true);
				}else{
					data.setIsPageDirection(false);
				}
				
				mFoldingDataList.add(data);		
			}
		}
		// Returns true even when no catalog was added.
		return true;
	}
	
	/**
	 * フォールドカタログ情報のリストからFolingTableへ格納する。
	 * @param directry フォールドカタログ情報のリスト
	 * @return 作成成功：true
	 */
	private boolean createTable(List<FoldCatalogData> directory){
		
		for(FoldCatalogData fcData : directory){
			// The wrapper holds the given FoldCatalogData object itself, and its rotation stays 0.
			ImpConvFoldingData data = new ImpConvFoldingData();
			
			data.setFoldCatalogData(fcData);
			mFoldingDataList.add(data);
		}
		return true;
	}
	
	/**
	 * フォールドカタログ関連のフォルダを走査し、フォールディングテーブルを作成する
	 * @param catalogDir 定義ファイルの存在するディレクトリ
	 * @return 作成成功：true
	 */
	public boolean createFoldingTable(String[] catalogDir){

		int err = 0;
		
		// Every path is scanned, and the result is true if at least one of them existed.
		for(int i = 0; i < catalogDir.length; i ++){
			if(createTable(catalogDir[i])){
				// テーブルが作れちゃったらerr = 1 ※複数あって1つあればOK
				err = 1;
			}
		}
		
		return (err == 1 ? true: false);
	}

	/**
	 * HFConfigのパスを設定する
	 * 
	 * @param pathname
	 */
	public void setHFConfigPath(String pathname) {
		// loadFoldCatalogSetting parses the setting file from this path.
		mHFConfigPath = pathname;
	}

	/**
	 * SelectFoldCatalogSetting.xmlをパースしてフォールド設定を読み込む
	 */
	private void loadFoldCatalogSetting(){
			
		// If parsing throws, the error is logged and the field keeps its previous value, which is
		// null on the first call.
		try{
			mSelectFoldCatalogSetting = new SelectFoldCatalogSettingParser(mHFConfigPath).load();
			
		}catch(Exception ex){
			LoggerHolder.getLogger().error(new LogMessage
					("Failed to load SelectFoldCatalogSetting.xml file "+ ex.getMessage(),"createFoldCatalogSetting()","ImpConvFoldingTable"));
		}
		
	}
	
	/**
	 * SelectFoldCatalogSetting から面付け数と面付け方向に一致するフォールドカタログを取得する
	 * @param numberUp セットするNumberUp
	 * @param isPageDirection true 横面付け、false 縦面付け
	 * @return 一致したフォールドデータ（ない場合null）
	 */
	public ImpConvFoldingData getFoldingDataFromSelectFoldCatalogSetting(int[] numberUp, boolean isPageDirection){
		ImpConvFoldingData foundFolding = null;
		
		// The setting file is parsed again on every call.
		loadFoldCatalogSetting();
		
		if(mSelectFoldCatalogSetting!=null){
			int fc_cnt = mSelectFoldCatalogSetting.sizeFoldCatalog();
			FoldCatalog fc = null;
			String foldingName = null;
			
			for(int cnt = 0; cnt < fc_cnt; cnt++){
				fc = mSelectFoldCatalogSetting.getFoldCatalog(cnt);
				
				// The first entry with the same direction and the same NumberUp wins, and the
				// setting's points are truncated to int before comparison, so 2.0 matches 2.
				if(isPageDirection == fc.isPageDirection() && numberUp[0]==(int)fc.getNumberUp().getXpoint() && numberUp[1]==(int)fc.getNumberUp().getYpoint()){
					// 一致
					foldingName = fc.getFoldCatalogName();
					break;
				}
			}
			
			if(foldingName != null && !foldingName.isEmpty()){
				// 一致したフォールドカタログがある
				
				// テーブルから名称検索でImpConvFoldingDataを取得
				
				for(ImpConvFoldingData fold : mFoldingDataList){
					// Names are compared ignoring case, and null is returned when no table entry
					// has the chosen name.
					if(fold.getFoldCatalogName().equalsIgnoreCase(foldingName)){
						foundFolding = fold;
						break;
					}
				}
			}
		}
		
		return foundFolding;
	}
	
	/**
	 * フォールドカタログテーブルの消去
	 * @param
	 * @return なし
	 */
	public void clearFoldingTable(){
		mFoldingDataList.clear();
	}
	
	/**
	 * フォールドカタログ情報のリストからフォールディングテーブルを作成する
	 * @param catalogDir フォールドカタログ情報のリスト
	 * @return 作成成功：true
	 */
	public boolean createFoldingTable(List<FoldCatalogData> catalogDir){

		boolean err ;
		
		err = createTable(catalogDir);
		
		return err;
	}	
	
	/**
	 * フォールドカタログ面付け数、フォールドカタログの面付け方向
	 * をキーにFoldingTableを検索し、見つかったフォールドカタログのリストを返す
	 * @param numberUp セットするNumberUp
	 * @param isPageDirection true 横面付け、false 縦面付け
	 * @return NumberUpとPageDirectionから導き出されるフォールドカタログリスト
	 */
	public List<ImpConvFoldingData> getFoldingData(int[] numberUp, boolean isPageDirection){
		List<ImpConvFoldingData> result = new ArrayList<ImpConvFoldingData>();
		
		// IsPageDirection（縦、横）を検索
		for(ImpConvFoldingData fold : mFoldingDataList){

			// フォールドテーブルの回転角度は基本的に0にして戻す。
			fold.setRotate(0);
			
			// Rotation is reset to 0 on every entry, including non-matching ones, because the
			// entry objects themselves go into the result and keep state between calls.
			if(isPageDirection == fold.isPageDirection() && numberUp[0]==fold.getNumberUp()[0] && numberUp[1]==fold.getNumberUp()[1]){
				result.add(fold);
			}
		}
		
		// 面付け方向を変えたときのリストも追加
		// 面付け方向が変わっているので NUM_UPが逆になる。角度も90度回転にする。
		for(ImpConvFoldingData fold : mFoldingDataList){
			
			// For example, a request for {2,4} in the X direction also picks up a Y-direction
			// entry with {4,2}, marked with a 90-degree rotation. A single entry cannot satisfy
			// both passes, because their direction tests exclude each other.
			if(isPageDirection != fold.isPageDirection() && numberUp[0]==fold.getNumberUp()[1] && numberUp[1]==fold.getNumberUp()[0]){
				fold.setRotate(90);
				result.add(fold);
			}
		}
		
		return result;
	}
	
}
