/*
 * Shows per-component help text in one shared LineHelpTextArea. add attaches a mouse listener to a
 * component, and whenever the pointer enters that component the listener pushes its own stored
 * text into the shared area. Only mouse entry is handled, so the text stays until another
 * registered component is entered.
 */
package jp.co.pelvalix.equios.ui.common.bean.help;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class LineHelp {
	private LineHelpTextArea mLineHelpTextArea;
	
	public LineHelp(LineHelpTextArea lineHelpTextArea) {
		mLineHelpTextArea = lineHelpTextArea;
	}
	
	public LineHelpTextArea getLineHelpTextArea() {
		return mLineHelpTextArea;
	}
	
	/**
	 * A null component or null text is ignored without error. Calling this twice for the same
	 * component installs a second listener.
	 */
	public void add(Component targetComponent, String targetHelpText) {
		if (targetComponent != null && targetHelpText != null) {
			LineHelpMouseListener helpMouseListener = new LineHelpMouseListener(targetHelpText);
			installLineHelpMouseListener(targetComponent, helpMouseListener);
		}
	}
	
	private void installLineHelpMouseListener(Component targetComponent, LineHelpMouseListener helpMouseListener) {
		targetComponent.addMouseListener(helpMouseListener);
	}
	
	private class LineHelpMouseListener extends MouseAdapter {
		private String mTargetHelpText = null;
		
		public LineHelpMouseListener(String targetHelpText) {
			mTargetHelpText = targetHelpText;
		}
		
		public void mouseEntered(MouseEvent e) {
			mLineHelpTextArea.showHelpText(getTargetHelpText());
		}
		
		private String getTargetHelpText() {
			return mTargetHelpText;
		}		
	}
}
