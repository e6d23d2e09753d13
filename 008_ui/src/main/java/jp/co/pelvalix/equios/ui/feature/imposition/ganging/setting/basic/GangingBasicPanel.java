/*
 * Lays out the imposition name and comment fields for the ganging basic settings, each with a
 * label in front, and attaches validation and line-help text to them. init places the labels in
 * column 1 and the fields in column 2 on rows 0 and 1, registers help for all four components, and
 * sizes the labels as a group. Each getter creates its component on the first call and returns
 * that instance afterwards. Layout, help, validation and the manager's reads and writes therefore
 * all act on the same components.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.basic;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.swc.util.ConverterCreater;

public class GangingBasicPanel extends SimpleSettingPanel {

    private JLabel mLblName;

    private JTextFieldValidation mTxtName;

    private JLabel mLblComments;

    private JTextFieldValidation mTxtComments;

    public GangingBasicPanel(LineHelp lineHelp) {
        super(lineHelp, new Insets(20, 10, 20, 10));
        init();

    }

    private void init() {
        addComponent(1, 0, getLblName());
        addComponent(2, 0, getTxtName());
        ((LineLayout2) getLayout()).getVerticalLineLayout2().setGap(0, 1, -12);
        addComponent(1, 1, getLblComments());
        addComponent(2, 1, getTxtComments());
        getLineHelp().add(getLblName(), getLangResource().getProperty("help.ImpositionName"));
        getLineHelp().add(getTxtName(), getLangResource().getProperty("help.ImpositionName"));
        getLineHelp().add(getLblComments(), getLangResource().getProperty("help.Comment"));
        getLineHelp().add(getTxtComments(), getLangResource().getProperty("help.Comment"));
        // Both labels go to the utility in one list so their sizes are set together, which keeps
        // the two fields lined up in column 2.
        List<JLabel> lstLabel = new ArrayList<>();
        lstLabel.add(getLblName());
        lstLabel.add(getLblComments());
        ComponentUtilities.setAllCompWidthMaxSize(lstLabel);

        installListeners();
    }

    private void installListeners() {
    }

    /**
     * @return the lblName
     */
    public JLabel getLblName() {
        if (mLblName == null) {
            mLblName = new JLabel(getLangResource().getPropertyAddColon("word.ImpositionName"));
        }
        return mLblName;
    }

    /**
     * @return the txtName
     */
    public JTextFieldValidation getTxtName() {
        if (mTxtName == null) {
            mTxtName = new JTextFieldValidation(28);
            Validation validation = new Validation();
            // The name is required and capped at max.byte.length.imp.name bytes, the same limit
            // GangingBasicManager.setParam uses to shorten a loaded name.
            validation.setNotNull(true);
            validation.setMaxByteLength(SysResourceHolder.getCommonResource().getPropertyInt(
                    "max.byte.length.imp.name"));
            validation.availableProhibitedChar(false, true);
            setValidateComponent(mTxtName, validation, new String[] {getLangResource().getProperty(
                    "word.ImpositionName")});

            // 名前の先頭・末尾がスペースまたはピリオドでないことを検証する
            addCustomizeValidation(new CustomizeValidation() {
                public Component getValidComponent() {
                    return mTxtName;
                }

                public String getValidMessage() {
                    return getLangResource().getProperty("msg.err.Name.StartEnd.PriodOrSpace");
                }

                // The check only runs while the field is on screen and enabled, so a hidden or
                // disabled name field never raises this message.
                public boolean isValidate() {
                    return mTxtName.isShowing() && mTxtName.isEnabled();
                }

                public boolean validation() {
                    // checkSpaceOrPeriod returning true marks a failing name, hence the negation:
                    // validation passes only when it returns false.
                    return !ConverterCreater.getConverter().checkSpaceOrPeriod(mTxtName.getText());
                }

            });
        }
        return mTxtName;
    }

    /**
     * @return the lblComments
     */
    public JLabel getLblComments() {
        if (mLblComments == null) {
            mLblComments = new JLabel(getLangResource().getPropertyAddColon("word.Comment"));
        }
        return mLblComments;
    }

    /**
     * @return the txtComments
     */
    public JTextFieldValidation getTxtComments() {
        if (mTxtComments == null) {
            mTxtComments = new JTextFieldValidation(28);
            Validation validation = new Validation();
            // Comments are optional: unlike the name there is no not-null rule and no custom
            // start/end check, only a byte cap read from max.byte.length.imp.comments.
            validation.setMaxByteLength(SysResourceHolder.getCommonResource().getPropertyInt(
                    "max.byte.length.imp.comments"));
            setValidateComponent(mTxtComments, validation, new String[] {getLangResource().getProperty(
                    "word.Comment")});
        }
        return mTxtComments;
    }

    /**
     * Labels, help texts and error messages all come from this imposition language resource, the
     * same one GangingBasicManager.getName reads.
     */
    private LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    private String getSysResource(String key) {
        return SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(key);
    }

}
