package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.FreeLayoutImpEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * （フリーレイアウト面付けに対しての実装）面付け作成・編集
 */
public class EditFreeLayoutImpositionWorker extends AbstEditImpositionWorker {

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
	public EditFreeLayoutImpositionWorker(final JFrame parent, final String jobRoot, final String jobName,
			final String sectionFolderPath, final SectionSettingData panel, final EditImpositionInterface eii) {
		// Both constructors only delegate. The owner's type is checked later, when the edit dialog
		// is created.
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
	public EditFreeLayoutImpositionWorker(final JDialog parent, final String jobRoot, final String jobName,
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
	 * @param editMode 編集モード
	 * @return ImpositionEditDlg
	 */
	@Override
	public ImpositionEditDlg createImpEditDialog(final EQImpositionService propService, final IImpEditor.MODE editMode) {
		ImpositionEditDlg impEditDialog = null;
		// Any owner that is not a JDialog is cast to JFrame. This holds because the base class is
		// only built with a JDialog or a JFrame. The title key is the same whatever the edit mode.
		if (this.getOwner() instanceof JDialog) {
			impEditDialog = new FreeLayoutImpEditDlg((JDialog) this.getOwner(), editMode, propService,
					mResource.getProperty("word.NewImposition"));
		} else {
			impEditDialog = new FreeLayoutImpEditDlg((JFrame) this.getOwner(), editMode, propService,
					mResource.getProperty("word.NewImposition"));
		}
		return impEditDialog;
	}
}
