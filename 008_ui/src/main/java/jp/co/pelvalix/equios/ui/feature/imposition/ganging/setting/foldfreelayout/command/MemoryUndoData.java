/*
 * Undo entry that keeps fold placements in memory as two PreFoldPosition lists: one for the layout
 * before the edit and one for the layout after it. It also keeps the fold selections.
 * createUndoData records the current layout as the undo state when the entry is made. undo first
 * records the current layout as the redo state and then moves the folds back through the
 * imposition service. redo does the same in the opposite direction. Each placement holds a fold
 * index, a repeat index, an offset from the paper area past the gripper plus the gripper width, a
 * rotation and a flip flag.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

public class MemoryUndoData implements ImpositionEditUndoData {
	
	private ImpositionEditUndoManager mUndoManager = null;	// UNDOマネージャ
	private List<PreFoldPosition> mUndoPositionList = new ArrayList<PreFoldPosition>();
	private KeepFoldSelect mUndoSelect = null;
	/**
	 * This list is filled only by undo(), so it stays empty until the entry has been undone once.
	 */
	private List<PreFoldPosition> mRedoPositionList = new ArrayList<PreFoldPosition>();
	private KeepFoldSelect mRedoSelect = null;

	/**
	 * コンストラクタ.
	 * @param undomanager UNDOマネージャ
	 */
	public MemoryUndoData(ImpositionEditUndoManager undomanager) {
		mUndoManager = undomanager;
	}
	
	@Override
	public void clear() {
		
		mUndoPositionList.clear();
		mUndoSelect = null;
		mRedoPositionList.clear();
		mRedoSelect = null;
		
	}
	
	@Override
	public void redo() {
		// UNDOマネージャが存在するか
		if(mUndoManager != null) {
			
			// 面付け編集アクションマネージャが存在するか
			ImpositionEditCommandManager command = mUndoManager.getCommandManager();
			// The layout is captured again before the redo positions are applied, so a later undo
			// returns to the layout as it is right now.
			if(command != null) {

				// Undo選択保持登録
				mUndoSelect = new KeepFoldSelect();
				if(mUndoSelect != null) {
					mUndoSelect.init(command);
				}
				
				// 配置データを作成
				createPositionData(mUndoPositionList);
				
				// 配置処理を実行
				executePosition(mRedoPositionList);

				// Redo選択状態復帰
				if(mRedoSelect != null) {
					mRedoSelect.reselect();
				}
			}
		}
	}
	
	@Override
	public void undo() {
		// UNDOマネージャが存在するか
		if(mUndoManager != null) {
			
			// 面付け編集アクションマネージャが存在するか
			ImpositionEditCommandManager command = mUndoManager.getCommandManager();
			// The current layout is saved as the redo state before the undo positions are applied.
			// Without this, redo would have nothing to restore.
			if(command != null) {

				// Redo選択保持登録
				mRedoSelect = new KeepFoldSelect();
				if(mRedoSelect != null) {
					mRedoSelect.init(command);
				}

				// 配置データを作成
				createPositionData(mRedoPositionList);

				// 配置処理を実行
				executePosition(mUndoPositionList);
				
				// Undo選択状態復帰
				if(mUndoSelect != null) {
					mUndoSelect.reselect();
				}
			}
		}

	}

	public void createUndoData() {
		// UNDOマネージャが存在するか
		if(mUndoManager != null) {
			
			// 面付け編集アクションマネージャが存在するか
			ImpositionEditCommandManager command = mUndoManager.getCommandManager();
			if(command != null) {

				// Undo選択保持登録
				mUndoSelect = new KeepFoldSelect();
				if(mUndoSelect != null) {
					mUndoSelect.init(command);
				}
				
				// 配置データを作成
				createPositionData(mUndoPositionList);
			}
		}
	}

	private void createPositionData(List<PreFoldPosition> list) {
		// UNDOマネージャが存在するか
		if(mUndoManager != null) {
			
			// 面付け編集アクションマネージャが存在するか
			ImpositionEditCommandManager command = mUndoManager.getCommandManager();
			if(command != null) {

				// Undo選択保持登録
				mUndoSelect = new KeepFoldSelect();
				if(mUndoSelect != null) {
					mUndoSelect.init(command);
				}

				// The list is cleared first, so a new capture replaces the earlier one instead of
				// adding to it.
				list.clear();
				// 給紙咥え幅除外用面が存在するかチェック
				Rectangle2D.Double paperarea = command.getPaperAreaExceptGripper();
				// If there is no paper area or fold list, the list is left empty.
				if(paperarea != null) {

					// 全折リストを取得
					List<RefFold> refFolds = command.getAllRefFoldList();
					if(refFolds != null) {
						for(RefFold reffold : refFolds) {
							RefFold mainreffold = reffold;
							// Back-side entries are recorded using the position, indices and
							// rotation of their connected fold.
							if(reffold.isBack()) {
								// 裏面の場合の対応：接続先を使用
								mainreffold = (RefFold)reffold.getConnectObject();
							}
							// 折位置とサイズを取得
							Rectangle2D.Double rect = new Rectangle2D.Double();
							mainreffold.getAbsAreaIncludeBleed(rect);
							// 折のXY位置を給紙からの相対幅にスライド
							Point2D.Double offset = new Point2D.Double(rect.x - paperarea.x,rect.y - paperarea.y);
							// 配置データを作成
							PreFoldPosition foldpos = new PreFoldPosition();
							// The casts to int drop any fractional part of these values.
							foldpos.setFoldIndex((int)mainreffold.getMSheetSettingNo());
							foldpos.setRepeatIndex((int)mainreffold.getMRepeatIndex());
							// 給紙咥え幅を加算
							command.addPaperGripperWidth(offset);
							foldpos.setOffset(offset);
							foldpos.setRotate((int)mainreffold.getMRotate());
							// The flip flag comes from the underlying fold's back flag, not from
							// the reference fold.
							foldpos.setIsFlip(mainreffold.getFold().isBack());
							list.add(foldpos);
						}
					}
				}
			}
		}
	}

	private void executePosition(List<PreFoldPosition> list) {
		// UNDOマネージャが存在するか
		if(mUndoManager != null) {
			
			// 面付け編集アクションマネージャが存在するか
			ImpositionEditCommandManager command = mUndoManager.getCommandManager();
			if(command != null) {
				
				// EQImposition系サービスを取得
				EQImpositionService service = command.getMEQImpositionService();
				// Without a service, nothing is moved or applied. execApplyAction runs after
				// moveFold so the editor shows the moved folds.
				if( service != null ) {
					// 折配置処理を実行
					service.moveFold(command.getMTargetSignatureID(), list);
					// 反映を実行
					command.execApplyAction();
				}
			}
		}
	}

}
