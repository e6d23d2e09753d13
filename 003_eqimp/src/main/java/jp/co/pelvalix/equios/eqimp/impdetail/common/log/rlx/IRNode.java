package jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx;

/**
 * Links bound objects into a tree. Containers set the parent when a child is added or set.
 */
public interface IRNode {
	/*---------------------
	 * tree manipulations
	 *---------------------*/

	/*
	 * will set parent IRNode
	 */
	public void rSetParentRNode( IRNode irnode ) ;

	/*
	 * will return parent IRNode
	 */
	public IRNode rGetParentRNode() ;

	/*
	 * will return children IRNodes
	 */
	public IRNode[] rGetRNodes() ;
}
