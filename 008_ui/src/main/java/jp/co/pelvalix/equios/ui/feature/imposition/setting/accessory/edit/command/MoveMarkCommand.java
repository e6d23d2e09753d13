/*
 * Puts the layout panels into a mark-moving mode, then moves the selected mark when a mouse event
 * reports a single non-spine accessory. execute hides the left side of the main split pane,
 * switches every event panel to MOVE_MARK and presses this command's toolbar button, and cancel
 * releases that button. notify is the mouse-driven step. It takes the selected object from the
 * manager, fills the first pre-mark position from the event with the object's ID, its side and
 * whether it sits on a sheet or a fold, and passes it to the imposition service before applying.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.MarkEditCommandData;

/**
 * Command for the Move Mark .
 */
public class MoveMarkCommand extends AbstractMarkCommand {
	
	/**
	 * Manager from the latest execute, cancel or notify call; each of them overwrites it before
	 * using it.
	 */
	private AccessoryEditCommandManager mCmdManager;
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AbstractMarkCommand#cancel(
	 * jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager)
	 */
	@Override
	public boolean cancel(AccessoryEditCommandManager cmdMgr) {
		mCmdManager = cmdMgr;
		// Releases the toolbar button keyed by this command's name; returns false in every case.
		mCmdManager.setToolBarButtonState(getName(), false);
		return false;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AbstractMarkCommand#execute(
	 * jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager)
	 */
	@Override
	public boolean execute(AccessoryEditCommandManager cmdMgr) {
		// With no manager nothing changes, and false tells the caller the command did not start.
		if(cmdMgr==null)
			return false;
		
		mCmdManager = cmdMgr;

		// Hiding the left side of the split pane is skipped when getMainSplitPane returns null.
		AnimationSplitPane splitPane = getMainSplitPane(cmdMgr);
		if(splitPane!=null){
			splitPane.setVisibleLeft(false);
		}
		
		FreeLayoutEventPanel[] panelList = cmdMgr.getAllEventPanel();
		// Every panel gets the same mode, so a mouse operation in any layout view is handled as a
		// mark move; null slots in the array are skipped.
		for(FreeLayoutEventPanel panel : panelList){
			if(panel!=null)
	        	panel.setCommandMode(FreeLayoutEventPanel.CommandMode.MOVE_MARK);
		}
		
		// The pressed button and the true result mark move mode as active until cancel.
		mCmdManager.setToolBarButtonState(getName(), true);
		
		return true;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AbstractMarkCommand#getName()
	 */
	@Override
	public String getName() {
		return "Move Mark";
	}
	
	/**
	 * Monitor the mouse operation.<br>
	 */
	public void notify(AccessoryEditCommandManager cmdMgr, SelectEditTargetData targetData) {
		// Events without mark edit data are ignored before the manager is even stored.
		if (targetData.getObjEditCommandData() == null)
			return;
		
		if (!(targetData.getObjEditCommandData() instanceof MarkEditCommandData))
			return;
		mCmdManager = cmdMgr;
		
		// Only a single selection is moved; the object itself is taken from the manager's
		// selection list, not from the event data.
		if(targetData.getSelectObjectNum() == 1){
			IFWObject fwObject = mCmdManager.getSelectAccessoryList().get(0);
			// Spine marks are left alone here; MoveSpineMarkCommand handles them through its
			// dialog.
			if (fwObject instanceof SpineMark) {
				// continue
			}else{
				List<PreMarkPosition> preMarkPositionList = new ArrayList<PreMarkPosition>();
				PreMarkPosition preMarkPosition;

				// With no pre-mark position in the event data there is nothing to move.
				if(((MarkEditCommandData) targetData.getObjEditCommandData()).getPreMarkPositionNum()==0)
					return;
				// Only the first position is used, tagged with the selected object's attribute ID
				// so the service knows which accessory it refers to.
				preMarkPosition = ((MarkEditCommandData) targetData.getObjEditCommandData()).getPreMarkFoldPosition(0);
				preMarkPosition.setFWObjectID(fwObject.getAttID());
				IFWObject fwparent = fwObject.getFWParent();
				// Plate, paper and fold layout area parents take the side from getFace, true
				// giving FRONT and false BACK, with context SHEET.
				if(fwparent instanceof Plate || fwparent instanceof Paper || 
						fwparent instanceof FoldLayoutArea){
					boolean obverse = fwparent.getFace();
					if(obverse){
						preMarkPosition.setMarkSide(enumMarkSide.FRONT.getValue());
					}
					else{	
						preMarkPosition.setMarkSide(enumMarkSide.BACK.getValue());
					}
					preMarkPosition.setMarkContext(PreMarkPosition.MarkContext.SHEET);
				}else if (fwparent instanceof Fold) {
					// For a fold parent the fold number is looked up in the target signature's
					// accessory list info, and only the exact string "Front" gives FRONT; any
					// other value gives BACK.
					Fold fold = (Fold) fwObject.getFWParent();
					int foldNo = getFoldNoWhereAccessoryIsAllocated(
							mCmdManager.getEQImpositionService().createAccessoryListInfo(mCmdManager.getTargetSignatureID()),
							fwObject.getAttID());
					preMarkPosition.setFoldNo(foldNo);
					
					String markSide = fold.getMSide();
					if(markSide.equals("Front")){
						preMarkPosition.setMarkSide(enumMarkSide.FRONT.getValue());
					}
					else{
						preMarkPosition.setMarkSide(enumMarkSide.BACK.getValue());
					}
					preMarkPosition.setMarkContext(PreMarkPosition.MarkContext.FOLD);
				}
				// A parent of any other type keeps the side and context delivered in the event
				// data.
				preMarkPositionList.add(preMarkPosition);
				
				//move mark
				int destSignatureID = 1;
				// The list holds exactly one position at this point.
				mCmdManager.getEQImpositionService().moveAccessory(destSignatureID, preMarkPositionList);
				
				// Applies the move so the layout reflects it.
				mCmdManager.execApplyAction();
			}
		}
	}
}
