/*
 * Builds the read-only or editable panel for cut-and-stack imposition information. createInfoPanel
 * stacks eight title/value rows with 5-pixel gaps and closes with a rigid area, and
 * getInfoPanelTitleLabels returns the same eight title labels in row order.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * 重ね裁ち面付け情報表示フレーム
 */
public class CutAndStackImpInfoFrame extends AbstImposiInfoFrame {


	/**
	 * コンストラクタ
	 * @param isEditable 編集可能かどうか。
	 */
	public CutAndStackImpInfoFrame(final boolean isEditable) {
		super(isEditable);
	}

	/*
	 * (非 Javadoc)
	 * @see
	 * jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.AbstImposiInfoFrame
	 * #createInfoPanel()
	 */
	@Override
	public JPanel createInfoPanel() {
		JPanel infoPanel = new JPanel();
		// A Y_AXIS BoxLayout stacks the rows top to bottom in the order they are added.
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
		infoPanel.add(createLine(getLblImposiNameTitle(), getLblImposiName()));
		// The 5-pixel struts between the rows keep a fixed vertical gap regardless of the panel's
		// height.
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblCommentTitle(), getLblComment()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblPageNumTitle(), getLblPageNum()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblPageSizeTitle(), getLblPageSize()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblStichTypeTitle(), getLblStichType()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblBindingTypeTitle(), getLblBindingType()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblTotalSignatureTitle(), getLblTotalSignature()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblTotalFlatTitle(), getLblTotalFlat()));
		infoPanel.add(Box.createVerticalStrut(5));
		// The base class's RIGID_SIZE area after the last strut fixes a minimum space at the
		// bottom of the panel.
		infoPanel.add(Box.createRigidArea(RIGID_SIZE));
		return infoPanel;
	}
	
	/*
	 * (非 Javadoc)
	 * @see
	 * jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.AbstImposiInfoFrame
	 * #getInfoPanelTitleLabels()
	 */
	@Override
	public List<JComponent> getInfoPanelTitleLabels() {
		// The order matches the rows in createInfoPanel. Unlike the free-layout frame, this list
		// includes page size and binding type.
		List<JComponent> panelTitleLabels = new ArrayList<JComponent>();
		panelTitleLabels.add(getLblImposiNameTitle());
		panelTitleLabels.add(getLblCommentTitle());
		panelTitleLabels.add(getLblPageNumTitle());
		panelTitleLabels.add(getLblPageSizeTitle());
		panelTitleLabels.add(getLblStichTypeTitle());
		panelTitleLabels.add(getLblBindingTypeTitle());
		panelTitleLabels.add(getLblTotalSignatureTitle());
		panelTitleLabels.add(getLblTotalFlatTitle());
		
		return panelTitleLabels;
	}

	
}
