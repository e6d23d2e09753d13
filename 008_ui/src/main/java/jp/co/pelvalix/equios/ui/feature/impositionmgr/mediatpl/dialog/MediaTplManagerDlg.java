/*
 * Hosts the template manager panel in a dialog and guards closing it. A close request only goes
 * through when the panel was opened from an imposition editor, or when each template table checked
 * has exactly one default per work style and media unit. canClose chooses the offset and inkjet
 * tables from the system product code, and checkDefaultSetting walks the combinations.
 * dispDefaultTplErrorDlg reports the first combination that fails. The list of updated template
 * names is read from the panel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog;

import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator.InkJetTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator.MediaTplBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator.MediaTplTableModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator.OffsetTablePanel;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

import org.jdesktop.swingx.JXTable;

public class MediaTplManagerDlg extends AbstractImpManagerDlg {
	public MediaTplManagerDlg(JDialog parent, ImpEditorFactory factory) {
		super(parent, new MediaTplManagerPanel(factory));
	}

	public MediaTplManagerDlg(JFrame parent, ImpEditorFactory factory) {
		super(parent,  new MediaTplManagerPanel(factory));
	}

	protected String getDialogTitle() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.PlatePaperManager"); //刷版台紙管理
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Other window events pass straight through. A closing event that fails the check is
		// dropped, so the dialog stays open for the user to fix the defaults.
		if (WindowEvent.WINDOW_CLOSING == e.getID()) {
			// 刷版編集から呼び出された場合はチェックせずにクローズ処理する
			if(((MediaTplManagerPanel)getPanel()).isEditImposition() || canClose()){
				super.processWindowEvent(e);
			}
		} else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * ダイアログが閉じれるか？
	 * @return true:閉じれる、false：閉じれない
	 */
	protected boolean canClose() {
		// Starts false, so every early return below keeps the dialog open. That includes the cases
		// where a panel, table or model is missing.
		boolean canClose = false;
		MediaTplBasePanel mediaTplPanel = (MediaTplBasePanel) getDirectoryBasePanel();
		if (mediaTplPanel != null) {
			// The offset table is skipped when the product code is 201, and the inkjet table when
			// it is 101. Any other code checks both, offset first.
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201) {
				OffsetTablePanel offsetPanel = mediaTplPanel.getOffsetTablePanel();
				if (offsetPanel == null) {
					return canClose;
				}
				JXTable offsetTable = offsetPanel.getTable();
				if (offsetTable == null) {
					return canClose;
				}
				MediaTplTableModel mediaTplOffsetModel = (MediaTplTableModel)offsetTable.getModel();
				if (mediaTplOffsetModel == null) {
					return canClose;
				}
				// 各ワークスタイル・メディア単位にデフォルトが1つだけ存在しているか
				if (checkDefaultSetting(mediaTplOffsetModel) == false) {
					return canClose;
				}
			}

			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 101) {
				InkJetTablePanel inkJetPanel = mediaTplPanel.getInkJetTablePanel();
				if (inkJetPanel == null) {
					return canClose;
				}
				JXTable inkJetTable = inkJetPanel.getTable();
				if (inkJetTable == null) {
					return canClose;
				}
				MediaTplTableModel mediaTplInkJetModel = (MediaTplTableModel)inkJetTable.getModel();
				if (mediaTplInkJetModel == null) {
					return canClose;
				}
				// 各ワークスタイル・メディア単位にデフォルトが1つだけ存在しているか
				if (checkDefaultSetting(mediaTplInkJetModel) == false) {
					return canClose;
				}
			}
			// Reached only after each table that was checked has passed.
			canClose = true;
		}
		return canClose;
	}

	/**
	 * ワークスタイルとメディア単位の組み合わせごとにデフォルトが1つだけ存在しているかを調べます.
	 * @param mediaTplModel チェック対象モデル
	 * @return true:正常 false:異常
	 */
	protected boolean checkDefaultSetting(MediaTplTableModel mediaTplModel) {
		// Three work styles by three media units give nine combinations. Work style is the outer
		// loop, e.g. SIMPLEX is checked with SHEET, ROLL and CONTINUOUS before PERFECTING is
		// checked.
		String[] workStyleArray = new String[] {
				MediaTplProperty.WorkStyle.SIMPLEX.getValue(),
				MediaTplProperty.WorkStyle.PERFECTING.getValue(),
				MediaTplProperty.WorkStyle.WORK_AND_BACK.getValue()
			};
		String[] mediaUnitArray = new String[] {
				MediaTplProperty.MediaUnit.SHEET.getValue(),
				MediaTplProperty.MediaUnit.ROLL.getValue(),
				MediaTplProperty.MediaUnit.CONTINUOUS.getValue(),
			};
		for(int i = 0; i < workStyleArray.length; i++){
			for(int j = 0; j < mediaUnitArray.length; j++){
				String workStyle = workStyleArray[i];
				String mediaUnit = mediaUnitArray[j];
				// Stops at the first combination with no default or with more than one. The user
				// therefore sees a single error dialog per close attempt.
				if (!mediaTplModel.isExistDefault(workStyle, mediaUnit)) {
					dispDefaultTplErrorDlg(mediaTplModel, getPanel().getLangResource().getProperty("msg.MediaTplErrorNoDefault"), workStyle, mediaUnit);
					return false; // デフォルトなし
				} else if (mediaTplModel.isMultipleExistDefault(workStyle, mediaUnit)) {
					dispDefaultTplErrorDlg(mediaTplModel, getPanel().getLangResource().getProperty("msg.MediaTplErrorMultipleDefault"), workStyle, mediaUnit);
					return false; // デフォルト複数
				}
			}
		}
		return true;
	}

	// デフォルトテンプレートエラーダイアログ
	protected void dispDefaultTplErrorDlg(MediaTplTableModel mediaTplModel, String msg, String workStyle, String mediaUnit) {
		// Only the display name of the work style fills placeholder {0} of the message. The dialog
		// title is reused as the caption.
		String dispWorkStyleName = mediaTplModel.getDispWorkStyleName(workStyle);
		String displayMsg = new MessageFormat(msg).format(new Object[]{dispWorkStyleName});
		JOptionPaneEx.showExDialog(
				this,
				displayMsg,
				0,
				-1,
				getDialogTitle(),
				false,
				false,
				JOptionPaneEx.TEXT_OK,
				null);
	}

	/**
	 * 使用されて、更新される用紙テンプレートのリストを返します。
	 * @return 用紙テンプレート名のリスト
	 */
	public ArrayList<String> getUpdateNameList(){
		// Delegates to the panel, which owns the list.
		return ((MediaTplManagerPanel)getPanel()).getUpdateNameList();
	}

}
