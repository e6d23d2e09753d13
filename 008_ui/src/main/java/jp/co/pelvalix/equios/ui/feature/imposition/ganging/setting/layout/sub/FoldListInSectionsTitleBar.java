/*
 * Light-blue header strip showing the fold list title with an icon, placed above the fold table.
 * The bar paints the background, and an inner transparent row holds the label, left-aligned after
 * a small margin.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 折丁リストパネルタイトルバー.<br>
 *
 */
public class FoldListInSectionsTitleBar extends JPanel {

	/** 背景 */
	private static final Color BACKGROUND = new Color(196, 222, 248);

	/** タイトル */
	private JLabel mLblTitle;

	/**
	 *
	 * コンストラクタ.<br>
	 *
	 */
	public FoldListInSectionsTitleBar() {

		init();
	}

	/**
	 * 初期化.<br>
	 */
	private void init() {

		// 全体
		setLayout(new BorderLayout());
		// The bar must be opaque for the light-blue background to be painted.
		setOpaque(true);
		setBackground(BACKGROUND);
		setBorder(BorderFactory.createEmptyBorder());

		JPanel upPane = new JPanel();
		upPane.setLayout(new BoxLayout(upPane, BoxLayout.X_AXIS));
		// The inner row is transparent so the bar's blue shows through behind the label.
		upPane.setOpaque(false);

		// A 5 px strut indents the title. The glue after the label takes the remaining width and
		// keeps the label at the left.
		upPane.add(Box.createHorizontalStrut(5));
		upPane.add(getLblTitle());
		upPane.add(Box.createGlue());

		add(upPane, BorderLayout.CENTER);
	}

	/**
	 * タイトル.<br>
	 *
	 * @return ラベル
	 */
	public JLabel getLblTitle() {
		if (mLblTitle == null) {
			mLblTitle = new JLabel();
			// The label is built once with the title icon and the "word.FoldListInSections" text
			// from the imposition resource.
			mLblTitle.setIcon(ImageLoader.getImageIcon(IconKeyCommon.LOCAL_20));
			mLblTitle.setText(getResource().getProperty("word.FoldListInSections"));
		}
		return mLblTitle;
	}

	/**
	 * リソースを取得.<br>
	 * @return リソース
	 */
	public LangResource getResource() {
	    return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
