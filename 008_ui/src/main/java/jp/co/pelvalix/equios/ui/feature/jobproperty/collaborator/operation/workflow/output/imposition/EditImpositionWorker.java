package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.NormalImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * （通常面付けに対しての実装）面付け作成・編集
 */
public class EditImpositionWorker extends AbstEditImpositionWorker {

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
	public EditImpositionWorker(final JFrame parent, final String jobRoot, final String jobName, final String sectionFolderPath,
			final SectionSettingData panel, final EditImpositionInterface eii) {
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
	public EditImpositionWorker(final JDialog parent, final String jobRoot, final String jobName,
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
		// Any owner that is not a JDialog is cast to JFrame. This holds only because the
		// constructors accept just JDialog or JFrame. The title key does not depend on the mode.
		if (this.getOwner() instanceof JDialog) {
			impEditDialog = new NormalImpositionEditDlg((JDialog) this.getOwner(), mode, propService,
					mResource.getProperty("word.NewImposition"));
		} else {
			impEditDialog = new NormalImpositionEditDlg((JFrame) this.getOwner(), mode, propService,
					mResource.getProperty("word.NewImposition"));
		}
		return impEditDialog;
	}

}
