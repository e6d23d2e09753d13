/*
 * Holds an ordered list of other-accessory detail entries and serves it through the shared
 * mark-setting lookups. The constructor hands the caller's set type to the parent and then creates
 * an empty list. The add, get and remove methods work on that list by position, and the three
 * overridden lookups copy entries into new arrays. clone gives the copy its own list of cloned
 * entries.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;

/**
 * その他付属物設定用
 * 
 */
public class OtherAccessorySetting extends AMarkSetting {

	private static final long serialVersionUID = 5962149042821358732L;

	/** その他付属物情報リスト */
	private List<OtherAccessoryDetailInfo> mOtherAccessoryList = null; 


	/**
	 * The set type is chosen by the caller rather than fixed here.
	 */
	public OtherAccessorySetting(MarkSetType type) {
		super(type);
		init();
	}

	private void init() {
		mOtherAccessoryList = new ArrayList<OtherAccessoryDetailInfo>();
	}

	public void setAccessorySettingList(List<OtherAccessoryDetailInfo> otherAccessoryList){
		// Keeps the caller's list object itself without copying, so later changes made through
		// either reference are seen by both.
		mOtherAccessoryList = otherAccessoryList;
	}

	/**
	 * 付属物設定取得
	 * @param index index号
	 * @return 付属物
	 */
	public OtherAccessoryDetailInfo getAccessorySetting(int index){
		return mOtherAccessoryList.get(index);
	}

	public void addAccessorySetting(OtherAccessoryDetailInfo otherAccessory){
		mOtherAccessoryList.add(otherAccessory);
	}

	/**
	 * その他付属物を削除
	 * 
	 * @param index		その他付属物index番号
	 */
	public void removeAccessorySetting(int index){
		mOtherAccessoryList.remove(index);
	}
	/**
	 * その他付属物リスト取得
	 * 
	 * @return その他付属物リスト
	 */
	public List<OtherAccessoryDetailInfo> getAccessorySettingList(){
		return mOtherAccessoryList;
	}


	/**
	 * その他付属物設定のリストサイズ取得
	 * @return サイズ
	 */
	public int getAccessorySettingSize(){
		return mOtherAccessoryList.size();
	}

	@Override
	public AMarkDetailInfo[] getMarkDetailInfo(AMarkDetailInfo.MarkDetailType type){

		List<AMarkDetailInfo> list = new ArrayList<AMarkDetailInfo>();

		// List order is kept, and entries of other types are skipped, so a type with no entries
		// gives an empty array rather than null.
		for (OtherAccessoryDetailInfo info : mOtherAccessoryList) {
			if (info.getMarkType() == type) {
				list.add(info);
			}
		}

		return list.toArray(new AMarkDetailInfo[0]);

	}

	@Override
	public AMarkDetailInfo[] getMarkDetailInfos(AMarkDetailInfo.MarkDetailType... type) {

		List<AMarkDetailInfo> list = new ArrayList<AMarkDetailInfo>();

		for (OtherAccessoryDetailInfo info : mOtherAccessoryList) {
			for (int i=0; i<type.length; i++) {
				// The break stops the inner scan at the first matching type, so each entry is
				// added at most once even if the argument repeats a type.
				if (info.getMarkType() == type[i]) {
					list.add(info);
					break;
				}
			}
		}

		return list.toArray(new AMarkDetailInfo[0]);

	}

	public void clear() {
		if (mOtherAccessoryList != null) {
			mOtherAccessoryList.clear();
		}
	}

	@Override
	public AMarkDetailInfo[] getMarkDetailInfoAll() {

		if(mOtherAccessoryList != null) {
			return mOtherAccessoryList.toArray(new AMarkDetailInfo[0]);
		}
		return new AMarkDetailInfo[0];
	}

	@Override
	public OtherAccessorySetting clone() {
		OtherAccessorySetting cloneObj = (OtherAccessorySetting) super.clone();

		// A fresh list of element clones keeps edits to the copy's entries from reaching this
		// object.
		cloneObj.mOtherAccessoryList = new ArrayList<OtherAccessoryDetailInfo>();
		for (OtherAccessoryDetailInfo info : mOtherAccessoryList) {
			cloneObj.mOtherAccessoryList.add(info.clone());
		}

		return cloneObj;
	}
}
