/*
 * Toolbar that cannot float, sized 286 by 34, whose first item is an 8-by-34 separator label
 * showing a separator icon. Mouse events on that label switch the whole toolbar's cursor to a move
 * cursor on enter and press, and back to the default on release and exit. Showing or hiding
 * through setToolBarVisible applies only to that label.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JToolBar;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailToolbar;

public class JMovableToolBar extends JToolBar {

	JMovableToolBar mToolbar = this;

	ToolBarPanel mParent = null;

	private JLabel mSeparator = null;

	private int mPointY = -1;

	public JMovableToolBar(ToolBarPanel parent) {
		super();
		mParent = parent;
		initialize();
	}

	private void initialize() {
		mSeparator = new JLabel();
		this.setFloatable(false);
		this.setSize(new Dimension(286, 34));

		mSeparator.setText("");
		mSeparator.setIcon(ImpDetailResource
				.getImageIcon(IconKeyImpDetailToolbar.IMPDETAIL_TOOLBAR_SEPARATOR));
		mSeparator.setPreferredSize(new Dimension(8, 34));
		this.add(mSeparator);
		
		mSeparator.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// setCursor here resolves to the enclosing toolbar, not the label, since
				// MouseAdapter has no such method.
				setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {
				setCursor(Cursor.getDefaultCursor());
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				setCursor(Cursor.getDefaultCursor());
			}
		});
	}

	public void setToolBarVisible(boolean flag) {
		mSeparator.setVisible(flag);
	}
	
	public JLabel getSeparator() {
		return mSeparator;
	}

	public void setSeparatorSize(Dimension size) {
		mSeparator.setPreferredSize(size);
	}

}
