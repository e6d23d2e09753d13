/*
 * Shows a column of two buttons for the barcode dialog, OK above Cancel, in a two-row grid with a
 * 5-pixel vertical gap. Each button is built once, on first access through its getter, and
 * labelled from the impdetail language resource, so init and outside callers share the same
 * instances.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode;

import java.awt.GridLayout;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ButtonPanel;

public class BarcodeButtonPanel extends ButtonPanel {
    private JButtonExAction mBtnOK;
    private JButtonExAction mBtnCancel;

    @Override
    protected void init() {
        setLayout(new GridLayout(2, 1, 0, 5));
        add(getBtnOK());
        add(getBtnCancel());
    }

    /**
     * OK
     */
    public JButtonExAction getBtnOK() {
        // The first call builds and labels the button; later calls return the same object, so any
        // listener a caller attaches stays on the button shown in the panel.
        if (mBtnOK == null) {
            mBtnOK = new JButtonExAction();
            mBtnOK.setText(getResource().getProperty("word.Ok"));
            mBtnOK.setAlignmentX(0.5f);
        }
        return mBtnOK;
    }

    /**
     * キャンセル
     */
    public JButtonExAction getBtnCancel() {
        if (mBtnCancel == null) {
            mBtnCancel = new JButtonExAction();
            mBtnCancel.setText(getResource().getProperty("word.Cancel"));
            mBtnCancel.setAlignmentX(0.5f);
        }
        return mBtnCancel;
    }

    /** リソースファイル */
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/impdetail/impdetail.res");
    }

}
