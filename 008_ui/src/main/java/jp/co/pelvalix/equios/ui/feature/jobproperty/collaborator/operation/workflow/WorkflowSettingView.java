/*
 * Builds and drives the workflow page's GUI for a WorkflowSettingCtrl. On first use it fills the
 * panel's task pane container with each bind controller's view and, where one exists, its
 * connector, in the controller's list order. It enables or disables all row element panels
 * together with the busy label. It swaps element detail views into the right side of the split
 * pane, and it saves and restores the divider position under the key "Workflow".
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;

/**
 * ワークフローのGUIを司るクラス。
 */
class WorkflowSettingView extends AbstJobPropertyView {

    private WorkflowSettingPanel mPnlWorkflowSetting;

    /**
     * @param jobPropertyDialog ジョブプロパティダイアログ
     * @param ctrl ジョブプロパティ関連のコントローラ
     */
    public WorkflowSettingView(JobPropertyDialog jobPropertyDialog,
            AbstJobPropertyCtrl ctrl) {

        super(jobPropertyDialog, ctrl);
    }

    @Override
    public JComponent getViewComponent(){
        return getPnlWorkflowSetting();
    }

    void setEnableRowElements(boolean enable){

        // Collects every descendant of the scroll pane, so row panels nested at any depth are
        // reached.
        List<Component> comp
                = (List<Component>) (List) ComponentUtilities.getAllDescendantComponents( getPnlWorkflowSetting().getScrollPane());

        for ( Component tmpComp : comp) {
            if ( tmpComp instanceof ElementView.RowElementPanel) {
                tmpComp.setEnabled(enable);
            }
        }

        // The busy label spins while rows are disabled and stops when they are enabled.
        getPnlWorkflowSetting().getLblBusy().setBusy(!enable);
    }

    @Override
    protected WorkflowSettingCtrl getCtrl(){
        return (WorkflowSettingCtrl) super.getCtrl();
    }

    private WorkflowSettingPanel getPnlWorkflowSetting() {
        if (mPnlWorkflowSetting == null) {
            mPnlWorkflowSetting = new WorkflowSettingPanel();

            // Uses the controller's lazily built list, so building the panel also builds that
            // list.
            List<BindCtrl> ctrlList = getCtrl().getCtrlList();
            for (BindCtrl bindCtrl : ctrlList){
                mPnlWorkflowSetting.getTaskPaneContainer().add(
                        bindCtrl.getView().getViewComponent());
                // Connector views are added only for bind controllers that report having one.
                if (bindCtrl.hasConnectorView()) {
                    mPnlWorkflowSetting.getTaskPaneContainer().add(
                            bindCtrl.getConnectorView());
                }
            }
        }

        return mPnlWorkflowSetting;
    }

    void displayDetailView(ElementView view){

        // The divider location is read before the swap and set back afterwards, so the user's
        // split stays where it was.
        int nDividerLoc = getPnlWorkflowSetting().getSplitPane().getDividerLocation();
        getPnlWorkflowSetting().getSplitPane().setRightComponent(view.getViewComponent());
        getPnlWorkflowSetting().getSplitPane().setDividerLocation(nDividerLoc);
        // Revalidate and repaint lay out and draw the newly added component.
        getPnlWorkflowSetting().getSplitPane().revalidate();
        getPnlWorkflowSetting().getSplitPane().repaint();
    }

    void restoreGUIInfo(String guiProperties) {
        int location = GUIPropHolder.getGUIProp( guiProperties)
                .getSeparatorLocation( "Workflow", -1);
        // -1 is the default returned when nothing was stored; in that case the current divider
        // position is kept.
        if ( location != -1) {
            getPnlWorkflowSetting().getSplitPane().setDividerLocation( location);
        }
    }

    void saveGUIInfo(String guiProperties) {
        // Stored under the same "Workflow" key that restoreGUIInfo reads.
        int location = getPnlWorkflowSetting().getSplitPane().getDividerLocation();
        GUIPropHolder.getGUIProp( guiProperties)
                .setSeparatorLocation(
                        "Workflow", location);
    }
}
