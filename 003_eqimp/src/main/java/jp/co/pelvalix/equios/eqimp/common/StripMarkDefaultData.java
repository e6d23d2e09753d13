/*
 * Builds the default set of fold-centre register marks for binding: it loads one register mark
 * file from the default material path, makes four StripMark objects from a shared template, and
 * copies the mark file into the imposition folder's MarkPool. setDefaultMarkPath and
 * setImpositionPath must both be called before foldCenterMarkList, because the material path is
 * joined into the resource URL and the imposition path is the root for the MarkPool copy.
 * getRegisterMarkDetailInfo supplies size and line width, commonMark supplies the base settings,
 * and getMarkPoolPath gives the same relative path that copyMarkPool writes to.
 */
package jp.co.pelvalix.equios.eqimp.common;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.RefAnchor;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrPosition;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.MarkData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * 折加工用のStripMarkを生成するクラス
 * 本クラスは製本時のデフォルトデータのみを生成する。
 */
public class StripMarkDefaultData {

    /**
     * 登録済みマークデータパス（みみマーク１）
     */
    private static final String REGISTER_MARK_1 = "/registermark/Center_Mark_1/Center_Mark_1.rgm";

    /**
     * マークタイプ：みみマークを表す文字列
     * （MarkPool内のフォルダ名、URI）
     */
    private static final String REGISTER_MARK = "registermark";

    /**
     * マークプール名(MarkPool)
     */
    private static final String MARK_POOL_NAME = "MarkPool";

    /** 資材のパス */
    private String mDefaultMarkPath;

    /** 面付けパス */
    private String mImpositionPath;

    /**
     * 資材のパスをセット
     * @param defaultMarkPath 資材パス
     */
    public void setDefaultMarkPath(String defaultMarkPath) {
        // Used as a URL prefix: foldCenterMarkList appends REGISTER_MARK_1 to it and passes the
        // result to new URL, so it must form a valid URL when joined.
        mDefaultMarkPath = defaultMarkPath;
    }

    /**
     * 面付けパスをセット
     * @param imposPath 面付けパス
     */
    public void setImpositionPath(String imposPath) {
        // Root directory under which copyMarkPool creates the MarkPool tree, and against which
        // getMarkPoolPath results are resolved.
        mImpositionPath = imposPath;
    }

    /**
     * 登録マークの詳細情報を取得
     * @param filePath ファイルパス
     * @return 登録マークの詳細情報
     */
    private RegisterMarkDetailInfo getRegisterMarkDetailInfo(String filePath) {
        // Builds the mark's detail record from a local file path; setFilePath must run before
        // loadRegisterMark, which reads the mark from that path.
        RegisterMarkDetailInfo retInfo = new RegisterMarkDetailInfo();
        File dragFile = new File(filePath);

        retInfo.setIsSet(true);
        retInfo.setIsUsedMark(true);
        retInfo.setFilePath(dragFile.getAbsolutePath());

        retInfo.loadRegisterMark();
        Point2D.Double size = retInfo.getRegisterMark().getNodeMarkInfo().getAttSize();
        // If the mark has no size attribute, width and height are left unset on the returned info
        // rather than replaced with a default.
        if (size != null) {
            retInfo.setHeight(size.getY());
            retInfo.setWidth(size.getX());
        }

        // Line width comes from the first node's draw attribute only; if that first node cannot be
        // read, the exception reaches foldCenterMarkList, which then returns null.
        retInfo.setLinewidth(retInfo.getRegisterMark().getNodeMarkData().get(0).getNodeDrawAttribute().getAttLineWidth());

        return retInfo;
    }

    /**
     * 共通部分のマークを作成
     * @param isFold 折のみ指定の場合はtrue それ以外の場合はfalse
     * @param side 0:Front 1:Back それ以外:両面張合せ
     * @return 共通マーク
     */
    private StripMark commonMark(boolean isFold, int side) {
        // Template shared by every generated mark: disabled, not group-edited, not individual, on
        // no layer, rotated 0, with zero grid, adsorption and position; callers override fields
        // afterwards.
        StripMark refMark = new StripMark();
        //disable
        refMark.setIsDisabled(true);
        refMark.setIsEditGroup(false);
        refMark.setIsIndividuality(false);
        refMark.setUseMark(true);

        //面の指定
        if (side == 0) {
            //表面
            refMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
        } else if (side == 1) {
            //裏面
            refMark.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
        } else {
            //両面張合せ
            refMark.setMarkSide(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
        }

        //構成要素
        if (isFold) {
            //折のみ指定の場合
            refMark.setMarkContext1(DSStrippingEnum.enumMarkContext.SHEET.getValue());
            // A fold-only job ties the mark to the sheet and the fold layout area; any other job
            // ties both contexts to the bindery signature.
            refMark.setMarkContext2(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue());
        } else {
            //それ以外の場合
            refMark.setMarkContext1(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
            refMark.setMarkContext2(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
        }

        refMark.setLayer(DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue());

        //マーク回転角度
        refMark.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_0.getValue());

        //吸着IDの設定
        refMark.setAdsorptionID(0);

        //グリッドの設定
        refMark.setGridPoint("0 0");

        // Adsorption is at the origin with zero offset, so the mark is placed by its anchors
        // rather than by any adsorption point.
        AdsorptionInfo adsorpton = new AdsorptionInfo();
        adsorpton.setAdsorptionPoint("0 0");
        adsorpton.setOffset("0.0 0.0");

        //ScrPositionの設定
        ScrPosition position = new ScrPosition();
        // The screen position takes its orientation from the mark itself, so both stay at
        // ROTATE_0; the absolute box starts as all zeros.
        position.setOrientation(refMark.getOrientaion());
        position.setAbsoluteBox("0.0 0.0 0.0 0.0");

        refMark.setAdsorptionInfo(adsorpton);
        refMark.setScrPosition(position);

        return refMark;
    }

    /**
     * 面付けフォルダにマークプールフォルダを作成し該当マークファイルをコピー
     * @param regMark1 みみマークファイルパス
     * @param regMark2 追加でコピーするマークファイルパス（null可）
     * @param folder フォルダ名
     */
    private void copyMarkPool(String regMark1, String regMark2, String folder) {
        //マークプールの作成
        File parent = new File(mImpositionPath, MARK_POOL_NAME);
        // Each level of MarkPool/<folder>/<mark name> is created only when missing, so repeated
        // calls reuse existing folders.
        if (!parent.exists()) {
            parent.mkdir();
        }

        //マークタイプ別フォルダの作成
        parent = new File(parent, folder);
        if (!parent.exists()) {
            parent.mkdir();
        }

        //マーク名フォルダの作成
        String name = new File(regMark1).getName();
        // The mark-name folder is the file name without its extension, e.g. Center_Mark_1.rgm
        // gives Center_Mark_1; a name with no dot makes lastIndexOf return -1 and substring throw.
        name = name.substring(0, name.lastIndexOf("."));
        parent = new File(parent.getAbsoluteFile(), name);
        if (!parent.exists()) {
            parent.mkdir();
        }
        //既存ファイルの存在チェック
        String openURI = getMarkPoolPath(regMark1, folder);
        // Resolves to the same file inside the folder just created, so openFile's parent is the
        // mark-name directory; the copy is skipped when the file already exists, which leaves
        // earlier copies untouched.
        File openFile = new File(mImpositionPath, openURI);
        if (!openFile.exists()) {
            FileUtil.copyFile(new File(regMark1), openFile.getParentFile());
        }

        // The optional second mark is copied into the first mark's directory, and only when its
        // own MarkPool path does not exist yet.
        if (regMark2 != null) {
            openURI = getMarkPoolPath(regMark2, folder);
            if (!new File(mImpositionPath, openURI).exists()) {
                FileUtil.copyFile(new File(regMark2), openFile.getParentFile());
            }
        }
    }

    /**
     * 指定パスの相対URIを取得する
     * @param openPath パス
     * @param folder フォルダ
     * @return 相対パス
     */
    private String getMarkPoolPath(String openPath, String folder) {
        // With folder registermark, a path ending in Center_Mark_1.rgm gives
        // MarkPool/registermark/Center_Mark_1/Center_Mark_1.rgm, which matches the directory
        // layout that copyMarkPool builds.
        String name = new File(openPath).getName();
        String baseName = name.substring(0, name.lastIndexOf("."));
        String sRet = "MarkPool/" + folder + "/" + baseName + "/" + name;

        return sRet;
    }

    /**
     * 折中央マークのリストを作成
     * @param isFold 折のみ指定の場合はtrue それ以外の場合はfalse
     * @param side 0:Front 1:Back それ以外:両面張合せ
     * @return 折中央マークの配列（失敗時はnull）
     */
    public StripMark[] foldCenterMarkList(boolean isFold, int side) {
        Point2D.Double synMgn = null;

        //みみマークの作成
        StripMark[] element = new StripMark[4];
        // Any failure here, such as a malformed URL, a missing resource, a load error or a copy
        // error, discards the partly built array and returns null.
        try {
            File openFile = null;

            //みみマーク１
            openFile = FileMgr.getResource(new URL(mDefaultMarkPath + REGISTER_MARK_1), true);
            // The mark is read once and its size and line width are reused for all four marks.
            RegisterMarkDetailInfo markinfo = getRegisterMarkDetailInfo(openFile.getAbsolutePath());
            markinfo.setFileURL(mDefaultMarkPath + REGISTER_MARK_1);

            // The first mark's group ID, produced by its StripMark, is copied to the other three
            // so that all four form one group.
            int groupID = -1;
            for (int i = 0; i < 4; i++) {
                //共通マークの作成
                element[i] = commonMark(isFold, side);
                // Overrides the template's "0 0" grid point for every fold-centre mark.
                element[i].setGridPoint("-1 -1");

                //折中はBottomLayerに乗せる
                element[i].setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue());

                if (i == 0) {
                    //折中グループID取得（１回目）
                    groupID = element[i].getMarkGroupID();
                } else {
                    //折中グループID設定（２回目以降は１回目の値を設定）
                    element[i].setMarkGroupID(groupID);
                }

                //折中設定（マークURL、マークタイプ、マーク名）
                element[i].setOriginalMarkURL(mDefaultMarkPath + REGISTER_MARK_1);
                // The local URL is the encoded MarkPool-relative path, which is where copyMarkPool
                // puts the file after the loop.
                element[i].setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(openFile.getAbsolutePath(), REGISTER_MARK)));
                String[] type = getAccessoryType(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER);
                element[i].setMarkName1(type[0]);
                element[i].setMarkName2(type[1]);
                element[i].setMarkDetailType(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER.getValue());

                //サイズの設定
                element[i].setAbsoluteWidth(markinfo.getWidth());
                element[i].setAbsoluteHeight(markinfo.getHeight());
                element[i].setLineWidth(markinfo.getLinewidth());

                //基準アンカーの設定
                RefAnchor refAnchor = new RefAnchor();
                refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());

                // Each mark's own anchor is the opposite of its parent anchor: mark 0 hangs its
                // top centre from the parent's bottom centre, marks 1 and 2 attach their left or
                // right centre to the parent's right or left centre, and mark 3 rests its bottom
                // centre on the parent's top centre.
                switch (i) {
                case 0:
                    refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
                    element[i].setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                    break;
                case 1:
                    refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                    element[i].setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
                    break;
                case 2:
                    refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
                    element[i].setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                    break;
                case 3:
                    refAnchor.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                    element[i].setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
                    break;
                }

                element[i].setRefAnchor(refAnchor);

                //レイアウト順の設定
                element[i].setOrderOfLayout(i);
            }

            // The copy runs only after all four marks are built, so a failure while building them
            // copies nothing.
            copyMarkPool(openFile.getAbsolutePath(), null, REGISTER_MARK);
        } catch (Exception e) {
            return null;
        }

        return element;
    }

    /**
     * マークタイプに対応するマークの属性値を取得
     * @param markType マークタイプ
     * @return マーク名1、マーク名2、フォルダ名の配列
     */
    private String[] getAccessoryType(AMarkDetailInfo.MarkDetailType markType) {
        // Only REG_FOLD_CENTER is filled, as mark name 1, mark name 2 and folder name; any other
        // type returns an array of three nulls.
        String[] retStr = new String[3];

        switch (markType) {
        case REG_FOLD_CENTER: //折中
            retStr[0] = DSStrippingEnum.enumMarkName.CENTER_MARK.getValue();
            retStr[1] = DSStrippingEnum.enumMarkName.ACC_RGM_CENTER.getValue();
            retStr[2] = "registermark";
            break;
        default:
            break;
        }

        return retStr;
    }

}
