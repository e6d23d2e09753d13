/*
 * Adds to NumberUp a check that both the across and down counts are at least one.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

/**
 * 折丁データ
 */
public class Sheet extends NumberUp{

	private String webName;


	public boolean isValidArray() {

		if (0 >= super.getNumberUpX())	{
			return false;
		}
		if (0 >= super.getNumberUpY()) {
	
			return false;
			
		}
		return true;
	}
}
