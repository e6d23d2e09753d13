/*
 * Lazily builds the input color panel: a base panel holds a borderless scroll pane around a
 * ColorSettingBoard, and a FastModeSwitch is bound to that same board. Each getter creates its
 * component once and reuses it until inputColorSettingTypeChanged clears all four fields. That
 * method then renews the model's input color setting for the current offset state and reloads data
 * through the controller, which recreates the components on demand. Editing is locked by disabling
 * check boxes, buttons and extended combo boxes inside the board when color permission is missing
 * or the dialog is display-only.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.input;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingBoard;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.FastModeSwitch;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

class InputColorView extends ElementView {
	private FastModeSwitch mFastModeSwitch;
	private ColorSettingBoard mColorSetting;
	private JScrollPane mScrollPane;
	private JPanel mPnlBase;
	
	public InputColorView(JobPropertyDialog parent, InputColorCtrl ctrl) {
		super(parent, ctrl);
	}

	@Override
	public JComponent getViewComponent() {
		return getPnlBase();
	}
	
	/**
	 * The board is the shared anchor: the mode switch and the scroll pane both wrap the instance
	 * returned here.
	 */
	ColorSettingBoard getColorSettingBoard() {
		if(mColorSetting == null) {
			mColorSetting = new ColorSettingBoard(getParentDialog(), 
					new LineHelp(new LineHelpTextArea()));
		}
		return mColorSetting;
	}
	
	FastModeSwitch getModeSwitch() {
		if(mFastModeSwitch == null) {
			// The switch is built around the current board, so it and the board must be cleared
			// together or the switch would point to an old board.
			mFastModeSwitch = new FastModeSwitch(getColorSettingBoard());
		}
		return mFastModeSwitch;
	}
	
	private JPanel getPnlBase() {
		if(mPnlBase == null) {
			mPnlBase = new JPanel(new BorderLayout());
			mPnlBase.add(getScrollPane(), BorderLayout.CENTER);
		}
		return mPnlBase;
	}
	
	@Override
	protected RowElementPanel createRowElementPanel() {
		return new RowElementPanel(
				ImageLoader.getImageIcon(IconKeyJobProperty.COLORSETTING_INPUT_20), 
				RESOURCE.getProperty("word.inputcolorsetting"));
	}
	
	private JScrollPane getScrollPane() {
		if(mScrollPane == null) {
			mScrollPane = new JScrollPane(getColorSettingBoard());
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());

			// スクロールの一行の単位を変更
			GuiUtilities.installDefaultIncrement(mScrollPane);
		}
		return mScrollPane;
	}
	
	@Override
	protected InputColorCtrl getCtrl() {
		return (InputColorCtrl)super.getCtrl();
	}
	
	void inputColorSettingTypeChanged() {
		
		// Nulling the fields makes the next getter calls build new components; nothing here
		// removes the old panel from its container.
		mPnlBase = null;
		mScrollPane = null;
		mFastModeSwitch = null;
		mColorSetting = null;
		// The model is renewed before setDataToUI so that the reload reads the fresh setting.
		getCtrl().getModel().getSectionModel().getInputColorModel().renewInputColorSetting(getCtrl().isOffset());
		
		getCtrl().setDataToUI();
		getColorSettingBoard().revalidate();
		getColorSettingBoard().repaint();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void setEditableAllItems(boolean isEditable) {
		boolean bColor = AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Color());
		// Components are only ever disabled here, and only when the color function is not usable
		// or the dialog is in DISPLAY mode; otherwise their enabled state is left as it is.
		if(!bColor || (getParentDialog().getEditMode() == JobPropertyDialog.EDITMODE.DISPLAY)) {
			List<Component> children = ComponentUtilities.getAllDescendantComponents(getColorSettingBoard());
			for(Component child : children) {
				// ClosingCheckBox instances are skipped; other check boxes, buttons and
				// JComboBoxEx items are disabled.
				if((child instanceof JCheckBox) && !(child instanceof ClosingCheckBox)) {
					child.setEnabled(false);
				}
				else if((child instanceof JButton) || (child instanceof JComboBoxEx)) {
					child.setEnabled(false);
				}
			}
		}
	}
}
