/*
 * Connector strip between workflow elements that holds a single approval toggle, centered with no
 * gaps. The toggle is built once and shows the approval icon when selected and the plain connector
 * icon otherwise.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.input;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

class InputConnectorView extends JComponent{
	private JToggleButton mBtnApprove;
	
	InputConnectorView() {
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		add(getTglApprove());
	}
	
	JToggleButton getTglApprove() {
		if(mBtnApprove == null) {
			mBtnApprove = new JToggleButton();
			mBtnApprove.setSelectedIcon(ImageLoader.getImageIcon(IconKeyJobProperty.CONNECTOR_APPROVAL_16));
			mBtnApprove.setIcon(ImageLoader.getImageIcon(IconKeyJobProperty.CONNECTOR_16));
			// Gray line border with 1 pixel of vertical and 20 pixels of horizontal padding; fill,
			// opacity and focus painting are turned off so only the icon and border are drawn.
			mBtnApprove.setBorder(new CompoundBorder(new LineBorder(new Color(100, 100, 100)), new EmptyBorder(1, 20, 1, 20)));
			mBtnApprove.setContentAreaFilled(false);
			mBtnApprove.setOpaque(false);
			mBtnApprove.setFocusPainted(false);
			mBtnApprove.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		return mBtnApprove;
	}
}
