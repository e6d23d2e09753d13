/*
 * Builds the free-layout imposition information panel from six title/value rows: name, comment,
 * page count, stitch type, total signatures and total flats. It has no page size or binding type
 * rows. getInfoPanelTitleLabels returns the same six title labels in row order.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * フリーレイアウトの面付け情報表示フレーム
 */
public class FreeLayoutImposiInfoFrame extends AbstImposiInfoFrame {

	/**
	 * コンストラクタ
	 * @param isEditable 編集可能かどうか。
	 */
	public FreeLayoutImposiInfoFrame(final boolean isEditable) {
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
		// Rows are stacked vertically in the order they are added.
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
		infoPanel.add(createLine(getLblImposiNameTitle(), getLblImposiName()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblCommentTitle(), getLblComment()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblPageNumTitle(), getLblPageNum()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblStichTypeTitle(), getLblStichType()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblTotalSignatureTitle(), getLblTotalSignature()));
		infoPanel.add(Box.createVerticalStrut(5));
		infoPanel.add(createLine(getLblTotalFlatTitle(), getLblTotalFlat()));
		infoPanel.add(Box.createVerticalStrut(5));
		// The RIGID_SIZE area from the base class follows the final 5-pixel strut and reserves
		// space below the last row.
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
		// The list holds the title labels of the six rows, in the same order, so it has to follow
		// any row that is added to or removed from createInfoPanel.
		List<JComponent> panelTitleLabels = new ArrayList<JComponent>();
		panelTitleLabels.add(getLblImposiNameTitle());
		panelTitleLabels.add(getLblCommentTitle());
		panelTitleLabels.add(getLblPageNumTitle());
		panelTitleLabels.add(getLblStichTypeTitle());
		panelTitleLabels.add(getLblTotalSignatureTitle());
		panelTitleLabels.add(getLblTotalFlatTitle());
		
		return panelTitleLabels;
	}

}
