package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

/**
 * The binding runtime's value conversions and DOM access for this package's binding classes. The logic is in
 * {@link jp.co.pelvalix.egleg.rlx.base.URelaxer}.
 */
public class URelaxer extends jp.co.pelvalix.egleg.rlx.base.URelaxer {
	protected URelaxer() {
	}
}
