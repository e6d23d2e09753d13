/*
 * Manages saved GUI layout files in the user config directory. A list on the left shows the files
 * that load, and buttons on the right save the current screen under a new name, delete the
 * selected file, apply it or the system layout, or close the dialog. Components are built lazily
 * by getter methods on first call, so building the content pane also fills the list from the
 * directory. Applying a layout passes a file path to SystemManager.changeGUI and then replaces
 * this dialog with a fresh modal copy at the same size and place.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setupgui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.BevelBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.confirm.ConfirmDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailProduct;

public class SetupGUIDialog extends JDialog 
{
	/**
	 * Platform separator placed between mSetupPath and a listed file name; for a directory "cfg"
	 * and a name "layout1" the path becomes "cfg" + separator + "layout1".
	 */
	private String SEPA = System.getProperty("file.separator");
	/**
	 * Absolute path of the user config directory, set in initialize; every save, apply and delete
	 * path is built from it.
	 */
	private String mSetupPath = null;
	/**
	 * Window this dialog is centred on; initialize replaces any constructor value with the system
	 * window's dialog when one exists.
	 */
	private Dialog mParent = null;  
	
	private JPanel jContentPane = null;
	private JList jGUIPropList = null;
	private JPanel jButtonPanel = null;
	private JButton jAddButton = null;
	private JButton jApplyButton = null;
	private JButton jDeleteButton = null;
	private JPanel jPanel = null;
	private JButton jInitButton = null;
	private JSplitPane jSplitPane = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Holds only file names, not full paths, so each action prefixes mSetupPath and SEPA to
	 * rebuild the path.
	 */
	private DefaultListModel defaultListModel = null;
	private JButton jCloseButton = null;
	private JLabel jDummyLabel = null;
	private JPanel jListMainPanel = null;
	private JLabel jCaptionLabel = null;
	private JPanel jIconMainPanel = null;

	public SetupGUIDialog()
	{
		super();
		initialize();
	}
	
	/**
	 * 
	 * @param pOwner
	 */
	public SetupGUIDialog(Dialog pOwner)
	{
		super(pOwner);
		mParent = pOwner;
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		if(SystemManager.window() != null){
			mParent = SystemManager.window().getDialog();
		}
		// Must be set before getJContentPane runs, because building the list model scans this
		// directory.
		mSetupPath =  SystemManager.getUserConfigDirectory().getAbsolutePath();
		this.setTitle(ImpDetailResource.getValue("title.Setup.GUI"));
		this.setSize(400, 260);
		
		this.setContentPane(getJContentPane());
		// Centres the dialog on the parent. For a parent at (100,100) sized 800x600 the centre is
		// (500,400), and a 400x260 dialog is placed at (300,270).
		Point parentPoint = mParent.getLocation();
		Dimension parentDim = mParent.getSize();
		Point objPoint = new Point(parentPoint.x + (parentDim.width/2), parentPoint.y + (parentDim.height/2));
		Dimension objDim = this.getSize();
		this.setLocation(objPoint.x - (objDim.width/2), objPoint.y - (objDim.height/2));

		// Runs after the content pane is built, because jCloseButton is created there; Enter then
		// closes the dialog.
		this.getRootPane().setDefaultButton(jCloseButton);
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			// The button column sits on the right and the split pane takes the remaining space.
			jContentPane.add(getBtnPanel(), BorderLayout.EAST);
		}
		return jContentPane;
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJGUIPropList()
	{
		if (jGUIPropList == null) {
			jGUIPropList = new JList();
			jGUIPropList.setModel(getDefaultListModel());
            // A zero minimum size lets the split pane divider shrink the list without limit.
            jGUIPropList.setMinimumSize(new Dimension(0,0));
		}
		return jGUIPropList;
	}

	/**
	 * 
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBtnPanel()
	{
		if (jButtonPanel == null) {
			jButtonPanel = new JPanel();
			jButtonPanel.setLayout(new BorderLayout());
			// Only the width of 100 matters here; BorderLayout.EAST stretches the panel to the
			// full height.
			jButtonPanel.setPreferredSize(new Dimension(100, 10));
			jButtonPanel.add(getJPanel2(), BorderLayout.SOUTH);
		}
		return jButtonPanel;
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJSaveButton()
	{
		if (jAddButton == null) {
			jAddButton = new JButton();
			jAddButton.setFont(SystemManager.font().getDefaultFont());
			jAddButton.setText(ImpDetailResource.getValue("word.Save"));
			jAddButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// The entered text is used as the bare file name inside the config directory.
					String fileName = ConfirmDialog.showStringConfirmDialog(SetupGUIDialog.this,
                            ImpDetailResource.getValue("msg.inf.InputName"),
                            ImpDetailResource.getValue("word.MainTitle"));
					// Null or empty input does nothing.
					if(fileName != null && fileName.length() > 0){
						// 禁止文字の存在確認
						if(!FileOperation.existsWindowsForbiddenString(fileName)){
							// 現在画面を保存する
							String filePath = mSetupPath + SEPA + fileName;
							try{
								URL url = new File(filePath).toURL();
								// An existing file is overwritten only after a Yes answer, and its
								// name is not added again, since the list already holds files from
								// the same directory.
								if(SystemManager.server().exists(url)){
									// 既に存在している場合
									if(UiUtil.showYesNoDialog(SetupGUIDialog.this,
		                        			ImpDetailResource.getValue("msg.inf.ConfirmOverWriteFile"))){
										SystemManager.window().saveGUI(filePath);
									}else{
										return;
									}
								}else{
									SystemManager.window().saveGUI(filePath);
									// The name is listed only after saveGUI returns; any exception
									// skips it and is reported.
									defaultListModel.addElement(fileName);
								}
							}catch(Exception ex){
								UiUtil.showErrorDialog(SetupGUIDialog.this, ex.toString());
							}
						}
					}
				}
			});
		}
		return jAddButton;
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJApplyButton()
	{
		if (jApplyButton == null) {
			jApplyButton = new JButton();
			jApplyButton.setFont(SystemManager.font().getDefaultFont());
			jApplyButton.setText(ImpDetailResource.getValue("word.Apply"));
			jApplyButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// getSelectedIndex returns -1 when nothing is selected, so the button does
					// nothing then.
					if(jGUIPropList.getSelectedIndex() == -1){
						return;
					}
					SystemManager.changeGUI(mSetupPath + SEPA + defaultListModel.getElementAt(jGUIPropList.getSelectedIndex()));
					// Rebuilds the dialog so its contents match the newly applied GUI.
					resetNewFrame();
				}
			});
		}
		return jApplyButton;
	}

	/**
	 * 
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJDeleteButton()
	{
		if (jDeleteButton == null) {
			jDeleteButton = new JButton();
			jDeleteButton.setFont(SystemManager.font().getDefaultFont());
			jDeleteButton.setText(ImpDetailResource.getValue("word.Delete"));
			jDeleteButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// 選択されているインデックス取得
					int currIdx = jGUIPropList.getSelectedIndex();
					if(currIdx < 0){
						return;
					}
					// 確認
					if(!UiUtil.showYesNoDialog(SetupGUIDialog.this,
					                            ImpDetailResource.getValue("msg.inf.ConfirmRemoveFile"))){
						// A No answer leaves both the file and the list entry untouched.
						return;
					}

					// 削除
					// 選択されている画面パスを取得
					String removeFile = mSetupPath + SEPA
										+ defaultListModel.getElementAt(currIdx);
					try{
						URL url = new File(removeFile).toURL();
						SystemManager.server().delete(url);
					}catch(Exception ex){
						return;
					}finally{
						// The finally block runs even when delete throws, so the entry leaves the
						// list whether or not the server delete succeeds.
						defaultListModel.remove(currIdx);
					}
				}
			});
		}
		return jDeleteButton;
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2()
	{
		if (jPanel == null) {
			jPanel = new JPanel();
			// The preferred height of 200 keeps the buttons grouped at the bottom of the
			// right-hand column, where this panel sits in BorderLayout.SOUTH.
			jPanel.setPreferredSize(new Dimension(0, 200));
			jPanel.add(getJInitButton(), null);
			jPanel.add(getJSaveButton(), null);
			jPanel.add(getJDeleteButton(), null);
			jPanel.add(getJApplyButton(), null);
			jPanel.add(getJCloseButton(), null);
		}
		return jPanel;
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJInitButton()
	{
		if (jInitButton == null) {
			jInitButton = new JButton();
			jInitButton.setFont(SystemManager.font().getDefaultFont());
			jInitButton.setText(ImpDetailResource.getValue("word.Initialize"));
			jInitButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{				 
					// Restores the system default layout file rather than a user file, then
					// rebuilds the dialog like Apply does.
					SystemManager.changeGUI(SystemManager.getSystemGUIPropertyFile().getAbsolutePath()); 
					resetNewFrame();
				}
			});
		}
		return jInitButton;
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane()
	{
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setDividerSize(4);
			// The list gets the first 130 pixels and the icon panel the rest; resetNewFrame
			// carries this value over to the new dialog.
			jSplitPane.setDividerLocation(130);
			jSplitPane.setLeftComponent(getJListMainPanel());
			jSplitPane.setRightComponent(getIconMainPanel());
		}
		return jSplitPane;
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane()
	{
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJGUIPropList());
		}
		return jScrollPane;
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.DefaultListModel
	 */
	private DefaultListModel getDefaultListModel()
	{
		if (defaultListModel == null) {
			defaultListModel = new DefaultListModel();
			// Runs once, on first access, so the list reflects the directory as it was when the
			// dialog was built.
			getGUIProperty();
		}
		return defaultListModel;
	}
	
	// Adds the names of the saved GUI settings files that load successfully to the list
	private void getGUIProperty()
	{
		File setupPath = new File(mSetupPath);
		try{
			URL url = setupPath.toURL();
			if(!SystemManager.server().exists(url)){
				// Creates the config directory when missing; if the check or creation throws, the
				// list stays empty.
				SystemManager.server().mkdir(url);				
			}
		}catch(Exception ex){
			return;
		}
		File[] files = setupPath.listFiles();
		ComponentInfo guiProp[] = new ComponentInfo[files.length];
		for(int i=0; i < files.length; i++){
			guiProp[i] = new ComponentInfo();
			try{
				// Files that fail to load are skipped, so non-layout files in the directory stay
				// out of the list.
				guiProp[i].load(files[i].getAbsolutePath());
			}catch(Exception ex){
				continue;
			}
			String fileName = guiProp[i].getPath().getName();
			defaultListModel.addElement(fileName);
		}
	}
	
	// Reopens this dialog modally, keeping its size, position and divider location
	private void resetNewFrame()
	{
		// 一度フレームの設定を取得
		Dimension oldSize = this.getSize();
		Point oldPoint = this.getLocation();
		int dividerLocation = jSplitPane.getDividerLocation();
		// The size, position and divider are read before dispose, so the new dialog can restore
		// them.
		this.dispose();
		// Modal表示
		mParent = SystemManager.window().getDialog();
		// The new instance rereads the directory, so its list shows the current files.
		SetupGUIDialog dialog = new SetupGUIDialog(mParent);
		dialog.setSize(oldSize);
		dialog.setLocation(oldPoint);
		dialog.jSplitPane.setDividerLocation(dividerLocation);
		dialog.setModal(true);
		// With the dialog modal, setVisible blocks until it is closed, so the button listener that
		// called this method returns only after that.
		dialog.setVisible(true);
	}
	
	/**
	 * 
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJCloseButton()
	{
		if (jCloseButton == null) {
			jCloseButton = new JButton();
			jCloseButton.setFont(SystemManager.font().getDefaultFont());
			jCloseButton.setText(ImpDetailResource.getValue("word.Close"));
			jCloseButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
	        		// Only disposes this dialog; nothing in the list or the files is changed.
	        		SetupGUIDialog.this.dispose();
				}
			});
		}
		return jCloseButton;
	}

	/**
	 * This method initializes jListMainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJListMainPanel() {
		if (jListMainPanel == null) {
			jCaptionLabel = new JLabel();
			jCaptionLabel.setFont(SystemManager.font().getDefaultFont());
			jCaptionLabel.setText(ImpDetailResource.getValue("title.Setup.Files"));
			jCaptionLabel.setSize(60, 20);
			jCaptionLabel.setHorizontalAlignment(JLabel.CENTER);
			jListMainPanel = new JPanel();
			jListMainPanel.setLayout(new BorderLayout());
			jCaptionLabel.setPreferredSize(new Dimension(60, 20));
			jListMainPanel.add(jCaptionLabel, BorderLayout.NORTH);
			// The caption label goes above the scrolling list of file names.
			jListMainPanel.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jListMainPanel;
	}

	/**
	 * This method initializes jIconMainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getIconMainPanel() {
		if (jIconMainPanel == null) {
			jDummyLabel = new JLabel();
			jIconMainPanel = new JPanel();
			jIconMainPanel.setLayout(new BorderLayout());
			jDummyLabel.setHorizontalAlignment(JLabel.CENTER);
			jDummyLabel.setHorizontalTextPosition(JLabel.CENTER);
			// The right pane shows only the application's 128-pixel frame icon inside a lowered
			// bevel border; the label has no text.
			jDummyLabel.setIcon(new ImageIcon(IconKeyImpDetailProduct.IMPDETAIL_FRAMEICON_128));
			jIconMainPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			jIconMainPanel.add(jDummyLabel, BorderLayout.CENTER);
		}
		return jIconMainPanel;
	}
}
