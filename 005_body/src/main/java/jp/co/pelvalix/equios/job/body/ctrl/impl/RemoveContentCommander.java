/*
 * Supplies RemoveContentResponse as the object returned from createJobResponse, and passes the
 * gatekeeper and job-operation interfaces to the AbstractJobCommander constructor unchanged.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

public class RemoveContentCommander extends AbstractJobCommander {

    public RemoveContentCommander(GatekeeperInterface gateKeeperInterface, JobOperationInterface jobOperationInterface) {
        super(gateKeeperInterface, jobOperationInterface);
    }


    @Override
    protected JobResponseInterface createJobResponse() {
        return new RemoveContentResponse();
    }

}
