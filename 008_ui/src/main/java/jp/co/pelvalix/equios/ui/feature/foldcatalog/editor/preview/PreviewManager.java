/*
 * Paints the fold catalog preview and sizes its canvas. drawAll draws the first sheet, the fold
 * lay, then an arrow and a numbered step for each catalog step, all through PreviewStepManager.
 * resize computes the canvas size from the same sheets and steps and applies it to the canvas and
 * scroll pane. Both read the global edit manager.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.preview;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;

/**
 * プレビューのコア部分
 * 
 *
 */
public class PreviewManager {

	/**
	 * プレビュー全体表示
	 * 
	 * @param canvas
	 *            キャンバスパネル
	 * @param g
	 *            グラフィック
	 */
	public void drawAll(final JPanel canvas, final Graphics g) {
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

		// Nothing is drawn unless every sheet is valid. This early return also comes before
		// sheetList[0] is read.
		if (!manager.isValidAllSheet()) {
			return;
		}

		// ステップ共通部分描画マネジャー
		PreviewStepManager pvManager = new PreviewStepManager(canvas, g);

		// 全シートレイアウトは最初の台割りを参考
		Sheet[] sheetList = manager.getSheetList();
		// The first sheet's number-up grid sets the fold lay layout for all sheets.
		int sheetX = sheetList[0].getNumberUpX();
		int sheetY = sheetList[0].getNumberUpY();

		// 初版シート描画
		pvManager.drawFirstSheet(sheetList);

		// 折りレイ描画
		pvManager.drawFoldLay(sheetX, sheetY);

		// ステップ
		FoldCatalogStep[] stepList = manager.getStepList();

		// ステップ描画用の最大サイズ等の計算
		pvManager.setMaxSizeX(pvManager.getMaxSizeX(sheetList, stepList));

		// The maximum width and both text column widths are set before the step loop because
		// drawStep positions depend on them.
		pvManager.setFirstStingWid(FoldCatalogEditorUtils
				.getCatalogStepFirstStringMaxWidth(g, stepList));
		pvManager.setSecondStingWid(FoldCatalogEditorUtils
				.getCatalogStepSecondStringMaxWidth(g, stepList));

		// Steps are numbered from 1, and each step gets an arrow drawn before it.
		for (int i = 0; i < stepList.length; i++) {
			// ステップ矢印描画
			pvManager.drawArrow();
			// ステップ描画
			pvManager.drawStep(g, stepList[i], i + 1);
		}

	}

	/**
	 * パネルサイズ変更
	 * 
	 * @param canvas
	 *            キャンバスパネル
	 * @param scroll
	 *            スクロールペイン
	 */
	public void resize(final JPanel canvas, final JScrollPane scroll) {

		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		// This instance has no canvas or graphics and is only used for size calculations.
		PreviewStepManager pvManager = new PreviewStepManager();

		Sheet[] sheetList = manager.getSheetList();
		NumberUp finalBind = manager.getFinalBlock();
		FoldCatalogStep[] stepList = manager.getStepList();

		// Without graphics, which happens while the canvas is not displayable, both text widths
		// stay 0 and the width covers only the step drawings.
		Graphics g = canvas.getGraphics();
		int stingWid1 = 0;
		int stingWid2 = 0;
		if (g != null) {
			stingWid1 = FoldCatalogEditorUtils.getCatalogStepFirstStringMaxWidth(g, stepList);
			stingWid2 = FoldCatalogEditorUtils.getCatalogStepSecondStringMaxWidth(g, stepList);
		}

		// Example: a drawing width of 300 plus text widths of 60 and 40 plus 40 gives 440.
		int retWid = pvManager.getMaxSizeX(sheetList, stepList)
				+ stingWid1 + stingWid2 + 40;
		int retHei = pvManager.getMaxSizeY(finalBind, stepList);

		// debug
		System.out.println("///" + retWid + "/" + retHei);

		// ビューポートのサイズ指定を解除し、レイアウトをリフレッシュ
		canvas.setPreferredSize(null);
		// The preferred size is cleared and laid out first, then the new size is set and laid out
		// again.
		scroll.doLayout();

		// サイズ設定
		canvas.setPreferredSize(new Dimension(retWid, retHei));

		// スクロールペインのビューポートのサイズ変更
		scroll.doLayout();

		JScrollBar bar = scroll.getVerticalScrollBar();
		bar.setMaximum(retHei);
		// The value is set to the maximum, which the scroll bar clamps to maximum minus extent, so
		// the view scrolls to the bottom.
		bar.setValue(retHei);
		System.out.println(bar.getMaximum() + "/" + bar.getValue());

	}
}
