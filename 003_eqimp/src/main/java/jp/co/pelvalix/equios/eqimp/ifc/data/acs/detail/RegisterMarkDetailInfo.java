/*
 * Holds a registered corner or center mark (RegisterMark) and three values derived from it: a line
 * width, a width and a height. loadRegisterMark reads the mark from the base mFilePath.
 * reSetRegisterMark() derives the values from the mark as stored. The three-argument overload
 * first mirrors the mark's area about its offset and rotates it, then derives the values. The
 * derived fields change only when one of these methods runs, so after setRegisterMark,
 * loadRegisterMark or updateMarkLink they keep their old values until recomputed. The mark field
 * is transient, so it is null after default deserialization while the numbers survive.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail;

import java.io.File;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.MarkData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * 登録されたコーナー／センターマークの情報（マーク情報、余白情報）
 */
public class RegisterMarkDetailInfo extends AMarkDetailInfo {
    private static final long serialVersionUID = 441745866299006876L;

    /**
     * コンストラクタ
     */
    public RegisterMarkDetailInfo() {
        super();
    }

    /**
     * コンストラクタ
     *
     * @param type MarkDetailType
     */
    public RegisterMarkDetailInfo(MarkDetailType type) {
        super(type);
    }

    /**
     * オブジェクトをクローンする。<br>
     *
     * @return 生成された新しいインスタンス
     */
    @Override
    public RegisterMarkDetailInfo clone() {
        RegisterMarkDetailInfo clazz = (RegisterMarkDetailInfo)super.clone();
        // A null mark stays null in the copy. Otherwise the copy constructor gives the clone its
        // own RegisterMark.
        if (mRegisterMark != null) {
            clazz.mRegisterMark = new RegisterMark(this.mRegisterMark);
        }
        return clazz;
    }

    /** 登録コーナー／センターマーク */
    private transient RegisterMark mRegisterMark = null;
    /** 最大線幅（最小仕上がり済みページの大きさからの余白） */
    private double mLinewidth = 0;
    /** 最小仕上がり済みページの横幅（大きさ） */
    private double mWidth = 0;
    /** 最小仕上がり済みページの縦幅（大きさ） */
    private double mHeight = 0;

    /**
     * 登録コーナー／センターマークを返す
     *
     * @return 登録コーナー／センターマーク
     */
    public RegisterMark getRegisterMark() {
        return this.mRegisterMark;
    }

    /**
     * 登録コーナー／センターマークを設定する
     *
     * @param mark 登録コーナー／センターマーク
     */
    public void setRegisterMark(RegisterMark mark) {
        this.mRegisterMark = mark;
    }
    /**
     * 最大線幅（最小仕上がり済みページの大きさからの余白）を返す
     *
     * @return 最大線幅（最小仕上がり済みページの大きさからの余白）
     */
    public double getLinewidth() {
        return this.mLinewidth;
    }

    /**
     * 最大線幅（最小仕上がり済みページの大きさからの余白）を設定する
     *
     * @param linewidth 最大線幅（最小仕上がり済みページの大きさからの余白）
     */
    public void setLinewidth(double linewidth) {
        this.mLinewidth = linewidth;
    }
    /**
     * 最小仕上がり済みページの横幅（大きさ）を返す
     *
     * @return 最小仕上がり済みページの横幅（大きさ）
     */
    public double getWidth() {
        return this.mWidth;
    }

    /**
     * 最小仕上がり済みページの横幅（大きさ）を設定する
     *
     * @param width 最小仕上がり済みページの横幅（大きさ）
     */
    public void setWidth(double width) {
        this.mWidth = width;
    }
    /**
     * 最小仕上がり済みページの縦幅（大きさ）を返す
     *
     * @return 最小仕上がり済みページの縦幅（大きさ）
     */
    public double getHeight() {
        return this.mHeight;
    }

    /**
     * 最小仕上がり済みページの縦幅（大きさ）を設定する
     *
     * @param height 最小仕上がり済みページの縦幅（大きさ）
     */
    public void setHeight(double height) {
        this.mHeight = height;
    }
    
    /**
     * mRegisterMarkから各数値を計算する。
     */
    public void reSetRegisterMark() {
        // 上記のフィールドを設定
        RegisterMark registermark = this.mRegisterMark;
        if (registermark != null) {
            // 最大線幅（最小仕上がり済みページの大きさからの余白）を設定
            List<MarkData> pathList = registermark.getNodeMarkData();
            // The line width comes from the first element whose attribute ID is "1". If no element
            // matches, or the list is empty, mLinewidth keeps its previous value.
            for (int i = 0; i < pathList.size(); i++) {
                MarkData data = pathList.get(i);
                if ("1".equals(data.getAttID())) {
                    // 最初のline型の線幅だけを取得する
                    this.mLinewidth = data.getNodeDrawAttribute().getAttLineWidth();
                    break;
                }
            }
            // A corner mark measures from the area origin to the bleed points. For example,
            // horizontal bleed x 12 minus area x 2 gives width 10.
            if (this.getMarkType() == MarkDetailType.REG_CORNER) {
                // コーナーマークの場合は、主枠領域と異なる面積
                this.mWidth = 
                    registermark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttHBleed().getX() - registermark.getNodeMarkInfo().getAttArea().x;
                this.mHeight = 
                    registermark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttVBleed().getY() - registermark.getNodeMarkInfo().getAttArea().y;
            } else {
                // For other marks the area's width and height act as the far edges. For example,
                // area x 3 with width 13 gives mWidth 10.
                this.mWidth = registermark.getNodeMarkInfo().getAttArea().getWidth() - registermark.getNodeMarkInfo().getAttArea().x;
                this.mHeight = registermark.getNodeMarkInfo().getAttArea().getHeight() - registermark.getNodeMarkInfo().getAttArea().y;
            }
        }
        
    }

    /**
     * 変形パラメータ反映したmRegisterMarkを設定する。
     *
     * @param imposeAngle 面付け回転角度
     * @param isImposeBackRev 左右反転するか
     * @param isImposeBackRevUpDown 上下反転するか
     */
    public void reSetRegisterMark(int imposeAngle, boolean isImposeBackRev, boolean isImposeBackRevUpDown) {
        // 上記のフィールドを設定
        RegisterMark registermark = this.mRegisterMark;
        if (registermark != null) {
            // 線幅（全要素中の最小値）を設定
            List<MarkData> pathList = registermark.getNodeMarkData();
            // This overload uses the smallest line width over all elements, unlike the no-arg
            // version, which takes the first element with ID "1". An empty list leaves the old
            // value.
            for (int i = 0; i < pathList.size(); i++) {
                MarkData data = pathList.get(i);
                if (i == 0) {
                    // 最初の要素の線幅を初期値とする
                    this.mLinewidth = data.getNodeDrawAttribute().getAttLineWidth();
                }
                else {
                    if (this.mLinewidth > data.getNodeDrawAttribute().getAttLineWidth()) {
                        this.mLinewidth = data.getNodeDrawAttribute().getAttLineWidth();
                    }
                }
            }

            // 領域
            double[] beforeArea = new double[4];
            // beforeArea[0] xmin 左下x座標(mm)
            beforeArea[0] = registermark.getNodeMarkInfo().getAttArea().x;
            // beforeArea[1] ymin 左下y座標(mm)
            beforeArea[1] = registermark.getNodeMarkInfo().getAttArea().y;
            // beforeArea[2] xmax 右下x座標(mm)
            beforeArea[2] = registermark.getNodeMarkInfo().getAttArea().width;
            // beforeArea[3] ymax 左上y座標(mm)
            beforeArea[3] = registermark.getNodeMarkInfo().getAttArea().height;

            // 基準点 offset
            double[] anchor = new double[2];
            // anchor[0] offset_x
            anchor[0] = registermark.getNodeMarkInfo().getAttOffset().x;
            // anchor[1] offset_y
            anchor[1] = registermark.getNodeMarkInfo().getAttOffset().y;

            //左右反転
            if (isImposeBackRev) {
                // 裏面反転 横方向=左右逆転=y軸対称 x→2*base-x
                beforeArea[0] = anchor[0] - (beforeArea[2] - anchor[0]);
                // Mirroring maps x to 2*anchor-x and swaps min and max, so min stays below max.
                // The max side reads x from the mark again because beforeArea[0] has already been
                // overwritten. For example, anchor 10 and x 2..6 give 14..18.
                beforeArea[2] = anchor[0] - (registermark.getNodeMarkInfo().getAttArea().x - anchor[0]);
            }

            //上下反転
            if (isImposeBackRevUpDown) {
                // 裏面反転 縦方向=上下逆転=x軸対称 y→2*base-y
                beforeArea[1] = anchor[1] - (beforeArea[3] - anchor[1]);
                // The same mirroring about the anchor's y, again reading the original y for the
                // max side.
                beforeArea[3] = anchor[1] - (registermark.getNodeMarkInfo().getAttArea().y - anchor[1]);
            }

            // 回転後のboundingBox座標　xsmall, ysmall, xlarge, ylarge = (0,1,2,3)
            double[] beforeBox = new double[4];
            // The impose angle is turned into a counter-clockwise angle: 90 becomes 270, 270
            // becomes 90, and 0 stays 0. Any angle other than 0, 90, 180 or 270 reaches the
            // default case and leaves beforeBox all zero.
            int rotateAngle = (360 - imposeAngle) % 360;
            switch (rotateAngle) {
                case 0:

                    // 逆時計回りに0°回転=0°回転=変化なし
                    beforeBox[0] = beforeArea[0];
                    beforeBox[1] = beforeArea[1];
                    beforeBox[2] = beforeArea[2];
                    beforeBox[3] = beforeArea[3];
                    break;
                // This maps (x,y) to (-y,x) about the anchor. With anchor (0,0), x 1..3 and y
                // 2..5, the box becomes x -5..-2 and y 1..3.
                case 90:
                    // 逆時計回りに90°回転
                    beforeBox[0] = anchor[0] + (anchor[1] - beforeArea[3]); // xmin
                    beforeBox[1] = anchor[1] - (anchor[0] - beforeArea[0]); // ymin
                    beforeBox[2] = anchor[0] + (anchor[1] - beforeArea[1]); //xmax
                    beforeBox[3] = anchor[1] - (anchor[0] - beforeArea[2]); // ymax
                    break;
                case 180:
                    // 逆時計回りに180°回転
                    beforeBox[0] = anchor[0] + (anchor[0] - beforeArea[2]);
                    beforeBox[1] = anchor[1] + (anchor[1] - beforeArea[3]);
                    beforeBox[2] = anchor[0] + (anchor[0] - beforeArea[0]);
                    beforeBox[3] = anchor[1] + (anchor[1] - beforeArea[1]);
                    break;
                // This maps (x,y) to (y,-x) about the anchor. The same example gives x 2..5 and y
                // -3..-1.
                case 270:
                    // 逆時計回りに270°回転
                    beforeBox[0] = anchor[0] - (anchor[1] - beforeArea[1]); // xmin
                    beforeBox[1] = anchor[1] + (anchor[0] - beforeArea[2]); // ymin
                    beforeBox[2] = anchor[0] - (anchor[1] - beforeArea[3]); // xmax
                    beforeBox[3] = anchor[1] + (anchor[0] - beforeArea[0]); // ymax
                    break;
                default:
                    // do nothing
                    break;
            }

            // For 90 and 270 the rotated box's x and y extents feed height and width, so the two
            // dimensions swap. The corner case measures from the bleed points to the box minimum.
            if (this.getMarkType() == MarkDetailType.REG_CORNER) {
                // コーナーマークの場合は、主枠領域と異なる面積
                if (imposeAngle == 0 || imposeAngle == 180) {
                    this.mWidth =
                        registermark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttHBleed().getX()
                            - beforeBox[0];
                    this.mHeight =
                        registermark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttVBleed().getY()
                            - beforeBox[1];
                } else {
                    this.mHeight =
                        registermark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttHBleed().getX()
                            - beforeBox[0];
                    this.mWidth =
                        registermark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttVBleed().getY()
                            - beforeBox[1];
                }
            } else {

                if (imposeAngle == 0 || imposeAngle == 180) {
                    // For example, a box with x 2..5 gives width 3. With the all-zero box from an
                    // unhandled angle, a non-corner mark gets width and height 0.
                    this.mWidth = beforeBox[2] - beforeBox[0];
                    this.mHeight = beforeBox[3] - beforeBox[1];
                } else {
                    this.mHeight = beforeBox[2] - beforeBox[0];
                    this.mWidth = beforeBox[3] - beforeBox[1];
                }
            }
        }
    }

    /**
     * 登録コーナー／センターマーク情報を読み込み、設定する
     *
     * @return true: 読み込み成功
     */
    public boolean loadRegisterMark() {
        // A null or empty path returns false before any file access, leaving the current mark
        // untouched.
        if (null == this.mFilePath || "".equals(this.mFilePath)) {
            return false;
        }
        
        File file = new File(this.mFilePath);
        // A missing file is reported on standard error and returns false.
        if(!file.exists()) {
            System.err.println("RegisterMarkDetailInfo.loadRegisterMark() file not found : " + this.mFilePath);
            return false;
        }

        // Loading goes into a new instance that replaces the field only on success, so a
        // ServiceException keeps the previous mark. The derived values are not recomputed here.
        RegisterMark registerMark = new RegisterMark();
        try {
            registerMark.load(this.mFilePath);
        } catch (ServiceException e) {
            e.printStackTrace();
            return false;
        }
        
        this.setRegisterMark(registerMark);
        
        return true;
    }
    
    /**
     * マーク情報更新
     *
     * マークリンクポインタのマーク情報を一緒に更新する
     */
    @Override
    public boolean updateMarkLink(final AMarkDetailInfo targetMarkDetailInfo) {
        if (!(targetMarkDetailInfo instanceof RegisterMarkDetailInfo)) {
            return false;
        }
        
        this._updateMarkLink(targetMarkDetailInfo);
        
        RegisterMarkDetailInfo targetMark = (RegisterMarkDetailInfo)targetMarkDetailInfo;
        
        // A null target mark clears this one. Otherwise a copy is made, so the linked marks do not
        // share one RegisterMark. Line width, width and height are not copied.
        if (targetMark.mRegisterMark == null) {
            this.mRegisterMark = null;
        } else {
            this.mRegisterMark = new RegisterMark(targetMark.mRegisterMark);
        }
        
        return true;
    }
}
