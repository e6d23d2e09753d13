/*
 * Shows an event-level icon and name on the left and a vertical list of title/value rows in the
 * center. The date, host and code rows are built once in initialize and never removed. Extra rows
 * from addItem are tracked in mListItems so removeUnfixedItems can drop only those. mListTtlLbl
 * holds every title label currently shown, and after each change it is passed to
 * ComponentUtilities.setAllCompWidthMaxSize so all current title labels are processed together.
 */
package jp.co.pelvalix.equios.ui.feature.event.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * イベント概要パネル
 */
class EventOutlinePanel extends JPanel {

	/** イベントアイコンラベル */
	private JLabel mLblEventIcon;
	/** イベント名ラベル */
	private JLabel mLblEvent;
	/** 日時タイトルラベル */
	private JLabel mLblGeneratedDateTtl;
	/** 日時ラベル */
	private JLabel mLblGeneratedDate;
	/** ホストタイトルラベル */
	private JLabel mLblHostTtl;
	/** ホストラベル */
	private JLabel mLblHost;
	/** コードタイトルラベル */
	private JLabel mLblCodeTtl;
	/** コードラベル */
	private JLabel mLblCode;
	/** EventLevelパネル */
	private JPanel mPnlEventLevel;

	/** イベント項目テーブル */
	private JPanel mPnlItemList;
	/** 追加項目リスト */
	private ArrayList<ItemPanel> mListItems;
	/** タイトルラベルリスト。最大タイトル文字列を計算するのに使用 */
	private ArrayList<JLabel> mListTtlLbl;

	/** リソースバンドル */
	private LangResource mResource;

	/**
	 * コンストラクタ
	 */
	EventOutlinePanel() {
		super();
		// Both lists must exist before initialize, which registers the three fixed title labels in
		// mListTtlLbl.
		mListItems = new ArrayList<ItemPanel>();
		mListTtlLbl = new ArrayList<JLabel>();
		mResource = LangResourceHolder.getResource("/feature/event/event.res");

		initialize();
	}

	/**
	 * UIの初期化を行います。
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		// The level panel sits in the west region; the row list fills the center.
		add(getPnlEventLevel(), BorderLayout.WEST);

		ItemPanel itemDate = new ItemPanel(getLblGeneratedDateTtl(), getLblGeneratedDate());
		ItemPanel itemHost = new ItemPanel(getLblHostTtl(), getLblHost());
		ItemPanel itemCode = new ItemPanel(getLblCodeTtl(), getLblCode());

		getPnlItemList().add(itemDate);
		getPnlItemList().add(itemHost);
		getPnlItemList().add(itemCode);

		mListTtlLbl.add(getLblGeneratedDateTtl());
		mListTtlLbl.add(getLblHostTtl());
		mListTtlLbl.add(getLblCodeTtl());

		ComponentUtilities.setAllCompWidthMaxSize(mListTtlLbl);

		add(getPnlItemList(), BorderLayout.CENTER);
	}

	/**
	 * イベント項目テーブルパネルを返します
	 * @return イベント項目テーブルパネル
	 */
	private JPanel getPnlItemList() {
		if (mPnlItemList == null) {
			// addImpl is the path every add overload goes through, so each JComponent row,
			// including those from addItem, gets LEFT_ALIGNMENT without callers setting it, and
			// the vertical BoxLayout lines them up on the left.
			mPnlItemList = new JPanel() {
					@Override
					protected void addImpl(Component comp, Object constraints,int index) {
						if(comp instanceof JComponent)
							((JComponent)comp).setAlignmentX(JComponent.LEFT_ALIGNMENT);
						super.addImpl(comp, constraints, index);
					}
				};
			mPnlItemList.setLayout(new BoxLayout(mPnlItemList, BoxLayout.Y_AXIS));
		}
		return mPnlItemList;
	}

	/**
	 * EventLevel関連の表示を行うパネルを返します。
	 * @return EventLevel関連の表示を行うパネル
	 */
	private JPanel getPnlEventLevel() {
		if (mPnlEventLevel == null) {
			mPnlEventLevel = new JPanel();
			mPnlEventLevel.setLayout(new BoxLayout(mPnlEventLevel, BoxLayout.Y_AXIS));
			// The 15-pixel right padding separates the icon and level name from the rows.
			mPnlEventLevel.setBorder(new EmptyBorder(0, 0, 0, 15));
			// Glue above and below centers the icon and name vertically within the panel's height.
			mPnlEventLevel.add(Box.createVerticalGlue());
			mPnlEventLevel.add(getLblEventIcon());
			mPnlEventLevel.add(Box.createVerticalStrut(10));
			mPnlEventLevel.add(getLblEvent());
			mPnlEventLevel.add(Box.createVerticalGlue());
			// Both labels are centered horizontally so the name sits under the icon.
			getLblEventIcon().setAlignmentX(JComponent.CENTER_ALIGNMENT);
			getLblEvent().setAlignmentX(JComponent.CENTER_ALIGNMENT);
		}
		return mPnlEventLevel;
	}

	/**
	 * コードラベルを返します
	 * @return コードラベル
	 */
	JLabel getLblCode() {
		if (mLblCode == null) {
			mLblCode = new JLabel();
		}
		return mLblCode;
	}

	/**
	 * コードタイトルラベルを返します。
	 * @return コードタイトルラベル
	 */
	private JLabel getLblCodeTtl() {
		if (mLblCodeTtl == null) {
			// Title texts are read from the resource once, when the label is first requested.
			mLblCodeTtl = new JLabel(mResource.getPropertyAddColon("word.Code"));
		}
		return mLblCodeTtl;
	}

	/**
	 * イベントアイコンラベルを返します。
	 * @return イベントアイコンラベル
	 */
	JLabel getLblEventIcon() {
		if (mLblEventIcon == null) {
			mLblEventIcon = new JLabel();
		}
		return mLblEventIcon;
	}

	/**
	 * イベント名ラベルを返します。
	 * @return イベント名ラベル
	 */
	JLabel getLblEvent() {
		if (mLblEvent == null) {
			mLblEvent = new JLabel();
		}
		return mLblEvent;
	}

	/**
	 * 日時ラベルを返します。
	 * @return 日時ラベル
	 */
	JLabel getLblGeneratedDate() {
		if (mLblGeneratedDate == null) {
			mLblGeneratedDate = new JLabel();
		}
		return mLblGeneratedDate;
	}

	/**
	 * 日時タイトルラベルを返します
	 * @return 日時タイトルラベル
	 */
	private JLabel getLblGeneratedDateTtl() {
		if (mLblGeneratedDateTtl == null) {
			mLblGeneratedDateTtl = new JLabel(
				mResource.getPropertyAddColon("word.Date.Generated"));
		}
		return mLblGeneratedDateTtl;
	}

	/**
	 * ホストラベルを返します。
	 * @return ホストラベル
	 */
	JLabel getLblHost() {
		if (mLblHost == null) {
			mLblHost = new JLabel();
		}
		return mLblHost;
	}

	/**
	 * ホストタイトルラベルを返します
	 * @return ホストタイトルラベル
	 */
	private JLabel getLblHostTtl() {
		if (mLblHostTtl == null) {
			mLblHostTtl = new JLabel(mResource.getPropertyAddColon("word.Host"));
		}
		return mLblHostTtl;
	}

	/**
	 * 追加されたイベント項目を全て削除します
	 */
	void removeUnfixedItems() {
		// Only rows recorded in mListItems are removed, so the three fixed rows stay; their title
		// labels are also dropped from mListTtlLbl before the remaining titles are processed
		// again. With no added rows this only re-runs that call.
		for (ItemPanel item : mListItems) {
			mListTtlLbl.remove(item.getTtlLbl());
			getPnlItemList().remove(item);
		}
		mListItems.clear();
		ComponentUtilities.setAllCompWidthMaxSize(mListTtlLbl);
	}

	/**
	 * イベント項目の追加を行います
	 * @param title イベント項目のタイトル文字列
	 * @param key イベント項目の値文字列
	 */
	void addItem(String title, String key) {
		// The second argument is the displayed value text; rows are appended below existing ones
		// in call order, and duplicate titles are not checked.
		ItemPanel item = new ItemPanel(
				new JLabel(title),
				new JLabel(key)
				);

		getPnlItemList().add(item);
		mListItems.add(item);
		mListTtlLbl.add(item.getTtlLbl());

		ComponentUtilities.setAllCompWidthMaxSize(mListTtlLbl);
	}

	/**
	 * イベント情報項一つに対してのパネルクラス
	 */
	private class ItemPanel extends JPanel {
		/** イベント項目のタイトルコンポーネント */
		JLabel mTtlLbl;

		/**
		 * コンストラクタ
		 * @param lblTitle イベント項目のタイトルコンポーネント
		 * @param lblKey イベント項目の値コンポーネント
		 */
		ItemPanel(JLabel lblTitle, JLabel lblKey) {
			// A 5-pixel border on every side and a 10-pixel strut put space between the title and
			// its value.
			setBorder(new EmptyBorder(5, 5, 5, 5));
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(lblTitle);
			add(Box.createHorizontalStrut(10));
			add(lblKey);

			// The title label is kept so removeUnfixedItems can remove it from mListTtlLbl by
			// identity.
			mTtlLbl = lblTitle;
		}

		/**
		 * イベント項目のタイトルラベルを返します
		 * @return イベント項目のタイトルラベル
		 */
		JLabel getTtlLbl() {
			return mTtlLbl;
		}
	}
}
