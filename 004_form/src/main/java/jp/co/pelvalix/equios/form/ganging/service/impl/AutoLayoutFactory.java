/*
 * Chooses the auto-ganging engine for a ganging root. It reads the fold list from the root's
 * auto-ganging params and rejects the job when a fold's media box area exceeds the arrangement
 * box. It then returns the same-size engine when all folds match in size, and otherwise a
 * different-size engine chosen by the layout rule.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.List;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingEngine;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoLayoutFactory;
import jp.co.pelvalix.equios.form.ganging.util.GangingException;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

import org.apache.commons.lang.enums.ValuedEnum;
import org.cip4.jdflib.datatypes.JDFRectangle;

/**
 * <p>
 * 自動面付エンジンを生成するクラスです。
 * </p>
 *
 */
public class AutoLayoutFactory implements  IFAutoLayoutFactory {


	@Override
	public IFAutoGangingEngine getAutoLayoutEngine(IFJdfGangingRoot root) throws GangingException {
		List<FoldInfo> folds = null;
		// Any failure in this block, the capacity GangingException included, is rethrown wrapped
		// in a new GangingException.
		try {
			// FoldInfoのリストを取得
			folds = GangingUtil.getFolds(root.getAutoGangingParams());
			// レイアウトシートに収まるかチェック
			FoldInfo foldInfo = checkLayoutSheetCapacity(root.getArrangementBox(), folds);
			if (foldInfo != null) {
				throw new GangingException("Cannot process for the job " + foldInfo.getBinderySignatureName() + " due to the size bigger than the layout dimension.");
			}
		} catch (Exception e) {
			throw new GangingException(e);
		}
		// 全面付のデザインがすべて同じサイズか判定
		boolean sameSize = checkSameSize(folds);
		// 全面付のデザインがすべて同じサイズ
		if (sameSize) {
			return new SameSizeAutoGangingEngine();
		}

		DiffSizeAutoLayoutEngineBase diffSizeAutoGangingEngine = null;
		ValuedEnum layoutRule = root.getAutoGangingParams().getLayoutRule();
		// Enum constants are compared by identity; a rule other than the three listed gets the
		// same NoRule engine as NoRule itself.
		if (JdfAutoGangingParams.LayoutRuleEnum.NoRule == layoutRule) {
			// デザインごとにルールを設定
			diffSizeAutoGangingEngine = new DiffSizeAutoGangingEngineNoRule();
		} else if (JdfAutoGangingParams.LayoutRuleEnum.SameSize == layoutRule) {
			// サイズ一緒の場合に隣接して配置
			diffSizeAutoGangingEngine = new DiffSizeAutoGangingEnginelLineUp();
		} else if (JdfAutoGangingParams.LayoutRuleEnum.PrintRun == layoutRule) {
			// 面付数合わせ
			diffSizeAutoGangingEngine = new DiffSizeAutoGangingEngineNoRemainder();
		} else {
			diffSizeAutoGangingEngine =  new DiffSizeAutoGangingEngineNoRule();
		}
		return diffSizeAutoGangingEngine;
	}

	private FoldInfo checkLayoutSheetCapacity(JDFRectangle aDimension, List<FoldInfo> folds) {
		// Null inputs raise IllegalArgumentException, which the caller's catch wraps in a
		// GangingException.
		if (aDimension == null || folds ==null) {
			throw new IllegalArgumentException();
		}
			FoldInfo foldResult = null;
			for (FoldInfo fold : folds) {
				// Only areas are compared, not sides, so a 300x100 fold passes a 200x200 box
				// (30000 is not above 40000); the first oversized fold found is the one reported.
				if (fold.getMediaBox().getWidth() * fold.getMediaBox().getHeight() > aDimension.getWidth() * aDimension.getHeight() ) {
					foldResult = fold;
					break;
				}
			}
			return foldResult;
	}
	/**
	 * 全面付のデザインがすべて同じサイズか判定
	 * @param folds
	 * @return
	 */
	private boolean checkSameSize(List<FoldInfo> folds) {
		// Sizes compare by exact side lengths in either orientation, so 100x200 and 200x100 count
		// as the same. A null or empty list also counts as same size.
		boolean sameSize = true;
		if (folds == null || folds.size() <=0) {
			return sameSize;
		}
		// The first fold is the reference size that every later fold is compared against.
		double width = folds.get(0).getMediaBox().getWidth();
		double height = folds.get(0).getMediaBox().getHeight();
		for (int foldIndex = 1; foldIndex < folds.size(); foldIndex++) {
			double w = folds.get(foldIndex).getMediaBox().getWidth();
			double h = folds.get(foldIndex).getMediaBox().getHeight();
			// Sides are compared with exact double equality, so 100.0 and 100.0001 count as
			// different sizes.
			if (!((w == width && h == height) || (w == height && h == width))) {
				sameSize = false;
				break;
			}
		}
		return sameSize;
	}
}
