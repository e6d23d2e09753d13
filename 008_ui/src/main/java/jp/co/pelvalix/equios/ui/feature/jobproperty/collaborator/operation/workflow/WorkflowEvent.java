/*
 * Lists the change events that workflow models pass between each other when settings change.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

/**
 * WorkflowModelでのイベント
 */
public class WorkflowEvent {
    public enum EVENT {
        INPUTFASTMODE_CHANGED, INPUTCOLOR_TYPE_CHANGED, SECTION_TYPE_CHANGED, PAPER_SETTING_CHANGED,
        PRINTSTYLEG_CHANGED, NICKNAME_CHANGED
    }
}
