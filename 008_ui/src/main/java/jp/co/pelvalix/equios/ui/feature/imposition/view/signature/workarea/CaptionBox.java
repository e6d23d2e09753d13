/*
 * Wraps a component in a panel with a caption label centred beneath it, and keeps the label's
 * visibility and enabled state in step with that component. When built from a Caption, the label
 * starts on the current caption and the box reserves enough width for the widest one, so switching
 * captions later through fireChangedCaption does not change the box's width. The preferred size
 * collapses to zero while the wrapped component is hidden.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * キャプションつきBox
 */
@SuppressWarnings("serial")
public class CaptionBox extends JPanel {
	/** mComponent */
	private Component mComponent;
	/** mLabel */
    private JLabel mLabel;
    /** mCaption */
    private Caption mCaption;
    /** mMinWidth */
    private int mMinWidth;

    /**
     * @param comp Component
     * @param label JLabel
     */
    public CaptionBox(Component comp, JLabel label)
    {
    	mComponent = comp;
    	mLabel = label;
    	mLabel.setHorizontalTextPosition(JLabel.CENTER);

	    GridBagLayout layout = new GridBagLayout();
	    setLayout(layout);
	    GridBagConstraints constraints = new GridBagConstraints();
	    constraints.gridx = 0;
	    constraints.gridy = 0;
	    // Both rows share these constraints: one column, 1 pixel above and below, 4 pixels left
	    // and right, and anchored to the bottom of their cells.
	    constraints.insets = new Insets(1, 4, 1, 4);
	    constraints.anchor = GridBagConstraints.SOUTH;
	    layout.setConstraints(comp, constraints);
	    add(comp);

	    constraints.gridy = 1;
	    layout.setConstraints(label, constraints);
	    constraints.fill = GridBagConstraints.BOTH;
	    add(label);

	    // The label starts with the component's visibility, and the listeners below keep it in
	    // sync, so hiding the component also hides its caption.
	    label.setVisible(comp.isVisible());
	    // Only the "enabled" property is watched, so the label greys out exactly when the
	    // component does.
	    comp.addPropertyChangeListener("enabled", new PropertyChangeListener() {
	    	public void propertyChange(PropertyChangeEvent evt) {
	    		mLabel.setEnabled(mComponent.isEnabled());
	    	}
	    });
	    comp.addComponentListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent e) {
				mLabel.setVisible(mComponent.isVisible());
			}
			public void componentShown(ComponentEvent e) {
				mLabel.setVisible(mComponent.isVisible());
			}
	    });
    }

    /**
     * @param comp Component
     * @param text String
     */
    public CaptionBox(Component comp, String text)
    {
    	// Builds a plain caption with no Caption source, so mCaption stays null and the minimum
    	// width stays 0.
    	this(comp, new JLabel(text));
    }

    /**
     * @param comp Component
     * @param caption Caption
     */
    public CaptionBox(Component comp, Caption caption)
    {
    	// The initial text is the entry at the current index; an index outside the array throws
    	// here. mLabel is created by the delegated constructor before calcCaptionWidth reads its
    	// font.
    	this(comp, new JLabel(caption.getCaptions()[caption.getCurrentIndex()]));
    	mCaption = caption;
    	setMinWidth(calcCaptionWidth(caption));
    }

    /** {@inheritDoc} */
	@Override
	public Dimension getPreferredSize() {
		// A hidden component makes the whole box request no space, so the layout around it closes
		// the gap.
		if (!mComponent.isVisible()) {
			return new Dimension(0, 0);
		}

		Dimension size = super.getPreferredSize();
		// The width is never below mMinWidth; for example, a natural width of 30 with a minimum of
		// 46 gives 46.
		return new Dimension(Math.max(size.width, mMinWidth), size.height);
	}

	/**
	 * キャプション文字列を設定します。
	 * @param text String
	 */
    public void setText(String text)
    {
    	mLabel.setText(text);
    }

    /**
     * 最小幅を設定します。
     * @param minWidth int
     */
    public void setMinWidth(int minWidth)
    {
    	this.mMinWidth = minWidth;
    }

    /**
     * Captionの最大文字列から横幅を算出します。
     * @param caption キャプション
     * @return 算出した横幅
     */
    private int calcCaptionWidth(Caption caption) {
    	if (caption == null) {
    		return 0;
    	}
    	int result = 0;
    	// Widths are measured with the label's own font, so they match how the label draws its
    	// text.
    	FontMetrics fm = mLabel.getFontMetrics(mLabel.getFont());
    	for (String text : caption.getCaptions()) {
    		result = Math.max(result, fm.stringWidth(text));
    	}
    	// Adds 3 pixels per side; if the widest caption measures 40 pixels, the result is 46.
    	return result + 3 * 2;
    }

    /**
     * キャプションの内容を再設定します。
     */
    public void fireChangedCaption() {
    	// Does nothing for boxes built without a Caption; otherwise it re-reads the current index
    	// and shows that entry.
    	if (mCaption != null) {
    		setText(mCaption.getCaptions()[mCaption.getCurrentIndex()]);
    	}
    }
}
