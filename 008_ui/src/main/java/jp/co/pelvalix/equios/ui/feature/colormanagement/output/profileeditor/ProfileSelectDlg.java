/*
 * Lets the user choose the front or back profile through two grouped radio buttons, each with a
 * label below that shows a profile name. The caller sets both names, calls showDlg to get the OK
 * or Cancel result, then reads isFrontSelected. Selecting a radio enables its own name label and
 * greys out the other; the front radio starts selected.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output.profileeditor;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 *  Select the front or back side icc
 */
public class ProfileSelectDlg extends OptionDialog {

	private JRadioButton mRBtnFront;
	private JRadioButton mRBtnBack;
	private JLabel mLblFront;
	private JLabel mLblBack;

	private LangResource mResource = LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res");

	/**
	 * Create constructor
	 * @param aDlg owner dialog
	 */
	public ProfileSelectDlg(Dialog aDlg) {
		// OptionDialog supplies the OK and Cancel buttons; init fills the main area.
		super(aDlg, OPTION.OK_CANCEL);
		init();
	}

	/**
	 * Create constructor
	 * @param aFrame owner frame
	 */
	public ProfileSelectDlg(Frame aFrame){
		super(aFrame, OPTION.OK_CANCEL);
		init();
	}

	@Override
	public RETURN showDlg() {
		// Names set after construction change the label sizes, so the dialog is packed again
		// before it is shown.
		this.pack();
		return super.showDlg();
	}

	private void init() {
		this.setTitle(mResource.getProperty("word.SelectProfile"));

		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.Y_AXIS));
		pnlMain.setBorder(new EmptyBorder(10,10,10,10));

		// Front profile
		pnlMain.add(createProfilePanel(getRBtnFront(), getLblFront()));

		// Back profile
		pnlMain.add(createProfilePanel(getRBtnBack(), getLblBack()));

		this.setMain(pnlMain);
		this.setResizable(false);
		this.pack();

		// The listeners only call enableItem; the ButtonGroup below keeps a single radio selected.
		this.installListeners();


		ButtonGroup bGroup = new ButtonGroup();
		bGroup.add(getRBtnFront());
		bGroup.add(getRBtnBack());

		// A programmatic setSelected fires no ActionEvent, so the label state is set directly by
		// enableItem(true).
		getRBtnFront().setSelected(true);
		this.enableItem(true);


	    setLocationRelativeTo(getOwner());
	}

	private void installListeners() {
		getRBtnFront().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				enableItem(true);
			}
		});

		getRBtnBack().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				enableItem(false);
			}
		});
	}

	/**
	 * true enables the front label and greys the back label; false does the reverse.
	 */
	private void enableItem(boolean enable) {
		getLblFront().setEnabled(enable);
		getLblBack().setEnabled(!enable);
	}


	private JPanel createProfilePanel(JRadioButton rBtn, JLabel lbl) {
		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));

		// Radio button
		JPanel pnlRBtn = new JPanel();
		pnlRBtn.setLayout(new BoxLayout(pnlRBtn, BoxLayout.X_AXIS));
		pnlRBtn.add(rBtn);
		pnlRBtn.add(Box.createHorizontalGlue());
		pnl.add(pnlRBtn);

		// ICC Name
		JPanel pnlName = new JPanel();
		// The 20-pixel indent places the name under its radio button.
		pnlName.setBorder(new EmptyBorder(0, 20, 0, 0));
		pnlName.setLayout(new BoxLayout(pnlName, BoxLayout.X_AXIS));
		pnlName.add(lbl);
		pnlName.add(Box.createHorizontalGlue());

		pnl.add(pnlName);

		return pnl;
	}

	/**
	 * Set the name of the front profile
	 * @param aName Name of profile
	 */
	public void setProfileNameFront(String aName) {
		this.getLblFront().setText(aName);
	}
	/**
	 * Sets the name of the profile of the back
	 * @param aName Name of profile
	 */
	public void setProfileNameBack(String aName) {
		this.getLblBack().setText(aName);
	}

	/**
	 * Returns the status of the front profile selected
	 * @return If selected true<br>
	 *		If not selected false
	 */
	public boolean isFrontSelected() {
		// Meant to be read after showDlg returns; it reports the last radio state.
		return this.getRBtnFront().isSelected();
	}

	private JRadioButton getRBtnFront() {
		if (this.mRBtnFront == null) {
			this.mRBtnFront = new JRadioButton(mResource.getPropertyAddColon("word.Profile_Front"));
		}
		return this.mRBtnFront;
	}

	private JRadioButton getRBtnBack() {
		if (this.mRBtnBack == null) {
			this.mRBtnBack = new JRadioButton(mResource.getPropertyAddColon("word.Profile_Back"));
		}
		return this.mRBtnBack;
	}

	private JLabel getLblFront() {
		if (this.mLblFront == null) {
			this.mLblFront = new JLabel();
		}
		return this.mLblFront;
	}

	private JLabel getLblBack() {
		if (this.mLblBack == null) {
			this.mLblBack =  new JLabel();
		}
		return this.mLblBack;
	}



}
