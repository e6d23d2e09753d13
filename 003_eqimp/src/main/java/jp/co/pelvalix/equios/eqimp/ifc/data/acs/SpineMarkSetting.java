/*
 * Keeps the spine-mark detail entries of one setting, always created with the SPINE_MARK_SET type,
 * in an ordered list. The list can be replaced, including with null, through
 * setSpinMarkDetailInfoList, so most methods check for null: reads then give an empty result, null
 * or zero, and writes do nothing. Type lookups return new containers, getSpineMarkDetailInfoAll
 * returns the live list, and clone copies each entry.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;

/**
 * スパインマーク設定用
 * 
 */
public class SpineMarkSetting extends AMarkSetting {
	private static final long serialVersionUID = 8766801435852555819L;

	/** スピンマーク情報リスト */
	private List<SpineMarkDetailInfo> mSpinMarkList = null;

	public SpineMarkSetting() {
		super(MarkSetType.SPINE_MARK_SET);
		init();
	}

	@Override
	public SpineMarkSetting clone() {
		SpineMarkSetting cloneObj = (SpineMarkSetting) super.clone();
		
		// A null list is left as is; otherwise the copy gets its own list of entry clones, so
		// edits to copied entries stay separate.
		if(mSpinMarkList != null) {
			cloneObj.mSpinMarkList = new ArrayList<SpineMarkDetailInfo>();
			for(SpineMarkDetailInfo info : mSpinMarkList) {
				cloneObj.mSpinMarkList.add(info.clone());
			}
		}
		return cloneObj;
	}
	
	private void init() {
		mSpinMarkList = new ArrayList<SpineMarkDetailInfo>();
	}

	@Override
	public AMarkDetailInfo[] getMarkDetailInfo(AMarkDetailInfo.MarkDetailType type) {

		List<AMarkDetailInfo> list = new ArrayList<AMarkDetailInfo>();

		if( mSpinMarkList != null ) {
			for (SpineMarkDetailInfo info : mSpinMarkList) {
				// Matching uses equals on each entry's type, so every stored entry needs a
				// non-null type.
				if (info.getMarkType().equals(type)) {
					list.add(info);
				}
			}
		}

		return list.toArray(new AMarkDetailInfo[0]);

	}

	public void clear() {
		if (mSpinMarkList != null) {
			mSpinMarkList.clear();
		}
	}

	@Override
	public AMarkDetailInfo[] getMarkDetailInfoAll() {
		if( mSpinMarkList != null ) {
			return mSpinMarkList.toArray(new AMarkDetailInfo[0]);
		}
		return new AMarkDetailInfo[0];
	}

	/**
	 * スピンマークリストを取得する
	 * @return スピンマークリスト
	 */
	public List<SpineMarkDetailInfo> getSpineMarkDetailInfoAll(){
		return mSpinMarkList;
	}

	/**
	 * 種別ごとのスピンマークリストを取得する
	 * @param type 内容種別
	 * @return スピンマークリスト
	 */
	public List<SpineMarkDetailInfo> getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType type){

		// The result is a new list, so changing it does not change the setting, though the entries
		// are shared.
		List<SpineMarkDetailInfo> list = new ArrayList<SpineMarkDetailInfo>();

		if( mSpinMarkList != null ) {
			for (SpineMarkDetailInfo info : mSpinMarkList) {
				if (info.getMarkType().equals(type)) {
					list.add(info);
				}
			}
		}

		return list;
	}

	/**
	 * スピンマーク情報追加
	 * @param info スピンマーク情報
	 */
	public void addSpinMarkDetailInfo(SpineMarkDetailInfo info){
		if(mSpinMarkList != null) {
			// Null entries are skipped without notice.
			if(info != null) {
				mSpinMarkList.add(info);
			}
		}
	}

	/**
	 * スピンマークリスト設定
	 * @param list スピンマークリスト
	 */
	public void setSpinMarkDetailInfoList(List<SpineMarkDetailInfo> list ){
		// Keeps the caller's list itself; a null here turns later reads into empty results.
		mSpinMarkList = list;
	}


	/**
	 * スピンマーク取得
	 * @param index index号
	 * @return スピンマーク
	 */
	public SpineMarkDetailInfo getSpinMarkDetailInfo(int index){
		if(mSpinMarkList != null) {
			return mSpinMarkList.get(index);
		}
		return null;
	}

	/**
	 * スピンマークリストから削除
	 * @param index index号
	 */
	public void removeSpinMarkDetailInfo(int index){
		if(mSpinMarkList != null) {
			// An index at or past the size is ignored, e.g. removing index 5 from three entries
			// changes nothing.
			if(index < mSpinMarkList.size()) {
				mSpinMarkList.remove(index);
			}
		}
	}

	public int getMarkSpinDetailInfoSize(){
		if(mSpinMarkList!=null) {
			return mSpinMarkList.size();
		}
		return 0;
	}

}
