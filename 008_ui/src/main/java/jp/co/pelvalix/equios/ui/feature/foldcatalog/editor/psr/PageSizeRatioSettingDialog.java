/*
 * Shows a modal dialog where the user picks either a page scale ratio or a page size adjustment,
 * and hands the chosen mode and values back to the caller. showDlg stores the starting mode, scale
 * and adjustment (in points) in outer fields, builds the panels through init, and blocks on
 * setVisible until the dialog hides. The inner button and field classes read and write those same
 * outer fields: the radio buttons set pageSizeMode and refresh editability, while OK and Cancel
 * set returnCode and send a WINDOW_CLOSING event. processWindowEvent lets that close through only
 * when canClose accepts the values, after which the getters report the result.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.psr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorParameter;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting.PAGE_SIZE_MODE;

public class PageSizeRatioSettingDialog extends JDialog {

	/**
	 * Bounds for the scale ratio: canClose accepts a value above sizeScaleMin and up to
	 * sizeScaleMax, and the same pair feeds the scale field's validation.
	 */
	private double sizeScaleMin = 0;
    private double sizeScaleMax = 3.0;
    /**
     * Bounds for the adjustment in millimetres: canClose converts the point value to mm and
     * accepts values above -100 and up to 100, so 100 mm passes and -100 mm is rejected. The
     * adjustment field's validation also gets them, with a millimetre range unit.
     */
    private double asdjustmentSizeMin = -100;
    private double asdjustmentSizeMax = 100;

    /**
     * Labels are looked up once when the class loads and are shared by every dialog.
     */
    private static String strFoldCatalog = FoldCatalogEditorUtils.getResourceString("word.FoldCatalog");
    private static String strOK = FoldCatalogEditorUtils.getResourceString("word.Ok");
    private static String strCancel = FoldCatalogEditorUtils.getResourceString("word.Cancel");

    private static String strPageSizeAdjustment = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.PageSizeAdjustment");
    private static String strPageSizeAdjustmentSize = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.PageSizeAdjustmentSize");
    private static String strPageSizeAdjustmentRatio = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.PageSizeAdjustmentRatio");

    /**
     * Used only to place the dialog; with the no-argument constructor it stays null, so
     * setLocationRelativeTo centers the dialog on screen.
     */
    Window ownerWindow;
    private MainPanel mainPanel;
    private ButtonPanel buttonPanel;

    /**
     * Starts as CANCEL, so closing through the window's close box without pressing OK reports
     * CANCEL and skips validation.
     */
    private RETURN returnCode = RETURN.CANCEL;

    /**
     * Working copy of the caller's values, with the adjustment held in points. The radio buttons
     * overwrite pageSizeMode as soon as they are clicked, while the two numbers are refreshed from
     * the fields only when canClose runs with OK.
     */
    private PAGE_SIZE_MODE pageSizeMode;
    private double pageSizeScale;
    private double pageAdjustmentSize;

    /**
     * Nothing is built here; the panels are created by init when showDlg runs.
     */
    public PageSizeRatioSettingDialog(){
        ownerWindow = null;
    }

    public PageSizeRatioSettingDialog(Frame owner){
    	super(owner);
        ownerWindow = owner;
    }

    public PageSizeRatioSettingDialog(Dialog owner){
    	super(owner);
        ownerWindow = owner;
    }

    /**
     * ウィンドウの初期化を行う.
     */
    private void init(){
        this.setTitle(strPageSizeAdjustment);
        JPanel panel = new JPanel();
        panel.setOpaque(true);
        panel.setLayout(new BorderLayout());

        this.setContentPane(panel);

        // The MainPanel field initializers build the buttons and fields, which read pageSizeMode,
        // pageSizeScale and pageAdjustmentSize, so showDlg must set those before init runs. No
        // LineHelp is passed.
        this.mainPanel = new MainPanel(null);
        panel.add(mainPanel, BorderLayout.CENTER);

        buttonPanel = new ButtonPanel();
        panel.add(buttonPanel, BorderLayout.SOUTH);

        // addNotify creates the native peer so getInsets returns the real border sizes; the size
        // is then the layout's preferred size plus those insets.
        this.addNotify();
        Insets insets = this.getInsets();
        this.setSize(
                panel.getLayout().preferredLayoutSize(this).width + insets.left + insets.right,
                panel.getLayout().preferredLayoutSize(this).height + insets.top + insets.bottom);

        this.setLocationRelativeTo(this.ownerWindow);
        this.setResizable(false);
        // Being modal makes setVisible in showDlg block until the dialog is hidden.
        this.setModal(true);
        // Sets which field is editable for the starting mode.
        mainPanel.updatePanel();
    }

    /**
     * ウィンドウイベントの処理.
     */
    protected void processWindowEvent(WindowEvent event) {
        //---------- Check close ----------
        if(WindowEvent.WINDOW_CLOSING == event.getID()){
            // Returning without calling super swallows the close request, which keeps the dialog
            // open after a failed range check. The returnCode then goes back to CANCEL, so a
            // later close through the window's close box is not taken as OK.
            if(canClose()){
                //---------- Process the given window event. ----------
                super.processWindowEvent(event);
            } else {
                this.returnCode = RETURN.CANCEL;
            }
        } else {
            //---------- Process the given window event. ----------
            super.processWindowEvent(event);
        }
    }

    /**
     * Decides whether a WINDOW_CLOSING may close the dialog. With OK it copies both field values
     * into the outer fields, then range-checks only the one that matches pageSizeMode and shows an
     * out-of-range message on failure; any other returnCode closes at once.
     */
    protected boolean canClose(){
        boolean result = false;

        if(this.returnCode == RETURN.OK){
            //コンポーネントの値次を反映
            pageSizeScale = mainPanel.getSizeScaleFieldValue();
            pageAdjustmentSize = mainPanel.getAdjustmentSizeField();

            switch (pageSizeMode) {
			case SCALE:
	            // Lower bound exclusive, upper inclusive: with the defaults, 0.0 fails, 3.0 passes
	            // and 3.5 fails. Unparsable text arrives here as 0 and is rejected too.
	            if (pageSizeScale <= sizeScaleMin || pageSizeScale > sizeScaleMax) {
	                //範囲外エラーを表示
	                JOptionPaneEx.showMessageDialog(
	                        this,
	                        FoldCatalogEditorUtils.getResourceString("msg.inf.OutRange")
	                        .replace("%MINVAL%", Double.toString(sizeScaleMin))
	                        .replace("%MAXVAL%", Double.toString(sizeScaleMax)));
	            } else {
	                result = true;
				}
				break;

			case SIZE:
	            // The value is in points; converting it to mm lets it be compared with the
	            // millimetre bounds, while the message shows those bounds converted to the system
	            // unit through mm2system.
	            if (UnitUtil.ptToMm(pageAdjustmentSize) <= asdjustmentSizeMin
	            		|| UnitUtil.ptToMm(pageAdjustmentSize) > asdjustmentSizeMax) {
	                //範囲外エラーを表示(システム単位に換算)
	                JOptionPaneEx.showMessageDialog(
	                        this,
	                        FoldCatalogEditorUtils.getResourceString("msg.inf.OutRange")
	                        .replace("%MINVAL%", Double.toString(FoldCatalogEditorUtils.mm2system(asdjustmentSizeMin)))
	                        .replace("%MAXVAL%", Double.toString(FoldCatalogEditorUtils.mm2system(asdjustmentSizeMax))));
	            } else {
	                result = true;
				}
				break;

			// For a mode other than SCALE or SIZE, result stays false, so OK cannot close the
			// dialog.
			default:
				break;
			}

        } else {
            result = true;
        }

        return result;
    }

    public enum RETURN{
        OK,
        CANCEL
    }

    /**
     * Seeds the outer fields, builds the UI, then blocks while the modal dialog is visible; once
     * canClose lets a close through, the dialog hides and the final returnCode is returned. The
     * getters hold the results afterward.
     */
    public RETURN showDlg(PAGE_SIZE_MODE mode, double scale, double adjustmentSize){
    	pageSizeMode = mode;
    	pageSizeScale = scale;
    	pageAdjustmentSize = adjustmentSize;
        init();
        this.setVisible(true);
        return returnCode;
    }

    /**
     * Two-by-two grid: radio buttons in column 0 and their fields in column 1, scale on row 0 and
     * adjustment on row 1. The button group keeps only one mode selected.
     */
    public class MainPanel extends SimpleSettingPanel{
        private SizeScaleButton sizeScaleButton = new SizeScaleButton();
        private SizeScaleField sizeScaleField = new SizeScaleField();
        private AdjustmentSizeButton adjustmentSizeButton = new AdjustmentSizeButton();
        private AdjustmentSizeField adjustmentSizeField = new AdjustmentSizeField();

        public MainPanel(LineHelp help){
            super(help, new Insets(20,20,20,LAYOUT_VIEW_INSETS.right));
            setOpaque(false);

            GridBagLayout layout = new GridBagLayout();
            this.setLayout(layout);

            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(sizeScaleButton);
            buttonGroup.add(adjustmentSizeButton);

            addItem(layout, sizeScaleButton, 0, 0, GridBagConstraints.NONE);
            addItem(layout, adjustmentSizeButton, 0, 1, GridBagConstraints.NONE);

            addItem(layout, sizeScaleField, 1, 0, GridBagConstraints.NONE);
            addItem(layout, adjustmentSizeField, 1, 1, GridBagConstraints.NONE);

        }

        /**
         * Places one component at the given cell, anchored to the left with a 3-pixel margin on
         * every side.
         */
        private void addItem(GridBagLayout layout,Component item,int x,int y,int fill){
            GridBagConstraints gc = new GridBagConstraints();
            gc.anchor = GridBagConstraints.WEST;
            gc.gridx = x;
            gc.gridy = y;
            gc.fill = fill;
            gc.insets = new Insets(3,3,3,3);
            layout.setConstraints(item, gc);
            this.add(item);
        }

        /**
         * ボタン状態に応じてコンポーネント状態を更新します
         */
        public void updatePanel(){
        	// Makes only the field of the current mode editable; called from init and after each
        	// radio click.
        	switch (pageSizeMode) {
			case SCALE:
				sizeScaleField.setEditable(true);
				adjustmentSizeField.setEditable(false);
				break;

			case SIZE:
				sizeScaleField.setEditable(false);
				adjustmentSizeField.setEditable(true);
				break;
			default:
				break;
			}

             //操作モードが2の場合は入力を無効化
            if(FoldCatalogEditorParameter.getOpeMode() == 2){
            	sizeScaleButton.setEnabled(false);
            	sizeScaleField.setEditable(false);
            	adjustmentSizeButton.setEnabled(false);
            	adjustmentSizeField.setEditable(false);
            }
        }

        /**
         * Parses the scale text; on failure the stack trace is printed and 0 is returned, which
         * canClose then rejects as out of range.
         */
        public double getSizeScaleFieldValue(){
            final String text = sizeScaleField.getText();
            double value = 0;
            try {
    			value = Double.valueOf(text);
    		} catch (Exception ex) {
                ex.printStackTrace();
    		}

            return value;
        }

        public double getAdjustmentSizeField(){
            // Reads the field in the unit from UnitUtil.getPT(); canClose treats the result as
            // points.
            return adjustmentSizeField.getPrecisionDouble(UnitUtil.getPT());
        }

        /**
         * Selected at start when the mode is SCALE; clicking it switches pageSizeMode and re-runs
         * updatePanel.
         */
        public class SizeScaleButton extends JRadioButton implements ActionListener{
            public SizeScaleButton(){
                super(strPageSizeAdjustmentRatio);
                boolean isSel = false;
                if (pageSizeMode == PAGE_SIZE_MODE.SCALE) {
				isSel = true;
                }
                setSelected(isSel);
                addActionListener(this);
            }

            public void actionPerformed(ActionEvent e){
            	pageSizeMode = PAGE_SIZE_MODE.SCALE;
            	updatePanel();
            }
        }

        /**
         * Ten-column decimal field, required and checked against the same scale bounds as
         * canClose, and filled from pageSizeScale at construction.
         */
        public class SizeScaleField extends JNumberTextFieldValidation{
            public SizeScaleField(){
                super(10);
                Validation validation = new Validation();
                // 必須検証を行う
                validation.setNotNull(true);
                // 小数を設定する
                validation.setRegularExpression(RegularExpression.DECIMAL);
                validation.setRangeMinimumValue(sizeScaleMin);
                validation.setRangeMaximumValue(sizeScaleMax);

                // バリデーションの対象コンポーネントとエラーメッセージなどの設定を行う
                MainPanel.this.setValidateComponent(this, validation,
                        new String[]{strPageSizeAdjustmentRatio});

                this.setText(Double.toString(pageSizeScale));
            }
        }

        /**
         * Selected at start when the mode is SIZE; clicking it switches pageSizeMode and re-runs
         * updatePanel.
         */
        public class AdjustmentSizeButton extends JRadioButton implements ActionListener{
            public AdjustmentSizeButton(){
                super(strPageSizeAdjustmentSize);
                boolean isSel = false;
                if (pageSizeMode == PAGE_SIZE_MODE.SIZE) {
    				isSel = true;
                }
                setSelected(isSel);
                addActionListener(this);
            }

            public void actionPerformed(ActionEvent e){
            	pageSizeMode = PAGE_SIZE_MODE.SIZE;
            	updatePanel();

            }
        }

        public class AdjustmentSizeField extends JUnitTextFieldValidation{
            public AdjustmentSizeField(){
                super(10);
                // The number of decimal places comes from FoldCatalogEditorUtils.getDecimalNum.
                this.setDecimalPoint(FoldCatalogEditorUtils.getDecimalNum());
                Validation validation = new Validation();
                // 必須検証を行う
                validation.setNotNull(true);

                //基準となる単位はミリ
                validation.setRangeUnit(UnitUtil.getMM());
                // 数値入力とする
                validation.setRegularExpression(RegularExpression.DECIMAL);
                // 禁止文字がある場合に入力入力を行わないように設定する
                validation.availableProhibitedChar(false, true);
                // These bounds are millimetres because of the range unit set above, matching the
                // conversion in canClose; the field itself is filled in the system unit from the
                // point value.
                validation.setRangeMinimumValue(asdjustmentSizeMin);
                validation.setRangeMaximumValue(asdjustmentSizeMax);

                // バリデーションの対象コンポーネントとエラーメッセージなどの設定を行う
                MainPanel.this.setValidateComponent(this, validation,
                        new String[]{strPageSizeAdjustmentSize});

                //設定
                this.setText(FoldCatalogEditorUtils.point2system(pageAdjustmentSize), UnitUtil.getSystemUnit());
            }
        }

    }

    /**
     * ダイアログの下側に表示されるOK/キャンセルボタン部分の設定を行うクラス.
     */
    public class ButtonPanel extends JPanel{
        private OKButton okButton = new OKButton();
        private CancelButton cancelButton = new CancelButton();
        /**
         * コンストラクタ.
         */
        public ButtonPanel(){
            this.setOpaque(false);
            this.setLayout(new FlowLayout(FlowLayout.CENTER));
            ArrayList components = new ArrayList();
            components.add(okButton);
            components.add(cancelButton);
            ComponentUtilities.setButtonPanelComponentsProperties(components);
            this.add(okButton);
            this.add(cancelButton);

            //操作モードが2の場合は入力を無効化
            if(FoldCatalogEditorParameter.getOpeMode() == 2){
            	// Only OK is disabled here, so Cancel and the close box can still close the
            	// dialog.
            	okButton.setEnabled(false);
            }
        }
        /**
         * ダイアログの「キャンセル」ボタンの設定を行うクラス.
         */
        public class CancelButton extends JButton implements ActionListener{
            public CancelButton(){
                super(strCancel);
                this.addActionListener(this);
            }
            /**
             * Cancel is recorded before the close event, so canClose lets the dialog close without
             * reading or checking the fields.
             */
            public void actionPerformed(ActionEvent e){
            	PageSizeRatioSettingDialog.this.returnCode = RETURN.CANCEL;
            	PageSizeRatioSettingDialog.this.dispatchEvent(new WindowEvent(PageSizeRatioSettingDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        }
        /**
         * ダイアログの「OK」ボタンの設定を行うクラス.
         */
        public class OKButton extends JButton implements ActionListener{
            public OKButton(){
                super(strOK);
                this.addActionListener(this);
            }
            public void actionPerformed(ActionEvent e){
            	// OK is recorded before the close event, so canClose runs the range checks. A
            	// rejected value sets returnCode back to CANCEL.
            	PageSizeRatioSettingDialog.this.returnCode = RETURN.OK;
            	PageSizeRatioSettingDialog.this.dispatchEvent(new WindowEvent(PageSizeRatioSettingDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        }
    }


    /**
     * After showDlg returns, this reflects the last radio button clicked, whatever returnCode is.
     */
    public PAGE_SIZE_MODE getPageSizeMode() {
		return pageSizeMode;
	}

	/**
	 * Holds the value read by the last OK attempt, or the value passed to showDlg if OK was never
	 * pressed.
	 */
	public double getPageSizeScale() {
		return pageSizeScale;
	}

	/**
	 * In points; holds the value read by the last OK attempt, or the value passed to showDlg if OK
	 * was never pressed.
	 */
	public double getPageAdjustmentSize() {
		return pageAdjustmentSize;
	}

}
