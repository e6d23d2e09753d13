package jp.co.pelvalix.equios.eqimp.data.rlx;

/**
 * The binding runtime's any-order child matching for this package's binding classes. The logic is
 * in {@link jp.co.pelvalix.egleg.rlx.base.RInterleave}.
 */
public class RInterleave extends jp.co.pelvalix.egleg.rlx.base.RInterleave {
	public RInterleave(RStack stack) {
		super(stack);
	}
}
