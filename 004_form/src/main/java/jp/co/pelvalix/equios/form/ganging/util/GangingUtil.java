/*
 * Static helpers that turn fold units (FoldInfo) read from JDF ganging parameters into sized
 * Designs and nested GRectangle layouts on a sheet, and then turn the finished layouts back into
 * per-sheet fold lists and output JDF signatures. No state is kept between calls; every method
 * works only on its arguments, and many of them change those arguments in place (sorting lists,
 * rotating rectangles, setting used flags, amounts and positions). A typical path runs getFolds,
 * then checkFoldValid to set each fold's used flag, then the grouping and sorting helpers, then
 * getDesigns and the layout helpers (rotation checks, blank-area splitting, coordinate mapping,
 * copy-count rounding), then convertToLayoutSheetInfo or createLayoutSheetInfo, and finally
 * crearteOutputData. The grouping methods skip folds whose used flag is off, so checkFoldValid has
 * to run before them.
 */
package jp.co.pelvalix.equios.form.ganging.util;

import java.awt.Point;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.LayoutSheetInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.Position;
import jp.co.pelvalix.equios.form.ganging.datatypes.SignatureInfo;
import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle.ORIENTATION;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.model.Sheet;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingJob;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutSheet;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfSignature;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams.LayoutDirectionEnum;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams.LayoutOrderEnum;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams.LayoutRuleEnum;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfFoldParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfFoldParams.PageDirectionEnum;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfStrippingParamsEx;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.comparators.ComparatorChain;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.enums.ValuedEnum;
import org.apache.log4j.Logger;
import org.cip4.jdflib.auto.JDFAutoMedia.EnumGrainDirection;
import org.cip4.jdflib.auto.JDFAutoPosition;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.JDFPartAmount;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.datatypes.JDFRectangle;
import org.cip4.jdflib.resource.JDFPart;
import org.cip4.jdflib.resource.process.JDFMedia;
import org.cip4.jdflib.resource.process.JDFPosition;

/**
 * 面付け関連ユーティリティクラスです。
 *
 */
public class GangingUtil {
  /**
   * <h2>Design コピー</h2>
   * コピー先でのオブジェクト共有を防ぐため、<br/>
   * オブジェクト参照をコピーしてはいけないプロパティ（Amount、Position）を除いてコピーします。
   * @param src 元Design
   * @return コピー後Design
   */
  public static Design copyDesign(Design src) {
    // Only width, height and fold info are carried over. Required amount, number of copies,
    // rotation and arranged amount keep the defaults of a new Design, so the caller has to set
    // them before the copy is laid out.
    Design ret = new Design();
    ret.setWidth(src.getWidth());
    ret.setHeight(src.getHeight());
    ret.setFolderInfo(src.getFolderInfo());

    return ret;
  }

  /**
   * <h2>Design クローン</h2>
   * @param design
   * @return クローン
   */
  public static Design cloneDesign(Design design) {
    // A null design gives null. The fold info is handed over through its clone() rather than as
    // the same reference, and getFolderInfo() must not be null here or the clone call throws
    // NullPointerException.
    Design ret = null;
    if (design != null) {
      ret = new Design();
      ret.setWidth(design.getWidth());
      ret.setHeight(design.getHeight());
      ret.setRequiredAmount(design.getRequiredAmount());
      ret.setNoOfCopies(design.getNoOfCopies());
      ret.setRotate(design.isRotate());
      ret.setArrangedAmount(design.getArrangedAmount());
      ret.setFolderInfo((FoldInfo)design.getFolderInfo().clone());
    }
    return ret;
  }

  /**
   * Designリストのクローンを作成します。
   * @param designs
   * @return クローンリスト
   */
  public static List<Design> cloneListDesign(List<Design> designs) {
    // Each element goes through Design.clone(), unlike cloneDesign, which copies chosen fields.
    // The input order is kept, and a null list throws NullPointerException when the loop starts.
    List<Design> ret = new ArrayList<Design>();

    for (Design design: designs) {
      ret.add((Design)design.clone());
    }

    return ret;
  }

  /**
   * GRectangeリストのクローンを作成します。
   *
   * @param layouts
   * @return クローンリスト
   */
  public static List<GRectangle> cloneListGrectangle(List<GRectangle> layouts) {
    // The order of the input is kept; every rectangle is copied with its own clone() method.
    List<GRectangle> result = new ArrayList<GRectangle>();
    for (GRectangle gRectangle : layouts) {
      result.add((GRectangle) gRectangle.clone());
    }

    return result;
  }

  /**
   * <h2>子Rectangleの左上座標と右下座標を作成する</h2>
   * @param parent 親Rectangle
   * @return なし
   */
  public static void createLocationMapping(GRectangle parent) {
    // Places a two-level tree: the parent's direct children go left to right along y = 0, and each
    // child's own children are stacked downwards from that child's top-left corner. Corners are
    // stored as java.awt.Point, whose setLocation(double, double) rounds to whole units, so
    // fractional sizes are lost here. Children must be in placement order, because every corner
    // after the first is derived from the corner of the element before it.
    List<GRectangle> childs = parent.getChilds();
    for (int i = 0; i < childs.size(); i++) {
      GRectangle currentChild = childs.get(i);
      // 現在の子供Rectangleが最初の子供Rectangleの場合、
      if (i == 0) {
        // 左上座標をPoint(0,0)に直接設定する
        currentChild.setPointA(new Point(0, 0));
        // 右下座標について、左上座標からDesignの幅を加算した値を設定する
        Point pointC = new Point();
        // The first column spans (0,0) to (width,height) of the column rectangle itself; its
        // margins are not added here.
        pointC.setLocation(currentChild.getWidth(), currentChild.getHeight());
        currentChild.setPointC(pointC);
      }
      // 最初の子供Rectangle以外の場合、
      else {
        // 左上座標は同階層の一つ前の右下座標とする
        GRectangle prevPoint = childs.get(i - 1);
        Point prevPointC = prevPoint.getPointC();
        Point pointA = new Point();
        // The next column starts at the previous column's right edge plus that column's right
        // margin. Example: previous C.x = 100 with right margin 5 gives A.x = 105; with width 200
        // the new C.x is 305.
        BigDecimal nX = NumberUtils.sumDouble(prevPointC.getX(), prevPoint.getMargin().right);
        // Columns always start at y = 0, whatever the height of earlier columns.
        pointA.setLocation(nX.doubleValue(), 0);
        currentChild.setPointA(pointA);

        // 右下座標は左上座標からDesignの幅を加算した値とする
        Point pointC = new Point();
        BigDecimal endX = NumberUtils.sumDouble(currentChild.getPointA().getX(), currentChild.getWidth());
        pointC.setLocation(endX.doubleValue(),
            currentChild.getHeight());
        currentChild.setPointC(pointC);
      }

      List<GRectangle> subPieceRects = currentChild.getChilds();
      // Pieces inside a column are sized by their design, not by the rectangle's own width and
      // height.
      if (CollectionUtils.isNotEmpty(subPieceRects)) {
        for (int j = 0; j < subPieceRects.size(); j++) {
          GRectangle pieceOfPartition = subPieceRects.get(j);
          if (j == 0) {
            // The first piece shares the column's top-left corner; a new Point is made so the two
            // rectangles do not hold the same Point object.
            pieceOfPartition.setPointA(new Point(currentChild.getPointA().getLocation()));
            Point pointC = new Point();
            double rectX = pieceOfPartition.getDesign().getWidth();
            double rectY = pieceOfPartition.getDesign().getHeight();

            // 90度回転している場合は幅と高さを入れ替える
            if(isRotated90(pieceOfPartition)){
              // A piece in ROTATE_90 takes up height by width on the sheet. Example: a 210 x 297
              // design from A = (105,0) ends at C = (402,210) instead of (315,297).
              double tmp = rectX;
              rectX = rectY;
              rectY = tmp;
            }
            BigDecimal cX = NumberUtils.sumDouble(pieceOfPartition.getPointA().getX(), rectX);
            BigDecimal cY = NumberUtils.sumDouble(pieceOfPartition.getPointA().getY(), rectY);
            pointC.setLocation(cX.doubleValue(), cY.doubleValue());
            pieceOfPartition.setPointC(pointC);
          }else {
            GRectangle prevGrectangle = subPieceRects.get(j - 1);
            Point prevPointC = prevGrectangle.getPointC();

            Point prevPointA = prevGrectangle.getPointA();

            Point pointA = new Point();

            // X comes from the previous piece's left edge (pointA) plus its right margin, not from
            // its right edge, so pieces in one column stay left-aligned when no margin is set.
            BigDecimal nX = NumberUtils.sumDouble(prevPointA.getX(), prevGrectangle.getMargin().right);

            // Y continues below the previous piece: its bottom edge plus its top margin. Example:
            // previous A = (105,0), C.y = 297, top margin 3 gives A = (105,300).
            BigDecimal nY = NumberUtils.sumDouble(prevPointC.getY(), prevGrectangle.getMargin().top);

            pointA.setLocation(nX.doubleValue(), nY.doubleValue());
            pieceOfPartition.setPointA(pointA);

            Point pointC = new Point();
            double rectX = pieceOfPartition.getDesign().getWidth();
            double rectY = pieceOfPartition.getDesign().getHeight();

            // The same width and height swap as for the first piece is needed here, so a rotated
            // piece's bottom edge is correct for the piece that follows it.
            if(isRotated90(pieceOfPartition)){
              double tmp = rectX;
              rectX = rectY;
              rectY = tmp;
            }

            BigDecimal endX = NumberUtils.sumDouble(pieceOfPartition.getPointA().getX(), rectX);

            BigDecimal endY = NumberUtils.sumDouble(pieceOfPartition.getPointA().getY(), rectY);


            pointC.setLocation(endX.doubleValue(), endY.doubleValue());
            pieceOfPartition.setPointC(pointC);
          }
        }
      }

    }

  }

  /**
   * 回転しているか調べる。
   * @param pieceOfTree 木構部分
   * @return true/false
   */
  public static boolean isRotated90(GRectangle pieceOfTree) {
    // Only ROTATE_90 counts as rotated; any other orientation gives false. A null orientation
    // throws NullPointerException from the equals call.
    if(pieceOfTree.getOrientation().equals(GRectangle.ORIENTATION.ROTATE_90)) {
      return true;
    }

    return false;
  }

  /**
   * <h2>FoldInfoからDesignを生成する</h2>
   * @param folds 折り情報リスト
   * @param useTrimBox TrimBox使用フラグ
   * @return designリスト
   */
  public static List<Design> getDesigns(List<FoldInfo> folds, boolean useTrimBox) {
    List<Design> rets = null;
    // A null or empty list gives null rather than an empty list, so callers must check for null.
    if (folds == null || folds.isEmpty()) {
      return rets;
    }

    rets = new ArrayList<Design>();
    for (int i = 0; i < folds.size(); i++) {
      // Output order matches the fold order, one Design per fold.
      rets.add(getDesign(folds.get(i), useTrimBox));
    }

    return rets;
  }

  /**
   * <h2>FoldInfoからDesignを生成する</h2>
   * @param fold 折り情報
   * @param useTrimBox TrimBox使用フラグ
   * @return Design
   */
  public static Design getDesign(FoldInfo fold, boolean useTrimBox) {

    Design ret = new Design();
    ret.setFolderInfo(fold);
    // Both the number of copies and the required amount start from the fold's required amount;
    // round() later changes only the number of copies.
    ret.setNoOfCopies(fold.getRequiredAmount());
    ret.setRequiredAmount(fold.getRequiredAmount());

    JDFRectangle mediaBox = null;
    // useTrimBox picks which JDF box gives the design size. When the chosen box is null, width and
    // height keep the defaults of a new Design.
    if (!useTrimBox) {
      // MediaBoxの使用を指示された場合
      mediaBox = fold.getMediaBox();
    } else {
      // TrimBoxの使用を指示された場合
      mediaBox = fold.getTrimBox();
    }

    if (mediaBox != null) {
      ret.setHeight(mediaBox.getHeight());
      ret.setWidth(mediaBox.getWidth());
    }

    return ret;
  }


  /**
   * <h2>Designのソート</h2>
   * @param sheet  設計対象Sheet
   * @return なし
   */
  public static void sort(Sheet sheet) {
    // Sorts the sheet's own list in place with DesignComparator. getMedian reads that list by
    // position, so this sort has to come before round().
    Collections.sort(sheet.getDesigns(), new DesignComparator());
  }

  /**
   * <h2>面付け出力部数を丸める</h2>
   * 最初の1つだけ丸め額（RoundingUnit）の倍数に切り上げまたは切り捨て、<br/>
   * それ以外は丸め額の倍数に切り上げる。<br/>
   * @param sheet 設計対象Sheet
   * @return なし
   */
	public static void round(Sheet sheet) {

  	// Throws IndexOutOfBoundsException when the sheet has no designs.
  	List<Design> designs = sheet.getDesigns();
  	Design firstDesign = designs.get(0);
  	// Example: copies 130, 70, 40 give median 71 (three designs: middle value plus one), so the
  	// unit is 50. The first design becomes 150 (remainder 30 is at least 25), and the others round
  	// up: 70 to 100 and 40 to 50.
  	int roundingUnit = getRoundingUnit(getMedian(sheet));
  	roundFirstUnit(firstDesign, roundingUnit);

  	for (int i = 1; i < designs.size(); i++) {
  		// Only the design in list position 0 may be rounded down; every later design is rounded
  		// up.
  		roundUp(designs.get(i), roundingUnit);
  	}
  }

  /**
   * <h2>出力数を丸め額の倍数に切り上げ</h2>
   * @param design
   * @param roundingUnit
   * @return なし
   */
  public static void roundUp(Design design, int roundingUnit) {
  	// Writes the result back into the design's number of copies.
  	design.setNoOfCopies(roundUp(design.getNoOfCopies(), roundingUnit));
  }

  /**
   * <h2>数値を丸め額の倍数に切り上げ</h2>
   * @param roundingUnit
   * @return 切り上げた数値
   */
  public static int roundUp(int noCopy, int roundingUnit) {
  	// Example: 130 with unit 50 leaves 30 and gives 130 + 50 - 30 = 150, while 150 stays 150. A
  	// roundingUnit of 0 makes the % operator throw ArithmeticException.
  	int surplus = noCopy % roundingUnit;
  	if (surplus == 0) {
  		return noCopy;
  	} else {
  		return (noCopy + roundingUnit - surplus);
  	}
  }

  /**
   * <h2>初回出力数を丸め額の倍数に丸める</h2>
   * @param design
   * @param roundingUnit
   * @return なし
   */
  public static void roundFirstUnit(Design design, int roundingUnit) {
  	// Numbers that already divide evenly by the unit are left as they are.
  	int noCopy = design.getNoOfCopies();

  	// 丸め額で割り切れない場合のみ
  	int surplus = noCopy % roundingUnit;
  	if (surplus > 0) {
  		int newNoCopy = 0;
  		// The halfway point is worked out in double so odd units split correctly. Example: unit 25
  		// gives 12.5, so a remainder of 12 rounds down and 13 rounds up.
  		double a = roundingUnit / 2.0;
  		// Unit 50: 124 leaves 24, below 25, and drops to 100; 125 leaves 25 and rises to 150. An
  		// exact half always rounds up.
  		if (surplus >= a) {
  			// 余りがある場合、切り上げる（余数が半分以上の場合）
  			newNoCopy = roundUp(noCopy, roundingUnit);
  		} else {
  			// 一定数に切り捨てる（余数が半分以下の場合）
  			newNoCopy = noCopy - surplus;
  		}

  		design.setNoOfCopies(newNoCopy);
  	}
  }

  /**
   * <h2>中央値（メディアン）の取得</h2>
   * @param sheet 設計対象Sheet
   * @return 中央値
   */
	public static int getMedian(Sheet sheet) {
		// The result depends on list order, so the designs should already be sorted by
		// sort(sheet). An empty list reaches the even branch below and fails on index -1.
		final int median;
		List<Design> designs = sheet.getDesigns();

		int size = designs.size();
		if (size == 1) {
			median = designs.get(0).getNoOfCopies();
		} else if (size == 2) {
			// With exactly two designs the second one's copies are used, not the average of the
			// two.
			median = designs.get(1).getNoOfCopies();
		} else {
			int middlePoint = size / 2;
			Design middleDesign = null;
			if (size % 2 == 0) {
				// 真ん中にある2つの値の算術平均値を中央値とする(ソート済のため)
				middleDesign = designs.get(middlePoint - 1);
				int middleNoOfCopies1 = middleDesign.getNoOfCopies();
				middleDesign = designs.get(middlePoint);
				int middleNoOfCopies2 = middleDesign.getNoOfCopies();
				// Integer division drops any half. Example: copies 10, 20, 40, 80 use positions 1
				// and 2 and give (20 + 40) / 2 = 30; 20 and 25 would give 22.
				median = (middleNoOfCopies1 + middleNoOfCopies2) / 2;
			} else {
				middleDesign = designs.get(middlePoint);
				// For an odd count above 2, the middle value plus one is returned. Example: five
				// designs with middle copies 70 give 71.
				median = middleDesign.getNoOfCopies() + 1;
			}
		}

		return median;
	}

  /**
   * <h2>丸め額を取得</h2>
   * メジアンから丸め額を計算する
   * @param median　中央値（メジアン）
   * @return 丸め額
   */
  public static int getRoundingUnit(int median) {
  	int unit = 0;

  	// Below 5 the median itself is the unit, e.g. 3 gives 3; a median of 0 gives unit 0.
  	if (median < 5) {
  		unit = median;
  		return unit;
  	} else if (5 <= median && median < 50) {
  		unit = 25;
  		return unit;
  	} else if (50 <= median && median < 500) {
  		unit = 50;
  		return unit;
  	} else if (500 <= median && median < 1000) {
  		unit = 100;
  		return unit;
  	} else if (1000 <= median && median < 10000) {
  		unit = 1000;
  		return unit;
  	} else if (10000 <= median && median < 100000) {
  		unit = 10000;
  		return unit;
  	} else {
  		// Medians of 100000 and above, and negative ones, fall outside every range above the final
  		// else except "below 5"; here unit is still 0, so 0 is returned.
  		return unit;
  	}
	}

  /**
   * <h2>90度回転</h2>
   * @param parentLayout 親Layout
   * @param childLayout 子Layout
   * @param designs 設計対象Layout
   */
  public static void rotate90(GRectangle parentLayout, GRectangle childLayout, List<Design> designs) {
    // Left and right margins, and top and bottom margins, are summed so the fit test compares
    // sizes that include the space round each copy.
    BigDecimal marginX = NumberUtils.sumDouble(childLayout.getMargin().left, childLayout.getMargin().right);
    BigDecimal marginY = NumberUtils.sumDouble(childLayout.getMargin().top, childLayout.getMargin().bottom);
    if (isRotate90(parentLayout, childLayout.getDesign(), marginX.doubleValue(), marginY.doubleValue())) {
      // rotate() is called only when turning gives strictly more copies; otherwise the child's
      // orientation is left unchanged.
      childLayout.rotate();
    }
  }

  /**
   * <h2>90度回転チェック</h2>
   * 現在表示できる部分に収める最大の部数を計算し、回転前と回転後の部数を比較
   *
   * @param parentLayout   親のGRectangle
   * @param designSubject  現在のDesign
   * @param marginX        マージンの幅
   * @param marginY        マージンの高さ
   * @return true/false
   */
  public static boolean isRotate90(GRectangle parentLayout, Design designSubject,
      double marginX, double marginY) {

    // 親の領域幅・高さ
    double parentRectWidth = NumberUtils.addDouble(parentLayout.getWidth(), marginX).doubleValue();
    // The margins are added to the parent as well as to the design, so the last copy in a row or
    // column does not need room for its own trailing margin.
    double parentRectHeight = NumberUtils.addDouble(parentLayout.getHeight(), marginY).doubleValue();

    // 現在のDesignの幅・高さ
    double beforeRotateDesignWidth = NumberUtils.addDouble(designSubject.getWidth(), marginX).doubleValue();
    double beforeRotateDesignHeight = NumberUtils.addDouble(designSubject.getHeight(), marginY).doubleValue();

    // 回転後のDesignの幅・高さ
    double afterRotateDesignWidth = NumberUtils.addDouble(designSubject.getHeight(), marginX).doubleValue();
    double afterRotateDesignHeight = NumberUtils.addDouble(designSubject.getWidth(), marginY).doubleValue();

    // If the turned design does not fit even once, rotation is refused before any counting.
    if (NumberUtils.greaterThan(afterRotateDesignWidth, parentRectWidth)
        || NumberUtils.greaterThan(afterRotateDesignHeight, parentRectHeight)) {
      return false;
    }

    //現在表示できる部分に収める最大の部数
    int noOfDesignBeforeRotate = (int) (NumberUtils.divideDouble(parentRectWidth,
        beforeRotateDesignWidth))
        * (int) NumberUtils.divideDouble(parentRectHeight,
            beforeRotateDesignHeight);

    //90度回転の場合、現在表示できる部分に収める最大の部数
    int noOfDesignAfterRotate = (int) (NumberUtils.divideDouble(parentRectWidth,
        afterRotateDesignWidth))
        * (int) NumberUtils.divideDouble(parentRectHeight,
            afterRotateDesignHeight);

    //回転前より回転後の部数が大きい時のみ、回転

    if (noOfDesignAfterRotate > noOfDesignBeforeRotate) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * <h2>90度回転チェック</h2>
   * 現在表示できる部分に収める最大の部数を計算し、回転前と回転後の部数を比較
   *
   * @param layoutRuleEnum
   * @param parentLayout   親のGRectangle
   * @param designSubject  現在のDesign
   * @param marginX        マージンの幅
   * @param marginY        マージンの高さ
   * @return true/false
   */
  public static boolean isRotate90(JdfAutoGangingParams.LayoutRuleEnum layoutRuleEnum,
      GRectangle parentLayout, Design designSubject,
      double marginX, double marginY) {

    // 親の領域幅・高さ
    double parentRectWidth = NumberUtils.addDouble(parentLayout.getWidth(), marginX).doubleValue();
    double parentRectHeight = NumberUtils.addDouble(parentLayout.getHeight(), marginY).doubleValue();

    // 現在のDesignの幅・高さ
    double beforeRotateDesignWidth = NumberUtils.addDouble(designSubject.getWidth(), marginX).doubleValue();
    double beforeRotateDesignHeight = NumberUtils.addDouble(designSubject.getHeight(), marginY).doubleValue();

    // 回転後のDesignの幅・高さ
    double afterRotateDesignWidth = NumberUtils.addDouble(designSubject.getHeight(), marginX).doubleValue();
    double afterRotateDesignHeight = NumberUtils.addDouble(designSubject.getWidth(), marginY).doubleValue();

    // Same fit test and copy counts as the overload above; only the handling of a tie differs.
    if (NumberUtils.greaterThan(afterRotateDesignWidth, parentRectWidth)
        || NumberUtils.greaterThan(afterRotateDesignHeight, parentRectHeight)) {
      return false;
    }

    //現在表示できる部分に収める最大の部数
    int noOfDesignBeforeRotate = (int) (NumberUtils.divideDouble(parentRectWidth
        , beforeRotateDesignWidth))
        * (int) NumberUtils.divideDouble(parentRectHeight
            , beforeRotateDesignHeight);

    //90度回転の場合、現在表示できる部分に収める最大の部数
    int noOfDesignAfterRotate = (int) (NumberUtils.divideDouble(parentRectWidth
        , afterRotateDesignWidth))
        * (int) NumberUtils.divideDouble(parentRectHeight
            , afterRotateDesignHeight);

    //回転前より回転後の部数が大きい時のみ、回転

    if (noOfDesignAfterRotate > noOfDesignBeforeRotate) {
      return true;
    } else if (noOfDesignAfterRotate == noOfDesignBeforeRotate) {
      // 回転前と回転後の部数が同じの場合
      // X方向の場合、

      if (LayoutRuleEnum.XDirection.equals(layoutRuleEnum)) {
        // 横向きの場合回転して処理する
        if (NumberUtils.greaterThan(designSubject.getWidth(), designSubject.getHeight())) {
          return true;
        }
        // Y方向の場合、
      } else {
        // 縦向きの場合回転して処理する
        if (NumberUtils.lessThan(designSubject.getWidth(), designSubject.getHeight())) {
          return true;
        }
      }

    }

    return false;
  }

  /**
   * <h2>FoldInfoの取得</h2>
   * FoldMapから折り情報を取得します。
   * 無い場合は、指定したDesignに設定されているFoldInfoを基にFoldInfoを作成し、FoldMapに格納します。
   *
   * @param foldMap フォールド情報のマップ
   * @param design 設計対象Design
   * @return フォールド情報
   */
  private static FoldInfo getFoldInfo(Map<String, FoldInfo> foldMap, Design design) {
    // Designs without fold info give null, and the caller then calls setArrangedAmount on that
    // null, so such designs must not reach this point from convertToLayoutSheetInfo.
    FoldInfo foldInfo = design.getFolderInfo();
    if (foldInfo == null) {
      return null;
    }

    // The map holds one FoldInfo per bindery signature name, so every design with the same name
    // adds its positions to the same entry.
    FoldInfo info = foldMap.get(design.getFolderInfo().getBinderySignatureName());
    if (info == null) {
      // The first time a name is seen, a clone is stored and its arranged positions are cleared,
      // so the entry holds only positions placed on the current sheet and the design's own
      // FoldInfo is not changed.
      info = (FoldInfo)design.getFolderInfo().clone();
      info.getArrangedPosition().clear();
      foldMap.put(info.getBinderySignatureName(), info);
    }

    return info;
  }

  /**
   * <h2>LayoutSheetInfoに変更</h2>
   * GRectangleのリストをLayoutSheetInfoオブジェクトのリストに戻す。
   *
   * @param grectangles   GRectangleのリスト
   * @return LayoutSheetInfoのリスト
   */
  public static List<LayoutSheetInfo> convertToLayoutSheetInfo(List<GRectangle> grectangles) {

    List<LayoutSheetInfo> layoutSheetInfos = null;

    if (CollectionUtils.isNotEmpty(grectangles)) {
      layoutSheetInfos = new ArrayList<LayoutSheetInfo>();
      for (int i = 0; i < grectangles.size(); i++) {
        // A fresh map for each sheet keeps each sheet's FoldInfo copies and positions apart, even
        // when the same fold is laid out on several sheets.
        Map<String, FoldInfo> foldMap = new HashMap<String, FoldInfo>();
        // SheetのGRectangle
        GRectangle gRectangle = grectangles.get(i);

        LayoutSheetInfo info = new LayoutSheetInfo();

        List<FoldInfo> foldInfos = new ArrayList<FoldInfo>();
        // The layout is read as sheet, then columns, then pieces, the same two levels that
        // createLocationMapping fills in.
        List<GRectangle> horizontalRects = gRectangle.getChilds();
        for (int j = 0; j < horizontalRects.size(); j++) {
          List<GRectangle> subRects = horizontalRects.get(j).getChilds();
          for (int k = 0; k < subRects.size(); k++) {
            GRectangle subRect = subRects.get(k);
            // サブ領域から、折り単位を取得
            Design design = subRect.getDesign();
            if (design != null) {
              FoldInfo fold = getFoldInfo(foldMap, design);
              // With several designs of the same name on one sheet, each overwrites the arranged
              // amount, so the value from the last design read is kept.
              fold.setArrangedAmount(design.getArrangedAmount());

              // 配置情報を作成する
              Position position = new Position();
              position.setOrientation(JDFAutoPosition.EnumOrientation.Rotate0);
              if (subRect.getOrientation() == ORIENTATION.ROTATE_90) {
                position.setOrientation(JDFAutoPosition.EnumOrientation.Rotate90);
              }
              // pointA is used as the lower-left corner of the JDF position, so it has to have
              // been filled by createLocationMapping first.
              position.setAbsoluteLlx(subRect.getPointA().getX());
              position.setAbsoluteLly(subRect.getPointA().getY());

              // 右上座標は左下座標にMediaBoxの幅と高さを加算して求める
              JDFRectangle targetRectangle = subRect.getDesign().getFolderInfo().getMediaBox();
              // The upper-right corner is pointA plus the MediaBox width and height as stored in
              // the fold info.
              position.setAbsoluteUrx(NumberUtils.addDouble(subRect.getPointA().getX(),
                  targetRectangle.getWidth()));
              position.setAbsoluteUry(NumberUtils.addDouble(subRect.getPointA().getY(),
                  targetRectangle.getHeight()));

              // contains relies on FoldInfo.equals, so a fold that is already listed is added only
              // once while its positions keep growing.
              if (!foldInfos.contains(fold)) {
                foldInfos.add(fold);
              }

              // 配置情報を折り単位に紐づくFoldInfoに設定
              fold.getArrangedPosition().add(position);
            }
          }
        }

        info.setFolds(foldInfos);

        // サブ領域から折り単位と配置情報を取得した後、SheetInfoリストに追加
        layoutSheetInfos.add(info);
      }
    }

    // Null when the input list is null or empty, otherwise one LayoutSheetInfo per sheet
    // rectangle, in input order.
    return layoutSheetInfos;
  }

 /**
  * <h2>方向を示す位置情報を作成</h2>
  * 存在している方向を示す位置情報を新規作成する
  *
  * @param gRectangles   GRectangleのリスト
  * @return LayoutSheetInfo
  */

  public static LayoutSheetInfo createLayoutSheetInfo(List<GRectangle> gRectangles) {

    // Null when the list is null or empty. All given rectangles go into one LayoutSheetInfo,
    // unlike convertToLayoutSheetInfo, which makes one per sheet.
    LayoutSheetInfo retLayout = null;

    if (CollectionUtils.isNotEmpty(gRectangles)) {
      List<FoldInfo> foldInfos = new ArrayList<FoldInfo>();
      retLayout = new LayoutSheetInfo();
      for (GRectangle rectSection : gRectangles) {

        // サブ領域から、折り単位を取得
        FoldInfo fold = rectSection.getDesign().getFolderInfo();
        // The arranged amount is written onto the FoldInfo held by the rectangle's design itself,
        // not onto the copy placed in the result.
        fold.setArrangedAmount(rectSection.getDesign().getArrangedAmount());
        // 配置情報を作成する
        Position position = new Position();
        position.setOrientation(JDFAutoPosition.EnumOrientation.Rotate0);
        if (rectSection.getOrientation() == ORIENTATION.ROTATE_90) {
          position.setOrientation(JDFAutoPosition.EnumOrientation.Rotate90);
        }

        // A mirrored piece turns Rotate0 into Flip180 and Rotate90 into Flip270 in the output
        // orientation.
        if (rectSection.isMirror()) {
          if (JDFAutoPosition.EnumOrientation.Rotate0.equals(position.getOrientation())) {
            position.setOrientation(JDFAutoPosition.EnumOrientation.Flip180);
          } else {
            position.setOrientation(JDFAutoPosition.EnumOrientation.Flip270);
          }
        }
        // Here the corners come straight from the rectangle's A and C coordinates, so any margin
        // or rotation already applied to the rectangle is carried over.
        position.setAbsoluteLlx(rectSection.getAx());
        position.setAbsoluteLly(rectSection.getAy());
        position.setAbsoluteUrx(rectSection.getCx());
        position.setAbsoluteUry(rectSection.getCy());

        if (!foldInfos.contains(fold)) {
          // A clone is stored so positions gathered here do not build up on the design's own
          // FoldInfo.
          foldInfos.add((FoldInfo) fold.clone());
        }

        // 配置情報を折り単位に紐づくFoldInfoに設定
        (foldInfos.get(foldInfos.indexOf(fold))).getArrangedPosition().add(position);

      }
      retLayout.setFolds(foldInfos);
    }

    return retLayout;
  }

  /**
   * <h2>空き領域を取得</h2>
   * 現在のGRectangle内の空き区画を取得します。
   * 引数がnullの場合は、新規作成しただけの区画を返します。
   *
   * @param gRectangle
   * @return 空き区画
   */
  public static GRectangle getAvailableSpace(GRectangle gRectangle) {
    // A null argument returns the newly created rectangle unchanged.
    GRectangle emptySpace = GRectangleCreatorUtil.createRectangle();
    if (gRectangle != null) {
      List<GRectangle> subGrectangles = gRectangle.getChilds
          ();
      BigDecimal totalWidth = BigDecimal.valueOf(0);
      BigDecimal totalHeight = BigDecimal.valueOf(0);

      if (CollectionUtils.isNotEmpty(subGrectangles)) {
        for (int i = 0; i < subGrectangles.size(); i++) {
          GRectangle subRect = subGrectangles.get(i);
          // 面付け方向確認
          if (gRectangle.getLevel() == 0) {
            // すべてのサブ領域を列方向に配置するため、幅を加算し、高さは変更しない
            BigDecimal realWidth = NumberUtils.sumDouble(subRect.getWidth(), subRect.getMargin().left,
                subRect.getMargin().right);
            totalWidth = totalWidth.add(realWidth);
            totalHeight = BigDecimal.valueOf(0);
          } else {
            // すべてのサブ領域を行方向に配置するため、幅を変更しない

            BigDecimal realHeight = NumberUtils.sumDouble(subRect.getHeight(), subRect.getMargin().top,
                subRect.getMargin().bottom);
            totalHeight = totalHeight.add(realHeight);
            totalWidth = BigDecimal.valueOf(0);
          }
        }
      }

      // The result is not clamped, so children larger than the parent give a negative size.
      emptySpace.setWidth(NumberUtils.subtractDouble(gRectangle.getWidth(), totalWidth.doubleValue()));
      emptySpace.setHeight(NumberUtils.subtractDouble(gRectangle.getHeight(), totalHeight.doubleValue()));
    }

    return emptySpace;
  }

  /**
   * <h2>折り単位のFoldInfo取得</h2>
   * JDF GANGING拡張情報から折り単位情報メモリエリアへ展開します。
   *
   * @param autoGangingParams 拡張パラメータ
   * @return 折り単位情報
   * @throws DataFormatException データフォーマット異常
   */
  public static List<FoldInfo> getFolds(IFJdfAutoGangingParams autoGangingParams) throws DataFormatException {

    // 入力値確認
    if (autoGangingParams == null) {
      // Both a null parameter object and a null job array are refused with
      // IllegalArgumentException before any work is done.
      throw new IllegalArgumentException();
    }
    else if( autoGangingParams != null && autoGangingParams.getGangingJobs() == null) {
      throw new IllegalArgumentException();
    }

    // 折り単位情報保存
    List<FoldInfo> folds = new ArrayList<FoldInfo>();

    // ジョブ所得
    IFJdfGangingJob[] jobs = autoGangingParams.getGangingJobs();

    if (jobs != null) {
      // ジョブ情報展開
      for (IFJdfGangingJob job : jobs) {
        FoldInfo fold = getFold(job);
        // Jobs with no fold parameters, or with fold parameters that are not enabled, give null
        // and are left out, so the result can be shorter than the job array.
        if (fold != null) {
          folds.add(fold);
        }
      }
    }

    return folds;
  }

  /**
   * <h2>折り単位情報取得</h2>
   * 折り単位情報を取得します。
   *
   * @param gangingJob ジョブ情報(入力)
   * @return 折り単位情報
   * @throws DataFormatException データフォーマット異常
   */
  public static FoldInfo getFold(IFJdfGangingJob gangingJob) throws DataFormatException {

    FoldInfo fold = null;

    IFJdfFoldParams jdfFoldParams = gangingJob.getFoldParams();
    // Returns null when fold parameters are missing or disabled; getFolds uses that null to skip
    // the job.
    if (jdfFoldParams != null && jdfFoldParams.isEnable()) {

      // 折り単位情報のインスタンスを生成
      fold = new FoldInfo();

      // 必要部数セット（折り情報からセットする）
      fold.setRequiredAmount(jdfFoldParams.getPrintRun());

      // 製本名セット （ジョブ基本情報からセットする）
      fold.setBinderySignatureName(gangingJob.getBinderySignatureName());

      // 折加工設定情報（折り情報からセットする）
      fold.setMediaBox(jdfFoldParams.getMediaBox());       // 基本3領域：MediaBox
      fold.setTrimBox(jdfFoldParams.getTrimBox());         // 基本3領域：TrimBox
      fold.setBleedBox(jdfFoldParams.getBleedBox());       // 基本3領域：BleedBox
      // The ganging job must really be a JdfStrippingParamsEx; any other implementation throws
      // ClassCastException here and when the media is read below.
      fold.setStrippingCellParam(((JdfStrippingParamsEx)gangingJob).exportStripCellParam());

      // 印刷方向（折り情報からセットする）
      fold.setPageDirection((JdfFoldParams.PageDirectionEnum) jdfFoldParams.getPageDirection());     // 印刷方向

      // The used flag starts on; checkFoldValid later turns it off for folds that cannot be laid
      // out.
      fold.setUsed(true);  // とりあえず、使用フラグをオンにする（有効なユーザデータがどうか、後の処理で判断する）


      // 印刷色（折り情報からセットする）
      for (KElement usedColor : gangingJob.getFoldParams().getUsedColors()) {

        // Only colors whose Name attribute is null are skipped; every other value is added as
        // given.
        String colorName = usedColor.getAttribute("Name");

        if (colorName != null) {
          fold.getUsedColor().add(colorName);
        }
      }

      // MediaRef（折り情報からセットする）
      if (jdfFoldParams.getMediaRef() != null) {
        // The media reference is taken from the rRef attribute; getFoldByArea later matches folds
        // against it.
        fold.setMediaRef(jdfFoldParams.getMediaRef().getAttribute("rRef"));
      }

      // 使用するメディア(折り単位での情報になる)
      fold.setMedia(((JdfStrippingParamsEx)gangingJob).getMedia());

    }


    return fold;

  }

  /**
   * <h2>折単位をソートする</h2>
   * サイズで比較し、同じサイズの場合は必要部数の降順でソートする。
   *
   * @param folds 折单位
   */
  public static void sortFolds(List<FoldInfo> folds) {

    // ComparatorChain uses the amount comparator only when the dimension comparator returns 0, so
    // folds of the same size end with the larger required amount first.
    ComparatorChain chain = new ComparatorChain();
    // 複数関数のソートのルールを設定
    chain.addComparator(new FoldDimensionComparator()); // フォールドのサイズを単純的にソートする
    chain.addComparator(new FoldAmountDescComparator());
    // Collections.sort is stable, so folds that are equal under both comparators keep their input
    // order.
    Collections.sort(folds, chain);
  }

  /**
   * <h2>折単位をソートする</h2>
   * 自動面付け手法がAutoの場合のみ、サイズでソートする。
   *
   * @param layoutOrderEnum
   * @param folds 折单位
   */
  public static void sortFoldsForNonStandardArea(ValuedEnum layoutOrderEnum, List<FoldInfo> folds) {

    // Any layout order other than Auto leaves the list in its input order.
    if (JdfAutoGangingParams.LayoutOrderEnum.Auto.equals(layoutOrderEnum)) {
      Collections.sort(folds, new FoldDimensionComparator());
    }
  }

  /**
   * <h2>Mapを自然順でソートする</h2>
   * Mapを値の自然順でソートする。
   * @param oldMap Map(ソート前)
   * @return Map(ソート後)
   */
  public static Map sortMapNaturally(Map oldMap) {

    // Values must be mutually comparable for the TreeSet. Equal values collapse into one entry,
    // keyed by the first key that holds that value. Example: {a=3, b=1, c=3} becomes {b=1, a=3}.
    Map newMap = new LinkedHashMap();
    List keys = new ArrayList(oldMap.keySet());
    List values = new ArrayList(oldMap.values());

    Set sortedSet = new TreeSet(values);
    Object[] sortedArray = sortedSet.toArray();

    for (int i=0; i < sortedArray.length; i++) {
      // values.indexOf finds the first equal value, and keys and values line up because both lists
      // were built from the same map in the same iteration.
      newMap.put(keys.get(values.indexOf(sortedArray[i])), sortedArray[i]);
    }

    return newMap;

  }

  /**
   * <h2>同じ区画に配置した製本名毎の枚数を算出</h2>
   *
   * @param gangingRect GRectangle（数え上げ対象のGRectangle）
   * @param binderySignatureName 製本名
   * @return 指定した製本名の枚数
   */
  public static int countDesign(GRectangle gangingRect, String binderySignatureName) {

    // 戻り値を作成する
    int count = 0;
    // A null or blank name, or a null rectangle, gives 0.
    if (gangingRect != null && binderySignatureName != null &&
        !StringUtils.isBlank(binderySignatureName)) {

      // Only direct children are counted; deeper levels are not searched.
      List<GRectangle> gRectangles = gangingRect.getChilds();

      if (CollectionUtils.isNotEmpty(gRectangles)) {

        for (GRectangle gRectangle : gRectangles) {

          Design design = gRectangle.getDesign();

          if (design != null && design.getFolderInfo() != null) {

            // Names are matched without regard to case, the same rule findJob uses.
            if (binderySignatureName.equalsIgnoreCase(design.getFolderInfo().getBinderySignatureName())) {
              count++;
            }
          }
        }
      }
    }

    return count;

  }

  /**
   * <h2>同じ区画に配置した製本名毎の枚数を算出</h2>
   *
   * @param grectLists 数え上げ対象のGRectangleリスト
   * @param binderySignatureName 製本名
   * @return 指定した製本名の枚数
   */
  public static int countDesign(List<GRectangle> grectLists, String binderySignatureName) {

    // 戻り値を作成する

    int totalCount = 0;

    if (CollectionUtils.isNotEmpty(grectLists)) {

      for (GRectangle gRectangle : grectLists) {

        // Sums the single-rectangle count for each rectangle in the list; an empty or null list
        // gives 0.
        totalCount = totalCount + countDesign(gRectangle, binderySignatureName);

      }
    }

    return totalCount;

  }
  /**
   * 指定したDesignと同じサイズの子を持つサブ領域を取得します。
   *
   * @param gangingRect
   * @param design
   * @return 同じサイズの子を持つサブ領域のリスト
   */
  public static List<GRectangle> getSubRectsSameSize(GRectangle gangingRect, Design design) {

    List<GRectangle> gRectangles = gangingRect.getChilds();
    List<GRectangle> ret = new ArrayList<GRectangle>();

    // A template rectangle is built from the design so sizes can be compared through equalSize.
    GRectangle sameDesignWithoutMargin = GRectangleCreatorUtil.createRectangle(design, 2);

    if (CollectionUtils.isNotEmpty(gRectangles)) {

      for (GRectangle tmpGRectangle : gRectangles) {

        for (GRectangle gRectangle : tmpGRectangle.getChilds()) {

          // Each grandchild that matches adds its parent again, so a sub-area with several
          // matching pieces appears that many times in the result.
          if (gRectangle.equalSize(sameDesignWithoutMargin)) {
            ret.add(tmpGRectangle);

          } else {
            // 一致しない場合は回転させて再比較する
            sameDesignWithoutMargin.rotate();
            if (gRectangle.equalSize(sameDesignWithoutMargin)) {

              ret.add(tmpGRectangle);
            }
          }
        }
      }
    }

    return ret;

  }

  /**
   * <h2>GRectangleの子の方向を取得</h2>
   * GRectangleの最後の子の方向を取得
   *
   * @param gRectangle
   * @return 0,90,180,270 or null
   */
  public static ORIENTATION getChildOrientation(GRectangle gRectangle) {

    // Null is returned both for a null rectangle and for one with no children.
    if (gRectangle == null) {
      return null;
    }

    if (CollectionUtils.isNotEmpty(gRectangle.getChilds())) {
      int childSize = gRectangle.getChilds().size();
      // Only the last child is read, on the basis that it shows the orientation most recently used
      // in this rectangle.
      GRectangle child = gRectangle.getChilds().get(childSize-1);
      return child.getOrientation();
    } else {
      return null;
    }
  }


  /**
   * <h2>GRectangleのソート</h2>
   * サイズの大い物から小い物としてのソートする
   *
   * @param subProcessinLayoutSpaces
   */
  public static void sortRectangles(List<GRectangle> subProcessinLayoutSpaces) {

    if(CollectionUtils.isNotEmpty(subProcessinLayoutSpaces)) {
    // The comparator orders by width, narrowest first, and reverseOrder flips it, so the widest
    // rectangles come first; equal widths keep their input order because the sort is stable.
    Collections.sort(subProcessinLayoutSpaces, Collections.reverseOrder(new Comparator<GRectangle>(){
      @Override
      public int compare(GRectangle o1, GRectangle o2) {
        if(o1 == null) {
          if(o2 == null) {
            return 0;
          }
          return 1;
        }
          if(NumberUtils.greaterThan(o1.getWidth(), o2.getWidth())){
            return 1;
          }
          if(NumberUtils.lessThan(o1.getWidth(), o2.getWidth())){
            return -1;
          }
        return 0;
      }
    }));
    }
  }

  /**
   * <h2>GRectangle clone</h2>
   * Not implemented; always returns null.
   *
   * @param source source object
   * @return null
   */
  public static GRectangle cloneGRectangle(GRectangle source) {

    GRectangle clone = null;

    return clone;

  }

  /**
   * <h2>用紙種類毎にフォルダをグループ化する</h2>
   *
   * @param folds List<FoldInfo> 折单位
   * @return 用紙種類毎にグループ化した折单位
   */
  public static List<List<FoldInfo>> groupFoldsByKindOfPaper(List<FoldInfo> folds) {

    // Groups are held in a HashMap, so the order of the returned groups is not fixed, while folds
    // inside a group keep their input order.
    Map<String, List<FoldInfo>> pieceOfGroupFolds = new HashMap<String, List<FoldInfo>>();

    String keyOfKindOfPaper = null;

    for (FoldInfo pieceOfFold : folds) {
      // Folds whose used flag is off are left out of every group.
      if (!pieceOfFold.hasUsed()) {
        // ここでは面付け対象未判断
        continue;
      }
      // フォールドにある用紙種類を取得する
      IFJdfMediaEx jDFMedia = pieceOfFold.getMedia();
      // The key joins descriptive name, thickness and weight with "|", e.g. name "Matt", thickness
      // 0.12 and weight 128 give "Matt|0.12|128.0". The media must not be null; checkFoldValid
      // turns off the used flag for folds without media.
      String kindOfPaper = jDFMedia.getDescriptiveName() + "|";

      // フォールドにある厚さを取得する
      double thickness = jDFMedia.getThickness();
      kindOfPaper += thickness + "|";

      // フォールドにある坪量を取得する
      double weight = jDFMedia.getWeight();
      kindOfPaper += weight;

      // 取得した用紙種類に基づくグルーピングデータを構成する
      keyOfKindOfPaper = kindOfPaper;

      List<FoldInfo> pieceFoldsEachKindOfPaper = null;

      // 用紙種類からキーでマッピングする
      if (pieceOfGroupFolds.get(keyOfKindOfPaper) == null) {
        // マッピングは存在しません、新なフォールドのリストを作成する
        pieceFoldsEachKindOfPaper = new ArrayList<FoldInfo>();

      } else {
        // マッピングは存在する
        pieceFoldsEachKindOfPaper = pieceOfGroupFolds.get(keyOfKindOfPaper);
      }
      // 用紙種類からグルーピングたフォルダをマッピングする
      pieceFoldsEachKindOfPaper.add(pieceOfFold);

      // Putting the list back is harmless when it was already in the map and needed when it was
      // just created.
      pieceOfGroupFolds.put(keyOfKindOfPaper, pieceFoldsEachKindOfPaper);
    }

    // 用紙種類からグルーピングたフォルダ一覧を作成する
    List<List<FoldInfo>> tmpGrouppedByKindsOfPaper = new ArrayList<List<FoldInfo>>(
            pieceOfGroupFolds.values());

    return tmpGrouppedByKindsOfPaper;
  }

  /**
   * <h2>色毎にフォルダをグループ化する</h2>
   *
   * @param folds フォルダ一覧
   * @return 色毎にグループ化したフォールド一覧
   */
  public static List<List<FoldInfo>> groupFoldsByColor(List<FoldInfo> folds) {

    Map<String, List<FoldInfo>> pieceOfGroupFolds = new HashMap<String, List<FoldInfo>>();

    String keyOfColType = null;

    // キーに基づく折一覧を構成成する
    for (FoldInfo pieceOfFold : folds) {
      // As with paper grouping, only folds still marked used are grouped.
      if (!pieceOfFold.hasUsed()) {
        // ここでは面付け対象未判断
        continue;
      }
      // フォールドにある色種類を取得する
      List<String> colorType = pieceOfFold.getUsedColor();

      // フォールドにある色種類より、キーを作成する
      // まずソートする（色のセットを一意的にするため）
      Collections.sort(colorType);

      // Example: colors Cyan and Black sort to [Black, Cyan] and give the key "[black, cyan]".
      // Lower-casing after sorting makes names that differ only in case share a key.
      keyOfColType = colorType.toString().toLowerCase();

      // マッピングの紐付きを行う
      List<FoldInfo> pieceFoldsEachColor = null;

      if (pieceOfGroupFolds.get(keyOfColType) == null) {
        // マッピングは存在しません
        pieceFoldsEachColor = new ArrayList<FoldInfo>();
      } else {
        pieceFoldsEachColor = pieceOfGroupFolds.get(keyOfColType);
      }

      pieceFoldsEachColor.add(pieceOfFold);

      pieceOfGroupFolds.put(keyOfColType, pieceFoldsEachColor);
    }

    // 色毎にグループ化したフォルダ一覧を作成する
    List<List<FoldInfo>> tmpGrouppedByColors = new ArrayList<List<FoldInfo>>(pieceOfGroupFolds.values());

    return tmpGrouppedByColors;
  }

  /**
   * <h2>色と用紙種類の組合せでグループ化する</h2>
   *
   * @param folds フォルダ一覧
   * @return 用紙種類と色の組合せ毎にグループ化したフォルダ一覧
   */
  public static List<List<FoldInfo>> groupFoldsByKindOfPaperAndColor(List<FoldInfo> folds) {

    List<List<FoldInfo>> tmpGroupFolds = new ArrayList<List<FoldInfo>>();
    // 色毎にグループ化したフォルダ一覧を作成する
    List<List<FoldInfo>> tmpGrouppedByColors = GangingUtil.groupFoldsByColor(folds);
    // Colors are grouped first and paper second inside each color group, so every returned group
    // shares both the same color set and the same paper; the result is one flat list of groups.
    for (List<FoldInfo> tmpGrouppedColFold : tmpGrouppedByColors) {

      // 用紙種類毎にグループ化したフォルダ一覧を作成する
      List<List<FoldInfo>> tmpGrouppedByPaperKinds = GangingUtil
          .groupFoldsByKindOfPaper(tmpGrouppedColFold);

      tmpGroupFolds.addAll(tmpGrouppedByPaperKinds);
    }

    return tmpGroupFolds;
  }

  /**
   * <h2>折り情報をソートする。</h2>
   * 【サイズ】でソートし、同じサイズの折单位が複数ある場合は必要部数の降順でソートする。
   *
   * @param foldInfos フォルダ一覧
   * @param layoutOrderEnum 自動面付け手法
   */
  public static void sortFoldsByDimension(List<FoldInfo> foldInfos, LayoutOrderEnum layoutOrderEnum) {

      // Same ordering as sortFolds(List): size first, then larger required amount first for equal
      // sizes.
      ComparatorChain chain = new ComparatorChain();
      // 複数関数のソートのルールを設定
      chain.addComparator(new FoldDimensionComparator()); // フォールドのサイズを単純的にソートする
      chain.addComparator(new FoldAmountDescComparator());
    Collections.sort(foldInfos, chain);

  }

  /**
   * <h2>折り情報を印刷枚数降順でソートする。</h2>
   * 【印刷枚数】の降順でソートし、同じ枚数の場合は【サイズ】でソートする。
   *
   * @param foldInfos フォルダ一覧
   * @param layoutOrderEnum 自動面付け手法
   */
  public static void sortFoldsByAmout(List<FoldInfo> foldInfos, LayoutOrderEnum layoutOrderEnum) {

    // 複数関数のソートのルールを設定
    ComparatorChain chain = new ComparatorChain();
    // The amount comparator runs first, so size only decides order between folds with the same
    // required amount.
    chain.addComparator(new FoldAmountDescComparator()); // 部数が大きい優先します
    chain.addComparator(new FoldDimensionComparator()); // フォールドのサイズを単純的にソートする
    Collections.sort(foldInfos, chain);
  }

  /**
   * <h2>余分領域Rectangleをソートする。</h2>
   *
   * @param blankSpaces 余分領域Rectangle一覧
   */
  public static void sortBlankAreas(List<GRectangle> blankSpaces) {

      // 余分領域を面積の小さい順にソートする
      Collections.sort(blankSpaces, new GRectangleAreaAscComparator());

  }

  /**
   * <h2>作成対象Rectangleから余分領域Rectangleを取得する。</h2>
   *
   *
   * @param workArea　作成対象Sheet
   * @param gRectangle　分割対象の領域
   * @param currentLayout 配置するRectangle
   * @param layoutRuleEnum 面付け方向ルール
   * @return 余分領域
   */
  public static List<GRectangle> splitBlankAreaFromDesign(Sheet workArea, GRectangle gRectangle,
      GRectangle currentLayout, LayoutRuleEnum layoutRuleEnum) {

    // 作成済み余分領域を一時的に保存する
    List<GRectangle> splittedBlankAreas = new ArrayList<GRectangle>();

    // 左上座標
    double sX = gRectangle.getAx();
    // The design is always placed at the top-left corner of the area being split.
    double sY = gRectangle.getAy();

    // 右下座標
    double eX = gRectangle.getCx();
    double eY = gRectangle.getCy();

      // 但し余分領域は別領域としての準備
      double nMarginHorizon = NumberUtils.addDouble(currentLayout.getMargin().left, currentLayout.getMargin().right).doubleValue();
      double nMarginVarVar = NumberUtils.addDouble(currentLayout.getMargin().top, currentLayout.getMargin().bottom).doubleValue();

      // The size taken up includes the margins on both sides. Example: a 300 x 200 design with 5
      // on every side takes 310 x 210.
      double nWidth = NumberUtils.addDouble(currentLayout.getWidth(), nMarginHorizon).doubleValue();

      double nHeight = NumberUtils.addDouble(currentLayout.getHeight(), nMarginVarVar).doubleValue();

      double nEndX = NumberUtils.addDouble(sX, nWidth).doubleValue();

      double nEndY = NumberUtils.addDouble(sY, nHeight).doubleValue();


    // Example for both rules: area (0,0)-(1000,700), design taking 310 x 210. XDirection gives a
    // strip below (0,210)-(1000,700) and one to the right (310,0)-(1000,200). YDirection gives a
    // strip to the right (310,0)-(1000,700) and one below (0,210)-(300,700). The two strips never
    // overlap.
    if (layoutRuleEnum.equals(JdfAutoGangingParams.LayoutRuleEnum.XDirection)) {
      // Xを主としてのロジック

      // 横方向
      if (NumberUtils.lessThan(nHeight, gRectangle.getHeight())) {



        // 横方向（上→下）をはじめとするから、左上座標は変わらない、幅も現在の領域の配置使って、高さだけの違いがある。
        GRectangle blankUZSpace = GRectangleCreatorUtil.createRectangle(sX
            , nEndY, eX, eY, 1);

        splittedBlankAreas.add(blankUZSpace);
      }

      // 横方向
      if (NumberUtils.lessThan(nWidth , gRectangle.getWidth())) {

        // 縦方向（左→右）をはじめとするから、左上座標は変わる、右下座標は変わるはない
        GRectangle blankHorSpace = GRectangleCreatorUtil.createRectangle(nEndX, sY
            , eX, NumberUtils.subtractDouble(nEndY, nMarginVarVar).doubleValue(), 1);

        splittedBlankAreas.add(blankHorSpace);
      }

    } else if (layoutRuleEnum.equals(JdfAutoGangingParams.LayoutRuleEnum.YDirection)){
      // Yを主とういうのロジックはどうしても、Xの逆

      // 縦方向
      if (NumberUtils.lessThan(nWidth , gRectangle.getWidth())) {

        // 縦方向（左→右）をはじめとするから、左上座標は変わる、右下座標は変わるはない
        GRectangle blankHorSpace = GRectangleCreatorUtil.createRectangle(nEndX, sY
            , eX, eY, 1);

        splittedBlankAreas.add(blankHorSpace);
      }
      // 横方向
      if (NumberUtils.lessThan(nHeight, gRectangle.getHeight())) {



        // 横方向（上→下）をはじめとするから、左上座標は変わらない、幅も現在の領域の配置使って、高さだけの違いがある。
          GRectangle blankUZSpace = GRectangleCreatorUtil.createRectangle(sX
              , nEndY, NumberUtils.subtractDouble(nEndX, nMarginHorizon).doubleValue(), eY, 1);

          splittedBlankAreas.add(blankUZSpace);
        }
    } else if(layoutRuleEnum.equals(JdfAutoGangingParams.LayoutRuleEnum.NoRule)) {
      // With NoRule, an area on the sheet's top edge is split as YDirection and any other area as
      // XDirection. Any other layout rule returns an empty list.
      if (NumberUtils.equals(gRectangle.getAy(), workArea.getStartY())) {
        return splitBlankAreaFromDesign(workArea, gRectangle,
            currentLayout, JdfAutoGangingParams.LayoutRuleEnum.YDirection);
      } else {
        return splitBlankAreaFromDesign(workArea, gRectangle,
            currentLayout, JdfAutoGangingParams.LayoutRuleEnum.XDirection);
      }
    }
    return splittedBlankAreas;
  }

  /**
   * <h2>折情報を元にできる一番小さなレイアウト領域を取得する。</h2>
   * @param layoutDirectionEnum
   * @param gRectangle 設計対象
   * @param contentAreaLayouts 空白領域から一覧
   * @return 設計対象に作成出来る一番小さな領域
   */
  public static GRectangle getSmallestLayoutableAreaCanBeLaidOut(LayoutDirectionEnum layoutDirectionEnum,
      GRectangle gRectangle, List<GRectangle> contentAreaLayouts) {

    GRectangle retLayout = null;

    // 空白領域のソート
    GangingUtil.sortBlankAreas(contentAreaLayouts);

    for (GRectangle contentArea : contentAreaLayouts) {
      // 引き数gRectangleを配置できるGRectangle存在チェックする
      if (LayoutDirectionEnum.NoOp.equals(layoutDirectionEnum)) { // Designの回転はサポートはなし
        // With NoOp, canAdd is given only the design and a non-null result counts as a fit;
        // otherwise the rectangle's current orientation is passed as well, so that orientation
        // must already be set (rotateDesign does this).
        if (contentArea.canAdd(gRectangle.getDesign()) != null) {
          retLayout = contentArea;
          break;
        }
      } else {
        if (contentArea.canAdd(gRectangle.getDesign(), gRectangle.getOrientation())) {
          retLayout = contentArea;
          break;
        }
      }

    }
    // Null when no area can take the design.
    return retLayout;
  }

  /**
   * <h2>回転方向の確認</h2>
   * <AbsoluteBox> <Orientation> の属性値と用紙の繊維方向がある
   * ①Rotate0 かつ EnumGrainDirection=EnumGrainDirection.LongEdge 縦方向
   * ②Rotate0 かつ EnumGrainDirection=EnumGrainDirection.ShortEdge 横方向
   * ①≠②
   * @param layoutRuleEnum
   * @param layoutDirectionEnum
   * @param workArea
   * @param currentLayout
   * @param gRectangle
   * @return
   */
  public static boolean isRotate90(LayoutRuleEnum layoutRuleEnum,
      LayoutDirectionEnum layoutDirectionEnum,
      LayoutArea workArea, GRectangle currentLayout, GRectangle gRectangle  ) {

    boolean isRorate = false;

    // ③の場合
    if (LayoutDirectionEnum.NoOp.equals(layoutDirectionEnum)) {
      // With NoOp the decision comes from the copy-count comparison inside currentLayout, with
      // ties broken by the layout rule.
      BigDecimal childHorMargin = NumberUtils.sumDouble(gRectangle.getMargin().left,
          gRectangle.getMargin().right);
      BigDecimal childVerMargin = NumberUtils.sumDouble(gRectangle.getMargin().top,
          gRectangle.getMargin().bottom);
      isRorate = isRotate90(layoutRuleEnum, currentLayout, gRectangle.getDesign(), childHorMargin.doubleValue(),
          childVerMargin.doubleValue());
    } else { // ①②⑤⑥の場合
      // For every other direction, the paper grain and the fold's page direction decide, and the
      // free space is not looked at.
      isRorate = isRotate90(layoutDirectionEnum, workArea, gRectangle.getDesign().getFolderInfo());
    }
    return isRorate;
  }

  /**
   * ⑤⑥の場合の回転方向確認
   *
   * @param layoutDirectionEnum
   * @param workArea
   * @param foldInfo
   * @return
   */
  public static boolean isRotate90(LayoutDirectionEnum layoutDirectionEnum, LayoutArea workArea, FoldInfo foldInfo) {

    double layoutWidth = workArea.getPaperWidth();
    double layoutHeight = workArea.getPaperHeight();
    EnumGrainDirection layoutEnumGrainDire = workArea.getPaperMedia().getGrainDirection();
    PageDirectionEnum pageDirectionEnum = foldInfo.getPageDirection();
    int pageDirInteger = 0;
    int paperDirInteger = 0;

    // A square sheet counts as landscape because of greaterThanOrEqual.
    if (NumberUtils.greaterThanOrEqual(layoutWidth, layoutHeight)) {
      if (EnumGrainDirection.LongEdge.equals(layoutEnumGrainDire)){
        // paperDirInteger is 1 for a landscape sheet with long-edge grain or a portrait sheet
        // without long-edge grain, and 0 otherwise.
        paperDirInteger = 1;
      }
    } else {
      if (!EnumGrainDirection.LongEdge.equals(layoutEnumGrainDire)){
        paperDirInteger = 1;
      }
    }

    if (PageDirectionEnum.XDirection.equals(pageDirectionEnum)){
      pageDirInteger =1;
    }

    // Equal codes rotate only under Cross; different codes rotate only under Parallel, so NoOp
    // never rotates here. Example: a 1020 x 720 LongEdge sheet (1) with an XDirection page (1) is
    // turned only under Cross.
    if (paperDirInteger == pageDirInteger) {
      return LayoutDirectionEnum.Cross.equals(layoutDirectionEnum);
    } else {
      return LayoutDirectionEnum.Parallel.equals(layoutDirectionEnum);
    }
  }

  /**
   *
   *
   * <h2>製品サイズチェック</h2>
   *
   * <ul>
   *  <li>
   *  必要部数が0、メディアなし、使用色なしの折は無効
   *  </li>
   *  <li>
   *  折った後の製品のサイズ調べて、大きい場合、無効<br>
   *  ＜大きいの定義＞
   *    <ol>
   *    <li>回転方向の指定がない場合、幅も高さも面付け領域の幅より大きい、または幅も高さも面付け領域の高さより大きい</li>
   *    <li>それ以外の場合、必要に応じて回転させた後、幅または高さが面付け領域より大きい</li>
   *    </ol>
   *  </li>
   *  <li>
   *    上の条件で、残り製品は有効である。
   *  </li>
   * </ul>
   *
   * @param folds
   * @param layoutArea
   * @param jdfAutoGangingParams
   * @return 有効な折が1つでもある場合true
   */
  public static boolean checkFoldValid(List<FoldInfo> folds,
      LayoutArea layoutArea, IFJdfAutoGangingParams jdfAutoGangingParams) {

    boolean hasValid = false;
    if (CollectionUtils.isEmpty(folds)) {
      return hasValid;
    }

    // The area here is the layout area's own width and height, not the paper size used for the
    // grain test.
    double areaWidth = layoutArea.getWidth();
    double areaHeight = layoutArea.getHeight();
    boolean useTrimBox = jdfAutoGangingParams.getUseTrimBox();

    for (FoldInfo pieceOfFold : folds) {

      // The size comes from the same box getDesigns will use, so the check matches the later
      // layout.
      Design design = GangingUtil.getDesign(pieceOfFold, useTrimBox);

      double width = design.getWidth();
      double height = design.getHeight();

      // Folds with zero required amount, no media or no colors are switched off and never count
      // towards the result.
      if(pieceOfFold.getRequiredAmount() == 0 || pieceOfFold.getMedia() == null || pieceOfFold.getUsedColor().size() == 0) {
        pieceOfFold.setUsed(false);
        continue;
      }
      boolean isInValid = false;

      // With NoOp the design may be placed either way. It is rejected when it fits the area in
      // neither orientation. Example: in a 1020 x 720 area, a 1300 x 400 design is too long both
      // ways, so it is rejected.
      if (LayoutDirectionEnum.NoOp.equals(jdfAutoGangingParams.getLayoutDirection())) {
        if ((NumberUtils.greaterThan(width, areaWidth)
            || (NumberUtils.greaterThan(height, areaHeight)))
            && (NumberUtils.greaterThan(height, areaWidth)
                || (NumberUtils.greaterThan(width, areaHeight)))) {
          isInValid = true;
        }
      } else {
        // The fold is first turned the way layout will turn it, and then both sides must fit
        // without further rotation.
        if (isRotate90((LayoutDirectionEnum) jdfAutoGangingParams.getLayoutDirection(), layoutArea, pieceOfFold)) {
          double tmp = height;
          height = width;
          width = tmp;
        }
        if (NumberUtils.greaterThan(width, areaWidth)
            || NumberUtils.greaterThan(height, areaHeight)) {
          isInValid = true;
        }
      }
      // Every remaining fold gets its used flag set here, both on and off, so running this again
      // fully resets the flags.
      pieceOfFold.setUsed(!isInValid);
      if (!isInValid) {
        hasValid = true;
      }
    }
    return hasValid;
  }
  /**
   * 用途面付け出力の種類と自動面付け手法に応じて折单位をソートする
   * @param utypeEnum 用途面付け出力の種類
   * @param folds 折单位
   * @param layoutOrderEnum 自動面付け手法
   */
  public static void sortFolds(ValuedEnum utypeEnum, List<FoldInfo> folds, ValuedEnum layoutOrderEnum) {
    // サイズソートの場合
    if (JdfAutoGangingParams.LayoutOrderEnum.Auto.equals(layoutOrderEnum)) {
      // 折单位をサイズでソートする
      if (JdfAutoGangingParams.UsageSheetsEnum.FoldsOnOneSheet.equals(utypeEnum)) {
        // Both usage types apply the same size sort when the layout order is Auto; any other usage
        // type or order leaves the list unchanged at this step.
        GangingUtil.sortFoldsByDimension(folds, (LayoutOrderEnum) layoutOrderEnum);
      } else if (JdfAutoGangingParams.UsageSheetsEnum.MultiSheets.equals(utypeEnum)) {
        GangingUtil.sortFoldsByDimension(folds, (LayoutOrderEnum) layoutOrderEnum);
      }
    }

    // 1版
    if (JdfAutoGangingParams.UsageSheetsEnum.OneSheet.equals(utypeEnum)) {
      // 折单位を印刷枚数でソートする
      GangingUtil.sortFoldsByAmout(folds, (LayoutOrderEnum) layoutOrderEnum);
    }
  }

  /**
   * 「折情報」項目の製品サイズ比較
   * @param folds
   * @return boolean
   */
  public static boolean checkSameSize(List<FoldInfo> folds) {

    boolean checkResult = true;
    if (folds != null && folds.size() > 0) {
      // Sizes are compared by MediaBox sides, exactly, in either orientation, so 210 x 297 and
      // 297 x 210 count as the same. A null or empty list counts as all the same size.
      double width = folds.get(0).getMediaBox().getWidth();
      double height = folds.get(0).getMediaBox().getHeight();
      for (int i = 1; i < folds.size(); i++) {
        double w = folds.get(i).getMediaBox().getWidth();
        double h = folds.get(i).getMediaBox().getHeight();
        if (!((w == width && h == height) || (w == height && h == width))) {
          checkResult = false;
          break;
        }
      }
    }

    return checkResult;

  }

  /**
   * <h3>出力JDFデータ作成</h3>
   * JDF GANGING情報をLayoutSheetInfoと照合して、Signatureの情報を作成します。
   *
   * @param rootGanging  Jdf GANGING情報(入力)
   * @param sheetInfo   SignatureInfo(入力)
   * @return 出力情報
   * @throws IOException ファイル入出力例外
   * @throws jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException
   */
  public static IFJdfGangingRoot crearteOutputData(IFJdfGangingRoot rootGanging, SignatureInfo sheetInfo) throws IOException, WrongElemeTypeException {

    Logger logger = Logger.getLogger(GangingUtil.class.getName());

    // Jobs are taken without their fold parameters, so cloned jobs in the output carry only
    // positions and stripping cell parameters.
    IFJdfGangingJob[] targetJdfGangingJobAll = rootGanging.getAutoGangingParams().getGangingJobsWithoutFoldParams();  // 折情報を除いたGangingJobを取る
    IFJdfGangingRoot retGangingRoot = rootGanging.convertToJdfGangingOutput(); // 出力用のRootGanging


    // 面付け結果のLayoutSheet一覧
    List<LayoutSheetInfo> layoutSheetInfos = sheetInfo.getLayoutSheets();

    List<IFJdfSignature> signatures = new ArrayList<IFJdfSignature>();

    if(!CollectionUtils.isEmpty(layoutSheetInfos)) {

      // The first signature and its first layout sheet serve as templates for every output
      // signature and sheet.
      IFJdfSignature setting = retGangingRoot.getFirstSignature();
      String sigNamePrefix = setting.getName();
      logger.info("Signature name (template)=" + sigNamePrefix);
      if (sigNamePrefix == null) {
        sigNamePrefix = "SIG";
      } else {
        // Text after the last dot is dropped and a new number is added. Example: "SIG.1" gives
        // signatures "SIG.1", "SIG.2" and so on; a name without a dot, such as "Front", gives
        // "Front.1". A null name falls back to "SIG".
        int pos = sigNamePrefix.lastIndexOf(".");
        if (pos > -1) {
          sigNamePrefix = sigNamePrefix.substring(0, pos);
        }
      }
      sigNamePrefix += ".";
      IFJdfLayoutSheet settingSheet = setting.getFirstLayoutSheet();
      String sheetNamePrefix =  settingSheet.getSheetName();
      logger.info("Sheet name (template)=" + sheetNamePrefix);
      if (sheetNamePrefix == null) {
        sheetNamePrefix = "SHT";
      } else {
        int pos = sheetNamePrefix.lastIndexOf(".");
        if (pos > -1) {
          sheetNamePrefix = sheetNamePrefix.substring(0, pos);
        }
      }
      sheetNamePrefix += ".";


      // The input sheet media ID is remembered before the sheet media is removed, so each output
      // sheet's media reference can be moved from it to that sheet's own media.
      String preMediaId = rootGanging.getSheetPaperMedia().getID();

      retGangingRoot.removeSheetMedia();
      List<String> tmpOutputMediaIds = new ArrayList<String>();
      for (int i = 0; i < layoutSheetInfos.size(); i++) {

        // [1]Signatureの情報を作成します。
        IFJdfSignature outputSignature = setting.cloneSignature();
        // Each output signature holds exactly one layout sheet, the one built in this pass.
        outputSignature.removeAllLayoutSheet();
        // なるべくユニークName
        outputSignature.setName(sigNamePrefix + (i + 1));
        logger.info("Signature " + outputSignature.getName() + "...");

        // [2]LayoutSheetを作成します。
        IFJdfLayoutSheet resultSheet = settingSheet.cloneLayoutSheet();
        resultSheet.setSheetName(sheetNamePrefix + (i + 1));
        resultSheet.setDescriptiveName(sheetNamePrefix + (i + 1));
        logger.info("Sheet " + resultSheet.getSheetName() + "...");

        LayoutSheetInfo tmpLayoutSheetInfo = layoutSheetInfos.get(i);
        List<FoldInfo> pieceOfLayoutSheetInfos = tmpLayoutSheetInfo.getFolds();

        // 出力枚数
        JDFPartAmount amount = resultSheet.createJDFPartAmount();
        // The sheet's paper amount is written as a GOOD part named by this sheet and signature,
        // inside the calculated-amount element added to the sheet.
        amount.setAttribute("Amount", String.valueOf(tmpLayoutSheetInfo.getPaperAmount()));
        JDFPart part = amount.appendPart();
        part.setAttribute("Condition", "GOOD");
        part.setAttribute("SheetName", resultSheet.getSheetName());
        part.setAttribute("SignatureName", outputSignature.getName());
        JDFElement calcAmnt = resultSheet.createScrCalcAmount();
        calcAmnt.appendChild(amount);
        resultSheet.addCalcAmout(calcAmnt);

        resultSheet.updateMediaRef(preMediaId, tmpLayoutSheetInfo.getMedia().getID());

        // [3]折単位毎にGangingJobを作成します。
        for (FoldInfo layoutFold : pieceOfLayoutSheetInfos) {

          // 製本名サーチ
          String bindeName = layoutFold.getBinderySignatureName();
          logger.info("Job name:" + bindeName);

          // targetJdfGangingJobsから折単位の情報の取得
          IFJdfGangingJob searchedFoldJob = GangingUtil.findJob(targetJdfGangingJobAll, bindeName);

          // A fold whose bindery name has no matching job is skipped without any message beyond
          // the log line above.
          if (searchedFoldJob != null) {

            IFJdfGangingJob resultSheetJob = searchedFoldJob.cloneJob();

            // Position作成
            for (Position pos : layoutFold.getArrangedPosition()) {

              JDFPosition resultSheetPos = resultSheetJob.createJDFPosition();

              // One JDF position per arranged position, carrying box, orientation name and the
              // four margins as text.
              resultSheetPos.setAttribute("AbsoluteBox", pos.getPosition());
              resultSheetPos.setAttribute("Orientation", pos.getOrientation().getName());
              resultSheetPos.setAttribute("MarginTop",pos.getMarginTop() + "");
              resultSheetPos.setAttribute("MarginBottom", pos.getMarginBottom() + "");
              resultSheetPos.setAttribute("MarginLeft", pos.getMarginLeft() + "");
              resultSheetPos.setAttribute("MarginRight", pos.getMarginRight() + "");

              resultSheetJob.addLayoutPosition(resultSheetPos);
            }

            // StrippingParams
            resultSheetJob.addJDFStripCellParams(layoutFold.getStrippingCellParam());


            resultSheet.addGangingJob(resultSheetJob);
          }
        }

        // Each distinct media ID is added once to the output root, even when several sheets use
        // the same media.
        if (!tmpOutputMediaIds.contains(tmpLayoutSheetInfo.getMedia().getID())) {
          retGangingRoot.addMedia(tmpLayoutSheetInfo.getMedia());
        }
        tmpOutputMediaIds.add(tmpLayoutSheetInfo.getMedia().getID());
        outputSignature.addLayoutSheet(resultSheet);
        signatures.add(outputSignature);
      }
      // 出力JDFデータのSignatureを入れ替える
      retGangingRoot.removeAllSignatures();
      // The template signatures are replaced by the newly built ones only when there is at least
      // one layout sheet.
      retGangingRoot.addSignatures(signatures.toArray(new IFJdfSignature[]{}));
    } else {
      // With no layout sheets, the bindery signatures are removed from the output and no
      // signatures are built.
      retGangingRoot.removeAllBinderySignature();
    }

    // 出力JDFデータ返却する
    return retGangingRoot;

  }

  /**
   * find target IFJdfGangingJob.
   *
   * @param gangingJobs IFJdfGangingJob Array
   * @param binderySignatureName binderySignatureName
   * @return gangingJob
   */
  private static IFJdfGangingJob findJob(IFJdfGangingJob[] gangingJobs, String binderySignatureName) {

    IFJdfGangingJob ret = null;
    for (IFJdfGangingJob gangingJob : gangingJobs) {

      String targetName = gangingJob.getBinderySignatureName();

      // The first job whose name matches without regard to case wins; jobs with a null name are
      // skipped, and null is returned when nothing matches.
      if (targetName != null && targetName.equalsIgnoreCase(binderySignatureName)) {

        ret = gangingJob;
        break;
      }
    }

    return ret;
  }

  /**
   * LayoutSheetInfoの用紙情報を折情報の用紙情報で更新する
   * @param curLayoutSheetInfo
   * @param layoutSheetInfo
   */
  public static void updateMediaInfo(LayoutSheetInfo curLayoutSheetInfo, FoldInfo layoutSheetInfo) {
    // The sheet's media object is changed in place: name, ID, thickness and weight are copied from
    // the fold's media, so the sheet takes on the fold's media ID.
    JDFMedia tmp = curLayoutSheetInfo.getMedia();
    JDFMedia tmpLayoutMedia =  layoutSheetInfo.getMedia().getMedia();
    tmp.setDescriptiveName(tmpLayoutMedia.getDescriptiveName());
    tmp.setID(tmpLayoutMedia.getID());
    tmp.setThickness(tmpLayoutMedia.getThickness());
    tmp.setWeight(tmpLayoutMedia.getWeight());
  }

  /**
   * 回転判定に従ってデザインを回転させる。
   * @param layoutRuleEnum 面付け方向ルール
   * @param layoutDirectionEnum 回転方向の指定
   * @param workArea
   * @param currentLayout
   * @param gRectangle
   */
  public static void rotateDesign(LayoutRuleEnum layoutRuleEnum, LayoutDirectionEnum layoutDirectionEnum,
      LayoutArea workArea, GRectangle currentLayout, GRectangle gRectangle) {
    // 回転させるか判断する
    if (isRotate90(layoutRuleEnum, layoutDirectionEnum, workArea, currentLayout, gRectangle)) {
      // Always setting one of the two orientations clears any rotation left over from an earlier
      // attempt.
      gRectangle.rotate90();
    } else {
      gRectangle.rotate0();
    }
  }

  /**
   * ソートリストと同じ順番でデザインをソートする。
   *
   * @param grectangles 面付けを行う元ＤＡＴＡ
   * @param folds 折情報リスト
   * @return ソート後を返却する
   */
  public static List<GRectangle> sortDesignByListOrder(List<GRectangle> grectangles, List<FoldInfo> folds) {
    List<GRectangle> retGrectangle = new ArrayList<GRectangle>();

    // The output follows the fold order; within one fold, rectangles keep their input order, and
    // rectangles whose fold matches none of the listed folds are dropped.
    for (FoldInfo tmpInfo : folds) {
      for (GRectangle tmpLayout : grectangles) {
        if (tmpLayout.getDesign().getFolderInfo().equals(tmpInfo)) {
          retGrectangle.add(tmpLayout);
        }
      }
    }
    return retGrectangle;
  }

  /**
   * 用紙を分ける場合、MediaRefが一致する折を取得する
   * @param folds 折一覧
   * @param mediaRef MediaRef
   * @param filteredByMedia falseの場合は全ての折を返す
   */
  public static List<FoldInfo> getFoldByArea(List<FoldInfo> folds, String mediaRef,
      boolean filteredByMedia) {

    // Without filtering, the same list object is returned, not a copy.
    if (!filteredByMedia) {
      return folds;
    }

    List<FoldInfo> foldsTarget = new ArrayList<FoldInfo>();

    for (FoldInfo fold : folds) {
      // mediaRef must not be null; folds whose media reference is null never match.
      if (mediaRef.equalsIgnoreCase(fold.getMediaRef())) {
        foldsTarget.add(fold);
      }
    }
    return foldsTarget;
  }

  /**
   * LayoutSheetInfoに折を追加する
   * @param gRectangles
   * @param layoutSheetInfo
   */
  public static void insertFoldToLayoutSheetInfo(List<GRectangle> gRectangles, LayoutSheetInfo layoutSheetInfo) {

    if (CollectionUtils.isNotEmpty(gRectangles)) {
      // Duplicates are merged only among the rectangles of this call; folds already held by
      // layoutSheetInfo are not checked, so a later call can add a second entry for the same fold.
      List<FoldInfo> foldInfos = new ArrayList<FoldInfo>();
      for (GRectangle rectSection : gRectangles) {

        // サブ領域から、折り単位を取得
        FoldInfo fold = rectSection.getDesign().getFolderInfo();
        fold.setArrangedAmount(rectSection.getDesign().getArrangedAmount());
        // 配置情報を作成する
        Position position = new Position();
        position.setOrientation(JDFAutoPosition.EnumOrientation.Rotate0);
        if (rectSection.getOrientation() == ORIENTATION.ROTATE_90) {
          position.setOrientation(JDFAutoPosition.EnumOrientation.Rotate90);
        }

        if (rectSection.isMirror()) {
          if (JDFAutoPosition.EnumOrientation.Rotate0.equals(position.getOrientation())) {
            position.setOrientation(JDFAutoPosition.EnumOrientation.Flip180);
          } else {
            position.setOrientation(JDFAutoPosition.EnumOrientation.Flip270);
          }
        }
        position.setAbsoluteLlx(rectSection.getAx());
        position.setAbsoluteLly(rectSection.getAy());
        position.setAbsoluteUrx(rectSection.getCx());
        position.setAbsoluteUry(rectSection.getCy());

        if (!foldInfos.contains(fold)) {
          foldInfos.add((FoldInfo) fold.clone());
        }

        // 配置情報を折り単位に紐づくFoldInfoに設定
        (foldInfos.get(foldInfos.indexOf(fold))).getArrangedPosition().add(position);

      }
      // The new fold copies are appended to the existing fold list of layoutSheetInfo, which must
      // not be null.
      layoutSheetInfo.getFolds().addAll(foldInfos);
    }
  }
}
