/*
 * Moves recorder settings between a job's OutputSetting and a RecorderSettingPanel. setParam
 * copies the stored recorder name, the magazine and the SPM option into the panel; the SPM option
 * is a string of three parts joined by "/". updateParam writes the panel's choices back, and
 * getSPMString builds that same format. checkBeforeInitializePanel reports whether the server
 * lists any recorder.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.event.ItemListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Recorder;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

class RecorderSetttingManager extends SimpleSettingManager implements OutputWorkflowManager {

    /**
     * Job output settings read by setParam and written by updateParam; only the two-argument
     * constructor sets it, so both methods need that form.
     */
    private OutputSetting mOutputSetting;

    /**
     * コンストラクタ
     * @param aPanel RecorderSetting パネル
     *  @param aOutputSetting OutputSetting
     */
    public RecorderSetttingManager(SimpleSettingPanel aPanel, OutputSetting aOutputSetting) {
        super(aPanel);
        this.mOutputSetting = aOutputSetting;
    }

    /**
     * コンストラクタ
     * @param aPanel RecorderSetting パネル
     */
    public RecorderSetttingManager(SimpleSettingPanel aPanel) {
        super(aPanel);
    }

    @Override
    public String getName() {
        // Looks up the resource on each call and returns the localized "word.OutputSetting" text
        // as the name.
        LangResource resource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
        return resource.getProperty("word.OutputSetting");
    }

    @Override
    public void setParam() {

        RecorderSettingPanel recorderSettingPanel = (RecorderSettingPanel) this.getSimpleSettingPanel();

        Recorder recorder = this.mOutputSetting.getPrintCondition().getRecorder();

        OptionParams optionParams = null;
        int sizeOptionParams = mOutputSetting.getPrintCondition().sizeOptionParams();
        // The loop does not stop at a match, so if several OptionParams are named "SPM" the last
        // one is kept.
        for (int i = 0; i < sizeOptionParams; i++) {
            OptionParams op = this.mOutputSetting.getPrintCondition().getOptionParams(i);
            if ("SPM".equals(op.getName())) {
                optionParams = op;
            }
        }

        Recorder recorderValue = recorder;
        if (recorderValue.getName() != null) {
            // The nickname is applied first because selecting a recorder rebuilds the magazine and
            // SPM lists in the panel; values set earlier would be replaced.
            recorderSettingPanel.setNickName(recorderValue.getName());
        }
        if (recorderValue.getMagazine() != null) {
            recorderSettingPanel.setMagazine(recorderValue.getMagazine());
        }

        if (optionParams != null && optionParams.getValue() != null) {
            // For example, "A/B/C" splits into three parts and fills resolution A, shape B and
            // line width C, in that order since each list depends on the one before. "A/B", or
            // "A/B/" (split drops trailing empty strings), gives two parts and leaves the SPM
            // combos as they are.
            String[] spmValues  = optionParams.getValue().split("/");
            if (spmValues != null && spmValues.length == 3) {
                recorderSettingPanel.setSPMResolution(spmValues[0]);
                recorderSettingPanel.setSPMShape(spmValues[1]);
                recorderSettingPanel.setSPMLineShape(spmValues[2]);
            }
        }

    }

    @Override
    public void updateParam() {

        RecorderSettingPanel recorderSettingPanel = (RecorderSettingPanel) this.getSimpleSettingPanel();

        // A missing PrintCondition is created so that the recorder can be written.
        if (this.mOutputSetting.getPrintCondition() == null) {
            this.mOutputSetting.setPrintCondition(new PrintCondition(this.mOutputSetting));
        }

        Recorder recorder = this.mOutputSetting.getPrintCondition().getRecorder();
        recorder.setName(recorderSettingPanel.getNickName());
        recorder.setModel(recorderSettingPanel.getRecorderModel());
        recorder.setMagazine(recorderSettingPanel.getMagazine());

        // Only the first option named "SPM" is updated; if none exists, no option is added and the
        // SPM selection is not stored.
        int sizeOptionParams = mOutputSetting.getPrintCondition().sizeOptionParams();
        for (int i = 0; i < sizeOptionParams; i++) {
            OptionParams optionParams = mOutputSetting.getPrintCondition().getOptionParams(i);
            if ("SPM".equals(optionParams.getName())) {
                optionParams.setValue(getSPMString());
                break;
            }
        }
    }

    public boolean checkBeforeInitializePanel() {
        try {
            // True only when the server returns at least one recorder name; otherwise an error
            // dialog is shown over the panel's window and false is returned. On
            // OptionalFileException the trace is printed and false is returned.
            boolean isCheckOK = ServerFileAccessorHolder.getRecorderList().getRecorderList().length > 0;
            if (!isCheckOK) {
                JOptionPaneEx.showExDialog(
                    SwingUtilities.getWindowAncestor(this.getSimpleSettingPanel()),
                    "Recorder none",
                    JOptionPane.ERROR_MESSAGE,
                    JOptionPane.DEFAULT_OPTION,
                    "waring", false, false, null, null);
            }
            return isCheckOK;
        } catch (OptionalFileException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forwards to the panel, which attaches the listener to its line-width combo.
     */
    void installSPMItemListener(ItemListener listener) {
        RecorderSettingPanel recorderSettingPanel = (RecorderSettingPanel) this.getSimpleSettingPanel();
        recorderSettingPanel.installSPMItemListener(listener);
    }

    /**
     * Builds "resolution/shape/lineWidth" in the format that setParam splits; a null part is
     * appended by StringBuilder as the text "null".
     */
    String getSPMString() {
        RecorderSettingPanel recorderSettingPanel = (RecorderSettingPanel) this.getSimpleSettingPanel();
        StringBuilder sb = new StringBuilder();
        sb.append(recorderSettingPanel.getSPMResolution())
            .append("/")
            .append(recorderSettingPanel.getSPMShape())
            .append("/")
            .append(recorderSettingPanel.getSPMLineShape());
        return sb.toString();
    }

}
