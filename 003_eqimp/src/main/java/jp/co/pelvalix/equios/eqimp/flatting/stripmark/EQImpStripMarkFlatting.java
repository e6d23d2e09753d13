/*
 * Places strip-mark objects (register marks, accessories, colour bars) relative to an attach
 * target and, when both target and mark are connected, places a second copy on the connected side.
 * RegisterMark and Accessory set parent, anchors, layer and offset from the DS_StripMark data,
 * while the two Modify methods rotate and relocate an already parented object. Every path ends in
 * setAbsoluteBox, which records a bounding box on the element. Callers set mRotateUpDown,
 * mIsSimulation and mSimulationSurface through the setters first. Register-mark coordinates are
 * dispatched by mark type to RegCorner or to protected methods that are empty here.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_OutputInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_RefAnchor;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.Coordinater;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;

/**
 * ストリップ指示AMarkフラット化処理の雛形モジュールです。
 */
public abstract class EQImpStripMarkFlatting {
    /**  モジュール通し引数 */
    protected EQImpFlattingParams mEQImpFlattingParams = null;
    /** ページ丁合回転フラグ */
    protected boolean mRotateUpDown = false;
    /** フラット化共通処理モジュール */
    protected EQImpStripMarkCommon mCommon = new EQImpStripMarkCommon();
    /** シミュレーション処理フラグ */
    protected boolean mIsSimulation = false;
    /** シミュレーションを行う面オブジェクト */
    protected Surface mSimulationSurface = null;


    /**
     * シミュレーション処理フラグを設定します。
     *
     * @param aIsSimulation シミュレーション処理フラグ
     */
    public void setIsSimulation(boolean aIsSimulation) {
        // When true, RegisterMark and Accessory parent objects with setAttParent instead of
        // setFWParent and register them on mSimulationSurface and its connect object, so
        // setSimulationSurface must have been called with a non-null surface before either runs.
        this.mIsSimulation = aIsSimulation;
    }
    /**
     * シミュレーションを行う面オブジェクトを設定します。
     *
     * @param aSurface シミュレーションを行う面オブジェクト
     */
    public void setSimulationSurface(Surface aSurface) {
        // Only read when mIsSimulation is true: the main-side object goes to this surface and the
        // connected-side object goes to this surface's connect object.
        this.mSimulationSurface = aSurface;
    }


    /**
     * ページ丁合回転フラグを設定します。
     *
     * @param aPageRotationFlg ページ丁合回転フラグ
     */
    public void setRotateUpDown(boolean aPageRotationFlg) {
        // Read by AccessoryModify, RegCorner, Accessory and getAcsClip to choose how the
        // connected-side copy is flipped: true flips vertically (negated Y, up-down anchor), false
        // flips horizontally (negated X, left-right anchor).
        this.mRotateUpDown = aPageRotationFlg;
    }

    /**
     * RegisterMark位置補正用の雛形モジュールです。
     * 
     * @param aTarget 処理対象データ
     * @param aElement 処理対象データに該当するDataStriperの抜き要素のデータ
     */
    protected void RegisterMarkModify(FWObject aTarget, DS_StripMark aElement) {
        // The rotation to apply is (360 - current angle + requested rotate) % 360, with the angle
        // truncated to int; for example angle 90 and rotate 0 give 270, and angle 0 and rotate 90
        // give 450 % 360 = 90.
        double[] wkOffset = new double[2]; // 作業用オフセット位置
        // 角度取得
        int wkOrientation = (360 - (int) aElement.getFWObject().getAngle() + aElement.getDS_Position().getRotate()) % 360;

        // オフセット位置設定
        if (aElement.getDS_AdsorptionInfo().getAdsorptionPoint()[0] == 0) {
            // An adsorption point X of 0 means the element's own offset is combined with the
            // adsorption offset; on the BACK side the X part is subtracted, so offset X 10 and
            // adsorption X 3 give 7 on BACK and 13 otherwise, while Y is always added.
            if (aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
                wkOffset[0]
                    = aElement.getOffset()[0]
                    - aElement.getDS_AdsorptionInfo().getOffset()[0];
            } else {
                wkOffset[0]
                    = aElement.getOffset()[0]
                    + aElement.getDS_AdsorptionInfo().getOffset()[0];
            }
            wkOffset[1]
                = aElement.getOffset()[1]
                + aElement.getDS_AdsorptionInfo().getOffset()[1];
        } else {
            // Any other adsorption point replaces the element's offset with the adsorption offset,
            // writing into the array that getOffset returns, and uses that value unchanged as the
            // working offset.
            aElement.getOffset()[0] = aElement.getDS_AdsorptionInfo().getOffset()[0];
            aElement.getOffset()[1] = aElement.getDS_AdsorptionInfo().getOffset()[1];
            wkOffset[0] = aElement.getOffset()[0];
            wkOffset[1] = aElement.getOffset()[1];
        }

        // Rotation must come before setLocation so the anchor points used for placement are those
        // of the rotated object.
        aElement.getFWObject().rotate(wkOrientation);
        aElement.getFWObject().setLocation(
                        aElement.getFWObject().getFWParent(),  // 接着先
                        DSStrippingEnum.Anchor.getEnum(aElement.getDS_RefAnchor().getAnchor()).getIntValue(), //接着点
                        false,
                        new Point2D.Double(wkOffset[0], wkOffset[1]),
                        DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue()); //基準点
        // Called after setLocation so the stored origin offset matches the new position; the
        // resulting angle is then copied back as the element orientation, which setAbsoluteBox
        // reads next.
        aElement.getFWObject().updateObjOriginOffset();
        aElement.setOrientaion((int) aElement.getFWObject().getAngle());

        //----------------------------
        // 絶対座標枠の設定
        //---------------------------
        setAbsoluteBox(aElement);

        // The connected-side copy is handled only when both the target and the element report a
        // connection; otherwise only the main object is moved.
        if (aTarget.isConnect() && aElement.isConnect()) {
            wkOrientation = (360 - (int) aElement.getConnectFWObject().getAngle() + aElement.getDS_Position().getRotate()) % 360;
            // For a requested rotate of 90 or 270 the connected copy is turned a further 180
            // degrees; the sum is passed to rotate without another modulo.
            if (aElement.getDS_Position().getRotate() == 90
                            || aElement.getDS_Position().getRotate() == 270) {
                wkOrientation += 180;
            }
            aElement.getConnectFWObject().rotate(wkOrientation);
            // The connected copy is placed as a horizontal mirror of the main one: both anchor
            // codes go through reverseLeftRight and the X offset is negated, while Y is kept.
            aElement.getConnectFWObject().setLocation(
                            aElement.getConnectFWObject().getFWParent(), // 接着先
                            mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(aElement.getDS_RefAnchor().getAnchor()).getIntValue()), //接着点
                            false,
                            new Point2D.Double(-wkOffset[0], wkOffset[1]), //オフセット値(XのみMinus値)
                            mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue())); //基準点
            aElement.getConnectFWObject().updateObjOriginOffset();
        }
    }

    /**
     * Accessory位置補正用の雛形モジュールです。
     * 
     * @param aTarget 処理対象データ
     * @param aElement 処理対象データに該当するDataStriperのドロップアクセサリの抜き要素入力データ
     */
    protected void AccessoryModify(FWObject aTarget, DS_StripMark aElement) {
        // Same flow as RegisterMarkModify, but the offset always comes from the adsorption info
        // and the method also sets the clip box, output type and colour-bar attributes on each
        // placed object.
        int wkOrientation = 0; // 作業用角度値
        double[] wkOffset = new double[2]; // 作業用オフセット位置

        // 角度取得
        wkOrientation = (360 - (int) aElement.getFWObject().getAngle() + aElement.getDS_Position().getRotate()) % 360;

        // オフセット位置設定
        aElement.getOffset()[0] = aElement.getDS_AdsorptionInfo().getOffset()[0];
        // Unlike RegisterMarkModify there is no branch on the adsorption point or mark side: the
        // adsorption offset is written into the element's offset array and used as is.
        aElement.getOffset()[1] = aElement.getDS_AdsorptionInfo().getOffset()[1];
        wkOffset[0] = aElement.getOffset()[0];
        wkOffset[1] = aElement.getOffset()[1];

        aElement.getFWObject().rotate(wkOrientation);

        aElement.getFWObject().setLocation(aElement.getFWObject().getFWParent(), // 接着先
                        DSStrippingEnum.Anchor.getEnum(aElement.getDS_RefAnchor().getAnchor()).getIntValue(), //接着点
                        false,
                        new Point2D.Double(wkOffset[0], wkOffset[1]), //オフセット値
                        DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue()); //基準点
        aElement.getFWObject().updateObjOriginOffset();

        // The orientation must be stored before setAbsoluteBox and getAcsClip run, because both
        // choose their formula from getOrientaion.
        aElement.setOrientaion((int) aElement.getFWObject().getAngle());

        //----------------------------
        // 絶対座標枠の設定
        //---------------------------
        setAbsoluteBox(aElement);

        //----------------------------
        // クリップ枠
        //---------------------------
        // クリップ枠取得
        double[] wkClip = getAcsClip(aElement, false, false);
        // The main side is always clipped with aIsConnect false, which uses the single-sided
        // margin mapping in getAcsClip.
        aElement.getFWObject().setAttClipBox(wkClip);

        //----------------------------
        // ストリッププルーフ出力タイプ
        //---------------------------
        // 出力タイプの設定
        if (aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())
            || aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
            // Output type and condition are copied only for the FOLD_LAYOUT_AREA and SHEET
            // contexts and only for accessory-like detail types, with a null detail type treated
            // as one of them.
            AMarkDetailInfo.MarkDetailType wkMarkDetailType = aElement.getMarkDetailType();
            if (wkMarkDetailType == null
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.ACCESSORY
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.BARCODE
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.INFORMATION
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.SPINE_SPINE) {
                // The values pass through a new DS_OutputInfo before they reach the object; the
                // object receives the same type and condition read from the element.
                DS_OutputInfo wkOutInfo = new DS_OutputInfo();
                wkOutInfo.setOutputType(aElement.getDS_OutputInfo().getOutputType());
                wkOutInfo.setOutputCondition(aElement.getDS_OutputInfo().getOutputCondition());

                aElement.getFWObject().setAttOutputType(wkOutInfo.getOutputType());
                aElement.getFWObject().setAttOutputCondition(wkOutInfo.getOutputCondition());
            }
        }

        // カラーバー
        if ( aElement.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR){
            ((ColorBar) aElement.getFWObject()).setAttAutoClip(aElement.getDS_ColorBarInfo().getSrcAutoClip());
            ((ColorBar) aElement.getFWObject()).setAttEscapeAmount(aElement.getDS_ColorBarInfo().getScrEscapeAmount());
        }

        // When the detail type is COLORBAR the FWObject is cast to ColorBar just above, so for
        // that type the object must be a ColorBar or the cast throws ClassCastException; the same
        // holds for the connected object below.
        if (aTarget.isConnect() && aElement.isConnect()) {
            // ドロップオブジェクトの対応面の角度を取得
            wkOrientation = (360 - (int) aElement.getConnectFWObject().getAngle() + aElement.getDS_Position().getRotate()) % 360;
            // Only back-to-back two-sided marks are mirrored on the connected side; any other mark
            // side copies anchors and offset unchanged after the same rotation formula.
            if (aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())) {
                if (mRotateUpDown) {
                    // With mRotateUpDown set, a rotate of 0 or 180 adds 180 degrees, the parent
                    // anchor goes through reverseUpDown, the object anchor through
                    // reverseLeftRight, and the Y offset is negated.
                    if (aElement.getDS_Position().getRotate() == 0
                        || aElement.getDS_Position().getRotate() == 180) {
                        wkOrientation = wkOrientation+180;
                    }
                    aElement.getConnectFWObject().rotate(wkOrientation);
                    aElement.getConnectFWObject().setLocation(
                        aElement.getConnectFWObject().getFWParent(), // 接着先
                        mCommon.reverseUpDown(DSStrippingEnum.Anchor.getEnum(aElement.getDS_RefAnchor().getAnchor()).getIntValue()), //接着点
                        false,
                        new Point2D.Double(wkOffset[0], -wkOffset[1]), //オフセット値(Yのみマイナス値)
                        mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue())); //基準点
                } else {
                    // Without mRotateUpDown, a rotate of 90 or 270 adds 180 degrees, both anchors
                    // go through reverseLeftRight, and the X offset is negated, matching
                    // RegisterMarkModify.
                    if (aElement.getDS_Position().getRotate() == 90
                        || aElement.getDS_Position().getRotate() == 270) {
                        wkOrientation = wkOrientation+180;
                    }
                    aElement.getConnectFWObject().rotate(wkOrientation);
                    aElement.getConnectFWObject().setLocation(
                        aElement.getConnectFWObject().getFWParent(), // 接着先
                        mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(aElement.getDS_RefAnchor().getAnchor()).getIntValue()), //接着点
                        false,
                        new Point2D.Double(-wkOffset[0],wkOffset[1]), //オフセット値(XのみMinus値)
                        mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue())); //基準点
                }
            } else {
                aElement.getConnectFWObject().rotate(wkOrientation);
                aElement.getConnectFWObject().setLocation(
                    aElement.getConnectFWObject().getFWParent(), // 接着先
                    DSStrippingEnum.Anchor.getEnum(aElement.getDS_RefAnchor().getAnchor()).getIntValue(), //接着点
                    false,
                    new Point2D.Double(wkOffset[0], wkOffset[1]), //オフセット値
                    DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue()); //基準点
            }
            // The origin offset is refreshed once after whichever setLocation branch ran.
            aElement.getConnectFWObject().updateObjOriginOffset();

            // クリップ枠取得
            double[] UpperWkClip = getAcsClip(aElement, true, mRotateUpDown);
            // The connected copy's clip uses aIsConnect true with the current flag, so its margin
            // mapping can differ from the main side's only when mRotateUpDown is true.
            aElement.getConnectFWObject().setAttClipBox(UpperWkClip);

            //----------------------------
            // ストリッププルーフ出力タイプ
            //---------------------------
            // 出力タイプの設定
            if (aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())
                || aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
                // アクセサリ系のみ出力タイプ・出力条件を指定
                AMarkDetailInfo.MarkDetailType wkMarkDetailType = aElement.getMarkDetailType();
                // The same accessory-type filter as the main side decides whether the connected
                // copy gets the output type and condition.
                if (wkMarkDetailType == null
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.ACCESSORY
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.BARCODE
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.INFORMATION
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.SPINE_SPINE) {
                    DS_OutputInfo wkOutInfo = new DS_OutputInfo();
                    wkOutInfo.setOutputType(aElement.getDS_OutputInfo().getOutputType());
                    wkOutInfo.setOutputCondition(aElement.getDS_OutputInfo().getOutputCondition());

                    aElement.getConnectFWObject().setAttOutputType(wkOutInfo.getOutputType());
                    aElement.getConnectFWObject().setAttOutputCondition(wkOutInfo.getOutputCondition());
                }
            }

            // カラーバー
            if ( aElement.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR){
                ((ColorBar) aElement.getConnectFWObject()).setAttAutoClip(aElement.getDS_ColorBarInfo().getSrcAutoClip());
                ((ColorBar) aElement.getConnectFWObject()).setAttEscapeAmount(aElement.getDS_ColorBarInfo().getScrEscapeAmount());
            }
        }
    }

    /**
     * RegisterMark設定用の雛形モジュールです。
     * 
     * @param aTarget 処理対象データ
     * @param aElement 処理対象データに該当するDataStriperの抜き要素のデータ
     */
    protected void RegisterMark(FWObject aTarget, DS_StripMark aElement) {
        // The Coordinater gets a null argument; the corner and other mark handlers receive it and
        // compute coordinates directly on the RegisterMark objects passed in.
        Coordinater wkCoord = new Coordinater(null);

        // 基準点、接着点情報取得
        DS_RefAnchor onDS_RefAnchor = aElement.getDS_RefAnchor();

        // 表・裏のRegisterMark
        RegisterMark[] wkRegisterMark = new RegisterMark[2];

        // マーク面に合わせて接着先を決定
        FWObject wkTargetObject = aTarget;
        // A Fold target switches to its connected object when its side differs from the mark side:
        // a front fold with a BACK mark, or a back fold with a FRONT mark. Since && binds tighter
        // than ||, the condition groups as these two pairs.
        if (aTarget instanceof Fold) {
            Fold wkFold = (Fold) aTarget;
            if (wkFold.isFront() && aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())
                || wkFold.isBack() && aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.FRONT.getValue())) {
                wkTargetObject = (FWObject) wkTargetObject.getConnectObject();
            }
        } else {
            // For a target that is not a Fold only a BACK mark moves to the connected object, so
            // FRONT and two-sided marks stay on the given target.
            if (aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
                wkTargetObject = (FWObject) wkTargetObject.getConnectObject();
            }
        }

        // The element's FWObject must be a RegisterMark here; the cast throws ClassCastException
        // otherwise. Index 0 is the main-side mark and index 1, filled only when connected, is the
        // connected-side mark.
        wkRegisterMark[0] = (RegisterMark) aElement.getFWObject();

        // 接着先の設定
        if (mIsSimulation) {
            // In simulation the parent is only recorded as an attribute; in a real run setFWParent
            // attaches the mark to the chosen target.
            wkRegisterMark[0].setAttParent(wkTargetObject);
        } else {
            wkRegisterMark[0].setFWParent(wkTargetObject);
        }

        // The mark is flagged as adsorbed and takes the target's angle so the corner and other
        // handlers start from the target's frame.
        wkRegisterMark[0].setAttIsAdsorption(true);

        // トンボ描画用フレーム初期化
        wkRegisterMark[0].setAttAngle(wkTargetObject.getAngle());

        // トンボ描画用フレーム初期化
        wkRegisterMark[0].setAttParentBasePtType(DSStrippingEnum.Anchor.getEnum(onDS_RefAnchor.getAnchor()).getIntValue());
        // Parent anchor comes from the reference anchor and the mark's own anchor from the
        // element; both string values are turned into integer codes through
        // DSStrippingEnum.Anchor.
        wkRegisterMark[0].setAttBasePtType(DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue());

        // The starting offset is the adsorption offset; handlers may change it, and the final
        // value is read back into the element at the end of this method.
        wkRegisterMark[0].setAttOffset(new Point2D.Double(
            aElement.getDS_AdsorptionInfo().getOffset()[0],
            aElement.getDS_AdsorptionInfo().getOffset()[1]));

        // トンボ描画用フレーム初期化
        wkRegisterMark[0].setAttLayerID(DSStrippingEnum
            .enumPrivateLayerName
            .getEnum(aElement.getScrLayer())
            .getIntValue());

        // 接続面がある場合は接続面のマークも設定する
        int wkNumberUp = 0; // ページ丁合:ページ丁合数(横)
        // Both counts stay 0 unless a connected Fold is present, so RegPageCenter, RegSpread and
        // RegCross receive 0 in every other case.
        int wkGutterNum = 0; // 横断裁ガター数
        // The connection test uses the chosen target, which may already be the connected object,
        // so the second mark's parent is that target's own connect object.
        if (wkTargetObject.isConnect() && aElement.isConnect()) {
            // The connected object must also be a RegisterMark, or this cast throws
            // ClassCastException.
            wkRegisterMark[1] = (RegisterMark) aElement.getConnectFWObject();

            if (mIsSimulation) {
                wkRegisterMark[1].setAttParent(wkTargetObject.getConnectObject());
            } else {
                wkRegisterMark[1].setFWParent(wkTargetObject.getConnectObject());
            }

            wkRegisterMark[1].setAttIsAdsorption(true);

            // トンボ描画用フレーム初期化
            wkRegisterMark[1].setAttAngle(wkTargetObject.getConnectObject().getAngle());

            // トンボ描画用フレーム初期化
            wkRegisterMark[1].setAttLayerID(DSStrippingEnum
                .enumPrivateLayerName
                .getEnum(aElement.getScrLayer())
                .getIntValue());

            // On a Fold the connected mark is a horizontal mirror: both anchors go through
            // reverseLeftRight and the X offset is negated while Y is kept.
            if (wkTargetObject instanceof Fold) {
                wkRegisterMark[1].setAttParentBasePtType(
                    mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(onDS_RefAnchor.getAnchor()).getIntValue()));
                wkRegisterMark[1].setAttBasePtType(mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue()));

                // Xのみ反転したオフセット
                wkRegisterMark[1].setAttOffset(new Point2D.Double(
                    -aElement.getDS_AdsorptionInfo().getOffset()[0],
                    aElement.getDS_AdsorptionInfo().getOffset()[1]));

                // Grid計算
                wkNumberUp = ((Fold)wkTargetObject.getConnectObject()).getMNumberUp().getX();
                // The gutter count is one less than getGutterNum, so a gutter list reporting 3
                // gives 2; the number-up comes from the X of the connected fold's number-up.
                wkGutterNum = ((Fold)wkTargetObject.getConnectObject()).getMHorizontalGutterList().getGutterNum() - 1;
            } else {

                // For a Sheet or FoldLayoutArea target the connected mark reuses the main mark's
                // anchors and offset without mirroring.
                wkRegisterMark[1].setAttParentBasePtType(DSStrippingEnum.Anchor.getEnum(onDS_RefAnchor.getAnchor()).getIntValue());
                wkRegisterMark[1].setAttBasePtType(DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue());

                wkRegisterMark[1].setAttOffset(new Point2D.Double(
                    aElement.getDS_AdsorptionInfo().getOffset()[0],
                    aElement.getDS_AdsorptionInfo().getOffset()[1]));


            }
        }


        // 種別(トンボ種類)
        AMarkDetailInfo.MarkDetailType wkMarkDetaiType = aElement.getMarkDetailType();

        // The detail type must be non-null here, since a switch on a null enum throws
        // NullPointerException; types not listed fall to default and get no coordinate handling.
        switch (wkMarkDetaiType) {
            // Corner marks are the only type positioned by code in this class; every other case
            // calls a protected method that is empty here and does something only when a subclass
            // overrides it.
            case REG_CORNER:
                RegCorner(wkCoord, onDS_RefAnchor, wkRegisterMark);
                break;

            // The page-center handler gets the horizontal number-up, which is 0 unless the target
            // is a connected Fold.
            case REG_PAGE_CENTER:
                RegPageCenter(wkCoord, onDS_RefAnchor,
                    aElement.getGridPoint(),
                    wkRegisterMark,
                    wkNumberUp);
                break;

            // Both spread types take the same path; a Fold target uses the grid point and gutter
            // count, others use the element and the target's bleed.
            case REG_SPREAD :
            case REG_FACE_SPREAD :
                if (wkTargetObject instanceof Fold) {
                    // Fold単位のページ展開トンボ
                    RegSpread(wkCoord, onDS_RefAnchor,
                                aElement.getGridPoint(),
                                wkRegisterMark,
                                wkGutterNum);
                } else {
                    // 面単位、FoldLayoutArea単位のページ展開トンボ
                     RegSpreadFoldLayout(wkCoord, aElement,
                                    wkTargetObject.getAttBleed(), wkRegisterMark);
                }
                break;

            // A Fold cross mark uses the adsorption rotate, the grid point and the gutter count;
            // other targets pass the whole element instead.
            case REG_CLOSS:
                if (wkTargetObject instanceof Fold) {
                    // Fold単位のクロストンボ
                    RegCross(wkCoord,
                       aElement.getDS_AdsorptionInfo().getRotate(),
                       aElement.getGridPoint(), wkRegisterMark, wkGutterNum);
                } else {
                    // 面単位、FoldLayoutArea単位のクロストンボ
                    RegCrossFoldLayout(wkCoord, aElement, wkRegisterMark);
                }
                break;

            // Center marks pick the Fold variant or the Sheet/FoldLayoutArea variant by the chosen
            // target's type.
            case REG_FOLD_CENTER:
                if (wkTargetObject instanceof Fold) {
                    RegFoldCenter(wkCoord, onDS_RefAnchor, wkRegisterMark);
                } else {
                    RegFoldLayoutCenter(wkCoord, onDS_RefAnchor, wkRegisterMark);
                }
                break;

            default:
                break;
        }


        // Registration runs after coordinates are set, so the simulation surface receives fully
        // placed marks; the connected mark is added to the surface's connect object only if one
        // was created.
        if (mIsSimulation) {
            mSimulationSurface.addAnchorObject(wkRegisterMark[0]);
            if (wkRegisterMark[1] != null) {
                mSimulationSurface.getConnectObject().addAnchorObject(wkRegisterMark[1]);
            }
        }

        // 反転情報
        if (wkRegisterMark[0].getAttMirror()) {
            // A mirrored mark sets the element's reverse value by axis flag, true giving
            // MIRROR_X_AXIS and false MIRROR_Y_AXIS; a mark without mirroring leaves the element's
            // value untouched.
            if (wkRegisterMark[0].getAttMirrorAxis()) {
                aElement.setScrReverse(DSStrippingEnum.enumReverse.MIRROR_X_AXIS.getValue());
            } else {
                aElement.setScrReverse(DSStrippingEnum.enumReverse.MIRROR_Y_AXIS.getValue());
            }
        }

        // 角度
        aElement.setOrientaion((int) wkRegisterMark[0].getAngle());

        // オフセット
        double[] wkOffset = new double[2];
        // The element's offset is overwritten with the mark's final offset, which the handlers may
        // have changed from the adsorption offset set earlier.
        wkOffset[0] = wkRegisterMark[0].getAttOffset().x;
        wkOffset[1] = wkRegisterMark[0].getAttOffset().y;
        // The orientation is set just above, so setAbsoluteBox, which switches on it, uses the
        // mark's final angle.
        aElement.setOffset(wkOffset);

        // 絶対座標枠
        setAbsoluteBox(aElement);
    }

    /**
     * 角トンボの設定モジュールです。
     *
     * @param aCoord トンボ座標設定モジュール
     * @param anOnDS_RefAnchor アンカー位置データ
     * @param aRegisterMark 表・裏のRegisterMark
     */
    private void RegCorner(Coordinater aCoord,
                      DS_RefAnchor anOnDS_RefAnchor,
                      RegisterMark[] aRegisterMark) {
        // The reference anchor picks one of four Coordinater corner calls; an anchor that is none
        // of the four corners places nothing here, but the CTM handling and changeSize below still
        // run.
        if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue())) {
            aCoord.cornerLeftBottom(aRegisterMark[0]);
        } else if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue())) {
            aCoord.cornerRightBottom(aRegisterMark[0]);
        } else if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_LEFT.getValue())) {
            aCoord.cornerLeftTop(aRegisterMark[0]);
        } else if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_RIGHT.getValue())) {
            aCoord.cornerRightTop(aRegisterMark[0]);
        }

        // FoldLayoutAreaに接着する場合は親からの相対位置に変換し、
        // changeSize後もその位置を保持する。
        double[] wkCtm = new double[6];

        // For a FoldLayoutArea parent the CTM translation (indices 4 and 5) is made relative by
        // subtracting the parent's translation, then saved; for example a mark at 120,80 under a
        // parent at 100,50 becomes 20,30.
        if (aRegisterMark[0].getFWParent() instanceof FoldLayoutArea) {
            aRegisterMark[0].getAttCTM()[4] -= aRegisterMark[0].getFWParent().getAttCTM()[4];
            aRegisterMark[0].getAttCTM()[5] -= aRegisterMark[0].getFWParent().getAttCTM()[5];

            wkCtm[4] = aRegisterMark[0].getAttCTM()[4];
            wkCtm[5] = aRegisterMark[0].getAttCTM()[5];
        }

        // changeSize can move the CTM translation, which is why the relative values saved just
        // before are needed.
        aRegisterMark[0].changeSize();

        // After changeSize the saved relative translation is put back if it changed, then
        // resetLocation(2) runs; wkCtm is only compared when it was filled for this same parent
        // type.
        if (aRegisterMark[0].getFWParent() instanceof FoldLayoutArea) {
            if (aRegisterMark[0].getAttCTM()[4] != wkCtm[4]) {
                aRegisterMark[0].getAttCTM()[4] = wkCtm[4];
            }

            if (aRegisterMark[0].getAttCTM()[5] != wkCtm[5]) {
                aRegisterMark[0].getAttCTM()[5] = wkCtm[5];
            }

            aRegisterMark[0].resetLocation(2);
        }

        // The origin offset is refreshed after all position changes, whatever the parent type.
        aRegisterMark[0].updateObjOriginOffset();

        // The connected mark exists only when RegisterMark found both target and element
        // connected; it gets the corner on the opposite side.
        if (aRegisterMark[1] != null) {
            // With mRotateUpDown the corner is flipped vertically, for example BOTTOM_LEFT becomes
            // cornerLeftTop and TOP_RIGHT becomes cornerRightBottom.
            if (mRotateUpDown) { // ページ丁合回転フラグ
                if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue())) {
                    aCoord.cornerLeftTop(aRegisterMark[1]);
                } else if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue())) {
                    aCoord.cornerRightTop(aRegisterMark[1]);
                } else if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_LEFT.getValue())) {
                    aCoord.cornerLeftBottom(aRegisterMark[1]);
                } else if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_RIGHT.getValue())) {
                    aCoord.cornerRightBottom(aRegisterMark[1]);
                }
            } else {
                // Without the flag the corner is flipped horizontally, for example BOTTOM_LEFT
                // becomes cornerRightBottom and TOP_RIGHT becomes cornerLeftTop.
                if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue())) {
                    aCoord.cornerRightBottom(aRegisterMark[1]);
                } else if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue())) {
                    aCoord.cornerLeftBottom(aRegisterMark[1]);
                } else if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_LEFT.getValue())) {
                    aCoord.cornerRightTop(aRegisterMark[1]);
                } else if (anOnDS_RefAnchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_RIGHT.getValue())) {
                    aCoord.cornerLeftTop(aRegisterMark[1]);
                }
            }

            // FoldLayoutAreaに接着する場合は親からの相対位置に変換する
            if (aRegisterMark[1].getFWParent() instanceof FoldLayoutArea) {
                // The same relative-to-parent conversion as for the main mark; wkCtm is refilled
                // here so the comparison below does not use the main mark's values.
                aRegisterMark[1].getAttCTM()[4]
                                -= aRegisterMark[1].getFWParent().getAttCTM()[4];
                aRegisterMark[1].getAttCTM()[5]
                                -= aRegisterMark[1].getFWParent().getAttCTM()[5];

                wkCtm[4] = aRegisterMark[1].getAttCTM()[4];
                wkCtm[5] = aRegisterMark[1].getAttCTM()[5];
            }

            // Same changeSize, restore and resetLocation(2) sequence as the main mark, applied to
            // the connected mark.
            aRegisterMark[1].changeSize();

            if (aRegisterMark[1].getFWParent() instanceof FoldLayoutArea) {
                if (aRegisterMark[1].getAttCTM()[4] != wkCtm[4]) {
                    aRegisterMark[1].getAttCTM()[4] = wkCtm[4];
                }

                if (aRegisterMark[1].getAttCTM()[5] != wkCtm[5]) {
                    aRegisterMark[1].getAttCTM()[5] = wkCtm[5];
                }

                aRegisterMark[1].resetLocation(2);
            }

            aRegisterMark[1].updateObjOriginOffset();
        }

    }

    /**
     * 中トンボの設定モジュールです。
     * Fold（面）単位のセンター対応用
     *
     * @param aCoord トンボ座標設定モジュール
     * @param anOnDS_RefAnchor アンカー位置データ
     * @param aRegisterMark 表・裏のRegisterMark
     */
    protected void RegFoldCenter(Coordinater aCoord,
                                DS_RefAnchor anOnDS_RefAnchor,
                                RegisterMark[] aRegisterMark) {
    }

    /**
     * ページセンタートンボの設定モジュールです。
     *
     * @param aCoord トンボ座標設定モジュール
     * @param anOnDS_RefAnchor アンカー位置データ
     * @param aGridPoint グリッド情報
     * @param aRegisterMark 表・裏のRegisterMark
     * @param aNumberUp ページ丁合:ページ丁合数(横)
     */
    protected void RegPageCenter(Coordinater aCoord,
                    DS_RefAnchor anOnDS_RefAnchor,
                    int[] aGridPoint,
                    RegisterMark[] aRegisterMark,
                    int aNumberUp) {
    }

    /**
     * ページ展開トンボの設定モジュールです。
     * Fold（面）単位のページ展開対応用
     *
     * @param aCoord トンボ座標設定モジュール
     * @param anOnDS_RefAnchor 基準点、接着点情報
     * @param aGridPoint グリッド座標
     * @param aRegisterMark 表・裏のRegisterMark
     * @param aGutterNum 横断裁ガター数
     */
    protected void RegSpread(Coordinater aCoord,
                    DS_RefAnchor anOnDS_RefAnchor,
                    int[] aGridPoint,
                    RegisterMark[] aRegisterMark,
                    int aGutterNum) {
    }

    /**
     * クロストンボの設定モジュールです。
     * Fold（面）単位の対応用
     *
     * @param aCoord トンボ座標設定モジュール
     * @param aMarkRotate マーク回転情報
     * @param aGridPoint グリッド座標
     * @param aRegisterMark 表・裏のRegisterMark
     * @param aGutterNum 横断裁ガター数
     */
    protected void RegCross(Coordinater aCoord,
                int aMarkRotate,
                int[] aGridPoint,
                RegisterMark[] aRegisterMark,
                int aGutterNum) {
    }

    /**
     * ページ展開トンボの設定モジュールです。
     * Sheet,FoldLayoutArea単位のページ展開対応用
     *
     * @param aCoord トンボ座標設定モジュール
     * @param aElement 抜き要素
     * @param aBleed 塗り足し要素のサイズデータ
     * @param aRegisterMark 表・裏のRegisterMark
     */
    protected void RegSpreadFoldLayout(Coordinater aCoord,
                  DS_StripMark aElement,
                  double[] aBleed,
                  RegisterMark[] aRegisterMark) {
    }

    /**
     * クロストンボの設定モジュールです。
     * Sheet,FoldLayoutArea単位の対応用
     *
     * @param aCoord トンボ座標設定モジュール
     * @param aElement 抜き要素
     * @param aRegisterMark 表・裏のRegisterMark
     */
    protected void RegCrossFoldLayout(Coordinater aCoord,
                  DS_StripMark aElement,
                  RegisterMark[] aRegisterMark) {
    }

    /**
     * センタートンボ、Sheet,FoldLayoutArea単位の対応です。
     *
     * @param aCoord トンボ座標設定モジュール
     * @param anOnDS_RefAnchor アンカー位置データ
     * @param aRegisterMark 表・裏のRegisterMark
     */
    protected void RegFoldLayoutCenter(Coordinater aCoord,
                        DS_RefAnchor anOnDS_RefAnchor,
                        RegisterMark[] aRegisterMark) {
    }

    /**
     * アクセサリー指示モジュールです。
     *
     * @param aTarget 処理対象
     * @param aElement 実行要素
     */
    protected void Accessory(FWObject aTarget, DS_StripMark aElement) {
        // 基準点、接着点情報取得
        DS_RefAnchor onDS_RefAnchor = aElement.getDS_RefAnchor();

        // 表・裏のオブジェクト
        FWObject[] wkFWObject = new FWObject[2];
        // Places an accessory from scratch: it sets parent, anchors, layer and movability, then
        // rotates by the element's stored orientation instead of computing one, and places the
        // object with the adsorption offset.
        FWObject wkTargetObject = aTarget;

        // 裏面の場合は接続面を対象にする
        if (aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
            wkTargetObject = (FWObject) wkTargetObject.getConnectObject();
        }

        // The element's FWObject becomes the main-side object, parented to the chosen target,
        // which is the connected object for a BACK mark.
        wkFWObject[0] = aElement.getFWObject();
        if (mIsSimulation) {
            wkFWObject[0].setAttParent(wkTargetObject);
        } else {
            wkFWObject[0].setFWParent(wkTargetObject);
        }

        // The anchor codes are stored on the object first because setLocation below reads them
        // back through getAttParentBasePtType and getAttBasePtType.
        wkFWObject[0].setAttParentBasePtType(
            DSStrippingEnum.Anchor.getEnum(onDS_RefAnchor.getAnchor()).getIntValue());

        wkFWObject[0].setAttBasePtType(
            DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue());

        wkFWObject[0].setAttLayerID(DSStrippingEnum
            .enumPrivateLayerName
            .getEnum(aElement.getScrLayer())
            .getIntValue());

        // 固定枠
        if (aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())) {
            // Only back-to-back two-sided marks are made movable; every other mark side is fixed.
            wkFWObject[0].setAttMovable(true);
        } else {
            wkFWObject[0].setAttMovable(false);
        }


        // The PLATE or SHEET test is passed to setLocation as its boolean argument, for both the
        // main and the connected object.
        boolean wkIsPlateOrSheet = false;
        if (aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.PLATE.getValue())
            || aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
            wkIsPlateOrSheet = true;
        }


        // Rotation uses the element's existing orientation and happens before setLocation so
        // placement uses the rotated anchor points.
        wkFWObject[0].rotate(aElement.getOrientaion());

        wkFWObject[0].setLocation(wkTargetObject,
                                  wkFWObject[0].getAttParentBasePtType(),
                                  wkIsPlateOrSheet,
                                  new Point2D.Double(
                                                     aElement.getDS_AdsorptionInfo().getOffset()[0],
                                                     aElement.getDS_AdsorptionInfo().getOffset()[1]
                                                    ),
                                  wkFWObject[0].getAttBasePtType());
        // The origin offset is refreshed before the clip is computed.
        wkFWObject[0].updateObjOriginOffset();

        // クリップ枠
        double[] wkClip = getAcsClip(aElement, false, false);
        wkFWObject[0].setAttClipBox(wkClip);

        //----------------------------
        // ストリッププルーフ出力タイプ
        //---------------------------
        // 出力タイプの設定
        if (aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())
            || aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
            // アクセサリ系のみ出力タイプ・出力条件を指定
            AMarkDetailInfo.MarkDetailType wkMarkDetailType = aElement.getMarkDetailType();
            // Only FOLD_LAYOUT_AREA and SHEET contexts and accessory-like detail types, including
            // null, get the output type and condition copied onto the object.
            if (wkMarkDetailType == null
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.ACCESSORY
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.BARCODE
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.INFORMATION
                || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.SPINE_SPINE) {
                DS_OutputInfo wkOutInfo = new DS_OutputInfo();
                wkOutInfo.setOutputType(aElement.getDS_OutputInfo().getOutputType());
                wkOutInfo.setOutputCondition(aElement.getDS_OutputInfo().getOutputCondition());

                // For a COLORBAR detail type the object is cast to ColorBar just below, so it must
                // be one or the cast throws ClassCastException.
                wkFWObject[0].setAttOutputType(wkOutInfo.getOutputType());
                wkFWObject[0].setAttOutputCondition(wkOutInfo.getOutputCondition());
            }
        }

        // カラーバー
        if ( aElement.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR){
            ((ColorBar) wkFWObject[0]).setAttAutoClip(aElement.getDS_ColorBarInfo().getSrcAutoClip());
            ((ColorBar) wkFWObject[0]).setAttEscapeAmount(aElement.getDS_ColorBarInfo().getScrEscapeAmount());
        }

        // In simulation the main object is registered on the surface before the connected copy is
        // built.
        if (mIsSimulation) {
            mSimulationSurface.addAnchorObject(wkFWObject[0]);
        }

        // The connected copy is built only when the chosen target and the element are both
        // connected; its parent is the target's connect object.
        if (wkTargetObject.isConnect() && aElement.isConnect()) {
            // The working orientation starts from the element's orientation and may gain 180
            // degrees below, without a modulo, before it is passed to rotate.
            int wkOrientation = aElement.getOrientaion();
            wkFWObject[1] = aElement.getConnectFWObject();
            if (mIsSimulation) {
                wkFWObject[1].setAttParent(wkTargetObject.getConnectObject());
            } else {
                wkFWObject[1].setFWParent(wkTargetObject.getConnectObject());
            }

            wkFWObject[1].setAttLayerID(DSStrippingEnum
                .enumPrivateLayerName
                .getEnum(aElement.getScrLayer())
                .getIntValue());

            // A Fold target with a two-sided mark adds 180 degrees for orientation 90 or 270 and
            // mirrors both anchors left-right; any other mark side on a Fold keeps anchors and is
            // fixed.
            if (wkTargetObject instanceof Fold){
                if (aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())){
                    if (wkOrientation == 90 || wkOrientation == 270) {
                        wkOrientation = wkOrientation+180;
                    }

                    wkFWObject[1].setAttParentBasePtType(
                        mCommon.reverseLeftRight(
                            DSStrippingEnum.Anchor.getEnum(onDS_RefAnchor.getAnchor()).getIntValue()));

                    wkFWObject[1].setAttBasePtType(
                        mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue()));

                    // 固定枠
                    wkFWObject[1].setAttMovable(true);
                } else {
                    wkFWObject[1].setAttParentBasePtType(
                        DSStrippingEnum.Anchor.getEnum(onDS_RefAnchor.getAnchor()).getIntValue());

                    wkFWObject[1].setAttBasePtType(
                        DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue());

                    // 固定枠
                    wkFWObject[1].setAttMovable(false);
                }

            } else {
                // For non-Fold targets a two-sided mark follows mRotateUpDown: with it, 0 or 180
                // adds 180 and the parent anchor is flipped up-down; without it, 90 or 270 adds
                // 180 and both anchors are flipped left-right.
                if (aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())){
                    if (mRotateUpDown) {
                        if (wkOrientation == 0 || wkOrientation ==180) {
                            wkOrientation = wkOrientation+180;
                        }

                        wkFWObject[1].setAttParentBasePtType(
                            mCommon.reverseUpDown(
                                DSStrippingEnum.Anchor.getEnum(onDS_RefAnchor.getAnchor()).getIntValue()));

                        wkFWObject[1].setAttBasePtType(
                            mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue()));

                        // 固定枠
                        wkFWObject[1].setAttMovable(true);
                    } else {
                        if (wkOrientation == 90 || wkOrientation == 270) {
                            wkOrientation = wkOrientation+180;
                        }

                        wkFWObject[1].setAttParentBasePtType(
                            mCommon.reverseLeftRight(
                                DSStrippingEnum.Anchor.getEnum(onDS_RefAnchor.getAnchor()).getIntValue()));

                        wkFWObject[1].setAttBasePtType(
                            mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue()));

                        // 固定枠
                        wkFWObject[1].setAttMovable(true);
                    }
                } else {
                    // Non two-sided marks on a non-Fold target copy anchors unchanged and stay
                    // fixed.
                    wkFWObject[1].setAttParentBasePtType(
                        DSStrippingEnum.Anchor.getEnum(onDS_RefAnchor.getAnchor()).getIntValue());

                    wkFWObject[1].setAttBasePtType(
                        DSStrippingEnum.Anchor.getEnum(aElement.getAnchor()).getIntValue());

                    // 固定枠
                    wkFWObject[1].setAttMovable(false);
                }
            }

            // The connected copy is rotated before placement, matching the order used for the main
            // object.
            wkFWObject[1].rotate(wkOrientation);

            // The offset sign depends only on mark side and mRotateUpDown, not on the target type:
            // two-sided with the flag negates Y, two-sided without it negates X, and other sides
            // keep both.
            if (aElement.getMarkSide().equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())) {
                if (mRotateUpDown) {
                    // The anchors stored on the connected object just above are read back here as
                    // the parent and base points.
                    wkFWObject[1].setLocation(wkTargetObject.getConnectObject(),
                                wkFWObject[1].getAttParentBasePtType(),
                                wkIsPlateOrSheet,
                                new Point2D.Double(
                                                   aElement.getDS_AdsorptionInfo().getOffset()[0],
                                                   -aElement.getDS_AdsorptionInfo().getOffset()[1]
                                                  ),
                                wkFWObject[1].getAttBasePtType());
                } else {
                    wkFWObject[1].setLocation(wkTargetObject.getConnectObject(),
                                wkFWObject[1].getAttParentBasePtType(),
                                wkIsPlateOrSheet,
                                new Point2D.Double(
                                                   -aElement.getDS_AdsorptionInfo().getOffset()[0],
                                                   aElement.getDS_AdsorptionInfo().getOffset()[1]
                                                  ),
                                wkFWObject[1].getAttBasePtType());
                }
            } else {
                wkFWObject[1].setLocation(wkTargetObject.getConnectObject(),
                            wkFWObject[1].getAttParentBasePtType(),
                            wkIsPlateOrSheet,
                            new Point2D.Double(
                                               aElement.getDS_AdsorptionInfo().getOffset()[0],
                                               aElement.getDS_AdsorptionInfo().getOffset()[1]
                                              ),
                            wkFWObject[1].getAttBasePtType());
            }

            // The origin offset is refreshed after placement, before the clip is computed.
            wkFWObject[1].updateObjOriginOffset();

            // The connected copy's clip is computed with aIsConnect true and the current rotation
            // flag.
            double[] UpperWkClip = getAcsClip(aElement, true, mRotateUpDown);
            wkFWObject[1].setAttClipBox(UpperWkClip);

            //----------------------------
            // ストリッププルーフ出力タイプ
            //---------------------------
            // 出力タイプの設定
            if (aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())
                || aElement.getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
                // アクセサリ系のみ出力タイプ・出力条件を指定
                AMarkDetailInfo.MarkDetailType wkMarkDetailType = aElement.getMarkDetailType();
                if (wkMarkDetailType == null
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.ACCESSORY
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.BARCODE
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.INFORMATION
                    || wkMarkDetailType == AMarkDetailInfo.MarkDetailType.SPINE_SPINE) {
                    DS_OutputInfo wkOutInfo = new DS_OutputInfo();
                    wkOutInfo.setOutputType(aElement.getDS_OutputInfo().getOutputType());
                    wkOutInfo.setOutputCondition(aElement.getDS_OutputInfo().getOutputCondition());

                    wkFWObject[1].setAttOutputType(wkOutInfo.getOutputType());
                    wkFWObject[1].setAttOutputCondition(wkOutInfo.getOutputCondition());
                }
            }

            // カラーバー
            if ( aElement.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR){
                ((ColorBar) wkFWObject[1]).setAttAutoClip(aElement.getDS_ColorBarInfo().getSrcAutoClip());
                ((ColorBar) wkFWObject[1]).setAttEscapeAmount(aElement.getDS_ColorBarInfo().getScrEscapeAmount());
            }

            // In simulation the connected copy goes to the connect object of the simulation
            // surface, not to the surface itself.
            if (mIsSimulation) {
                mSimulationSurface.getConnectObject().addAnchorObject(wkFWObject[1]);
            }
        }

        // The element's offset is set to the adsorption offset used for placement, then its box is
        // recomputed from the main object.
        aElement.setOffset(aElement.getDS_AdsorptionInfo().getOffset());

        // 絶対座標枠
        setAbsoluteBox(aElement);
    }

    /**
     * 絶対座標枠を設定します。
     *
     * @param aElement 抜き要素
     */
    protected void setAbsoluteBox(DS_StripMark aElement) {
        // Builds the box [minX, minY, maxX, maxY] from the object's CTM translation (indices 4 and
        // 5) and its size, swapping width and height for 90 and 270 degrees.
        FWObject wkObj = aElement.getFWObject();
        double[] wkAbsoluteBox = new double[4];
        // Only 90, 180 and 270 get their own formulas; 0 and any other value, such as 450, use the
        // unrotated default.
        switch (aElement.getOrientaion()) {
        // At 90 degrees the box extends left by the height and up by the width; CTM 100,50 and
        // size 20,10 give [90, 50, 100, 70].
        case 90:
            wkAbsoluteBox[0] = (wkObj.getAttCTM()[4] - wkObj.getAttSize().y);
            wkAbsoluteBox[1] = (wkObj.getAttCTM()[5]);
            wkAbsoluteBox[2] = (wkObj.getAttCTM()[4]);
            wkAbsoluteBox[3] = (wkObj.getAttCTM()[5] + wkObj.getAttSize().x);
            break;
        // At 180 degrees the translation is the maximum corner; CTM 100,50 and size 20,10 give
        // [80, 40, 100, 50].
        case 180:
            wkAbsoluteBox[0] = (wkObj.getAttCTM()[4] - wkObj.getAttSize().x);
            wkAbsoluteBox[1] = (wkObj.getAttCTM()[5] - wkObj.getAttSize().y);
            wkAbsoluteBox[2] = (wkObj.getAttCTM()[4]);
            wkAbsoluteBox[3] = (wkObj.getAttCTM()[5]);
            break;
        // At 270 degrees the box extends right by the height and down by the width; CTM 100,50 and
        // size 20,10 give [100, 30, 110, 50].
        case 270:
            wkAbsoluteBox[0] = (wkObj.getAttCTM()[4]);
            wkAbsoluteBox[1] = (wkObj.getAttCTM()[5] - wkObj.getAttSize().x);
            wkAbsoluteBox[2] = (wkObj.getAttCTM()[4] + wkObj.getAttSize().y);
            wkAbsoluteBox[3] = (wkObj.getAttCTM()[5]);
            break;
        // Unrotated, the translation is the minimum corner; CTM 100,50 and size 20,10 give [100,
        // 50, 120, 60].
        default:
            wkAbsoluteBox[0] = (wkObj.getAttCTM()[4]);
            wkAbsoluteBox[1] = (wkObj.getAttCTM()[5]);
            wkAbsoluteBox[2] = (wkObj.getAttCTM()[4] + wkObj.getAttSize().x);
            wkAbsoluteBox[3] = (wkObj.getAttCTM()[5] + wkObj.getAttSize().y);
            break;
        }
        // The box is stored on the element's position data, not on the FWObject.
        aElement.getDS_Position().setAbsoluteBox(wkAbsoluteBox);
    }

    /**
     * DataStriperの余白枠から表用と接続面用のクリップ枠を計算します。
     *
     * @param aElement 取得データ
     * @param aIsConnect 接続面用かどうか
     * @param aRotateUpDown ページ丁合回転フラグ
     * @return クリップ枠
     */
    protected double[] getAcsClip(DS_StripMark aElement, boolean aIsConnect, boolean aRotateUpDown) {
        // クリップボックス
        double[] aClip = new double[4];
        // 余白枠
        double[] wkMargin = aElement.getDS_Position().getMargin();

        // With no margin the method returns the new four-element array untouched, so every entry
        // is 0.
        if(wkMargin == null)
        {
            return aClip;
        }

        // クリップボックス演算
        switch (aElement.getOrientaion()) {
            // Each orientation permutes the four margin values into the clip. With aIsConnect
            // false, or aIsConnect true and aRotateUpDown false, the result is the same, so the
            // rotation flag matters only for the connected side.
            case 0:
                if (aIsConnect) {
                    // 接続面用
                    if (aRotateUpDown) {
                        // At 0 degrees with rotation the first two values swap; margin [1,2,3,4]
                        // gives [2,1,3,4], while the other branches copy it as [1,2,3,4].
                        aClip[0] = wkMargin[1];
                        aClip[1] = wkMargin[0];
                        aClip[2] = wkMargin[2];
                        aClip[3] = wkMargin[3];
                    } else {
                        aClip[0] = wkMargin[0];
                        aClip[1] = wkMargin[1];
                        aClip[2] = wkMargin[2];
                        aClip[3] = wkMargin[3];
                    }
                } else {
                    // 片面
                    aClip[0] = wkMargin[0];
                    aClip[1] = wkMargin[1];
                    aClip[2] = wkMargin[2];
                    aClip[3] = wkMargin[3];
                }
                break;
            // At 90 degrees margin [1,2,3,4] gives [3,4,1,2] with rotation and [3,4,2,1] in the
            // other branches.
            case 90:
                if (aIsConnect) {
                    // 接続面用
                    if (aRotateUpDown) {
                        aClip[0] = wkMargin[2];
                        aClip[1] = wkMargin[3];
                        aClip[2] = wkMargin[0];
                        aClip[3] = wkMargin[1];
                    } else {
                        aClip[0] = wkMargin[2];
                        aClip[1] = wkMargin[3];
                        aClip[2] = wkMargin[1];
                        aClip[3] = wkMargin[0];
                    }
                } else {
                    // 片面
                    aClip[0] = wkMargin[2];
                    aClip[1] = wkMargin[3];
                    aClip[2] = wkMargin[1];
                    aClip[3] = wkMargin[0];
                }
                break;
            // At 180 degrees margin [1,2,3,4] gives [1,2,4,3] with rotation and [2,1,4,3] in the
            // other branches.
            case 180:
                if (aIsConnect) {
                    // 接続面用
                    if (aRotateUpDown) {
                        aClip[0] = wkMargin[0];
                        aClip[1] = wkMargin[1];
                        aClip[2] = wkMargin[3];
                        aClip[3] = wkMargin[2];
                    } else {
                        aClip[0] = wkMargin[1];
                        aClip[1] = wkMargin[0];
                        aClip[2] = wkMargin[3];
                        aClip[3] = wkMargin[2];
                    }
                } else {
                    // 片面
                    aClip[0] = wkMargin[1];
                    aClip[1] = wkMargin[0];
                    aClip[2] = wkMargin[3];
                    aClip[3] = wkMargin[2];
                }
                break;
            // At 270 degrees margin [1,2,3,4] gives [4,3,2,1] with rotation and [4,3,1,2] in the
            // other branches.
            case 270:
                if (aIsConnect) {
                    // 接続面用
                    if (aRotateUpDown) {
                        aClip[0] = wkMargin[3];
                        aClip[1] = wkMargin[2];
                        aClip[2] = wkMargin[1];
                        aClip[3] = wkMargin[0];
                    } else {
                        aClip[0] = wkMargin[3];
                        aClip[1] = wkMargin[2];
                        aClip[2] = wkMargin[0];
                        aClip[3] = wkMargin[1];
                    }
                } else {
                    // 片面
                    aClip[0] = wkMargin[3];
                    aClip[1] = wkMargin[2];
                    aClip[2] = wkMargin[0];
                    aClip[3] = wkMargin[1];
                }
                break;
            // An orientation outside 0, 90, 180 and 270 leaves the clip as all zeros, the same as
            // a missing margin.
            default:
                break;
        }
        // A new array is returned on every call, so the two sides never share one clip array.
        return aClip;
    }
}
