/*
 * Static helpers shared by the fold catalog editor: finding a component's window, reading its
 * language resources, converting lengths between mm, points and the current system unit, and
 * formatting numbers. They also build the two label strings drawn for each fold, cut, rotate or
 * bind step and measure their widths in a shared lazily created font. Step labels read the base
 * number-up counts from the catalog held by FoldCatalogHolder, so a catalog must be loaded before
 * they are called. The font and the error dialog are static, so every editor window shares one
 * instance of each.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Window;
import java.text.DecimalFormat;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogBind;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogCut;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogData;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogFold;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogFraction;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogRotate;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.swc.util.UnitConverter;

/**
 * FoldCatalogEditorUtils<br>
 * 折判カタログエディタの共通処理
 *
 */
public class FoldCatalogEditorUtils {

	/** 描画用フォントサイズ */
	private static final int drawFontSize = 9;

	/** 描画用フォント */
	private static Font drawFont = null;

	/**
	 * Created on the first getErrorMessageDialog call and reused afterwards, so it stays owned by
	 * whichever parent was passed first.
	 */
	private static ErrorMessageDialog mErrorMessageDialog = null;

	/**
	 * 親ウィンドウ情報の取得<br>
	 *
	 * @param component コンポーネント
	 * @return 親ウィンドウ情報
	 */
	public static Window getParentWindow(Container component) {
		// Walks up the parent chain recursively and returns the first Window found, or null when
		// neither the component nor any ancestor is a Window.
		Window parent = null;

		if (component != null) {
			if (component instanceof Window) {
				parent = (Window) component;
			} else {
				parent = getParentWindow(component.getParent());
			}
		}

		return parent;
	}

	/**
	 * 多言語リソースファイルに定義されたメッセージの取得<br>
	 *
	 * @param strCode メッセージID
	 * @return メッセージ
	 */
	public static String getResourceString(String strCode) {
		// All three resource getters read the same editor resource file and differ only in the
		// suffix the holder appends.
		return (LangResourceHolder.getResource("/feature/foldcatalog/editor/foldcatalogeditor.res").getProperty(strCode));
	}

	/**
	 * メッセージID、":"追加<br>
	 *
	 * @param strCode メッセージID
	 * @return メッセージ
	 */
	public static String getResourceStringAddColon(String strCode) {
		return (LangResourceHolder.getResource("/feature/foldcatalog/editor/foldcatalogeditor.res").getPropertyAddColon(strCode));
	}

	/**
	 * メッセージID、"..."追加<br>
	 *
	 * @param strCode メッセージID
	 * @return メッセージ
	 */
	public static String getResourceStringAdd3Period(String strCode) {
		return (LangResourceHolder.getResource("/feature/foldcatalog/editor/foldcatalogeditor.res").getPropertyAdd3Period(strCode));
	}

	/**
	 * 描画用フォント情報の取得<br>
	 *
	 * @return 描画用フォント情報
	 */
	public static Font getDrawFont() {
		if(drawFont == null) {
			// Built once with size drawFontSize + 1, i.e. 10, and cached, so later changes to
			// drawFontSize do not affect an already created font.
			drawFont = new Font("Default", Font.PLAIN, drawFontSize + 1);
		}
		return drawFont;
	}

	/**
	 * mm単位を現在のシステム単位に変換.
	 *
	 * @param dval
	 *            mm単位(長さ)
	 * @return システム単位に変換した長さ
	 */
	public static double mm2system(double dval) {
		// An unrecognised system unit falls through to the last branch and returns the value
		// unchanged, treating it as mm.
		if (UnitUtil.isSystemUnitInch()) {
			return UnitConverter.mmToInch(dval);
		} else if (UnitUtil.isSystemUnitMM()) {
			return dval;
		} else if (UnitUtil.isSystemUnitPoint()) {
			return UnitConverter.mmToPt(dval);
		} else {
			return dval;
		}
	}

	/**
	 * ポイント単位を現在のシステム単位に変換.
	 *
	 * @param dval
	 *            ポイント単位(長さ)
	 * @return システム単位に変換した長さ
	 */
	public static double point2system(double dval) {
		if (UnitUtil.isSystemUnitInch()) {
			// Points go through mm first because the converter is used only with mm as the
			// intermediate unit; an unrecognised unit returns the value unchanged as points.
			return UnitConverter.mmToInch(UnitConverter.ptToMm(dval));
		} else if (UnitUtil.isSystemUnitMM()) {
			return UnitConverter.ptToMm(dval);
		} else if (UnitUtil.isSystemUnitPoint()) {
			return dval;
		} else {
			return dval;
		}
	}

	/**
	 * システム単位をポイント単位に変換.
	 *
	 * @param dval
	 *            システム単位の長さ
	 * @return ポイント単位に変換した長さ
	 */
	public static double system2point(double dval) {
		// Inverse of point2system; an unrecognised unit returns the input unchanged, as if it were
		// already in points.
		if (UnitUtil.isSystemUnitInch()) {
			return UnitConverter.inchToPt(dval);
		} else if (UnitUtil.isSystemUnitMM()) {
			return UnitConverter.mmToPt(dval);
		} else if (UnitUtil.isSystemUnitPoint()) {
			return dval;
		} else {
			return dval;
		}
	}

    /**
     * 現在のシステム単位に従った小数点以下の桁数を取得.
     * @return 現在のシステム単位に従った小数点以下の桁数
     */
    public static int getDecimalNum() {
        // Inch uses 4 digits, mm and point 3, and an unrecognised unit falls back to 4.
        if (UnitUtil.isSystemUnitInch()) {
            return 4;
        } else if (UnitUtil.isSystemUnitMM()) {
            return 3;
        } else if (UnitUtil.isSystemUnitPoint()) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * double値を小数点以下の桁数を指定して、文字列に変換.
     *
     * @param dval
     *            double値
     * @param limitMin
     *            最小桁数
     * @param limitMax
     *            最大桁数
     * @return 文字列
     */
    public static String double2String(double dval, int limitMin, int limitMax) {
        String ret = null;

        try {
            // Pattern "0" keeps at least one integer digit with no grouping; the fraction digit
            // limits set next then decide rounding, e.g. 1.23456 with min 1 and max 3 gives
            // "1.235", and 2.0 with min 1 gives "2.0".
            DecimalFormat df = new DecimalFormat();
            df.applyPattern("0");
            df.setMaximumFractionDigits(limitMax);
            df.setMinimumFractionDigits(limitMin);
            // Any exception is swallowed, leaving the method to return null, so callers must
            // accept a null result.
            ret = df.format(new Double(dval));
        } catch (Exception e) {
        }

        return ret;
    }


	/**
	 * 折種別マークの最大幅を取得<br>
	 *
	 * @param g Graphicsオブジェクト
	 * @param catalogSteps 折工程
	 * @return 最大幅
	 */
	public static int getCatalogStepFirstStringMaxWidth(Graphics g, FoldCatalogStep catalogSteps[]) {
		int maxWidth = 0;
		String stepFirstString;
		int stepFirstStringLen;
		// Widths are measured with the shared draw font, not the font currently set on g, so they
		// match how the labels are drawn; an empty array gives 0.
		FontMetrics fontMetrics = g.getFontMetrics(FoldCatalogEditorUtils.getDrawFont());

		for(int i = 0; i < catalogSteps.length; i++) {
			stepFirstString = FoldCatalogEditorUtils.getCatalogStepFirstString(catalogSteps[i]);
			stepFirstStringLen = fontMetrics.stringWidth(stepFirstString);
			if(maxWidth < stepFirstStringLen) {
				maxWidth = stepFirstStringLen;
			}
		}

		return (maxWidth);
	}


	/**
	 * 折種別マーク後に表示される文字の最大幅を取得<br>
	 *
	 * @param g Graphicsオブジェクト
	 * @param catalogSteps 折工程
	 * @return 最大幅
	 */
	public static int getCatalogStepSecondStringMaxWidth(Graphics g, FoldCatalogStep catalogSteps[]) {
		int maxWidth = 0;
		String stepSecondString;
		int stepSecondStringLen;
		// Same measurement as the first-string version, but over the text shown after the step
		// mark.
		FontMetrics fontMetrics = g.getFontMetrics(FoldCatalogEditorUtils.getDrawFont());

		for(int i = 0; i < catalogSteps.length; i++) {
			stepSecondString = FoldCatalogEditorUtils.getCatalogStepSecondString(catalogSteps[i]);
			stepSecondStringLen = fontMetrics.stringWidth(stepSecondString);
			if(maxWidth < stepSecondStringLen) {
				maxWidth = stepSecondStringLen;
			}
		}

		return (maxWidth);
	}

	/**
	 * 折処理種別によるマーク文字列の取得<br>
	 *
	 * @param catalogStep 折工程
	 * @return マーク文字列
	 */
	public static String getCatalogStepFirstString(FoldCatalogStep catalogStep) {
		// A null step or one of an unlisted type matches no instanceof test and yields the empty
		// string, which measures as zero width.
		String firstString = "";

		if(catalogStep instanceof FoldCatalogFold) {
			firstString = getResourceString("word.FoldCatalogEditor.FoldStep");
		}
		else if(catalogStep instanceof FoldCatalogCut) {
			firstString = getResourceString("word.FoldCatalogEditor.CutStep");
		}
		else if(catalogStep instanceof FoldCatalogRotate) {
			firstString = getResourceString("word.FoldCatalogEditor.RotateStep");
		}
		else if(catalogStep instanceof FoldCatalogBind) {
			firstString = getResourceString("word.FoldCatalogEditor.BindStep");
		}

		return (firstString);
	}

	/**
	 * マーク後に表示される文字列の取得<br>
	 *
	 * @param catalogStep 折工程
	 * @return マーク後に表示される文字列
	 */
	public static String getCatalogStepSecondString(FoldCatalogStep catalogStep) {
		// Dispatches to the type-specific builder; a null or unlisted step yields the empty
		// string.
		String secondString = "";

		if(catalogStep instanceof FoldCatalogFold) {
			secondString = FoldCatalogEditorUtils.getFoldSecondString((FoldCatalogFold) catalogStep);
		}
		else if(catalogStep instanceof FoldCatalogCut) {
			secondString = FoldCatalogEditorUtils.getCutSecondString((FoldCatalogCut) catalogStep);
		}
		else if(catalogStep instanceof FoldCatalogRotate) {
			secondString = FoldCatalogEditorUtils.getRotateSecondString((FoldCatalogRotate) catalogStep);
		}
		else if(catalogStep instanceof FoldCatalogBind) {
			secondString = FoldCatalogEditorUtils.getBindSecondString((FoldCatalogBind) catalogStep);
		}

		return (secondString);
	}

	/**
	 * 折情報の折文字列取得<br>
	 *
	 * @param catalogFold 折情報
	 * @return 折文字列
	 */
	public static String getFoldSecondString(FoldCatalogFold catalogFold) {
		String foldString = "";
		FoldCatalogFraction foldFraction;
		String directionString;

		// The base number-up counts come from the catalog currently held by FoldCatalogHolder, not
		// from the step itself.
		FoldCatalogEditManager editManager = FoldCatalogHolder.getInstance();
		FoldCatalogData catalogData = editManager.getFoldCatalog();
		int baseNupX = catalogData.getBaseNumberUpX();
		int baseNupY = catalogData.getBaseNumberUpY();

		NumberUp nupAfter = catalogFold.getAfterNumberUp();
		int nupXAfter = nupAfter.getNumberUpX();
		int nupYAfter = nupAfter.getNumberUpY();
		String absoluteFrom = catalogFold.getAbsoluteFrom();
		String directionTo = catalogFold.getTo();

		// Any origin other than "Front" is shown as "L" with the base Y count as denominator; both
		// getters must be non-null or equals throws.
		if(absoluteFrom.equals("Front"))
		{
			// The numerator is always the after-fold X count; only the denominator switches
			// between base X and base Y.
			foldFraction = new FoldCatalogFraction(nupXAfter, baseNupX);
			absoluteFrom = "F";
		}
		else
		{
			foldFraction = new FoldCatalogFraction(nupXAfter, baseNupY);
			absoluteFrom = "L";
		}

		// Any direction other than "Up" is shown as "DOWN".
		if(directionTo.equals("Up"))
			directionString = "UP";
		else
			directionString = "DOWN";

		// Result has the form "F 2/4 UP": origin letter, numerator/denominator as returned by the
		// fraction, then direction.
		foldString += absoluteFrom;
		foldString += " " + Integer.toString(foldFraction.getNumerator()) + "/" + Integer.toString(foldFraction.getDenominator());
		foldString += " ";
		foldString += directionString;

		return (foldString);
	}

	/**
	 * 裁断情報の表示文字列の取得<br>
	 *
	 * @param catalogCut 裁断情報
	 * @return 裁断情報の表示文字列
	 */
	public static String getCutSecondString(FoldCatalogCut catalogCut) {
		String cutString = "";
		FoldCatalogFraction cutFraction;

		FoldCatalogEditManager editManager = FoldCatalogHolder.getInstance();
		FoldCatalogData catalogData = editManager.getFoldCatalog();
		int baseNupX = catalogData.getBaseNumberUpX();
		int baseNupY = catalogData.getBaseNumberUpY();
		NumberUp[] nupList = catalogCut.getAfterNumberUpList();
		// Only the first after-cut number-up is used, so the list must hold at least one entry or
		// an array index exception is thrown.
		NumberUp nupAfter1 = nupList[0];
		int nupXAfter = nupAfter1.getNumberUpX();
		int nupYAfter = nupAfter1.getNumberUpY();
		String cutdir = catalogCut.getAbsoluteWorkingDirection();
		// "Bottom" divides by the base X count; any other direction divides by the base Y count,
		// giving e.g. "2/4".
		if(cutdir.equals("Bottom"))
			cutFraction = new FoldCatalogFraction(nupXAfter, baseNupX);
		else
			cutFraction = new FoldCatalogFraction(nupXAfter, baseNupY);

		cutString += Integer.toString(cutFraction.getNumerator()) + "/" + Integer.toString(cutFraction.getDenominator());

		return (cutString);
	}

	/**
	 * 回転情報の表示文字列の取得<br>
	 *
	 * @param catalogRotate 回転情報
	 * @return 回転表示文字列
	 */
	public static String getRotateSecondString(FoldCatalogRotate catalogRotate) {
		String rotateString;
		NumberUp nupAfter = catalogRotate.getAfterNumberUp();
		int deg = nupAfter.getRotate();
		// 90 and 270 both map to the right-90 label; every other angle, including 0 and 180, maps
		// to the left-90 label.
		if(deg == 90 || deg == 270)
			rotateString = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.Right90Degree");
		else
			rotateString = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.Left90Degree");

		return (rotateString);
	}

	/**
	 * とじ情報の表示文字列の取得<br>
	 *
	 * @param catalogBind とじ情報
	 * @return とじ情報表示文字列
	 */
	public static String getBindSecondString(FoldCatalogBind catalogBind) {
		// Bind steps currently contribute no text after their mark, so their second-string width
		// is zero.
		String bindString = "";

		return (bindString);
	}

	/**
	 * エラーメッセージダイアログの取得<br>
	 *
	 * @param parent ダイアログ
	 * @return エラーメッセージダイアログ
	 */
	public static ErrorMessageDialog getErrorMessageDialog(JDialog parent) {


		// Only the first call's parent is used; later calls return the same modal dialog whatever
		// parent they pass.
		if(mErrorMessageDialog == null) {
			mErrorMessageDialog = new ErrorMessageDialog(parent);
			mErrorMessageDialog.setModal(true);
		}

		return (mErrorMessageDialog);
	}

}
