/*
 * Turns the strip marks attached to a press plate into FW objects and keeps them in step with
 * edits. updateStripMarkObject handles one mark in three stages. A transformed mark is rebuilt:
 * register marks are regenerated from their mark file, and other marks are reloaded as new
 * objects. A modified mark is rotated, positioned, clipped and mirrored onto its connected object.
 * addStripMarkObject() walks every sheet's plate mark list, creates marks that report no position
 * through the inherited Accessory method, and then classifies the surface objects. Calls share the
 * inherited mEQImpFlattingParams, mCommon and mRotateUpDown state. They depend on the
 * isTransformation and isModify flags, which each step clears so that it runs once.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.URL;
import java.util.Iterator;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 
 *  plateに紐づくストリップマークデータの更新およびFWオブジェクトの作成、追加を行う
 *
 */
public class EQImpPlateStripMarkFlatting extends EQImpStripMarkFlatting {

    /**
     * クラス名
     */
    private static final String CLASS_NAME = "EQImpPlateStripMarkFlatting";

    /**
     * コンストラクタ
     * @param mEQImpFlattingParams インポージョンフラットパラメータ
     */
    public EQImpPlateStripMarkFlatting(EQImpFlattingParams mEQImpFlattingParams) {
        // The parameters supply the press document, the signature data and the image cache
        // directory. updateStripMarkObject returns without doing anything when they are null.
        this.mEQImpFlattingParams = mEQImpFlattingParams;
    }

    /** {@inheritDoc} */
    public void updateStripMarkObject(Plate plate, DS_StripMark dsStripMark) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "updateStripMarkObject(Plate, DS_StripMark)", CLASS_NAME));
        // The mark type is read here for logging before any check, so it must be set on every mark
        // passed in.
        LoggerHolder.getLogger().notice(new LogMessage("Mark type:" + dsStripMark.getMarkDetailType().getValue(), "updateStripMarkObject(Plate, DS_StripMark)", CLASS_NAME));

        // This return happens before the begin log has a matching end log, so a missing end entry
        // in the log points to this path or to the unused-mark check.
        if (mEQImpFlattingParams == null) {
            return;
        }

        //不要データの場合は作成しない 
        if ((dsStripMark.isUseMark() == false) || dsStripMark.isDisabled()) {
            // Marks switched off (not in use) or disabled leave their existing FW objects
            // untouched.
            return;
        }

        // 表面データ
        Plate lPlate = plate;

        // 位置情報がない場合は作成しない
        if (dsStripMark.getDS_Position() == null) {
            // A mark without DS position data cannot be rebuilt or placed, so the call ends here
            // and logs the end entry.
            LoggerHolder.getLogger().notice(new LogMessage("-- end --", "updateStripMarkObject(Plate, DS_StripMark)", CLASS_NAME));
            return;
        }

        // Only the listed mark types are handled. Any other type falls through to the default case
        // and is left unchanged.
        switch (dsStripMark.getMarkDetailType()) {
            case COLORBAR:
            case INFORMATION:
            case ACCESSORY:
            case SIMPLE_ACCESSORY:
            case COMMENT:
            case BARCODE:
            case REG_CORNER:
            case REG_FOLD_CENTER:
            case REG_PAGE_CENTER:
            case REG_SPREAD:
            case REG_FACE_SPREAD:
            case REG_CLOSS:
            case REG_OTHER:
                // 変形したものはまったく新しいものを作成
                if (dsStripMark.isTransformation()) {
                    // Register marks are regenerated from their parameters rather than reloaded as
                    // plain objects, and the new geometry is copied into the existing object.
                    if (dsStripMark.isRegisterMark()) {

                        double[] offset = new double[2];
                        offset[0] = dsStripMark.getOffset()[0];
                        offset[1] = dsStripMark.getOffset()[1];
                        // 変形された場合は変形データを使う
                        // 位置情報の再設定
                        RegisterMark mark = null;

                        // 修正後のレジスタマークの情報を取得
                        RegisterMarkDetailInfo info = new RegisterMarkDetailInfo();
                        //変形後のデータがキャッシュにあれば取得します。
                        if (dsStripMark.getScrLocalMarkURL() != null && dsStripMark.getScrLocalMarkURL().length() > 0) {
                            // The local path is resolved relative to the imposition cache
                            // directory. It is used only if the file really exists, so a stale
                            // relative path falls through to the network fetch below.
                            File f = new File(mEQImpFlattingParams.getImpCacheFile(), dsStripMark.getScrLocalMarkURL());
                            if (f.exists()) {
                                info.setFilePath(f.getAbsolutePath());
                            }
                        }
                        // 変形後データがなかった場合
                        if (info.getFilePath() == null) {
                            // The fallback fetches the original mark URL through the network cache
                            // and writes the cached file's accessory-relative path back into the
                            // mark, so the next call finds it locally. On any failure the stack
                            // trace is printed and the file path stays unset.
                            try {
                                URL url = new URL(dsStripMark.getScrOriginalMarkURL());
                                //無い場合はネットワークのキャッシュから取得します
                                info.setFilePath(new CacheFileMgr().getCacheFile(url, 1).getAbsolutePath());
                                dsStripMark.setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(), mCommon.getAccessoryDirName(dsStripMark.getMarkDetailType()))));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Loading reads the register mark from whichever file path was set above,
                        // local cache or network cache.
                        info.loadRegisterMark();
                        info.setMarkType(dsStripMark.getMarkDetailType());

                        // 現在のDSSIF_STRIPMARKデータの幅と高さを設定
                        info.setWidth(dsStripMark.getAbsoluteWidth());
                        // The mark's current absolute width, height and line width override the
                        // loaded values, so the regenerated mark keeps the size the user set.
                        info.setHeight(dsStripMark.getAbsoluteHeight());
                        info.setLinewidth(dsStripMark.getScrLineWidth());
                        // 位置情報の再設定
                        RegisterMark mark1 = mCommon.modifyRegisterMark(info);

                        // The working copy takes the existing object's attribute ID, so identity
                        // is preserved. It also keeps a separate clone as its transform source.
                        // Copying into the current FW object updates it in place instead of
                        // replacing the reference.
                        mark = (RegisterMark) mark1.cloneFWObject();
                        mark.setAttID(dsStripMark.getFWObject().getAttID());
                        mark.setTransformRegisterMark(mark1.cloneFWObject());
                        ((RegisterMark) dsStripMark.getFWObject()).copy(mark);

                        // 片面連結されたレジスタマークの場合表付け,裏付け両方が片面連結されている時だけデバイス情報が作成される
                        if (lPlate.isConnect() && dsStripMark.isConnect()) {
                            // The connected counterpart gets its own clone with its own attribute
                            // ID, then updateConnectID refreshes the link. This runs only when
                            // both the plate and the mark are connected.
                            RegisterMark connetMark = (RegisterMark) mark1.cloneFWObject();
                            connetMark.setAttID(dsStripMark.getConnectFWObject().getAttID());
                            connetMark.setTransformRegisterMark(mark1.cloneFWObject());
                            ((RegisterMark) dsStripMark.getConnectFWObject()).copy(connetMark);
                            dsStripMark.updateConnectID();
                        }

                        // 向きがオブジェクトの角度と同じ場合は一時的に0として配置する
                        int tempDegree = dsStripMark.getOrientaion();
                        // When the orientation equals the object's angle, Accessory is shown
                        // orientation 0 and the value is restored afterwards. For example,
                        // orientation 90 with angle 90 is seen as 0 during Accessory and then set
                        // back to 90.
                        if (tempDegree == dsStripMark.getFWObject().getAngle()) {
                            dsStripMark.setOrientaion(0);
                        }
                        Accessory(lPlate, dsStripMark);
                        dsStripMark.setOrientaion(tempDegree);
                    } else {
                        // Non-register marks are rebuilt as a new object of the type that matches
                        // the mark, loaded from the mark file.
                        FWObject o = null;

                        switch (dsStripMark.getMarkDetailType()) {
                            case COLORBAR:
                                o = new ColorBar();
                                break;
                            case INFORMATION:
                                o = new Information();
                                break;
                            case ACCESSORY:
                                o = new Accessory();
                                try {
                                    String originalUrl = dsStripMark.getScrOriginalMarkURL();
                                    // For a PDF accessory, the sibling EPS file is also pulled
                                    // into the cache. For example, "x/a.pdf" yields "x/a.eps",
                                    // fetched only when its cache path does not exist. Failures
                                    // are printed and ignored.
                                    if (originalUrl.endsWith(".pdf")) {
                                        URL url1 = new URL(originalUrl.substring(0, originalUrl.length() - 4) + ".eps");
                                        if (!FileMgr.getCachePath(url1).exists()) {
                                            // eps ファイルがキャッシュにない場合は取得する
                                            FileMgr.getResource(url1);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case SIMPLE_ACCESSORY:
                                o = new AccessoryMark();
                                break;
                            case COMMENT:
                                o = new Comment();
                                break;
                            case BARCODE:
                                o = new Barcode();
                                break;
                            default:
                                break;
                        }

                        // The same resolution order as for register marks applies: first the local
                        // cache file under the imposition cache, then the network cache, and the
                        // found relative path is stored back on the mark.
                        try {
                            String markPath = null;

                            // 修正後のマーク画像を使用できる場合は修正後のマーク画像を使う
                            //変形後のデータがキャッシュにあれば取得します。
                            if (dsStripMark.getScrLocalMarkURL() != null && dsStripMark.getScrLocalMarkURL().length() > 0) {
                                File f = new File(mEQImpFlattingParams.getImpCacheFile(), dsStripMark.getScrLocalMarkURL());
                                if (f.exists()) {
                                    markPath = f.getAbsolutePath();
                                }
                            }
                            if (markPath == null) {
                                URL url = new URL(dsStripMark.getScrOriginalMarkURL());
                                //無い場合はネットワークのキャッシュから取得します
                                markPath = new CacheFileMgr().getCacheFile(url, 1).getAbsolutePath();
                                dsStripMark.setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(markPath, mCommon.getAccessoryDirName(dsStripMark.getMarkDetailType()))));
                            }

                            // Loading fills the object's size, which is copied into the mark's
                            // absolute width and height below.
                            o.load(markPath);
                            // Color bars that carry color bar info get auto clip turned off and
                            // escape amount set to 0.0 before cloning, so the clones inherit these
                            // settings.
                            if ((dsStripMark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR) && (dsStripMark.getDS_ColorBarInfo() != null)) {
                                // カラーバーの場合、自動調整機能をOFFにしておく
                                (((ColorBar) o)).setAttAutoClip(false);
                                (((ColorBar) o)).setAttEscapeAmount(0.0);
                            }
                            // Unlike the register branch, the FW object reference is replaced by a
                            // clone that keeps the old attribute ID.
                            o.setAttID(dsStripMark.getFWObject().getAttID());
                            dsStripMark.setFWObject((FWObject) o.cloneFWObject());
                            // 現在のdsStripMarkデータの幅と高さを設定
                            dsStripMark.setAbsoluteWidth(o.getAttSize().x);
                            dsStripMark.setAbsoluteHeight(o.getAttSize().y);

                            // 片面連結されたアクセサリの場合、表付け,裏付け両方が片面連結されている時だけデバイス情報が作成される
                            if (lPlate.isConnect() && dsStripMark.isConnect()) {
                                // The shared object's ID is changed only after the front clone was
                                // taken, so front and connected clones each keep their own
                                // attribute ID.
                                o.setAttID(dsStripMark.getConnectFWObject().getAttID());
                                dsStripMark.setConnectFWObject((FWObject) o.cloneFWObject());
                                // connectIDの更新
                                dsStripMark.updateConnectID();
                            }
                            // Accessory is called with the original plate and the freshly set FW
                            // object or objects.
                            Accessory(lPlate, dsStripMark);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // 変形は一度だけ、以降は配置処理
                    dsStripMark.setIsModify(false);
                    dsStripMark.setIsTransformation(false);
                    break;

                }

                // 裏付けのときは裏面をセット
                if (dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
                    // 裏付け
                    lPlate = (Plate) lPlate.getConnectObject();
                }

                // For a back-side mark, lPlate is now the plate's connected object, and nothing is
                // placed when that is null.
                if (lPlate != null) {
                    // まず親を決定
                    dsStripMark.getFWObject().setFWParent(lPlate);

                    // 片面連結されたアクセサリの場合, connectの親オブジェクト設定
                    // 表付け,裏付け両方が片面連結されている時だけデバイス情報が作成される
                    if (lPlate.isConnect() && dsStripMark.isConnect()) {
                        // The connected object is parented to the connected object of the plate
                        // chosen above, which for a back-side mark is the back plate's own
                        // counterpart.
                        dsStripMark.getConnectFWObject().setFWParent(lPlate.getConnectObject());
                    }

                    // modify属性がtrueの場合のみ適当な場所に移動する
                    if (dsStripMark.isModify()) {
                        // The flag is cleared first so placement happens once per modification.
                        // The rotation step is (360 − object angle + position rotate) % 360. For
                        // example, angle 90 with position 0 gives 270, and angle 0 with position
                        // 90 gives 90.
                        dsStripMark.setIsModify(false);

                        // 文書回転(90度系は逆回転)も考慮して設定
                        int rotate = (360 - (int) dsStripMark.getFWObject().getAngle() + dsStripMark.getDS_Position().getRotate()) % 360;
                        // 表裏反転も考慮して移動
                        {
                            // The adsorption offset is written into the mark's own offset array,
                            // so the new position persists on the mark as well as on the object.
                            dsStripMark.getOffset()[0] = dsStripMark.getDS_AdsorptionInfo().getOffset()[0];
                            dsStripMark.getOffset()[1] = dsStripMark.getDS_AdsorptionInfo().getOffset()[1];
                            // 表付け
                            // まず回転
                            dsStripMark.getFWObject().rotate(rotate);
                            // 回転後の座標値系を基準にして、座標値を設定し、アサイン
                            dsStripMark.getFWObject().setLocation(dsStripMark.getFWObject().getFWParent(),
                                    DSStrippingEnum.Anchor.getEnum(dsStripMark.getDS_RefAnchor().getAnchor()).getIntValue(),
                                    true,
                                    new Point2D.Double(dsStripMark.getOffset()[0], dsStripMark.getOffset()[1]),
                                    DSStrippingEnum.Anchor.getEnum(dsStripMark.getAnchor()).getIntValue());

                            // アンカーの位置に変化があっても座標を合わせるために、変化後位置取得しoffsetもその位置に更新
                            dsStripMark.getFWObject().updateObjOriginOffset();
                            // After setLocation and the origin offset update, the orientation
                            // records the object's resulting angle.
                            dsStripMark.setOrientaion((int) dsStripMark.getFWObject().getAngle());

                            // The absolute box is refreshed before the clip is computed, because
                            // the clip is derived from the rotated and offset coordinates.
                            setAbsoluteBox(dsStripMark);

                            // 座標は回転もOffsetも反映されているx,yを元に変形
                            double[] clip = getAcsClip(dsStripMark, false, false);

                            // The front-side clip is computed with neither reversal flag set.
                            dsStripMark.getFWObject().setAttClipBox(clip);
                            // Auto clip is turned off again after placement. The cast relies on a
                            // COLORBAR mark holding a ColorBar object.
                            if ((dsStripMark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR)) {
                                // カラーバーの場合、自動調整機能をOFFにしておく
                                (((ColorBar) dsStripMark.getFWObject())).setAttAutoClip(false);
                                (((ColorBar) dsStripMark.getFWObject())).setAttEscapeAmount(0.0);
                            }

                            // 裏付け
                            if (lPlate.isConnect() && dsStripMark.isConnect()) {

                                // 文書回転(90度系は逆回転)も考慮して設定
                                rotate = (360 - (int) dsStripMark.getConnectFWObject().getAngle() + dsStripMark.getDS_Position().getRotate()) % 360;

                                // For a back-to-back two-sided mark, the connected object is
                                // mirrored. Both anchors are reversed left to right and x is
                                // negated, so an offset of (10, 5) becomes (−10, 5).
                                if (dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())) {
                                    // アンカーは左右反転し、x座標は負にする

                                    // 90,270のみ回転に180足す
                                    if (dsStripMark.getDS_Position().getRotate() == 90 || dsStripMark.getDS_Position().getRotate() == 270) {
                                        // Only position rotations of 90 and 270 add 180. For
                                        // example, with a connected angle of 0 and a position
                                        // rotate of 90, rotate goes from 90 to 270.
                                        rotate += 180;
                                    }
                                    dsStripMark.getConnectFWObject().rotate(rotate);
                                    dsStripMark.getConnectFWObject().setLocation(dsStripMark.getConnectFWObject().getFWParent(),
                                            mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(dsStripMark.getDS_RefAnchor().getAnchor()).getIntValue()),
                                            true,
                                            new Point2D.Double(-dsStripMark.getOffset()[0], dsStripMark.getOffset()[1]),
                                            mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(dsStripMark.getAnchor()).getIntValue()));
                                    // アンカーの位置に変化があっても座標を合わせるために、変化後位置取得しoffsetもその位置に更新
                                    dsStripMark.getConnectFWObject().updateObjOriginOffset();
                                } else {
                                    // Other connected sides reuse the front anchors and offset
                                    // unchanged, after the same rotation step.
                                    dsStripMark.getConnectFWObject().rotate(rotate);
                                    dsStripMark.getConnectFWObject().setLocation(dsStripMark.getConnectFWObject().getFWParent(),
                                            DSStrippingEnum.Anchor.getEnum(dsStripMark.getDS_RefAnchor().getAnchor()).getIntValue(),
                                            true,
                                            new Point2D.Double(dsStripMark.getOffset()[0], dsStripMark.getOffset()[1]),
                                            DSStrippingEnum.Anchor.getEnum(dsStripMark.getAnchor()).getIntValue());
                                    dsStripMark.getConnectFWObject().updateObjOriginOffset();
                                }
                                // The connected clip is computed with reversal on, and up/down
                                // rotation follows the inherited mRotateUpDown setting.
                                double[] bRevClip = getAcsClip(dsStripMark, true, mRotateUpDown);

                                dsStripMark.getConnectFWObject().setAttClipBox(bRevClip);
                                // The connected color bar gets the same auto clip and escape
                                // settings as the front object.
                                if ((dsStripMark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR)) {

                                    // カラーバーの場合、自動調整機能をOFFにしておく
                                    (((ColorBar) dsStripMark.getConnectFWObject())).setAttAutoClip(false);
                                    (((ColorBar) dsStripMark.getConnectFWObject())).setAttEscapeAmount(0.0);
                                }

                            }
                        }
                    }
                }
                break;

            // Types outside the listed cases are left unchanged.
            default:
                break;
        }
        // Reached after any handled case, including the transformation branch that leaves the
        // switch early.
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "updateStripMarkObject(Plate, DS_StripMark)", CLASS_NAME));
    }

    /**
     * プレスドキュメントレイアウトにストリップデータ情報を設定
     */
    public void addStripMarkObject() {
        // プレスドキュメント取得
        ImpositionDocument pressDoc = mEQImpFlattingParams.getPressDoc();
        // The sheet count comes from the signature parameters. Each sheet index is used for both
        // the layout and the plate mark list.
        EQParamsSignature eqParam = mEQImpFlattingParams.getSigData().getEQParamsSignature();

        // Sheets are processed in order, and each sheet's marks are added before that sheet's
        // surfaces are classified.
        for (int sheetNo = 0; sheetNo < eqParam.getEQParamsSheetNum(); sheetNo++) {

            // 表付け側からPlateの取得
            Plate lPlate = (Plate) pressDoc.getLayout(sheetNo).getFrontSurface().getNodePlate();

            // A sheet without a front-surface plate is skipped, with no marks added and no
            // classification.
            if (lPlate == null) {
                continue;
            }
            try {
                // The marks are attached to the front plate. addStripMarkObject filters out any
                // that should not be created.
                addPlateStripMarkFlatting(lPlate, eqParam.getEQParamsSheet(sheetNo).getPlateDSStripMarkList());
            } catch (Exception e) {
                // Any failure stops all remaining sheets, including classification of the current
                // sheet.
                e.printStackTrace();
                return;
            }
            // Classification runs after all of the sheet's marks have been added.
            pressDoc.getFrontSurface(sheetNo).classifyObject();
            // 裏付けが存在するか
            if (pressDoc.getLayout(sheetNo).getAttIsBackCreated()) {
                // The back surface is classified only when the layout reports that it was created.
                pressDoc.getBackSurface(sheetNo).classifyObject();
            }
        }
    }

    /** {@inheritDoc} */
    public void addStripMarkObject(Plate plate, DS_StripMark dsStripMark) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "updateStripMarkObject(Plate, DS_StripMark)", CLASS_NAME));
        LoggerHolder.getLogger().notice(new LogMessage("Mark type:" + dsStripMark.getMarkDetailType().getValue(), "updateStripMarkObject(Plate, DS_StripMark)", CLASS_NAME));

        //不要データの場合は作成しない 
        if (dsStripMark.isModify() == false || dsStripMark.isUseMark() == false || dsStripMark.isDisabled()) {
            // Only marks that are modified, in use and enabled are considered. A second call does
            // nothing because the flag is cleared below.
            return;
        }

        //ポジション情報があるマークはここでは作成しない
        if (dsStripMark.hasPosition()) {
            // Marks that report a position are not created here, and their modify flag is left as
            // it is.
            return;
        }

        //modifyフラグを戻す
        dsStripMark.setIsModify(false);

        //非レジマークのアクセサリ作成
        switch (dsStripMark.getMarkDetailType()) {
            // The modify flag has already been cleared at this point, so register marks lose it
            // too even though nothing is created for them.
            case COLORBAR:
            case INFORMATION:
            case ACCESSORY:
            case SIMPLE_ACCESSORY:
            case COMMENT:
            case BARCODE:
                // The given plate is used directly. There is no switch to the back plate on this
                // path.
                Accessory(plate, dsStripMark);
                break;

            //レジマークはここでは何もしない
            case REG_CORNER:
                // Register mark types have no effect here.
                break;
            case REG_FOLD_CENTER:
                break;
            case REG_PAGE_CENTER:
                break;
            case REG_SPREAD:
                break;
            case REG_FACE_SPREAD:
                break;
            case REG_CLOSS:
                break;
            case REG_OTHER:
                break;
            default:
                break;
        }
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "updateStripMarkObject(Plate, DS_StripMark)", CLASS_NAME));
    }

    /**
     * Plateに紐づくマークをFWObjectに追加.
     */
    private void addPlateStripMarkFlatting(Plate lPlate, DS_StripMarkList dsStripList) throws ServiceException {
        // A sheet without a plate mark list adds nothing.
        if (dsStripList == null) {
            return;
        }

        // すべてのマークを追加
        for (Iterator i = dsStripList.getList().iterator(); i.hasNext();) {
            // The list holds groups, and every mark of every group is passed on in list order.
            DS_StripMarkGroup group = (DS_StripMarkGroup) i.next();
            for (DS_StripMark dsStripMark : group.getDSStripMarkList()) {
                addStripMarkObject(lPlate, dsStripMark);
            }
        }
    }

}
