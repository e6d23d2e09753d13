package jp.co.pelvalix.equios.eqimp.ifc.data.acs;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;

/**
 * 各種マーク・付属情報設定抽象クラス
 *
 */
public abstract class AMarkSetting implements Cloneable, Serializable{
	/**
	 * シリアルバージョンID。
	 */
	private static final long serialVersionUID = 1013911931158672984L;

	/**
	 * 各種マーク設定種類タイプ
	 */
	private MarkSetType mMarkSetType = null;

	/**
	 * 各種マーク設定するかしないか
	 */
	private boolean mIsSet = false;

	/** マーク種類定義型 */
	public static enum MarkSetType{
		/** レジマーク設定 */
		REGISTER_MARK_SET,
		/** 背マーク設定 */
		SPINE_MARK_SET,
		/** ノンブル設定 */
		FOLIO_MARK_SET,
		/** カラーバー設定 */
		COLORBAR_SET,
		/** 情報設定 */
		INFORMATION_SET,
		/** 付属情報設定 */
		OTHER_ACCESSORY_SET,
		/** バーコード設定 */
		BARCODE_SET
	}

	/**
	 * Leaves the mark set type null; it stays null until setMarkSetType is called.
	 */
	public AMarkSetting(){

	}

	/**
	 * コンストラクタ。<br>
	 * @param markSetType 設定対象マーク種類
	 */
	public AMarkSetting(MarkSetType markSetType){
		mMarkSetType = markSetType;
	}

	/**
	 * クローンを生成して戻す
	 * @return クローン
	 */
	@Override
	public AMarkSetting clone(){
		AMarkSetting dupli = null;
		try{
			// This is a shallow copy: the type and the flag are copied, and subclasses must
			// replace any detail objects they hold. If the copy fails, the trace is printed and
			// null is returned.
			dupli = (AMarkSetting)super.clone();
		}catch(CloneNotSupportedException e){
			e.printStackTrace();
		}

		return dupli;
	}


	/**
	 * 各種マーク設定種類を取得する。<br>
	 * @return 各種マーク設定種類
	 */
	public MarkSetType getMarkSetType() {
		return mMarkSetType;
	}

	/**
	 * 各種マーク設定種類を設定する。<br>
	 * @param markSetType 対象種類
	 */
	public void setMarkSetType(MarkSetType markSetType) {
		mMarkSetType = markSetType;
	}

	/**
	 * 対象の情報設定がされているかを取得する。<br>
	 * @return true=設定されている、false=設定されていない
	 */
	public boolean isSet() {
		return mIsSet;
	}

	/**
	 * 対象の情報設定がされているかを設定する。<br>
	 * @param isSet true=設定されている、false=設定されていない
	 */
	public void setIsSet(boolean isSet) {
		mIsSet = isSet;
	}

	/**
	 * マーク種類を指定し、該当する詳細情報を取得する。<br>
	 * 本メソッドが呼ばれたらそのクラス（レジスター、背マークなど）の詳細情報を返却するようにする。<br>
	 * @param detailType マーク詳細種類タイプ
	 * @return 各編集詳細情報
	 */
	public abstract AMarkDetailInfo[] getMarkDetailInfo(AMarkDetailInfo.MarkDetailType detailType);

	/**
	 * 設定クラスのすべてのマークの詳細情報を取得する。<br>
	 * @return マーク詳細情報群
	 */
	public abstract AMarkDetailInfo[] getMarkDetailInfoAll();

	/**
	 * マークを詳細設定をし、その詳細情報群を取得する。<br>
	 * 設定詳細の場所、色など詳細が必要な場合に使用する。<br>
	 * @param detailType マーク詳細タイプまたはその組み合わせ群
	 * @return 選択されたタイプの詳細情報群
	 */
	public AMarkDetailInfo[] getMarkDetailInfos(AMarkDetailInfo.MarkDetailType... detailType){
		// Subclasses that do not override this return null, so callers must handle null.
		return null;
	}
}
