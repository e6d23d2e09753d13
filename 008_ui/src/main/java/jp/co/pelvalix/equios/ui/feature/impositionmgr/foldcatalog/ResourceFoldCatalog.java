/*
 * Represents one fold catalog folder on the WebDAV server as a ResourceImage whose option map
 * holds the settings read from the folder's .FoldCatalog.xml. makeResourceImage builds the folder
 * URL from a base path and the name, and checks that it lies under one of the three fold template
 * folders. It then fills the option map through makeGlobalOption, setPropertyOption and
 * readFoldCatalogProp. verify and isSame judge the object by its name, kind, update time and
 * option map, and copy builds a new instance with a fresh map. Loading failures surface as
 * FmngException with code 7, 8 or 9.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 折カタログ資材クラス
 * 
 */
public class ResourceFoldCatalog extends ResourceImage {

	/** 判型区分オプションキー */
	public static final String KEY_DEFINE_TYPE = "DefineType";
	/** 折カタ区分オプションキー */
	public static final String KEY_FOLD_TYPE = "FoldType";
	/** ページ数オプションキー */
	public static final String KEY_PAGENUM = "PageNum";
	/** 連数オプションキー */
	public static final String KEY_NUMBER_UP = "NumberUp";
	/** ページ送り方向オプションキー */
	public static final String KEY_PAGE_DIRECTION = "PageDirection";
	/** コメントオプションキー */
	public static final String KEY_COMMENT = "Comment";
	/** プレビューパスオプションキー */
	public static final String KEY_PREVIEW_PATH = "PreviewPath";
	/** 中あわせ禁止フラグオプションキー */
	public static final String KEY_PROHIBIT_SADDLE_STITCH = "ProhibitSaddleStitch";
	/** 折カタ資材種別 */
	public static final String RESOURCE_KIND_FOLDCATALOG = "FoldCatalog";

	/**
	 * 折カタログ資材クラスコンストラクタ
	 */
	public ResourceFoldCatalog(){
		super();
		// The constructor sets the kind that verify and isSame check.
		resourceKind = RESOURCE_KIND_FOLDCATALOG;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#verify()
	 */
	/**
	 * FoldCatalog のバリデーションチェック
	 */
	public boolean verify(){

		// Fails for a missing or empty name or for any other kind; otherwise the option check
		// decides.
		boolean bRet = false;

		//名前nullチェック
		if( this.name == null || this.name.equals("") ){
			return bRet;
		}

		//資材種別チェック
		if( !RESOURCE_KIND_FOLDCATALOG.equals(this.resourceKind) ){
			return bRet;
		}

		//オプションデータのチェック
		bRet = isVerifyOptionData();

		return bRet;
	}


	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#makeResourceImage(java.lang.String)
	 */
	public void makeResourceImage(String path) throws FmngException {

		HashMap<String, String> optionData = null;
		String res_path = null;

		// A null or empty base path is rejected before any URL is built.
		if(path == null){
			throw new FmngException(8);
		}else if("".equals(path)){
			throw new FmngException(8);
		}

		// 折カタログ資材URLを生成
		if(!path.endsWith("/")){
			path = path + "/";
		}
		// For base path base and name A the folder URL is base/A/, whether or not base already
		// ended with a slash.
		res_path = path + name + "/";

		// When the folder is not under a known fold template path, optionData stays null and
		// replaces any earlier option map.
		if(checkResourcePath(res_path)){// 資材Pathを正しく指定しているかチェック
			optionData = makeGlobalOption(res_path);
		}

		this.optionData = optionData;
	}


	/**
	 * 資材Pathを正しく指定しているかチェックします
	 * <br>パスがnullまたは空の場合は例外
	 * 
	 * @param path　資材ファイルパス
	 * @return 正常な場合は、trueを返す
	 * @throws FmngException 指定のパスがnullまたは空の場合
	 */
	protected boolean checkResourcePath(String path) throws FmngException{
		boolean bRet = false;

		if(path == null || path.equals("")){
			throw new FmngException(8);
		}

		// Matching is by substring: the folder is accepted when its path contains the CIP4,
		// standard or customize fold template path anywhere.
		if(path.indexOf(WebDAVFolderStructure.getTemplatesImpositionFoldingCIP4Path()) != -1){
			bRet = true;// WebDAV上の下位フォルダに資材フォルダが存在
		}else if(path.indexOf(WebDAVFolderStructure.getTemplatesImpositionFoldingStandardPath()) != -1){
			bRet = true;// WebDAV上の下位フォルダに資材フォルダが存在
		}else if(path.indexOf(WebDAVFolderStructure.getTemplatesImpositionFoldingCustomizePath()) != -1){
			bRet = true;// WebDAV上の下位フォルダに資材フォルダが存在
		}

		return bRet;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isSame(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 */
	public boolean isSame(ResourceImage resourceImage) {
		boolean bRet = false;

		if(resourceImage instanceof ResourceFoldCatalog){
			ResourceFoldCatalog data = (ResourceFoldCatalog)resourceImage;

			// Name, kind and last update time must all match before the option maps are compared;
			// a ResourceImage of any other class is never the same.
			if(this.name.equals(data.getName()) &&
					this.resourceKind.equals(data.getResourceKind()) && //資材種別が同じ
						this.lastUpdateTime == data.getLastUpdateTime() ){//最終更新時刻が同じ
				bRet = isSameOptionData(this.optionData,data.getOptionData());
			}
		}
		return bRet;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#copy()
	 */
	public ResourceImage copy() {

		ResourceFoldCatalog copyRI = null;

		copyRI = new ResourceFoldCatalog();
		copyRI.setName(new String(this.name));
		copyRI.setResourceKind(this.resourceKind);
		copyRI.setLastUpdateTime(this.lastUpdateTime);
		// Keys come from getKeys and values from this object's option map, paired by array index.
		// When getKeys returns null, the copy gets no option data.
		String[] opt_keys = getKeys();
		String[] opt_values = getOptionKeys(this.optionData);
		if(opt_keys != null){
			HashMap<String,String> opt = new HashMap<String,String>();
			for(int i=0,len=opt_keys.length; i<len; i++){
				opt.put(opt_keys[i], opt_values[i]);
			}
			copyRI.setOptionData(opt);
		}

		return copyRI;
	}


	/**
	 * オプション属性を生成/設定します。
	 * <br>属性名リスト
	 * 			<li>"DefineType"：判型区分
	 * 			<li>"FoldType"：折カタ区分
	 * 			<li>"PageNum"：ページ数
	 * 			<li>"NumberUp"：連数
	 * 			<li>"PageDirection"：ページ送り方向
	 * 			<li>"Comment"：コメント
	 * 			<li>"PreviewPath"：プレビュー画像Path
	 * 			<li>"ProhibitSaddleStitch"：中あわせ禁止フラグ
	 * 			<li>"LastUpdateTime"：プロパティファイル最終更新時刻
	 * 
	 * @param res_path　資材フォルダURL
	 * @return optionData 生成後のオプション属性
	 * @throws FmngException
	 */
	private HashMap<String,String> makeGlobalOption(String res_path)
			throws FmngException {

		HashMap<String,String> optionData = null;

		if(res_path == null || res_path.equals("")){
			throw new FmngException(8);
		}

		optionData = new HashMap<String,String>();

		// プロパティファイル(.FoldCatalog.xml)を取得し、各属性をとりこみ
		setPropertyOption(res_path, optionData);

		return optionData;
	}

	/**
	 * <p>オプション属性のバリデーションチェック
	 * <br>ページ数が正しい値の場合に true を返す
	 * </p>
	 *
	 * @return　result
	 */
	private boolean isVerifyOptionData(){

		boolean result = false;

		// A null or empty map, as makeResourceImage leaves for an unknown folder, is invalid.
		if( this.optionData == null || this.optionData.isEmpty() ){
			return result;
		}

		//判型区分のチェック
		boolean okDefineType = false;
		String strDefineType = (String)this.optionData.get(KEY_DEFINE_TYPE);
		if( strDefineType.equals(FoldCatalogProperty.EnumDefineType.CIP4) ||
				strDefineType.equals(FoldCatalogProperty.EnumDefineType.STANDARD) ||
					strDefineType.equals(FoldCatalogProperty.EnumDefineType.CUSTOMIZE) ||
						strDefineType.equals(FoldCatalogProperty.EnumDefineType.NONE) ){
			okDefineType = true;
		}

		//折カタ区分のチェック
		boolean okFoldType = false;
		String strFoldType = (String)this.optionData.get(KEY_FOLD_TYPE);
		if( strFoldType.equals(FoldCatalogProperty.EnumFoldType.ALL) ||
				strFoldType.equals(FoldCatalogProperty.EnumFoldType.SHEET) ||
					strFoldType.equals(FoldCatalogProperty.EnumFoldType.WEB) ){
			okFoldType = true;
		}

		//ページ数のチェック（1以上）
		boolean okPageNum = false;
		String strPageNum = (String)this.optionData.get(KEY_PAGENUM);
		// The page count decides the result: "16" passes and "0" fails, while a value Long.valueOf
		// cannot parse throws NumberFormatException.
		Long lPageNum = Long.valueOf(strPageNum);
		if( lPageNum > 0){
			okPageNum = true;
		}

		// ページ数が正しければ有効
		if( okPageNum ){
			result = true;
		}

		return result;
	}


	/**
	 * オプションデータの一致比較処理
	 * <br>HashMap値の各要素を比較し、同じである場合のみ true を返す
	 * 
	 * @param ad　比較対象オプションデータ
	 * @param bd　比較元オプションデータ
	 * @return　一致の場合は true を返す
	 */
	private boolean isSameOptionData(HashMap ad, HashMap bd) {

		boolean bRet = false;

		// Two null maps are equal, a null map never equals a non-null one, and maps of different
		// size never match.
		if(ad == null && bd == null){
			bRet = true;
		}else if(ad != null && bd != null){
			if(ad.size() == bd.size()){
				if(ad.size() == 0){// どちらも要素なし
					bRet = true;
				}else{
					// 値を配列に格納
					String[] daa = (String[])ad.values().toArray(new String[0]);
					String[] dba = (String[])bd.values().toArray(new String[0]);

					// 同じKeyに紐付けられた値同士を比較
					Arrays.sort(daa);// 比較値昇順でソート
					Arrays.sort(dba);// 比較値昇順でソート

					bRet = true;
					for(int i=0; i < daa.length; i++){
						if( 0 != daa[i].compareTo(dba[i])){// 文字列比較
							bRet = false;
							break;
						}
					}
				}
			}
		}
		return bRet;
	}


	/**
	 * 指定オプションの属性値リストを取得する
	 * <br>値リストを配列で返します
	 * <br>指定オプションが null の場合は、null を返します
	 * 
	 * @param optData　指定オプション
	 * @return　オプション属性値リスト
	 */
	private static String[] getOptionKeys(HashMap optData){

		String[] keys = null;

		// Returns the map's values as an array, or null for a null map.
		if(optData != null){
			keys = (String[])optData.values().toArray(new String[0]);
		}

		return keys;
	}


	/**
	 * <p>オプション属性（プロパティファイルの内容）を取得して設定します
	 * <br>プロパティファイルが存在しない場合は、エラーを返します
	 * </p>
	 *
	 * @param resURL 資材ファイルURL
	 * @param parent オプション属性
	 * @throws FmngException 資材ファイルが存在しない場合、資材管理システムとの接続不可の場合、ファイル処理が失敗した場合
	 */
	private void setPropertyOption(String resURL, HashMap<String,String> parent)
										throws FmngException{
		URL purl = null;
		File pf = null;

		if(resURL == null || parent == null){
			throw new FmngException(8);
		}

		// The property file sits directly inside the folder URL, which ends with a slash, for
		// example base/A/.FoldCatalog.xml. A malformed URL becomes code 8, a ConnectException code
		// 9, and other exceptions code 7.
		try{
			// プロパティファイルのURLを生成
			purl = new URL(resURL + ".FoldCatalog.xml");

			// プロパティファイルの取得
			pf = FileMgr.getResource(purl, true);
			if(!pf.exists()){
				throw new FmngException(8);
			}

			readFoldCatalogProp(pf.getPath(), parent);
		}catch(MalformedURLException e){
			throw new FmngException(8);
		}catch(ConnectException e2){
			throw new FmngException(9);
		}catch(Exception e3){
			throw new FmngException(7);
		}
	}


	/**
	 * <p>ローカルディスク上プロパティファイル(FoldCatalog.xml)の読み込み、
	 * <br>オプション属性にプロパティ情報を格納します
	 * </p>
	 *
	 * @param srcFilePath FoldCatalog.xml のパス
	 * @param parent オプション属性
	 * @throws FmngException ファイルが存在しない場合、ファイル処理が失敗した場合
	 */
	private void readFoldCatalogProp(String srcFilePath, HashMap<String,String> parent) throws FmngException {

		if(srcFilePath == null || srcFilePath.equals("")){
			throw new FmngException(8);
		}
		if(parent == null){
			throw new FmngException(7);
		}

		try{
			File srcFile = new File(srcFilePath);

			FoldCatalogProperty fcProp = new FoldCatalogProperty();
			if(fcProp == null){
				throw new FmngException(7);
			}

			// loadFoldCatalogProperty takes a directory, so the downloaded file's parent plus a
			// slash is passed instead of the file path.
			fcProp.loadFoldCatalogProperty(srcFile.getParent()+"/");// プロパティファイルディレクトリを指定

			// 設定値の取得
			IntXyPair pair = fcProp.getNumberUp();
			// The two-axis number-up is stored as one string, X then Y separated by a space: X 2
			// and Y 4 give "2 4".
			String numberUp = Integer.toString(pair.getX()) +" "+ Integer.toString(pair.getY());

			parent.put(KEY_DEFINE_TYPE, fcProp.getDefineType().getValue());
			parent.put(KEY_FOLD_TYPE, fcProp.getFoldType().getValue());
			parent.put(KEY_PAGENUM, Long.toString(fcProp.getPageNum()));
			parent.put(KEY_NUMBER_UP, numberUp);
			parent.put(KEY_PAGE_DIRECTION, fcProp.getPageDirection().getValue());
			parent.put(KEY_PREVIEW_PATH, fcProp.getPreviewPath());
			parent.put(KEY_COMMENT, fcProp.getComment());
			parent.put(KEY_PROHIBIT_SADDLE_STITCH, Boolean.toString(fcProp.isProhibitSaddleStitch()));
			// The modification time goes under the literal key LastUpdateTime, which has no
			// constant in this class.
			parent.put("LastUpdateTime", Long.toString(fcProp.getModifiedDate()));

		}catch(Exception e){
			throw new FmngException(7);
		}
	}
}
