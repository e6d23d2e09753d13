/*
 * Shows a modal, resizable dialog where the user picks the image used for color adjustment. The
 * choice is either the standard image or one page of an analyzed document, whose preview thumbnail
 * is shown; the dialog also offers a color conversion choice. Every widget comes from a lazy
 * getter that builds it once, so getters can call each other in any order. The file combo is
 * filled from the launcher's analyzed document summaries, and the page combo from that file's page
 * data. Choosing a page loads its thumbnail using the launcher's job root and job name. After the
 * modal dialog hides, the caller reads isReturnOK.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output.profileeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

public class ProfileEditorLauncherDlg extends JDialog {
	private JPanel mPnlTargetImageSelection = null;
	private JPanel mPnlBottom = null;
	private JPanel mPnlImageRadio = null;
	private JPanel mPnlFileSelect = null;
	private JScrollPane mScrollpane = null;
	private JLabel mLblImage = null;
	private JPanel mPnlColorConvert = null;
	private JPanel mPnlButton = null;
	private ButtonGroup mButtonGroup = null;
	private JRadioButton mRdbStandard = null;
	private JRadioButton mRdbRepresent = null;
	private JLabel mLblFileName = null;
	private JLabel mLblPageNumber = null;
	private JComboBoxEx mCmbFileName = null;
	private JComboBoxEx mCmbPageNumber = null;
	private JComboBoxEx mCmbColorConvert = null;
	/**
	 * Set only by the OK button; Cancel and closing the window leave it false, so it tells the
	 * caller whether the choice was confirmed.
	 */
	private boolean mIsReturnOK = false;

	/**
	 * Source of the owner dialog, the analyzed document summaries, the per-file page data, and the
	 * job root and job name used to locate previews.
	 */
	private ProfileEditorLauncher mLauncher = null;

	private LangResource mResource = LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res");



	/**
	 * Creates the modal dialog for the given launcher
	 * @param args the <code>ProfileEditorLauncher</code> that owns this dialog
	 */
	ProfileEditorLauncherDlg(ProfileEditorLauncher args) {
		// Modal with the launcher's owner dialog as parent, so showing it blocks until OK or
		// Cancel hides it.
		super(args.getOwnerDialog(), true);

		this.mLauncher = args;

		// Closing the window disposes it without touching mIsReturnOK, so a close counts the same
		// as Cancel.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		this.setResizable(true);

		this.setTitle(mResource.getProperty("help.output.coloradjust"));

		init();

		// Runs after init, so every widget exists; the standard radio starts selected, so the
		// file, page, image and color conversion controls start disabled.
		this.setEnabledOriginaImageComps();

		pack();

		// The representative choice is offered only when at least one analyzed document exists;
		// with a null or empty list the user stays on the standard image.
		getRdbRepresent().setEnabled(
				mLauncher.getAnalyzedDocSummery() != null
				&& mLauncher.getAnalyzedDocSummery().size() > 0
		);

		// Set after pack, so this fixed size replaces the packed size.
		this.setSize(600,680);

		// Must follow setSize, since centring over the owner uses the current size.
		setLocationRelativeTo(getOwner());

	}


	private void init() {

		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.PAGE_AXIS));
		pnlMain.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));


		pnlMain.add(this.getPnlImageSelectionBase());

		pnlMain.add(this.getPnlBottom());



		getContentPane().add(pnlMain, BorderLayout.CENTER);

	}

	private JPanel getPnlImageSelectionBase() {

		if (mPnlTargetImageSelection == null) {

			mPnlTargetImageSelection = new JPanel();
			mPnlTargetImageSelection.setLayout(new BorderLayout());

			TitledBorder imageTitledborder = new TitledBorder(mResource.getProperty("word.ImageUsedColorAdjust"));
			mPnlTargetImageSelection.setBorder(imageTitledborder);



			JPanel pnl = new JPanel();
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
			pnl.add(getPnlRadioButtons());
			pnl.add(getPnlFileSelect());


			// Both children are left-aligned so the vertical BoxLayout lines them up on the left
			// edge instead of centring them.
			getPnlRadioButtons().setAlignmentX(Component.LEFT_ALIGNMENT);
			getPnlFileSelect().setAlignmentX(Component.LEFT_ALIGNMENT);

			// Capping the radio panel at its preferred size stops BoxLayout from stretching it
			// across the panel.
			getPnlRadioButtons().setMaximumSize(getPnlRadioButtons().getPreferredSize());

			// The 20-pixel left indent places the file and page rows under the radio buttons.
			getPnlFileSelect().setBorder(new EmptyBorder(0, 20, 5, 0));
			// Replaces the empty border set in getScrImage: the outer empty border indents the
			// image like the rows above, and the inner lowered bevel frames it.
			getScrImage().setBorder(new CompoundBorder(
				new EmptyBorder(0, 20, 0, 0),
				new BevelBorder(BevelBorder.LOWERED)
			));

			// The controls go north so the image scroll pane, in the centre, takes all extra
			// height when the dialog is resized.
			mPnlTargetImageSelection.add(pnl, BorderLayout.NORTH);
			mPnlTargetImageSelection.add(getScrImage(), BorderLayout.CENTER);



		}
		return mPnlTargetImageSelection;
	}

	private JPanel getPnlBottom() {
		if (mPnlBottom == null) {
			mPnlBottom = new JPanel();
			mPnlBottom.setLayout(new BoxLayout(mPnlBottom, BoxLayout.Y_AXIS));
			mPnlBottom.add(this.getPnlColorConvert(), BorderLayout.SOUTH);
			mPnlBottom.add(Box.createVerticalStrut(5));
			mPnlBottom.add(this.getPnlButton());
		}
		return mPnlBottom;
	}
	private JPanel getPnlRadioButtons() {
		if (mPnlImageRadio == null) {
			mPnlImageRadio = new JPanel();
			mPnlImageRadio.setLayout(new BoxLayout(mPnlImageRadio, BoxLayout.PAGE_AXIS));
			// Called only for its side effect of putting both radios in one group, so selecting
			// one deselects the other.
			getImageRadioGroup();

			getRdbStandard().setAlignmentX(Component.LEFT_ALIGNMENT);
			mPnlImageRadio.add(getRdbStandard());

			getRdbRepresent().setAlignmentX(Component.LEFT_ALIGNMENT);
			mPnlImageRadio.add(getRdbRepresent());

		}


		return mPnlImageRadio;
	}

	private ButtonGroup getImageRadioGroup() {
		if (mButtonGroup == null) {
			mButtonGroup = new ButtonGroup();

			mButtonGroup.add(getRdbStandard());
			mButtonGroup.add(getRdbRepresent());
		}
		return mButtonGroup;
	}

	JRadioButton getRdbStandard() {
		if (mRdbStandard == null) {

			// Created selected, so the dialog opens on the standard image.
			mRdbStandard = new JRadioButton(mResource.getProperty("word.StandardImage"), true);


			// Each radio gets its own listener instance; both only re-run the enablement check.
			mRdbStandard.addActionListener(new RadioButtonListener());
		}

		return mRdbStandard;
	}

	JRadioButton getRdbRepresent() {
		if (mRdbRepresent == null) {
			mRdbRepresent = new JRadioButton(mResource.getProperty("word.RepresentImage"));


			mRdbRepresent.addActionListener(new RadioButtonListener());
		}

		return mRdbRepresent;
	}

	private JPanel getPnlFileSelect() {

		if (mPnlFileSelect == null) {


			this.mPnlFileSelect =new JPanel();

			mPnlFileSelect.setLayout(new BoxLayout(mPnlFileSelect, BoxLayout.PAGE_AXIS));


			JPanel pnlFile = new JPanel();
			pnlFile.setLayout(new BoxLayout(pnlFile, BoxLayout.X_AXIS));
			pnlFile.add(this.getLblFile());
			pnlFile.add(Box.createHorizontalStrut(10));
			pnlFile.add(this.getCmbFileName());


			JPanel pnlPageNumber = new JPanel();
			pnlPageNumber.setLayout(new BoxLayout(pnlPageNumber, BoxLayout.X_AXIS));
			pnlPageNumber.add(getLblPage());
			pnlPageNumber.add(Box.createHorizontalStrut(10));
			pnlPageNumber.add(this.getCmbPageNumber());
			pnlPageNumber.add(Box.createHorizontalGlue());


			mPnlFileSelect.add(pnlFile);
			mPnlFileSelect.add(Box.createVerticalStrut(5));
			mPnlFileSelect.add(pnlPageNumber);

			// To match part with label size
			int maxLabelWidth = Math.max(
					getLblFile().getPreferredSize().width,
					getLblPage().getPreferredSize().width
					);

			// For example, labels 40 and 52 pixels wide both become 52, so both combos start at
			// the same x position.
			getLblFile().setPreferredSize(new Dimension(maxLabelWidth, getLblFile().getPreferredSize().height));

			getLblPage().setPreferredSize(new Dimension(maxLabelWidth, getLblPage().getPreferredSize().height));

			// The width is capped at 150 so the page combo does not stretch across the row; the
			// glue after it takes the remaining space.
			this.getCmbPageNumber().setMaximumSize(new Dimension(150, getCmbPageNumber().getPreferredSize().height));


		}

		return mPnlFileSelect;
	}
	private JScrollPane getScrImage() {
		if (mScrollpane == null) {
			mScrollpane = new JScrollPane();

			mScrollpane.setBorder(BorderFactory.createEmptyBorder());

			// The image label is the viewport's view, so an icon larger than the visible area gets
			// scroll bars.
			JViewport vp=new JViewport();

			vp.setView(this.getLblImage());
			mScrollpane.setViewport(vp);
		}

		return mScrollpane;
	}

	private JLabel getLblImage() {

		if (mLblImage == null) {
			// Starts without an icon; the page listener sets or clears it.
			mLblImage = new JLabel();
		}
		return mLblImage;
	}





	private JPanel getPnlColorConvert() {
		if (mPnlColorConvert == null) {
			mPnlColorConvert = new JPanel();
			mPnlColorConvert.setLayout(new BoxLayout(mPnlColorConvert, BoxLayout.X_AXIS));
			getCmbColorConvert().setAlignmentX(Component.LEFT_ALIGNMENT);
			// A maximum size equal to the preferred size keeps the combo at its natural width
			// inside the X_AXIS layout.
			getCmbColorConvert().setMaximumSize(getCmbColorConvert().getPreferredSize());
			mPnlColorConvert.add(getCmbColorConvert());
			mPnlColorConvert.setBorder(new TitledBorder(mResource.getProperty("word.ColorConvert")));
			// The height is pinned to the preferred height so the vertical bottom panel never
			// enlarges it; Short.MAX_VALUE leaves the width free.
			mPnlColorConvert.setMaximumSize( new Dimension(Short.MAX_VALUE, mPnlColorConvert.getPreferredSize().height));

		}
		return mPnlColorConvert;
	}

	private JPanel getPnlButton() {


		if (mPnlButton == null) {
			mPnlButton = new JPanel();

			ArrayList<Component> compList = new ArrayList<Component>();

			mPnlButton .setLayout(new BoxLayout(mPnlButton  , BoxLayout.X_AXIS));

			JButton ok = new JButton(mResource.getProperty("word.Ok"));
			JButton cancel = new JButton(mResource.getProperty("word.Cancel"));


			ok.addActionListener(new ActionListenerOK());

			cancel.addActionListener(new ActionListenerCancel());



			// Leading glue pushes OK and Cancel to the right edge.
			mPnlButton .add(Box.createHorizontalGlue());
			mPnlButton .add(ok);
			mPnlButton .add(Box.createHorizontalStrut(5));
			mPnlButton .add(cancel);
			compList.add(cancel);
			compList.add(ok);

// To adjust size
			ComponentUtilities.setButtonPanelComponentsProperties(compList);

		}

		return mPnlButton ;

	}

	private JLabel getLblFile() {

		if (mLblFileName == null) {
			mLblFileName = new JLabel(mResource.getPropertyAddColon("word.File"));
		}
		return mLblFileName;
	}

	private JLabel getLblPage() {

		if (mLblPageNumber == null) {
			mLblPageNumber = new JLabel(mResource.getPropertyAddColon("word.Page"));
		}
		return mLblPageNumber;
	}

	JComboBoxEx getCmbFileName() {
		if (mCmbFileName == null) {
			mCmbFileName = new JComboBoxEx();

			// A null or empty summary list leaves the combo empty.
			if (mLauncher.getAnalyzedDocSummery() != null && !mLauncher.getAnalyzedDocSummery().isEmpty()) {
				Iterator<DocSummary> itDs = mLauncher.getAnalyzedDocSummery().iterator();
				while(itDs.hasNext()) {
					mCmbFileName.addItem(itDs.next().getFileName());
				}

			}

			// The listener is attached only after the items are added, so filling the combo cannot
			// trigger a page refill.
			mCmbFileName.addActionListener(new ActionListenerFileName());

			mCmbFileName.setEnabled(true);
		}

		return mCmbFileName;
	}

	JComboBoxEx getCmbPageNumber() {
		if (mCmbPageNumber == null) {
			mCmbPageNumber = new JComboBoxEx();

			// The listener is attached before the combo is filled below, so a selection made while
			// filling can load the first thumbnail.
			mCmbPageNumber.addActionListener(new ActionListenerPageNumber());

			mCmbPageNumber.setEnabled(true);

			// Fill the page numbers of the selected file
			if (getCmbFileName().getSelectedItem() != null) {
				// Reaches the file combo through its getter, which builds it first if needed;
				// fillPageNo gets this combo through the field already assigned above, so there is
				// no recursion.
				fillPageNo(getCmbFileName().getSelectedItem().toString());
			}

		}
		return mCmbPageNumber;
	}



	JComboBoxEx getCmbColorConvert() {
		if (mCmbColorConvert == null) {
			mCmbColorConvert = new JComboBoxEx();

			for (JComboBoxObject commoncmf : SysResourceHolder.getResource("feature/colormanagement/colormanagement.res")
					.getComboBoxViewsValues(
							"/feature/colormanagement/colormanagement.res",
							"item.ColorConvert"
							))
			{
				mCmbColorConvert.addItem(commoncmf);
			}
		}

		// This line sits outside the null check, so every call to this getter re-enables the
		// combo; setEnabledOriginaImageComps disables it again right after the call when needed.
		mCmbColorConvert.setEnabled(true);

		return mCmbColorConvert;
	}


	boolean isReturnOK() {
		return mIsReturnOK;
	}



	/**
	 * Returns the preview of 1-based page aPage, or null when the page data, page entry or preview
	 * name is missing, or the URL cannot be built. It also returns null when the file cannot be
	 * fetched or read. For example, page 3 of a two-page file fails the size check, while page 2
	 * reads entry index 1.
	 */
	private ImageIcon getThumbnailImageIcon(String aFileName, int aPage) {

		DocPages dp = this.mLauncher.getDocPages(aFileName);

		if (dp == null) {
			return null;
		}

		if (dp.sizePageProperty() < aPage) {
			return null;
		}

		if (dp.getPageProperty(aPage - 1) == null) {
			return null;
		}

		if (dp.getPageProperty(aPage - 1).getPreviewImage().getRoughImage() == null
				|| dp.getPageProperty(aPage - 1).getPreviewImage().getRoughImage().equals("")) {
			return null;
		}

		// MakeURL
		URL photUrl = null;
		try {
			// The URL is the job root, then this job and file's preview folder, then the preview
			// image name; a null job property or null parameters surface as the
			// NullPointerException caught below.
			photUrl = new URL(
					this.mLauncher.getJobProperty().getJobRoot()
							+ "/"
							+ JobFolderStructure.getPreviewFilenamePath(mLauncher.getExecParams().getJobname(),aFileName)
							+ "/"
							+ dp.getPageProperty(aPage - 1).getPreviewImage().getRoughImage());

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}

		if (photUrl == null) {
			return null;
		}


		FileMgr.ReceptionFile rf = null;
		try {
			// Fetch errors are only printed; rf stays null and the method returns null below.
			rf = FileMgr.getResource(photUrl);
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (CacheException e) {
			e.printStackTrace();
		}

		if( rf == null) {
			return null;
		}


		ImageIcon result = null;

		if(!rf.canRead() ){
			return null;
		}

		try {

			// An IOException leaves result null, so the label loses its icon.
			result = new ImageIcon(ImageIO.read(rf));

		} catch (IOException e) {
			e.printStackTrace();
		}

		return  result;

	}


	/**
	 * The file, page, image and color conversion controls are enabled only while the
	 * representative radio is selected.
	 */
	private void setEnabledOriginaImageComps() {
		boolean enable = this.getRdbRepresent().isSelected();

		this.getLblFile().setEnabled(enable);
		this.getLblPage().setEnabled(enable);
		this.getScrImage().setEnabled(enable);
		this.getScrImage().getHorizontalScrollBar().setEnabled(enable);
		this.getScrImage().getVerticalScrollBar().setEnabled(enable);
		this.getLblImage().setEnabled(enable);
		this.getCmbFileName().setEnabled(enable);
		this.getCmbPageNumber().setEnabled(enable);
		this.getCmbColorConvert().setEnabled(enable);
	}
	private class RadioButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Re-evaluated on every radio click, since either radio changes the representative
			// state.
			setEnabledOriginaImageComps();
		}
	}

	private class ActionListenerCancel implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
		}
	}

	private class ActionListenerOK implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {

			// The flag is set before hiding so it is already true when the modal show returns.
			mIsReturnOK = true;

			setVisible(false);
		}
	}

	private class ActionListenerPageNumber implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {

			// An emptied combo has no selection, so there is nothing to load.
			if (getCmbPageNumber().getSelectedItem() == null) {
				return;
			}

			// Page items are the Integers added by fillPageNo, so the cast holds; pages are filled
			// only for a selected file, so the file combo has a selection here.
			ImageIcon i = getThumbnailImageIcon(getCmbFileName().getSelectedItem().toString(), (Integer)getCmbPageNumber().getSelectedItem());

			// A null icon clears the previous thumbnail.
			getLblImage().setIcon(i);


			repaint();
		}
	}

	private class ActionListenerFileName implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {

			// Page listeners are detached while the combo is cleared and refilled, so intermediate
			// selections load no thumbnails.
			ActionListener[] aLList = getCmbPageNumber().getActionListeners();

			for (ActionListener actionListener : aLList) {
				getCmbPageNumber().removeActionListener(actionListener);
			}

			getCmbPageNumber().removeAllItems();

			if (getCmbFileName().getSelectedItem() != null) {
				fillPageNo(getCmbFileName().getSelectedItem().toString());
			}

			for (ActionListener actionListener : aLList) {
				getCmbPageNumber().addActionListener(actionListener);
			}

			// With the listeners back, selecting the first page shows its thumbnail for the new
			// file; an empty page list leaves the image unchanged.
			if (getCmbPageNumber().getItemCount() > 0) {
				getCmbPageNumber().setSelectedIndex(0);
			}

		}
	}

	/**
	 * Appends 1 to n for a file with n pages, so 3 pages give 1, 2 and 3. It does not clear the
	 * combo, so callers start from an empty one. An unknown file adds nothing.
	 */
	private void fillPageNo(String aFileName) {

		int selectedIndex = -1;
		DocPages dp = this.mLauncher.getDocPages(aFileName);
		if (dp != null) {

			int pageCount = dp.sizePageProperty();

			for (int i = 0; i < pageCount; i++) {
				getCmbPageNumber().addItem(new Integer(i + 1));

			}
		}

	}
}
