/*
 * Builds the main launcher window from a LauncherHolder. Each visible launcher gets a button in
 * the alignment panel and a card in the content pane. The last selected launcher type, saved in
 * GUI properties under "SelectedLauncher", is then clicked again. Toggle launchers switch the
 * shown card and menu bar and become the model's selected launcher, replacing the previous one
 * only if that one agrees to close; other launchers are only initialized on demand and opened. On
 * window closing, the selected launcher may veto the close; otherwise the launcher type, window
 * location and size are saved and all GUI properties are written.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.launcherframe.collaborator.DefaultLauncherMenuBar;
import jp.co.pelvalix.equios.ui.feature.launcherframe.collaborator.LauncherAlignmentPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.launcherframe.IconKeyFauncherFrame;

/**
 * フレームです。
 */
public class LauncherFrame extends JFrame {
	
	/**
	 * モデル
	 */
	private LauncherFrameModel mModel;
	
	/**
	 * コンテンツ
	 */
	private LauncherFrameContentPane mContentPane;
	
	/**
	 * GUIプロパティーです。
	 */
	private GUIProperties mGuiProperties = GUIPropHolder.getGUIProp("LauncherFrame");
	
	/**
	 * 選択されたランチャーのGUIPropertiesのキー定数。選択されたランチャーのタイプを一時保持します。
	 */
	private static final String GUI_PROP_KEY_SELECT_LAUNCHER = "SelectedLauncher";
	
	/**
	 * コンストラクタです。
	 *
	 * @param launcherHolder ランチャーコンテナ
	 */
	public LauncherFrame(LauncherHolder launcherHolder) {
		super();
		
		// Installs the lazily created content pane; every later getter call in this constructor
		// returns this same instance.
		setContentPane(getLauncherFrameContentPane());
		
		// モデル生成
		setModel(new LauncherFrameModel(launcherHolder));
		// デフォルトコンポーネントセット
		getLauncherFrameContentPane().addLauncherComponent(new DefalutLauncherComponent(), "Default");
		// デフォルトメニューバーセット
		setJMenuBar(new DefaultLauncherMenuBar());
		
		// ロケーション復元
		setLocation(mGuiProperties.getWindowLocation(new Point(0, 0)));
		// サイズ復元
		setSize(mGuiProperties.getWindowSize(SysResourceHolder.getCommonResource().getPropertyDimension("gui.WindowSize.Default")));
		
		// Publishes this frame to the static accessor before any launcher is initialized or
		// clicked below, so code run from those calls can already reach the frame, its status bar
		// and its menu bar.
		LauncherFrameAccessor.initialize(this);
		
		LauncherAlignmentPanel launcherPanel = getLauncherFrameContentPane().getLauncherAlignmentPanel();
		
		// Walks the holder in order; a launcher that is not visible gets no button, no card and no
		// eager initialization.
		for (int i = 0; i < getModel().getLauncherHolder().getSize(); i++) {
			LauncherInterface li = getModel().getLauncherHolder().get(i);
			
			if (li.isLauncherVisible()) {
				// The index returned by the panel is the one used to fetch this launcher's button.
				int ndx = launcherPanel.addLauncher(li);
				getLauncherFrameContentPane().addLauncherComponent(li);
				// Launchers that are not lazy are initialized now through the model, which records
				// them, so the model's initialize call on a later button click skips them.
				if (!li.isInitializedLazily()) {
					getModel().initialize(li);
				}
				
				// Toggle launchers swap the card and menu bar and become the selected launcher;
				// other launchers are initialized on first click and opened, leaving the current
				// selection, card and menu bar unchanged.
				if (li.isToggle()) {
					launcherPanel.getLauncherButton(ndx).addActionListener(new LauncherButtonActionListener(li));
				} else {
					launcherPanel.getLauncherButton(ndx).addActionListener(new SimpleLauncherButtonActionListener(li));
				}
			}
		}
		
		// 最後に選択されたランチャーを検索
		int ndx = launcherPanel.getLauncherIndex(mGuiProperties.getPropertyString(GUI_PROP_KEY_SELECT_LAUNCHER, launcherPanel.getLauncherType(0)));
		// The saved type is looked up, or the type of panel entry 0 when nothing is saved; an
		// index below 0 falls through to the default branch.
		if (0 <= ndx) {
			// 最後に選択されたランチャーを選択
			LauncherInterface li = getModel().getLauncherHolder().get(ndx);
			// The restored launcher is clicked only if its button exists and it is enabled;
			// otherwise button 0 is clicked, without checking whether its launcher is enabled.
			AbstractButton btn = launcherPanel.getLauncherButton(ndx);
			if (btn != null && li != null && li.isLauncherEnabled()) {
				// doClick fires the listeners added above, so a toggle launcher is opened here
				// exactly as on a user click.
				btn.doClick();
			} else if (launcherPanel.getLauncherButton(0) != null) {
				launcherPanel.getLauncherButton(0).doClick();				
			}
		} else {
			// デフォルトのランチャーを選択
			LauncherInterface li = getModel().getLauncherHolder().get(0);
			// With no match, button 0 is clicked only when the first holder launcher is enabled;
			// otherwise nothing is selected and the Default card stays shown.
			AbstractButton btn = launcherPanel.getLauncherButton(0);
			if (btn != null && li != null && li.isLauncherEnabled()) {
				btn.doClick();
			}
		}
		
		// タイトルアイコンを設定
		setIconImage(ImageLoader.getImageIcon(IconKeyFauncherFrame.TITLE_16).getImage());
		
		
	}
	/**
	 * Intercepts closing before Swing's default handling, so the selected launcher can veto it and
	 * the window state can be saved first.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// 選択中のランチャを取得
			LauncherInterface li = getModel().getSelectedLauncher();
			
			if (li != null) {
				// Returning without calling super swallows the event, so the window stays open
				// while the launcher reports it cannot close.
				if (!li.canClose()) {
					// 終了してはいけない場合
					return;
				} else {
					// 終了可能の場合
					li.close();
				}
			}
			
			// ロケーションを保持
			mGuiProperties.setWindowLocation(getLocation());
			// サイズを保持
			mGuiProperties.setWindowSize(getSize());
			// プロパティの保存
			mGuiProperties.setProperty(GUI_PROP_KEY_SELECT_LAUNCHER, li != null ? li.getLauncherType() : "");
			// GUIプロパティ書き込み
			GUIPropHolder.writeAllProperties();
			
		}
		// Reached for every event except a vetoed close; for closing, the frame's default close
		// operation then applies after the properties are written.
		super.processWindowEvent(e);
	}
	
	/**
	 * クローズメソッド
	 */
	public void close() {
		// Runs the same path as the window's close button, so the veto and the saving of
		// properties apply; the event is handled directly, not queued.
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
	
	/**
	 * モデルセッター
	 * @param model モデル
	 */
	public void setModel(LauncherFrameModel model) {
		mModel = model;
	}
	/**
	 * モデルゲッター
	 * @return モデル
	 */
	public LauncherFrameModel getModel() {
		return mModel;
	}
	
	/**
	 * コンテンツペインゲッター
	 * @return コンテンツペイン
	 */
	public LauncherFrameContentPane getLauncherFrameContentPane() {
		// Created on first call; the constructor, the listeners and the accessor all receive this
		// same instance.
		if (mContentPane == null) {
			mContentPane = new LauncherFrameContentPane();
		}
		return mContentPane;
	}
	
	/**
	 * ランチャーボタンアクションリスナークラスです。
	 */
	private class SimpleLauncherButtonActionListener implements ActionListener {
		
		private LauncherInterface mLauncher;
		
		public SimpleLauncherButtonActionListener(LauncherInterface li) {
			mLauncher = li;
		}
		
		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {
			// 初期化
			getModel().initialize(mLauncher);
			// The model initializes the launcher only on its first click; open runs on every
			// click.
			mLauncher.open();
		}
	}
	
	/**
	 * トグル型ランチャーボタンのアクションリスナークラスです。
	 */
	class LauncherButtonActionListener implements ActionListener {
		
		/**
		 * 対象のランチャー
		 */
		private LauncherInterface mLauncher;
		
		/**
		 * コンストラクタです。
		 *
		 * @param li ランチャー
		 */
		public LauncherButtonActionListener(LauncherInterface li) {
			mLauncher = li;
		}
		
		/**
		 * {@inheritDoc}
		 * <p>
		 * 選択中のランチャーを閉じ、対象のランチャーを開きます。
		 */
		public void actionPerformed(ActionEvent e) {
			// 選択中のランチャを取得
			LauncherInterface li = getModel().getSelectedLauncher();
			
			// Clicking the already selected launcher does nothing, so it is neither closed nor
			// reopened.
			if (li == mLauncher) {
				return;
			}
			
			if (li != null) {
				if (!li.canClose()) {
					// 終了してはいけない場合
					// ランチャボタンキャンセル処理
					cancel(li);
					// When the current launcher refuses to close, its own button is clicked again
					// to restore the selection, and the target launcher is not opened.
					return;
				} else {
					// 終了可能の場合
					li.close();
				}
			}
			
			// Reached only after the previous launcher closed or when none was selected;
			// openLauncher shows the card, swaps the menu bar and records the selection before
			// initializing and opening, and the model's initialize skips launchers already
			// initialized in the constructor.
			openLauncher(mLauncher);
		}
		
		/**
		 * ランチャーボタンのキャンセル処理を行います。
		 * 
		 * @param lc ランチャー
		 */
		private void cancel(LauncherInterface lc) {
			// Clicking the current launcher's button runs this listener again for that launcher;
			// since it is still the selected one, the nested call returns at the equality check,
			// so only the button state changes back.
			LauncherAlignmentPanel launcherPanel = getLauncherFrameContentPane().getLauncherAlignmentPanel();
			int ndx = launcherPanel.getLauncherIndex(lc.getLauncherType());
			
			// A type with no button is left as it is.
			if (ndx >= 0) {
				launcherPanel.getLauncherButton(ndx).doClick();
			}
		}
		
		/**
		 * ランチャーを起動します。
		 * 本メソッド内にてメニューバーの変更，コンテントペインのスタックパネルの変更も行います。
		 * 
		 * @param lc ランチャー
		 */
		private void openLauncher(LauncherInterface lc) {
			// スタックパネルを表示
			getLauncherFrameContentPane().showLauncherComponent(lc.getLauncherType());
			
			// メニューバーセット
			setJMenuBar(lc.getMenuBar());
			
			// 選択中のランチャーをモデルに設置
			getModel().setSelectedLauncher(lc);
			// ランチャーリストに含まれない場合，初期化
			getModel().initialize(lc);
			
			// ランチャーを開く
			lc.open();
		}
		
	}
	
}
