/*
 * Moves the selected spine mark one step up on its adsorption grid when the menu action fires. It
 * gets the move command from the command manager, chooses the spine-mark or collation-mark grid by
 * the mark's use type, locates the mark's current cell, then scans up the same column for the next
 * enabled cell. A found cell becomes the mark's new position, is sent to the imposition service as
 * one PreMarkPosition with fold number, mark ID and side, and the apply action runs. Without the
 * command, a spine mark selection, a current position or an enabled cell above, nothing changes.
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
 * マーク調整位置を上に移動します。
 *
 */
public class MoveUpSpineMarkAction extends AbstractMoveSpineMarkAction
{

	/**
	 * MoveUpSpineMarkActionクラスコンストラクタ
	 */
	public MoveUpSpineMarkAction()
	{
		super(MoveSpineMarkActionKey.KEY_MOVE_UP);
	}

	/**
	 * メニュー選択時イベント処理
	 * 
	 * @param event イベント
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		System.err.println("MoveUpSpineMarkAction actionPerformed!");
		MoveSpineMarkCommand command = (MoveSpineMarkCommand) mCmdManager.getCommand("Move SpneMark");
		if (command != null)
		{
			// Only the first selected accessory is used, and an empty selection makes get(0)
			// throw.
			IFWObject ifwObj = mCmdManager.getSelectAccessoryList().get(0);
			if (ifwObj instanceof SpineMark)
			{
				SpineMark mark = (SpineMark) ifwObj;
				Object adsorptionCreator;
				DS_AdsorptionInfo[][] adsorptionInfoAry;
				// A use type of 2 picks the collation-mark creator and grid; other values pick the
				// spine-mark ones.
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
					// 上方向へ有効な吸着位置が見つかるまで進める
					do
					{
						// Row y rises within column x while x stays fixed, bounded by that
						// column's own length. For example, from y=1 in a column of length 3, an
						// enabled [x][2] stops the loop at y=2. A disabled one pushes y to 3 and
						// the method returns unchanged.
						y++;
						if (y > adsorptionInfoAry[x].length -1)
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
						String markSide = refFold.getFold().getMSide();
						// Any side text other than "Front" is treated as the back side.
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
