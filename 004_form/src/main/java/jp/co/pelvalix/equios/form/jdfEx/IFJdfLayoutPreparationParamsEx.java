package jp.co.pelvalix.equios.form.jdfEx;

/**
 * Attribute getters return raw strings, so numberUp, sides and scrGaplessPrint are not parsed
 * here. Callers convert them and should check the matching has method first.
 */
public interface IFJdfLayoutPreparationParamsEx extends IFJdfResourceEx {

	/**
	 * 画像送り要素をもつかチェックする。
	 * 
	 * @return 画像送り要素をもつ
	 */
	public boolean hasImageShiftChildElement();

	/**
	 * @see IFJdfLayoutPreparationParamsEx#hasImageShiftChildElement
	 * @return 画像送り要素
	 */
	public IFJdfElementEx getImageShiftChildElement();

	/**
	 * gutterをもつかチェックする。
	 * @return　gutterをもつ場合はtrue
	 */
	public boolean hasGutter();

	/**
	 * @see IFJdfLayoutPreparationParamsEx#hasGutter
	 * @return　gutter
	 */
	public String getGutter();

	/**
	 * 面付けページ数をもつかチェックする。
	 * @return　面付けページ数をもつ場合はtrue
	 */
	public boolean hasNumberUp();

	/**
	 * numberUpの文字列である面付けページ数を取得する。
	 * @return　面付けページ数
	 */
	public String getNumberUp();

	/**
	 * 面付けする面をもつかチェックする。
	 * @return　面付けする面をもつ場合はtrue
	 */
	public boolean hasSides();

	/**
	 * sidesの文字列である面付けする面を取得する。
	 * @return　面付けする面
	 */
	public String getSides();

	/**
	 * ギャップレスプリントをもつかチェックする。
	 * @return　ギャップレスプリントをもつ場合はtrue
	 */
	public boolean hasScrGaplessPrint();

	/**
	 * scrGaplessPrintの文字列であるギャップレスプリントを取得する。
	 * @return　ギャップレスプリント
	 */
	public String getScrGaplessPrint();

}
