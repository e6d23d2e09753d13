/*
 * Dialog for editing or viewing ganging default settings, filling in the hooks of the generic
 * settings-edit dialog. Both constructors pass the same fixed GUI property key, which also keys
 * the content pane. The title follows edit or view mode. Two extra actions are registered, and the
 * layout action is bound to the layout setup button unless the edit type is basic. Several save,
 * restore and update hooks are left empty.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit.action.GangingLayoutSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit.action.GangingSaveDefaultAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * Gangデフォルト設定情報編集/ 閲覧ダイアログ
 */
@SuppressWarnings("serial")
public class GangingSettingEditDlg extends ImpSettingEditDlg {

	/** 設定編集画面のGUIPropertyキー */
	public static final String KEY_GUI_PROP = "GangingSettingEditDlg";

	/** メイン画面 */
	private GangingSettingEditContentPane mPnlMain;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 *            親ダイアログ
	 * @param parent
	 *            親画面
	 * @param eqIService
	 *            面付けサービス
	 * @param signatureData
	 *            設定情報
	 * @param mode
	 *            モード
	 * @param type
	 *            編集タイプ
	 */
	public GangingSettingEditDlg(Dialog owner, ImpositionEditDlg parent,
			EQImpositionService eqIService, SignatureData signatureData,
			MODE mode, EDIT_TYPE type) {
		super(owner, parent, eqIService, signatureData, mode, type,
				KEY_GUI_PROP);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 *            親フレーム
	 * @param parent
	 *            親画面
	 * @param eqIService
	 *            面付けサービス
	 * @param signatureData
	 *            設定情報
	 * @param mode
	 *            モード
	 * @param type
	 *            編集タイプ
	 */
	public GangingSettingEditDlg(Frame owner, ImpositionEditDlg parent,
			EQImpositionService eqIService, SignatureData signatureData,
			MODE mode, EDIT_TYPE type) {
		super(owner, parent, eqIService, signatureData, mode, type,
				KEY_GUI_PROP);
	}

	@Override
	protected String getDlgTitle(MODE mode) {
		// Any mode other than EDIT gets the view title.
		if (mode == MODE.EDIT) {
			return getResource().getProperty("word.GangingEditor.Edit");
		} else {
			return getResource().getProperty("word.GangingEditor.View");
		}
	}

	@Override
	protected ActionMap createSubActionMap() {
		ActionMap actMap = new ActionMap();
		// The key "Layout.Setting" is the same one installSubActions fetches from getActionMap(),
		// so both must change together.
		actMap.put("Layout.Setting", new GangingLayoutSettingAction(this));
		actMap.put("SaveDefault", new GangingSaveDefaultAction(this));
		return actMap;
	}

	@Override
	protected void installSubActions(EDIT_TYPE type) {
		// For the basic edit type the layout button gets no action. For any other type the getter
		// creates the button if needed, then binds it to the Layout.Setting action.
		if (type != EDIT_TYPE.BASIC) {
			getView().getSettingBoardSelectBar().getTglBtnGangingLayoutSet()
					.setAction(getActionMap().get("Layout.Setting"));
		}
	}

	@Override
	protected void installSubListeners() {
		// do nothing
	}

	@Override
	public GangingSettingEditContentPane getView() {
		if (mPnlMain == null) {
			// The sheet-mode flag is true only for the SHEET edit type; the pane is built once and
			// cached, so later edit type changes do not rebuild it.
			mPnlMain = new GangingSettingEditContentPane(getModel(),
					KEY_GUI_PROP,
					(getEditType() == EDIT_TYPE.SHEET)? true: false);
		}
		return mPnlMain;
	}

	@Override
	protected void saveSubGUIInfo() {
		// do nothing
	}
	
	@Override
	protected void restoreSubGUIInfo() {
		// do nothing
	}

	@Override
	protected void setSubSignatureUISetting(ImpUIStateSetting setting) {
		
		// 面付け情報　レイアウトマネージャ
		getView().getGangingLayoutBoard().getLayoutManager().setImpUIStateSetting(setting);
		
		// 設定ボード選択バーを生成しておく
		getView().getSettingBoardSelectBar();
		
	}
	@Override
	protected void updateSetNum(int newSetNumber, SignatureData signatureData) {
		// do nothing
	}
	
	@Override
	protected String getOnlineManualPath() {
		return OnlineManualPath.GANGING_EDIT_MAIN;
	}
}
