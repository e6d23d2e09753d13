/*
 * Keeps the register-mark detail entries of one setting, always created with the REGISTER_MARK_SET
 * type, in an ordered list. setRegisterMarkDetailInfoList can replace the list with null, so most
 * methods check for it: reads then give an empty result, null or zero, and add, remove and clear
 * do nothing. Type lookups return new containers that share the entries, while
 * getRegisterMarkDetailInfoAll returns the live list.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;

/**
 * レジマーク設定用
 * 
 */
public class RegisterMarkSetting extends AMarkSetting {
	private static final long serialVersionUID = -1812659125707787767L;
	
	/** レジマーク情報リスト */
	private List<RegisterMarkDetailInfo> mRegisterMarkList = null;

	public RegisterMarkSetting() {
		super(MarkSetType.REGISTER_MARK_SET);
		init();
	}

	private void init() {
		mRegisterMarkList = new ArrayList<RegisterMarkDetailInfo>();
	}

	@Override
	public AMarkDetailInfo[] getMarkDetailInfo(AMarkDetailInfo.MarkDetailType type) {

		List<AMarkDetailInfo> list = new ArrayList<AMarkDetailInfo>();

		if( mRegisterMarkList != null ) {
			for (RegisterMarkDetailInfo info : mRegisterMarkList) {
				// getMarkType() must return non-null here, because equals is called on it.
				if (info.getMarkType().equals(type)) {
					list.add(info);
				}
			}
		}

		return list.toArray(new AMarkDetailInfo[0]);

	}

	public void clear() {
		if (mRegisterMarkList != null) {
			mRegisterMarkList.clear();
		}
	}

	@Override
	public AMarkDetailInfo[] getMarkDetailInfoAll() {
		if( mRegisterMarkList != null ) {
			return mRegisterMarkList.toArray(new AMarkDetailInfo[0]);
		}
		return new AMarkDetailInfo[0];
	}

	/**
	 * レジマーク設定のリストを取得する
	 * @return レジマーク設定のリスト
	 */
	public List<RegisterMarkDetailInfo> getRegisterMarkDetailInfoAll(){
		return mRegisterMarkList;
	}

	/**
	 * マーク種別ごとのレジマーク設定のリストを取得する
	 * @param type マーク種別
	 * @return レジマーク設定のリスト
	 */
	public List<RegisterMarkDetailInfo> getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType type){

		// A new list is built, so adding to or removing from the result leaves the setting
		// unchanged; the entries themselves are shared.
		List<RegisterMarkDetailInfo> list = new ArrayList<RegisterMarkDetailInfo>();

		if( mRegisterMarkList != null ) {
			for (RegisterMarkDetailInfo info : mRegisterMarkList) {
				if (info.getMarkType().equals(type)) {
					list.add(info);
				}
			}
		}

		return list;

	}

	/**
	 * レジマーク追加
	 * @param info レジマーク
	 */
	public void addRegisterMarkDetailInfo(RegisterMarkDetailInfo info){
		if(mRegisterMarkList != null) {
			// A null entry is dropped without notice, so this method never puts null into the
			// list.
			if(info != null) {
				mRegisterMarkList.add(info);
			}
		}
	}

	/**
	 * レジマークリスト設定
	 * @param list レジマークリスト
	 */
	public void setRegisterMarkDetailInfoList(List<RegisterMarkDetailInfo> list ){
		// Stores the given reference without copying; passing null makes the other methods fall
		// back to their empty results.
		mRegisterMarkList = list;
	}


	/**
	 * レジマーク取得
	 * @param index index号
	 * @return レジマーク
	 */
	public RegisterMarkDetailInfo getRegisterMarkDetailInfo(int index){
		if(mRegisterMarkList != null) {
			return mRegisterMarkList.get(index);
		}
		return null;
	}

	/**
	 * レジマークリストから削除
	 * @param index index号
	 */
	public void removeRegisterMarkDetailInfo(int index){
		if(mRegisterMarkList != null) {
			// An index at or past the size is ignored instead of throwing, e.g. index 3 on a
			// two-entry list leaves it unchanged.
			if(index < mRegisterMarkList.size()) {
				mRegisterMarkList.remove(index);
			}
		}
	}

	public int getRegisterMarkDetailInfoSize(){
		if(mRegisterMarkList!=null) {
			return mRegisterMarkList.size();
		}
		return 0;
	}
	
	@Override
	public RegisterMarkSetting clone() {
		RegisterMarkSetting cloneObj = (RegisterMarkSetting) super.clone();
		
		// When the list is null no new list is built; otherwise the copy gets its own list of
		// cloned entries.
		if(mRegisterMarkList != null) {
			cloneObj.mRegisterMarkList = new ArrayList<RegisterMarkDetailInfo>();
			for(RegisterMarkDetailInfo info : mRegisterMarkList) {
				cloneObj.mRegisterMarkList.add(info.clone());
			}
		}
		
		return cloneObj;
	}
	
}
