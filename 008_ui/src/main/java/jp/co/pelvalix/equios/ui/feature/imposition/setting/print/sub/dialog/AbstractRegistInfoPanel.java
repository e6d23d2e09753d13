/*
 * Lays out and validates the input fields shared by the registration dialogs: name, width, height,
 * gripper width and an invalid-area panel. Each field is created lazily by its getter, and labels
 * and messages come from the imposition language resource. initValidation registers per-field
 * rules plus a rule on the start and end of the name. The overridden registration methods forward
 * each rule to whichever SimpleSettingPanel actually contains the component, so rules follow the
 * fields wherever subclasses place them. setParam fills the fields from a parameter object in
 * point units, the reverse of AbstractRegistInfoDlg.updatePlateParam.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidParameter;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.InvalidAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PlatePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param.AbstractParam;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * 薄紙・版登録画面パネル抽象クラス。
 */
public abstract class AbstractRegistInfoPanel extends SimpleSettingPanel {

    /** 名前 */
    private JTextFieldValidation mTxtName;
    /** 幅ラベル */
    private JLabel mLblWidth;
    /** 幅テキスト */
    private JUnitTextFieldValidation mTxtWidth;
    /** 高さラベル */
    private JLabel mLblHeight;
    /** 高さテキスト */
    private JUnitTextFieldValidation mTxtHeight;
    /** 咥え代幅ラベル */
    private JLabel mLblGripperWidth;
    /** 咥え代幅テキスト */
    private JUnitTextFieldValidation mTxtGripperWidth;
    /** 無効領域 */
    private JLabel mLblInvalidArea;
    /** 無効領域パネル */
    private InvalidAreaPanel mPnlInvalidArea;

    /**
     * コンストラクタ
     */
    public AbstractRegistInfoPanel() {
        super(
            new LineHelp(new LineHelpTextArea()),
            10,
            4,
            new Insets(0+16,16,5,0));

    }

    /**
     * initialize validation
     */
    protected void initValidation(String nameMessage) {

        // 名前
        setValidateComponent(getTxtName(), new NameValidation1(), nameMessage);

        // 幅・高さ
        setValidateComponent(getTxtGripperWidth(), PlatePanel.createValidation(PlatePanel.INPUT_TYPE.GRIPPER_WIDTH), getResource("word.GripperWidth"));
        // Width, height and gripper width each get the rule PlatePanel builds for that input type,
        // with the localized word as the display name used in messages.
        setValidateComponent(getTxtWidth(), PlatePanel.createValidation(PlatePanel.INPUT_TYPE.WIDTH), getResource("word.Width"));
        setValidateComponent(getTxtHeight(), PlatePanel.createValidation(PlatePanel.INPUT_TYPE.HEIGHT), getResource("word.Height"));

        // 名前の先頭・末尾チェック
        addCustomizeValidation(new NameValidation2());
    }

    /**
     * Labels are built once, and getPropertyAddColon appends the colon to their text.
     */
    public JLabel getLblWidth() {
        if(mLblWidth == null){
            mLblWidth = new JLabel(getResource().getPropertyAddColon("word.Width"));
        }
        return mLblWidth;
    }

    public JLabel getLblHeight() {
        if(mLblHeight == null){
            mLblHeight = new JLabel(getResource().getPropertyAddColon("word.Height"));
        }
        return mLblHeight;
    }

    public JLabel getLblGripperWidth() {
        if(mLblGripperWidth == null){
            mLblGripperWidth = new JLabel(getResource().getPropertyAddColon("word.GripperWidth"));
        }
        return mLblGripperWidth;
    }

    public JTextFieldValidation getTxtName() {
        if(mTxtName == null){
            // 名前
            mTxtName = new JTextFieldValidation();
            // Keeps the field's natural height and fixes only its preferred width at 350.
            mTxtName.setPreferredSize(new Dimension(350,mTxtName.getPreferredSize().height));
            // Each input field gets its own focus listener, keyed by its resource word.
            mTxtName.addFocusListener(new MainPanelFocusListener("word.Name"));
        }
        return mTxtName;
    }

    public JUnitTextFieldValidation getTxtWidth() {
        if (mTxtWidth == null) {
            mTxtWidth = new JUnitTextFieldValidation(10);
            mTxtWidth.addFocusListener(new MainPanelFocusListener("word.Width"));
        }
        return mTxtWidth;
    }

    public JUnitTextFieldValidation getTxtHeight() {
        if(mTxtHeight == null){
            mTxtHeight = new JUnitTextFieldValidation(10);
            mTxtHeight.addFocusListener(new MainPanelFocusListener("word.Height"));
        }
        return mTxtHeight;
    }

    public JUnitTextFieldValidation getTxtGripperWidth() {
        if (mTxtGripperWidth == null) {
            mTxtGripperWidth = new JUnitTextFieldValidation(10);
            mTxtGripperWidth.addFocusListener(new MainPanelFocusListener("word.GripperWidth"));
        }
        return mTxtGripperWidth;
    }

    public JLabel getLblInvalidArea() {
        if( mLblInvalidArea == null ){
            mLblInvalidArea = new JLabel(getResource().getPropertyAddColon( "word.InvalidArea" ));
        }
        return mLblInvalidArea;
    }

    public InvalidAreaPanel getInvalidAreaPanel() {
        if(mPnlInvalidArea == null){
            // Created editable and given this panel's line help.
            mPnlInvalidArea = new InvalidAreaPanel( getLineHelp());
            mPnlInvalidArea.setEditable(true);
        }
        return mPnlInvalidArea;
    }

    /**
     * 薄紙パラメータを設定する。
     * @param param パラメータ
     */
    public void setParam(AbstractParam param) {
        // A null param leaves every field unchanged.
        if( param != null ){
            // Size holds width at index 0 and height at index 1, and each value is passed with the
            // point unit.
            getTxtWidth().setText( param.getSize()[0], UnitUtil.getPOINT() );
            getTxtHeight().setText( param.getSize()[1], UnitUtil.getPOINT() );
            getTxtGripperWidth().setText(param.getGripperWidth(), UnitUtil.getPOINT());
            // The invalid area is indexed 0 top, 1 bottom, 2 left, 3 right, so the left field
            // reads index 2 and the right field index 3.
            getInvalidAreaPanel().getTxtLeft().setText(param.getInvalidArea()[2], UnitUtil.getPOINT());
            getInvalidAreaPanel().getTxtRight().setText(param.getInvalidArea()[3], UnitUtil.getPOINT());
            getInvalidAreaPanel().getTxtTop().setText(param.getInvalidArea()[0], UnitUtil.getPOINT());
            getInvalidAreaPanel().getTxtBottom().setText(param.getInvalidArea()[1], UnitUtil.getPOINT());
        }
    }

    protected LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    protected String getResource(String key) {
        return LangResourceHolder.getResource(
                "/feature/imposition/imposition.res").getProperty(key);
    }

    /**
     * コンポーネントの親パネルが自分でない場合は親パネルに登録する。
     */
    @Override
    public ValidParameter setValidateComponent(Verifiable comp, Validation validation,
            String... displayName) {

        // The cast requires every validated component to already sit in a SimpleSettingPanel, so
        // initValidation must run after the fields are added to their containers.
        SimpleSettingPanel parent = (SimpleSettingPanel)((Component)comp).getParent();

        if( parent != this ){
            // Delegates so the rule is kept by the panel that actually lays out the component, for
            // example a nested settings panel.
            return parent.setValidateComponent(comp, validation, displayName);
        }
        else{
            return super.setValidateComponent(comp, validation, displayName);
        }
    }

    /**
     * コンポーネントの親パネルが自分でない場合は親パネルに登録する。
     */
    @Override
    public void addCustomizeValidation(CustomizeValidation cv) {

        // Same forwarding as setValidateComponent, keyed on the component that the rule checks.
        SimpleSettingPanel parent = (SimpleSettingPanel)cv.getValidComponent().getParent();

        if( parent != this ){
            parent.addCustomizeValidation(cv);
        }
        else{
            super.addCustomizeValidation(cv);
        }
    }

    /**
     * 名前依存チェック
     */
    class NameValidation1 extends Validation {

        /**
         * Requires a value and caps its byte length at a limit read from the system resource
         * rather than the language resource.
         */
        public NameValidation1() {

            super();

            super.setNotNull(true);
            super.setMaxByteLength(SysResourceHolder.getResource("/feature/imposition/imposition.res")
                    .getPropertyInt("max.byte.length.imp.PlateSheetInfo.name"));
            super.availableProhibitedChar(false, true);
        }
    }

    /**
     * 名前入力チェック
     */
    class NameValidation2 implements CustomizeValidation {

        @Override
        public Component getValidComponent() {
            // Reads the field directly, so this rule must be added after getTxtName has created
            // the field, as initValidation does.
            return mTxtName;
        }

        @Override
        public String getValidMessage() {
            return getResource("msg.err.Name.StartEnd.PriodOrSpace");
        }

        /**
         * The rule applies only while the name field is showing, enabled and not blank; an empty
         * name is left to NameValidation1's not-null check.
         */
        @Override
        public boolean isValidate() {
            // 名前は必須
            return mTxtName.isShowing() && mTxtName.isEnabled()
            && (mTxtName.getText().trim().length() > 0);
        }

        /**
         * Passes only when the converter's checkSpaceOrPeriod reports nothing for the name text.
         */
        public boolean validation() {
            return !(ConverterCreater.getConverter().checkSpaceOrPeriod(mTxtName.getText()));
        }
    }

    /**
     * メインパネルフォーカスリスナー
     */
    class MainPanelFocusListener implements FocusListener {

        private String mKey = null;

        /**
         * Set on gain and cleared on the first loss, so a loss without a matching gain is ignored.
         */
        private boolean isFocused = false;

        /**
         * コンストラクタ
         */
        public MainPanelFocusListener(String key) {
            mKey = key;
        }

        /**
         * フォーカス取得時の処理
         * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
         */
        public void focusGained(FocusEvent e) {
            isFocused = true;
        }

        /**
         * フォーカス喪失時の処理
         * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
         */
        public void focusLost(FocusEvent e) {

            if (isFocused) {
                isFocused = false;

                // 一時的なフォーカス喪失は除く
                if (!e.isTemporary()) {

                }
            }
        }
    }
}
