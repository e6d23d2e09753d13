/*
 * Holds one group of strip marks that are edited together, keeping group flags, order values and a
 * mark group ID on the group itself. Flag and order setters write the group field and push the
 * same value to every mark, while most read accessors (fold, sheet, repeat, layer, side, clip box,
 * objects) take their value from the first mark, so the first mark stands for the whole group.
 * initFlag and setMarkGroupID copy state from the marks into the group and are meant to run after
 * marks are added; setFlag pushes group state back down. toKey joins several of these values into
 * a comma-separated key.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;

/**
 * 面付班電子データ修正マークグループデータ
 */
public class DS_StripMarkGroup implements Cloneable, Serializable {
	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = -1779201179898556553L;

	/** レイヤー非表示 */
	private boolean mIsDisabled = false;
	/** 編集中グループ */
	private boolean mIsEditGroup = false;
	/** 印刷する設定 */
	private boolean mIsUseMark = true;
	/** 個別面付の刷り宣切り離し判定 */
	private boolean mIsIndividuality = false;

	/** 強制削除フラグ */
	private boolean mIsDelete = false;

	/** マーク詳細分類 */
	private AMarkDetailInfo.MarkDetailType mMarkDetailType = null;

	/** マーク描画順 */
	private int mOrd = 0;
	/** レイヤーの順番 */
	private int mLayerOrd = 0;

	/** マークグループID */
	private int mMarkGroupID = 0;

	/** 電子データ割付マークデータ */
	List<DS_StripMark> mDSStripMarkList = new ArrayList<DS_StripMark>();

	/**
	 * クローニング
	 *
	 * @return オブジェクト複製
	 */
	@Override
	public DS_StripMarkGroup clone() {
		// Deep copy: super.clone copies the flags, order values, group ID and the detail type
		// reference, then the mark list is rebuilt from clones of each mark so edits to the copy's
		// marks leave the original's marks untouched.
		DS_StripMarkGroup newObj = null;

		try {
			// DS_StripMarkGroupの複製（参照データの複製）
			newObj = (DS_StripMarkGroup)super.clone();
			if (mDSStripMarkList != null) {
				newObj.mDSStripMarkList = new ArrayList<DS_StripMark>();
				for (DS_StripMark stripMark : mDSStripMarkList) {
					newObj.mDSStripMarkList.add(stripMark.clone());
				}
			}
			return newObj;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * クリアー
	 */
	public void clear() {
		mDSStripMarkList.clear();
	}

	/**
	 * 先頭マークのフラグからグループのフラグを初期化します。
	 * 印刷する設定はいずれかのマークが印刷対象ならtrue。
	 */
	public void initFlag(){
		// An empty list leaves all three flags as they were. Disabled and edit state come from the
		// first mark only, while use-mark is true if any mark is printed, for example marks with
		// use-mark false, true, false give true.
		if ( mDSStripMarkList.size() > 0 ){
			mIsDisabled = false;
			if ( mDSStripMarkList.get(0).isDisabled() ){
				mIsDisabled = true;
			}
			mIsEditGroup = false;
			if ( mDSStripMarkList.get(0).isEditGroup() ){
				mIsEditGroup = true;
			}
			mIsUseMark = false;
			for ( DS_StripMark mark : mDSStripMarkList ){
				if ( mark.isUseMark() ){
					mIsUseMark = true;
					break;
				}
			}
		}
	}

	/**
	 * グループのフラグを全マークに反映します。
	 */
	public void setFlag(){
		// Writes the three group flags onto every mark, the reverse direction of initFlag.
		for ( DS_StripMark mark : mDSStripMarkList ){
			mark.setIsDisabled(mIsDisabled);
			mark.setIsEditGroup(mIsEditGroup);
			mark.setIsUseMark(mIsUseMark);
		}
	}

	/**
	 * インエル側でRDBNoteCacheされたパス設定
	 * @param cachePath RDBNoteCache処理されたパス
	 */
	public void setImpCachePath(String cachePath) {
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setImpCachePath(cachePath);
		}
	}

	/** コンストラクタ */
	public DS_StripMarkGroup(AMarkDetailInfo.MarkDetailType markDetailType) {
		mMarkDetailType = markDetailType;
	}

	/**
	 * マークグループID設定
	 */
	public void setMarkGroupID() {
		// An empty list keeps the previous ID, which starts at 0; getMarkGroupID and toKey only
		// reflect the marks once this has run after they are added.
		if (mDSStripMarkList.size()>0) {
			mMarkGroupID = mDSStripMarkList.get(0).getMarkGroupID();
		}
	}

	/**
	 * マークグループID取得
	 *
	 * @return マークグループID
	 */
	public int getMarkGroupID() {
		return mMarkGroupID;
	}

	/**
	 * レイヤー非表示を設定します。
	 *
	 * @param b レイヤー非表示
	 */
	public void setIsDisabled(boolean b) {
		mIsDisabled = b;
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setIsDisabled(b);
		}
	}

	/**
	 * レイヤー非表示を取得します。
	 *
	 * @return レイヤー非表示
	 */
	public boolean isDisabled() {
		return mIsDisabled;
	}

	/**
	 * 編集中グループを設定します。
	 *
	 * @param b 編集中グループ
	 */
	public void setIsEditGroup(boolean b) {
		mIsEditGroup = b;
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setIsEditGroup(b);
		}
	}

	/**
	 * 編集中グループを取得します。
	 *
	 * @return 編集中
	 */
	public boolean isEditGroup() {
		return mIsEditGroup;
	}

	/**
	 * 印刷する設定を設定します。
	 */
	public void setIsUseMark() {
		// Recomputes the flag from the marks: true if any mark is printed, false for an empty
		// list, unlike initFlag, which leaves the flag untouched when there are no marks.
		mIsUseMark = false;
		for (DS_StripMark stripMark : mDSStripMarkList) {
			if ( stripMark.isUseMark() ){
				mIsUseMark = true;
			}
		}
	}

	/**
	 * 印刷する設定を設定します。
	 *
	 * @param b 印刷する設定
	 */
	public void setIsUseMark(boolean b) {
		mIsUseMark = b;
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setIsUseMark(b);
		}
	}

	/**
	 * 印刷する設定を取得します。
	 *
	 * @return 印刷する true:印刷対象
	 */
	public boolean isUseMark() {
		return mIsUseMark;
	}

	/**
	 * 個別面付の刷り宣切り離し判定を設定します。
	 *
	 * @param b 個別面付の刷り宣切り離し
	 */
	public void setIsIndividuality(boolean b) {
		mIsIndividuality = b;
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setIsIndividuality(b);
		}
	}

	/**
	 * 個別面付の刷り宣切り離しを取得します。
	 *
	 * @return 個別面付の刷り宣切り離し
	 */
	public boolean isIndividuality() {
		return mIsIndividuality;
	}

	/**
	 * 強制削除フラグを設定します。
	 *
	 * @param delete 強制削除フラグ
	 */
	public void setIsDelete(boolean delete) {
		// Only the group flag is set; unlike the other flag setters, nothing is pushed to the
		// marks.
		mIsDelete = delete;
	}

	/**
	 * 強制削除フラグを取得します。
	 *
	 * @return 強制削除フラグ
	 */
	public boolean isDelete() {
		return mIsDelete;
	}

	/**
	 * マーク詳細分類を取得します。
	 *
	 * @return マーク詳細分類
	 */
	public AMarkDetailInfo.MarkDetailType getMarkDetailType(){
		return mMarkDetailType;
	}

	/**
	 * 電子データ割付マークデータを追加します。
	 *
	 */
	public void addDSStripMark(DS_StripMark stripMark) {
		// The new mark takes the group's disabled and edit state but keeps its own use-mark and
		// individuality values.
		stripMark.setIsDisabled(mIsDisabled);
		stripMark.setIsEditGroup(mIsEditGroup);
		mDSStripMarkList.add(stripMark);
	}

	/**
	 * 電子データ割付マークデータを追加します。設定なし
	 *
	 */
	public void addDSStripMarkNotSetFlag(DS_StripMark stripMark) {
		// Adds the mark with its own flags unchanged, for callers that want the mark's state
		// preserved.
		mDSStripMarkList.add(stripMark);
	}

	/**
	 * 電子データ割付マークデータを削除します。
	 *
	 * @param index 取得インデックス
	 */
	public void deleteDSStripMark(int index) {
		// Unlike getDSStripMark there is no bounds check, so an out-of-range index makes
		// List.remove throw IndexOutOfBoundsException.
		mDSStripMarkList.remove(index);
	}

	/**
	 * 電子データ割付マークデータ数を取得します。
	 *
	 * @return 割付マークデータ数
	 */
	public int getDSStripMarkNum() {
		return mDSStripMarkList.size();
	}

	/**
	 * 電子データ割付マークデータを取得します。
	 *
	 * @param index 取得インデックス
	 * @return 割付マークデータ
	 */
	public DS_StripMark getDSStripMark(int index) {
		// An out-of-range or negative index returns null instead of throwing.
		if(index >= 0 && mDSStripMarkList.size() > index) {
			return mDSStripMarkList.get(index);
		}
		return null;
	}

	/**
	 * 電子データ割付マークデータリストを取得します。
	 *
	 * @return 割付マークデータ
	 */
	public List<DS_StripMark> getDSStripMarkList() {
		// Returns the live list, so changes a caller makes to it change this group.
		return mDSStripMarkList;
	}
	/**
	 * 設定順を設定します。
	 *
	 * @param ord 設定順
	 */
	public void setOrd(int ord) {
		mOrd = ord;
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setOrd(ord);
		}
	}

	/**
	 * 設定順を取得します。
	 *
	 * @return 設定順
	 */
	public int getOrd() {
		return mOrd;
	}

	/**
	 * レイヤー順を設定します。
	 *
	 * @param ord レイヤー順
	 */
	public void setLayerOrd(int ord) {
		// Only the group keeps the layer order; the marks are not updated.
		mLayerOrd = ord;
	}
	/**
	 * レイヤー順を取得します。
	 *
	 * @return レイヤー順
	 */
	public int getLayerOrd() {
		return mLayerOrd;
	}

	/**
	 * 変更フラグ設定
	 * @param modified 変更フラグ
	 */
	public void setIsModify(boolean modified) {
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setIsModify(modified);
		}
	}

	/**
	 * 変換フラグ設定
	 * @param modified 変換フラグ
	 */
	public void setIsTransformation(boolean modified) {
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setIsTransformation(modified);
		}
	}

	/**
	 * マークの存在確認
	 * @param atID オブジェADID
	 * @return オブジェADが存在する場合はtrue
	 */
	public boolean isMarkExist(int atID) {
		for (DS_StripMark stripMark : mDSStripMarkList) {
			// Matches either a mark's own object or its connected object by attribute ID; each
			// mark is expected to have a non-null object.
			if (stripMark.getFWObject().getAttID() == atID) {
				return true;
			}
			if (stripMark.getConnectFWObject() != null
					&& stripMark.getConnectFWObject().getAttID() == atID) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 折章番号設定
	 *
	 * @param foldNo 折章番号
	 */
	public void setFoldNo(int foldNo) {
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setFoldNo(foldNo);
		}
	}

	/**
	 * 折章番号取得
	 *
	 * @return 折章番号
	 */
	public int getFoldNo() {
		// Group-level values in the getters below are read from the first mark; an empty group
		// gives 0 for numbers and null for objects and strings.
		if (mDSStripMarkList.size() == 0) {
			return 0;
		} else {
			return mDSStripMarkList.get(0).getFoldNo();
		}
	}

	/**
	 * 代数番号設定
	 *
	 * @param sheetIndex 代数番号
	 */
	public void setSheetIndex(int sheetIndex) {
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setSheetIndex(sheetIndex);
		}
	}

	/**
	 * 代数番号取得
	 *
	 * @return 代数番号
	 */
	public int getSheetIndex() {
		if (mDSStripMarkList.size() == 0) {
			return 0;
		} else {
			return mDSStripMarkList.get(0).getSheetIndex();

		}
	}

	/**
	 * リピート番号設定
	 *
	 * @param repeatIndex リピート番号
	 */
	public void setRepeatIndex(int repeatIndex) {
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setRepeatIndex(repeatIndex);
		}
	}

	/**
	 * 繰返し番号取得
	 *
	 * @return 繰返し番号
	 */
	public int getRepeatIndex() {
		if (mDSStripMarkList.size() == 0) {
			return 0;
		} else {
			return mDSStripMarkList.get(0).getRepeatIndex();
		}
	}

	/**
	 * スクリーンレイヤー取得
	 *
	 * @return スクリーンレイヤー
	 */
	public String getScrLayer() {
		if (mDSStripMarkList.size() == 0) {
			return null;
		}
		return mDSStripMarkList.get(0).getScrLayer();
	}

	/**
	 * オブジェクトID取得
	 *
	 * @return オブジェクトID
	 */
	public int getObjectID() {
		if (mDSStripMarkList.size() == 0) {
			return 0;
		} else {
			return mDSStripMarkList.get(0).getObjectID();
		}
	}

	/**
	 * MarkContext取得
	 * @return Markcontext
	 */
	public String getMarkContext() {
		if (mDSStripMarkList.size() == 0) {
			return null;
		} else {
			return mDSStripMarkList.get(0).getMarkContext();
		}
	}

	/**
	 * ＦＷオブジェクト取得
	 * @return ＦＷオブジェクト
	 */
	public FWObject getFWObject() {
		if (mDSStripMarkList.size() == 0) {
			return null;
		} else {
			return mDSStripMarkList.get(0).getFWObject();
		}
	}

	/**
	 * 繋ぎ合せオブジェクト情報
	 */
	public FWObject getConnectFWObject() {
		if (mDSStripMarkList.size() == 0) {
			return null;
		} else {
			return mDSStripMarkList.get(0).getConnectFWObject();
		}
	}

	/**
	 * マーク面取得
	 * @return マーク面
	 */
	public String getMarkSide() {
		if (mDSStripMarkList.size() == 0) {
			return null;
		} else {
			return mDSStripMarkList.get(0).getMarkSide();
		}
	}

	/**
	 * マーク面設定
	 * @param markSide マーク面
	 */
	public void setMarkSide(String markSide) {
		for (DS_StripMark stripMark : mDSStripMarkList) {
			stripMark.setMarkSide(markSide);
		}
	}

	/**
	 * スクリーンマーク名称取得
	 *
	 * @return スクリーンマーク名称
	 */
	public String getScrMarkName() {
		if (mDSStripMarkList.size() == 0) {
			return null;
		} else {
			return mDSStripMarkList.get(0).getScrMarkName();
		}
	}

	/**
	 * クリップボックス設定
	 *
	 * @param clipBox クリップボックス
	 */
	public void setClipBox(double[] clipBox) {
		for (DS_StripMark stripMark : mDSStripMarkList) {
			// Each mark gets its own four-element copy, so the marks never share one array;
			// clipBox must hold at least four values whenever the list is not empty.
			double[] bClipBox = new double[4];
			bClipBox[0] = clipBox[0];
			bClipBox[1] = clipBox[1];
			bClipBox[2] = clipBox[2];
			bClipBox[3] = clipBox[3];
			stripMark.setClipBox(bClipBox);
		}
	}

	/**
	 * クリップボックス取得
	 *
	 * @return クリップボックス
	 */
	public double[] getClipBox() {
		if (mDSStripMarkList.size() == 0) {
			return null;
		}
		return mDSStripMarkList.get(0).getClipBox();
	}

	/** key部分の文字列作成 */
	public String toKey() {
		// Example: context "c", not disabled, sheet 1, fold 2, detail value v, group ID 5 gives
		// "c,false,1,2,v,5". With no marks the context part becomes "null".
		String key = "";
		key += getMarkContext() + ",";
		key += mIsDisabled + ",";
		key += getSheetIndex() + ",";
		key += getFoldNo() + ",";
		key += getMarkDetailType().getValue() + ",";
		key += getMarkGroupID();
		return key;
	}

	/**
	 * レイヤー階層更新
	 * @param markLayer レイヤーデータ
	 */
	public void updateLayer(DS_MarkLayer markLayer) {
		for (DS_StripMark stripMark : mDSStripMarkList) {

			// Marks set to the no-layer value stay on it; the layer name is read with equals, so
			// each mark needs a non-null screen layer.
			if (stripMark.getScrLayer().equals(DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue())) {
				// 下地指定の場合はスキップ
				continue;
			}
			// The layer is stored as a string on the mark and as a number on its object and on any
			// connected object, so those values stay the same.
			stripMark.setScrLayer(EQDSSUtil.toStringLayer(markLayer.getLayer()));
			stripMark.getFWObject().setAttLayerID(markLayer.getLayer());
			if (stripMark.getFWObject().getConnectObject() != null) {
				stripMark.getFWObject().getConnectObject()
						.setAttLayerID(markLayer.getLayer());
			}
		}
	}
}
