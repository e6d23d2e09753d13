/*
 * Lays out and edits one barcode's settings in a scroll pane that never shows scrollbars: the code
 * text, the code set, the checksum and full-ASCII options, and a nested display-code group with
 * font, size, alignment and display options. Each widget is built lazily by its getter, and
 * building the main panel pulls in every other widget, so the constructor wires the whole tree
 * through getMainPanel. loadBarcodeInfo copies an EQBarcodeInfo into the widgets and
 * storeBarcodeInfo copies them back, one field at a time and only when BarcodeEditDlg.isTargetInfo
 * accepts that widget for the given target. setVisibleComponent hides widgets by barcode type, and
 * the display-code checkbox enables or disables its group.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * 欄外バーコード詳細設定パネル
 */
public class BarcodeDetailFontPane extends JScrollPane {
    /**
     * Identifier given to the closing line that the main panel draws between the code settings and
     * the display-code group.
     */
    public static final String[] LINE_ID = {"LINE1"};

    /** メインパネル */
    private SimpleSettingPanel mMainPanel;

    /** バーコード文字列ラベル*/
    private JLabel mLblCode;
    /** バーコード文字列*/
    private JTextFieldValidation mTxtCode;
    /** コードセットラベル*/
    private JLabel mLblCodeSet;
    /** コードセット*/
    private JComboBoxValidation mCmbCodeSet;
    /** チェックサムを付加*/
    private JCheckBox mChkAddCheckSum;
    /** 全ASCIIコード使用 */
    private JCheckBox mChkExtended;
    /** コードを表示*/
    private JCheckBox mChkDisplayCode;
    /** フォント種類ラベル*/
    private JLabel mLblFontName;
    /** フォント種類*/
    private JComboBoxValidation mCmbFontName;
    /** フォントサイズラベル*/
    private JLabel mLblFontSize;
    /** フォントサイズ*/
    private JNumberComboBoxValidation mCmbFontSize;
    /** フォントサイズ接尾ラベル */
    private JLabel mLblFontSizeSuffix;
    /** フォントサイズとラベル用パネル */
    private SimpleSettingPanel mPnlFontSize;
    /** コード位置ラベル*/
    private JLabel mLblCodeAlignment;
    /** コード位置*/
    private JComboBoxValidation mCmbCodeAlignment;
    /** チェックサム表記 */
    private JCheckBox mChkDisplayCheckSum;
    /** 開始・停止文字 */
    private JCheckBox mChkDisplayStartStopCode;
    /** コードを表示パネル */
    private SimpleSettingPanel mPnlDisplayCode;

    /** 入力確認バリデーション */
    private CodeCheckValidation mCodeCheckValidation;

    public BarcodeDetailFontPane() {
        // With neither scrollbar ever shown and an empty border set in init, the pane serves as a
        // borderless holder for the main panel.
        super(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        init();
    }

    private void init() {
        this.setViewportView(getMainPanel());
        this.setBorder(new EmptyBorder(0, 0, 0, 0));
    }

    /**
     * コードを表示パネルを取得します。
     *
     * @Return コードを表示パネル
     */
    public SimpleSettingPanel getPnlDisplayCode() {
        if (mPnlDisplayCode == null) {
            mPnlDisplayCode = new SimpleSettingPanel(null);
            mPnlDisplayCode.addComponent(0, 0, 3, getChkDisplayCode());
            // The 6-pixel strut in the first column indents the font, size and alignment rows so
            // that they sit under the display-code checkbox that spans the top row.
            mPnlDisplayCode.addComponent(0, 1, Box.createHorizontalStrut(6));
            mPnlDisplayCode.addComponent(1, 1, getLblFontName());
            mPnlDisplayCode.addComponent(2, 1, 2, getCmbFontName());
            mPnlDisplayCode.addComponent(1, 2, getLblFontSize());
            mPnlDisplayCode.addComponent(2, 2, getPnlFontSize());
            mPnlDisplayCode.addComponent(1, 3, getLblCodeAlignment());
            mPnlDisplayCode.addComponent(2, 3, getCmbCodeAlignment());
            mPnlDisplayCode.addComponent(2, 4, getChkDisplayCheckSum());
            mPnlDisplayCode.addComponent(3, 4, getChkDisplayStartStopCode());
        }
        return mPnlDisplayCode;
    }

    /**
     * 画面にバーコード情報をロードします。
     *
     * @param info バーコード情報
     * @param target 画面への反映対象
     */
    public void loadBarcodeInfo(EQBarcodeInfo info, BarcodeEditDlg.UIPARAM_TARGET target) {

        // バーコード文字列
        if (BarcodeEditDlg.isTargetInfo(getTxtCode(), target)) {
            // Each block copies one field, and only when isTargetInfo accepts this widget for the
            // target, so a partial target leaves the other widgets as they were.
            getTxtCode().setText(info.getMCode());
        }

        // コードセット
        if (BarcodeEditDlg.isTargetInfo(getCmbCodeSet(), target)) {
            getCmbCodeSet().selectItemInValue(info.getMCode128CharSet());
        }

        // チェックサムを付加
        if (BarcodeEditDlg.isTargetInfo(getChkAddCheckSum(), target)) {
            getChkAddCheckSum().setSelected(info.isMIsAddCheckSum());
        }

        // 全ASCIIコード使用
        if (BarcodeEditDlg.isTargetInfo(getChkExtended(), target)) {
            getChkExtended().setSelected(info.isMIsExtended());
        }

        // コードを表示
        if (BarcodeEditDlg.isTargetInfo(getChkDisplayCode(), target)) {
            // setSelected does not fire the checkbox's action, so ChkDisplayCodeAction does not
            // run here; the method's last step syncs the group's enabled state from this checkbox
            // instead.
            getChkDisplayCode().setSelected(info.isMIsDisplayCode());
        }

        // フォント種類
        if (BarcodeEditDlg.isTargetInfo(getCmbFontName(), target)) {
            if (false == getCmbFontName().selectItemInValue(info.getMFontName())) {
            }

        }

        // フォントサイズ
        if (BarcodeEditDlg.isTargetInfo(getCmbFontSize(), target)) {
            // The stored double becomes the text the list would hold: 12.0 becomes "12" and 10.5
            // becomes "10.5".
            String fontSize = getCmbFontSizeString(info.getMFontSize());
            if (false == getCmbFontSize().selectItemInValue(fontSize)) {
                // When the list has no item with that text, the size is put straight into the
                // editable field, so a size that is not in the list still shows.
                getCmbFontSize().setEditorText(fontSize);
            }
        }

        // コード位置
        if (BarcodeEditDlg.isTargetInfo(getCmbCodeAlignment(), target)) {
            getCmbCodeAlignment().selectItemInValue(info.getMCodeAlignment());
        }

        // チェックサム表記
        if (BarcodeEditDlg.isTargetInfo(getChkDisplayCheckSum(), target)) {
            getChkDisplayCheckSum().setSelected(info.isMIsDisPlayCheckSum());
        }

        // 開始・停止文字
        if (BarcodeEditDlg.isTargetInfo(getChkDisplayStartStopCode(), target)) {
            getChkDisplayStartStopCode().setSelected(info.isMIsDisplayStartStopChar());
        }

        // コードを表示チェックボックス有効か否か
        setEnabledtoDisplayCodeComponent(getChkDisplayCode().isSelected());

    }

    /**
     * 画面に入力されたバーコード情報を格納します。
     *
     * @param info バーコード情報
     * @param target 画面からの格納対象
     */
    public void storeBarcodeInfo(EQBarcodeInfo info, BarcodeEditDlg.UIPARAM_TARGET target) {

        // バーコード文字列
        if (BarcodeEditDlg.isTargetInfo(getTxtCode(), target)) {
            // Mirror of loadBarcodeInfo: the same isTargetInfo checks decide which fields are
            // written back into info.
            info.setMCode(getTxtCode().getText());
        }

        // コードセット
        if (BarcodeEditDlg.isTargetInfo(getCmbCodeSet(), target)) {
            info.setMCode128CharSet(getCmbCodeSet().getValue());
        }

        // チェックサムを付加
        if (BarcodeEditDlg.isTargetInfo(getChkAddCheckSum(), target)) {
            info.setMIsAddCheckSum(getChkAddCheckSum().isSelected());
        }

        // 全ASCIIコード使用
        if (BarcodeEditDlg.isTargetInfo(getChkExtended(), target)) {
            info.setMIsExtended(getChkExtended().isSelected());
        }

        // コードを表示
        if (BarcodeEditDlg.isTargetInfo(getChkDisplayCode(), target)) {
            info.setMIsDisplayCode(getChkDisplayCode().isSelected());
        }

        // フォント種類
        if (BarcodeEditDlg.isTargetInfo(getCmbFontName(), target)) {
            info.setMFontName(getCmbFontName().getValue());
        }

        // フォントサイズ
        if (BarcodeEditDlg.isTargetInfo(getCmbFontSize(), target)) {
            // The combo's text is parsed as a double. The size panel's validation registers the
            // size as required and limited to 1 to 36, and text that is not a number makes
            // Double.valueOf throw NumberFormatException.
            info.setMFontSize(Double.valueOf(getCmbFontSize().getValue()));
        }

        // コード位置
        if (BarcodeEditDlg.isTargetInfo(getCmbCodeAlignment(), target)) {
            info.setMCodeAlignment(getCmbCodeAlignment().getValue());
        }

        // チェックサム表記
        if (BarcodeEditDlg.isTargetInfo(getChkDisplayCheckSum(), target)) {
            info.setMIsDisPlayCheckSum(getChkDisplayCheckSum().isSelected());
        }

        // 開始・停止文字
        if (BarcodeEditDlg.isTargetInfo(getChkDisplayStartStopCode(), target)) {
            info.setMIsDisplayStartStopChar(getChkDisplayStartStopCode().isSelected());
        }

    }

    /**
     * フォントサイズラベル用文字列を返します。
     *
     * @param fontSize フォントサイズ
     * @return 文字列
     */
    private String getCmbFontSizeString(double fontSize) {
        // The cast drops the fraction; if the value survives it unchanged, the size is whole and
        // is shown without ".0". For example, 9.0 gives 9, which is equal, so the result is "9";
        // 9.5 gives 9, which is not equal, so the result is "9.5".
        int intSize = (int)fontSize;
        if (intSize == fontSize) {
            return String.valueOf(intSize);
        } else {
            return String.valueOf(fontSize);
        }
    }

    /*
     * 画面コンポーネント
     */
    /**
     * 画面メインパネルを取得します。
     *
     * @return 画面メインパネル
     */
    public SimpleSettingPanel getMainPanel() {
        if (mMainPanel == null) {
            // The field is assigned before any component is added because getTxtCode calls
            // getMainPanel to register its validation, and that call must get back this same panel
            // rather than build another.
            mMainPanel = new SimpleSettingPanel(null);
            mMainPanel.addComponent(0, 0, getLblCode());
            mMainPanel.addComponent(1, 0, 2, getTxtCode());
            mMainPanel.addComponent(0, 1, getLblCodeSet());
            mMainPanel.addComponent(1, 1, 2, getCmbCodeSet());
            mMainPanel.addComponent(1, 2, getChkAddCheckSum());
            mMainPanel.addComponent(2, 2, getChkExtended());
            // Row 3 holds a closing line, tagged with LINE_ID[0], that separates the code settings
            // above from the display-code group below.
            mMainPanel.addClosingLine(0, 3, null, LINE_ID[0]);
            mMainPanel.addComponent(0, 4, 3, getPnlDisplayCode());

            mMainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

            // 入力確認用
            mMainPanel.addCustomizeValidation(getCodeCheckValidation());
        }
        return mMainPanel;
    }

    /**
     * 画面チェックサムを付加チェックボックスを取得します。
     *
     * @return 画面チェックサムを付加チェックボックス
     */
    public JCheckBox getChkAddCheckSum() {
        if (mChkAddCheckSum == null) {
            mChkAddCheckSum = new JCheckBox();
            mChkAddCheckSum.setText(getResource().getProperty("word.Barcode.AddCheckSum"));
        }
        return mChkAddCheckSum;
    }

    /**
     * 画面チェックサム表記チェックボックスを取得します。
     *
     * @return 画面チェックサム表記チェックボックス
     */
    public JCheckBox getChkDisplayCheckSum() {
        if (mChkDisplayCheckSum == null) {
            mChkDisplayCheckSum = new JCheckBox();
            mChkDisplayCheckSum.setText(getResource().getProperty("word.Barcode.DisplayCheckSum"));
        }
        return mChkDisplayCheckSum;
    }

    /**
     * 画面コードを表示チェックボックスを取得します。
     *
     * @return 画面コードを表示チェックボックス
     */
    public JCheckBox getChkDisplayCode() {
        if (mChkDisplayCode == null) {
            mChkDisplayCode = new JCheckBox();
            // setAction comes before setText because assigning an action makes the button take its
            // text from the action, which has no name; the label set next overrides that.
            mChkDisplayCode.setAction(new ChkDisplayCodeAction());
            mChkDisplayCode.setText(getResource().getProperty("word.Barcode.DisplayCode"));
        }
        return mChkDisplayCode;
    }

    /**
     * 画面開始・停止文字チェックボックスを取得します。
     *
     * @return 画面 開始・停止文字チェックボックス
     */
    public JCheckBox getChkDisplayStartStopCode() {
        if (mChkDisplayStartStopCode == null) {
            mChkDisplayStartStopCode = new JCheckBox();
            mChkDisplayStartStopCode.setText(getResource().getProperty("word.Barcode.DisplayStartStopCode"));
        }
        return mChkDisplayStartStopCode;
    }

    /**
     * 画面全ASCIIコード使用チェックボックスを取得します。
     *
     * @return 画面全ASCIIコード使用チェックボックス
     */
    public JCheckBox getChkExtended() {
        if (mChkExtended == null) {
            mChkExtended = new JCheckBox();
            mChkExtended.setText(getResource().getProperty("word.Barcode.Extended"));
        }
        return mChkExtended;
    }

    /**
     * 画面コード位置コンボボックスを取得します。
     *
     * @return 画面コード位置コンボボックス
     */
    public JComboBoxValidation getCmbCodeAlignment() {
        if (mCmbCodeAlignment == null) {
            mCmbCodeAlignment = new JComboBoxValidation();
            mCmbCodeAlignment.setEnabled(true);
            // The width is fixed and the default preferred height is kept; the items are loaded
            // next from the item.Barcode.CodeAlignment entry of the impdetail resource.
            mCmbCodeAlignment.setPreferredSize(new Dimension(120, mCmbCodeAlignment.getPreferredSize().height));
            // コンボボックス初期化
            SysResourceHolder.getResource("feature/impdetail/impdetail.res").setCobmoBoxObject(
                mCmbCodeAlignment, "/feature/impdetail/impdetail.res", "item.Barcode.CodeAlignment");
        }
        return mCmbCodeAlignment;
    }

    /**
     * 画面コードセットコンボボックスを取得します。
     *
     * @return 画面コードセットコンボボックス
     */
    public JComboBoxValidation getCmbCodeSet() {
        if (mCmbCodeSet == null) {
            mCmbCodeSet = new JComboBoxValidation();
            mCmbCodeSet.setEnabled(true);
            // Same pattern as the alignment combo, 150 pixels wide, with items from
            // item.Barcode.CodeSet.
            mCmbCodeSet.setPreferredSize(new Dimension(150, mCmbCodeSet.getPreferredSize().height));
            // コンボボックス初期化
            SysResourceHolder.getResource("feature/impdetail/impdetail.res").setCobmoBoxObject(
                mCmbCodeSet, "/feature/impdetail/impdetail.res", "item.Barcode.CodeSet");
        }
        return mCmbCodeSet;
    }

    /**
     * 画面フォント種類コンボボックスを取得します。
     *
     * @return 画面フォント種類コンボボックス
     */
    public JComboBoxValidation getCmbFontName() {
        if (mCmbFontName == null) {
            mCmbFontName = new JComboBoxValidation();
            mCmbFontName.setEnabled(true);
            // No items are loaded here; the font list is filled later through setFontList.
            mCmbFontName.setPreferredSize(new Dimension(350, mCmbFontName.getPreferredSize().height));
        }
        return mCmbFontName;
    }

    /**
     * 画面フォントサイズコンボボックスを取得します。
     *
     * @return 画面フォントサイズコンボボックス
     */
    public JNumberComboBoxValidation getCmbFontSize() {
        if (mCmbFontSize == null) {
            mCmbFontSize = new JNumberComboBoxValidation();
            // Editable, so a size missing from the list can be typed in; loadBarcodeInfo also
            // relies on this to show such sizes.
            mCmbFontSize.setEditable(true);
            mCmbFontSize.setOpaque(true);

            mCmbFontSize.setEnabled(true);
            mCmbFontSize.setSubstituteForSetItem(false);

            mCmbFontSize.setPreferredSize(new Dimension(120, mCmbFontSize.getPreferredSize().height));

            // The action restores the first item whenever the value becomes empty; see
            // selectFontSizeAction.
            mCmbFontSize.setAction(new selectFontSizeAction());

            // コンボボックス初期化
            SysResourceHolder.getResource("feature/impdetail/impdetail.res").setCobmoBoxObject(
                mCmbFontSize, "/feature/impdetail/impdetail.res", "item.Barcode.FontSize");

            // 48 and 72 are removed from the loaded list because they exceed the 36 maximum that
            // the validation below enforces.
            mCmbFontSize.removeItemInValue("48");
            mCmbFontSize.removeItemInValue("72");

            // 入力チェック（必須、小数、1～36）
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.DECIMAL);
            // The size must be present, decimal and between 1 and 36. For example, 10.5 passes and
            // 40 fails.
            validation.setRangeMinimumValue(1);
            validation.setRangeMaximumValue(36);

            // The validation is registered on the size sub-panel. getPnlFontSize and this getter
            // call each other, and each assigns its field before making that call, so either one
            // can be called first without building two instances.
            this.getPnlFontSize().setValidateComponent(
                mCmbFontSize, validation,
                new String[] {getResource().getProperty("word.Size")});

        }

        return mCmbFontSize;
    }

    /**
     * 画面バーコード文字列ラベルを取得します。
     *
     * @return 画面バーコード文字列ラベル
     */
    public JLabel getLblCode() {
        if (mLblCode == null) {
            mLblCode = new JLabel();
            mLblCode.setText(getResource().getPropertyAddColon("word.Code"));
        }
        return mLblCode;
    }

    /**
     * 画面コード位置ラベルを取得します。
     *
     * @return 画面コード位置ラベル
     */
    public JLabel getLblCodeAlignment() {
        if (mLblCodeAlignment == null) {
            mLblCodeAlignment = new JLabel();
            mLblCodeAlignment.setText(getResource().getPropertyAddColon("word.Position"));
        }
        return mLblCodeAlignment;
    }

    /**
     * 画面コードセットラベルを取得します。
     *
     * @return 画面コードセットラベル
     */
    public JLabel getLblCodeSet() {
        if (mLblCodeSet == null) {
            mLblCodeSet = new JLabel();
            mLblCodeSet.setText(getResource().getPropertyAddColon("word.Barcode.CodeSet"));
        }
        return mLblCodeSet;
    }

    /**
     * 画面フォント種類ラベルを取得します。
     *
     * @return 画面フォント種類ラベル
     */
    public JLabel getLblFontName() {
        if (mLblFontName == null) {
            mLblFontName = new JLabel();
            mLblFontName.setText(getResource().getPropertyAddColon("word.Font"));
        }
        return mLblFontName;
    }

    /**
     * 画面フォントサイズラベルを取得します。
     *
     * @return 画面フォントサイズラベル
     */
    public JLabel getLblFontSize() {
        if (mLblFontSize == null) {
            mLblFontSize = new JLabel();
            mLblFontSize.setText(getResource().getPropertyAddColon("word.Size"));
        }
        return mLblFontSize;
    }

    /**
     * 画面バーコード文字列を取得します。
     *
     * @return 画面バーコード文字列
     */
    public JTextFieldValidation getTxtCode() {
        if (mTxtCode == null) {
            mTxtCode = new JTextFieldValidation();
            mTxtCode.setPreferredSize(new Dimension(400, mTxtCode.getPreferredSize().height));
            // 入力不可設定
            mTxtCode.setEditable(false);

            Validation validation = new Validation();
            validation.setMaxByteLength(30);

            this.getMainPanel().setValidateComponent(
                mTxtCode, validation,
                new String[] {getResource().getProperty("word.Code")});

        }
        return mTxtCode;
    }

    public JLabel getLblFontSizeSuffix() {
        if (mLblFontSizeSuffix == null) {
            mLblFontSizeSuffix = new JLabel();
            mLblFontSizeSuffix.setText("pt");
        }
        return mLblFontSizeSuffix;
    }

    public SimpleSettingPanel getPnlFontSize() {
        if (mPnlFontSize == null) {
            mPnlFontSize = new SimpleSettingPanel(null);
            mPnlFontSize.addComponent(0, 0, getCmbFontSize());
            mPnlFontSize.addComponent(1, 0, getLblFontSizeSuffix());
            mPnlFontSize.setGapX(0, 1, 18);
        }
        return mPnlFontSize;
    }

    /**
     * バーコードタイプに応じてコンポーネントの表示を設定します。
     *
     * @param codeType
     */
    public void setVisibleComponent(String codeType) {
        // いったんすべて表示
        getLblCode().setVisible(true);
        // Everything is shown first so that widgets hidden for a previous type reappear. For
        // example, switching from Code39 to Code128 brings the code set back. A type string that
        // matches none of the branches leaves every widget visible.
        getTxtCode().setVisible(true);
        getLblCodeSet().setVisible(true);
        getCmbCodeSet().setVisible(true);
        getChkAddCheckSum().setVisible(true);
        getChkExtended().setVisible(true);
        getChkDisplayCode().setVisible(true);
        getLblFontName().setVisible(true);
        getCmbFontName().setVisible(true);
        getLblFontSize().setVisible(true);
        getCmbFontSize().setVisible(true);
        getLblCodeAlignment().setVisible(true);
        getCmbCodeAlignment().setVisible(true);
        getChkDisplayCheckSum().setVisible(true);
        getChkDisplayStartStopCode().setVisible(true);

        // タイプ別
        if ("Code128".equals(codeType)) {
            // チェックサムを付加
            getChkAddCheckSum().setVisible(false);
            // 全ASCIIコード使用
            getChkExtended().setVisible(false);
            // チェックサム表記
            getChkDisplayCheckSum().setVisible(false);
            // 開始・停止文字
            getChkDisplayStartStopCode().setVisible(false);
        } else if ("Code39".equals(codeType)) {
            // コードセット
            getLblCodeSet().setVisible(false);
            // Code39 hides only the code-set label and combo.
            getCmbCodeSet().setVisible(false);
        } else if ("Interleaved2of5".equals(codeType)) {
            // コードセット
            getLblCodeSet().setVisible(false);
            // Interleaved2of5 hides the code set, the full-ASCII option and the start/stop
            // display, but keeps the checksum options.
            getCmbCodeSet().setVisible(false);
            // 全ASCIIコード使用
            getChkExtended().setVisible(false);
            // 開始・停止文字
            getChkDisplayStartStopCode().setVisible(false);
        }
    }

    /**
     * フォントの一覧を設定する
     *
     * @param list フォント一覧
     */
    public void setFontList(List<String> list) {
        // Names are appended to whatever the combo already holds, so calling this twice lists each
        // font twice.
        for (Iterator<String> it = list.iterator(); it.hasNext();) {
            getCmbFontName().addItem(it.next());
        }
    }

    /**
     * Fallback action for the editable size combo: it reacts only to the selection-change command
     * that JComboBox fires, not to other commands.
     */
    private class selectFontSizeAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            if ("comboBoxChanged".equals(e.getActionCommand())) {
                JComboBoxValidation cmbFontSize =
                    BarcodeDetailFontPane.this.getCmbFontSize();
                // An empty or missing value, for example after the field is cleared, is replaced
                // by the first list item, so the combo always holds a size.
                if (cmbFontSize.getValue() == null || cmbFontSize.getValue().equals("")) {
                    cmbFontSize.setSelectedIndex(0);
                }
            }
        }

    }

    /** リソースファイル */
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/impdetail/impdetail.res");
    }

    /**
     * ｢コードを表示｣の配下のコンポーネントの有効無効制御を行います。
     *
     * @param enabled 有効無効
     */
    private void setEnabledtoDisplayCodeComponent(boolean enabled) {
        // フォント種類
        getCmbFontName().setEnabled(enabled);
        // フォントサイズ
        getCmbFontSize().setEnabled(enabled);
        // コード位置
        getCmbCodeAlignment().setEnabled(enabled);
        // チェックサム
        getChkDisplayCheckSum().setEnabled(enabled);
        // 開始・停止文字
        getChkDisplayStartStopCode().setEnabled(enabled);
    }

    /**
     * ｢コードを表示｣ チェックボックスのチェック状態が変化したときのアクションクラスです。
     */
    private class ChkDisplayCodeAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The action is installed only on the display-code checkbox; the group is enabled
            // exactly while the box is ticked.
            if (e.getSource() instanceof JCheckBox) {
                JCheckBox checkBox = (JCheckBox)e.getSource();
                // コードを表示で選択されている場合のみ詳細設定を有効にする
                setEnabledtoDisplayCodeComponent(checkBox.isSelected());
            }
        }
    }

    /**
     * Created once and shared, so the flag a caller sets through this instance is the one the main
     * panel's validation reads.
     */
    public CodeCheckValidation getCodeCheckValidation() {
        if (mCodeCheckValidation == null) {
            mCodeCheckValidation = new CodeCheckValidation();
        }
        return mCodeCheckValidation;
    }

    protected class CodeCheckValidation implements CustomizeValidation {

        /**
         * Starts true, so the code passes until a caller records a failure with
         * setCodeCheckSucces.
         */
        private boolean isCodeCheckSucces = true;

        public boolean isCodeCheckSucces() {
            return isCodeCheckSucces;
        }

        public void setCodeCheckSucces(boolean isCodeCheckSucces) {
            this.isCodeCheckSucces = isCodeCheckSucces;
        }

        @Override
        public Component getValidComponent() {
            // A failure is reported against the code text field, with the message from
            // msg.err.Barcode.CheckCode.
            return BarcodeDetailFontPane.this.getTxtCode();
        }

        @Override
        public String getValidMessage() {
            return getResource().getProperty("msg.err.Barcode.CheckCode");
        }

        @Override
        public boolean isValidate() {
            // Always true, so this check takes part in every validation pass; the outcome comes
            // only from the flag that validation returns.
            return true;
        }

        @Override
        public boolean validation() {
            return isCodeCheckSucces;
        }

    }

}
