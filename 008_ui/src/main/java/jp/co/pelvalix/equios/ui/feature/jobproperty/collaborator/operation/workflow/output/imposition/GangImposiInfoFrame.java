/*
 * Builds the ganging imposition information panel, which has only four rows: name, comment, total
 * signatures and total flats. getInfoPanelTitleLabels returns those four title labels in the same
 * order.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * ガンギングの面付け情報表示フレーム
 */
public class GangImposiInfoFrame extends AbstImposiInfoFrame {
	

	/**
	 * コンストラクタ
	 * @param isEditable 編集可能かどうか。
	 */
	public GangImposiInfoFrame(final boolean isEditable) {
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
		// The four rows are placed top to bottom by a vertical BoxLayout.
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
		infoPanel.add(createLine(getLblImposiNameTitle(), getLblImposiName()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblCommentTitle(), getLblComment()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblTotalSignatureTitle(), getLblTotalSignature()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblTotalFlatTitle(), getLblTotalFlat()));
		infoPanel.add(Box.createVerticalStrut(5));
		// Unlike the cut-and-stack and free-layout frames, no RIGID_SIZE area is added, so the
		// panel ends with the last 5-pixel strut.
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
		// Page count, page size, stitch type and binding type are absent here, matching the four
		// rows built in createInfoPanel.
		List<JComponent> panelTitleLabels = new ArrayList<JComponent>();
		panelTitleLabels.add(getLblImposiNameTitle());
		panelTitleLabels.add(getLblCommentTitle());
		panelTitleLabels.add(getLblTotalSignatureTitle());
		panelTitleLabels.add(getLblTotalFlatTitle());
		return panelTitleLabels;
	}
}
