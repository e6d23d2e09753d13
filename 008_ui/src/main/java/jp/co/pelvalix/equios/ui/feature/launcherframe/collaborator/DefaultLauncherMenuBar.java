/*
 * Builds the launcher's menu bar from File, Tools and Help menus whose labels come from the
 * launcherframe language resource. Each menu is created lazily by its getter and cached in a
 * field, so repeated calls return the same instance. The constructor calls init, which attaches
 * three of them. Edit, Action and View menus can be obtained the same way but are not attached
 * here. The Exit item is kept outside the File menu and is inserted only while that menu's popup
 * is showing.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.collaborator;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.ExitAction;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.HelpMainJobAction;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.HelpMainJobTemplateAction;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.HelpMainTopAction;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.ImpositionConfigurationAction;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.OpenFoldCatalogManagerAction;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.OpenImpManagerAction;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.OpenMediaTplManagerAction;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.VersionAction;

/**
 * デフォルトのメニューバー
 * 
 */
public class DefaultLauncherMenuBar extends JMenuBar {

	/**
	 * Menu fields stay null until their getter first runs, so code reading them directly may see
	 * null; the getters create them on demand.
	 */
	protected JMenu mFileMenu;

	protected JMenu mEditMenu;

	protected JMenu mActionMenu;

	protected JMenu mViewMenu;

	protected JMenu mToolMenu;

	protected JMenu mHelpMenu;

	/**
	 * Created once and moved in and out of the File menu by the popup listener instead of being
	 * added permanently.
	 */
	private JMenuItem mExitItem = new JMenuItem(new ExitAction());

	private LangResource mResource = LangResourceHolder
			.getResource("/feature/launcherframe/launcherframe.res");

	/**
	 * コンストラクタ
	 */
	public DefaultLauncherMenuBar() {
		super();
		// init runs from the constructor, so a subclass override executes before the subclass's
		// own field initializers have run.
		init();
	}

	/**
	 * コンポーネントを初期化します。
	 */
	protected void init() {
		// The order of these calls sets the left-to-right order of the menus on the bar.
		add(getFileMenu());
		add(getToolMenu());
		add(getHelpMenu());
	}

	/**
	 * [ファイル]メニューを生成して返します。<br/>
	 * ここで生成を行う理由は、[ファイル]メニュー直下に[終了]メニューが現れないようにするためです。<br/>
	 * [終了]メニューは、[ファイル]メニューをクリックしたときのみ表示されるようにします。
	 * 
	 * @return ファイルメニュー
	 */
	public JMenu getFileMenu() {
		if (mFileMenu == null) {
			mFileMenu = new JMenu(mResource.getProperty("word.File"));
			// The listener sits on the menu's popup, so it fires each time the File menu opens or
			// closes.
			mFileMenu.getPopupMenu().addPopupMenuListener(
					new PopupMenuListener() {
						public void popupMenuCanceled(PopupMenuEvent e) {
						}

						public void popupMenuWillBecomeInvisible(
								PopupMenuEvent e) {
							// Taking the item out on close means it is not a child of the menu
							// while the menu is shut.
							mFileMenu.remove(mExitItem);
						}

						public void popupMenuWillBecomeVisible(
								PopupMenuEvent e) {
							// Appended on each opening, so Exit always appears last, below
							// anything else a caller has added to the File menu.
							mFileMenu.add(mExitItem);
						}
					});
		}
		return mFileMenu;
	}

	/**
	 * [編集]メニューを返します。<br/>
	 * ただし、この段階ではメニューは紐づきません。
	 * 
	 * @return 編集メニュー
	 */
	public JMenu getEditMenu() {
		if (mEditMenu == null) {
			mEditMenu = new JMenu(mResource.getProperty("word.Edit"));
		}
		return mEditMenu;
	}

	/**
	 * [アクション]メニューを返します。<br/>
	 * ただし、この段階ではメニューは紐づきません。
	 * 
	 * @return アクションメニュー
	 */
	public JMenu getActionMenu() {
		if (mActionMenu == null) {
			mActionMenu = new JMenu(mResource.getProperty("word.Action"));
		}
		return mActionMenu;
	}

	/**
	 * [表示]メニューを返します。<br/>
	 * ただし、この段階ではメニューは紐づきません。
	 * 
	 * @return 表示メニュー
	 */
	public JMenu getViewMenu() {
		if (mViewMenu == null) {
			mViewMenu = new JMenu(mResource.getProperty("word.Display"));
		}
		return mViewMenu;
	}

	/**
	 * [ツール]メニューを返します。<br/>
	 * 
	 * @return ツールメニュー
	 */
	public JMenu getToolMenu() {
		if (mToolMenu == null) {
			// The Tools menu label is read from the word.Window key.
			mToolMenu = new JMenu(mResource.getProperty("word.Window"));
			mToolMenu.add(new OpenFoldCatalogManagerAction());
			mToolMenu.add(new OpenMediaTplManagerAction());
			mToolMenu.add(new OpenImpManagerAction());
			
			// The separator sets the configuration action apart from the three manager actions
			// above it.
			mToolMenu.addSeparator();
			mToolMenu.add(new ImpositionConfigurationAction());
		}
		return mToolMenu;
	}

	/**
	 * [ヘルプ]メニューを返します。<br/>
	 * 
	 * @return ヘルプメニュー
	 */
	@Override
	public JMenu getHelpMenu() {
		// Overrides JMenuBar's getHelpMenu, so callers asking the bar for its help menu get this
		// lazily built instance.
		if (mHelpMenu == null) {
			mHelpMenu = new JMenu(mResource.getProperty("word.Help"));

			// [マニュアル]メニューの生成・追加
			JMenu manualMenu = new JMenu(mResource.getProperty("word.Manual"));
			manualMenu.add(new HelpMainTopAction());
			manualMenu.add(new HelpMainJobAction());
			manualMenu.add(new HelpMainJobTemplateAction());
			// The manual submenu, holding three help actions, becomes the first entry of Help,
			// followed by a separator and the version item.
			mHelpMenu.add(manualMenu);

			mHelpMenu.addSeparator();

			// [バージョン情報]メニューの生成・追加
			mHelpMenu.add(new JMenuItem(new VersionAction()));

		}
		return mHelpMenu;
	}
}
