/*
 * Grid of controls for each web in the current bindery, rebuilt during painting whenever the
 * update flag is set. initPanel reads the shared catalog and puts one row per web in the grid,
 * topmost web first. Each row can hold a name label, a reference radio button and move and reverse
 * buttons. Back and Next buttons follow in the last row. In come-and-go or go-and-go mode only the
 * Back button is shown. After a build the flag is cleared, so later paints reuse the same
 * components until setUpdateFlag(true) is called.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogData;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

/**
 * 折カタログ編集レイヤーのボタンパネル
 *
 */
public class LayerView2ButtonPanel extends JPanel{
	/**
	 * Starts true, so the first paint builds the controls.
	 */
	private boolean updateFlag = true;	//更新フラグ

	/**
	 * コンストラクタ
	 */
	LayerView2ButtonPanel() {
		super();
		this.setOpaque(true);
		setBorder(new EmptyBorder(0,0,0,0));
	}

	/**
	 * パネルの初期化
	 * 各パーツを初期化する。
	 */
	public void initPanel() {
		// Clears the old components before each rebuild, so rows do not pile up across refreshes.
		this.removeAll();
		this.setOpaque(true);

		// 部品の要素を配置するGridBagLayoutを構築
		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);

		// One group per rebuild makes the reference radio buttons mutually exclusive.
		ButtonGroup alignmentReferenceRadioButtonGroup = new ButtonGroup();	//基準枚のラジオボタンGroup

		FoldCatalogEditManager catalogHolder = FoldCatalogHolder.getInstance();
		if (catalogHolder.isEditLayer()) {
			FoldCatalogData foldCatalog = catalogHolder.getFoldCatalog();
			// In these two modes only Back is shown, at grid (0,0), and the method returns before
			// any web rows are built.
			if (catalogHolder.getComeAndGo() || catalogHolder.getGoAndGo()){
				LayerView2BackButton layerView2BackButton = new LayerView2BackButton();
				layerView2BackButton.setEnabled(catalogHolder.existsStep());
				addItem(layout, layerView2BackButton, GridBagConstraints.WEST, 0, 0, 1, 1, GridBagConstraints.NONE);
				updateFlag = false;
				return;
			}
			// Number-up size of the bindery base. It sets which radio buttons are enabled and how
			// far a web can shift right.
			int numberUpSize = foldCatalog.getCurrentBinderyBase().getNumberUpSize();
			NumberUp[] currentBinderyList = foldCatalog.getCurrentBinderyList();
			int x = 0;
			// Loop from the last index down, so row x = 0 holds the highest index. With 3 webs,
			// rows 0, 1 and 2 hold indices 2, 1 and 0.
			for (int idx = currentBinderyList.length-1; idx >= 0 ; --idx ) { //上のWebからロジックに渡す
				int webSize = currentBinderyList[idx].getNumberUpSize();
				String webName = currentBinderyList[idx].getWebName(); //WEBとリボンの名称を取得
				// If there is no web name the ribbon name is used. If both are null the row has no
				// label.
				if (webName == null) {
					webName = currentBinderyList[idx].getRibbonName();
				}
				if ( webName != null ) {
					JLabel label = new JLabel(webName);
					addItem(layout, label, GridBagConstraints.WEST, 1, x, 1, 1, GridBagConstraints.NONE);
				}else {
					//単枚の場合は名称が設定されていないので特に何も行わない。
				}

				//基準枚のラジオボタン追加
				AlignmentReferenceRadioButton arrb = new AlignmentReferenceRadioButton(idx);
				arrb.setSelected(currentBinderyList[idx].isAlignmentReferenceWeb());
				// Only a web as wide as the base can be chosen as reference. With a base size of
				// 4, a web of size 2 gets a disabled radio button.
				arrb.setEnabled( numberUpSize == webSize );
				alignmentReferenceRadioButtonGroup.add(arrb);
				addItem(layout, arrb, GridBagConstraints.WEST, 2, x, 1, 1, GridBagConstraints.NONE);

				//上ボタン
				if ( x != 0 ) {
					LayerView2Button layerView2Button = new LayerView2Button(LayerView2Button.ButtonMode.TOP, idx);
					addItem(layout, layerView2Button, GridBagConstraints.WEST, 3, x, 1, 1, GridBagConstraints.NONE);
				}

				//左ボタン
				LayerView2Button l = new LayerView2Button(LayerView2Button.ButtonMode.LEFT, idx);
				// Left is enabled only while the web's cell offset is above 0.
				l.setEnabled(currentBinderyList[idx].getAbsoluteWebCellAlignment() > 0);
				addItem(layout, l, GridBagConstraints.WEST, 4, x, 1, 1, GridBagConstraints.NONE);
				//右ボタン
				LayerView2Button r = new LayerView2Button(LayerView2Button.ButtonMode.RIGHT,idx);
				// Right is enabled only while offset plus web size is below the base size. With
				// base 4 and web 2, offset 1 allows it (3 < 4), but offset 2 does not (4 < 4 is
				// false).
				r.setEnabled(currentBinderyList[idx].getAbsoluteWebCellAlignment() + currentBinderyList[idx].getNumberUpSize() < numberUpSize);
				addItem(layout, r, GridBagConstraints.WEST, 5, x, 1, 1, GridBagConstraints.NONE);
				//下ボタン
				if ( idx != 0 ) {
					LayerView2Button layerView2Button = new LayerView2Button(LayerView2Button.ButtonMode.BOTTOM, idx);
					addItem(layout, layerView2Button, GridBagConstraints.WEST, 6, x, 1, 1, GridBagConstraints.NONE);
				}
				// 逆ボタン
				LayerView2Button layerView2Button = new LayerView2Button(LayerView2Button.ButtonMode.REVERSE, idx);
				addItem(layout, layerView2Button, GridBagConstraints.WEST, 7, x, 1, 1, GridBagConstraints.NONE);

				++x;
			}
			// Back goes in column 0 and Next in column 8 of the row after the last web row.
			LayerView2BackButton layerView2BackButton = new LayerView2BackButton();
			layerView2BackButton.setEnabled(catalogHolder.existsStep());
			addItem(layout, layerView2BackButton, GridBagConstraints.WEST, 0, x, 1, 1, GridBagConstraints.NONE);
			addItem(layout, new LayerView2NextButton(), GridBagConstraints.WEST, 8, x, 1, 1, GridBagConstraints.NONE);
			// The flag is only cleared in edit-layer mode. Outside that mode the panel stays empty
			// and is rebuilt on every paint.
			updateFlag = false;
		}
	}

	/**
	 * JComponentオブジェクト共通メソッド
	 * 呼び出し毎に更新フラグがtrueなら
	 * 再初期化する。
	 *
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The rebuild runs inside painting, so a refresh depends on the flag being set before the
		// next repaint.
		if ( this.updateFlag ) {
			this.initPanel();
			this.updateUI();
		}
	}

	/**
	 * パーツ配置
	 *
	 * @param layout		GridbBagLayout
	 * @param c				パネルまたはボタン
	 * @param anchor		配置基準
	 * @param gridx			GridbBagLayout設置位置
	 * @param gridy			GridbBagLayout設置位置
	 * @param gridwidth		GridbBagLayout幅
	 * @param gridheight	GridbBagLayout高さ
	 * @param fill			fillの値
	 */
	private void addItem(GridBagLayout layout, Component c, int anchor, int gridx , int gridy, int gridwidth, int gridheight, int fill) {
		// GridBagConstraintsを利用して設定
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = anchor;				// アンカー方向を設定
		gc.fill = fill;			//共通
		gc.gridx = gridx;				// 表の位置 gridxが0ではじまるグリッドの…
		gc.gridy = gridy;				// 表の位置 gridyが0ではじまるグリッドの…
		gc.gridwidth = gridwidth;		// 指定した列を占有
		gc.gridheight = gridheight;		// 指定した行を占有
		// Every cell gets a 3-pixel margin on all sides.
		gc.insets = new Insets(3,3,3,3);
		layout.setConstraints(c, gc);
		this.add(c);
		return;
	}


	/**
	 * 更新フラグを取得
	 *
	 * @return 更新フラグ
	 */
	public boolean isUpdateFlag() {
		return updateFlag;
	}

	/**
	 * 更新フラグを設定
	 *
	 * @param updateFlag 更新フラグ
	 */
	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

}
