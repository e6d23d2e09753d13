package jp.co.pelvalix.egl.hjapi.svc.job;

/**
 * TF3 のジョブの種類(Common 要素の JobType 属性)
 */
public enum JobTypeDef {
	/** 通常のジョブ */
	Job,
	/** ジョブテンプレート */
	JobTemplate;

	/**
	 * @param name JobType 属性の値
	 * @return ジョブの種類(値がなければ、または知らない値は {@link #Job})
	 */
	public static JobTypeDef valueOfName(String name) {
		for (JobTypeDef type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return Job;
	}
}
