package jp.co.pelvalix.egleg.rlx.hfprop;

/**
 * What a folder's .property file (element HFprop) says the folder is: one of its content elements
 * (HotFolder, Container, JobTplFolder).
 */
public interface IHFpropChoice {
	/**
	 * Appends the element as XML text.
	 */
	void makeTextElement(StringBuffer buffer);
}
