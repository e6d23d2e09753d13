/*
 * Provides the editing form for one section of a workflow job: a name field, a type choice (normal
 * or combined section), and the page count, page size and binding fields taken from a reused
 * NormalBasicPanel. The constructor lays out a save-button bar above an ItemPanel grid, then
 * setDataToUI copies the given SectionProperty into the widgets. The caller is expected to call
 * hasError first and, if it returns false, setDataToSectionProperty, which writes the widgets back
 * into that same SectionProperty object. Writing back also grows or shrinks the section's page
 * list to match the new page count. The Save button stays enabled only while the name is
 * non-empty, both at load time and on every edit.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ErrorConverter;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;
import jp.co.pelvalix.equios.ui.common.util.PageSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.NormalBasicPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.SpacePriodValidation;
import jp.co.pelvalix.swc.util.ConverterCreater;

class SectionSettingPanel extends JPanel {
    private SaveButtonPanel mPnlButtons;

    private ItemPanel mPnlItems;
    
    /**
     * The section being edited; setDataToSectionProperty updates this object in place and returns
     * it rather than building a copy.
     */
    private SectionProperty mSectionProperty;

    private LangResource     mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
    
    /**
     * Names of the other sections, which SectionNameDuplicatedValidation checks the typed name
     * against with an exact, case-sensitive match.
     */
    private List<String> mOtherNames;

    /**
     * Values stored in the type combo; setDataToUI and setDataToSectionProperty translate them to
     * and from the property's imposition type strings "Normal", "MixedSize" and "CombineSection".
     */
    private static String TYPE_NORMAL = "normal";

    private static String TYPE_COMBINE_SECTION = "combine section";

    SectionSettingPanel(List<String> mOtherNames,
                    SectionProperty pSectionProperty) {
        this.mOtherNames = mOtherNames;
        this.mSectionProperty = pSectionProperty;
        
        // Both panels are created and added before setDataToUI runs, because that method writes
        // straight into their widgets.
        setLayout(new BorderLayout());
        add(getPnlButtons(), BorderLayout.NORTH);
        add(getPnlItems()   , BorderLayout.CENTER);
        
        setDataToUI();
        
        // Hiding this panel also hides any open validation message dialog, so that an error list
        // never outlives the form it describes.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                getPnlItems().getDlgMessage().setVisible(false);
            }
        });
    }

    /**
     * Fills every widget from mSectionProperty, in the order name, Save state, type, page count,
     * page size, custom size, binding side and binding type.
     */
    private void setDataToUI() {
        getPnlItems().getTxtName().setText(mSectionProperty.getSectionName());
        // Matches the document listener in getTxtName: Save is enabled only when the loaded name
        // has at least one character.
        if (null == getPnlItems().getTxtName().getText()
                        || getPnlItems().getTxtName().getText().length() <= 0) {
            getPnlButtons().getBtnSave().setEnabled(false);
        } else {
            getPnlButtons().getBtnSave().setEnabled(true);
        }
        // Only the exact type "CombineSection" selects the combined option; any other value,
        // including null, falls back to normal.
        if ("CombineSection".equals(mSectionProperty
                        .getImpositionType())) {
            getPnlItems().getCmbType().selectItemInValue(TYPE_COMBINE_SECTION);
        } else {
            getPnlItems().getCmbType().selectItemInValue(TYPE_NORMAL);
            // Under the normal type, the fixed-page-size check box encodes the "MixedSize"
            // imposition type, so it is ticked only for that value.
            getPnlItems().getPnlImpNormalBasicPanel()
                            .getChkFixedPageSize().setSelected("MixedSize"
                                            .equals(mSectionProperty
                                                            .getImpositionType()));
        }
        // The page count is shown as its decimal text; for example, 16 becomes "16".
        getPnlItems().getPnlImpNormalBasicPanel().getTxtNumberOfPage()
                        .setText(mSectionProperty.getNPages() + "");
        getPnlItems().getPnlImpNormalBasicPanel().getCmbPageSize()
                        .selectItemInValue(mSectionProperty.getStandardPageSize());
        // Custom width and height are filled only when the property has an explicit page size;
        // they are shown in the system unit, while setDataToSectionProperty reads them back in
        // points.
        if (mSectionProperty.getPageSize() != null) {
            XYPair pageSize = mSectionProperty.getPageSize();
            getPnlItems().getPnlImpNormalBasicPanel()
                            .getCustomPageSizePanel().getTxtWidth()
                            .setText(pageSize.getXpoint(),
                                            UnitUtil.getSystemUnit());
            getPnlItems().getPnlImpNormalBasicPanel()
                            .getCustomPageSizePanel().getTxtHeight()
                            .setText(pageSize.getYpoint(),
                                            UnitUtil.getSystemUnit());
        }
        getPnlItems().getPnlImpNormalBasicPanel().getCmbBindingSide()
                        .selectItemInValue(mSectionProperty.getBindingDirection());
        getPnlItems().getPnlImpNormalBasicPanel().getCmbBindingType()
                        .selectItemInValue(mSectionProperty.getBindingType());
    }
    
    /**
     * Copies the form back into mSectionProperty and returns it. The page list is adjusted after
     * setNPages, so the new count is already stored when the difference is taken.
     */
    SectionProperty setDataToSectionProperty() {
        // The page count is captured before it is overwritten; the delta computed at the page-list
        // step depends on it.
        final int oldNPages = mSectionProperty.getNPages();
        mSectionProperty.setSectionName(getPnlItems().getTxtName().getText());
        // The combo value drives two fields: normal gives "MixedSize" or "Normal" depending on the
        // fixed-size check box, and combined gives "CombineSection". Both branches set the page
        // assign method to "Normal".
        if (TYPE_NORMAL.equals(getPnlItems().getCmbType().getValue())) {
            mSectionProperty.setPageAssignMethod("Normal");
            if (getPnlItems().getPnlImpNormalBasicPanel().getChkFixedPageSize()
                            .isSelected()) {
                mSectionProperty.setImpostionType("MixedSize");
            } else {
                mSectionProperty.setImpostionType("Normal");
            }
        } else if (TYPE_COMBINE_SECTION.equals(getPnlItems().getCmbType()
                        .getValue())) {
            mSectionProperty.setPageAssignMethod("Normal");
            mSectionProperty.setImpostionType("CombineSection");
        }
        // Integer.parseInt throws NumberFormatException when the text is not a plain integer, so
        // the field is expected to hold a validated number at this point.
        int nPageTxt = Integer.parseInt(getPnlItems().getPnlImpNormalBasicPanel()
                        .getTxtNumberOfPage().getText());
        mSectionProperty.setNPages(nPageTxt);
        String standardPageSize = getPnlItems().getPnlImpNormalBasicPanel()
                        .getCmbPageSize().getValue().toString();
        mSectionProperty.setStandardPageSize(standardPageSize);
        // The custom size is written only while both the width and height fields are visible.
        // Otherwise the previously stored page size is left untouched.
        if (getPnlItems().getPnlImpNormalBasicPanel()
                        .getCustomPageSizePanel().getTxtWidth().isVisible()
                        && getPnlItems().getPnlImpNormalBasicPanel()
                                        .getCustomPageSizePanel().getTxtHeight()
                                        .isVisible()) {
            // Both dimensions are read converted to points, the unit the XYPair page size is
            // stored in.
            double width = getPnlItems().getPnlImpNormalBasicPanel()
                            .getCustomPageSizePanel().getTxtWidth()
                            .getPrecisionDouble(UnitUtil.getPOINT());
            double height = getPnlItems().getPnlImpNormalBasicPanel()
                            .getCustomPageSizePanel().getTxtHeight()
                            .getPrecisionDouble(UnitUtil.getPOINT());
            mSectionProperty.setPageSize(new XYPair(width, height));
       }
        // The page-list base size is read from sizeSectionPage, while the upper bound for reusing
        // entries comes from sizeAllSectionPage.
        final int oldNSectionPages = mSectionProperty.getSectionPageSetting().sizeSectionPage();
        // A positive value means pages were added, a negative value means pages were removed, and
        // zero leaves the page list as it was.
        final int modifiedNPages = mSectionProperty.getNPages() - oldNPages;
        // Shrinking marks trailing pages unavailable instead of deleting them. For example, going
        // from 8 to 6 pages with oldNSectionPages 8 disables the entries at indexes 7 and 6.
        if (modifiedNPages < 0) {
            for (int i = 1; i <= (-modifiedNPages); i++) {
                mSectionProperty.getSectionPageSetting()
                    .getSectionPage(oldNSectionPages - i).setIsAvailable(false); 
            }
        } else if (modifiedNPages > 0) {
            // Growing first re-enables entries that already exist past the current count and only
            // creates new ones beyond sizeAllSectionPage. For example, going from 6 to 8 pages
            // with 7 entries in all re-enables index 6 and creates index 7.
            for (int i = 0; i < modifiedNPages; i++) {
                if (oldNSectionPages + i < mSectionProperty.getSectionPageSetting().sizeAllSectionPage()) {
                    mSectionProperty.getSectionPageSetting()
                        .getSectionPage(oldNSectionPages + i).setIsAvailable(true); 
                } else {
                    // New pages are built by ImpObjectCoordinator for this section at the next
                    // index, so indexes stay contiguous.
                    mSectionProperty.getSectionPageSetting().addSectionPage(
                        ImpObjectCoordinator.createSectionPage(
                            mSectionProperty, oldNSectionPages + i));
                }
            }
        }
        
        mSectionProperty.setBindingDirection(getPnlItems()
                        .getPnlImpNormalBasicPanel().getCmbBindingSide()
                        .getValue());
        mSectionProperty.setBindingType(getPnlItems()
                        .getPnlImpNormalBasicPanel().getCmbBindingType()
                        .getValue());
        return mSectionProperty;
    }
    
    /**
     * Built on first use with Save disabled; setDataToUI and the name listener decide when it
     * becomes enabled.
     */
    SaveButtonPanel getPnlButtons() {
        if (null == mPnlButtons) {
            mPnlButtons = new SaveButtonPanel();
            mPnlButtons.setBorder(new EmptyBorder(10, 0, 0, 30));
            mPnlButtons.getBtnSave().setEnabled(false);
        }
        
        return mPnlButtons;
    }
    
    private ItemPanel getPnlItems() {
        if (null == mPnlItems) {
            mPnlItems = new ItemPanel();
        }
        
        return mPnlItems;
    }
    
    /**
     * Delegates to ItemPanel.hasError, which also shows the error dialog when anything fails.
     */
    boolean hasError() {
        return this.getPnlItems().hasError();
    }
    
    /**
     * A grid form that places its own name and type widgets together with fields borrowed from a
     * NormalBasicPanel4WF. Its custom validations cover the name and the saddle-stitch page count.
     */
    private class ItemPanel extends ImpSimpleSettingPanel {

        private NormalBasicPanel4WF mPnlImpNormalBasicPanel;

        private JLabel              mLblName;

        private JLabel              mLblType;

        private JTextFieldValidation mTxtName;

        private JComboBoxEx         mCmbType;
        
        private ErrorMessageDialog mDlgMessage;

        public ItemPanel() {

            super(new LineHelp(new LineHelpTextArea()), new Insets(10, 10, 10,
                            30));
            // The name field is created here, before the basic panel at the next row. This matters
            // because creating the basic panel installs validations that refer to the name field.
            addComponent(0, 0, this.getLblName());
            addComponent(1, 0, this.getTxtName());
            addComponent(0, 1, this.getLblType());
            addComponent(1, 1, this.getCmbType());

            // Rows 2 to 6 reuse the basic panel's own label and field components, so their values
            // and validation stay inside that panel.
            addComponent(0, 2, this.getPnlImpNormalBasicPanel()
                            .getLblNumberOfPage());
            addComponent(1, 2, this.getPnlImpNormalBasicPanel()
                            .getTxtNumberOfPage());
            addComponent(0, 3, this.getPnlImpNormalBasicPanel().getLblPageSize());
            // The page size combo and the fixed-size check box share one row through an
            // AlignPanel.
            addComponent(1, 3, new AlignPanel(this.getLineHelp(),
                            new Component[] {
                            this.getPnlImpNormalBasicPanel().getCmbPageSize(),
                            Box.createHorizontalStrut(3), this
                                            .getPnlImpNormalBasicPanel()
                                            .getChkFixedPageSize() }));

            // The custom size row uses the width label as its row label, next to the panel that
            // holds both width and height.
            addComponent(
                            0,
                            4,
                            this.getPnlImpNormalBasicPanel()
                                            .getCustomPageSizePanel().getLblWidth());
            addComponent(1, 4, this.getPnlImpNormalBasicPanel()
                            .getCustomPageSizePanel());
            addComponent(0, 5, this.getPnlImpNormalBasicPanel()
                            .getLblBindingSide());
            addComponent(1, 5, this.getPnlImpNormalBasicPanel()
                            .getCmbBindingSide());
            addComponent(0, 6, this.getPnlImpNormalBasicPanel()
                            .getLblBindingType());
            addComponent(1, 6, this.getPnlImpNormalBasicPanel()
                            .getCmbBindingType());

            this.setBorder(new EmptyBorder(0, 0, 20, 0));
        }
        /**
         * Creates the basic panel once, hides the parts that have no meaning for a section (name,
         * comments, creep, tumble book and two closing lines), and registers the section-specific
         * validations.
         */
        private NormalBasicPanel4WF getPnlImpNormalBasicPanel() {
            if (null == mPnlImpNormalBasicPanel) {
                mPnlImpNormalBasicPanel = new NormalBasicPanel4WF();
                mPnlImpNormalBasicPanel.getLblName().setVisible(false);
                mPnlImpNormalBasicPanel.getTxtName().setVisible(false);
                mPnlImpNormalBasicPanel.getLblComments().setVisible(false);
                mPnlImpNormalBasicPanel.getTxtComments().setVisible(false);
                mPnlImpNormalBasicPanel.getLblComments().setVisible(false);
                mPnlImpNormalBasicPanel.getTxtComments().setVisible(false);
                mPnlImpNormalBasicPanel.getChkIsCreepSetting().setVisible(false);
                mPnlImpNormalBasicPanel.getClosingChkCreepSetting().setVisible(false);
                mPnlImpNormalBasicPanel.getPnlCreepSetting().setVisible(false);
                mPnlImpNormalBasicPanel.getChkIsTumbleBookSetting().setVisible(false);
                mPnlImpNormalBasicPanel.getClosingChkTumbleBookSetting().setVisible(false);
                mPnlImpNormalBasicPanel.getPnlTumbleBookSetting().setVisible(false);
                mPnlImpNormalBasicPanel.getClosingLine(NormalBasicPanel.LINE_ID[2]).setVisible(false);
                mPnlImpNormalBasicPanel.getClosingLine(NormalBasicPanel.LINE_ID[3]).setVisible(false);
                // Called only inside this lazy branch, so each custom validation is added exactly
                // once.
                installCustomizeValidation();
            }
            return mPnlImpNormalBasicPanel;
        }
        private JLabel getLblName() {
            if (null == mLblName) {
                mLblName = new JLabel(mResource
                            .getPropertyAddColon("word.SectionName"));
            }
            return mLblName;
        }
        private JLabel getLblType() {
            if (null == mLblType) {
                mLblType = new JLabel(mResource
                            .getPropertyAddColon("word.SectionType"));
            }
            return mLblType;
        }
        /**
         * Creates the section name field with three safeguards: input that would exceed the byte
         * limit is dropped, Save follows emptiness, and a not-null, max-byte and
         * prohibited-character validation is registered.
         */
        private JTextFieldValidation getTxtName() {
            if (null == mTxtName) {
                mTxtName = new JTextFieldValidation(45) {
                    @Override
                    public void replaceSelection(String strInput) {
                        // The limit comes from the shared "max.byte.length.job.JobName" setting,
                        // so section names follow the same byte limit as job names.
                        Integer max_byte_length_job_JobName =
                            SysResourceHolder.getCommonResource().getPropertyInt(
                                "max.byte.length.job.JobName");
                        // The check counts the current text, less any selected text
                        // about to be replaced, plus the input. It measures bytes in the platform
                        // default charset, not characters.
                        String strToModify = getText().substring(0, getSelectionStart()) + strInput
                                + getText().substring(getSelectionEnd());
                        
                        // For example, with text "abc", "b" selected and input "xy", the candidate
                        // is "axyc", checked at 4 bytes.
                        byte[] strToCheckB = strToModify.getBytes();
                        // When the limit would be exceeded, the whole input is discarded rather
                        // than truncated, so a pasted string either goes in entirely or not at
                        // all.
                        if (max_byte_length_job_JobName.intValue() < strToCheckB.length) {
                            strInput = "";
                        }
                        super.replaceSelection(strInput);
                    }
                };
                // The three document events share one check, so typing, deleting and attribute
                // changes all re-evaluate the Save button.
                mTxtName.getDocument().addDocumentListener(
                                new DocumentListener() {
                                    public void changedUpdate(
                                                    DocumentEvent event) {
                                        check(event);
                                    }

                                    public void insertUpdate(
                                                    DocumentEvent event) {
                                        check(event);
                                    }

                                    public void removeUpdate(
                                                    DocumentEvent event) {
                                        check(event);
                                    }

                                    private void check(DocumentEvent event) {
                                        getPnlButtons().getBtnSave()
                                                        .setEnabled(
                                                                        mTxtName.getText()
                                                                                        .length() > 0);
                                    }
                                });
                // This registered validation reports empty names and over-long names through the
                // summary, and the custom validations add further checks.
                Validation valid = new Validation();
                valid.setNotNull(true);
                Integer max_byte_length_job_JobName =
                    SysResourceHolder.getCommonResource().getPropertyInt(
                        "max.byte.length.job.JobName");
                valid.setMaxByteLength(max_byte_length_job_JobName);
                valid.availableProhibitedChar(false,true);
                // The label text passed here names the field in the error messages.
                this.setValidateComponent(mTxtName, valid, 
                    new String[] { getResource("word.SectionName") });
            }
            return mTxtName;
        }
        /**
         * Two entries whose values are TYPE_NORMAL and TYPE_COMBINE_SECTION. The listener shows
         * the normal-only fields only while the normal entry is selected.
         */
        private JComboBoxEx getCmbType() {
            if (null == mCmbType) {
                mCmbType = new JComboBoxEx();
                mCmbType.setEnabled(true);
                mCmbType.addItem(new JComboBoxObject(mResource
                                .getProperty("word.Normal"),
                                TYPE_NORMAL));
                mCmbType.addItem(new JComboBoxObject(mResource
                                .getProperty("item.ImpositionType_2"),
                                TYPE_COMBINE_SECTION));
                mCmbType.addItemListener(new ItemListener() {

                    public void itemStateChanged(final ItemEvent event) {
                        // Only the SELECTED event is handled, so a selection change is processed
                        // once rather than also for the DESELECTED event.
                        if (ItemEvent.SELECTED == event.getStateChange()) {
                            // True only for the normal type; the labels and fields for page count,
                            // page size, the fixed-size box and binding all follow this flag.
                            boolean flgVisible = ((JComboBoxObject)event.getItem()).
                                getValue().equals(TYPE_NORMAL);
                            getPnlImpNormalBasicPanel().getLblBindingSide()
                                            .setVisible(flgVisible);
                            getPnlImpNormalBasicPanel().getLblBindingType()
                                            .setVisible(flgVisible);
                            getPnlImpNormalBasicPanel().getLblPageSize().
                                setVisible(flgVisible);
                            getPnlImpNormalBasicPanel().getLblNumberOfPage()
                                            .setVisible(flgVisible);
                            getPnlImpNormalBasicPanel().getCmbBindingSide()
                                            .setVisible(flgVisible);
                            getPnlImpNormalBasicPanel().getCmbBindingType()
                                            .setVisible(flgVisible);
                            getPnlImpNormalBasicPanel().getCmbPageSize().
                                setVisible(flgVisible);
                            getPnlImpNormalBasicPanel().getTxtNumberOfPage()
                                            .setVisible(flgVisible);
                            getPnlImpNormalBasicPanel().getChkFixedPageSize()
                                            .setVisible(flgVisible);
                            // The custom size panel needs both conditions: the page size combo
                            // must be on CUSTOMIZE and the type must be normal.
                            getPnlImpNormalBasicPanel().getCustomPageSizePanel().
                                    setVisible(
                                            ((JComboBoxObject)getPnlImpNormalBasicPanel().
                                            getCmbPageSize().getSelectedItem()).
                                                getValue().
                                                    equals(PageSizeUtil.CUSTOMIZE) && 
                                                        flgVisible);
                            // Revalidating the outer panel re-lays the grid after rows are shown
                            // or hidden.
                            SectionSettingPanel.this.revalidate();
                        }
                    }
                });
            }
            return mCmbType;
        }
        
        /**
         * The dialog is created on first use and bound to the enclosing JFrame or JDialog, so it
         * can only be built once this panel sits inside a window.
         */
        public ErrorMessageDialog getDlgMessage() {
            if (null == mDlgMessage) {
                Window parentWindow = SwingUtilities.getWindowAncestor(this);
                if (parentWindow instanceof JFrame) {
                    mDlgMessage = new ErrorMessageDialog((JFrame)parentWindow, true);
                } else if (parentWindow instanceof JDialog) {
                    mDlgMessage = new ErrorMessageDialog((JDialog)parentWindow, true);
                }
            }
            return mDlgMessage;
        }
        
        
        /**
         * Order of registration: a space/period check on the name, prohibited characters,
         * duplicate names, then the saddle-stitch page count.
         */
        private void installCustomizeValidation() {
            addCustomizeValidation(new SpacePriodValidation(
                            this.getTxtName()));
            addCustomizeValidation(new SectionNameProhibitCharValidation());
            addCustomizeValidation(new SectionNameDuplicatedValidation());
            addCustomizeValidation(new NumberOfPageCustomValidation());
        }
        /**
         * Runs every validation on both this panel and the basic panel, merges their messages, and
         * clears the dialog. If any message remains, it shows the merged list under the Section
         * heading and returns true.
         */
        boolean hasError() {
            getPnlItems().validationAll();
            getPnlItems().getPnlImpNormalBasicPanel().validationAll();
            ValidationSummary vs = getPnlItems()
                .getValidationSummary();
            List data = vs.getInVaildErrorMessageList();
            vs = getPnlItems().getPnlImpNormalBasicPanel().
                getValidationSummary();
            // The basic panel's messages are appended after this panel's, so the dialog lists name
            // and type errors first.
            data.addAll(vs.getInVaildErrorMessageList());
            // The dialog is cleared before the check, so messages from a previous run never carry
            // over.
            getDlgMessage().clear();
            if (data.size() > 0) {
                getDlgMessage().setMessage(getResource("word.Section"), data);
                getDlgMessage().setVisible(true);
                return true;
            }
            return false;
        }

        /**
         * A NormalBasicPanel built with its own line help; the override returns the superclass
         * summary unchanged.
         */
        private class NormalBasicPanel4WF 
            extends NormalBasicPanel{

            public NormalBasicPanel4WF() {
                super(new LineHelp(new LineHelpTextArea()));
            }
            @Override
            public ValidationSummary getValidationSummary() {
                return super.getValidationSummary();
            }
        }
        
        /**
         * Fails when the converter reports any prohibited string in the section name. The message
         * appends the whole prohibited list in parentheses.
         */
        private class SectionNameProhibitCharValidation implements
                        CustomizeValidation {

            public Component getValidComponent() {
                return getTxtName();
            }

            public String getValidMessage() {
                
                // The strings are concatenated with no separator between them.
                String[] prohibit_str_list = ConverterCreater.getConverter().
                    getProhibitStrList();
                StringBuffer strBuff = new StringBuffer();
                for (int i = 0; i < prohibit_str_list.length; i++) {
                   strBuff.append(prohibit_str_list[i]);
                }
                
                String message = 
                    mResource.getProperty("msg.err.Name.ContainsProhibitedChar");
                message += "( " + strBuff.toString() + " )";
                return message;
            }

            /**
             * Returns true (valid) when the name contains none of the converter's prohibited
             * strings.
             */
            public boolean validation() {
                return !ConverterCreater.getConverter().contain(
                    (getTxtName().getText()));
            }

            public boolean isValidate() {
                return true;
            }
        }
        /**
         * Fails when the typed name exactly equals one of mOtherNames.
         */
        private class SectionNameDuplicatedValidation 
            implements CustomizeValidation {

            public Component getValidComponent() {
                return getTxtName();
            }

            public String getValidMessage() {
                String message = 
                    mResource.getProperty("msg.err.SectionRepeated");
                return message;
            }

            public boolean validation() {
                return !mOtherNames.contains(getTxtName().getText());
            }

            public boolean isValidate() {
               return true;
            }
        }
        
        /**
         * Requires an even page count, but only for saddle binding with a numeric page count;
         * isValidate decides whether validation runs at all.
         */
        class NumberOfPageCustomValidation 
                        implements CustomizeValidation {
      
            public Component getValidComponent() {
                return getPnlImpNormalBasicPanel().getTxtNumberOfPage();
            }

            public String getValidMessage() {
                String[] names = {ItemPanel.getResource(
                                    "word.NumberOfPages")};
                String errMsg = ErrorConverter.getNamesText(names);
                errMsg += " " + ItemPanel.getResource(
                                "msg.err.PageNumForSaddleStitch");

                return errMsg;
            }

            /**
             * Integer.valueOf is safe to call here only because isValidate has already confirmed
             * the text is numeric.
             */
            public boolean validation() {
                boolean flag = true;
                int pageNum = Integer
                                .valueOf(
                                    getPnlImpNormalBasicPanel()
                                    .getTxtNumberOfPage()
                                    .getText())
                    .intValue();
                // For example, 6 pages passes and 7 fails.
                flag = (pageNum % 2 == 0);
                
                return flag;
            }

            /**
             * Returns true only when the binding type combo and the page count field are both
             * enabled, the binding type is SADDLE, and the page count text is numeric.
             */
            public boolean isValidate() {
                boolean flag = false;
                
                // If either widget is disabled, the check is skipped entirely.
                if (getPnlImpNormalBasicPanel().getCmbBindingType()
                        .isEnabled()
                        && getPnlImpNormalBasicPanel().getTxtNumberOfPage()
                            .isEnabled()) {
                    
                    flag = false;
                    if (ImpConst.BindingType.SADDLE.getName().equals(
                            getPnlImpNormalBasicPanel().getCmbBindingType()
                                .getValue())) {
                        
                        flag = true;
                    }
                } else {
                    
                    return false;
                }
                // The numeric test runs only for saddle binding, so non-numeric text under other
                // binding types never reaches validation.
                if (flag) {
                    
                    flag = false;
                    
                    if (NumberUtil.isNumeric(
                            getPnlImpNormalBasicPanel().
                            getTxtNumberOfPage().getText())) {
                        
                        flag = true;
                    }
                } 
                
                return flag;
            }
        }

    }
}
