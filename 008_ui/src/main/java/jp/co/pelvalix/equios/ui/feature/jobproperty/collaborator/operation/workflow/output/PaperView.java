/*
 * Shows the media settings panel taken from the output ticket's second workflow process, and
 * decides whether the job property dialog may close after media edits. setWorkFlow gets the media
 * information from process index 1 and mounts its panel. prepareDisplayDetail then snapshots the
 * ticket parameters and feed type into mOriginalValues as the baseline. canClose checks the page
 * feed and margin limits, compares the current media selection with that baseline through
 * isChanged, isNickNameChanged and isPrintStyleChanged, asks the user to confirm, writes page feed
 * results into the section property and ends with the controller's paper type check.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jp.co.pelvalix.egleg.ofa.XYPair;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.OutputTargetModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.PaperSettingChangeCheckable;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.WorkFlow;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec.MediaInformation;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec.MediaInformationAccessor;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

public class PaperView extends ElementView {
    
    /**
     * ワークフロー
     */
    private WorkFlow mWorkFlow;
    
    /**
     * Created lazily by getViewComponent; setWorkFlow adds the media panel to its center when it
     * finds a media accessor.
     */
    private JComponent mPnlDetail;
    
    /**
     * Null until setWorkFlow finds a MediaInformationAccessor; the checks below read it, so
     * setWorkFlow must run before them.
     */
    private MediaInformation mMediaInformation;
    /**
     * ダイアログ表示後の値保持
     */
    private Map<String, String> mOriginalValues = new HashMap<String, String>();
    
    /**
     * Map key for the feed type, which is read from the media information rather than from the
     * ticket parameters.
     */
    public static final String PARAM_FEEDTYPE = "feedtype";

    public PaperView(JobPropertyDialog parentDialog, PaperCtrl ctrl) {
        super(parentDialog, ctrl);
    }
    
    protected PaperCtrl getCtrl() {
        return (PaperCtrl) super.getCtrl();
    }
    
    /**
     * Builds the BorderLayout panel once, so later calls and setWorkFlow share the same instance.
     */
    public JComponent getViewComponent() {
        if(mPnlDetail == null) {
            mPnlDetail = new JPanel(new BorderLayout());
        }
        return mPnlDetail;
    }
    
    protected RowElementPanel createRowElementPanel() {
        ImageIcon icon = ImageLoader.getImageIcon(IconKeyJobProperty.PAPER_20);
        String title = RESOURCE.getProperty("word.Media");
        return new RowElementPanel(icon, title);
    }
    
    void setWorkFlow(WorkFlow workFlow) {
        mWorkFlow = workFlow;
        // Process index 1 is the one whose UI supplies the media settings; no other process is
        // consulted here.
        TicketProcessUI uiProcess = mWorkFlow.getProcess(1).getTicketProcessUI();
        // Only a MediaInformationAccessor contributes a panel. For any other UI the detail panel
        // stays as it was and mMediaInformation keeps its earlier value.
        if (uiProcess instanceof MediaInformationAccessor) {
            mMediaInformation = ((MediaInformationAccessor) uiProcess).getMediaInformation();
            getViewComponent().add(mMediaInformation.getBasePanel());
            // Revalidate and repaint let a panel that is already displayed lay out and show the
            // newly added child.
            getViewComponent().revalidate();
            getViewComponent().repaint();
        }
        
        mWorkFlow.setSelectedProcess(mWorkFlow.getProcess(1));
    }


    protected void prepareDisplayDetail() {
        // Points the workflow's selection at the media process again before the baseline is taken.
        mWorkFlow.setSelectedProcess(mWorkFlow.getProcess(1));
        
        // Baseline values come from the output ticket's process 1 parameters as they stand now,
        // not from the UI.
        TicketProcess tckProc = getCtrl().getModel().getSectionModel().getOutputTargetModel().getTckOutput().getTicketRoot().getTicketProcess(1);
        // These are the keys that isChanged, isNickNameChanged and isPrintStyleChanged compare
        // against; Sides is used only for the print style.
        String[] keys = new String[]{"FriendlyName", "MediaGroup", "DescriptiveName", "SpeedMode", "Resolution", "Sides"};
        for(String key : keys) {
            mOriginalValues.put(key, tckProc.getParam(key));
        }
        mOriginalValues.put(PARAM_FEEDTYPE, mMediaInformation.getFeedType());
        OutputTargetModel targetModel = getCtrl().getModel().getSectionModel().getOutputTargetModel();
        // After a printer revision the whole baseline becomes one entry: a timestamp string as
        // FriendlyName. Any nickname that differs from it counts as changed, and every other
        // lookup returns null.
        if(targetModel.isPrinterRevised()) {
            mOriginalValues.clear();
            mOriginalValues.put("FriendlyName", System.currentTimeMillis() + "");
        } else if(targetModel.isMediaRevised()) {
            for(String key : keys) {
                if(!key.equals("FriendlyName")) {
                    mOriginalValues.remove(key);
                }
            }
        }
        // Resets the revision flags, so the next prepareDisplayDetail takes a full baseline unless
        // the target is revised again.
        targetModel.clearReviced();
    }
    
    /**
     * Returns false to keep the dialog open. The steps run in order: page feed against feed
     * length, finish and margin range, print style confirmation, change confirmation with page
     * feed write-back, then the paper type check. A failing or declined step ends the call.
     */
    boolean canClose() {
        
        /* ページ送り長がメディアの長さより長い場合エラーとする */
        if (isInvalidPageFeed()) {
            // The dialog's result is not used; the close is refused whatever the user clicks.
            JOptionPaneEx.showExDialog(
                    getParentDialog(), RESOURCE
                            .getProperty("msg.err.PagefeedNotSet"),
                    JOptionPane.OK_OPTION, -1, RESOURCE.getProperty("word.Error"),
                    false, false, null, null);
            return false;
        }
        
        if (getCtrl().isFinishAndMarginOutSideRange()) {
            String msg = RESOURCE
                    .getProperty("msg.err.FinishAndMarginOutsideRange");
            // The placeholders take the minimum media height and the feed length, each converted
            // from points to the system unit, plus the resolution name.
            msg = msg.replace("%MINVAL%", convertValueToViewString(mMediaInformation.getMediaHeight_Min()) + UnitUtil.getSystemUnit());
            msg = msg.replace("%MAXVAL%", convertValueToViewString(mMediaInformation.getFeedLength())+ UnitUtil.getSystemUnit());
            msg = msg.replace("%RESO%", mMediaInformation.getOutputResolution_Name());
            JOptionPaneEx.showExDialog(getParentDialog(), msg, JOptionPane.OK_OPTION, -1, RESOURCE
                            .getProperty("word.Error"), false, false, null, null);
            return false;
        }

        /* 片面/両面印刷で変更があった場合のメッセージ表示 */
        if (isPrintStyleChanged()) {
            String msg = null;
            
            // The imposition wording is chosen only when an imposition exists, the section's
            // imposition type is not None and the dialog is not in create mode. Otherwise the
            // no-imposition wording is used.
            if (getCtrl().getModel().getSectionModel()
                    .getOutputTargetModel().getImpositionModel().isExistsImposition() 
                    && !getCtrl().getModel().getSectionModel()
                        .getSectionProperty().getImpositionType().equals("None")
                    && !getParentDialog().getEditMode()
                        .equals(JobPropertyDialog.EDITMODE.CREATE)) {
                msg = RESOURCE.getProperty("msg.inf.PrintStyleChange");
            } else {
                msg = RESOURCE.getProperty("msg.inf.PrintStyleChange.NoImposition");
            }

            int result = JOptionPaneEx.showExDialog(
                    getParentDialog(), msg, JOptionPane.INFORMATION_MESSAGE,
                    JOptionPane.YES_NO_OPTION, RESOURCE.getProperty("word.Confirmation"),
                    false, false, null, null);
            // YES in a YES_NO dialog returns 0, the same value as OK_OPTION, so only YES
            // continues; any other result refuses the close.
            if (result != JOptionPane.OK_OPTION) {
                return false;
            }
        }
        
        // Stays true when nothing changed, so an unchanged media selection closes without further
        // prompts.
        boolean isAllow = true;
        if(isChanged()) {
            
            boolean changedPageFeed = false;
            double pageFeed = getCorrectedPageFeed();
            // -1 marks that the controller has no page feed and is kept as is. Otherwise the value
            // is read as points, converted to the system unit and rounded to the view decimals.
            double oriPageFeed = getCtrl().getPageFeed() == -1 ? -1 : UnitUtil.convert(
                    UnitUtil.getSystemUnit(), getCtrl().getPageFeed() + UnitUtil.getPOINT(), UnitUtil.getViewDecimalPoint()).doubleValue();
            
            // 用紙種名＆ページ送り長＆プリントスタイル変更メッセージ表示
            if (getCtrl().getModel().getSectionModel().getOutputTargetModel().getImpositionModel().isExistsImposition()) {
            
                boolean isPossibleMediaChange = getCtrl().getModel().getSectionModel().getOutputTargetModel().getImpositionModel().isPossibleMediaChangeCall();

                String msg = null;

                // A nickname change takes precedence. Its message appears only when the imposition
                // allows a media change; otherwise no prompt is shown.
                if (isNickNameChanged()) {
                    if (isPossibleMediaChange) {
                        msg = RESOURCE.getProperty("msg.inf.PaperSetting.NickName.Change.");
                    }
                } else {
                    // An imposition-driven page feed with a positive media length is checked
                    // first. Otherwise, a manual page feed that differs from its clamped value
                    // (for example 600 clamped to 500) gets the manual message and sets
                    // changedPageFeed.
                    if (getCtrl().getModel().getSectionModel().getOutputTargetModel().getImpositionModel().isPageFeedUsable() && isPageFeedSet()) {
                        msg = isPossibleMediaChange ? RESOURCE.getProperty("msg.inf.ImpAndPageFeed.Change") : RESOURCE.getProperty("msg.inf.PageFeed.Change");
                    } else if (oriPageFeed != -1 && oriPageFeed != pageFeed) {
                        msg = isPossibleMediaChange ? RESOURCE.getProperty("msg.inf.ImpAndManualPageFeed.Change") : RESOURCE.getProperty("msg.inf.ManualPageFeed.Change");
                        msg = msg.replace("%MINVAL%", convertValueToViewString(mMediaInformation.getMediaHeight_Min()) + UnitUtil.getSystemUnit());
                        msg = msg.replace("%MAXVAL%", convertValueToViewString(mMediaInformation.getFeedLength()) + UnitUtil.getSystemUnit());
                        msg = msg.replace("%RESO%", mMediaInformation.getOutputResolution_Name());
                        msg = msg.replace("%PAGEFEED%", convertValueToViewString(String.valueOf(pageFeed)) + UnitUtil.getSystemUnit());
                        
                        // Recorded so that the clamped value is written to the section property
                        // once the user agrees.
                        changedPageFeed = true;
                    } else {
                        if (isPossibleMediaChange) {
                            msg = RESOURCE.getProperty("msg.inf.PaperSetting.Change");
                        }
                    }
                }
                
                // With no message the change is accepted silently and isAllow stays true.
                if (msg != null) {
                    isAllow = JOptionPaneEx.showExDialog(
                            getParentDialog(), msg, JOptionPane.INFORMATION_MESSAGE,
                            JOptionPane.YES_NO_OPTION, RESOURCE.getProperty("word.Confirmation"),
                            false, false, null, null) == JOptionPane.OK_OPTION;
                }
            } else {
                // Without an imposition, only a nickname change is confirmed; other media changes
                // pass without a prompt.
                if (isNickNameChanged()) {
                    String msg = RESOURCE.getProperty("msg.inf.NickName.Change.NoImposition");
                    
                    isAllow = JOptionPaneEx.showExDialog(
                            getParentDialog(), msg, JOptionPane.INFORMATION_MESSAGE,
                            JOptionPane.YES_NO_OPTION, RESOURCE.getProperty("word.Confirmation"),
                            false, false, null, null) == JOptionPane.OK_OPTION;
                }
            }
            
            if(isAllow) {
                if (isNickNameChanged()) {
                    // Moving from a roll-fed to a sheet-fed medium sets the section's page feed
                    // length to 0 and disables the page feed.
                    if ("Rollfed".equals(mOriginalValues.get(PARAM_FEEDTYPE))
                            && mMediaInformation.getFeedType().equals("Sheetfed")) {
                        getCtrl().getModel().getSectionModel().getSectionProperty().setPageFeedLength(0.0);
                        getCtrl().getModel().getSectionModel().getSectionProperty().setEnablePageFeed(false);
                    }
                }
                if (changedPageFeed) {
                    getCtrl().getModel().getSectionModel().getSectionProperty().setPageFeedLength(pageFeed);
                }
                
                // プリント種類変更チェック
                PaperSettingChangeCheckable.RETURN_TYPE changePaperTypeCheck = getCtrl().canChangePaperTypeSetting();
                // OK accepts. WARNING_OK during a save fires PAPER_SETTING_CHANGED, rewrites the
                // output ticket, retakes the baseline and keeps the dialog open; WARNING_OK
                // outside a save accepts. Any other result refuses.
                if (changePaperTypeCheck == PaperSettingChangeCheckable.RETURN_TYPE.OK) {
                    isAllow = true;
                } else if (changePaperTypeCheck == PaperSettingChangeCheckable.RETURN_TYPE.WARNING_OK) {
                    
                    if (getCtrl().isSavingProcess()) {
                        getCtrl().fireEvent(WorkflowEvent.EVENT.PAPER_SETTING_CHANGED);
                        
                        getCtrl().getModel().getSectionModel().getOutputTargetModel().getTckOutput().getWorkFlow().updateTicket();
                        
                        // Clearing first makes prepareDisplayDetail rebuild the baseline from the
                        // just-updated ticket, so the next canClose compares against it.
                        this.mOriginalValues.clear();
                        prepareDisplayDetail();
                        
                        isAllow = false;
                    } else {
                        isAllow = true;
                    }
                    
                } else {
                    isAllow = false;
                }
            }
        }
        
        return isAllow;
    }

    /**
     * Compares nickname, media name, speed mode and resolution with the baseline, and the media
     * group only if all of those match. A null current group counts as changed only when the
     * baseline group is non-empty: baseline "A" gives true, baseline "" gives false.
     */
    boolean isChanged() {
        if (mOriginalValues.size() == 0) {
            return false;
        }

        /* 変更を判定 */
        boolean isChanged = (isNickNameChanged() ||
                (!mMediaInformation.getMediaName().equals(
                        mOriginalValues.get("DescriptiveName"))) ||
                (!mMediaInformation.getSpeedMode().equals(
                        mOriginalValues.get("SpeedMode"))) ||
                (!mMediaInformation.getOutputResolution().equals(
                        mOriginalValues.get("Resolution"))));

        if (!isChanged) {
            String MediaGroup = mMediaInformation.getMediaGroup();
            if (MediaGroup != null) {
                isChanged = !mMediaInformation.getMediaGroup().equals(
                        mOriginalValues.get("MediaGroup"));
            } else {
                if ((MediaGroup == null)
                        && (mOriginalValues.get("MediaGroup") != null)
                        && (mOriginalValues.get("MediaGroup").length() > 0)) {
                    isChanged = true;
                }
            }
        }
        return isChanged;
    }

    boolean isNickNameChanged() {
        // Unlike isChanged, this has no empty-baseline guard. A missing FriendlyName reads as
        // null, which a non-null nickname never equals, so a change is reported.
        return !mMediaInformation.getNickName().equals(mOriginalValues.get("FriendlyName"));
    }
                
    /**
     * プリントスタイル変更されたかないか
     * @return
     */
    boolean isPrintStyleChanged() {
        if (mOriginalValues.size() == 0) {
            return false;
        }        
        // A null print style leaves nothing to compare, so no change is reported.
        if (mMediaInformation.getPrintStyle() == null) {
            return false;
        }

        return (!mMediaInformation.getPrintStyle().equals(mOriginalValues.get("Sides")));
    }

    /**
     * @return ページ送り長が０より大きい場合にtrue
     */
    boolean isPageFeedSet() {
        // The dimension is parsed as an XY pair and only the Y component matters. A null
        // dimension, or a Y of 0 or less, means no page feed is set.
        String dimension = mMediaInformation.getDimension();
        if (dimension != null) {
            XYPair size = new XYPair(dimension);
            if(0 < size.getYpoint()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * @return 補正ページ送り長
     */
    double getCorrectedPageFeed() {
        // The controller's page feed, read as points, becomes a system unit value rounded to the
        // view decimals.
        double pageFeed = UnitUtil.convert(UnitUtil.getSystemUnit(),
                getCtrl().getPageFeed() + UnitUtil.getPOINT(),
                UnitUtil.getViewDecimalPoint());
        
        // Limits that cannot be parsed become 0 through parseDouble.
        double minPageFeed = parseDouble(mMediaInformation.getMediaHeight_Min());
        double maxPageFeed = parseDouble(mMediaInformation.getFeedLength());
        double dispMin = UnitUtil.convert(UnitUtil.getSystemUnit(),
                minPageFeed + UnitUtil.getPOINT(),
                UnitUtil.getViewDecimalPoint());
        double dispMax = UnitUtil.convert(UnitUtil.getSystemUnit(),
                maxPageFeed + UnitUtil.getPOINT(),
                UnitUtil.getViewDecimalPoint());
        // The comparison uses converted values. When the feed is out of range, the result is the
        // limit as parsed from the media information, not its converted form.
        if (dispMax < pageFeed) {
            pageFeed = maxPageFeed;
        } else if (pageFeed < dispMin) {
            pageFeed = minPageFeed;
        }
        return pageFeed;
    }
    
    /**
     * @return ページ送り長がメディアの長さより長い場合にtrue
     */
    boolean isInvalidPageFeed() {
        String dimension = mMediaInformation.getDimension();
        if (dimension != null) {
            XYPair size = new XYPair(dimension);
            // A feed length that cannot be parsed reads as 0, so any positive Y then counts as
            // invalid.
            double length = parseDouble(mMediaInformation.getFeedLength());
            if(length < size.getYpoint()) {
                return true;
            }
        }
        return false;
    }

    void close() {
        // Emptying the baseline makes isChanged and isPrintStyleChanged return false until
        // prepareDisplayDetail runs again.
        mOriginalValues.clear();
    }

    MediaInformation getUIPaperSetting() {
        return mMediaInformation;
    }
    
    private double parseDouble(String value) {
        // Any failure, including null input, yields 0.0 instead of an exception.
        double result = 0.0d;
        try {
            result = Double.parseDouble(value);
        } catch(Exception ex) { }
        return result;
    }
    private String convertValueToViewString(String value) {
        // Converts the value from points to the system unit, then formats it without grouping and
        // with at most the view decimal count. For example, with 2 decimals 1234.5678 shows as
        // 1234.57.
        DecimalFormat dfNorm = new DecimalFormat();
        dfNorm.setGroupingUsed(false);
        dfNorm.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());
        StringBuffer ret = new StringBuffer();
        ret.append(dfNorm.format(UnitUtil.convert(UnitUtil.getSystemUnit(), value + UnitUtil.getPOINT())));
        return ret.toString();
    }

}
