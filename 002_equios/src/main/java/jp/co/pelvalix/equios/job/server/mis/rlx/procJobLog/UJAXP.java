package jp.co.pelvalix.equios.job.server.mis.rlx.procJobLog;

/**
 * The binding runtime's XML parsing for this package's binding classes. The logic is in
 * {@link jp.co.pelvalix.egleg.rlx.base.UJAXP}.
 */
public class UJAXP extends jp.co.pelvalix.egleg.rlx.base.UJAXP {
	protected UJAXP() {
	}
}
