/*
 * Lets a read-only text component take focus and show its caret when clicked, while keeping it out
 * of keyboard focus traversal. Register it on the component as a property, focus and mouse
 * listener, because each handler casts the event source to JTextComponent.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event;

import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.JTextComponent;

public class ReadOnlyEventListener implements PropertyChangeListener,FocusListener,MouseListener{

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		JTextComponent src = (JTextComponent)evt.getSource();
		String name = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		// Turning editable off keeps a focused component's caret shown but drops the component out
		// of focus traversal.
		if(name.equals("editable") && !((Boolean)newValue).booleanValue()){
			//ReadOnlyになった時、フォーカス中ならカレットを表示したままフォーカス不可にする
			if(src.isFocusOwner()){
				src.getCaret().setVisible(true);
				src.setFocusable(false);
			}
			src.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}
		else if(name.equals("editable") && ((Boolean)newValue).booleanValue()){
			src.setFocusable(true);
		}
		else if(name.equals("enabled")){
			// Any change of enabled, on or off, hides the caret.
			src.getCaret().setVisible(false);
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		JTextComponent cmp = (JTextComponent)e.getSource();
		cmp.getCaret().setVisible(true);
	}

	@Override
	public void focusLost(FocusEvent e) {
		JTextComponent cmp = (JTextComponent)e.getComponent();
		//editableの場合のみフォーカス可能にする
		cmp.setFocusable(cmp.isEditable());
	}

	@Override
	public void mousePressed(MouseEvent e) {

		JTextComponent cmp = (JTextComponent)e.getComponent();
		// Editable components need nothing here. A read-only one is made focusable only until
		// focusLost sets it back to isEditable().
		if(cmp.isEditable()) return;

		cmp.setFocusable(true);
		cmp.requestFocus();
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}

}
