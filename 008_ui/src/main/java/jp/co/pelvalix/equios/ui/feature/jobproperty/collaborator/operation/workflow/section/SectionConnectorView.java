/*
 * Panel that shows the connector icon centred with no gaps; SectionBindCtrl creates one and
 * returns it as its connector view.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.section;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

/**
 * コネクター表示用コンポーネントクラス.<br>
 * SectionBindCtrlにてのみ使用される.
 * 
 *
 */
class SectionConnectorView extends JPanel {

	/**
	 * コンストラクター.
	 */
	public SectionConnectorView() {
		// Zero gaps keep the panel no larger than the icon label needs.
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		add(new JLabel(ImageLoader.getImageIcon(IconKeyJobProperty.CONNECTOR_16)));
	}
	
	
}
