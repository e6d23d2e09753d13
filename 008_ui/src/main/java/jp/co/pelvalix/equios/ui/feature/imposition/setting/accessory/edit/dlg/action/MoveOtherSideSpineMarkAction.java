/*
 * Moves the selected spine or collation mark to the counterpart position on the other side, as
 * given by the adsorption creator's reverse of its current grid cell. It then sends the new
 * position to the imposition service and runs the apply step. Nothing moves when the reversed
 * position is null or disabled. The command, selection and service come from the base class's
 * command manager.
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
 * スパインマークの表裏面切替アクションを保持するクラス
 */
public class MoveOtherSideSpineMarkAction extends AbstractMoveSpineMarkAction {
	
	/**
	 * コンストラクタ
	 */
	public MoveOtherSideSpineMarkAction() {
		super("MoveOtherSide");
	}
	
	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		System.err.println("MoveOtherSideSpineMarkAction actionPerformed!");
		
		//アクセサリ移動用のコマンドを取得する
		MoveSpineMarkCommand moveCmd = (MoveSpineMarkCommand) mCmdManager.getCommand("Move SpneMark");
		//選択されたアクセサリを取得する
		if (moveCmd != null) {
			// Only the first selected object is handled, and the list must not be empty.
			IFWObject fwObj = mCmdManager.getSelectAccessoryList().get(0);
			if (fwObj instanceof SpineMark) {
				SpineMark sp = (SpineMark)fwObj;
				FoldAdsorptionCreator creator;
				DS_AdsorptionInfo[][] info;
				//アクセサリタイプを判定する
				if(sp.getUseType() != 2) {
					// Use type 2 means collation mark data; any other use type means spine mark
					// data.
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
				int x = orgPos.x;
				int y = orgPos.y;
				// reverse maps the current cell to its counterpart; unlike the directional moves,
				// no further cells are searched.
				DS_AdsorptionInfo targetAdsInfo = creator.reverse(info[x][y]);
	
				//吸着可能座標がある：処理継続
				if (targetAdsInfo != null && targetAdsInfo.isEnabled() == true) {
					//アクセサリ移動パラメータを設定する
					List<PreMarkPosition> param = new ArrayList<PreMarkPosition>();
					PreMarkPosition pos = new PreMarkPosition();
					sp.setDS_AdsorptionInfo(targetAdsInfo);
					pos.setDS_AdsorptionInfo(targetAdsInfo);
					//折IDを設定する
					pos.setFoldNo((int)moveCmd.getFoldNo());
					//アクセサリのIDを設定する
					pos.setFWObjectID(sp.getAttID());
					//表裏フラグを設定する
					if(((RefFold)fwObj.getFWParent()).getFold().getMSide().equals("Front")) {
						// The flag is inverted from the parent fold's side, and that parent must
						// be a RefFold: a Front fold gives BACK and anything else gives FRONT.
						pos.setMarkSide(enumMarkSide.BACK.getValue());
					} else {
						pos.setMarkSide(enumMarkSide.FRONT.getValue());
					}
					// One position per request; the service is called before execApplyAction.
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
