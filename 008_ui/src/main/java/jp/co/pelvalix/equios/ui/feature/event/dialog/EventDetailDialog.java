/*
 * Shows one event's details in a dialog that stacks an outline panel, a title panel, a tabbed
 * detail panel and a close button from top to bottom. setData copies an EventDetail into these
 * panels, which the getters create once and reuse, so each call overwrites what the previous event
 * left behind. The window size is restored from the "EventDetailDialog" GUI properties during
 * construction and written back whenever the dialog is hidden through setVisible(false), including
 * via the close button.
 */
package jp.co.pelvalix.equios.ui.feature.event.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.egleg.log.EventSourceInterface;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PluginIconInfos;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.event.EventUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * イベント詳細ダイアログ
 */
public class EventDetailDialog extends JDialog {

	/** 閉じるボタン */
	private JButton mBtnClose;
	/** 閉じるボタン用パネル */
	private JPanel mPnlButton;
	/** イベント概要パネル */
	private EventOutlinePanel mPnlOutline;
	/** イベント詳細パネル */
	private EventDetailPanel mPnlDetail;
	/** イベントタイトルパネル */
	private EventTitlePanel mPnlTitle;
	/** リソースバンドル */
	private LangResource mResource;
	/** プロパティ */
	private GUIProperties mProp;

	/**
	 * コンストラクタ
	 * @param owner 所有者
	 */
	public EventDetailDialog(JFrame owner) {
		// The properties and resource must be assigned before initialize, because initialize reads
		// mResource for the title and restoreDialogInfo reads mProp.
		super(owner);
		mProp = GUIPropHolder.getGUIProp("EventDetailDialog");
		mResource = LangResourceHolder.getResource("/feature/event/event.res");
		initialize();
	}

	/**
	 * コンストラクタ
	 * @param owner 所有者
	 */
	public EventDetailDialog(JDialog owner) {
		// Same order as the JFrame constructor; only the owner type differs.
		super(owner);
		mProp = GUIPropHolder.getGUIProp("EventDetailDialog");
		mResource = LangResourceHolder.getResource("/feature/event/event.res");
		initialize();
	}

	/**
	 * イベントデータをセットします。
	 * イベントデータがnullの場合は何もしません。
	 * @param data イベントデータ
	 */
	public void setData(EventDetail data) {
		// A null event leaves whatever the previous call displayed on screen.
		if( data == null ) {
			return;
		}

		// イベント概要
		getEventOutlinePanel().removeUnfixedItems();
		// removeUnfixedItems has just dropped the extra rows of the previous event, so only this
		// event's source items are shown below the fixed date, host and code rows.
		getEventOutlinePanel().getLblEventIcon().setIcon(EventUtilities.getEventLevelIcon32(data.getLevel()));
		getEventOutlinePanel().getLblEvent().setText(EventUtilities.getEventLevelResource( data.getLevel() ));
		// The happened date is taken as epoch milliseconds and formatted with the default locale's
		// MEDIUM date and MEDIUM time style.
		getEventOutlinePanel().getLblGeneratedDate().setText(
			DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date(data.getHappenedDate()))
			);
		getEventOutlinePanel().getLblHost().setText(data.getHost());
		getEventOutlinePanel().getLblCode().setText(data.getCode());
		if (data.getEventSource() != null) {
			EventSourceInterface eventSource = data.getEventSource();
			// Source items are paired by index, so a key list and value list of different sizes
			// cause every item to be skipped, not just the unmatched ones.
			if (eventSource.getItemKeys().size() == eventSource.getItemVals().size()) {
				// Null or empty values are skipped; an unknown key still produces a row, with the
				// null title that convertKeyToResource returns.
				for (int i = 0; i < eventSource.getItemKeys().size(); i++) {
					// イベントソースのitemValsにアクセスする前にnullチェックを行う
					if ( eventSource.getItemVals().get(i) == null ||
						 eventSource.getItemVals().get(i).equals("")) {
						continue;
					}
					// イベントソースのitemKeysをリソースへ変換する
					getEventOutlinePanel().addItem(convertKeyToResource(eventSource.getItemKeys().get(i)), eventSource.getItemVals().get(i));
				}
			}
		}
		// Capped after the rows are added so the outline keeps its new preferred height instead of
		// being stretched by the vertical BoxLayout.
		getEventOutlinePanel().setMaximumSize(getEventOutlinePanel().getPreferredSize());

		// イベントタイトルパネル
		getEventTitlePanel().getLblTitle().setIcon(null);
		// The icon was cleared just above so a previous event's icon does not remain; "EQUIOSJob"
		// sources get the job icon, and "Task" sources get their plugin's ticket icon, or none
		// when no plugin info exists for the plugin type.
		if (data.getEventSource() != null &&
			data.getEventSource().getType().equals("EQUIOSJob")) {
			getEventTitlePanel().getLblTitle().setIcon(ImageLoader.getImageIcon(IconKeyCommon.JOB_32));
		} else if (data.getEventSource() != null &&
				data.getEventSource().getType().equals("Task")) {
			PluginIconInfos.PluginIconInfo info =
				PluginIconInfos.getInstance().getPluginIconInfo(data.getEventSource().getPluginType());
			if( null != info ) {
				getEventTitlePanel().getLblTitle().setIcon(info.getTicketIcon());
			}
		}
		getEventTitlePanel().getLblTitle().setText(data.getTitle());
		getEventTitlePanel().getTxtAreaDescription().setText(data.getDescription());
		// Deferred with invokeLater so the scroll to the top-left corner runs after the new
		// description text has been processed, making each event start at the top.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				getEventTitlePanel().getTxtAreaDescription().scrollRectToVisible(new Rectangle(0, 0, 1, 1));
			}});
		getEventTitlePanel().setEventButton(data);

		// イベント詳細パネル
		getEventDetailPanel().getTxtAreaDetail().setText(data.getDetail());
		getEventDetailPanel().getTxtAreaReport().setText(data.getReport());
		// レポートが無い場合は、詳細・レポートタブではなく詳細タブのみ
		if(getEventDetailPanel().getTxtAreaReport().getText() == null ||
		   getEventDetailPanel().getTxtAreaReport().getText().length() == 0) {
			// A null or empty report leaves only the Detail tab; otherwise the Report tab is
			// restored.
			getEventDetailPanel().setVisibleReportTab(false);
		} else {
			getEventDetailPanel().setVisibleReportTab(true);
		}

		repaint();
	}

	/**
	 * UIの初期化を行います。
	 */
	private void initialize() {
		// Outline, separator, title, separator, detail and button row are stacked vertically with
		// 5-pixel gaps inside a 10-pixel margin.
		JPanel pnlDialog = new JPanel();
		pnlDialog.setOpaque(true);
		pnlDialog.setLayout(new BoxLayout(pnlDialog, BoxLayout.Y_AXIS));
		pnlDialog.setBorder(new EmptyBorder(10, 10, 10, 10));

		pnlDialog.add(getEventOutlinePanel());
		pnlDialog.add(createVerticalLine());
		pnlDialog.add(Box.createVerticalStrut(5));
		pnlDialog.add(getEventTitlePanel());
		pnlDialog.add(Box.createVerticalStrut(5));
		pnlDialog.add(createVerticalLine());
		pnlDialog.add(Box.createVerticalStrut(5));
		pnlDialog.add(getEventDetailPanel());
		pnlDialog.add(Box.createVerticalStrut(5));
		pnlDialog.add(getPnlButton());

		// Vertical BoxLayout aligns children by their alignmentX, so these panels all share
		// LEFT_ALIGNMENT to line up on the left edge.
		getEventOutlinePanel().setAlignmentX(LEFT_ALIGNMENT);
		getEventTitlePanel().setAlignmentX(LEFT_ALIGNMENT);
		getEventDetailPanel().setAlignmentX(LEFT_ALIGNMENT);
		getPnlButton().setAlignmentX(LEFT_ALIGNMENT);

		getContentPane().add(pnlDialog);

		setTitle(mResource.getProperty("word.EventDetails"));

		// ウィンドウサイズの復元
		restoreDialogInfo();

		// 表示・リサイズされたときのテキストエリアの大きさセット
		addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					// On first show the description area is capped at its preferred size so the
					// layout does not give it extra height.
					getEventTitlePanel().getTxtAreaDescription().setMaximumSize(getEventTitlePanel().getTxtAreaDescription().getPreferredSize());
				}
				@Override
				public void componentResized(ComponentEvent e) {
					// On resize the area is given the content pane's width with a nominal height
					// so its preferred size is recomputed for the wrapped text at that width; the
					// cap then follows the new height.
					getEventTitlePanel().getTxtAreaDescription().setSize(new Dimension(getContentPane().getSize().width, 15));
					getEventTitlePanel().getTxtAreaDescription().setMaximumSize(getEventTitlePanel().getTxtAreaDescription().getPreferredSize());
				}
			});
	}

	/**
	 * ダイアログの表示/非表示を設定します。
	 * @param isVisible 表示フラグ
	 */
	@Override
	public void setVisible(boolean isVisible) {
		// Showing a hidden dialog centers it on the owner; showing an already visible one brings
		// it to the front; any hide request saves the current size first, even if the dialog is
		// already hidden.
		if (!this.isVisible() && isVisible) {
			// 非表示 → 表示
			// 親の中央にセット
			setLocationRelativeTo(getOwner());
		} else if (this.isVisible() && isVisible) {
			// 表示 → 表示
			toFront();
		} else if (!isVisible) {
			// 表示 → 非表示
			saveDialogInfo();
		}

		super.setVisible(isVisible);
	}

	/**
	 * イベントタイトルパネルを返します。
	 * @return イベントタイトルパネル
	 */
	private EventTitlePanel getEventTitlePanel() {
		if (mPnlTitle == null) {
			mPnlTitle = new EventTitlePanel();
		}
		return mPnlTitle;
	}

	/**
	 * 閉じるボタンを返します。
	 * @return 閉じるボタン
	 */
	private JButton getBtnClose() {
		// The close button goes through the overridden setVisible(false), so closing also saves
		// the window size.
		if (mBtnClose == null) {
			mBtnClose = new JButton(mResource.getProperty("word.Close"));
			mBtnClose.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});
		}
		return mBtnClose;
	}

	/**
	 * 閉じるボタンパネルを返します。
	 * @return 閉じるボタンパネル
	 */
	private JPanel getPnlButton() {
		if (mPnlButton == null) {
			mPnlButton = new JPanel();
			// Right-aligned with no gaps, so the button sits against the right margin.
			mPnlButton.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			mPnlButton.add(getBtnClose());
		}
		return mPnlButton;
	}

	/**
	 * イベント概要タブを返します
	 * @return イベント概要タブ
	 */
	private EventOutlinePanel getEventOutlinePanel() {
		if (mPnlOutline == null) {
			mPnlOutline = new EventOutlinePanel();
		}
		return mPnlOutline;
	}

	/**
	 * イベント詳細タブを返します
	 * @return イベント詳細タブ
	 */
	private EventDetailPanel getEventDetailPanel() {
		if (mPnlDetail == null) {
			mPnlDetail = new EventDetailPanel();
		}
		return mPnlDetail;
	}

	/**
	 * 水平線を作成します。
	 * @return 水平線
	 */
	private JComponent createVerticalLine(){
		// Paints a two-pixel etched rule across the full width, a gray line with a lighter line
		// beneath it.
		JComponent line = new JComponent(){
				@Override
				protected void paintComponent(Graphics g){
					g.setColor(Color.gray);
					g.drawLine(0, 0, this.getWidth(), 0);
					g.setColor(Color.gray.brighter().brighter());
					g.drawLine(0, 1, this.getWidth(), 1);
				}
			};
		// A preferred width of Short.MAX_VALUE lets the rule span whatever width the layout
		// offers; the height of 2 matches the two painted lines.
		line.setPreferredSize(new Dimension(Short.MAX_VALUE, 2));
		return line;
	}

	/**
	 * key値に応じたリソースを返す
	 * @param key イベントソース項目のitemKeyに対応するkey値
	 * @return keyに応じたリソース文字列。keyがnullまたは未知の場合nullを返します。
	 */
	private String convertKeyToResource(String key) {
		// Maps the fixed itemKey strings to labels fetched through getPropertyAddColon; for
		// example "item.Target" resolves via "word.ProcessTarget". A null or unlisted key yields
		// null.
		if (key == null) {
			return null;
		}
		if ("item.Category".equals(key)) {
			return mResource.getPropertyAddColon("word.Category");
		} else if ("item.ID".equals(key)) {
			return mResource.getPropertyAddColon("word.ID");
		} else if ("item.Target".equals(key)) {
			return mResource.getPropertyAddColon("word.ProcessTarget");
		} else if ("item.UserID".equals(key)) {
			return mResource.getPropertyAddColon("word.User");
		} else if ("item.JobName".equals(key)) {
			return mResource.getPropertyAddColon("word.JobName");
		} else if ("item.JobRoot".equals(key)) {
			return mResource.getPropertyAddColon("word.JobRoot");
		} else if ("item.Operator".equals(key)) {
			return mResource.getPropertyAddColon("word.Operator");
		} else if ("item.TicketName".equals(key)) {
			return mResource.getPropertyAddColon("word.eventsource");
		}
		return null;
	}

	/**
	 * ダイアログのサイズを復元します。
	 */
	protected void restoreDialogInfo(){
		// Uses the stored size when getWindowSize returns one; otherwise the dialog falls back to
		// 700 by 500.
		Dimension size = mProp.getWindowSize(null);
		if( size != null ) {
			setSize(size);
		} else {
			setSize(new Dimension(700, 500));
		}
	}

	/**
	 * ダイアログのサイズを保存します。
	 */
	protected void saveDialogInfo(){
		// Stores the current size so the next dialog built with the same property key opens at
		// that size.
		mProp.setWindowSize(getSize());
	}
}
