/*
 * Reacts to a new binding-type choice in the free-layout wizard's basic panel by comparing it with
 * the dialog's current default binding type. When the two differ and signature data is already
 * set, it asks the user in a yes/no warning whether to reset the defaults. On Yes it reapplies the
 * model's default UI settings for the new type. Perfect-bound-with-cover counts as plain
 * perfect-bound both in this comparison and in the reset.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.listener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.FreeLayoutWizardDlg;

/**
 * 製本タイプリスナ<br />
 * <br />
 */
public class FreeLayoutBindingTypeItemListener implements ItemListener {

	/** ウィザードダイアログ */
	private FreeLayoutWizardDlg mWizardDlg;

	/**
	 * 製本タイプリスナ<br />
	 */
	public FreeLayoutBindingTypeItemListener(FreeLayoutWizardDlg wizardDlg) {
		mWizardDlg = wizardDlg;
	}

	/*
	 * (非 Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		// An ItemEvent fires both for the item being deselected and for the new one; only the
		// SELECTED event is handled, so the check runs once per change.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// 選択された製本タイプ
			String bindingType = this.mWizardDlg.getView().getBasicBoard().getBasicPanel()
			                                                            .getCmbBindingType().getValue();

			// 無線表紙付（PERFECT_BOUND_WITH_COVER）=無線（PERFECT_BOUND）に変更
			if(bindingType.equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName())) {
				// Folding the with-cover variant into plain perfect-bound means a switch between
				// those two counts as no change and never prompts. The folded name is also what
				// setDefaultSigSetting receives.
				bindingType = ImpConst.BindingType.PERFECT_BOUND.getName();
			}

			// 前回の製本タイプ
			String oldBindingType = this.mWizardDlg.getDefaultBindingType();

			// A null previous type means no default has been recorded yet, so nothing is reset; an
			// unchanged type is skipped the same way.
			if ((oldBindingType != null) && (!oldBindingType.equals(bindingType))) {
				// 署名データ設定済みの場合
				if (this.mWizardDlg.getView().isSeetingSignatureData()) {
					int ret = JOptionPane.showConfirmDialog(this.mWizardDlg,
					                                        this.getLangResource()
					                                            .getProperty("msg.war.BindingTypeChanged"),
					                                        this.mWizardDlg.getTitle(),
					                                        JOptionPane.YES_NO_OPTION,
					                                        JOptionPane.WARNING_MESSAGE);
					// No, or closing the dialog, leaves the defaults as they were; the combo box
					// keeps the new selection either way, since nothing here reverts it.
					if (ret == JOptionPane.YES_OPTION) {
						// デフォルト設定を変更する
						this.mWizardDlg.setDefaultSigSetting(this.mWizardDlg.getModel()
						                                                    .getDefaultUISettingData(), bindingType);
					}
				}
			}
		}
	}

	/**
	 * LangResourceの取得
	 *
	 * @return LangResource
	 */
	private LangResource getLangResource() {
		// The lookup runs on every call, against the imposition resource bundle.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
