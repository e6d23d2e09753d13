/*
 * Applies press-layout edits to the surface currently selected in mTargetLayout, then repeats each
 * successful edit on the opposite surface. Nearly every editing method follows the same order. It
 * fetches the selected PressSurface and returns false if there is none. It runs the operation and
 * refreshes the territory check. Only then does it replay the change through a connect* method on
 * getConnectSurface(), and only when that surface exists and isExistConnectSurfaceSetting()
 * reports that the work style has a back side. createConnectSurface and removeBackConnectSurface
 * build or discard the back surface, and the paper-gripper reverse flag comes from the PressLayout
 * or from WorkStyleEnum.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.editor;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.LayoutDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.TargetLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoRecipient;

/**
 * LayoutEditorエディタクラス。<br>
 */
public class PressLayoutEditor extends LayoutEditor implements IAnchorInfoRecipient {

	/**
	 * 
	 * 対象レイアウト情報を保持するコンストラクタ。<br>
	 * 
	 * @param targetLayout 対象レイアウト情報
	 */
	public PressLayoutEditor(TargetLayout targetLayout) {
		// Every method reads its surfaces and layout flags through the mTargetLayout handed to the
		// base class here, so that object is the only state the editor works on.
		super(targetLayout);
	}

	/**
	 * クリア。<br>
	 */
	public void clear() {
		// Delegates entirely to LayoutEditor; this subclass keeps no extra state that would need
		// resetting.
		super.clear();
	}

	/**
	 * 指定したオブジェクトを揃える。<br>
	 * 
	 * @param kind 揃え方
	 * @return 処理が成功したならtrue 失敗したならfalse
	 */
	public boolean allignObject(int kind) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		// Fails before anything is touched when no surface is selected.
		if(pressSurface == null) return false;
		// オブジェクトそろえ実行
		if(pressSurface.allignObject(kind) == false) return false;
		// 境界線のチェック
		pressSurface.setObjectTerritoryCheck();

		// 反対面を取得する(PressSurface以外設定されているケースが有るためcast例外に対する処理が必要かも）
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		// From here on the front edit has already succeeded, so a missing opposite surface or a
		// work style without a back side still returns true rather than undoing the change.
		if(otherPressSurface == null) return true;
		if (isExistConnectSurfaceSetting() == false) return true;

		// 正裏一致機能の解除を取得
		boolean paperReverseGripper = ((PressLayout) mTargetLayout.getTargetLayout()).getPaperGripperReverse();
		// 裏面を同じように移動
		otherPressSurface.connectResetObject(pressSurface.getSelectObject(), paperReverseGripper);
		// 裏面も境界線のチェック
		otherPressSurface.setObjectTerritoryCheck();
		// The back side is repositioned with connectResetObject, which reads the selection after
		// the front alignment has already moved it; both sides then get a fresh territory check.
		return true;
	}

	/**
	 * オブジェクトセンタリング。<br>
	 * 
	 * @param direction センタリングする方向
	 * @param criterion 基準とするオブジェクト番号
	 * @param align true：仕上寸法基準<br>
	 *              false：用紙基準
	 * @return 処理が成功したならtrue 失敗したならfalse
	 */
	public boolean centerObject(String direction, int criterion, boolean align) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		// Unlike the other mirrored edits, centering does not move the back objects directly.
		if(pressSurface == null) {
			return false;
		}
		// オブジェクト中心寄せ実行
		if(pressSurface.centerObject(direction, criterion, align) == false) {
			return false;
		}
		// 境界線のチェック
		pressSurface.setObjectTerritoryCheck();

		// 反対面を取得する(PressSurface以外設定されているケースが有るためcast例外に対する処理が必要かも）
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		if(otherPressSurface == null) return true;
		if (isExistConnectSurfaceSetting() == false) return true;

		boolean reverse = false;
		// 選択オブジェクトの接続先に反転情報を設定する
		IFWObject[] selectedObjects = pressSurface.getSelectObject();
		// Each selected object that has a connected partner gets setReverseInfo() called on that
		// partner; the selection array and each partner are null-checked, so unconnected objects
		// are simply skipped.
		if (selectedObjects != null) {
			for (int i = 0; i < selectedObjects.length; i++) {
				IFWObject connectObject = selectedObjects[i].getConnectObject();
				if (connectObject != null) {
					connectObject.setReverseInfo();
				}
			}
		}

		// 境界線のチェック
		otherPressSurface.setObjectTerritoryCheck();
		// Only the territory check is rerun on the opposite surface; no connect* replay method is
		// called here.
		return true;
	}

	/**
	 * 指定した順序を入れ替える。<br>
	 * 
	 * @param order 指定順序
	 * @param order2 適用順序
	 * @return 処理が成功したならtrue 失敗したならfalse
	 */
	public boolean changeOrder(int order, int order2) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;
		// オブジェクト順序入れ替え実行
		if(pressSurface.changeOrder(order, order2) == false) return false;

		// 反対面を取得する(PressSurface以外設定されているケースが有るためcast例外に対する処理が必要かも）
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		// The same order and order2 indices are replayed on the back partners of the current
		// selection through connectChangeOrder.
		if(otherPressSurface == null) return true;
		if (isExistConnectSurfaceSetting() == false) return true;

		// 裏面も同じように順序を入れ替える
		otherPressSurface.connectChangeOrder(pressSurface.getSelectObject(), order, order2);
		return true;
	}

	/*===============================*/
	/* 以下裏面で実行するメソッド    */
	/*===============================*/
	/**
	 * 裏面作成処理。<br>
	 * 
	 * @param fwObjectListener PressLayoutクラス
	 * @return 処理が成功したならtrue 失敗したならfalse
	 */
	public boolean createConnectSurface(IFWObjectListener fwObjectListener) {
		// アタッチしている表面を取得する
		PressSurface frontPressSurface = (PressSurface) mTargetLayout.getFrontSurface();
		// 裏面設定が存在するか否かを取得
		PressSurface backPressSurface = (PressSurface) mTargetLayout.getBackSurface();
		// An existing back surface is cleared and unregistered from the listener before a new one
		// replaces it, so the listener does not stay attached to the discarded surface.
		if (backPressSurface != null) {
			// 裏面がある場合、全てをクリアしリスナを削除する
			backPressSurface.clear();
			backPressSurface.removeFWObjectListner(fwObjectListener);
		}

		// 表面が存在する場合のみ処理される
		if (frontPressSurface != null) {
			// (事前に表面の正裏を設定）
			boolean reverseGripper = ((PressLayout) mTargetLayout.getTargetLayout()).getPaperGripperReverse();
			// The front receives the layout's gripper flag first, and createBackSurface is passed
			// the same value, so both sides are built from one setting.
			frontPressSurface.setPaperReverseGripper(reverseGripper);

			// 表面から裏面を取得する
			PressSurface newBackPressSurface = (PressSurface) frontPressSurface.createBackSurface(reverseGripper);
			// インクジェットの場合のみ
			if (isInkJet() == true) {
				// Paper checks run on both sides only for ink-jet layouts.
				frontPressSurface.checkPaper();
				newBackPressSurface.checkPaper();
			}
			// 表面&裏面の境界線を更新する
			frontPressSurface.setObjectTerritoryCheck();
			// Both surfaces get territory checks before the new back is stored on the layout.
			newBackPressSurface.setObjectTerritoryCheck();

			// 裏面取得チェック
			if(newBackPressSurface != null){
				// リスナを追加する
				newBackPressSurface.addFWObjectListner(fwObjectListener);
				// The listener is attached to the surface and, when present, to its root object,
				// matching what removeBackConnectSurface and earlier calls later unregister.
				if (newBackPressSurface.getRootObject() != null) {
					newBackPressSurface.getRootObject().addFWObjectListner(fwObjectListener);
				}

				// 裏面の正裏をセットする
				newBackPressSurface.setPaperReverseGripper(reverseGripper);
				((PressLayout) mTargetLayout.getTargetLayout()).setBackSurface(newBackPressSurface);
				((PressLayout) mTargetLayout.getTargetLayout()).setAttIsBackCreated(true);
			}
		}
		// Returns true even when there is no front surface; in that case the only effect is the
		// clearing of any old back surface.
		return true;
	}

	/**
	 * 裏面削除処理。<br>
	 * 
	 * @param fwObjectListener PressLayoutクラス
	 * @return 処理が成功したならtrue 失敗したならfalse
	 */
	public boolean removeBackConnectSurface(IFWObjectListener fwObjectListener) {
		// アタッチしている表面を取得する
		PressSurface frontPressSurface = (PressSurface) mTargetLayout.getFrontSurface();
		// 裏面設定が存在するか否かを取得
		PressSurface backPressSurface = (PressSurface) mTargetLayout.getBackSurface();
		// Only the listener is removed here; unlike createConnectSurface, the old back surface is
		// not cleared before it is replaced.
		if (backPressSurface != null) {
			// リスナを削除する
			backPressSurface.removeFWObjectListner(fwObjectListener);
		}

		// 表面が存在する場合のみ処理される
		if (frontPressSurface != null) {
			// (事前に表面の正裏を設定）
			boolean reverseGripper = ((PressLayout) mTargetLayout.getTargetLayout()).getPaperGripperReverse();
			frontPressSurface.setPaperReverseGripper(reverseGripper);

			// インクジェットの場合のみ
			if (isInkJet() == true) {
				// The ink-jet paper check runs on the front only, because the back is about to be
				// replaced.
				frontPressSurface.checkPaper();
			}

			// 表面のオブジェクト間の接続を切断
			removeConnectObject(frontPressSurface);

			// 裏面Zap
			((PressLayout) mTargetLayout.getTargetLayout()).setBackSurface(new PressSurface());
			// 裏面作成済みフラグを解除する
			((PressLayout) mTargetLayout.getTargetLayout()).setAttIsBackCreated(false);

			// 新しい裏面のFaceを設定する
			((PressLayout) mTargetLayout.getTargetLayout()).getBackSurface().setAttFace("Back");
		}
		// The order matters: links on the front are cut first, then an empty PressSurface marked
		// "Back" becomes the back and the created flag goes false, so no front object keeps a
		// reference into the discarded back.
		return true;
	}
	/*===============================*/
	/* 以下オーバライドしたメソッド   */
	/*===============================*/
	public boolean insertObject(Point2D.Double point, LB_AffinTransform affine, IFWObject objectValue, boolean reverseGripper) {
		// This editor supports only the anchor-model insertion path; the plain point-and-affine
		// variant throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * Inserts into the selected surface, assigns a gripper-reverse flag by object kind, and, for
	 * connected objects, inserts a counterpart on the opposite surface.
	 */
	public boolean insertObjectWithAnchorModel(LB_AffinTransform insertMatrix, IFWObject objectValue, IAnchorInfo insertAnchorInfo, int id, String workStyle) {

		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;

		// workStyleから表裏切り替え機能を保持しているか否かを取得する
		boolean reverseGripper = false;
		// The work style string is matched against WorkStyleEnum type names; with no match, the
		// flag stays false.
		for (WorkStyleEnum workStyleEnum : WorkStyleEnum.values()) {
			if (workStyleEnum.getTypeName().equals(workStyle)) {
				reverseGripper = workStyleEnum.isPeperReverceGripper();
				break;
			}
		}

		// オブジェクト挿入実行
		if(pressSurface.insertObjectWithAnchorModel(insertMatrix, objectValue, insertAnchorInfo, id, workStyle) == false) return false;

		// 境界線のチェック
		pressSurface.setObjectTerritoryCheck();

		// オブジェクトごとに正裏情報を設定する
		if(objectValue instanceof Plate == true){
			// 版の場合、正裏切り替え機能無し
			objectValue.setPaperReverseGripper(false);
		}else if(objectValue instanceof Paper == true){
			// 用紙はWorkStyleのからの情報で正裏切り替え機能とする
			((Paper) objectValue).setDocumentPaperReverseGripper(reverseGripper);
			// For paper, the document-level flag and the layout area take the work-style value,
			// while the paper object itself is always set to false.
			objectValue.setPaperReverseGripper(false);
			((Paper) objectValue).getLayoutArea().setPaperReverseGripper(reverseGripper);
		}else if(objectValue instanceof Comment == true){
			// コメントの場合、正裏切り替え機能無し
			objectValue.setPaperReverseGripper(false);
		}else{
			// 上記以外は構造を参照して設定する
			boolean isReverseGripper = false;
			// Other objects take the work-style flag only when their parent object type is 1 or 2;
			// any other parent type gets false.
			if(objectValue.getAttParentObjectType() == 1
					|| objectValue.getAttParentObjectType() == 2){
				// 用紙ｏｒ版に関連する場合、正裏切り替え機能有り
				isReverseGripper = reverseGripper;
			}
			objectValue.setPaperReverseGripper(isReverseGripper);
		}

		// このオブジェクトに対して関連性が有る場合、裏面に対しても追加実行
		if(objectValue.isConnect() == true){
			// 接続先のpressSurfaceを取得
			PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
			// The object is already inserted on the front, so a missing or disabled back side
			// still counts as success.
			if(otherPressSurface == null) return true;
			if (isExistConnectSurfaceSetting() == false) return true;

			// 裏面に挿入するオブジェクトをクローンする
			IFWObject objectValueOtherSurface = objectValue.cloneFWObject(false);

			// Plates and papers are inserted as clones under the matching node of the selected
			// surface. Any other kind inserts the current selection instead, and only that branch
			// reruns the opposite surface's territory check.
			if(objectValue instanceof Plate == true){
				// 版の場合は、pressSurface.getNodePlate()がInsert先
				otherPressSurface.connectInsertObject(objectValueOtherSurface, pressSurface.getNodePlate());
			}else if(objectValue instanceof Paper == true){
				// 用紙の場合は、pressSurface.getNodePaper()がInsert先
				otherPressSurface.connectInsertObject(objectValueOtherSurface, pressSurface.getNodePaper());
			}else{
				// 挿入先のノードが分からないので、このまま登録する
				otherPressSurface.connectInsertObject(pressSurface.getSelectObject());
				// 境界線のチェック
				otherPressSurface.setObjectTerritoryCheck();
			}
		}
		return true;
	}

	/**
	 * Expects either one or two objects: element 0 is inserted into the selected surface, and
	 * element 1, when present, is inserted into the opposite surface.
	 */
	public boolean insertRefFoldFromGangingJobList(IFWObject[] objectValues, IAnchorInfo insertAnchorInfo, int id, String workStyle) {

		// A null array, or any length other than 1 or 2, is rejected before anything is modified.
		if(objectValues == null || (objectValues.length != 1 && objectValues.length != 2)) {
			return false;
		}

		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;

		// workStyleから表裏切り替え機能を保持しているか否かを取得する
		boolean reverseGripper = false;
		for (WorkStyleEnum workStyleEnum : WorkStyleEnum.values()) {
			if (workStyleEnum.getTypeName().equals(workStyle)) {
				reverseGripper = workStyleEnum.isPeperReverceGripper();
				break;
			}
		}

		// フォールドオブジェクト挿入実行
		if(pressSurface.insertRefFoldFromGangingJobList(objectValues[0], insertAnchorInfo, id, workStyle) == false) return false;

		// 境界線のチェック
		pressSurface.setObjectTerritoryCheck();

		// set reverseGripper information
		objectValues[0].setPaperReverseGripper(reverseGripper);

		// このオブジェクトに対して関連性が有る場合、裏面に対しても追加実行.
		if(objectValues[0].getConnectObject() != null){
			// 接続先のpressSurfaceを取得
			PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
			if(otherPressSurface == null) return true;
			if (isExistConnectSurfaceSetting() == false) return true;

			// When element 0 is connected but only one object was supplied, false is returned even
			// though the front insertion has already happened and stays in place.
			if (objectValues.length < 2) return false;

			// 挿入先のノードが分からないので、このまま登録する.
			otherPressSurface.connectInsertRefFoldFromGangingJobList(objectValues[1]);
			// 境界線のチェック
			otherPressSurface.setObjectTerritoryCheck();
		}

		return true;
	}

	/**
	 * Spaces the selected objects, then mirrors them onto the back with connectResetObject using
	 * the layout's gripper flag, the same way allignObject does.
	 */
	public boolean intervalObject(int kind, double interval) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;
		// オブジェクト送り実行
		if(pressSurface.intervalObject(kind, interval) == false) return false;
		// 境界線のチェック
		pressSurface.setObjectTerritoryCheck();
		// 反対面を取得する(PressSurface以外設定されているケースが有るためcast例外に対する処理が必要かも）
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		if(otherPressSurface == null) return true;
		if (isExistConnectSurfaceSetting() == false) return true;

		// 用紙の配置方向を取得する(正逆切替機能有り or 無しの場合がある）
		boolean isReverseGripper = ((PressLayout) mTargetLayout.getTargetLayout()).getPaperGripperReverse();
		// 裏面を同じように移動
		otherPressSurface.connectResetObject(pressSurface.getSelectObject(), isReverseGripper);
		// 裏面も境界線のチェック
		otherPressSurface.setObjectTerritoryCheck();
		return true;
	}

	/**
	 * Same flow as intervalObject, but delegates to the surface's centered spacing variant.
	 */
	public boolean intervalObject_Center(int kind, double interval) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;
		// オブジェクト送り実行
		if(pressSurface.intervalObject_Center(kind, interval) == false) return false;
		// 境界線のチェック
		pressSurface.setObjectTerritoryCheck();

		// 反対面を取得する(PressSurface以外設定されているケースが有るためcast例外に対する処理が必要かも）
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		if(otherPressSurface == null) return true;
		if (isExistConnectSurfaceSetting() == false) return true;

		// 用紙の配置方向を取得する(正逆切替機能有り or 無しの場合がある）
		boolean isReverseGripper = ((PressLayout) mTargetLayout.getTargetLayout()).getPaperGripperReverse();
		// 裏面を同じように移動
		otherPressSurface.connectResetObject(pressSurface.getSelectObject(), isReverseGripper);
		// 裏面も境界線のチェック
		otherPressSurface.setObjectTerritoryCheck();
		return true;
	}

	/**
	 * Pushes the layout's current gripper flag onto an existing front and back pair and has the
	 * back surface update itself; both surfaces must exist, or false is returned.
	 */
	public boolean modifyConnectSurface() {
		// アタッチしている表面を取得する
		PressSurface frontPressSurface = (PressSurface) mTargetLayout.getFrontSurface();
		// 裏面を取得する
		PressSurface backPressSurface = (PressSurface) mTargetLayout.getBackSurface();

		if (frontPressSurface == null || backPressSurface == null) {
			return false;
		}

		// 正逆切替機能を取得
		PressLayout pressLayout = (PressLayout) mTargetLayout.getTargetLayout();
		boolean paperReverseGripperState = pressLayout.getPaperGripperReverse();

		// 表面&裏面の正裏をセットする
		frontPressSurface.setPaperReverseGripper(paperReverseGripperState);
		// Both sides get the same flag before modifyBackSurface, so the back update sees a
		// consistent front.
		backPressSurface.setPaperReverseGripper(paperReverseGripperState);

		// 裏面を更新する
		backPressSurface.modifyBackSurface(paperReverseGripperState);
		// インクジェットの場合のみ
		if (isInkJet() == true) {
			// Unlike createConnectSurface, no territory checks are rerun here; only the ink-jet
			// paper check runs.
			frontPressSurface.checkPaper();
			backPressSurface.checkPaper();
		}

		return true;
	}

	/**
	 * Removes the selection from the selected surface after first removing its partners from the
	 * opposite surface.
	 */
	public boolean removeObject() {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;

		// 接続先のpressSurfaceを取得
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		// The selection is read and mirrored before the front removal runs; the back removal and
		// unlinking happen even if the front removal later fails.
		if(otherPressSurface != null) {
			if (isExistConnectSurfaceSetting() == true) {
				// 削除対象のオブジェクトを取得
				IFWObject selectedObjects[] = pressSurface.getSelectObject();
				// 裏面も同じよう削除
				otherPressSurface.connectRemoveObject(selectedObjects);
				// 取得したオブジェクトへの関連性を切断する
				for (int i = 0; i < selectedObjects.length; i++) {
					// Every partner that is still flagged as connected is fully unlinked: its
					// connect flag and movable flag go false, and its reference is cleared.
					IFWObject cpObj = selectedObjects[i].getConnectObject();
					if (cpObj != null && cpObj.isConnect() == true) {
						cpObj.setAttIsConnect(false);
						cpObj.setAttMovable(false);
						cpObj.setAttConnectObject(null);
					}
				}
				
				// 境界線のチェック
				otherPressSurface.setObjectTerritoryCheck();
			}
		}
		// オブジェクト削除実行
		if(pressSurface.removeObject() == false) return false;
		// 境界線のチェック
		pressSurface.setObjectTerritoryCheck();
		return true;
	}

	/**
	 * Re-parents the selection on the selected surface and replays the same parentType on the
	 * opposite surface.
	 */
	public boolean resetParentObject(String parentType) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;
		// 対象Objectを取得する
		IFWObject[] objects = pressSurface.getSelectObject();
		// 選択オブジェクトの配列を退避しておく
		IFWObject[] otherObjects = new IFWObject[objects.length];
		// The selection is copied into a separate array before the reset, so the back side
		// receives exactly the objects selected beforehand, whatever resetParentObject does to the
		// selection.
		for (int i = 0; i < objects.length; i++) {
			otherObjects[i] = objects[i];
		}
		
		// 親オブジェクト再設定実行
		if(pressSurface.resetParentObject(parentType) == false) return false;

		// 接続先のpressSurfaceを取得
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		if(otherPressSurface == null) return true;
		if (isExistConnectSurfaceSetting() == false) return true;

		// 裏面を同じようにResetParentObject実行する
		otherPressSurface.connectResetParentObject(otherObjects, parentType);
		IFWObject tmp = null;
		return true;
	}

	/**
	 * Rotates the selection and replays the rotation on the back around the same pivot.
	 */
	public boolean rotateObject(double rotateAngle) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;
		// オブジェクト回転実行
		Point2D.Double objectRotatePoint = pressSurface.rotateObject(rotateAngle);
		// The surface returns the pivot it rotated around, and null means the rotation failed;
		// that pivot and rotateAngle are passed unchanged to connectRotateObject.
		if(objectRotatePoint == null) return false;
		// 回転オブジェクトの境界線設定
		pressSurface.setObjectTerritoryCheck();
		// オブジェクト回転後の有無チェック及び実行
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		if(otherPressSurface == null) return true;
		if (isExistConnectSurfaceSetting() == false) return true;

		otherPressSurface.connectRotateObject(pressSurface.getSelectObject(), rotateAngle, objectRotatePoint);
		// 裏面も境界線のチェック
		otherPressSurface.setObjectTerritoryCheck();
		return true;
	}

	/**
	 * The pixel-coordinate overload is not supported by this editor and throws.
	 */
	public boolean setObjectLocation(int poX, int poY, String anchorPoint, Point2D.Double distanceRefer, boolean isLargeMove) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Moves the selection to an anchor position, then re-parents only the connected counterparts
	 * on the opposite surface.
	 */
	public boolean setObjectLocation(IAnchorInfo anchorInfo, boolean isOffset, boolean isLargeMove) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;

		// 対象Objectを取得する
		IFWObject[] objects = pressSurface.getSelectObject();
		// The selection and the opposite surface are captured before the move, so the later
		// filtering works on the objects that were selected at the start.
		List<IFWObject> conObjectList = new ArrayList<IFWObject>();
		// 反対面を取得する
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		// setObjectLocation実行
		if(pressSurface.setObjectLocation(anchorInfo, isOffset, isLargeMove) == false) return false;

		if(otherPressSurface == null) return true;
		if (isExistConnectSurfaceSetting() == false) return true;

		// 対象のオブジェクトからコネクトオブジェクトを施しているもののみを取得する
		if (0 < objects.length) {
			// Only objects with a connect partner are kept. For example, a selection of three
			// where the first and third are connected yields a two-element array for
			// connectResetParentObject.
			for (int i = 0; i < objects.length; i++) {
				if (((FWObject) objects[i]).getConnectObject() != null) {
					conObjectList.add(objects[i]);
				}
			}
		}
		// 取得したオブジェクトを配置する
		IFWObject[] conObjects = new IFWObject[conObjectList.size()];
		// The filtered list is copied into an array because connectResetParentObject takes an
		// array; an empty selection produces an empty array.
		for (int i = 0; i < conObjectList.size(); i++) {
			conObjects[i] = conObjectList.get(i);
		}
		// 裏面の親オブジェクトを再設定する
		otherPressSurface.connectResetParentObject(conObjects, anchorInfo.getParentObjectTypeName());
		return true;
	}

	/**
	 * 指定した表面からオブジェクトを切断する(リスナにより判定される)<br>
	 * 
	 * @param pressSurface 対象表面
	 */
	private void removeConnectObject(PressSurface pressSurface) {
		// Clears the connect reference on every child of the surface and on its root; the
		// isConnect and movable flags are left as they are, unlike in removeObject.
		List<IFWObject> targetObject = new ArrayList<IFWObject>();
		// FWオブジェクトから関連オブジェクトをnullにする
		List<IFWObject> list = pressSurface.getAllChildren();
		if(list != null){
			for(int i = 0; i < list.size(); i++){
				list.get(i).setAttConnectObject(null);
			}
		}
		// rootも同様にする
		if(pressSurface.getRootObject() != null){
			pressSurface.getRootObject().setAttConnectObject(null);
		}
		return;
	}

	/**
	 * Moves the selection by poDistance and moves the back partners by the same distance.
	 */
	public boolean translate(Point2D.Double poDistance) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;
		// 反対面が存在している場合のみ取得
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();

		// オブジェクト移動実行
		pressSurface.translateObject(poDistance);
		// The result of translateObject is not checked, so the territory check and the mirroring
		// always follow.
		pressSurface.setObjectTerritoryCheck();
		
		if (otherPressSurface == null) return true;
		if (isExistConnectSurfaceSetting() == false) return true;

		// 選択オブジェクトを取得
		IFWObject[] object = pressSurface.getSelectObject();
		// 反対面も移動させる。
		otherPressSurface.connectTranslateObject(object, poDistance);
		otherPressSurface.setObjectTerritoryCheck();
		return true;
	}

	/*===============================*/
	/* 以下非対応のメソッド             */
	/*===============================*/
	public boolean cutObject() { return false; }

	/**
	 * Unsupported operations here return false instead of throwing, unlike insertObject and the
	 * pixel overload of setObjectLocation.
	 */
	public boolean copyObject() { return false; }

	public boolean pasteObject(java.awt.geom.Point2D.Double poClick) { return false; }

	public boolean searchMiddlePoint() { return false; }

	public boolean selectAll() { return false; }

	public boolean selectParent() { return false; }

	public boolean sortObject() { return false; }

	/**
	 * Removes caller-supplied objects instead of the selection. If the back removal reports
	 * failure, false is returned before the front surface is touched.
	 */
	public boolean removeObject(IFWObject[] removeIFWObject) {
		// アタッチしているPressSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(pressSurface == null) return false;

		// 接続先のpressSurfaceを取得
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();
		if(otherPressSurface != null) {
			if (isExistConnectSurfaceSetting() == true) {
				// 裏面も同じよう削除
				if (false == otherPressSurface.connectRemoveObject(removeIFWObject)) {
					return false;
				}
				// 取得したオブジェクトへの関連性を切断する
				for (int i = 0; i < removeIFWObject.length; i++) {
					// Partners are unlinked the same way as in removeObject(): connect flag off,
					// movable off, reference null.
					IFWObject cpObj = removeIFWObject[i].getConnectObject();
					if (cpObj != null && cpObj.isConnect() == true) {
						cpObj.setAttIsConnect(false);
						cpObj.setAttMovable(false);
						cpObj.setAttConnectObject(null);
					}
				}
			}
		}
		// オブジェクト削除実行
		if( false == pressSurface.removeObject(removeIFWObject)) return false;
		// Unlike the no-argument removeObject, neither surface gets a territory check afterwards.
		return true;
	}

	/**
	 * Sets the fold layout area on the selected surface and forwards the same x, y and point
	 * unchanged to the opposite surface when a back side is enabled.
	 */
	@Override
	public void setFoldLayoutArea(double[] x, int y, Point2D.Double point) {
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(null == pressSurface) return;
		pressSurface.setFoldLayoutArea(x, y, point);

		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();

		if(null != otherPressSurface && true == isExistConnectSurfaceSetting()) {

			otherPressSurface.connectSetFoldLayoutArea(x, y, point);
		}
	}

	/**
	 * Adds prohibited areas as clones, so the objects inside parentLayoutProhibitedAreaList are
	 * never placed on a surface directly.
	 */
	@Override
	public void addLayoutProhibitedArea(LayoutProhibitedAreaList parentLayoutProhibitedAreaList, String workStyle) {

		// アタッチしているSurfaceを取得
		PressSurface pressSurface = (PressSurface)mTargetLayout.getSelectSurface();
		if(null == pressSurface) return;

		// 取り出したリストからレイアウト禁止情報オブジェクトを取り出す
		List<FWObject> FWObjectList = new ArrayList<FWObject>();
		// The list's children are collected into FWObjectList, which drives both clone passes
		// below.
		parentLayoutProhibitedAreaList.getFWChildList(FWObjectList);

		// workStyleから表裏切り替え機能を保持しているか否かを取得する
		boolean reverseGripper = false;
		for (WorkStyleEnum workStyleEnum : WorkStyleEnum.values()) {
			if (workStyleEnum.getTypeName().equals(workStyle)) {
				reverseGripper = workStyleEnum.isPeperReverceGripper();
				break;
			}
		}

		// このリストはクローン作成して隔離させる
		IFWObject[] cloneObjects = new IFWObject[FWObjectList.size()];
		// Each front clone gets the work-style gripper flag, which is false when the work style is
		// not found.
		for (int i = 0; i < FWObjectList.size(); i++) {
			cloneObjects[i] = FWObjectList.get(i).cloneFWObject();
			cloneObjects[i].setPaperReverseGripper(reverseGripper);
		}

		pressSurface.getNodePaper();
		pressSurface.addLayoutProhibitedArea(parentLayoutProhibitedAreaList, cloneObjects);

		// 正逆切替機能を考慮して裏面を作成する
		IFWObject[] cloneObjectsOtherSurface = new IFWObject[FWObjectList.size()];
		// Back clones are made from the front clones with cloneFWObject(false), and their area
		// info is reversed. The cast assumes each child is a LayoutProhibitedArea; two children,
		// for example, give two front clones and two reversed back clones.
		for (int i = 0; i < FWObjectList.size(); i++) {
			cloneObjectsOtherSurface[i] = cloneObjects[i].cloneFWObject(false);
			((LayoutProhibitedArea)cloneObjectsOtherSurface[i]).setReverseProhibitedAreaInfo();
		}

		// ParrentListと差し込みルートレイアウト禁止情報Listとしてサーフェスに登録する
		PressSurface otherPressSurface = (PressSurface) mTargetLayout.getConnectSurface();

		// The back copies are built even when no back side is enabled; they are registered only if
		// the opposite surface exists and the work style allows it.
		if(otherPressSurface != null) {
			if (isExistConnectSurfaceSetting() == true) {
				// 裏面にも登録する
				otherPressSurface.addLayoutProhibitedArea(parentLayoutProhibitedAreaList, cloneObjectsOtherSurface);
			}
		}
	}

	/**
	 * Returns null when no surface is selected; otherwise returns the selected surface's own list.
	 */
	@Override
	public LayoutProhibitedAreaList getLayoutProhibitedAreaList() {
		// アタッチしているSurfaceを取得
		PressSurface pressSurface = (PressSurface) mTargetLayout.getSelectSurface();
		if(null == pressSurface) {
			return null;
		}
		return pressSurface.getLayoutProhibitedAreaList();
	}

	/**
	 * Gates every mirroring step: it looks up the layout's work style among WorkStyleEnum type
	 * names and returns that entry's back-created flag, or false when nothing matches, including a
	 * null work style.
	 */
	private boolean isExistConnectSurfaceSetting() {
		String workStyle = mTargetLayout.getAttWorkStyle();
		// WorkStyleから裏面を作成するか否かを取得する
		boolean hasBackSurface = false;
		for (WorkStyleEnum workStyleEnum : WorkStyleEnum.values()) {
			if (workStyleEnum.getTypeName().equals(workStyle)) {
				hasBackSurface = workStyleEnum.isBackCreated();
				break;
			}
		}
		return hasBackSurface;
	}

	/**
	 * Resets the front root's location with argument 1, then updates any existing back surface
	 * using the gripper flag read from the target layout itself.
	 */
	@Override
	public void resetSurface() {
		PressSurface pressSurface = (PressSurface) mTargetLayout.getFrontSurface();
		if (pressSurface == null) {
			return;
		}

		// 表面のサーフェスの位置情報を再設定する
		pressSurface.getRootObject().resetLocation(1);

		// 裏面設定が存在するか否かを取得
		PressSurface pressSurfaceOtherSide = (PressSurface) mTargetLayout.getBackSurface();
		if (pressSurfaceOtherSide == null) {
			return;
		}
		// (事前に表面の正裏を設定）
		boolean reverseGripper = mTargetLayout.getPaperGripperReverse();
		// 裏面に対しても同じ処理を実行
		pressSurfaceOtherSide.modifyBackSurface(reverseGripper);
	}

	/**
	 * Points the surfaces and their root objects at the ImpositionDocument obtained from
	 * ldservice.
	 */
	public void updateIDGenerator(LayoutDocumentService ldservice) {
		// アタッチしている表面を取得する
		PressSurface frontPressSurface = (PressSurface) mTargetLayout.getFrontSurface();
		if (frontPressSurface == null) {
			return;
		}
		ImpositionDocument document = ldservice.getImpositionDocument();
		frontPressSurface.setIDGenerator(document);
		frontPressSurface.getRootObject().setIDGenerator(document);

		// The back side is updated only when the layout reports it as created and it exists, and
		// its root is null-checked, whereas the front root is used directly.
		if(mTargetLayout.isBackSurfaceCreated() == true) {
			// 裏面設定が存在するか否かを取得
			PressSurface backPressSurface = (PressSurface) mTargetLayout.getBackSurface();
			if (backPressSurface == null) {
				return;
			}
			backPressSurface.setIDGenerator(document);
			if(null != backPressSurface.getRootObject())
				backPressSurface.getRootObject().setIDGenerator(document);
		}
	}

}
