/*
 * Moves the selected spine mark one step to the right on its adsorption grid when the menu action
 * fires. It gets the move command from the command manager, picks the spine-mark or collation-mark
 * grid by the mark's use type, finds the mark's current cell, then scans right along the same row
 * for the next enabled cell. When one is found, the mark is pointed at it, one PreMarkPosition
 * with the fold number, mark ID and front/back side is sent to the imposition service, and the
 * apply action runs. Nothing moves without the command, a spine mark selection, a current
 * adsorption position, or an enabled cell further right.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.creator.FoldAdsorptionCreator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.MoveSpineMarkCommand;

/**
 * マーク調整位置の右向へ移動します。
 *
 */
public class MoveRightSpineMarkAction extends AbstractMoveSpineMarkAction
{
	/**
	 * MoveRightSpineMarkActionクラスコンストラクタ
	 */
	public MoveRightSpineMarkAction()
	{
		super(MoveSpineMarkActionKey.KEY_MOVE_RIGHT);
	}

	/**
	 * メニュー選択時イベント処理
	 * 
	 * @param event イベント
	 */
	@Override
	public void actionPerformed(ActionEvent event) 
	{
		System.err.println("MoveRightSpineMarkAction actionPerformed!");

		MoveSpineMarkCommand command = (MoveSpineMarkCommand) this.mCmdManager.getCommand("Move SpneMark");
		if (command != null)
		{
			// Only the first selected accessory is moved, and the selection list must not be empty
			// or get(0) throws.
			IFWObject ifwObj = mCmdManager.getSelectAccessoryList().get(0);
			if (ifwObj instanceof SpineMark)
			{
				SpineMark mark = (SpineMark) ifwObj;
				Object adsorptionCreator;
				DS_AdsorptionInfo[][] adsorptionInfoAry;
				// A use type of 2 selects the collation-mark creator and grid; any other value
				// selects the spine-mark ones.
				if (mark.getUseType() != 2)
				{
					adsorptionCreator = command.getSpineMarkAdsorptionCreator();
					adsorptionInfoAry = command.getSpineMarkAdsorptionInfoAry();
				}
				else
				{
					adsorptionCreator = command.getCollationMarkAdsorptionCreator();
					adsorptionInfoAry = command.getCollationMarkAdsorptionInfoAry();
				}
				if (mark.getDS_AdsorptionInfo() != null)
				{
					Point coordinates = ((FoldAdsorptionCreator) adsorptionCreator).surchAdsorptionInfoIndex(adsorptionInfoAry, mark.getDS_AdsorptionInfo());
					int x = coordinates.x;
					int y = coordinates.y;
					boolean selectTrigger = false;
					DS_AdsorptionInfo adsorptionInfo = null;
					// 右方向へ有効な吸着位置が見つかるまで進める
					do
					{
						// Column x moves right while row y stays fixed. For example, starting at
						// x=2 in a five-column grid with [3] disabled and [4] enabled, the loop
						// stops at x=4. If no enabled cell follows, x reaches 5, passes the bound,
						// and the method returns without moving.
						x++;
						if (x > adsorptionInfoAry.length -1)
						{
							return;
						}
						adsorptionInfo = adsorptionInfoAry[x][y];
						if( adsorptionInfo.isEnabled()){
							selectTrigger = true;
						}
					}
					while(!(selectTrigger));
					
					if (adsorptionInfo != null)
					{
						List<PreMarkPosition> preMarkPositionList = new ArrayList<PreMarkPosition>();
						PreMarkPosition position = new PreMarkPosition();
						mark.setDS_AdsorptionInfo(adsorptionInfo);
						position.setDS_AdsorptionInfo(adsorptionInfo);
						position.setFoldNo((int) command.getFoldNo());
						position.setFWObjectID(mark.getAttID());
						RefFold refFold = (RefFold) ifwObj.getFWParent();
						String markSide = (refFold).getFold().getMSide();
						// Any fold side text other than "Front" maps to the back side.
						if (markSide.equals("Front"))
							position.setMarkSide(enumMarkSide.FRONT.getValue());
						else
							position.setMarkSide(enumMarkSide.BACK.getValue());
						preMarkPositionList.add(position);
						
						mCmdManager.getEQImpositionService().moveAccessory(1, preMarkPositionList);
						
						mCmdManager.execApplyAction();
					}
				}
				
			}
		}
	}
}
