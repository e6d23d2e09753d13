package jp.co.pelvalix.equios.eqimp.data.rlx;

/** IRNSContainer */
public interface IRNSContainer
{

	/** namespace context. */
	public RNSContext rGetRNSContext();
};
