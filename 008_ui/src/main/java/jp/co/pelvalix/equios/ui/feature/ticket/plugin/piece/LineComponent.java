/*
 * Base for one line of a panel whose subclasses supply a title and help text. setHelp registers
 * that single help text for every child component present when it is called, so it belongs after
 * the components are built.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.piece;

import java.awt.Component;

import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelp;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.SimpleDevolvePanel;

abstract public class LineComponent extends SimpleDevolvePanel{

	/**
	 * 全構成部品にヘルプ用文字列を登録する
	 * @param help SimpleHelp
	 */
	public void setHelp(SimpleHelp help) {
		String lineHelp = getLineHelp();
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			help.add(components[i], lineHelp);
		}
	}

	/***********************
	 * 表示用文字列を返す
	 */
	protected abstract String getTitle();
	
	/***********************
	 * ヘルプ用文字列を返す
	 */
	protected abstract String getLineHelp();
}
