/*
 * Rotates the first selected accessory by a fixed angle of 90, 180 or 270 degrees chosen when the
 * command is constructed. execute picks a strip mark list from the signature's sheet-0 parameters
 * according to the accessory's parent type and finds the entry whose object, or connected object,
 * has the accessory's attribute ID. It adds the angle to that entry's rotation modulo 360, flags
 * it as modified and applies the change. notify only stores the event data.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * Command for the Rotate Mark .
 */
public class RotateMarkCommand extends AbstractMarkCommand {
	
	/**
	 * A flag that indicates the direction of rotation.
	 */
	public enum ROTATE{
		/**
		 * Degrees added to the mark's current rotation; getName labels 90 as left and 270 as
		 * right.
		 */
		R90(90),
		R180(180),
		R270(270);

		/**
		 * The initial 90 is always replaced by the constructor argument.
		 */
		private int mValue = 90;
		ROTATE(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}
	}
	
	/**
	 * Constructor.
	 *
	 */
	public RotateMarkCommand(ROTATE rotate){
		// Fixed for the life of the command; it sets both the angle and the name.
		mRotate = rotate;

	}
	private ROTATE mRotate;
	
	private SelectEditTargetData mTargetData = null;
	private AccessoryEditCommandManager mCmdManager;
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AbstractMarkCommand#cancel(
	 * jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager)
	 */
	@Override
	public boolean cancel(AccessoryEditCommandManager manager) {
		mCmdManager = manager;
	
		// Only stores the manager; no toolbar state is changed and the result is always false.
		return false;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AbstractMarkCommand#execute(
	 * jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager)
	 */
	@Override
	public boolean execute(AccessoryEditCommandManager cmdMgr) {
		if(cmdMgr==null)
			return false;
		mCmdManager = cmdMgr;
		
		EQImpositionService service = mCmdManager.getEQImpositionService();
		// A missing service or signature data makes execute return false; an empty selection
		// returns true without changes.
		if (service == null) {
			return false;
		}
		// The cast requires the service to be an EQImpositionDataService.
		SignatureData signatureData = ((EQImpositionDataService)(service)).getSignatureData(cmdMgr.getTargetSignatureID());
		if (signatureData == null) {
			return false;
		}
		
		List selectAccessory = cmdMgr.getSelectAccessoryList();
		if(selectAccessory.size() == 0)
			return true;

		List accessoryInfoList = service.createAccessoryListInfo(cmdMgr.getTargetSignatureID());
		// Only the first selected accessory is rotated, even when several are selected.
		IFWObject object = (IFWObject) selectAccessory.get(0);			
		if(object != null){
			EQParamsSignature eqParamSignature = signatureData.getEQParamsSignature();
			DS_StripMarkList dsStripMarkList = null ;
			// Fold and RefFold parents read the fold's list at the one-based fold number minus
			// one, so fold 2 reads index 1. Layout area, paper and plate parents each have their
			// own list, any other parent leaves the list null so nothing rotates, and every lookup
			// reads sheet 0.
			if (((FWObject)object).getFWParent() instanceof Fold){
				int foldNo = getFoldNoWhereAccessoryIsAllocated(accessoryInfoList, object.getAttID());
				dsStripMarkList = eqParamSignature.getEQParamsSheet(0).getFoldDSStripMarkList(foldNo-1);	
			}else if (((FWObject)object).getFWParent() instanceof RefFold){
				int foldNo = getFoldNoWhereAccessoryIsAllocated(accessoryInfoList, object.getAttID());
				dsStripMarkList = eqParamSignature.getEQParamsSheet(0).getFoldDSStripMarkList(foldNo-1);	
			}else if (((FWObject)object).getFWParent() instanceof FoldLayoutArea){
				dsStripMarkList = eqParamSignature.getEQParamsSheet(0).getFoldLayoutDSStripMarkList();				
			}else if (((FWObject)object).getFWParent() instanceof Paper){
				dsStripMarkList = eqParamSignature.getEQParamsSheet(0).getPaperDSStripMarkList();				
			}else if (((FWObject)object).getFWParent() instanceof Plate){
				dsStripMarkList = eqParamSignature.getEQParamsSheet(0).getPlateDSStripMarkList();				
			}
			
			DS_StripMarkGroup dsStripGroup = null;
			DS_StripMark smark = null ;
			if(dsStripMarkList != null){
				// The first match ends both loops, which leaves dsStripGroup pointing at the group
				// that holds the matching mark.
				for(int index = 0; index < dsStripMarkList.getList().size(); index ++){
					dsStripGroup = dsStripMarkList.getDSStripMarkGroup(index);
					for(DS_StripMark tmpmark : (List<DS_StripMark>) (List) dsStripGroup.getDSStripMarkList()){
						if(tmpmark.getFWObject().getAttID() == object.getAttID()){
							smark = tmpmark;
							break;
						}else if(tmpmark.getConnectFWObject() != null && tmpmark.getConnectFWObject().getAttID() == object.getAttID()){
							smark = tmpmark;
							break;
						}
					}
					if(smark != null){
						break;
					}
				}
			}			

			if(smark != null){	
				// Example: a stored 270 plus R180 gives 450, reduced to 90; a stored -180 plus R90
				// gives -90, raised to 270.
				int orientaion = smark.getDS_Position().getRotate() + mRotate.getValue() ;
				if(orientaion >= 360){
					orientaion -= 360;
				}
				if(orientaion < 0){
					orientaion = 360 + orientaion;
				}
				// Orientation and position rotation both get the new value, and the modify flag
				// marks the mark for the apply step.
				smark.setOrientaion(orientaion);
				smark.getDS_Position().setRotate(orientaion);
				smark.setIsModify(true);
				// Register marks and spine marks also flag their whole group as edited.
				if(object instanceof RegisterMark){
					dsStripGroup.setIsEditGroup(true);
				}
				else if(object instanceof SpineMark){
					dsStripGroup.setIsEditGroup(true);
				}
				// Applied only when a matching strip mark was found; otherwise execute still
				// returns true.
				mCmdManager.execApplyAction();
			}
		}
		return true;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AbstractMarkCommand#getName()
	 */
	@Override
	public String getName() {
		switch (mRotate) {
		case R90:
			return "Left Rotate Mark";
		case R180:
			return "Opposite Rotate Mark";
		case R270:
			return "Right Rotate Mark";
		}
		return null;
	}
	
	/**
	 * Monitor the mouse operation.<br>
	 */
	public void notify(AccessoryEditCommandManager cmdMgr, SelectEditTargetData targetData) {
		mTargetData = targetData;
	}
	
}
