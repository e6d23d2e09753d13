/*
 * Builds an OK/Cancel dialog around a NombreSetupPanel and moves values between it and a
 * NombreSetupModel: fireChangedData copies the model into the fields, and updateData copies the
 * fields back once OK passes validation. Document and item listeners turn the page-number fields
 * red when a value is out of range and re-decide whether OK is enabled after every edit or radio
 * change. That red foreground is the only record of range validity, and isEnabledOKButton reads it
 * back. On OK, canClose collects the panel's errors into a lazily created ErrorMessageDialog and
 * keeps the dialog open while any remain.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.nombre;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;

public class NombreSetupDlg extends OptionDialog {
    /** プロパティのキー */
    public static final String KEY_GUI_PROP = "NombreSetupDlg";

    /** リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /** 検証エラーダイアログ */
    private ErrorMessageDialog mErrMessageDlg;

    /** ノンブル「設定」ダイアログのモデル */
    private NombreSetupModel mModel;

    /**
     * コンストラクタ
     * 
     * @param owner 親ダイアログ
     * @param minPageNo 最小ページ番号
     * @param maxPageNo 最大ページ番号
     */
    public NombreSetupDlg(Dialog owner, int minPageNo, int maxPageNo) {
        super(owner, OptionDialog.OPTION.OK_CANCEL);
        // Both constructors differ only in the owner type; init runs after super so that setMain
        // and the button panel from OptionDialog already exist.
        init(minPageNo, maxPageNo);
    }

    /**
     * コンストラクタ
     * 
     * @param owner 親ダイアログ
     * @param minPageNo 最小ページ番号
     * @param maxPageNo 最大ページ番号
     */
    public NombreSetupDlg(Frame owner, int minPageNo, int maxPageNo) {
        super(owner, OptionDialog.OPTION.OK_CANCEL);
        init(minPageNo, maxPageNo);
    }

    /**
     * GUI情報を保存してから破棄します。
     */
    @Override
    public void dispose() {
        saveGUIInfo();
        super.dispose();
    }

    /**
     * GUI情報を保存します。
     */
    private void saveGUIInfo() {
    }

    /**
     * GUI情報を復元します。
     */
    private void restoreGUIInfo() {
    }

    /**
     * 初期化します。
     * 
     * @param minPageNo 最小ページ番号
     * @param maxPageNo 最大ページ番号
     */
    private void init(int minPageNo, int maxPageNo) {
        setTitle(mResource.getProperty("word.NombreSetup"));
        NombreSetupPanel main = new NombreSetupPanel(minPageNo, maxPageNo);
        // Insets are top 20, left 20, bottom 30, right 0.
        main.setBorder(new EmptyBorder(20, 20, 30, 0));
        setMain(main);
        setResizable(false);
        // Packing first gives the dialog its final size, which setLocationRelativeTo needs to
        // center it on the owner.
        pack();
        // Listeners are attached after setMain, because installListeners takes the panel back
        // through getMain.
        installListeners();
        setLocationRelativeTo(getOwner());
    }

    /**
     * リスナーを登録します。
     */
    private void installListeners() {
        NombreSetupPanel main = (NombreSetupPanel) getMain();
        // Each range listener recolors both the start and end fields, so an edit to either field
        // rechecks the pair.
        main.getTxtStartPageNo().getDocument().addDocumentListener(new SpecifiedRangeDocumentListener());
        main.getTxtEndPageNo().getDocument().addDocumentListener(new SpecifiedRangeDocumentListener());
        main.getTxtStartNombreNo().getDocument().addDocumentListener(new StartNombreNoTextDocumentListener());
        main.getTxtNombreText().getDocument().addDocumentListener(new NombreTextDocumentListener());
        // One listener instance serves both radio buttons; the panel registers its own separate
        // listener on them to enable the matching fields.
        RdoItemListener listener = new RdoItemListener();
        main.getRdoIncludePageNo().addItemListener(listener);
        main.getRdoOnlyText().addItemListener(listener);
    }

    @Override
    protected boolean canClose(RETURN returnType) {
        // Only OK is validated; Cancel closes without touching the model.
        if (returnType == OptionDialog.RETURN.OK_YES) {
            // Errors from an earlier failed attempt are cleared so they are not shown again.
            getErrMessageDlg().clear();
            getErrMessageDlg().setMessage(mResource.getProperty("word.Error"),
                ((SimpleSettingPanel) getMain()).getErrors());
            if (getErrMessageDlg().hasErrors()) {
                getErrMessageDlg().setVisible(true);
                // Returning false keeps this dialog open after the error dialog is shown.
                return false;
            }
            // The model is written only after validation passes, so a rejected OK leaves it
            // unchanged.
            updateData();
        }
        return true;
    }

    /**
     * 検証エラーダイアログのインスタンスを取得します。
     * <p>
     * 存在しない場合、作成して返します。
     * 
     * @return 検証エラーダイアログのインスタンス
     */
    private ErrorMessageDialog getErrMessageDlg() {
        if (mErrMessageDlg == null) {
            mErrMessageDlg = new ErrorMessageDialog(this);
        }
        return mErrMessageDlg;
    }

    /**
     * @return モデル
     */
    public NombreSetupModel getModel() {
        // Without setModel, a default model is created with -1 for page numbers and the
        // include-page-number mode selected.
        if (mModel == null) {
            mModel = new NombreSetupModel();
        }
        return mModel;
    }

    /**
     * モデルを設定します。
     * 
     * @param model モデル
     */
    public void setModel(NombreSetupModel model) {
        mModel = model;
    }

    /**
     * モデルの値をパネルに反映します。
     */
    public void fireChangedData() {
        NombreSetupPanel main = (NombreSetupPanel) getMain();

        // The section name is appended after " - "; a null name is concatenated as the text
        // "null".
        setTitle(mResource.getProperty("word.NombreSetup") + " - " + getModel().getSectionName());

        // A value of 0 or less, such as the model's default -1, shows as an empty field, which
        // keeps OK disabled.
        main.getTxtStartPageNo().setText(
            getModel().getStartPageNo() > 0 ? String.valueOf(getModel().getStartPageNo()) : "");
        main.getTxtEndPageNo().setText(getModel().getEndPageNo() > 0 ? String.valueOf(getModel().getEndPageNo()) : "");

        // setSelected fires the item listeners when the selection changes, so the enabled fields
        // and the OK state follow the model's mode.
        if (getModel().isIncludePageNo()) {
            main.getRdoIncludePageNo().setSelected(true);
        } else {
            main.getRdoOnlyText().setSelected(true);
        }

        main.getTxtPrefix().setText(getModel().getPrefix());
        main.getTxtSuffix().setText(getModel().getSuffix());

        main.getTxtStartNombreNo().setText(
            getModel().getStartNombreNo() > 0 ? String.valueOf(getModel().getStartNombreNo()) : "");
        main.getTxtNombreText().setText(getModel().getNombreText());

    }

    /**
     * パネルの値をモデルに反映します。
     */
    public void updateData() {
        NombreSetupPanel main = (NombreSetupPanel) getMain();

        // -1 is passed as the fallback, the same value the model uses for an unset page number.
        getModel().setStartPageNo(NumberUtil.toInt(main.getTxtStartPageNo().getText(), -1));
        getModel().setEndPageNo(NumberUtil.toInt(main.getTxtEndPageNo().getText(), -1));

        // Only the include radio is read; the ButtonGroup makes the text-only radio its opposite.
        getModel().setIncludePageNo(main.getRdoIncludePageNo().isSelected());

        getModel().setPrefix(main.getTxtPrefix().getText());
        getModel().setSuffix(main.getTxtSuffix().getText());

        getModel().setStartNombreNo(NumberUtil.toInt(main.getTxtStartNombreNo().getText(), -1));
        getModel().setNombreText(main.getTxtNombreText().getText());
    }

    /**
     * OKボタンの有効/無効状態を決定する
     */
    private void resetEnabledOKButton() {
        // Every listener in this dialog ends here, so OK always reflects the latest field
        // contents.
        getButtonPanel().getOKYesButton().setEnabled(isEnabledOKButton());
    }

    /**
     * OKボタンの有効/無効状態を検証する。
     * 
     * @return OKボタンの有効/無効状態
     */
    private boolean isEnabledOKButton() {

        NombreSetupPanel main = (NombreSetupPanel) getMain();

        // Checks run in order: blank range fields, then out-of-range (red) fields, then the
        // mode-specific field. The first failing check returns false.
        if (main.getTxtStartPageNo().getText().trim().length() == 0
            || main.getTxtEndPageNo().getText().trim().length() == 0) {
            return false;
        }

        // Example: with min 1 and max 10, typing 12 in the end field turns it red, so OK stays
        // disabled.
        if (main.getTxtStartPageNo().getForeground().equals(Color.RED)
            || main.getTxtEndPageNo().getForeground().equals(Color.RED)) {
            return false;
        }

        // In include mode the prefix and suffix may be blank, but the start number must be present
        // and not red. In text-only mode only the fixed text is required, and it has no range
        // check.
        if (main.getRdoIncludePageNo().isSelected()) {
            if (main.getTxtStartNombreNo().getText().trim().length() == 0) {
                return false;
            }
            if (main.getTxtStartNombreNo().getForeground().equals(Color.RED)) {
                return false;
            }
        } else {
            if (main.getTxtNombreText().getText().trim().length() == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * 指定範囲のテキストフィールド用のDocumentListener
     */
    class SpecifiedRangeDocumentListener implements DocumentListener {
        public void changedUpdate(DocumentEvent e) {
            setForeground();
            resetEnabledOKButton();
        }

        public void insertUpdate(DocumentEvent e) {
            setForeground();
            resetEnabledOKButton();
        }

        public void removeUpdate(DocumentEvent e) {
            setForeground();
            resetEnabledOKButton();
        }

        /**
         * Example: with min 1 and max 20, a start value of 0 gives 1 <= 0 false, so the field
         * turns red; 5 turns it black.
         */
        private void setForeground() {
            NombreSetupPanel main = (NombreSetupPanel) getMain();

            int value = NumberUtil.toInt(main.getTxtStartPageNo().getText(), -1);
            main.getTxtStartPageNo().setForeground(
                (main.getMinPageNo() <= value) && (main.getMaxPageNo() >= value) ? Color.BLACK : Color.RED);

            value = NumberUtil.toInt(main.getTxtEndPageNo().getText(), -1);
            main.getTxtEndPageNo().setForeground(
                (main.getMinPageNo() <= value) && (main.getMaxPageNo() >= value) ? Color.BLACK : Color.RED);
        }
    }

    /**
     * ItemListener
     */
    class RdoItemListener implements ItemListener {
        /**
         * The two modes require different fields, so any selection or deselection re-decides OK.
         */
        public void itemStateChanged(ItemEvent e) {
            resetEnabledOKButton();
        }
    }

    /**
     * 開始ノンブル番号用のテキストフィールド用のDocumentListener
     */
    class StartNombreNoTextDocumentListener implements DocumentListener {
        public void changedUpdate(DocumentEvent e) {
            setForeground();
            resetEnabledOKButton();
        }

        public void insertUpdate(DocumentEvent e) {
            setForeground();
            resetEnabledOKButton();
        }

        public void removeUpdate(DocumentEvent e) {
            setForeground();
            resetEnabledOKButton();
        }

        private void setForeground() {
            NombreSetupPanel main = (NombreSetupPanel) getMain();

            int value = NumberUtil.toInt(main.getTxtStartNombreNo().getText(), -1);
            // The allowed range for the start number comes from two keys in the common system
            // resource and is re-read on every edit, not taken from the page bounds.
            int rangeMax =
                SysResourceHolder.getCommonResource().getPropertyInt("range.max.imp.page");
            int rangeMin =
                SysResourceHolder.getCommonResource().getPropertyInt("range.min.imp.page");
            main.getTxtStartNombreNo().setForeground((rangeMin <= value) && (rangeMax >= value) ? Color.BLACK : Color.RED);
        }
    }

    /**
     * NombreTextテキストフィールド用のDocumentListener
     */
    class NombreTextDocumentListener implements DocumentListener {
        /**
         * Fixed text is never colored; only whether it is blank matters to OK.
         */
        public void changedUpdate(DocumentEvent e) {
            resetEnabledOKButton();
        }

        public void insertUpdate(DocumentEvent e) {
            resetEnabledOKButton();
        }

        public void removeUpdate(DocumentEvent e) {
            resetEnabledOKButton();
        }
    }
}
