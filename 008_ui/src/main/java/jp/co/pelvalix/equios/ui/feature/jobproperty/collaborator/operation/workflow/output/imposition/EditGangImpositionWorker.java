package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.GangingImpEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * （ガンギング面付けに対しての実装）面付け作成・編集
 */
public class EditGangImpositionWorker extends AbstEditImpositionWorker {

	/**
	 * コンストラクタ。
	 * 
	 * @param parent 親ウインドウ
	 * @param jobRoot ジョブルートパス
	 * @param jobName ジョブ名
	 * @param sectionFolderPath セクションフォルダパス
	 * @param panel セクション情報
	 * @param eii 面付け編集用インターフェース
	 */
	public EditGangImpositionWorker(final JFrame parent, final String jobRoot, final String jobName,
			final String sectionFolderPath, final SectionSettingData panel, final EditImpositionInterface eii) {
		// Same delegation as the other edit workers. The owner's type decides the dialog parent in
		// createImpEditDialog.
		super(parent, jobRoot, jobName, sectionFolderPath, panel, eii);
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param parent 親ダイアログ
	 * @param jobRoot ジョブルートパス
	 * @param jobName ジョブ名
	 * @param sectionFolderPath セクションフォルダパス
	 * @param panel セクション情報
	 * @param eii 面付け編集用インターフェース
	 */
	public EditGangImpositionWorker(final JDialog parent, final String jobRoot, final String jobName,
			final String sectionFolderPath, final SectionSettingData panel, final EditImpositionInterface eii) {
		super(parent, jobRoot, jobName, sectionFolderPath, panel, eii);
	}

	// -------------------------------------------------------------------------
	// 公開メソッド群
	// -------------------------------------------------------------------------

	/**
	 * 面付けのエディターを生成します。
	 * 
	 * @param propService プロパティ情報
	 * @param mode 編集モード
	 * @return ImpositionEditDlg
	 */
	@Override
	public ImpositionEditDlg createImpEditDialog(final EQImpositionService propService, final IImpEditor.MODE mode) {
		ImpositionEditDlg impEditDialog = null;
		// Any owner that is not a JDialog is cast to JFrame, matching the two constructor forms.
		// The title key is the same whatever the mode.
		if (this.getOwner() instanceof JDialog) {
			impEditDialog = new GangingImpEditDlg((JDialog) this.getOwner(), mode, propService,
					mResource.getProperty("word.NewImposition"));
		} else {
			impEditDialog = new GangingImpEditDlg((JFrame) this.getOwner(), mode, propService,
					mResource.getProperty("word.NewImposition"));
		}
		return impEditDialog;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.AbstImpositionWorker#clearImpositionService()
	 */
	@Override
	protected void clearImpositionService() {
		// セクション情報のクリア
		this.getEditImpositionInterface().clearSectionInfo(this.getSectionSectionData().getSectionProperty());
		// Section info is cleared through the edit interface before the base releases the
		// imposition path. This runs on every call, including when no path is held.
		super.clearImpositionService();
	}

}
