/*
 * When the wizard dialog is shown, marks the layout-change button as having no back side if the
 * basic-settings toggle is visible. It then requests focus for the dialog's default focus
 * component when one is set.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard.listener;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;

public class WizardComponentListener extends ComponentAdapter {
    
    private ImpWizardDlg mImpWizardDlg;
    
    public WizardComponentListener(ImpWizardDlg wizardDlg) {
        mImpWizardDlg=wizardDlg;
    }
    
    @Override
    public void componentShown(ComponentEvent    e ) {
        ImpWizardContentPane contentPane = mImpWizardDlg.getView();

        // The back flag is reset only while the basic-settings toggle is visible; otherwise it
        // keeps its current state.
        if(contentPane.getOperationBar().getTglBtnBasicSet().isVisible()){
            contentPane.getWorkAreaPanel().getWorkAreaOperationPanel().getBtnViewChangeLayout()
                       .setHasBack(false);
        }
        Component defaultFocusComponent
                = mImpWizardDlg.getDefaultFocusComponent();
        // A null default focus component means no focus is requested.
        if (defaultFocusComponent != null) {
            defaultFocusComponent.requestFocusInWindow();
        }
    }
    
}
