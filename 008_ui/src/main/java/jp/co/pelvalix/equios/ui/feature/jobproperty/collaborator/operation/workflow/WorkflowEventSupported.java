/*
 * Contract for objects that both send and receive workflow events.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

public interface WorkflowEventSupported {
    public void receiveEvent(WorkflowEvent.EVENT event);

    public void fireEvent(WorkflowEvent.EVENT event);
}
