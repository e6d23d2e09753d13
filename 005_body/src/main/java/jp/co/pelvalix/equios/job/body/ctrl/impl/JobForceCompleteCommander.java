package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * The commander class for forcibly completing job.<br>
 *
 */
public class JobForceCompleteCommander extends AbstractJobCommander {

	/**
	 * The enumeration type for request of forcibly completing job.<br>
	 *
	 */
	public enum RequestType {
		/**
		 * check whether the jobs can be forcibly completed.
		 */
		CHECK,
		/**
		 * forcibly complete the jobs.
		 */
		FORCE,
		/**
		 * cancel the forcible completion and release the locks.
		 */
		CANCEL
	}

	/**
	 * Stays CHECK only until the constructor overwrites it with the requested type.
	 */
	private RequestType mRequestType = RequestType.CHECK;

	/**
	 * The constructor for forcibly completing job.<br>
	 * @param gi the gatekeeper that executes the job commands.
	 * @param joi the operator interface of job that load commander.
	 * @param requestType the request type of {@link RequestType}
	 */
	public JobForceCompleteCommander(GatekeeperInterface gi, JobOperationInterface joi, RequestType requestType) {
		super(gi, joi);
		mRequestType = requestType;
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander#createJobResponse()
	 */
	@Override
	protected JobResponseInterface createJobResponse() {
		JobForceCompleteResponse resp = new JobForceCompleteResponse();
		// The response reads this type in run() to choose between checking, forcing and
		// cancelling, so it must be set before the response runs.
		resp.setRequestType(mRequestType);
		return resp;
	}

}
