/*
 * Builds a Swing panel with a bordered block, holding a localized message above two mutually
 * exclusive radio buttons, and a checkbox below the block. The constructor lays out the components
 * first and only then puts the radios into one ButtonGroup. The getters create each control on
 * first use and then keep it, so layout, grouping and outside callers all work on the same
 * instances. Callers read the chosen option and the checkbox state through the public getters; the
 * group starts with neither radio selected.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

class ImpCoordinateCheckPanel extends JPanel{
	private JCheckBox mChkSameSet;
	private JRadioButton mRadioMergeByMAX;
	private JRadioButton mRadioDispose;
	/**
	 * Field initializers run before the constructor body, so the resource is ready by the time
	 * initialize() calls the getters that read labels from it.
	 */
	private LangResource mLangResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

	public ImpCoordinateCheckPanel(){
		this.initialize();
	}
	private void initialize(){
		this.layoutComponents();
		// Grouping can follow layout because the getters hand back the instances that were already
		// added. Without the group both radios could be selected at once.
		ButtonGroup group = new ButtonGroup();
		group.add(getRadioMergeByMAX());
		group.add(getRadioDispose());
	}
	/**
	 * コンポーネントを配置します.
	 */
	private void layoutComponents(){
		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.Y_AXIS));
		optionPanel.add(this.createMsgPanel());
		// This 5-pixel vertical gap separates the bordered message block from the checkbox block.
		optionPanel.add(Box.createVerticalStrut(5));
		optionPanel.add(this.createOperationPanel());
		this.add(optionPanel);
	}
	private Component createOperationPanel(){
		JPanel operationPanelt = new JPanel();
		operationPanelt.setLayout(new BoxLayout(operationPanelt, BoxLayout.Y_AXIS));
		// Both child panels set LEFT_ALIGNMENT, which is what the vertical BoxLayout uses to line
		// them up on the left edge.
		operationPanelt.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		// This extra 5-pixel strut adds to the gap before the checkbox, for 10 pixels in all.
		operationPanelt.add(Box.createVerticalStrut(5));
		operationPanelt.add(this.getChkSameSet());
		return operationPanelt;

	}
	private JPanel createMsgPanel(){
		JPanel msgPanel = new JPanel();
		msgPanel.setLayout(new BoxLayout(msgPanel, BoxLayout.Y_AXIS));
	    JLabel imposiLabel = new JLabel(mLangResource.getProperty("word.DiffOutputPlate"));
	    msgPanel.add(imposiLabel);
	    msgPanel.add(Box.createVerticalStrut(10));
	    JPanel optionPanel = new JPanel();
	    optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.Y_AXIS));
	    // The empty border indents the radios 20 pixels from the left, so they read as options
	    // under the label, with 5 pixels at the bottom and right.
	    optionPanel.setBorder(new EmptyBorder(0, 20, 5, 5));
	    optionPanel.add(this.getRadioMergeByMAX());
	    optionPanel.add(this.getRadioDispose());
	    msgPanel.add(optionPanel);
	    // A TitledBorder with an empty title draws only a frame around the label and the radios.
	    msgPanel.setBorder(new TitledBorder(""));
	    msgPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	    return msgPanel;
	}
	public JCheckBox getChkSameSet(){
		// Lazy creation: the first call builds the checkbox from the "word.SameSet" resource text,
		// and later calls return that same object.
		if(mChkSameSet == null){
			mChkSameSet = new JCheckBox(mLangResource.getProperty("word.SameSet"));
		}
		return mChkSameSet;
	}
	public JRadioButton getRadioMergeByMAX(){
		// Created once. initialize() reaches this getter twice, in layout and in grouping, and
		// both must get the same button.
		if(mRadioMergeByMAX == null){
			mRadioMergeByMAX = new JRadioButton(mLangResource.getProperty("word.MergeByMAX"));
		}
		return mRadioMergeByMAX;
	}
	public JRadioButton getRadioDispose(){
		if(mRadioDispose == null){
			mRadioDispose = new JRadioButton(mLangResource.getProperty("word.DisposeOutputPlate"));
		}
		return mRadioDispose;
	}
}
