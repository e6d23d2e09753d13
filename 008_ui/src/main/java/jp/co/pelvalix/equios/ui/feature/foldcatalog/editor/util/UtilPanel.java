package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * Panel of the editor's views: its children are placed by their bounds (no layout manager), and
 * it listens to its own mouse events, which do nothing unless a subclass overrides them.
 */
public class UtilPanel extends JPanel implements MouseListener, MouseMotionListener {

	public UtilPanel() {
		super(null);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}
