/*
 * Lays out the launcher frame's content. A gradient north strip holds the launcher button panel on
 * the west, and the indicator and simple status viewer on the east. A CardLayout center panel
 * holds one card per launcher, named by launcher type, and a status bar sits at the south. Each
 * part is created on the first call to its getter and then reused, so init and outside callers
 * share the same instances. Cards are added with a name, and showLauncherComponent later switches
 * to a card by that name.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.statusbar.StatusBar;
import jp.co.pelvalix.equios.ui.common.design.GradientPanelUI;
import jp.co.pelvalix.equios.ui.feature.indicator.Indicator;
import jp.co.pelvalix.equios.ui.feature.launcherframe.collaborator.LauncherAlignmentPanel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.collaborator.SimpleStatusViewer;

/**
 * ランチャーフレームのコンテントペインです。
 * 
 * @see LauncherFrame
 * @see LauncherFrame#getLauncherFrameContentPane()
 */
public class LauncherFrameContentPane extends JPanel {
	
	/** ステータスバー */
	private StatusBar mStatusBar;
	
	/** インディケータ */
	private Indicator mIndicator;
	
	/** ランチャー配置パネル */
	private LauncherAlignmentPanel mLauncherAlignmentPanel;
	
	/** シンプルステータスビューアー */
	private SimpleStatusViewer mSimpleStatusViewer;
	
	/** ノースパネル */
	private JPanel mNorthPanel;
	/** ノースイーストパネル */
	private JPanel mNorthEastPanel;
	/** センターパネル */
	private JPanel mCenterPanel;
	
	/**
	 * コンストラクタです。
	 */
	public LauncherFrameContentPane() {
		init();
	}
	
	/**
	 * 画面初期化
	 */
	protected void init() {
		setLayout(new BorderLayout());
		
		// Each getter builds its part on first use, so these calls create the whole component tree
		// once.
		add(getNorhPanel(), BorderLayout.NORTH);
		add(getCenterPanel(), BorderLayout.CENTER);
		add(getStatusBar(), BorderLayout.SOUTH);
	}
	
	/**
	 * ノースパネル
	 */
	private JPanel getNorhPanel() {
		if (mNorthPanel == null) {
			mNorthPanel = new JPanel();
			mNorthPanel.setUI(new GradientPanelUI());
			mNorthPanel.setLayout(new BorderLayout());
			
			// The button panel takes the west side at its preferred width and the status group the
			// east side, both painted over the gradient.
			mNorthPanel.add(getLauncherAlignmentPanel(), BorderLayout.WEST);
			mNorthPanel.add(getNorthEastPanel(), BorderLayout.EAST);
		}
		return mNorthPanel;
	}
	
	/**
	 * ノースイースト
	 */
	private JPanel getNorthEastPanel() {
		if (mNorthEastPanel == null) {
			mNorthEastPanel = new JPanel();
			// Transparent, so the gradient painted by the north panel shows through.
			mNorthEastPanel.setOpaque(false);
			// 横並びにする
			mNorthEastPanel.setLayout(new BoxLayout(mNorthEastPanel, BoxLayout.X_AXIS));
			
			JPanel panel = new JPanel();
			// Padding of 9 pixels below and 3 on the right, with the SOUTH position, keeps the
			// indicator near the lower right of the strip.
			panel.setBorder(new EmptyBorder(0, 0, 9, 3));
			panel.setOpaque(false);
			panel.setLayout(new BorderLayout());
			panel.add(getIndicator(), BorderLayout.SOUTH);
			mNorthEastPanel.add(panel);
			// BoxLayout on the X axis places the indicator group and the status viewer side by
			// side, in the order added.
			mNorthEastPanel.add(getSimpleStatusViewer());
		}
		return mNorthEastPanel;
	}
	

	/**
	 * センターパネル
	 */
	private JPanel getCenterPanel() {
		
		if (mCenterPanel == null) {
			mCenterPanel = new JPanel();
			// CardLayout shows one child at a time; the first card added, which is the frame's
			// Default card, stays visible until show names another card.
			mCenterPanel.setLayout(new CardLayout());
		}
		
		return mCenterPanel;
	}
	
	
	/**
	 * ステータスバーゲッター
	 * @return ステータスバー
	 */
	public StatusBar getStatusBar() {
		if (mStatusBar == null) {
			mStatusBar = new StatusBar();
		}
		return mStatusBar;
	}
	
	/**
	 * インディケータゲッター
	 * @return インディケータ
	 */
	public Indicator getIndicator() {
		if (mIndicator == null) {
			mIndicator = new Indicator();
		}
		return mIndicator;
	}
	
	/**
	 * シンプルステータスビューワーゲッター
	 * @return シンプルステータスビューワー
	 */
	public SimpleStatusViewer getSimpleStatusViewer() {
		if (mSimpleStatusViewer == null) {
			mSimpleStatusViewer = new SimpleStatusViewer();
		}
		return mSimpleStatusViewer;
	}
	
	/**
	 * ランチャーアライメントパネルゲッター
	 * @return ランチャーアライメントパネル
	 */
	public LauncherAlignmentPanel getLauncherAlignmentPanel() {
		if (mLauncherAlignmentPanel == null) {
			mLauncherAlignmentPanel = new LauncherAlignmentPanel();
		}
		return mLauncherAlignmentPanel;
	}
	
	/**
	 * 指定のランチャーコンポーネントを追加します。
	 * @param li ランチャー
	 */
	public void addLauncherComponent(LauncherInterface li) {
		// The launcher type becomes the card name, so showLauncherComponent must be given the same
		// type string to display this component.
		getCenterPanel().add(li.getLauncherComponent(), li.getLauncherType());
	}
	
	/**
	 * 指定のランチャーコンポーネントを追加します。
	 * @param component
	 * @param type
	 */
	public void addLauncherComponent(Component component, String type) {
		// Used for cards that no launcher backs, such as the Default placeholder; CardLayout.show
		// with a name never added leaves the current card visible.
		getCenterPanel().add(component, type);
	}
	
	/**
	 * 指定の種別のランチャーコンポーネントを表示します。
	 * @param type ランチャー種別
	 */
	public void showLauncherComponent(String type) {
		((CardLayout) getCenterPanel().getLayout()).show(getCenterPanel(), type);
	}
	
}
