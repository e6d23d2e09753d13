package jp.co.pelvalix.equios.eqimp.data.rlx;

/**
 * The binding runtime's namespace-qualified value conversions for this package's binding classes. The logic is in
 * {@link jp.co.pelvalix.egleg.rlx.base.URelaxer2}.
 */
public class URelaxer2 extends jp.co.pelvalix.egleg.rlx.base.URelaxer2 {
	protected URelaxer2() {
	}
}
