/*
 * Holds the anchor settings of one selected layout object: its base point type, angle, the
 * parent's anchor point and type, an offset, a unit code and four flags.
 * convertLayoutDocumentToModel fills a new instance from a document that has exactly one selected
 * object. The offsets are kept in points. The OfTargetUnit and String getters convert them to
 * millimetres, inches or the unit named by the unit code, and the string setters parse a value
 * with its unit and convert it back to points. Unit codes are 0 for mm, 1 for inch and 2 for pt.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.util.EnumSet;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
 * アンカー情報クラス
 */
public class AnchorModel implements IAnchorInfo
{
    
    /**
     * 選択アイテムの基準点位置
     */
    private int basePtType = 0; // selectObjectPosition;
    
    /**
     * 角度
     */
    private double angle = 0.0d; // angle;
    
    /**
     * アンカー位置
     */
    private int parentBasePtType = 0; // anchorPosition;
    
    /**
     * 親の種別
     */
    private int parentObjectType = 0; // parentObjectType;
    
    /**
     * X座標
     */
    private double offsetX = 0.0d; // offsetX;
    
    /**
     * Y座標
     */
    private double offsetY = 0.0d; // offsetY;
    
    /**
     * 単位（0:mm, 1:inch, 2:pt）
     */
    private int unit = 0; // unit;

    /**
     * グリッパを考慮
     */
    private boolean excludeGripper = false;
    
    /**
     * 無効エリアを考慮
     */
    private boolean excludeInvalidArea = false;
    
    /**
     * リンク
     */
    private boolean linkFlg = false;
    
    /**
     * 位置移動するか
     */
    private boolean moveFlg = false;

    /**
     * {@inheritDoc}
     * LayoutDocumentからモデルへの変換<br>
     *
     * @param doc ILayoutDocument
     * @return IAnchorInfo
     */
    public IAnchorInfo convertLayoutDocumentToModel(ILayoutDocument doc) {
        // A null document gives null rather than a model.
        if (doc == null) {
            return null;
        }

        IFWObject[] selectObjects = doc.getSelectObject();
        // Anchor settings come from a single object, so a missing array, no selection or more than
        // one selected object all return null.
        if (selectObjects == null || selectObjects.length != 1) {
            return null;
        }

        // A fresh model is filled; the fields of this instance are neither read nor changed.
        AnchorModel attributeModel = new AnchorModel();

        attributeModel.setBasePtType(selectObjects[0].getAttBasePtType());
        attributeModel.setAngle(selectObjects[0].getAngle());
        attributeModel.setParentBasePtType(selectObjects[0]
                .getAttParentBasePtType());
        attributeModel.setParentObjectType(selectObjects[0]
                .getAttParentObjectType());
        // The offset's x and y are read directly, so getAttOffset must not return null here.
        Point2D.Double offset = selectObjects[0].getAttOffset();
        attributeModel.setOffsetX(offset.x);
        attributeModel.setOffsetY(offset.y);
        attributeModel.setUnit(selectObjects[0].getAttUnit());
        attributeModel.setExcludeGripper(selectObjects[0].getAttExcludeGripper());
        // The link flag is always false in a converted model. excludeInvalidArea is not copied
        // from the object, so it keeps its default of false.
        attributeModel.setLink(false);
        // The move flag comes from the object's movable attribute.
        attributeModel.setMove(selectObjects[0].getAttMovable());

        return attributeModel;
    }
    
    /** 
     * 選択アイテムの基準点位置を返す。<br>
     *
     * @return 選択アイテムの基準点位置
     */
    public int getBasePtType() {
        return this.basePtType;
    }

    /**
     * 選択アイテムの基準点位置を設定する。<br>
     *
     * @param basePtType
     *            選択アイテムの基準点位置
     */
    public void setBasePtType(int basePtType) {
        this.basePtType = basePtType;
    }

    /** 
     * 角度を返す。<br>
     *
     * @return 角度
     */
    public double getAngle() {
        return this.angle;
    }

    /**
     * 角度を設定する。<br>
     *
     * @param angle
     *            角度
     */
    public void setAngle(double angle) {
        this.angle = angle;
    }

    /** 
     * アンカー位置を返す。<br>
     *
     * @return アンカー位置
     */
    public int getParentBasePtType() {
        return this.parentBasePtType;
    }

    /**
     * アンカー位置を設定する。<br>
     *
     * @param parentBasePtType
     *            アンカー位置
     */
    public void setParentBasePtType(int parentBasePtType) {
        this.parentBasePtType = parentBasePtType;
    }

    /** 
     * 親の種別を返す。<br>
     *
     * @return 親の種別
     */
    public int getParentObjectType() {
        return this.parentObjectType;
    }

    /**
     * 親の種別を設定する。<br>
     *
     * @param parentObjectType
     *            (int) 親の種別
     */
    public void setParentObjectType(int parentObjectType) {
        this.parentObjectType = parentObjectType;
    }

    /** 
     * 親種別名称を返す。<br>
     *
     * @param Type int
     * @return 親種別名称
     */
    public String getParentObjectTypeName(int Type) {
        // EnumSet.range walks the constants from PLATE to FOLD_LAYOUT_AREA inclusive, in
        // declaration order, and the first constant whose type matches supplies the name. A type
        // that matches none of them, or matches only constants outside that range, yields null.
        for (AnchorParentEnum rc : EnumSet.range(AnchorParentEnum.PLATE, AnchorParentEnum.FOLD_LAYOUT_AREA)) {
            if (rc.getType() == Type) {
                return rc.getTypeName();
            }
        }
        return null;
    }
    
    /** 
     * 親種別名称を返す。<br>
     *
     * @return String
     */
    public String getParentObjectTypeName() {
        // Looks up the stored parent type through the overload above, so an unmatched type returns
        // null here too.
        return getParentObjectTypeName(getParentObjectType());
    }

    /** 
     * X座標を返す。<br>
     *
     * @return X座標
     */
    public double getOffsetX() {
        return this.offsetX;
    }

    /**
     * X座標を設定する。<br>
     *
     * @param offsetX
     *            X座標
     */
    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    /** 
     * Y座標を返す。<br>
     *
     * @return Y座標
     */
    public double getOffsetY() {
        return this.offsetY;
    }

    /**
     * Y座標を設定する。<br>
     *
     * @param offsetY
     *            Y座標
     */
    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }
    
    /**
     * アンカー位置を返す。<br>
     * @return Point2D.Double x,y
     */
    public Point2D.Double getOffset() {
        // A new point is built on each call, so changing the point does not move the model's
        // offset.
        Point2D.Double offSet = new Point2D.Double(getOffsetX(), getOffsetY());
        return offSet;
    }
    
    /**
     * インチ変換してDouble値を返す。<br>
     * @param value double
     * @return Double
     */
    private Double toInchValue(double value) {
        // The number is tagged as points, then converted to inches at the precision
        // UnitUtil gives for inches. toMilliValue does the same for millimetres.
        String doubleLengthString = value + UnitUtil.getPOINT();
        int unit = UnitUtil.decimalPoint(UnitUtil.getINCH());
        Double inchdoubleLength = UnitUtil.convert(UnitUtil.getINCH(), doubleLengthString, unit);
        return inchdoubleLength;
    }

    /**
     * ミリ変換してDouble値を返す。<br>
     * @param value double
     * @return Double
     */
    private Double toMilliValue(double value) {
        String doubleLengthString = value + UnitUtil.getPOINT();
        // The local unit here is a count of decimal places for millimetres, and it hides the unit
        // field.
        int unit = UnitUtil.decimalPoint(UnitUtil.getMM());
        Double milliDoubleLength = UnitUtil.convert(UnitUtil.getMM(), doubleLengthString, unit);
        return milliDoubleLength;
    }

    /**
     * X座標をターゲットの単位に変換し返す。<br>
     * @param argUnit 対象単位（0:mm, 1:inch, 2:pt）
     * @return Double
     */
    public Double getOffsetXOfTargetUnit(int argUnit) {
        Double offsetXOfTargetUnit = null;
        // The offset is taken as points. Code 2 returns it unchanged, 0 and 1 convert through
        // toMilliValue and toInchValue, and any other code returns null. With offsetX 36.0, code 2
        // gives 36.0 and code 5 gives null.
        if (argUnit == 0) {
            offsetXOfTargetUnit = toMilliValue(offsetX);
        } else if (argUnit == 1) {
            offsetXOfTargetUnit = toInchValue(offsetX);
        } else if (argUnit == 2) {
            offsetXOfTargetUnit = offsetX;
        }

        return offsetXOfTargetUnit;
    }
    
    /** 
     * Y座標をターゲットの単位に変換し返す。<br>
     * @param argUnit 対象単位（0:mm, 1:inch, 2:pt）
     * @return Double
     */
    public Double getOffsetYOfTargetUnit(int argUnit) {
        Double offsetYOfTargetUnit = null;
        if (argUnit == 0) {
            // Same choice as for X, applied to offsetY.
            offsetYOfTargetUnit = toMilliValue(offsetY);
        } else if (argUnit == 1) {
            offsetYOfTargetUnit = toInchValue(offsetY);
        } else if (argUnit == 2) {
            offsetYOfTargetUnit = offsetY;
        }

        return offsetYOfTargetUnit;
    }

    /**
     * x座標の数値(pt)を文字列(単位付き)に変換する。<br>
     *
     * @return x座標
     */
    public String getOffsetXString() {
        // 小数点以下有効桁数に従って丸めを行う
        final double putScale = UnitUtil.convert(getUnitString(), UnitUtil.getPOINT(), getOffsetX());
        // 表示する小数点以下の桁数は有効桁数-1
        final int scale = (UnitUtil.decimalPoint(getUnitString())) - 1;

        // Rounding keeps one digit fewer than the unit's decimal count, half up.
        // BigDecimal(double) takes the exact binary value, so 1.25 at scale 1 becomes 1.3. A value
        // such as 12.345, which is stored just below the half, rounds down to 12.34 at scale 2.
        // toPlainString keeps exponent notation out of the text, and a space and the unit string
        // follow the number.
        final BigDecimal bd = new BigDecimal(putScale).setScale(scale, BigDecimal.ROUND_HALF_UP);
        // プレーン表記のみの文字列に変換
        return bd.toPlainString() + (" ") + getUnitString();
    }

    /**
     * y座標の数値(pt)を文字列(単位付き)に変換する。<br>
     *
     * @return y座標
     */
    public String getOffsetYString() {
        // 小数点以下有効桁数に従って丸めを行う
        final double putScale = UnitUtil.convert(getUnitString(), UnitUtil.getPOINT(), getOffsetY());
        // 表示する小数点以下の桁数は有効桁数-1
        final int scale = UnitUtil.decimalPoint(getUnitString()) - 1;

        // Rounds and formats the Y offset exactly as getOffsetXString does for X.
        final BigDecimal bd = new BigDecimal(putScale).setScale(scale, BigDecimal.ROUND_HALF_UP);
        // プレーン表記のみの文字列に変換
        return bd.toPlainString() + (" ") + getUnitString();
    }
    
    /**
     * 入力文字列(単位付き)を数値のptにして設定する。<br>
     *
     * @param input
     *            x座標
     */
    public void setOffsetXString(String input) {
        // The number and the unit are taken from the input separately. Double.parseDouble below
        // throws NumberFormatException if what remains after the unit is trimmed is not a number.
        final String numberString = UnitUtil.trimUnit(input);

        // 入力の単位を取得（省略時はシステム単位）
        final String toUnit = UnitUtil.getSystemUnit();
        final String trimedPoint = UnitUtil.getValueToUnit(input, toUnit);

        // offsetXにポイント単位へ変換した座標を設定
        setOffsetX(UnitUtil.convert(UnitUtil.getPOINT(), trimedPoint, Double
                .parseDouble(numberString)));
    }

    /**
     * 入力文字列(単位付き)を数値のptにして設定する。<br>
     *
     * @param input
     *            y座標
     */
    public void setOffsetYString(String input) {
        // Same parsing as setOffsetXString, with the result stored in offsetY.
        final String numberString = UnitUtil.trimUnit(input);

        // 入力の単位を取得（省略時はシステム単位）
        final String toUnit = UnitUtil.getSystemUnit();
        final String trimedPoint = UnitUtil.getValueToUnit(input, toUnit);

        // offsetYにポイント単位へ変換した座標を設定
        setOffsetY(UnitUtil.convert(UnitUtil.getPOINT(), trimedPoint, Double
                .parseDouble(numberString)));
    }
    
    /** 
     * 単位を返す。<br>
     *
     * @return 単位
     */
    public int getUnit() {
        return this.unit;
    }

    /**
     * 単位を設定する。<br>
     *
     * @param unit
     *            単位
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }
    
    /**
     * 単位を文字列から番号に変換する。<br>
     * 
     * @param unitStr String
     * @return int
     */
    private static int getUnitStringToNo(String unitStr){
        // Matching ignores case. A string that matches none of the three units yields -1, and a
        // null string throws NullPointerException.
        int unitNo = -1;
        if(unitStr.equalsIgnoreCase(UnitUtil.getMM())){
            unitNo = 0;
        }else if(unitStr.equalsIgnoreCase(UnitUtil.getINCH())){
            unitNo = 1;
        }else if(unitStr.equalsIgnoreCase(UnitUtil.getPOINT())){
            unitNo = 2;
        }
        return unitNo;
    }
    
    /**
     * 単位の文字列を返す。<br>
     *
     * @return String
     */
    public String getUnitString() {
        // Maps the stored unit code to its string through the static overload.
        return getUnitString(this.unit);
    }

    /**
     * 単位の文字列を設定する。<br>
     *
     * @param unitStr 単位の文字列
     */
    public void setUnitString(String unitStr) {
        // An unknown unit string stores -1, which getUnitString later maps to the system unit.
        setUnit(getUnitStringToNo(unitStr));
    }

    /**
     * 単位(int)に対しての文字列を返す。<br>
     *
     * @param unitNo unit
     * @return String
     */
    public static String getUnitString(int unitNo) {
        String unitString = null;

        // Any code other than 0, 1 or 2, including the -1 stored for an unknown string, falls back
        // to the system unit.
        if (unitNo == 0) {
            unitString = UnitUtil.getMM();
        } else if (unitNo == 1) {
            unitString = UnitUtil.getINCH();
        } else if (unitNo == 2) {
            unitString = UnitUtil.getPOINT();
        } else {
            unitString = UnitUtil.getSystemUnit();
        }

        return unitString;
    }

	/**
	 * グリッパを考慮を返す
	 * @return the excludeGripper
	 */
	public boolean isExcludeGripper() {
		return excludeGripper;
	}

	/**
	 * グリッパを考慮を設定する
	 * @param excludeGripper the excludeGripper to set
	 */
	public void setExcludeGripper(boolean excludeGripper) {
		this.excludeGripper = excludeGripper;
	}

	/**
	 * 無効エリアを考慮を返す
	 * @return the excludeInvalidArea
	 */
	public boolean isExcludeInvalidArea() {
		return excludeInvalidArea;
	}

	/**
	 * 無効エリアを考慮を設定する
	 * @param excludeInvalidArea the excludeInvalidArea to set
	 */
	public void setExcludeInvalidArea(boolean excludeInvalidArea) {
		this.excludeInvalidArea = excludeInvalidArea;
	}
	
    /**
     * リンクを返す
     * @return the linkFlg
     */
    public boolean isLink() {
        return linkFlg;
    }

    /**
     * リンクを設定する
     * @param linkFlg the linkFlg to set
     */
    public void setLink(boolean linkFlg) {
        this.linkFlg = linkFlg;
    }
    
    /**
     * 同時に位置移動するか
     * @return the moveFlg
     */
    public boolean isMove() {
        return moveFlg;
    }

    /**
     * 同時に位置移動するか
     * @param moveFlg the moveFlg to set
     */
    public void setMove(boolean moveFlg) {
        this.moveFlg = moveFlg;
    }

    /**
     * 自身の値を指定のモデルに複写して返す。<br>
     *
     * @param model アンカー情報
     * @return AnchorModel アンカー情報
     */
    public AnchorModel cloneObject(AnchorModel model) {

        // Copies every field into the given model, which must not be null. It returns that same
        // instance rather than a new one, so the caller's model is changed in place.
        model.setBasePtType(this.basePtType);
        model.setAngle(this.angle);
        model.setParentBasePtType(this.parentBasePtType);
        model.setParentObjectType(this.parentObjectType);
        model.setOffsetX(this.offsetX);
        model.setOffsetY(this.offsetY);
        model.setUnit(this.unit);
        model.setExcludeGripper(excludeGripper);
        model.setExcludeInvalidArea(excludeInvalidArea);
        model.setLink(linkFlg);
        model.setMove(moveFlg);

        return model;
    }

    /**
     * オブジェクトを文字列形式で出力する。<br>
     *
     * @return オブジェクトの文字列
     */
    public String dumpObject() {
        // Writes one labelled line per field, each ending in a newline. The labels
        // selectObjectPosition and anchorPosition stand for basePtType and parentBasePtType.
        StringBuffer sb = new StringBuffer();
        sb.append("selectObjectPosition:").append(this.basePtType).append("\n");
        sb.append("angle:").append(this.angle).append("\n");
        sb.append("anchorPosition:").append(this.parentBasePtType).append("\n");
        sb.append("parentObjectType:").append(this.parentObjectType).append(
                "\n");
        sb.append("offsetX:").append(this.offsetX).append("\n");
        sb.append("offsetY:").append(this.offsetY).append("\n");
        sb.append("unit:").append(this.unit).append("\n");
        sb.append("excludeGripper:").append(this.excludeGripper).append("\n");
        sb.append("excludeInvalidArea:").append(this.excludeInvalidArea).append("\n");
        sb.append("linkFlg:").append(this.linkFlg).append("\n");
        sb.append("moveFlg:").append(this.moveFlg).append("\n");
        return sb.toString();
    }

}
