/*
 * Keeps the registry of UI components for the detail window and builds, saves and swaps its
 * layout. addComponent puts a menu bar, toolbar or main panel into its own slot and adds every
 * other component to mWindowList. The typed lookups filter that list by interface in insertion
 * order, and the notify methods use them to send document changes to every listener except the
 * sender. loadGUI and changeGUI read a ComponentInfo from a property file and let ReappearFactory
 * build a ReappearanceDialog, while saveGUI writes that dialog's layout back as UTF-8 XML.
 * getDialog, saveGUI and updateAllWindows only find the dialog once it has been passed to
 * addComponent.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.manager;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.WindowConstants;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.mainpanel.IMainPanel;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuBar;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentCtrler;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentEditor;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentListener;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPartsDocumentCtrler;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPartsDocumentListener;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPartsObjectProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBar;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearFactory;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearanceDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class WindowManager implements IWindowManager {

	/**
	 * Holds every component passed to addComponent except the three slot types. It is a raw List,
	 * so each lookup selects entries with instanceof, and a component that implements several
	 * module interfaces shows up in each matching lookup.
	 */
	private List mWindowList = new ArrayList();

	/**
	 * Set by addComponent; a later toolbar replaces an earlier one, and the slot is never put into
	 * mWindowList.
	 */
	private IToolBar mToolBar = null;

	/**
	 * Single slot like mToolBar; the last IMenuBar passed to addComponent wins.
	 */
	private IMenuBar mMainMenu = null;

	/**
	 * Single slot like mToolBar; the last IMainPanel passed to addComponent wins.
	 */
	private IMainPanel mMainPanel = null;

	/*
	 * 選択中のレイアウト帳票管理インスタンス
	 */
	private ILayoutDocument mSelectDocument = null;

	/**
	 * コンストラクタ
	 */
	public WindowManager() {
		// Shares initialize so that construction and a later reset leave the fields in the same
		// state.
		initialize();
	}

	/**
	 * Drops every registered component and the selected document by replacing the references;
	 * nothing that was registered is disposed or told about it.
	 */
	public void initialize() {
		mWindowList = new ArrayList();
		mToolBar = null;
		mMainMenu = null;
		mMainPanel = null;
		mSelectDocument = null;
	}

	/**
	 * Copies the matching entries in list order, so the array is a snapshot and later calls to
	 * addComponent do not change it.
	 */
	public IFWUIModule[] getWindowList() {
		IFWUIModule[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof IFWUIModule) {
				list.add((IFWUIModule)mWindowList.get(ii));
			}
		}
		// With no match the result is null rather than an empty array, so every caller must check
		// for null before indexing, as notifyActived and reflectAllWindow do.
		if (list.size() > 0) {
			array = new IFWUIModule[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (IFWUIModule)list.get(ii);
			}
		}
		return array;
	}

	/**
	 * Returns the first ReappearanceDialog in registration order, or null when none has been
	 * registered.
	 */
	public Dialog getDialog() {
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof ReappearanceDialog) {
				return (Dialog)mWindowList.get(ii);
			}
		}
		return null;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getLayoutDocumentProvider()
	 */
	public ILayoutDocumentProvider[] getLayoutDocumentProvider() {
		// Same filter pattern as getWindowList. For example, with a list of [A, B] where A
		// implements provider and recipient and B only recipient, this returns [A] and
		// getLayoutDocumentRecipient returns [A, B].
		ILayoutDocumentProvider[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof ILayoutDocumentProvider) {
				list.add((ILayoutDocumentProvider)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new ILayoutDocumentProvider[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (ILayoutDocumentProvider)list.get(ii);
			}
		}
		return array;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getLayoutDocumentRecipient()
	 */
	public ILayoutDocumentRecipient[] getLayoutDocumentRecipient() {
		ILayoutDocumentRecipient[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof ILayoutDocumentRecipient) {
				list.add((ILayoutDocumentRecipient)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new ILayoutDocumentRecipient[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (ILayoutDocumentRecipient)list.get(ii);
			}
		}
		return array;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getLayoutDocumentCtrler()
	 */
	public ILayoutDocumentCtrler[] getLayoutDocumentCtrler() {
		ILayoutDocumentCtrler[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof ILayoutDocumentCtrler) {
				list.add((ILayoutDocumentCtrler)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new ILayoutDocumentCtrler[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (ILayoutDocumentCtrler)list.get(ii);
			}
		}
		return array;
	}
	
	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getLayoutDocumentEditor()
	 */
	public ILayoutDocumentEditor[] getLayoutDocumentEditor() {
		ILayoutDocumentEditor[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof ILayoutDocumentEditor) {
				list.add((ILayoutDocumentEditor)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new ILayoutDocumentEditor[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (ILayoutDocumentEditor)list.get(ii);
			}
		}
		return array;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getLayoutObjectProvider()
	 */
	public ILayoutObjectProvider[] getLayoutObjectProvider() {
		ILayoutObjectProvider[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof ILayoutObjectProvider) {
				list.add((ILayoutObjectProvider)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new ILayoutObjectProvider[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (ILayoutObjectProvider)list.get(ii);
			}
		}
		return array;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getLayoutObjectRecipient()
	 */
	public ILayoutObjectRecipient[] getLayoutObjectRecipient() {
		ILayoutObjectRecipient[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof ILayoutObjectRecipient) {
				list.add((ILayoutObjectRecipient)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new ILayoutObjectRecipient[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (ILayoutObjectRecipient)list.get(ii);
			}
		}
		return array;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getLayoutDocumentListener()
	 */
	public ILayoutDocumentListener[] getLayoutDocumentListener() {
		ILayoutDocumentListener[] array = null;
		List list = new ArrayList();
		int size = null == mWindowList ? 0 : mWindowList.size();
		for (int ii = 0; ii < size; ii++) {
			if (mWindowList.get(ii) instanceof ILayoutDocumentListener) {
				list.add((ILayoutDocumentListener)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			// toArray with a zero-length typed array allocates a correctly sized
			// ILayoutDocumentListener array, which replaces the manual copy loop used by the other
			// lookups.
			array = (ILayoutDocumentListener[])list.toArray(new ILayoutDocumentListener[0]);
		}
		return array;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#notifyLayoutDocumentListener(
	 * java.lang.Object,jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument[], int)
	 */
	public void notifyLayoutDocumentListener(Object sender, ILayoutDocument[] doc, int kind) {
		// Broadcasts the same document array and kind to each registered listener in list order.
		ILayoutDocumentListener[] array = getLayoutDocumentListener();
		for (int ii = 0; array != null && ii < array.length; ii++) {
			// The sender is skipped by reference identity, so the module that raised the change is
			// not called back with it, while any other object passed as sender has no effect.
			if (array[ii] != sender) array[ii].notify(doc, kind);
		}
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getPartsDocumentListener()
	 */
	public IPartsDocumentListener[] getPartsDocumentListener() {
		IPartsDocumentListener[] array = null;
		List list = new ArrayList();
		int size = null == mWindowList ? 0 : mWindowList.size();
		for (int ii = 0; ii < size; ii++) {
			if (mWindowList.get(ii) instanceof IPartsDocumentListener) {
				list.add((IPartsDocumentListener)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = (IPartsDocumentListener[])list.toArray(new IPartsDocumentListener[0]);
		}
		return array;
	}
	
	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#notifyPartsDocumentListener(
	 * java.lang.Object,jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsDocument[], int)
	 */
	public void notifyPartsDocumentListener(Object sender,  PartsDocument[] document, int kind) {
		// Mirrors notifyLayoutDocumentListener for parts documents: same order and the same
		// identity check against the sender.
		IPartsDocumentListener[] array = getPartsDocumentListener();
		for (int ii = 0; array != null && ii < array.length; ii++) {
			if (array[ii] != sender) array[ii].notify(document, kind);
		}
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getPropertyProvider()
	 */
	public IPropertyProvider[] getPropertyProvider() {
		IPropertyProvider[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof IPropertyProvider) {
				list.add((IPropertyProvider)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new IPropertyProvider[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (IPropertyProvider)list.get(ii);
			}
		}
		return array;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getPropertyRecipient()
	 */
	public IPropertyRecipient[] getPropertyRecipient() {
		IPropertyRecipient[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof IPropertyRecipient) {
				list.add((IPropertyRecipient)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new IPropertyRecipient[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (IPropertyRecipient)list.get(ii);
			}
		}
		return array;
	}
	
	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getPartsObjectProvider()
	 */
	public IPartsObjectProvider[] getPartsObjectProvider() {
		IPartsObjectProvider[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof IPartsObjectProvider) {
				list.add((IPartsObjectProvider)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new IPartsObjectProvider[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (IPartsObjectProvider)list.get(ii);
			}
		}
		return array;
	}
	
	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getPartsDocumentCtrler()
	 */
	public IPartsDocumentCtrler[] getPartsDocumentCtrler() {
		IPartsDocumentCtrler[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof IPartsDocumentCtrler) {
				list.add((IPartsDocumentCtrler)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			array = new IPartsDocumentCtrler[list.size()];
			for (int ii = 0; ii < array.length; ii++) {
				array[ii] = (IPartsDocumentCtrler)list.get(ii);
			}
		}
		return array;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getAnchorInfoProvider()
	 */
	public IAnchorInfoProvider[] getAnchorInfoProvider() {
		IAnchorInfoProvider[] array = null;
		List list = new ArrayList();
		for (int ii = 0; ii < mWindowList.size(); ii++) {
			if (mWindowList.get(ii) instanceof IAnchorInfoProvider) {
				list.add((IAnchorInfoProvider)mWindowList.get(ii));
			}
		}
		if (list.size() > 0) {
			// The array passed in is already the right size, so toArray fills it and returns that
			// same typed array.
			array = (IAnchorInfoProvider[])list.toArray(new IAnchorInfoProvider[list.size()]);
		}
		return array;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getMainMenu()
	 */
	public IMenuBar getMainMenu() {
		return mMainMenu;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getMainPanel()
	 */
	public IMainPanel getMainPanel() {
		return mMainPanel;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getToolBarPanel()
	 */
	public IToolBar getToolBarPanel() {
		return mToolBar;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#getSelectDocument()
	 */
	public ILayoutDocument getSelectDocument() {
		return mSelectDocument;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#setSelectDocument(
	 * jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument)
	 */
	public void setSelectDocument(ILayoutDocument doc) {
		// Only stores the reference; no listener is notified, so callers that need a broadcast
		// must also call notifyLayoutDocumentListener.
		mSelectDocument = doc;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addComponent(Component comp) {
		// The checks run in order, so a component implementing both IMenuBar and IToolBar goes
		// only into the menu slot. Slot components never reach mWindowList and are therefore never
		// returned by the typed lookups.
		if (comp instanceof IMenuBar) {
			mMainMenu = (IMenuBar)comp;
		} else if (comp instanceof IToolBar) {
			mToolBar = (IToolBar)comp;
		} else if (comp instanceof IMainPanel) {
			mMainPanel = (IMainPanel)comp;
		} else {
			mWindowList.add(comp);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void removeAllWindow() {
		// Replaces the list instead of clearing it, so arrays already returned by the lookups keep
		// their old entries. The three slots are left untouched.
		mWindowList = new ArrayList();
	}

	/******************************************************************************************
	 * ユーザの設定したデフォルトGUIのロード
	 *
	 * @param target 
	 */
	public void loadGUI(Component target) {
		// The user's GUI property file wins when it exists; otherwise the system default file is
		// loaded.
		ComponentInfo info = new ComponentInfo();
		try {
			String userFile = SystemManager.getUserGUIPropertyFile().getAbsolutePath();
			if (!new File(userFile).exists()) {
				info.load(SystemManager.getSystemGUIPropertyFile().getAbsolutePath());
			} else {
				info.load(userFile);
			}
			// Clearing happens after a successful load and before the factory builds the new
			// dialog, so entries from an earlier layout are gone by then.
			removeAllWindow();
			// The factory result is cast directly, so this relies on it returning a
			// ReappearanceDialog for this info and target.
			ReappearanceDialog dialog = (ReappearanceDialog)ReappearFactory.createComponent(info, target);
			dialog.setComponentInfo(info);
		} catch (ServiceException ex) {}
		return;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#loadGUI()
	 */
	public void loadGUI() {
		// Unlike loadGUI(Component), this overload passes no target to the factory and does not
		// empty mWindowList before building.
		ComponentInfo info = new ComponentInfo();
		try {
			String userFile = SystemManager.getUserGUIPropertyFile().getAbsolutePath();
			if (!new File(userFile).exists()) {
				info.load(SystemManager.getSystemGUIPropertyFile().getAbsolutePath());
			} else {
				info.load(userFile);
			}
			ReappearanceDialog dialog = (ReappearanceDialog)ReappearFactory.createComponent(info);
			dialog.setComponentInfo(info);
		} catch (ServiceException ex) {
		}
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#saveGUI()
	 */
	public void saveGUI() {
		// Writes to the user GUI file, which both loadGUI overloads prefer over the system file on
		// the next load.
		saveGUI(SystemManager.getUserGUIPropertyFile().getAbsolutePath());
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#saveGUI(java.lang.String)
	 */
	public void saveGUI(String path) {

		// Needs a registered ReappearanceDialog; without one a message goes to standard error and
		// no file is touched.
		ReappearanceDialog dialog = (ReappearanceDialog)getDialog();
		if (null == dialog) {
			System.err.println("UnExpected Error Ocurred.");
			return;
		}
		// The declared encoding matches the UTF-8 writer opened below, so the file reads back with
		// the same characters.
		String strXmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+"\n";

		boolean result = false;
		StringBuffer sb = new StringBuffer();
		sb.append(strXmlHeader);
		// The body is whatever the dialog serializes of its current layout, placed after the
		// header.
		sb.append(dialog.makeTextDocument());

		OutputStreamWriter osw = null;
			try {
				File f = new File(path);
				// FileOutputStream creates the file or truncates an existing one before the text
				// is written.
				osw = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
				osw.write(sb.toString());
				osw.flush();
			} catch (IOException ex) {
				// An IOException is printed to standard output and not rethrown, so the caller
				// gets no sign of failure.
				System.out.println("Error:"+ex.getLocalizedMessage());
				result = true;
			} finally {
				if (osw != null) {
					// The writer is closed on every path, and any exception from close is ignored.
					try {osw.close();} catch (Exception e) {}
				}
			}
		return;
	}

	/*
	 *  @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#updateAllWindows()
	 */
	public void updateAllWindows() {
		// Precondition: a ReappearanceDialog must be registered, because getDialog returns null
		// otherwise.
		getDialog().repaint();
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#changeGUI(java.lang.String)
	 */
	public void changeGUI(String propfname) {

		// A path that does not exist leaves the current GUI as it is.
		if (!new File(propfname).exists()) return;
		ComponentInfo info = new ComponentInfo();
		try {
			info.load(propfname);
			// Any exception from loading or rebuilding is swallowed here, including a failure
			// partway through changeGUI(ComponentInfo).
			changeGUI(info);

		} catch (Exception ex) {
		}
		return;
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#changeGUI(
	 * jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo)
	 */
	public void changeGUI(ComponentInfo info) {
		// The order matters: the old dialog is disposed and the registry emptied before the
		// factory builds the replacement, so lookups afterwards see only the new layout.
		getDialog().dispose();
		// Clears the existing list object in place, unlike removeAllWindow, which swaps in a new
		// list.
		mWindowList.clear();
		ReappearanceDialog dialog = (ReappearanceDialog)ReappearFactory.createComponent(info);
		dialog.setComponentInfo(info);
		/*
		 * メインメニューパネル作成
		 */
		SystemManager.menu().init();

		// Title text comes from the resource key word.MainTitle, so it follows the resource bundle
		// and not the property file.
		dialog.setTitle(ImpDetailResource.getValue("word.MainTitle"));
		// Closing the dialog from its title bar does nothing by itself.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Lays out the freshly built component tree before it is shown.
		dialog.validate();
		dialog.setVisible(true);

		// Goes through SystemManager.window() rather than this instance, and gives focus to the
		// first provider in registration order.
		ILayoutDocumentProvider[] viewList = SystemManager.window().getLayoutDocumentProvider();
		if (viewList != null) {
			// A non-null array always has at least one element, since the lookups return null when
			// nothing matches.
			if (viewList[0] instanceof Component) {
				((Component)viewList[0]).requestFocusInWindow();
			}
		}
	}

	/*
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager#notifyActived(
	 * jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule)
	 */
	public void notifyActived(IFWUIModule source) {
		// Finds next, the source when it is not yet active, and active, another module that
		// currently reports isActive; when several others are active, the last one in list order
		// is taken.
		IFWUIModule[] array = getWindowList();
		if (array == null) return;
		IFWUIModule next = null;
		IFWUIModule active = null;
		for (int ii = 0; ii < array.length; ii++) {
			if (UiUtil.isEqual(array[ii], source)) {
				// Example: modules A (active) and B (inactive), with source B, give next = B and
				// active = A, so A is deactivated and B is then activated. With source A and no
				// other module active, both stay null and nothing is sent.
				if (!array[ii].isActive()) next = array[ii];
			} else {
				if (array[ii].isActive()) active = array[ii];
			}
		}
		if (UiUtil.isEqual(next, active)) return;

		// Deactivation comes before activation, so the two modules are never told they are active
		// at the same time.
		if (active != null) active.notifyDeactived();
		if (next != null) next.notifyActived();
	}

	/**
	 * Asks every registered module to reflect, in registration order; slot components are not
	 * included.
	 */
	public void reflectAllWindow() {
		IFWUIModule[] uimodules = getWindowList();
		for (int ii = 0; uimodules != null && ii < uimodules.length; ii++) {
			uimodules[ii].reflect();
		}
	}
}
