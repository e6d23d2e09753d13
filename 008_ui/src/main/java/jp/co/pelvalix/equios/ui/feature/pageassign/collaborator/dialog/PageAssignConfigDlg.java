/*
 * Modal Swing dialog that edits page-assignment settings: a layout-origin combo box, a checkable
 * auto-spreading frame holding a cover-page checkbox and a spread-origin combo box, and an
 * optional pair of X/Y offset fields. Callers hand it a PageAssignIntent, call fireChangedData to
 * copy the intent into the controls, show the dialog, read getReturnCode, and on OK call
 * updateData to write the controls back into the intent. OK first runs every registered field
 * validation and closes only if none fails. While the dialog is open, choosing the layout origin
 * that matches layoutOriginRes disables the auto-spreading frame. Offsets are shown in millimetres
 * and stored in points.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.frame.ChkFramePanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * Controls are created lazily by their getters, so the first getter call both builds a control
 * and, for the offset fields, registers its validation; initContentPane calls every getter, so all
 * controls exist once a constructor returns.
 */
public class PageAssignConfigDlg extends JDialog {

    private JLabel mPlotLabel;
    private JButton mBtnOK;
    private JButton mBtnCancel;
    /**
     * Checkbox for whether the cover page takes part in spreading; it is placed inside the
     * auto-spreading frame.
     */
    private JCheckBox isContainedCover;

    private JComboBoxEx mStandardSpot;
    private JComboBoxEx mAutoSpreadingStandard;

    private JUnitTextFieldValidation mOffsetX;
    private JUnitTextFieldValidation mOffsetY;

    private ChkFramePanel mChkAutoSpreading;

    private JPanel mButtonPanel;
    private ValidationSummary mValidationSummary;
    private ErrorMessageDialog mErrMessageDlg;

    private LangResource mResource = LangResourceHolder
            .getResource("/feature/pageassign/pageassign.res");

    /**
     * Static, so every instance of this dialog shares one return code; main reads it directly
     * rather than through an instance.
     */
    private static RETURN mReturnCode = RETURN.CANCEL;

    /**
     * Layout-origin value that turns auto spreading off: when the layout-origin combo's value
     * equals this string, the auto-spreading frame is disabled, both on selection and each time
     * the dialog is shown.
     */
    String layoutOriginRes = SysResourceHolder.getResource(
            "feature/pageassign/pageassign.res").getPropertyString(
            "item.LayoutOrigin_1");

    /**
     * Component the dialog is centred on when shown; it is assigned only after init, which does
     * not need it.
     */
    private Component superFrame;
    private PageAssignIntent mPageAssignIntent;

    /**
     * Read once in initContentPane to show or hide the offset panel, so it must be set before init
     * runs.
     */
    private boolean mIsVisibleOffset;
    private boolean mIsVisibleAutoSpreading;

    /**
     * Delegates with the offset panel visible.
     */
    public PageAssignConfigDlg(JFrame frame) {
        this(frame, true);
    }

    /**
     * Both constructors set the offset flag before calling init, because initContentPane reads it
     * to decide whether the offset panel appears.
     */
    public PageAssignConfigDlg(Dialog frame, boolean isVisibleOffset) {
        super(frame, true);
        this.mIsVisibleOffset = isVisibleOffset;
        setTitle(mResource.getProperty("word.PageAssignSetting"));
        setResizable(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        init();

        superFrame = frame;
    }

    public PageAssignConfigDlg(JFrame frame, boolean isVisibleOffset) {
        super(frame, true);
        this.mIsVisibleOffset = isVisibleOffset;
        setTitle(mResource.getProperty("word.PageAssignSetting"));
        setResizable(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        init();

        superFrame = frame;
    }

    /**
     * The dialog was packed in init, so after showing or hiding the auto-spreading frame the size
     * is reset to the new preferred size to avoid leftover or clipped space.
     */
    public void setVisibleAutoSpreading(boolean visible) {
        this.mIsVisibleAutoSpreading = visible;
        getChkAutoSpreading().setVisible(mIsVisibleAutoSpreading);
        setSize(getPreferredSize());
        repaint();
    }

    private void init() {
        initContentPane();
    }

    /**
     * Builds a body column (layout origin row, auto-spreading frame, offset panel) in the centre
     * and a vertical OK/Cancel column on the east, then packs the dialog to fit.
     */
    private void initContentPane() {

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        JPanel bodyPanel = new JPanel();
        bodyPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        bodyPanel.setLayout(new BoxLayout(bodyPanel,BoxLayout.PAGE_AXIS));

        JPanel standardPanel = new JPanel();
        standardPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JPanel offsetPanel = new JPanel();
        offsetPanel.setLayout(new GridLayout());
        offsetPanel.setBorder(BorderFactory
                .createTitledBorder(LangResourceHolder.getResource(
                        "/feature/pageassign/pageassign.res").getProperty(
                        "word.ContinuationAssingment")));

        // 基準点
        getPlotLabel().setText(
                mResource.getPropertyAddColon("word.LayoutOrigin"));
        // Label and combo box sit side by side in a left-aligned flow row.
        standardPanel.add(getPlotLabel());
        standardPanel.add(getCmbLayoutOrigin());

        JPanel layoutPanel = new JPanel();
        layoutPanel.setLayout(new BoxLayout(layoutPanel, BoxLayout.X_AXIS));
        layoutPanel.add(add(getIsContainedCover()));
        layoutPanel.add(Box.createHorizontalGlue());

        // 自動見開き割付の基準点
        JPanel autoSpreadingStandardPanel = new JPanel();
        autoSpreadingStandardPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        autoSpreadingStandardPanel.add(new JLabel(mResource
                .getPropertyAddColon("word.SpreadOrigin")));

        autoSpreadingStandardPanel.add(getCmbAutoSpreading());
        autoSpreadingStandardPanel.add(Box.createHorizontalGlue());

        // The cover-page row and the spread-origin row go into the auto-spreading frame, so
        // enabling or disabling that frame covers both.
        getChkAutoSpreading().add(layoutPanel);
        getChkAutoSpreading().add(autoSpreadingStandardPanel);

        // オフセットの基準点
        offsetPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        JLabel offsetLabel = new JLabel(mResource
                .getProperty("word.OffsetOrigin"));
        JLabel offsetXLabel = new JLabel(SysResourceHolder.getCommonResource()
                .getPropertyString("XY.X") + ":");
        JLabel offsetYLabel = new JLabel(SysResourceHolder.getCommonResource()
                .getPropertyString("XY.Y") + ":");
        JPanel offsetXPanel = new JPanel();
        JPanel offsetYPanel = new JPanel();
        offsetXPanel.add(offsetXLabel);
        offsetXPanel.add(getOffsetX());
        offsetYPanel.add(offsetYLabel);
        offsetYPanel.add(getOffsetY());

        offsetPanel.add(offsetLabel);
        offsetPanel.add(offsetXPanel);
        offsetPanel.add(offsetYPanel);

        // Hidden offset panels still hold their fields, and those fields' validations stay
        // registered, so OK still validates them.
        offsetPanel.setVisible(mIsVisibleOffset);
        bodyPanel.add(standardPanel);

        //自動見開き割付
        bodyPanel.add(getChkAutoSpreading());

        bodyPanel.add(offsetPanel);

        // Listeners are attached here once; the getters themselves do not add them, so calling
        // getBtnOK again adds no duplicate listener.
        getBtnOK().addActionListener(new ActionListenerOK());
        getBtnCancel().addActionListener(new ActionListenerCancel());

        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainPanel.add(bodyPanel, BorderLayout.CENTER);
        mainPanel.add(getButtonPanel(), BorderLayout.EAST);

        getContentPane().add(mainPanel);

        this.pack();
    }

    /**
     * Returns true when every registered validation passes. Otherwise only the first error message
     * is shown in a modal error dialog and false is returned, so the user fixes one field at a
     * time.
     */
    private boolean chkError() {

        this.getErrMessageDlg().clear();
        this.getValidationSummary().validate();

        List<String> lstErrorMessage = this.getValidationSummary()
                .getInVaildErrorMessageList();

        // A null or empty list both count as no errors.
        if (lstErrorMessage != null && lstErrorMessage.size() != 0) {
            JOptionPaneEx.showExDialog(this, lstErrorMessage.get(0),
                    JOptionPane.ERROR_MESSAGE, JOptionPane.CLOSED_OPTION,
                    mResource.getProperty("word.Error"), false, false, "",
                    null);
            return false;
        }

        return true;
    }

    public void setReturnCode(RETURN code) {
        mReturnCode = code;
    }

    public RETURN getReturnCode() {
        return mReturnCode;
    }

    public JLabel getPlotLabel() {
        if (mPlotLabel == null) {
            mPlotLabel = new JLabel();
        }
        return mPlotLabel;
    }



    /**
     * Filled from the pageassign resource under the item.LayoutOrigin key; its action listener
     * keeps the auto-spreading frame's enabled state in step with the selection.
     */
    public JComboBoxEx getCmbLayoutOrigin() {
        if (mStandardSpot == null) {
            mStandardSpot = new JComboBoxEx();
            mStandardSpot.addActionListener(new ActionListenerLayoutOrigin());
            SysResourceHolder.getResource("feature/pageassign/pageassign.res")
                    .setCobmoBoxObject(mStandardSpot,
                            "/feature/pageassign/pageassign.res",
                            "item.LayoutOrigin");
            mStandardSpot.setEnabled(true);
        }
        return mStandardSpot;
    }

    /**
     * Filled from the same resource under the item.SpreadOrigin key; it has no listener of its
     * own.
     */
    public JComboBoxEx getCmbAutoSpreading() {
        if (mAutoSpreadingStandard == null) {
            mAutoSpreadingStandard = new JComboBoxEx();
            SysResourceHolder.getResource("feature/pageassign/pageassign.res")
                    .setCobmoBoxObject(mAutoSpreadingStandard,
                            "/feature/pageassign/pageassign.res",
                            "item.SpreadOrigin");

            mAutoSpreadingStandard.setEnabled(true);
        }
        return mAutoSpreadingStandard;
    }

    /**
     * Nine-column offset field validated as a required decimal in millimetre units; the validation
     * is registered under the OffsetOrigin label the first time this getter runs.
     */
    public JUnitTextFieldValidation getOffsetX() {
        if (mOffsetX == null) {
            mOffsetX = new JUnitTextFieldValidation(9);
            Validation verification = new Validation();
            verification.setNotNull(true);
            verification.setRangeUnit(UnitUtil.getMM());
            verification.setRegularExpression(RegularExpression.DECIMAL);
            verification.availableProhibitedChar(false, true);
            getValidationSummary().addValidation(
                    mResource.getProperty("word.OffsetOrigin"), mOffsetX,
                    verification);
        }
        return mOffsetX;
    }

    /**
     * Same rules as the X field, registered under the same OffsetOrigin label, so an error message
     * reads the same for either axis.
     */
    public JUnitTextFieldValidation getOffsetY() {
        if (mOffsetY == null) {
            mOffsetY = new JUnitTextFieldValidation(9);
            Validation verification = new Validation();
            verification.setNotNull(true);
            verification.setRangeUnit(UnitUtil.getMM());
            verification.setRegularExpression(RegularExpression.DECIMAL);
            verification.availableProhibitedChar(false, true);
            getValidationSummary().addValidation(
                    mResource.getProperty("word.OffsetOrigin"), mOffsetY,
                    verification);
        }
        return mOffsetY;
    }

    public JCheckBox getIsContainedCover() {
        if (isContainedCover == null) {
            isContainedCover = new JCheckBox(mResource
                    .getProperty("word.SpreadCoverPage"));
        }
        return isContainedCover;
    }

    public JButton getBtnOK() {
        if (mBtnOK == null) {
            mBtnOK = new JButton(LangResourceHolder.getResource(
                    "/feature/pageassign/pageassign.res").getProperty(
                    "word.Ok"));
        }
        return mBtnOK;
    }

    public JButton getBtnCancel() {
        if (mBtnCancel == null) {
            mBtnCancel = new JButton(LangResourceHolder.getResource(
                    "/feature/pageassign/pageassign.res").getProperty(
                    "word.Cancel"));
        }
        return mBtnCancel;
    }

    /**
     * Stacks OK and Cancel vertically, each preceded by the standard vertical margin; the list
     * lets ComponentUtilities apply the shared button-panel properties to both buttons together.
     */
    public JPanel getButtonPanel() {
        if (mButtonPanel == null) {
            mButtonPanel = new JPanel();
            ArrayList<JComponent> lstButtonPanelComponent = new ArrayList<JComponent>();

            mButtonPanel.setBorder(ComponentUtilities.getButtonPanelBorder());

            mButtonPanel.setLayout(new BoxLayout(mButtonPanel,
                    BoxLayout.Y_AXIS));

            mButtonPanel.add(Box.createVerticalStrut(ComponentUtilities
                    .getVerticalMarginButtonPanel()));
            mButtonPanel.add(getBtnOK());
            lstButtonPanelComponent.add(getBtnOK());

            mButtonPanel.add(Box.createVerticalStrut(ComponentUtilities
                    .getVerticalMarginButtonPanel()));
            mButtonPanel.add(getBtnCancel());
            lstButtonPanelComponent.add(getBtnCancel());

            ComponentUtilities
                    .setButtonPanelComponentsProperties(lstButtonPanelComponent);
        }

        return mButtonPanel;
    }

    /**
     * Checkable titled frame for auto spreading, with its inner content laid out vertically and
     * indented 25 pixels from the left.
     */
    public ChkFramePanel getChkAutoSpreading() {
        if (mChkAutoSpreading == null) {
            mChkAutoSpreading = new ChkFramePanel(mResource.getProperty("word.AutoSpreading"));
            mChkAutoSpreading.setLayout(new BoxLayout(
                    mChkAutoSpreading.getInnerPanel(), BoxLayout.Y_AXIS));
            mChkAutoSpreading.setInnerInsets(new Insets(0, 25, 0, 0));
        };
        return mChkAutoSpreading;
    }


    /**
     * On showing, the enabled state of the auto-spreading frame is recomputed from the current
     * layout origin, and the return code is reset to CANCEL, so closing through the window frame
     * or Cancel leaves CANCEL and only a validated OK sets OK.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            if (getCmbLayoutOrigin().getValue().equals(layoutOriginRes)) {
                getChkAutoSpreading().setEnabled(false);
            } else {
                getChkAutoSpreading().setEnabled(true);
            }
            setReturnCode(RETURN.CANCEL);
            setLocationRelativeTo(superFrame);
        }
        super.setVisible(visible);
    }

    /**
     * Reacts to a layout-origin selection: matching layoutOriginRes disables the auto-spreading
     * frame, any other value enables it.
     */
    class ActionListenerLayoutOrigin implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (getCmbLayoutOrigin().getValue().equals(layoutOriginRes)) {
                getChkAutoSpreading().setEnabled(false);
            } else {
                getChkAutoSpreading().setEnabled(true);
            }
        }
    }

    /**
     * Validation runs first; on any error the dialog stays open and the return code stays CANCEL.
     */
    class ActionListenerOK implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (!chkError()) {
                return;
            }
            setReturnCode(RETURN.OK);
            setVisible(false);
        }
    }

    /**
     * Hides without touching the return code, which setVisible(true) already set to CANCEL.
     */
    class ActionListenerCancel implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            setVisible(false);
        }
    }

    private ErrorMessageDialog getErrMessageDlg() {
        if (mErrMessageDlg == null) {
            mErrMessageDlg = new ErrorMessageDialog(this);
        }

        return mErrMessageDlg;
    }

    private ValidationSummary getValidationSummary() {
        if (mValidationSummary == null) {
            mValidationSummary = new ValidationSummary();
        }

        return mValidationSummary;
    }

    /**
     * Standalone launcher: args[0] is the product name and args[1] the client configuration file
     * path; if the configuration fails to load it prints the trace and shows no dialog.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ClientConfigMap.setProductName(args[0]);
        ClientConfigMap.setClientConfigFilePath(args[1]);

        try {
            ClientConfigMap.loadClientConfigFile();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        PageAssignConfigDlg pageAssigmentOption = new PageAssignConfigDlg(
                new JFrame());
        pageAssigmentOption.setReturnCode(RETURN.CANCEL);
        pageAssigmentOption.setModal(true);
        pageAssigmentOption.setVisible(true);
        // Because the dialog is modal, setVisible(true) blocks until it closes, so the static
        // return code is final by this point.
        if (mReturnCode == RETURN.OK) {
            System.err.println("OK");
        }
    }

    /**
     * Converts both offset fields to points via getText with the point unit and a second argument
     * of 5; Double.valueOf throws NumberFormatException if that text does not parse.
     */
    public DoubleXyPair getOffset() {
        Double off_x = Double.valueOf(getOffsetX().getText(UnitUtil.getPOINT(), 5));
        Double off_y =Double.valueOf(getOffsetY().getText(UnitUtil.getPOINT(), 5));

        return new DoubleXyPair(off_x, off_y);
    }

    public void setPageAssignIntent(PageAssignIntent intent) {
        mPageAssignIntent = intent;
    }

    public PageAssignIntent getPageAssignIntent() {
        return mPageAssignIntent;
    }

    /**
     * Copies the current intent into every control; getPageAssignIntent must be non-null first.
     * The auto-spreading frame is enabled unconditionally here, but setVisible(true) recomputes
     * its state from the layout origin.
     */
    public void fireChangedData() {
        getCmbLayoutOrigin().selectItemInValue(
                getPageAssignIntent().getLayoutOrigin());

        getChkAutoSpreading().setSelected(
                getPageAssignIntent().getAutoSpreading());

        getChkAutoSpreading().setEnabled(true);

        getIsContainedCover().setSelected(
                getPageAssignIntent().getSpreadCoverPage());

        getCmbAutoSpreading().selectItemInValue(
                getPageAssignIntent().getSpreadOrigin());

        // The intent's offset origin is in points and is passed with the point unit so the fields
        // can show it in their own unit.
        XYPair inPoint = getPageAssignIntent().getOffsetOrigin();

        getOffsetX().setText(inPoint.getXpoint(), UnitUtil.getPOINT());
        getOffsetY().setText(inPoint.getYpoint(), UnitUtil.getPOINT());

    }

    /**
     * Writes every control's state back into the intent and stores it. If no intent was set, a new
     * one is created with an update manager that always reports no update and ignores setIsUpdate,
     * so getPageAssignIntent returns that new intent afterwards.
     */
    public void updateData() {
        PageAssignIntent intent = getPageAssignIntent();
        if (intent == null) {
            intent = new PageAssignIntent(new UpdateManagerInterface() {
                @Override
                public boolean IsUpdate() {
                    return false;
                }

                @Override
                public void setIsUpdate(boolean isUpdate) {
                }
            });
        }

        intent.setLayoutOrigin(getCmbLayoutOrigin().getValue());

        intent.setAutoSpreading(getChkAutoSpreading().isSelected());

        intent.setSpreadCoverPage(getIsContainedCover().isSelected());

        intent.setSpreadOrigin(getCmbAutoSpreading().getValue());

        // Both offsets are read as precision-adjusted doubles in points before being stored as an
        // XYPair.
        intent.setOffsetOrigin(new XYPair(getOffsetX().getPrecisionDouble(UnitUtil.getPOINT()), getOffsetY().getPrecisionDouble(UnitUtil.getPOINT())));

        setPageAssignIntent(intent);
    }

    /**
     * Outcome read after the dialog closes; setVisible(true) resets it to CANCEL and the OK
     * listener sets OK after validation passes.
     */
    public enum RETURN {
        OK, CANCEL, CLOSE
    }
}
