/*
 * Keeps the wizard's default Enter button in step with an "enabled" property. When it turns on,
 * the OK button becomes the default after a 200 ms delay on a new thread; when it turns off, the
 * Next button becomes the default at once.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard.listener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;

public class OKPropertyChangeListener implements PropertyChangeListener {

    private ImpWizardDlg mImpWizardDlg;
    
    public OKPropertyChangeListener(ImpWizardDlg winzardDlg) {
        mImpWizardDlg=winzardDlg;
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored, and the new value is cast to Boolean.
        if (evt.getPropertyName().equals("enabled")) {
            if ((Boolean)evt.getNewValue()) {

                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // An interrupted sleep just ends the delay early.
                            sleep(200);
                        } catch (InterruptedException e) { }
                        // This runs on the new thread rather than the event dispatch thread.
                        mImpWizardDlg.getRootPane().setDefaultButton(mImpWizardDlg
                                .getView().getButtonPanel().getBtnOK());
                    }
                }.start();
                            
            } else {
                //再度、活性化状態になるまでNextボタンをデフォルトとする。
                mImpWizardDlg.getRootPane().setDefaultButton(mImpWizardDlg
                        .getView().getButtonPanel().getBtnNext());                
            }        
        }
    }
}
