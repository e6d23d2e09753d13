/*
 * Holds a selected spine mark's use type, adsorption info and object ID, so sameObject can later
 * recognise the same mark among FWObjects.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;

/**
 * Select Spine Mark Class.
 *
 */
public class SelectSpineMarkInfo implements ISelectObjectInfo {
	
	private int mType; //Spine Mark Use type.
	private DS_AdsorptionInfo mAdsorptionInfo;
	private int mObjectID = 0;
		
	public SelectSpineMarkInfo(){
		
	}
	
	public SelectSpineMarkInfo(int type, SpineMark mark){
		mType = type;
		// Values are copied from the mark at construction, so the mark must not be null.
		mAdsorptionInfo = mark.getDS_AdsorptionInfo();
		mObjectID = mark.getObjectID();
	}
	
	public void setType(int type){
		mType = type;
	}

	public void setAdsorptionInfo(DS_AdsorptionInfo info){
		mAdsorptionInfo = info;
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.ISelectObjectInfo#sameObject(jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject)
	 */
	@Override
	public boolean sameObject(FWObject obj) {
		// A match needs a SpineMark with the same use type, equal adsorption info and the same
		// object ID; any other object gives false. With the no-argument constructor,
		// setAdsorptionInfo must be called before a SpineMark is compared, because mAdsorptionInfo
		// is still null.
		if(obj instanceof SpineMark){
			SpineMark mark = (SpineMark)obj;
			if(mType == mark.getUseType() &&
					mAdsorptionInfo.equals(mark.getDS_AdsorptionInfo()) &&
					mObjectID == mark.getObjectID()){
				return true;
			}
		}
		return false;
	}

}
