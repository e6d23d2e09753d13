/*
 * Opens a dialog for moving spine marks and keeps adsorption info arrays for the selected spine
 * mark's parent reference fold, which other code reads through the getters. execute creates the
 * dialog once, owned by the simple setting panel's window, and attaches a listener that releases
 * the toolbar button whenever the dialog is hidden. notify runs on each selection change. It
 * rebuilds the spine mark and collation mark arrays only when the parent RefFold instance changes,
 * records a one-based fold number and enables the dialog's control buttons only for a single
 * selected SpineMark. The getters return what the last notify computed.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.creator.CollationMarkAdsorptionCreator;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.creator.SpineMarkFoldAdsorptionCreator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.MoveSpineMarkDialog;

/**
 * Command for the Move Spine Mark .
 */
public class MoveSpineMarkCommand extends AbstractMarkCommand {
	
	public MoveSpineMarkCommand(){		
	}
	
	/**
	 * Created on the first execute and reused afterwards; cancel only hides it.
	 */
	private MoveSpineMarkDialog mMoveSpineMarkDialog;
	private AccessoryEditCommandManager mCmdManager;
	/**
	 * Each creator is paired with the array below it, which is recomputed only when the creator is
	 * made or pointed at a different RefFold.
	 */
	private SpineMarkFoldAdsorptionCreator mSpineMarkAdsorptionCreator;	
	private CollationMarkAdsorptionCreator mCollationMarkAdsorptionCreator;
	private DS_AdsorptionInfo[][] mSpineMarkAdsorptionInfoAry;
	private DS_AdsorptionInfo[][] mCollationMarkAdsorptionInfoAry;
	/**
	 * Parent RefFold's sheet setting number plus one; stays 0 until a spine mark with a parent has
	 * been selected.
	 */
	private long mFoldNo;
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AbstractMarkCommand#cancel(
	 * jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager)
	 */
	@Override
	public boolean cancel(AccessoryEditCommandManager cmdMgr) {
		// Hiding a visible dialog also fires the hidden listener added in execute; the direct call
		// below still releases the button when no dialog exists.
		if (mMoveSpineMarkDialog != null) {
			mMoveSpineMarkDialog.setVisible(false);
		}
		mCmdManager = cmdMgr;
		mCmdManager.setToolBarButtonState(getName(), false);		
		// Returns false in every case.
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

		AnimationSplitPane splitPane = getMainSplitPane(cmdMgr);
		if(splitPane!=null){
			splitPane.setVisibleLeft(false);
		}

		if (mMoveSpineMarkDialog == null) {
			// The owner is the top-level ancestor of the simple setting panel cast to JDialog, so
			// that panel must sit inside a dialog.
			mMoveSpineMarkDialog = new MoveSpineMarkDialog((JDialog)cmdMgr.getAccessoryLayoutManager().getSimpleSettingPanel().getTopLevelAncestor());
			// Registered once, together with creating the dialog, so closing it by any means
			// releases the toolbar button.
			mMoveSpineMarkDialog.addComponentListener(new ComponentAdapter(){
				@Override
				public void componentHidden(ComponentEvent e) {
					System.out.println("MoveSpineMarkDialog Hidden");
					mCmdManager.setToolBarButtonState(getName(), false);					
				}
			});
		}
		
		if (mMoveSpineMarkDialog != null) {
			// Buttons start enabled whenever anything is selected; notify narrows this to a single
			// spine mark on the next selection change.
			if (cmdMgr.getSelectAccessoryList().isEmpty()) {
				mMoveSpineMarkDialog.setControlBntEnabled(false);
			} else {
				mMoveSpineMarkDialog.setControlBntEnabled(true);
			}
			// The dialog gets the manager for its actions before it is shown.
			mMoveSpineMarkDialog.setCommandManagerForAction(cmdMgr);
			mMoveSpineMarkDialog.setVisible(true);

			mCmdManager.setToolBarButtonState(getName(), true);
		}
		
		// Returns false even after the dialog has been shown.
		return false;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AbstractMarkCommand#getName()
	 */
	@Override
	public String getName() {
		return "Move SpneMark";
	}
	
	/**
	 * Monitor the mouse operation.<br>
	 */
	public void notify(AccessoryEditCommandManager cmdMgr, SelectEditTargetData targetData) {
		mCmdManager = cmdMgr;
		// Adsorption data is refreshed only for exactly one selected SpineMark that has a parent,
		// and the casts require that parent to be a RefFold.
		if(targetData.getSelectObjectNum() == 1){
			
			List listObject = mCmdManager.getSelectAccessoryList();
			// A null or empty manager list ends notify early, skipping the dialog update below.
			if(listObject==null || listObject.isEmpty()){
				return;
			}
			
			IFWObject fwObject = (IFWObject) listObject.get(0);			
			if(fwObject instanceof SpineMark &&
					fwObject.getFWParent()!=null){	

				if(mSpineMarkAdsorptionCreator==null){
					mSpineMarkAdsorptionCreator = new SpineMarkFoldAdsorptionCreator((RefFold)fwObject.getFWParent());
					mSpineMarkAdsorptionInfoAry = mSpineMarkAdsorptionCreator.createAdsorptionInfoAry();
				}
				else{
					// Compared by identity, so selecting another mark under the same RefFold
					// reuses the cached array.
					if(mSpineMarkAdsorptionCreator.getRefFold()!=(RefFold)fwObject.getFWParent()){
						mSpineMarkAdsorptionCreator.setRefFold((RefFold)fwObject.getFWParent());
						mSpineMarkAdsorptionInfoAry = mSpineMarkAdsorptionCreator.createAdsorptionInfoAry();
					}
				}
				
				// Collation mark data follows the same rule on its own, so each creator and array
				// pair can refresh independently of the other.
				if(mCollationMarkAdsorptionCreator==null){
					mCollationMarkAdsorptionCreator = new CollationMarkAdsorptionCreator((RefFold)fwObject.getFWParent());
					mCollationMarkAdsorptionInfoAry = mCollationMarkAdsorptionCreator.createAdsorptionInfoAry();
				}
				else{
					if(mCollationMarkAdsorptionCreator.getRefFold()!=(RefFold)fwObject.getFWParent()){
						mCollationMarkAdsorptionCreator.setRefFold((RefFold)fwObject.getFWParent());
						mCollationMarkAdsorptionInfoAry = mCollationMarkAdsorptionCreator.createAdsorptionInfoAry();
					}
				}	
									
				// For example, a sheet setting number of 0 gives fold number 1.
				mFoldNo = ((RefFold)fwObject.getFWParent()).getMSheetSettingNo()+1;
			}
		}
		
		// Before the first execute there is no dialog to update.
		if(mMoveSpineMarkDialog == null)
			return;

		// The decision uses the event's first selected object rather than the manager's list;
		// buttons are enabled only for exactly one SpineMark.
		if(targetData.getSelectObjectNum() == 1){
			if(targetData.getSelectObject(0) instanceof SpineMark){
				mMoveSpineMarkDialog.setControlBntEnabled(true);
			}
			else{
				mMoveSpineMarkDialog.setControlBntEnabled(false);				
			}
		}
		else{
			mMoveSpineMarkDialog.setControlBntEnabled(false);
		}
		
		// Returns focus to the dialog's panel after each selection change.
		mMoveSpineMarkDialog.getMoveSpineMarkPanel().requestFocus();
		
	}
	
	/**
	 * return Adjustment position creater.
	 * 
	 * @return Adjustment position creater.
	 */
	public SpineMarkFoldAdsorptionCreator getSpineMarkAdsorptionCreator(){
		// Null until notify first sees a selected spine mark with a parent.
		return mSpineMarkAdsorptionCreator;
	}

	/**
	 * return Adsorption information array.
	 * 
	 * @return Adsorption information array.
	 */
	public DS_AdsorptionInfo[][] getSpineMarkAdsorptionInfoAry(){
		return mSpineMarkAdsorptionInfoAry;
	}

	/**
	 * return Adjustment position creater.
	 * 
	 * @return Adjustment position creater.
	 */
	public CollationMarkAdsorptionCreator getCollationMarkAdsorptionCreator(){
		return mCollationMarkAdsorptionCreator;
	}

	/**
	 * return Adsorption information array.
	 * 
	 * @return Adsorption information array.
	 */
	public DS_AdsorptionInfo[][] getCollationMarkAdsorptionInfoAry(){
		return mCollationMarkAdsorptionInfoAry;
	}
	
	/**
	 * return fold number.
	 * 
	 * @return fold number.
	 */
	public long getFoldNo(){
		// Value set by the last notify that saw a spine mark, not recomputed here.
		return mFoldNo;
	}
	
}
