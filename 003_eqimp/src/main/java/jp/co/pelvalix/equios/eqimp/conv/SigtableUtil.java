/*
 * Converts imposition data between the edit-side DS_ objects and the rlx form objects, and builds
 * signature structures from sheet layouts. makeSignatureCells and setFoldCatalogProcess read a
 * SheetArray's page blocks and process list. They produce SignatureCell entries and attach Fold,
 * ScrCut, web and ribbon elements to a BinderySignature tree, and setFoldCatalogProcess returns
 * the next processing index for the caller to carry on with. The to... methods copy fields in one
 * direction or the other, passing numbers through EQDSSUtil.harfUp and turning rotation and flip
 * pairs into orientation values. loadFWObject picks a mark file under a temp folder, loads it into
 * the FWObject subclass chosen by mark name, runs a shared before and after setup around
 * type-specific settings, and links an optional connected second object to it.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.rlx.AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.AreaInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblySection;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub;
import jp.co.pelvalix.equios.eqimp.data.rlx.ColorBarInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.Fold;
import jp.co.pelvalix.equios.eqimp.data.rlx.FontInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.OutputColorInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.OutputInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.Position;
import jp.co.pelvalix.equios.eqimp.data.rlx.RefAnchor;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrPosition;
import jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumClass;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumDirection;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkContext;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkName;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkSide;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumOrientation;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumOutputCondition;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumOutputType;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumPrivateLayerName;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumReverse;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AreaInfoForFolio;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_ColorBarInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_FontInfoForFolio;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_OutputColorInfoForFolio;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_OutputInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Position;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_RefAnchor;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldCatalog;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.Mapkey;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageDirection;

/**
 * All members are static and the class holds no state beyond constants, so each method works only
 * on the objects passed in and may change them. For example, toStripMark writes a default output
 * info back into its input mark.
 */
public class SigtableUtil {

    /**
     * Passed as the second argument to EQDSSUtil.harfUp wherever a box, margin, width, offset or
     * escape amount is converted into a form object here, so changing it affects every such value
     * at once.
     */
    public static final int HARF_UP_NUM = 9;

    public static final String FORMAT_VERSION_015 = "1.00.015.00.00";
    public static final String FORMAT_VERSION_023 = "1.00.023.00.00";
    public static final String FORMAT_VERSION_200 = "1.00.200.00.00";
    public static final String FORMAT_VERSION_213 = "1.00.213.00.00";
    public static final String FORMAT_VERSION_300 = "1.00.300.00.00";
    public static final String FORMAT_VERSION_300_01 = "1.00.300.01.00";
    public static final String FORMAT_VERSION_300_02 = "1.00.300.02.00";
    public static final String FORMAT_VERSION_305 = "1.00.305.00.00";
    // version 2.00.000.00.00
    public static final String FORMAT_VERSION_EQ104 = "2.00.000.00.00";
    // version 2.00.107.00.00
    public static final String FORMAT_VERSION_EQ107 = "2.00.107.00.00";
    // version 2.00.107.01.00
    public static final String FORMAT_VERSION_EQ107_01 = "2.00.107.01.00";
    // version 2.00.104.01.00
    public static final String FORMAT_VERSION_EQ104_01 = "2.00.104.01.00";
    // version 2.00.200.01.00
    public static final String FORMAT_VERSION_EQ200_01 = "2.00.200.01.00";
    // version 2.00.201.01.00
    public static final String FORMAT_VERSION_EQ201_01 = "2.00.201.01.00";
    // version 3.00.001.01.00
    public static final String FORMAT_VERSION_EQ300_01 = "3.00.001.01.00";


    /**
     * Counts the sections whose duplication value is non-zero across the whole nested tree. A null
     * array counts 0, which is also where the recursion stops at leaves. The first loop counts
     * this level and the second adds each child array's count. Example: [A(duplication 1, children
     * [C(duplication 0)]), B(duplication 2, children null)] gives 2 from this level, 0 from A's
     * children and 0 from B's null array, so the result is 2.
     */
    public static int calcAssemblySectionLength(AssemblySection[] assemblySections) {
        if (assemblySections == null) {
            return 0;
        }
        int length = 0;
        for (AssemblySection section : assemblySections) {
            if (section.getDuplication() != 0) {
                ++length;
            }
        }
        for (AssemblySection section : assemblySections) {
            length += calcAssemblySectionLength(section.getAssemblySection());
        }
        return length;
    }

    /**
     * Looks only in the first ScrSection of the document and checks signatures in array order,
     * with the first hit winning. It returns the BinderySignature whose own ID matches, or the
     * parent BinderySignature when the ID belongs to one of its BinderySignatureSub children, so
     * the caller always gets a top-level signature. Returns null when nothing matches.
     */
    public static BinderySignature searchBinderySignature(ScrDocument doc, String id) {
        // ScrSectionは一つしか存在しない
        BinderySignature[] binderySignatures = doc.getScrSection(0).getBinderySignature();
        for (BinderySignature signature : binderySignatures) {
            if (id.equals(signature.getID())) {
                return signature;
            } else if (signature.getBinderySignatureSub() != null && signature.getBinderySignatureSub().length != 0) {
                for (BinderySignatureSub signatureSub : signature.getBinderySignatureSub()) {
                    if (id.equals(signatureSub.getID())) {
                        return signature;
                    }
                }
            }
        }
        return null;
    }

    // BinderySignatureSubをFoldCatalogの値から検索
    public static BinderySignatureSub searchBinderySignatureSub(List<BinderySignatureSub> signatureSub, String foldCatalog) {
        // Returns the first element in list order whose fold catalog, after nullToBlank, equals
        // foldCatalog. Returns null for an empty list or when nothing matches.
        // setFoldCatalogProcess uses it to find the part sub that a web or ribbon belongs to.
        if (signatureSub.isEmpty()) {
            return null;
        }
        BinderySignatureSub sigSub = null;
        for (BinderySignatureSub sigSubTmp : signatureSub) {
            if (EQDSSUtil.nullToBlank(sigSubTmp.getFoldCatalog()).equals(foldCatalog)) {
                sigSub = sigSubTmp;
                return sigSub;
            }
        }
        return null;
    }

    /**
     * Builds SignatureCell entries row by row from the sheet grid. If any block in a row faces
     * LEFT or RIGHT, each block in that row gets its own cell. Otherwise the whole row becomes one
     * cell whose page lists hold the pages of every block. Page numbers are shifted from 1-based
     * to 0-based in both cases.
     */
    public static SignatureCell[] makeSignatureCells(SheetArray sheetArray) {
        List<SignatureCell> signatureCellList = new ArrayList<SignatureCell>();
        List[][] pageBlockFrontDataLists = sheetArray.getSheet();

        // 面代分ループ
        for (int frontIndex = 0; frontIndex < pageBlockFrontDataLists.length; frontIndex++) {
            // Set when at least one block in this row faces sideways; a single such block is
            // enough to switch the whole row to one cell per block.
            boolean isRotation = false;
            List<PageBlockData> frontPageBlockDataList = new ArrayList<PageBlockData>();
            for (int blockIndex = 0; blockIndex < pageBlockFrontDataLists[frontIndex].length; blockIndex++) {
                // Only the first entry of each slot's list is read, and the later loops work on
                // the new PageBlockData built from it.
                PageBlockData data = (PageBlockData) pageBlockFrontDataLists[frontIndex][blockIndex].get(0);
                frontPageBlockDataList.add(new PageBlockData(data));
                if (PageDirection.getEnum(data.getPageDirectionFront()).equals(PageDirection.LEFT)
                        || PageDirection.getEnum(data.getPageDirectionFront()).equals(PageDirection.RIGHT)) {
                    isRotation = true;
                }
            }

            if (isRotation) {
                for (PageBlockData data : frontPageBlockDataList) {
                    // SignatureCellを生成しデータ取得
                    SignatureCell signatureCell = new SignatureCell();
                    signatureCell.setID(String.valueOf(data.getRespectId()));
                    // In the per-block case rows come from getPageX and columns from getPageY; the
                    // combined branch below sets only the column count.
                    signatureCell.setNumberOfRaws(data.getPageX());
                    signatureCell.setNumberOfColumn(data.getPageY());

                    signatureCell.setFrontPagesList(String.valueOf(data.getPageNumFront() - 1));              // IDMLの0開始の値に合わせる
                    // A back page number of 0 means the block has no back page, so the back list
                    // is left unset instead of receiving -1.
                    if (data.getPageNumBack() != 0) {
                        signatureCell.setBackPagesList(String.valueOf(data.getPageNumBack() - 1));
                    }

                    // TOP, RIGHT, BOTTOM and LEFT map to UP, RIGHT, DOWN and LEFT; the front page
                    // direction is expected to be one of these four, since getValue is called on
                    // the result right after the switch.
                    enumDirection direction = null;
                    switch(PageDirection.getEnum(data.getPageDirectionFront())) {
                    case TOP:
                        direction = enumDirection.UP;
                        break;
                    case RIGHT:
                        direction = enumDirection.RIGHT;
                        break;
                    case BOTTOM:
                        direction = enumDirection.DOWN;
                        break;
                    case LEFT:
                        direction = enumDirection.LEFT;
                        break;
                    default:
                        break;
                    }
                    signatureCell.setOrientation(direction.getValue());

                    signatureCellList.add(signatureCell);
                }
            } else {
                // SignatureCellを生成しデータ取得
                SignatureCell signatureCell = new SignatureCell();
                // Both arrays are sized to the row's block count and filled in block order. For
                // example, front pages 1 and 2 with back pages 4 and 3 become [0, 1] and [3, 2]
                // before intArrayToString joins them.
                int[] frontPageNumList = new int[frontPageBlockDataList.size()];
                int[] backPageNumList = new int[frontPageBlockDataList.size()];
                for (int blockIndex = 0; blockIndex < frontPageBlockDataList.size(); blockIndex++) {
                    PageBlockData data = frontPageBlockDataList.get(blockIndex); // 前面の値を使用する
                    // ID, column count and orientation are overwritten by every block, so the
                    // combined cell ends up with the values of the row's last block.
                    signatureCell.setID(String.valueOf(data.getRespectId()));
                    signatureCell.setNumberOfColumn(data.getPageY());

                    frontPageNumList[blockIndex] = data.getPageNumFront() - 1;
                    backPageNumList[blockIndex] = data.getPageNumBack() - 1;

                    enumDirection direction = null;
                    switch(PageDirection.getEnum(data.getPageDirectionFront())) {
                    case TOP:
                        direction = enumDirection.UP;
                        break;
                    case RIGHT:
                        direction = enumDirection.RIGHT;
                        break;
                    case BOTTOM:
                        direction = enumDirection.DOWN;
                        break;
                    case LEFT:
                        direction = enumDirection.LEFT;
                        break;
                    default:
                        break;
                    }
                    signatureCell.setOrientation(direction.getValue());
                }

                signatureCell.setFrontPagesList(EQDSSUtil.intArrayToString(frontPageNumList));              // IDMLの0開始の値に合わせる
                // Only the first block's back page decides whether the back list is written. A
                // value of -1 there means its back page number was 0, and then the whole back list
                // is left out.
                if (backPageNumList[0] != -1) {
                    signatureCell.setBackPagesList(EQDSSUtil.intArrayToString(backPageNumList));
                }
                signatureCellList.add(signatureCell);
            }
        }

        // Cells come out in row order, and within a sideways row in block order.
        return signatureCellList.toArray(new SignatureCell[signatureCellList.size()]);
    }

    // FoldCatalog情報の作成
    // 戻り値は次の処理順
    public static int setFoldCatalogProcess(
            BinderySignature signature,
            List<BinderySignatureSub> signatureSubList,
            BinderySignatureSub signatureSub,
            SheetArray sheetArray,
            boolean isSingleSignature,
            int procIndexSig
            ) {
        // Walks the sheet's process list and turns each entry into signature content: folds and
        // cuts, sheet-level web settings, and block-level ribbon signatures. Each fold or cut
        // takes the current procIndexSig and increments it, and the value after the last one is
        // returned so numbering can continue. For example, a start of 5 with fold, fold, cut
        // stamps 5, 6 and 7 and returns 8. isSigEnable starts true only for a non-single signature
        // and decides whether folds and cuts go to signature or to signatureSub.
        boolean isSigEnable = false;
        if (isSingleSignature == false) {
            isSigEnable = true;
        }
        // Map values are cast directly. Fold-line X must be an Integer, process type and names
        // Strings, and reverse flags Booleans, or the casts throw ClassCastException.
        List<EnumMap<Mapkey, Object>> procList = sheetArray.getProcList();
        // Collects the part ID keys. It starts blank, and a separator is added before each new
        // name once the buffer holds something.
        StringBuffer partIdKeyBuff = new StringBuffer(FoldCatalog.BLANK.getValue());

        // procScarpは不要なので除外
        for (int procIndex = 1; procIndex < procList.size(); procIndex++) {
            EnumMap map = procList.get(procIndex);
            String procType = (String) map.get(Mapkey.PROC_TYPE);

            // Process types are compared with the FoldCatalog values. An entry of any other type
            // adds nothing except the part ID key update at the end of the loop.
            if (procType.equals(FoldCatalog.PROC_TYPE_FOLD.getValue())) {
                Fold fold = new Fold();
                // The folding line is X and Y joined by one space; X 0 and Y 1 give "0 1". An X of
                // 0 also makes the fold start from the left, and any other X makes it start from
                // the front.
                fold.setFoldingLine(String.valueOf(map.get(Mapkey.FOLD_LINE_X)) + " " + String.valueOf(map.get(Mapkey.FOLD_LINE_Y)));

                if ((int) map.get(Mapkey.FOLD_LINE_X) == 0) {
                    fold.setFrom(FoldCatalog.FROM_LEFT.getValue());
                } else {
                    fold.setFrom(FoldCatalog.FROM_FRONT.getValue());
                }

                // Any fold type other than the up value is written as down.
                if (((String) map.get(Mapkey.FOLD_TYPE)).equals(FoldCatalog.TYPE_UP.getValue())) {
                    fold.setTo(FoldCatalog.TYPE_UP.getValue());
                } else {
                    fold.setTo(FoldCatalog.TYPE_DOWN.getValue());
                }
                // Relative travel and origin are optional. When present, the travel string is
                // parsed with Double.parseDouble, so a non-numeric value throws
                // NumberFormatException.
                if (((String) map.get(Mapkey.RELATIVE_TRAVEL)) != null) {
                    fold.setRelativeTravel(Double.parseDouble((String) map.get(Mapkey.RELATIVE_TRAVEL)));
                }
                if (((String) map.get(Mapkey.FOLD_ORIGIN)) != null) {
                    fold.setOriginType((String) map.get(Mapkey.FOLD_ORIGIN));
                }

                // Takes the current index and advances it for the next fold or cut. The target
                // chosen below depends on isSigEnable, which is false only for a single signature
                // before any sheet entry has been processed.
                fold.setProcIndex(procIndexSig++);

                // SingleSIgnatureに要素を追加
                if (isSigEnable) {
                    signature.addFold(fold);
                } else {
                    signatureSub.addFold(fold);
                }

            } else if (procType.equals(FoldCatalog.PROC_TYPE_CUT.getValue())) {
                ScrCut scrCut = new ScrCut();
                // The cut start position uses the same "x y" form as fold lines; working path and
                // direction are copied as given.
                scrCut.setStartPosition(String.valueOf(map.get(Mapkey.CUT_LINE_X)) + " " + String.valueOf(map.get(Mapkey.CUT_LINE_Y)));
                scrCut.setWorkingPath((String) map.get(Mapkey.CUT_WORKING_PATH));
                scrCut.setWorkingDirection((String) map.get(Mapkey.CUT_DIRECTION));
                scrCut.setProcIndex(procIndexSig++);

                // SingleSIgnatureに要素を追加
                if (isSigEnable) {
                    signature.addScrCut(scrCut);
                } else {
                    signatureSub.addScrCut(scrCut);
                }

            } else if (procType.equals(FoldCatalog.PROC_TYPE_BS_SHEET.getValue())) {
                // From here on, folds and cuts go to signature even for a single signature.
                isSigEnable = true;
                // WebElement
                List<EnumMap> bsObjectList = (List<EnumMap>) map.get(Mapkey.BS_OBJECT_LIST);
                for (EnumMap bsObjectMap : bsObjectList) {
                    // A blank fold catalog marks the main web, whose settings go to signatureSub.
                    // Any other value names a part sub found with searchBinderySignatureSub, and
                    // an object whose part is not found is skipped.
                    String foldCatalog = EQDSSUtil.nullToBlank((String) bsObjectMap.get(Mapkey.FOLD_CATALOG));
                    BinderySignatureSub signatureSubForParts = null;
                    // パートのBSかメイン面について判定
                    if (foldCatalog.equals(FoldCatalog.BLANK.getValue())) {
                        // メインの面付け
                        signatureSub.setWebCellAlignment(String.valueOf(bsObjectMap.get(Mapkey.ALIGNMENT_X)) + " " + String.valueOf(bsObjectMap.get(Mapkey.ALIGNMENT_Y)));
                        signatureSub.setWebName((String) bsObjectMap.get(Mapkey.OBJECT_NAME));
                        // A true default-reverse flag mirrors the web on the Y axis, and false
                        // gives NONE; ribbons below use the X axis instead. The flag is unboxed,
                        // so it must be present in the map.
                        boolean defaultReverse = (boolean) bsObjectMap.get(Mapkey.BS_DEFAULT_REVERSE);
                        enumReverse reverse = enumReverse.NONE;
                        if (defaultReverse) {
                            reverse = enumReverse.MIRROR_Y_AXIS;
                        }
                        signatureSub.setIsReverse(reverse.getValue());
                    } else {
                        // パート
                        signatureSubForParts = searchBinderySignatureSub(signatureSubList, foldCatalog);
                        if (signatureSubForParts == null) {
                            continue;
                        }

                        signatureSubForParts.setWebCellAlignment(String.valueOf(bsObjectMap.get(Mapkey.ALIGNMENT_X)) + " " + String.valueOf(bsObjectMap.get(Mapkey.ALIGNMENT_Y)));
                        signatureSubForParts.setWebName((String) bsObjectMap.get(Mapkey.OBJECT_NAME));
                        boolean defaultReverse = (boolean) bsObjectMap.get(Mapkey.BS_DEFAULT_REVERSE);
                        enumReverse reverse = enumReverse.NONE;
                        if (defaultReverse) {
                            reverse = enumReverse.MIRROR_Y_AXIS;
                        }
                        signatureSubForParts.setIsReverse(reverse.getValue());
                    }
                }

                // The sheet entry's reference web becomes the signature's alignment reference, and
                // a later sheet entry overwrites it.
                String referenceWeb = (String) map.get(Mapkey.REFERENCE_WEB);
                signature.setAlignmentReferenceWeb(referenceWeb);
                // Adds the web name to the part ID keys, with a separator if something is already
                // there. A sheet entry followed by a block entry gives web name, separator, ribbon
                // name.
                if (!partIdKeyBuff.toString().equals(FoldCatalog.BLANK.getValue())) {
                    partIdKeyBuff.append(FoldCatalog.SEPARATOR.getValue());
                }
                partIdKeyBuff.append(FoldCatalog.PART_WEB_NAME.getValue());

            } else if (procType.equals(FoldCatalog.PROC_TYPE_BS_BLOCK.getValue())) {
                // リボンの面付け
                BinderySignature binderySignature = new BinderySignature();
                // Each block entry creates a new BinderySignature of class PARAMETER, which holds
                // one ribbon sub per object in the entry.
                binderySignature.setAttClass(enumClass.PARAMETER.getValue());

                String parentCatalogName = EQDSSUtil.nullToBlank((String) map.get(Mapkey.PARENT_CATALOG_NAME)); // メインの場合は　空文字

                // For a non-single signature the block becomes a child of signature, with the
                // signature's ID plus "_Web1". For a single signature it goes under the part sub
                // named by the parent catalog, or under signatureSub when that name is blank.
                if (isSingleSignature == false) {
                    // リボンはBinderySignatureのツリー構造に格納する
                    signature.addBinderySignature(binderySignature);
                    binderySignature.setID(signature.getID() + "_Web1");
                } else if (!parentCatalogName.equals(FoldCatalog.BLANK.getValue())) {
                    // シングル且つ、パートがあればレコードの子供のBinderySignatureの子供にする
                    BinderySignatureSub binderySignatureSubForParts = null;
                    binderySignatureSubForParts = searchBinderySignatureSub(signatureSubList, parentCatalogName);
                    if (binderySignatureSubForParts != null) {
                        binderySignatureSubForParts.addBinderySignature(binderySignature);
                    }

                } else {
                    // シングル且つ、パートが無ければレコードの直下にする
                    signatureSub.addBinderySignature(binderySignature);
                }

                // 各BSオブジェクト処理
                List<EnumMap> bsObjectList = (List<EnumMap>) map.get(Mapkey.BS_OBJECT_LIST);
                for (EnumMap bsObjectMap : bsObjectList) {
                    BinderySignatureSub ribbon = new BinderySignatureSub();
                    binderySignature.addBinderySignatureSub(ribbon);
                    binderySignature.setAlignmentReferenceWeb((String) map.get(Mapkey.REFERENCE_WEB)); // BS　ブロック単位で参照点は一つ
                    // Each object becomes a ribbon: number-up and name are copied, alignment is "x
                    // y", and a true default-reverse flag gives MIRROR_X_AXIS.
                    ribbon.setNumberUp((String) bsObjectMap.get(Mapkey.NUMBER_UP));
                    ribbon.setRibbonCellAlignment(String.valueOf(bsObjectMap.get(Mapkey.ALIGNMENT_X)) + " " + String.valueOf(bsObjectMap.get(Mapkey.ALIGNMENT_Y)));
                    ribbon.setRibbonName((String) bsObjectMap.get(Mapkey.OBJECT_NAME));
                    boolean defaultReverse = (boolean) bsObjectMap.get(Mapkey.BS_DEFAULT_REVERSE);
                    enumReverse reverse = enumReverse.NONE;
                    if (defaultReverse) {
                        reverse = enumReverse.MIRROR_X_AXIS;
                    }
                    ribbon.setIsReverse(reverse.getValue());

                }
                if (!partIdKeyBuff.toString().equals(FoldCatalog.BLANK.getValue())) {
                    partIdKeyBuff.append(FoldCatalog.SEPARATOR.getValue());
                }
                // The ribbon name is added only when the buffer does not already contain it.
                if (partIdKeyBuff.toString().indexOf(FoldCatalog.PART_RIBBON_NAME.getValue()) == -1) {
                    partIdKeyBuff.append(FoldCatalog.PART_RIBBON_NAME.getValue());
                }
            }
            // Runs after every process entry, so the part ID keys are rewritten each time and end
            // up with the buffer's final content. A buffer that is still blank leaves them
            // untouched.
            if (!partIdKeyBuff.toString().equals(FoldCatalog.BLANK.getValue())) {
                signature.setPartIDKeys(partIdKeyBuff.toString());
            }
        }

        return procIndexSig;
    }

    /*
     * doc→form
     */
    public static RefAnchor toRefAnchor(DS_RefAnchor ds_refAnchor) {
        // Copies anchor, anchor type and RRef field by field, and toDS_RefAnchor below does the
        // exact reverse, so a field added to one needs adding to the other. There is no null check
        // here, unlike toScrPosition.
        RefAnchor formRefAnchor = new RefAnchor();
        formRefAnchor.setAnchor(ds_refAnchor.getAnchor());
        formRefAnchor.setAnchorType(ds_refAnchor.getAnchorType());
        formRefAnchor.setRRef(ds_refAnchor.getRRef());
        return formRefAnchor;
    }
    /*
     * form→doc
     */
    public static DS_RefAnchor toDS_RefAnchor(RefAnchor formRefAnchor) {
        DS_RefAnchor ds_refAnchor = new DS_RefAnchor();
        ds_refAnchor.setAnchor(formRefAnchor.getAnchor());
        ds_refAnchor.setAnchorType(formRefAnchor.getAnchorType());
        ds_refAnchor.setRRef(formRefAnchor.getRRef());
        return ds_refAnchor;
    }
    /*
     * doc→form
     */
    public static Position toPosition(DS_Position ds_Position) {
        // Boxes are passed through harfUp and joined into strings, and margins are passed through
        // harfUp one by one. Rotate and flip are combined into one orientation value.
        Position formPosition = new Position();

        formPosition.setBlockName(ds_Position.getBlockName());

        formPosition.setAbsoluteBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(ds_Position.getAbsoluteBox(), HARF_UP_NUM)));
        formPosition.setRelativeBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(ds_Position.getRelativeBox(), HARF_UP_NUM)));
        // The margin array needs at least four entries, in top, bottom, left, right order;
        // toDS_Position rebuilds it with marginFromPosition.
        formPosition.setMarginTop(EQDSSUtil.harfUp(ds_Position.getMargin()[0], HARF_UP_NUM));
        formPosition.setMarginBottom(EQDSSUtil.harfUp(ds_Position.getMargin()[1], HARF_UP_NUM));
        formPosition.setMarginLeft(EQDSSUtil.harfUp(ds_Position.getMargin()[2], HARF_UP_NUM));
        formPosition.setMarginRight(EQDSSUtil.harfUp(ds_Position.getMargin()[3], HARF_UP_NUM));

        // DS_OrientationからDS_Orientation2へ変換
        enumOrientation orientation = null;
        // For flipped positions, 0 and 180 are swapped before mapping, so flip with rotate 0 gives
        // FLIP_180 and flip with rotate 180 gives FLIP_0, while 90 and 270 keep their numbers. Any
        // other angle, such as 45, falls back to FLIP_0 or ROTATE_0.
        int rotate = ds_Position.getRotate();
        if (ds_Position.isIsFlip()) {
            if (rotate == 0) {
                rotate = 180;
            } else if (rotate == 180) {
                rotate = 0;
            }
            switch (rotate) {
            case 0:
                orientation = enumOrientation.FLIP_0;
                break;
            case 90:
                orientation = enumOrientation.FLIP_90;
                break;
            case 180:
                orientation = enumOrientation.FLIP_180;
                break;
            case 270:
                orientation = enumOrientation.FLIP_270;
                break;
            default:
                orientation = enumOrientation.FLIP_0;
                break;
            }
        } else {
            switch (rotate) {
            case 0:
                orientation = enumOrientation.ROTATE_0;
                break;
            case 90:
                orientation = enumOrientation.ROTATE_90;
                break;
            case 180:
                orientation = enumOrientation.ROTATE_180;
                break;
            case 270:
                orientation = enumOrientation.ROTATE_270;
                break;
            default:
                orientation = enumOrientation.ROTATE_0;
                break;
            }
        }
        formPosition.setOrientation(orientation.getValue());
        return formPosition;
    }

    /*
     * doc→form
     */
    public static ScrPosition toScrPosition(DS_Position ds_Position) {
        // Same conversion as toPosition but without block name and relative box. Unlike
        // toPosition, a null argument returns null, so toStripMark passes a missing position
        // through as null.
        if (ds_Position == null) {
            return null;
        } else {
            ScrPosition formScrPosition = new ScrPosition();

            formScrPosition.setAbsoluteBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(ds_Position.getAbsoluteBox(), HARF_UP_NUM)));
            formScrPosition.setMarginTop(EQDSSUtil.harfUp(ds_Position.getMargin()[0], HARF_UP_NUM));
            formScrPosition.setMarginBottom(EQDSSUtil.harfUp(ds_Position.getMargin()[1], HARF_UP_NUM));
            formScrPosition.setMarginLeft(EQDSSUtil.harfUp(ds_Position.getMargin()[2], HARF_UP_NUM));
            formScrPosition.setMarginRight(EQDSSUtil.harfUp(ds_Position.getMargin()[3], HARF_UP_NUM));

            // DS_OrientationからDS_Orientation2へ変換
            enumOrientation orientation = null;
            int rotate = ds_Position.getRotate();
            // Same flip handling as toPosition: 0 and 180 trade places, and unknown angles become
            // FLIP_0 or ROTATE_0.
            if (ds_Position.isIsFlip()) {
                if (rotate == 0) {
                    rotate = 180;
                } else if (rotate == 180) {
                    rotate = 0;
                }
                switch (rotate) {
                case 0:
                    orientation = enumOrientation.FLIP_0;
                    break;
                case 90:
                    orientation = enumOrientation.FLIP_90;
                    break;
                case 180:
                    orientation = enumOrientation.FLIP_180;
                    break;
                case 270:
                    orientation = enumOrientation.FLIP_270;
                    break;
                default:
                    orientation = enumOrientation.FLIP_0;
                    break;
                }
            } else {
                switch (rotate) {
                case 0:
                    orientation = enumOrientation.ROTATE_0;
                    break;
                case 90:
                    orientation = enumOrientation.ROTATE_90;
                    break;
                case 180:
                    orientation = enumOrientation.ROTATE_180;
                    break;
                case 270:
                    orientation = enumOrientation.ROTATE_270;
                    break;
                default:
                    orientation = enumOrientation.ROTATE_0;
                    break;
                }
            }
            formScrPosition.setOrientation(orientation.getValue());
            return formScrPosition;
        }
    }

    /*
     * form→doc
     */
    public static DS_Position toDS_Position(Position formPosition) {
        DS_Position ds_Position = new DS_Position();

        double[] absoluteBox = null;
        double[] relativeBox = null;

        absoluteBox = EQDSSUtil.separateDoublePluralValue(formPosition.getAbsoluteBox());
        relativeBox = EQDSSUtil.separateDoublePluralValue(formPosition.getRelativeBox());

        ds_Position.setAbsoluteBox(absoluteBox);
        ds_Position.setRelativeBox(relativeBox);
        ds_Position.setMargin(EQDSSUtil.marginFromPosition(formPosition));
        ds_Position.setRotate(EQDSSUtil.toDocumentRotate(formPosition.getOrientation()));
        ds_Position.setIsFlip(EQDSSUtil.isBackRotate(formPosition.getOrientation()));
        return ds_Position;
    }

    /*
     * form→doc
     */
    public static DS_Position toDS_Position(ScrPosition formScrPosition) {
        // Null in, null out, matching toScrPosition; otherwise it follows toDS_Position(Position)
        // without a relative box.
        if (formScrPosition == null) {
            return null;
        } else {
            DS_Position ds_Position = new DS_Position();

            double[] absoluteBox = null;
            double[] relativeBox = null;

            absoluteBox = EQDSSUtil.separateDoublePluralValue(formScrPosition.getAbsoluteBox());

            ds_Position.setAbsoluteBox(absoluteBox);
            // RelativeBoxは持たないのでnullをセットする
            ds_Position.setRelativeBox(relativeBox);
            ds_Position.setMargin(EQDSSUtil.marginFromScrPosition(formScrPosition));
            ds_Position.setRotate(EQDSSUtil.toDocumentRotate(formScrPosition.getOrientation()));
            ds_Position.setIsFlip(EQDSSUtil.isBackRotate(formScrPosition.getOrientation()));
            return ds_Position;
        }
    }

    /*
     * doc→form
     */
    public static StripMark toStripMark(DS_StripMark ds_stripMark) {
        // Builds the form StripMark from a document mark. Plain fields are copied, numbers passed
        // through harfUp, URLs and font name passed through EQDSSUtil.encode, and arrays joined
        // into strings. Optional sub-objects are converted only when present. It also writes a
        // default DS_OutputInfo into ds_stripMark when one is needed and missing, so the input is
        // changed.
        StripMark formMark = new StripMark();
        formMark.setID(ds_stripMark.getID());

        // Both names are kept: the mark name in MarkName1 and the screen mark name in MarkName2.
        formMark.setMarkName1(ds_stripMark.getMarkName());
        formMark.setMarkName2(ds_stripMark.getScrMarkName());
        if (enumMarkName.SET.equals(ds_stripMark.getMarkName())) {
            formMark.setStripMarkDetails(ds_stripMark.getScrMarkName());        // 公開セットの種類を保持する詳細
        }
        formMark.setMarkSide(ds_stripMark.getMarkSide());
        formMark.setOriginalMarkURL(EQDSSUtil.encode(ds_stripMark.getScrOriginalMarkURL()));
        formMark.setLocalMarkURL(EQDSSUtil.encode(ds_stripMark.getScrLocalMarkURL()));
        formMark.setRefStripMarkID(ds_stripMark.getRefStripMarkID());
        formMark.setAbsoluteWidth(EQDSSUtil.harfUp(ds_stripMark.getAbsoluteWidth(), HARF_UP_NUM));
        formMark.setAbsoluteHeight(EQDSSUtil.harfUp(ds_stripMark.getAbsoluteHeight(), HARF_UP_NUM));
        formMark.setLineWidth(EQDSSUtil.harfUp(ds_stripMark.getScrLineWidth(), HARF_UP_NUM));

        // フォリオ領域指定の場合はシートで処理するように変換
        if (enumMarkContext.FOLD_LAYOUT_AREA.getValue().equals(ds_stripMark.getMarkContext())) {
            formMark.setMarkContext1(enumMarkContext.SHEET.getValue());
        } else {
            formMark.setMarkContext1(ds_stripMark.getMarkContext());
        }
        // MarkContext1 gets SHEET for a fold-layout-area mark and the original context otherwise,
        // while MarkContext2 always keeps the original. The output-info check below reads
        // MarkContext2, so it still sees fold-layout-area marks.
        formMark.setMarkContext2(ds_stripMark.getMarkContext());
        formMark.setAnchor(ds_stripMark.getAnchor());

        // 位置情報
        formMark.setRegisterMarkRefAnchor(ds_stripMark.getScrRegisterMarkRefAnchor());
        formMark.setSpineMarkRefAnchor(ds_stripMark.getScrSpineMarkRefAnchor());
        formMark.setSpineMarkFoldNo(ds_stripMark.getScrSpineMarkFoldNo());

        formMark.setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(ds_stripMark.getOffset(), HARF_UP_NUM)));
        formMark.setReverse(ds_stripMark.getScrReverse());

        formMark.setOrd(ds_stripMark.getOrd());
        formMark.setOrderOfLayout(ds_stripMark.getObjectID());     // レイアウト順序
        formMark.setLayer(ds_stripMark.getScrLayer());

        // 追加項目
        formMark.setGridPoint(EQDSSUtil.intArrayToString(ds_stripMark.getGridPoint()));
        formMark.setIsEditGroup(ds_stripMark.isEditGroup());
        formMark.setMarkDetailType(ds_stripMark.getMarkDetailType().getValue());

        formMark.setIsDisabled(ds_stripMark.isDisabled());
        // マークグループID
        formMark.setMarkGroupID(ds_stripMark.getMarkGroupID());
        // その他マークの利用
        formMark.setUseMark(ds_stripMark.isUseMark());
        // 吸着IDを設定
        formMark.setAdsorptionID(ds_stripMark.getScrAdsorptionID());

        formMark.setIsIndividuality(ds_stripMark.isIndividuality());

        // Output info applies only to sheet and fold-layout-area contexts, and within those only
        // to a missing detail type or to the accessory, barcode, simple accessory, information and
        // spine types. setupMarkCommon_Before tests the same set.
        if (formMark.getMarkContext2().equals(enumMarkContext.SHEET.getValue())
                || formMark.getMarkContext2().equals(enumMarkContext.FOLD_LAYOUT_AREA.getValue())) {
            MarkDetailType detailType = MarkDetailType.getEnum(formMark.getMarkDetailType());
            // 属性
            if ((detailType == null)
                    || (detailType == MarkDetailType.ACCESSORY)
                    || (detailType == MarkDetailType.BARCODE)
                    || (detailType == MarkDetailType.SIMPLE_ACCESSORY)
                    || (detailType == MarkDetailType.INFORMATION)
                    || (detailType == MarkDetailType.SPINE_SPINE)
                    ) {
                // The defaults are stored back on ds_stripMark, so a later setupMarkCommon_Before
                // on the same mark finds them.
                if (ds_stripMark.getDS_OutputInfo() == null) {
                    // 出力情報が無い場合は既定値を登録する
                    DS_OutputInfo ds_OutputInfo = new DS_OutputInfo();
                    ds_OutputInfo.setOutputType(enumOutputType.NORMAL.getValue());
                    ds_OutputInfo.setOutputCondition(enumOutputCondition.ALLSHEET.getValue());
                    ds_stripMark.setDS_OutputInfo(ds_OutputInfo);
                }

                OutputInfo outputInfo = new OutputInfo();
                outputInfo.setOutputType(ds_stripMark.getDS_OutputInfo().getOutputType());
                outputInfo.setOutputCondition(ds_stripMark.getDS_OutputInfo().getOutputCondition());
                formMark.setOutputInfo(outputInfo);
            }
        }

        // DS_Orientationからenumformへ変換
        switch(ds_stripMark.getOrientaion()) {
        // Mark orientation takes only 0, 90, 180 and 270, and any other value, such as 45, becomes
        // ROTATE_0. There is no flip handling here, unlike the position conversions.
        case 0:
            formMark.setOrientaion(enumOrientation.ROTATE_0.getValue());
            break;
        case 90:
            formMark.setOrientaion(enumOrientation.ROTATE_90.getValue());
            break;
        case 180:
            formMark.setOrientaion(enumOrientation.ROTATE_180.getValue());
            break;
        case 270:
            formMark.setOrientaion(enumOrientation.ROTATE_270.getValue());
            break;
        default:
            formMark.setOrientaion(enumOrientation.ROTATE_0.getValue());
            break;
        }

        // 位置情報
        formMark.setScrPosition(SigtableUtil.toScrPosition(ds_stripMark.getDS_Position()));
        // A missing position stays null through toScrPosition, but the ref anchor is converted
        // without a null check, so a mark passed here needs a DS_RefAnchor.
        formMark.setRefAnchor(SigtableUtil.toRefAnchor(ds_stripMark.getDS_RefAnchor()));
        DS_AreaInfoForFolio ds_areaInfoForFolio = ds_stripMark.getDS_AreaInfoForFolio();
        // Each optional block below is converted only when the document mark has it; otherwise the
        // form field is left unset.
        if (ds_areaInfoForFolio != null) {
            AreaInfoForFolio formAreaInfoForFolio = new AreaInfoForFolio();
            formMark.setAreaInfoForFolio(formAreaInfoForFolio);
            formAreaInfoForFolio.setAreaSize(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(ds_areaInfoForFolio.getAreaSize(), HARF_UP_NUM)));
            formAreaInfoForFolio.setIsAreaInfo(ds_areaInfoForFolio.isIsAreaInfo());
            formAreaInfoForFolio.setIsWhiteGround(ds_areaInfoForFolio.isIsWhiteGround());
        }
        DS_FontInfoForFolio ds_fontInfoForFolio = ds_stripMark.getDS_FontInfoForFolio();
        if (ds_fontInfoForFolio != null) {
            FontInfoForFolio formFontInfoForFolio = new FontInfoForFolio();
            formMark.setFontInfoForFolio(formFontInfoForFolio);
            formFontInfoForFolio.setFontName(EQDSSUtil.encode(ds_fontInfoForFolio.getFontName()));
            // The font size is turned into text by string concatenation.
            formFontInfoForFolio.setFontSize(ds_fontInfoForFolio.getFontSize() + "");
        }
        DS_OutputColorInfoForFolio ds_outputColorInfoForFolio = ds_stripMark.getDS_OutputColorInfoForFolio();
        if (ds_outputColorInfoForFolio != null) {
            OutputColorInfoForFolio formOutputColorInfoForFolio = new OutputColorInfoForFolio();
            formMark.setOutputColorInfoForFolio(formOutputColorInfoForFolio);
            formOutputColorInfoForFolio.setColorInfo(ds_outputColorInfoForFolio.getColorInfo());
            // 小数点第6位以降の精度を丸める
            Double allDouble = Double.parseDouble(ds_outputColorInfoForFolio.getAll());
            String all = String.format(Locale.ROOT, "%.5f", allDouble);
            Double cyanDouble = Double.parseDouble(ds_outputColorInfoForFolio.getCyan());
            Double megentaDouble = Double.parseDouble(ds_outputColorInfoForFolio.getMagenta());
            Double yellowDouble = Double.parseDouble(ds_outputColorInfoForFolio.getYellow());
            Double blackDouble = Double.parseDouble(ds_outputColorInfoForFolio.getBlack());
            String cyan = String.format(Locale.ROOT, "%.5f", cyanDouble);
            String megenta = String.format(Locale.ROOT, "%.5f", megentaDouble);
            String yellow = String.format(Locale.ROOT, "%.5f", yellowDouble);
            String black = String.format(Locale.ROOT, "%.5f", blackDouble);
            formOutputColorInfoForFolio.setAll(all);
            formOutputColorInfoForFolio.setCyan(cyan);
            formOutputColorInfoForFolio.setMagenta(megenta);
            formOutputColorInfoForFolio.setYellow(yellow);
            formOutputColorInfoForFolio.setBlack(black);
        }
        DS_AdsorptionInfo ds_AdsorptionInfo = ds_stripMark.getDS_AdsorptionInfo();
        if (ds_AdsorptionInfo != null) {
            AdsorptionInfo formAdsorptionInfo = new AdsorptionInfo();
            formMark.setAdsorptionInfo(formAdsorptionInfo);
            // The adsorption point is joined with intArrayToString, the offset is passed through
            // harfUp and joined, and rotate is copied unchanged.
            formAdsorptionInfo.setAdsorptionPoint(EQDSSUtil.intArrayToString(ds_AdsorptionInfo.getAdsorptionPoint()));
            formAdsorptionInfo.setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(ds_AdsorptionInfo.getOffset(), HARF_UP_NUM)));
            formAdsorptionInfo.setRotate(ds_AdsorptionInfo.getRotate());
        }

        // カラーバーの設定
        DS_ColorBarInfo ds_colorBarInfo = ds_stripMark.getDS_ColorBarInfo();
        if (ds_colorBarInfo != null) {
            ColorBarInfo form_colorBarInfo = new ColorBarInfo();
            // The escape amount is passed through harfUp here but handed to ColorBar unchanged in
            // setupColorBar.
            form_colorBarInfo.setAutoClip(ds_colorBarInfo.getSrcAutoClip());
            form_colorBarInfo.setEscapeAmount(EQDSSUtil.harfUp(ds_colorBarInfo.getScrEscapeAmount(), HARF_UP_NUM));
            formMark.setColorBarInfo(form_colorBarInfo);
        }

        return formMark;
    }

    /**
     * FWObjectをマーク情報より読み込む。
     * ACSのマーク詳細情報を参照、セットする
     * メインアセット、下付けアセットそれぞれ読みだし接続する
     */
    public static void loadFWObject(String tempFolder, DS_StripMark ds_stripMark) throws Exception {
        // Resolves the mark file path, then picks an FWObject subclass by screen mark name. An
        // active mark is loaded from path and fully set up. Active means not disabled and used;
        // register, spine and folio marks must also not be on the NONE layer, and folio marks also
        // need a resolved path. Otherwise the existing local mark file is loaded without setup. If
        // there is no such file, or the mark is an inactive folio mark, an empty object is made
        // and the mark flagged for transformation. Results are stored on ds_stripMark.
        FWObject fwObject = null;
        FWObject fwObjectConnect = null;
        String scrMarkName = ds_stripMark.getScrMarkName();

        String path = null;
        String pathConnect = null;

        // Stays true only when neither an output URL nor a local URL is present; only the folio
        // branch reads it.
        boolean markDetailNg = true;
        // The output URL takes precedence over the local URL. With the output URL the connected
        // path comes from the output connect URL; with the local URL the connected path is the
        // same local file.
        if ((ds_stripMark.getScrOutputMarkURL() != null) && !(ds_stripMark.getScrOutputMarkURL().equals(""))) {
            markDetailNg = false;
            path = tempFolder + "/" + ds_stripMark.getScrOutputMarkURL();
            if (ds_stripMark.isConnect()) {
                pathConnect = tempFolder + "/" + ds_stripMark.getScrOutputConnectMarkURL();
            }
        } else if ((ds_stripMark.getScrLocalMarkURL() != null) && !(ds_stripMark.getScrLocalMarkURL().equals(""))) {
            markDetailNg = false;
            path = tempFolder + "/" + ds_stripMark.getScrLocalMarkURL();
            if (ds_stripMark.isConnect()) {
                pathConnect = tempFolder + "/" + ds_stripMark.getScrLocalMarkURL();
            }
        }
        // 連結マークパスの片方が無い可能性もある
        if ((pathConnect != null)) {
            File connectFile = new File(pathConnect);
            if (connectFile.isDirectory()
                    || !connectFile.exists()) {
                // 連結パスを接続がある属性なのに連結マークパスの実態がないまたはフォルダの場合接続なしとする
                pathConnect = null;
            }
        }


        // 詳細マークの種類毎 マークが有効、正常なデータ、である場合はTransformを用いない
        // 無効な場合はローカルのマーク詳細を読み込み、読めなければ空のマークを生成してTransformを実行させる
        if (enumMarkName.ACC_RGM_CENTER.getValue().equals(scrMarkName)             //レジスタマーク
                || enumMarkName.ACC_RGM_CORNER.getValue().equals(scrMarkName)
                || enumMarkName.ACC_RGM_CROSS.getValue().equals(scrMarkName)
                || enumMarkName.ACC_RGM_PAGE_CENTER.getValue().equals(scrMarkName)
                || enumMarkName.ACC_RGM_FACESPREAD.getValue().equals(scrMarkName)
                || enumMarkName.ACC_RGM_SPREAD.getValue().equals(scrMarkName)
                || enumMarkName.ACC_RGM_OTHER.getValue().equals(scrMarkName)) {

            // All three conditions must hold for the file at path to be loaded and set up.
            // setupRegisterMark also flags the mark for transformation, so register marks get the
            // flag on both branches.
            if (!ds_stripMark.isDisabled()
                    && ds_stripMark.isUseMark()
                    && !ds_stripMark.getScrLayer().equals(enumPrivateLayerName.NONE_LAYER.getValue())) {
                fwObject = new RegisterMark();
                fwObject.load(path);
                setupRegisterMark(fwObject, ds_stripMark);
                if (pathConnect != null) {
                    fwObjectConnect = new RegisterMark();
                    fwObjectConnect.load(pathConnect);
                    setupRegisterMark(fwObjectConnect, ds_stripMark);
                }
            } else {
                // The local file is resolved with new File(tempFolder, url) and loaded as is,
                // without setup. For a connected mark, the connected object loads the same local
                // file.
                if (ds_stripMark.getScrLocalMarkURL() != null && ds_stripMark.getScrLocalMarkURL().length() > 0) {
                    File localFile = new File(tempFolder, ds_stripMark.getScrLocalMarkURL());
                    if (localFile.exists()) {
                        fwObject = new RegisterMark();
                        fwObject.load(localFile.getAbsolutePath());
                        if (ds_stripMark.isConnect()) {
                            fwObjectConnect = new RegisterMark();
                            fwObjectConnect.load(localFile.getAbsolutePath());
                        }
                    }
                }
                // Nothing was loaded, so an empty RegisterMark is used, plus an empty connected
                // one for connected marks, and the mark is flagged for transformation.
                if (fwObject == null) {
                    fwObject = new RegisterMark();
                    if (ds_stripMark.isConnect()) {
                        fwObjectConnect = new RegisterMark();
                    }
                    ds_stripMark.setIsTransformation(true);
                }
            }
        } else if (enumMarkName.ACC_SPINE_BACKBONE_ID.getValue().equals(scrMarkName)          // スパインマーク
                || enumMarkName.ACC_SPINE_CLOSEDFOOTSIDE.getValue().equals(scrMarkName)
                || enumMarkName.ACC_SPINE_COLLATION.getValue().equals(scrMarkName)
                || enumMarkName.ACC_SPINE_ORIENTATION.getValue().equals(scrMarkName)) {

            if (!ds_stripMark.isDisabled()
                    && ds_stripMark.isUseMark()
                    && !ds_stripMark.getScrLayer().equals(enumPrivateLayerName.NONE_LAYER.getValue())) {
                fwObject = new SpineMark();
                fwObject.load(path);
                setupSpineMark(fwObject, ds_stripMark);
                if (pathConnect != null) {
                    fwObjectConnect = new SpineMark();
                    fwObjectConnect.load(pathConnect);
                    setupSpineMark(fwObjectConnect, ds_stripMark);
                }
            } else {
                if (ds_stripMark.getScrLocalMarkURL() != null && ds_stripMark.getScrLocalMarkURL().length() > 0) {
                    File localFile = new File(tempFolder, ds_stripMark.getScrLocalMarkURL());
                    if (localFile.exists()) {
                        fwObject = new SpineMark();
                        fwObject.load(localFile.getAbsolutePath());
                        // Unlike the other local-file fallbacks, spine marks still get their use
                        // type from the mark name here.
                        setSpineMarkType(fwObject, ds_stripMark);
                        if (ds_stripMark.isConnect()) {
                            fwObjectConnect = new SpineMark();
                            fwObjectConnect.load(localFile.getAbsolutePath());
                            setSpineMarkType(fwObjectConnect, ds_stripMark);
                        }
                    }
                }
                if (fwObject == null) {
                    fwObject = new SpineMark();
                    if (ds_stripMark.isConnect()) {
                        fwObjectConnect = new SpineMark();
                    }
                    ds_stripMark.setIsTransformation(true);
                }
            }
        } else if (enumMarkName.ACC_FOLIOMARK.getValue().equals(scrMarkName)) {
            // Folio marks also need a resolved path. An inactive folio mark never reads the local
            // file; it always gets an empty object plus the transformation flag.
            if (!ds_stripMark.isDisabled()
                    && ds_stripMark.isUseMark()
                    && !markDetailNg
                    && !ds_stripMark.getScrLayer().equals(enumPrivateLayerName.NONE_LAYER.getValue())) {
                fwObject = new FolioMark();
                fwObject.load(path);
                setupFolioMark(fwObject, ds_stripMark);
                if (pathConnect != null) {
                    fwObjectConnect = new FolioMark();
                    fwObjectConnect.load(pathConnect);
                    setupFolioMark(fwObjectConnect, ds_stripMark);
                }
            } else {
                fwObject = new FolioMark();
                if (ds_stripMark.isConnect()) {
                    fwObjectConnect = new FolioMark();
                }
                ds_stripMark.setIsTransformation(true);
            }
        } else if (enumMarkName.ACC_ACC.getValue().equals(scrMarkName)) {
            // The accessory, color bar, comment, information, simple accessory and barcode
            // branches share one pattern and, unlike register, spine and folio marks, do not check
            // the layer.
            if (!ds_stripMark.isDisabled()
                    && ds_stripMark.isUseMark()) {
                fwObject = new Accessory();
                fwObject.load(path);
                setupAccessory(fwObject, ds_stripMark);
                if (pathConnect != null) {
                    fwObjectConnect = new Accessory();
                    fwObjectConnect.load(pathConnect);
                    setupAccessory(fwObjectConnect, ds_stripMark);
                }
            } else {
                if (ds_stripMark.getScrLocalMarkURL() != null && ds_stripMark.getScrLocalMarkURL().length() > 0) {
                    File localFile = new File(tempFolder, ds_stripMark.getScrLocalMarkURL());
                    if (localFile.exists()) {
                        fwObject = new Accessory();
                        fwObject.load(localFile.getAbsolutePath());
                        if (ds_stripMark.isConnect()) {
                            fwObjectConnect = new Accessory();
                            fwObjectConnect.load(localFile.getAbsolutePath());
                        }
                    }
                }
                if (fwObject == null) {
                    fwObject = new Accessory();
                    if (ds_stripMark.isConnect()) {
                        fwObjectConnect = new Accessory();
                    }
                    ds_stripMark.setIsTransformation(true);
                }
            }
        } else if (enumMarkName.ACC_COLORBAR.getValue().equals(scrMarkName)) {
            if (!ds_stripMark.isDisabled()
                    && ds_stripMark.isUseMark()) {
                fwObject = new ColorBar();
                fwObject.load(path);
                setupColorBar(fwObject, ds_stripMark);
                if (pathConnect != null) {
                    fwObjectConnect = new ColorBar();
                    fwObjectConnect.load(pathConnect);
                    setupColorBar(fwObjectConnect, ds_stripMark);
                }
            } else {
                if (ds_stripMark.getScrLocalMarkURL() != null && ds_stripMark.getScrLocalMarkURL().length() > 0) {
                    File localFile = new File(tempFolder, ds_stripMark.getScrLocalMarkURL());
                    if (localFile.exists()) {
                        fwObject = new ColorBar();
                        fwObject.load(localFile.getAbsolutePath());
                        if (ds_stripMark.isConnect()) {
                            fwObjectConnect = new ColorBar();
                            fwObjectConnect.load(localFile.getAbsolutePath());
                        }
                    }
                }
                if (fwObject == null) {
                    fwObject = new ColorBar();
                    if (ds_stripMark.isConnect()) {
                        fwObjectConnect = new ColorBar();
                    }
                    ds_stripMark.setIsTransformation(true);
                }
            }
        } else if (enumMarkName.ACC_COMMENT.getValue().equals(scrMarkName)) {
            if (!ds_stripMark.isDisabled()
                    && ds_stripMark.isUseMark()) {
                fwObject = new Comment();
                fwObject.load(path);
                setupComment(fwObject, ds_stripMark);
                if (pathConnect != null) {
                    fwObjectConnect = new Comment();
                    fwObjectConnect.load(pathConnect);
                    setupComment(fwObjectConnect, ds_stripMark);
                }
            } else {
                if (ds_stripMark.getScrLocalMarkURL() != null && ds_stripMark.getScrLocalMarkURL().length() > 0) {
                    File localFile = new File(tempFolder, ds_stripMark.getScrLocalMarkURL());
                    if (localFile.exists()) {
                        fwObject = new Comment();
                        fwObject.load(localFile.getAbsolutePath());
                        if (ds_stripMark.isConnect()) {
                            fwObjectConnect = new Comment();
                            fwObjectConnect.load(localFile.getAbsolutePath());
                        }
                    }
                }
                if (fwObject == null) {
                    fwObject = new Comment();
                    if (ds_stripMark.isConnect()) {
                        fwObjectConnect = new Comment();
                    }
                    ds_stripMark.setIsTransformation(true);
                }
            }
        } else if (enumMarkName.ACC_INFO.getValue().equals(scrMarkName)) {
            if (!ds_stripMark.isDisabled()
                    && ds_stripMark.isUseMark()) {
                fwObject = new Information();
                fwObject.load(path);
                setupInformation(fwObject, ds_stripMark);
                if (pathConnect != null) {
                    fwObjectConnect = new Information();
                    fwObjectConnect.load(pathConnect);
                    setupInformation(fwObjectConnect, ds_stripMark);
                }
            } else {
                if (ds_stripMark.getScrLocalMarkURL() != null && ds_stripMark.getScrLocalMarkURL().length() > 0) {
                    File localFile = new File(tempFolder, ds_stripMark.getScrLocalMarkURL());
                    if (localFile.exists()) {
                        fwObject = new Information();
                        fwObject.load(localFile.getAbsolutePath());
                        if (ds_stripMark.isConnect()) {
                            fwObjectConnect = new Information();
                            fwObjectConnect.load(localFile.getAbsolutePath());
                        }
                    }
                }
                if (fwObject == null) {
                    fwObject = new Information();
                    if (ds_stripMark.isConnect()) {
                        fwObjectConnect = new Information();
                    }
                    ds_stripMark.setIsTransformation(true);
                }
            }
        } else if (enumMarkName.ACC_SIMPLE_ACC.getValue().equals(scrMarkName)) {
            // Simple accessory marks load as AccessoryMark and, like information marks, use the
            // setup that resets rotation.
            if (!ds_stripMark.isDisabled()
                    && ds_stripMark.isUseMark()) {
                fwObject = new AccessoryMark();
                fwObject.load(path);
                setupSimpleAccessory(fwObject, ds_stripMark);
                if (pathConnect != null) {
                    fwObjectConnect = new AccessoryMark();
                    fwObjectConnect.load(pathConnect);
                    setupSimpleAccessory(fwObjectConnect, ds_stripMark);
                }
            } else {
                if (ds_stripMark.getScrLocalMarkURL() != null && ds_stripMark.getScrLocalMarkURL().length() > 0) {
                    File localFile = new File(tempFolder, ds_stripMark.getScrLocalMarkURL());
                    if (localFile.exists()) {
                        fwObject = new AccessoryMark();
                        fwObject.load(localFile.getAbsolutePath());
                        if (ds_stripMark.isConnect()) {
                            fwObjectConnect = new AccessoryMark();
                            fwObjectConnect.load(localFile.getAbsolutePath());
                        }
                    }
                }
                if (fwObject == null) {
                    fwObject = new AccessoryMark();
                    if (ds_stripMark.isConnect()) {
                        fwObjectConnect = new AccessoryMark();
                    }
                    ds_stripMark.setIsTransformation(true);
                }
            }
        } else if (enumMarkName.ACC_BARCODE.getValue().equals(scrMarkName)) {
            if (!ds_stripMark.isDisabled()
                    && ds_stripMark.isUseMark()) {
                fwObject = new Barcode();
                fwObject.load(path);
                setupBarcode(fwObject, ds_stripMark);
                if (pathConnect != null) {
                    fwObjectConnect = new Barcode();
                    fwObjectConnect.load(pathConnect);
                    setupBarcode(fwObjectConnect, ds_stripMark);
                }
            } else {
                if (ds_stripMark.getScrLocalMarkURL() != null && ds_stripMark.getScrLocalMarkURL().length() > 0) {
                    File localFile = new File(tempFolder, ds_stripMark.getScrLocalMarkURL());
                    if (localFile.exists()) {
                        fwObject = new Barcode();
                        fwObject.load(localFile.getAbsolutePath());
                        if (ds_stripMark.isConnect()) {
                            fwObjectConnect = new Barcode();
                            fwObjectConnect.load(localFile.getAbsolutePath());
                        }
                    }
                }
                if (fwObject == null) {
                    fwObject = new Barcode();
                    if (ds_stripMark.isConnect()) {
                        fwObjectConnect = new Barcode();
                    }
                    ds_stripMark.setIsTransformation(true);
                }
            }
        }

        // The attachment path always uses the local URL, even when the object was loaded from the
        // output URL, and it is set only when that URL is non-empty.
        String attFilePath = tempFolder + "/" + ds_stripMark.getScrLocalMarkURL();
        if ((ds_stripMark.getScrLocalMarkURL() != null)
                && ds_stripMark.getScrLocalMarkURL().length() != 0) {
            fwObject.setAttFilePath(attFilePath);
        }

        // Connected objects point at each other both ways. Each is flagged as connected, holds the
        // other as its connect object, and stores the other's AttID as its ref ID.
        if (fwObjectConnect != null) {
            fwObject.setIsConnect(true);
            fwObject.setAttRefID(fwObjectConnect.getAttID());
            fwObject.setConnectObject(fwObjectConnect);

            fwObjectConnect.setIsConnect(true);
            fwObjectConnect.setConnectObject(fwObject);
            fwObjectConnect.setAttRefID(fwObject.getAttID());
            if ((ds_stripMark.getScrLocalMarkURL() != null)
                    && ds_stripMark.getScrLocalMarkURL().length() != 0) {
                fwObjectConnect.setAttFilePath(attFilePath);
            }
        }

        // マークにひもづける
        ds_stripMark.setFWObject(fwObject);
        // The connected object is stored only when one exists; otherwise the mark's connect field
        // is left as it was.
        if (fwObjectConnect != null) {
            ds_stripMark.setConnectFWObject(fwObjectConnect);
        }

    }

    /**
     * First step of every setup method, followed by type-specific settings and then an After
     * method. It sets what every loaded mark needs: layer, object ID, base point types,
     * movability, unrotated size, offset, output info and the gripper flag.
     */
    private static void setupMarkCommon_Before(FWObject fwObject, DS_StripMark ds_stripMark) {
        int fwLayer = EQDSSUtil.toFWLayer(ds_stripMark.getScrLayer());
        // Marks with a fold number above 0 move to a separate layer range. The layer from
        // toFWLayer is raised by 1000 and lowered by 3, a net +997, so 5 becomes 1002.
        if (ds_stripMark.getFoldNo() > 0) {
            // 折り番号がある場合はレイヤーIDをずらす
            fwLayer += 1000;
            fwLayer -= 3;
        }
        fwObject.setAttLayerID(fwLayer);
        // IDを登録
        fwObject.setObjectID(ds_stripMark.getObjectID());
        // 基準点
        fwObject.setAttBasePtType(EQDSSUtil.toFWBasePt(ds_stripMark.getAnchor()));
        // The parent base point comes from the mark's DS_RefAnchor, which must be present.
        fwObject.setAttParentBasePtType(EQDSSUtil.toFWBasePt(ds_stripMark.getDS_RefAnchor().getAnchor()));

        // 両面マークは移動可能とする
        if (enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue().equals(ds_stripMark.getMarkSide())) {
            // Only two-sided back-to-back marks are movable, and setupRegisterMark later forces
            // register marks back to fixed.
            fwObject.setAttMovable(true);
        } else {
            fwObject.setAttMovable(false);
        }

        // Size is taken in the mark's unrotated frame. For orientation 0 and 180, width is
        // box[2]-box[0] and height is box[3]-box[1]; for any other orientation they swap. Box [10,
        // 20, 40, 30] at 90 gives width 10 and height 30.
        DS_Position pos = ds_stripMark.getDS_Position();
        // FW上、回転位置で幅高さが変わるため第０象限で定義
        if ((ds_stripMark.getOrientaion() == 0)
                || (ds_stripMark.getOrientaion() == 180)) {
            fwObject.getAttSize().x = pos.getAbsoluteBox()[2] - pos.getAbsoluteBox()[0];
            fwObject.getAttSize().y = pos.getAbsoluteBox()[3] - pos.getAbsoluteBox()[1];
        } else {
            // 90,270
            fwObject.getAttSize().x = pos.getAbsoluteBox()[3] - pos.getAbsoluteBox()[1];
            fwObject.getAttSize().y = pos.getAbsoluteBox()[2] - pos.getAbsoluteBox()[0];
        }

        // 原点からのオフセット設定
        fwObject.getAttOffset().x = ds_stripMark.getOffset()[0];
        fwObject.getAttOffset().y = ds_stripMark.getOffset()[1];

        // 一部のマークタイプのみ
        if (ds_stripMark.getMarkContext().equals(enumMarkContext.SHEET.getValue())
                || ds_stripMark.getMarkContext().equals(enumMarkContext.FOLD_LAYOUT_AREA.getValue())) {
            // 属性
            MarkDetailType detailType = ds_stripMark.getMarkDetailType();
            // Same context and detail-type test as in toStripMark. DS_OutputInfo is read without a
            // null check, so it must be filled first, for example by toStripMark's default.
            if ((detailType == null)
                    || (detailType == MarkDetailType.ACCESSORY)
                    || (detailType == MarkDetailType.BARCODE)
                    || (detailType == MarkDetailType.SIMPLE_ACCESSORY)
                    || (detailType == MarkDetailType.INFORMATION)
                    || (detailType == MarkDetailType.SPINE_SPINE)
                    ) {
                // 必ずoutputInfoが存在する前提
                fwObject.setAttOutputType(ds_stripMark.getDS_OutputInfo().getOutputType());
                fwObject.setAttOutputCondition(ds_stripMark.getDS_OutputInfo().getOutputCondition());
            }
        }
        // Always cleared here, and no setup in this class sets it back.
        fwObject.setPaperReverseGripper(false);
    }
    /**
     * Places the object by writing translation entries 4 and 5 of its CTM from one corner of the
     * position box. The angle comes from the position's rotate, not from the mark orientation used
     * for size. A null box leaves the CTM as loaded.
     */
    private static void setupMarkCommon_After(FWObject fwObject, DS_StripMark ds_stripMark) {
        DS_Position pos = ds_stripMark.getDS_Position();
        double[] absoluteBox = pos.getAbsoluteBox();
        // 枠線の原点をRawCTMのTx,Tyにセット
        if (absoluteBox != null) {
            // 90 uses (box[2], box[1]), 180 uses (box[2], box[3]), 270 uses (box[0], box[3]), and
            // anything else uses (box[0], box[1]). Box [10, 20, 40, 30] at 180 gives (40, 30).
            switch (pos.getRotate()) {
            case 90:
                fwObject.getAttCTM()[4] = absoluteBox[2];
                fwObject.getAttCTM()[5] = absoluteBox[1];
                break;
            case 180:
                fwObject.getAttCTM()[4] = absoluteBox[2];
                fwObject.getAttCTM()[5] = absoluteBox[3];
                break;
            case 270:
                fwObject.getAttCTM()[4] = absoluteBox[0];
                fwObject.getAttCTM()[5] = absoluteBox[3];
                break;
            default:
                fwObject.getAttCTM()[4] = absoluteBox[0];
                fwObject.getAttCTM()[5] = absoluteBox[1];
                break;
            }
        }
        // 位置情報部もFW依存で反映させておく
        fwObject.updateObjOriginOffset();
    }

    /**
     * Same placement as setupMarkCommon_After, preceded by undoing the object's current rotation;
     * used by simple accessory and information marks.
     */
    private static void setupMarkCommon_After_ResetRotate(FWObject fwObject, DS_StripMark ds_stripMark) {

        // The reset turns by (360 - angle) % 360, so 90 turns by 270, and 0 turns by 0 rather than
        // 360. The int cast drops any fraction of the angle first.
        DS_Position pos = ds_stripMark.getDS_Position();
        // 回転をリセットする
        fwObject.rotate((360 - (int) fwObject.getAngle()) % 360);

        // Corner selection matches setupMarkCommon_After.
        double[] absoluteBox = pos.getAbsoluteBox();
        // 枠線の原点をRawCTMのTx,Tyにセット
        if (absoluteBox != null) {
            switch (pos.getRotate()) {
            case 90:
                fwObject.getAttCTM()[4] = absoluteBox[2];
                fwObject.getAttCTM()[5] = absoluteBox[1];
                break;
            case 180:
                fwObject.getAttCTM()[4] = absoluteBox[2];
                fwObject.getAttCTM()[5] = absoluteBox[3];
                break;
            case 270:
                fwObject.getAttCTM()[4] = absoluteBox[0];
                fwObject.getAttCTM()[5] = absoluteBox[3];
                break;
            default:
                fwObject.getAttCTM()[4] = absoluteBox[0];
                fwObject.getAttCTM()[5] = absoluteBox[1];
                break;
            }
        }
        // 位置情報部もFW依存で反映させておく
        fwObject.updateObjOriginOffset();
    }
    /**
     * 詳細マークのセットアップ
     */
    private static void setupColorBar(FWObject fwObject, DS_StripMark ds_stripMark) {
        // Color bar settings are copied only when the mark has color bar info. The escape amount
        // goes in as stored, without the harfUp step toStripMark uses.
        setupMarkCommon_Before(fwObject, ds_stripMark);

        // カラーバーの設定
        DS_ColorBarInfo ds_colorBarInfo = ds_stripMark.getDS_ColorBarInfo();
        if (ds_colorBarInfo != null) {
            ((ColorBar) fwObject).setAttAutoClip(ds_colorBarInfo.getSrcAutoClip());
            ((ColorBar) fwObject).setAttEscapeAmount(ds_colorBarInfo.getScrEscapeAmount());
        }

        setupMarkCommon_After(fwObject, ds_stripMark);
    }

    /**
     * Comment marks need nothing beyond the shared before and after steps.
     */
    private static void setupComment(FWObject fwObject, DS_StripMark ds_stripMark) {
        setupMarkCommon_Before(fwObject, ds_stripMark);

        setupMarkCommon_After(fwObject, ds_stripMark);
    }

    /**
     * マーク名からスパインマークの種類を設定する
     */
    private static void setSpineMarkType(FWObject fwObject, DS_StripMark ds_stripMark) {
        // Maps the screen mark name to a use type: backbone ID gives 1, closed foot side 2,
        // orientation 3, and anything else 0, including the collation spine mark. Used on the
        // local-file fallback path, where no other setup runs.
        SpineMark spine = (SpineMark) fwObject;
        String scrMarkName = ds_stripMark.getScrMarkName();

        if ((enumMarkName.ACC_SPINE_BACKBONE_ID.getValue().equals(scrMarkName))) {
            spine.setUseType(1);
        } else if (enumMarkName.ACC_SPINE_CLOSEDFOOTSIDE.getValue().equals(scrMarkName)) {
            spine.setUseType(2);
        } else if (enumMarkName.ACC_SPINE_ORIENTATION.getValue().equals(scrMarkName)) {
            spine.setUseType(3);
        } else {
            spine.setUseType(0);
        }
    }
    /**
     * Applies the same name-to-use-type mapping as setSpineMarkType. Between the shared before and
     * after steps, it hands the spine the mark's adsorption info, which may be null.
     */
    private static void setupSpineMark(FWObject fwObject, DS_StripMark ds_stripMark) {
        setupMarkCommon_Before(fwObject, ds_stripMark);

        SpineMark spine = (SpineMark) fwObject;


        String scrMarkName = ds_stripMark.getScrMarkName();

        if ((enumMarkName.ACC_SPINE_BACKBONE_ID.getValue().equals(scrMarkName))) {
            spine.setUseType(1);
        } else if (enumMarkName.ACC_SPINE_CLOSEDFOOTSIDE.getValue().equals(scrMarkName)) {
            spine.setUseType(2);
        } else if (enumMarkName.ACC_SPINE_ORIENTATION.getValue().equals(scrMarkName)) {
            spine.setUseType(3);
        } else {
            spine.setUseType(0);
        }

        // 吸着情報をセットする
        spine.setDS_AdsorptionInfo(ds_stripMark.getDS_AdsorptionInfo());
        setupMarkCommon_After(fwObject, ds_stripMark);
    }

    /**
     * Area settings and font are applied only when present, and the area size reads entries 0 and
     * 1 as x and y. iniGlyph runs after the font is set and before placement.
     */
    private static void setupFolioMark(FWObject fwObject, DS_StripMark ds_stripMark) {
        setupMarkCommon_Before(fwObject, ds_stripMark);

        FolioMark folio = (FolioMark) fwObject;
        DS_AreaInfoForFolio ds_areaInfoForFolio = ds_stripMark.getDS_AreaInfoForFolio();
        if (ds_areaInfoForFolio != null) {
            folio.setAttAreaSpecified(ds_areaInfoForFolio.isIsAreaInfo());
            folio.setAttBackGroundColorFlag(ds_areaInfoForFolio.isIsWhiteGround());
            folio.getAttAreaSize().x = ds_areaInfoForFolio.getAreaSize()[0];
            folio.getAttAreaSize().y = ds_areaInfoForFolio.getAreaSize()[1];
        }
        DS_FontInfoForFolio ds_fontInfoForFolio = ds_stripMark.getDS_FontInfoForFolio();
        if (ds_fontInfoForFolio != null) {
            folio.setAttFontSize(ds_fontInfoForFolio.getFontSize());
            folio.setAttFontName(ds_fontInfoForFolio.getFontName());
        }

        folio.iniGlyph();

        setupMarkCommon_After(fwObject, ds_stripMark);
    }

    /**
     * Accessory marks use only the shared before and after steps.
     */
    private static void setupAccessory(FWObject fwObject, DS_StripMark ds_stripMark) {
        setupMarkCommon_Before(fwObject, ds_stripMark);

        setupMarkCommon_After(fwObject, ds_stripMark);
    }

    /**
     * Simple accessory marks use the rotation-resetting after step.
     */
    private static void setupSimpleAccessory(FWObject fwObject, DS_StripMark ds_stripMark) {
        setupMarkCommon_Before(fwObject, ds_stripMark);

        setupMarkCommon_After_ResetRotate(fwObject, ds_stripMark);
    }
    /**
     * Information marks also use the rotation-resetting after step.
     */
    private static void setupInformation(FWObject fwObject, DS_StripMark ds_stripMark) {
        setupMarkCommon_Before(fwObject, ds_stripMark);

        setupMarkCommon_After_ResetRotate(fwObject, ds_stripMark);
    }

    /**
     * Runs the shared steps, then forces the mark to be fixed even when it is two-sided, and flags
     * it for transformation.
     */
    private static void setupRegisterMark(FWObject fwObject, DS_StripMark ds_stripMark) {
        setupMarkCommon_Before(fwObject, ds_stripMark);

        setupMarkCommon_After(fwObject, ds_stripMark);

        // レジスタマークは移動不可
        fwObject.setAttMovable(false);

        // 登録時同期を切るためにTransForm実施マークとする
        ds_stripMark.setIsTransformation(true);
    }

    /**
     * Barcodes use only the shared before and after steps.
     */
    private static void setupBarcode(FWObject fwObject, DS_StripMark ds_stripMark) {
        setupMarkCommon_Before(fwObject, ds_stripMark);

        setupMarkCommon_After(fwObject, ds_stripMark);
    }
}
