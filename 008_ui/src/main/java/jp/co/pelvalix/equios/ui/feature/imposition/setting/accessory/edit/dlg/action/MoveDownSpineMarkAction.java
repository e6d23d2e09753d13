/*
 * Moves the selected spine or collation mark to the nearest enabled adsorption position below it
 * in the move command's position grid. It then sends the new position to the imposition service
 * and runs the apply step. The command, selection and service all come from the command manager
 * set on the base class, and only the first selected accessory is moved.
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
 * スパインマークの下移動アクションを保持するクラス
 */
public class MoveDownSpineMarkAction extends AbstractMoveSpineMarkAction {
	
	/**
	 * コンストラクタ
	 */
	public MoveDownSpineMarkAction() {
		super("MoveDown");
	}
	
	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		System.err.println("MoveDownSpineMarkAction actionPerformed!");
		
		//アクセサリ移動用のコマンドを取得する
		MoveSpineMarkCommand moveCmd = (MoveSpineMarkCommand) mCmdManager.getCommand("Move SpneMark");
		//選択されたアクセサリを取得する
		if (moveCmd != null) {
			// Only the first selected object is used, so the selection list must not be empty.
			IFWObject fwObj = mCmdManager.getSelectAccessoryList().get(0);
			if (fwObj instanceof SpineMark) {
				SpineMark sp = (SpineMark)fwObj;
				FoldAdsorptionCreator creator;
				DS_AdsorptionInfo[][] info;
				//アクセサリタイプを判定する
				if(sp.getUseType() != 2) {
					// Use type 2 selects the collation mark grid; any other use type uses the
					// spine mark grid.
					creator = moveCmd.getSpineMarkAdsorptionCreator();
					info = moveCmd.getSpineMarkAdsorptionInfoAry();
				} else {
					creator = moveCmd.getCollationMarkAdsorptionCreator();
					info = moveCmd.getCollationMarkAdsorptionInfoAry();
				}
				//アクセサリの位置情報が存在する：処理継続
				if (sp.getDS_AdsorptionInfo() == null) return;
				//位置情報配列のインデックスを取得する
				Point orgPos = creator.surchAdsorptionInfoIndex(info, sp.getDS_AdsorptionInfo());
				// x and y index the grid cell that holds the mark's current position.
				int x = orgPos.x;
				int y = orgPos.y;
				//アクセサリを下へ移動する
				DS_AdsorptionInfo targetAdsInfo;
				// Steps y down one cell at a time and skips disabled cells. For example, from y =
				// 3 with cell 2 disabled and cell 1 enabled, the mark goes to y = 1. Going below 0
				// returns without any move.
				do {
					y -= 1;
					if(y < 0) {
						return;
					}
					targetAdsInfo = info[x][y];
				}while(targetAdsInfo.isEnabled() == false);
	
				//吸着可能座標がある：処理継続
				if (targetAdsInfo != null) {
					//アクセサリ移動パラメータを設定する
					List<PreMarkPosition> param = new ArrayList<PreMarkPosition>();
					PreMarkPosition pos = new PreMarkPosition();
					// The mark's own position is updated before the service call, and the same
					// info goes into the request.
					sp.setDS_AdsorptionInfo(targetAdsInfo);
					pos.setDS_AdsorptionInfo(targetAdsInfo);
					//折IDを設定する
					pos.setFoldNo((int)moveCmd.getFoldNo());
					//アクセサリのIDを設定する
					pos.setFWObjectID(sp.getAttID());
					//表裏フラグを設定する
					if(((RefFold)fwObj.getFWParent()).getFold().getMSide().equals("Front")) {
						// The mark keeps its side: the flag follows the parent fold, which must be
						// a RefFold.
						pos.setMarkSide(enumMarkSide.FRONT.getValue());
					} else {
						pos.setMarkSide(enumMarkSide.BACK.getValue());
					}
					param.add(pos);
					//アクセサリ移動サービスを呼び出す
					mCmdManager.getEQImpositionService().moveAccessory(1, param);
					//一括登録メソッドを呼び出す
					mCmdManager.execApplyAction();
				}
			}
		}
	}	
}
