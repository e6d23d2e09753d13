package jp.co.pelvalix.equios.eqimp.anyjdf.rlx;

/** RNode Interface. */
public interface IRNode
{
	/** Parent RNode. */
	public void rSetParentRNode(IRNode node);

	/** Parent RNode. */
	public IRNode rGetParentRNode();

	/** Children RNodes. */
	public IRNode[] rGetRNodes();
};
