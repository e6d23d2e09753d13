package jp.co.pelvalix.equios.form.jdfEx;

/**
 * Interpreting params resource. Each child getter has a has method to check first, as the see tags
 * pair them.
 */
public interface IFJdfInterpretingParamsEx extends IFJdfResourceEx {

	/**
	 * @see	IFJdfInterpretingParamsEx#getMediaChildElement
	 * @return media要素あり
	 */
	public boolean hasMediaChildElement();

	/**
	 * @see	IFJdfInterpretingParamsEx#hasMediaChildElement
	 * @return	子要素のmedia
	 */
	public IFJdfMediaEx getMediaChildElement();

	/**
	 * @return	true objectResolutionRef要素を持つ
	 */
	public boolean hasObjectResolutionRefChildElement();

	/**
	 * @return	ObjectResolutionRef要素
	 */
	public IFJdfElementEx getObjectResolutionRefChildElement();

}
