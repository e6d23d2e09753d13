/*
 * Runs a modal registration dialog whose OK and Cancel buttons set a RETURN code, which showDialog
 * hands back once the dialog closes. showDialog calls the subclass's init and then blocks in
 * setVisible(true) until the window is hidden. Every close request passes through
 * processWindowEvent. For an OK result it first validates the info panel; on errors it shows them,
 * resets the code to CANCEL and keeps the dialog open. updatePlateParam copies the shared name,
 * size, gripper and invalid-area fields, converted to points, into a parameter object.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param.AbstractParam;

/**
 * 薄紙・版登録画面ダイアログ抽象クラス。
 */
public abstract class AbstractRegistInfoDlg extends JDialog {

    /**
     * 戻り値
     */
    public enum RETURN {
        OK,
        CANCEL,
    }

    /** エラーメッセージダイアログ */
    private ErrorMessageDialog mErrMessageDlg;

    /** 戻り値 */
    private RETURN mReturnCode = RETURN.CANCEL;
    /**
     * Built lazily by getButtonPanel, which already runs during construction because
     * installListeners needs the cancel button.
     */
    private ButtonPanel mButtonPanel;

    /**
     * コンストラクタ
     * @param owner ウインドウ
     */
    public AbstractRegistInfoDlg( Dialog owner ) {

        // The dialog is modal, so setVisible(true) in showDialog blocks until the dialog is
        // hidden.
        super(owner,true);

        // This runs inside the base constructor, so getInfoPanel is reached through getButtonPanel
        // before any subclass constructor body runs; subclasses must therefore create their panel
        // lazily.
        installListeners();
    }

    /**
     * イベントリスナー設定を行う
     */
    private void installListeners() {
        getButtonPanel().getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel is recorded before the close request, so canClose skips validation and
                // the window always closes.
                setReturnCode(RETURN.CANCEL);

                // 閉じる
                AbstractRegistInfoDlg.this.dispatchEvent(new WindowEvent(
                        AbstractRegistInfoDlg.this, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    /**
     * 戻り値を設定する。
     * @param returnCode 戻り値
     */
    public void setReturnCode(RETURN returnCode){
        this.mReturnCode = returnCode;
    }

    /**
     * 戻り値を取得する。
     * @return 戻り値
     */
    public RETURN getReturnCode(){
        return mReturnCode;
    }

    /**
     * ダイアログを初期化します。
     */
    protected abstract void init();

    /**
     * ダイアログを表示する。
     * @return 戻り値
     */
    public RETURN showDialog() {

        // 初期化
        init();

        // 表示
        setVisible(true);

        // 戻り値を判定
        return getReturnCode();
    }

    /**
     * processWindowEvent
     * @param windowEvent
     */
    @Override
    protected void processWindowEvent(WindowEvent windowEvent) {
        if( WindowEvent.WINDOW_CLOSING == windowEvent.getID() ){
            // A vetoed close is swallowed: super is not called, so the default close operation
            // never runs and the modal dialog stays visible.
            if(canClose()){
                // Hides an error list left over from an earlier failed OK.
                getErrMessageDlg().setVisible(false);
                super.processWindowEvent(windowEvent);
            }
        }
        else{
            super.processWindowEvent(windowEvent);
        }
    }

    /**
     * main panel
     * @return the main panel
     */
    public abstract AbstractRegistInfoPanel getInfoPanel();

    /**
     * ウィンドウを閉じてよいか判断する
     */
    protected boolean canClose() {
        boolean canClose = true;
        // Only an OK close is validated; closing by Cancel or from the title bar goes through
        // without checks.
        if (getReturnCode() == RETURN.OK) {
            canClose = checkAllError();
            if (!canClose) {
                // Resetting to CANCEL means a later close from the title bar is not taken for OK.
                setReturnCode(RETURN.CANCEL);
            }
        }

        return canClose;
    }

    /**
     * 指定の単位（ユーザ指定）からポイントに変換する。
     *
     * @param validation
     * @param defaultValue 変換できなかった場合の値
     *
     * @return
     */
    public static double toPointDouble(JUnitTextFieldValidation validation,double defaultValue) {
        double value;
        try{
            // Reads the field in points; any exception from reading or parsing yields
            // defaultValue, so updatePlateParam stores 0 for a field that cannot be read.
            value = Double.valueOf(validation.getPrecisionValue(UnitUtil.getPOINT()));
        } catch(Exception e) {
            value = defaultValue;
        }
        return value;
    }

    protected LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    protected ButtonPanel getButtonPanel() {
        if(mButtonPanel == null){
            // ok/cancelボタン
            mButtonPanel = new ButtonPanel(getInfoPanel());
        }
        return mButtonPanel;
    }

    private ErrorMessageDialog getErrMessageDlg() {
        if (mErrMessageDlg == null) {
            mErrMessageDlg = new ErrorMessageDialog(this);
        }
        return mErrMessageDlg;
    }

    /**
     * check if all the information is input correctly.
     * @return true if all the information is correct.
     */
    public boolean checkAllError() {
        getErrMessageDlg().clear();
        // Clearing first keeps messages from a previous check out of the new list.
        getErrMessageDlg().setMessage(getTitle(), getInfoPanel().getErrors());

        boolean ret = !getErrMessageDlg().hasErrors();
        // The error dialog is shown only when errors exist and is hidden otherwise.
        getErrMessageDlg().setVisible(!ret);

        return ret;
    }

    protected void updatePlateParam(AbstractParam param) {
        param.setName(getInfoPanel().getTxtName().getText());
        param.setSize(
                toPointDouble(getInfoPanel().getTxtWidth(), 0),
                toPointDouble(getInfoPanel().getTxtHeight(), 0));
        param.setGripperWidth(toPointDouble(getInfoPanel().getTxtGripperWidth(), 0));
        // Arguments go in top, bottom, left, right order, matching indices 0 to 3 that
        // AbstractRegistInfoPanel.setParam reads back.
        param.setInvalidArea(
                toPointDouble(getInfoPanel().getInvalidAreaPanel().getTxtTop(), 0),
                toPointDouble(getInfoPanel().getInvalidAreaPanel().getTxtBottom(), 0),
                toPointDouble(getInfoPanel().getInvalidAreaPanel().getTxtLeft(), 0),
                toPointDouble(getInfoPanel().getInvalidAreaPanel().getTxtRight(), 0));
    }

    public abstract AbstractParam getParam();
}
