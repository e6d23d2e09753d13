/*
 * Shows four icon buttons (top, up, down, last) stacked vertically, with a fixed gap between each
 * pair. Pressing a button passes its MouseEvent to every registered PriorityChangeListener through
 * the method that matches that button. The getters create each button on first call and then
 * return the same instance, so initialize and outside callers configure the same objects.
 * Listeners live in a list that is created on the first registration; until then, presses do
 * nothing.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.priority;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

public class PriorityButtonGroup extends JPanel {


	private JButton mButtonTop;
	private JButton mButtonUp;
	private JButton mButtonDown;
	private JButton mButtonLast;

	/**
	 * Pixel height of the three vertical struts; it is read only in initialize, so it must be
	 * assigned before initialize runs.
	 */
	private int mSpacing;

	/**
	 * Listeners in registration order; this stays null until the first add, which is why every
	 * press handler checks for null.
	 */
	private List mListeners;

	public PriorityButtonGroup() {
		// A gap of 10 pixels gives struts of 10 pixels between the buttons.
		this(10);
	}

	public PriorityButtonGroup(int spacing) {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		mSpacing = spacing;
		initialize();
	}

	/**
	 * Called from the constructor, so an override runs before any subclass field initializers have
	 * run.
	 */
	protected void initialize() {

		// Transparent so the parent's background shows around the buttons; main uses a black
		// content pane to show this.
		this.setOpaque(false);

		this.add(getTopButton());
		this.add(Box.createVerticalStrut(mSpacing));
		this.add(getUpButton());
		this.add(Box.createVerticalStrut(mSpacing));
		this.add(getDownButton());
		this.add(Box.createVerticalStrut(mSpacing));
		this.add(getLastButton());

		this.validate();

		// Handlers react to the mouse press rather than an action event, so keyboard activation of
		// a button does not reach the listeners.
		getTopButton().addMouseListener(new MouseInputAdapter() {

			public void mousePressed(MouseEvent e) {

				if (mListeners != null) {

					// Each listener receives the same event object, in registration order.
					for (int i = 0; i < mListeners.size(); i++) {

						((PriorityChangeListener) mListeners.get(i)).changeTopPosition(e);
					}
				}
			}


		});

		getUpButton().addMouseListener(new MouseInputAdapter() {

			public void mousePressed(MouseEvent e) {

				if (mListeners != null) {

					for (int i = 0; i < mListeners.size(); i++) {

						((PriorityChangeListener) mListeners.get(i)).changeUpPosition(e);
					}
				}
			}


		});

		getDownButton().addMouseListener(new MouseInputAdapter() {

			public void mousePressed(MouseEvent e) {

				if (mListeners != null) {

					for (int i = 0; i < mListeners.size(); i++) {

						((PriorityChangeListener) mListeners.get(i)).changeDownPosition(e);
					}
				}
			}


		});

		getLastButton().addMouseListener(new MouseInputAdapter() {

			public void mousePressed(MouseEvent e) {

				if (mListeners != null) {

					for (int i = 0; i < mListeners.size(); i++) {

						((PriorityChangeListener) mListeners.get(i)).changeLastPosition(e);
					}
				}
			}


		});


	}

	/**
	 * A null listener is ignored; the same listener added twice is called twice per press.
	 */
	public void addPriorityChangeListener(PriorityChangeListener listener) {

		if (listener == null) {
			return;
		}

		if (mListeners == null) {

			mListeners = new ArrayList();
		}

		mListeners.add(listener);
	}


	public JButton getTopButton() {

		if (mButtonTop == null) {

			mButtonTop = new JButton();
			mButtonTop.setIcon(ImageLoader.getImageIcon(IconKeyCommon.PRIORITY_TOP_24));
			mButtonTop.setUI(new ToolbarButtonUI());
		}

		return mButtonTop;
	}

	public JButton getUpButton() {

		if (mButtonUp == null) {

			mButtonUp = new JButton();
			mButtonUp.setIcon(ImageLoader.getImageIcon(IconKeyCommon.PRIORITY_UP_24));
			mButtonUp.setUI(new ToolbarButtonUI());
		}

		return mButtonUp;
	}

	public JButton getDownButton() {

		if (mButtonDown == null) {

			mButtonDown = new JButton();
			mButtonDown.setIcon(ImageLoader.getImageIcon(IconKeyCommon.PRIORITY_DOWN_24));
			mButtonDown.setUI(new ToolbarButtonUI());
		}

		return mButtonDown;
	}

	public JButton getLastButton() {

		if (mButtonLast == null) {

			mButtonLast = new JButton();
			mButtonLast.setIcon(ImageLoader.getImageIcon(IconKeyCommon.PRIORITY_BOTTOM_24));
			mButtonLast.setUI(new ToolbarButtonUI());
		}

		return mButtonLast;
	}

	/**
	 * Demo that shows a default group in a 300x300 frame; closing the window exits with status -1.
	 */
	public static void main(String[] args) {

		JFrame frame = new JFrame();
		frame.setSize(300, 300);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new PriorityButtonGroup(), BorderLayout.CENTER);
		frame.setVisible(true);
		frame.getContentPane().setBackground(Color.BLACK);
		frame.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

				System.exit(-1);
			}

		});

	}
}
