package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

/**
 * [内部用] ジョブタイプ
 */
public enum JobType {
	
	/**
	 * ギャンギング
	 */
	GANGING,
	
	/**
	 * 通常ジョブ
	 */
	NORMAL,
}
