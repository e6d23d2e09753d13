package jp.co.pelvalix.egl.hjapi.svc.job;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブの種類と RIP の種類(JobProperty の Common 要素)
 */
public class CommonEntity extends HJNodeEntity {

	public CommonEntity() {
		super("Common");
	}

	/** @return ジョブの種類 */
	public JobTypeDef getJobType() {
		return JobTypeDef.valueOfName(getAtt("JobType"));
	}

	/** @return RIP の種類 */
	public RipTypeDef getRipType() {
		return new RipTypeDef(getAtt("RipType"));
	}
}
