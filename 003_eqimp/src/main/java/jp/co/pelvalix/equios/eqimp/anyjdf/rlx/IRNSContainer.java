package jp.co.pelvalix.equios.eqimp.anyjdf.rlx;

/** IRNSContainer */
public interface IRNSContainer
{

	/** namespace context. */
	public RNSContext rGetRNSContext();
};
