/*
 * Builds the imposition info panel as ten labelled rows stacked vertically: name, comment, page
 * count, page size, stitch, binding, creep, tumble, signature total and flat total. Rows are
 * separated by 5-pixel struts and end with a RIGID_SIZE area. getInfoPanelTitleLabels lists the
 * matching title components in the same order, so code that works on all titles at once touches
 * exactly the rows shown.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ImposiInfoFrame extends AbstImposiInfoFrame {

	public ImposiInfoFrame(boolean isEditable) {
		super(isEditable);
	}

	@Override
	public JPanel createInfoPanel() {
		// A new container is made on every call, while the title and value components come from
		// the superclass getters.
		JPanel imposiPanel = new JPanel();
		imposiPanel.setLayout(new BoxLayout(imposiPanel, BoxLayout.Y_AXIS));
		// createLine, from the superclass, combines a title and a value into one row component.
		imposiPanel.add(createLine(getLblImposiNameTitle(), this.getLblImposiName()));
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(createLine(getLblCommentTitle(), this.getLblComment()));
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(createLine(getLblPageNumTitle(), this.getLblPageNum()));
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(createLine(getLblPageSizeTitle(), this.getLblPageSize()));
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(createLine(getLblStichTypeTitle(), this.getLblStichType()));
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(createLine(getLblBindingTypeTitle(), this.getLblBindingType()));
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(createLine(getLblCreepFlgTitle(), this.getLblCreepFlg()));
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(createLine(getLblTumbleTitle(), this.getLblTumble()));
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(createLine(getLblTotalSignatureTitle(), this.getLblTotalSignature()));
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(createLine(getLblTotalFlatTitle(), this.getLblTotalFlat()));
		// The strut after the last row and the rigid area together leave space below the final
		// line.
		imposiPanel.add(Box.createVerticalStrut(5));
		imposiPanel.add(Box.createRigidArea(RIGID_SIZE));
		return imposiPanel;
	}
	@Override
	public List<JComponent> getInfoPanelTitleLabels(){
		// The titles are added in row order, from the name title down to the total flat title. A
		// fresh list is returned on every call.
		ArrayList<JComponent> titleLabels = new ArrayList<JComponent>();
		titleLabels.add(this.getLblImposiNameTitle());
		titleLabels.add(this.getLblCommentTitle());
		titleLabels.add(this.getLblPageNumTitle());
		titleLabels.add(this.getLblPageSizeTitle());
		titleLabels.add(this.getLblStichTypeTitle());
		titleLabels.add(this.getLblBindingTypeTitle());
		titleLabels.add(this.getLblCreepFlgTitle());
		titleLabels.add(this.getLblTumbleTitle());
		titleLabels.add(this.getLblTotalSignatureTitle());
		titleLabels.add(this.getLblTotalFlatTitle());
		return titleLabels;
	}
}
