package jp.co.pelvalix.equios.unit.pmgr;

import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * リソース関連クラス構築クラス<br>
 * <DT>目的 : ユーティリティクラスを実装しているクラスです。<br>
 * </DT>
 * <DD>このクラスで必要とするユーティリティインスタンスを構築するクラスです。<br>
 *  isServerSystemがtrueの場合はサーバ用クラスを、falseの場合はローカルクラスを構築します。<br>
 */
public class ResourceImageUtilityCreator {
	/** サーバシステムであることを示します。<br> */
	private static boolean mIsServerSystem = true;

	/**
	 * サーバシステムかどうか判別するフラグを設定します。<br>
	 * 処理概要 : サーバシステム(true)かローカルシステム(false)かを選択するフラグを設定します。<br>
	 * @param isServerSystem 設定値
	 */
	public static void setIsServerSystem(boolean isServerSystem){
		mIsServerSystem = isServerSystem;
	}

	/**
	 * サーバシステムかどうかを判定します。<br>
	 * 処理概要 : システム製品コードが0x012E以外の場合はサーバシステム(true)、<br>
	 * 0x012Eの場合はローカルシステム(false)と判定します。<br>
	 * @return  取得値
	 */
	public static boolean isServerSystem(){

		// The product code is read on every call. Only 0x012E selects the local classes; every
		// other code counts as a server system.
		if(SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()  != 0x012E){
			return true;
		}
		return false;
	}

	/**
	 * ディレクトリイメージマネージャ生成<br>
	 * <DT>動作条件 : サーバシステムかそうでないかによって、リターンクラスの実装が変わります<br>
	 * </DT>
	 * <DD>サーバシステムの場合 DirectoryImageManagerクラスインスタンスを返します<br>
	 * </DD>
	 * <DT><br>
	 * </DT>
	 * <DD>ローカルシステムの場合 LocalDirectoryImageManagerクラスインスタンスを返します<br>
	 * </DD>
	 * @param factory 初期化クラス
	 * @param serverURL サーバアクセス先<br>
	 * @return DirectoryImageManager方式毎のDirectoryImageManagerクラス<br>
	 */
	public static DirectoryImageManager createDirectoryImageManager(
			ResourceImageFactory factory,String serverURL){

		DirectoryImageManager ret = null;
		// Decided per call, so a manager and an accessor created under the same product code
		// always match.
		if(isServerSystem()){
			ret = new DirectoryImageManager(factory,serverURL);
		}else{
			ret = new LocalDirectoryImageManager(factory,serverURL);
		}
		return ret;
	}
	/**
	 * {@link IndexFileAccessor} の継承先インスタンスを取得する<br>
	 * 処理概要 : ローカルシステムの場合はLocalIndexFileAccessorクラスを、<br>
	 * サーバシステムの場合は、IndexFileAccessorクラスをリターンする<br>
	 * <br>
	 * @param factory 初期化クラス
	 * @param serverURL サーバアクセス先<br>
	 * @return 構築されたインスタンス<br>
	 */
	public static IndexFileAccessor createIndexFileAccessor(
			ResourceImageFactory factory,String serverURL){

		IndexFileAccessor ret = null;
		// Decided per call, so a manager and an accessor created under the same product code
		// always match.
		if(isServerSystem()){
			ret = new IndexFileAccessor(factory,serverURL);
		}else{
			ret = new LocalIndexFileAccessor(factory,serverURL);
		}
		return ret;
	}
}
