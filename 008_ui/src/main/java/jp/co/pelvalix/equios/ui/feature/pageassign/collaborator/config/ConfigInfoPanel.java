/*
 * Shows a read-only summary of a page-assign intent: the layout origin, the auto-spreading
 * settings and the X/Y offset. init places three caption rows in a LineLayout3 grid, with the dot
 * marker in column 0, the caption in column 1 and the values in the rows below. Each widget is
 * created lazily by its getter and reused afterwards. setPageAssignIntent must be called before
 * fireChangedData, because fireChangedData reads the intent and its layout origin and offset
 * without null checks, then rewrites every value text.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.config;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout3;
import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

public class ConfigInfoPanel extends JPanel {
	private JLabel		mLblLayoutOrigin;
	private JLabel		mLblLayoutOriginValue;
	private JLabel		mLblSpread;
	private JTextArea	mAreaSpreadValue;
	private JLabel		mLblOffset;
	private JLabel		mLblOffsetXValue;
	private JLabel		mLblOffsetYValue;

	private LangResource		mResource		= LangResourceHolder.getResource("/feature/pageassign/pageassign.res");
	private PageAssignIntent	mPageAssignIntent;						//Pageassign intent 
	private ItemResource		mItemResource	= new ItemResource("feature/pageassign/pageassign.res",
																   "/feature/pageassign/pageassign.res");

	public ConfigInfoPanel() {
		init();
	}

	private void init() {
		LineLayout3 layout = new LineLayout3();
		layout.setMargin(4, 2);
		setLayout(layout);

		// The dot label wraps its caption label, so its visibility follows that caption's
		// visibility.
		layout.add(new CaptionIconLabel(getLblLayoutOrigin()), 0, 0);
		layout.add(getLblLayoutOrigin(), 1, 0);
		layout.add(getLblLayoutOriginValue(), 1, 1);

		layout.add(new CaptionIconLabel(getLblSpread()), 0, 2);
		layout.add(getLblSpread(), 1, 2);
		layout.add(getAreaSpreadValue(), 1, 3);

		layout.add(new CaptionIconLabel(getLblOffset()), 0, 4);
		layout.add(getLblOffset(), 1, 4);
		layout.add(getLblOffsetXValue(), 1, 5);
		layout.add(getLblOffsetYValue(), 1, 6);

		// Each component placed in the layout is then added to this panel as a child, in the order
		// the layout returns them.
		for (Component c : layout.getComponents()) {
			add(c);
		}
	}

	public JLabel getLblLayoutOrigin() {
		if (mLblLayoutOrigin == null) {
			mLblLayoutOrigin = new JLabel(mResource.getProperty("word.LayoutOrigin"));
		}
		return mLblLayoutOrigin;
	}

	public JLabel getLblLayoutOriginValue() {
		if (mLblLayoutOriginValue == null) {
			// A single space rather than empty text gives the label text to show until
			// fireChangedData sets the origin.
			mLblLayoutOriginValue = new JLabel(" ");
			mLblLayoutOriginValue.setForeground(Color.BLUE);
		}
		return mLblLayoutOriginValue;
	}

	public JLabel getLblSpread() {
		if (mLblSpread == null) {
			mLblSpread = new JLabel(mResource.getProperty("word.AutoSpreading"));
		}
		return mLblSpread;
	}

	public JTextArea getAreaSpreadValue() {
		if (mAreaSpreadValue == null) {
			mAreaSpreadValue = new JTextArea();
			mAreaSpreadValue.setOpaque(false);
			// Two rows fit the auto-spreading text, which is a cover-page line followed by a
			// spread-origin line.
			mAreaSpreadValue.setRows(2);
			mAreaSpreadValue.setForeground(Color.BLUE);
		}
		return mAreaSpreadValue;
	}

	public JLabel getLblOffset() {
		if (mLblOffset == null) {
			mLblOffset = new JLabel(this.mResource.getProperty("word.Offset"));
		}
		return mLblOffset;
	}

	public JLabel getLblOffsetXValue() {
		if (mLblOffsetXValue == null) {
			mLblOffsetXValue = new JLabel("X: 00000.00000 inch");
			mLblOffsetXValue.setForeground(Color.BLUE);
		}
		return mLblOffsetXValue;
	}

	public JLabel getLblOffsetYValue() {
		if (mLblOffsetYValue == null) {
			mLblOffsetYValue = new JLabel("Y: 00000.00000 inch");
			mLblOffsetYValue.setForeground(Color.BLUE);
		}
		return mLblOffsetYValue;
	}

	public void setPageAssignIntent(PageAssignIntent pageAssignIntent) {
		this.mPageAssignIntent = pageAssignIntent;
	}

	public PageAssignIntent getPageAssignIntent() {
		return mPageAssignIntent;
	}

	// 名称 : 画面変更の通知を受けた際の処理
	// 内容 : 画面の変更を受けた際の処理を行います。
	// パラメータ : なし
	// 戻り値 : なし
	public void fireChangedData() {
		// The item resource maps the intent's raw origin value to the text shown here.
		getLblLayoutOriginValue().setText(
				this.mItemResource.getResource("item.LayoutOrigin", getPageAssignIntent().getLayoutOrigin()));

		// The spread row is only meaningful when the origin is not "Center", so in that case both
		// the caption and its dot are hidden.
		if (!getPageAssignIntent().getLayoutOrigin().equals("Center")) {

			StringBuffer sb = new StringBuffer();

			// With auto-spreading on, the text is the cover-page wording, a line break, then
			// "SpreadOrigin:" and its value, and the area is sized to 2 rows. With it off, the
			// text is the single "DoNot" word and the area is sized to 1 row.
			if (getPageAssignIntent().getAutoSpreading()) {
				String isCoverPage = "";
				if (getPageAssignIntent().getSpreadCoverPage()) {
					isCoverPage = this.mResource.getProperty("word.SpreadCoverPageTrue");
				} else {
					isCoverPage = this.mResource.getProperty("word.SpreadCoverPageFalse");
				}
				sb.append(isCoverPage);
				sb.append(System.getProperty("line.separator"));
				sb.append(this.mResource.getPropertyAddColon("word.SpreadOrigin") + " ");
				sb.append(this.mItemResource.getResource("item.SpreadOrigin", getPageAssignIntent().getSpreadOrigin()));
				getAreaSpreadValue().setRows(2);
			} else {
				sb.append(this.mResource.getProperty("word.DoNot"));
				getAreaSpreadValue().setRows(1);
			}

			getAreaSpreadValue().setText(sb.toString());
			getLblSpread().setVisible(true);
			getAreaSpreadValue().setVisible(true);
		} else {
			getLblSpread().setVisible(false);
			getAreaSpreadValue().setVisible(false);
		}

		// Grouping is off and the maximum fraction digits come from the view decimal setting. The
		// minimum stays at zero, so trailing zeros are dropped: 1234.50 shows as "1234.5", not
		// "1,234.50".
		DecimalFormat posFormat = new DecimalFormat();
		posFormat.setGroupingUsed(false);
		posFormat.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());

		// The stored offset is passed to UnitUtil.convert with the system unit, points and the
		// view decimal count. The label then reads "X: " plus the number with the unit name
		// appended directly, with no space before it.
		Double x = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), getPageAssignIntent()
				.getOffsetOrigin().getXpoint(), UnitUtil.getViewDecimalPoint());
		getLblOffsetXValue().setText(
				this.mResource.getPropertyAddColon("word.X") + " " + posFormat.format(x.doubleValue())
						+ UnitUtil.getSystemUnit());
		Double y = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), getPageAssignIntent()
				.getOffsetOrigin().getYpoint(), UnitUtil.getViewDecimalPoint());
		getLblOffsetYValue().setText(
				this.mResource.getPropertyAddColon("word.Y") + " " + posFormat.format(y.doubleValue())
						+ UnitUtil.getSystemUnit());
	}

	/**
	 * Paints a 4-by-4 orange filled circle at the given position, used as a bullet before each
	 * caption.
	 */
	class CaptionIcon implements Icon {
		/** 丸の色 */
		private Color BG = new Color(255, 148, 0);

		public int getIconHeight() {
			return 4;
		}

		public int getIconWidth() {
			return 4;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(BG);
			g.fillOval(x, y, getIconWidth(), getIconHeight());
		}
	}

	class CaptionIconLabel extends JLabel {
		private JLabel mCaptionLabel;

		public CaptionIconLabel(JLabel captionLabel) {
			super(new CaptionIcon());
			mCaptionLabel = captionLabel;
		}

		/**
		 * Visibility mirrors the wrapped caption, so hiding the spread caption in fireChangedData
		 * also hides its bullet.
		 */
		@Override
		public boolean isVisible() {
			return mCaptionLabel.isVisible();
		}
	}
}
