package jp.co.pelvalix.equios.eqimp.data.rlx;

/**
 * The namespace prefixes of one bound object of this package. The logic is in
 * {@link jp.co.pelvalix.egleg.rlx.base.RNSContext}; this class finds the parent object's context through IRNode.
 */
public class RNSContext extends jp.co.pelvalix.egleg.rlx.base.RNSContext {
	public RNSContext(IRNSContainer owner, String uri) {
		super(owner, uri);
	}

	protected jp.co.pelvalix.egleg.rlx.base.RNSContext getParentContext() {
		Object owner = getOwner();
		IRNode parent = owner instanceof IRNode ? ((IRNode)owner).rGetParentRNode() : null;
		return parent instanceof IRNSContainer ? ((IRNSContainer)parent).rGetRNSContext() : null;
	}
}
