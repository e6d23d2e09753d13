/*
 * Builds a free-layout imposition from an ordered list of fold catalogs and a device media
 * profile. The constructor walks the order list once and turns it into entries. A run of the same
 * non-cover catalog becomes one entry whose set number grows, and each order is passed twice when
 * the device is a simplex-only inkjet POD. createImposition then creates a free-layout service at
 * the given path and fills its basic settings from the media info. For each entry it inserts a
 * signature, builds and places the fold from that entry's catalog, and applies accessories, media
 * print settings and the set number. mDeviceMediaInfo is shared by both phases; the constructor
 * tolerates null, but createImposition reads it without a check.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.FreeLayoutSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.FolioMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.FreeLayoutDefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders.FoldCatalogOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders.FoldCatalogOrders;

/**
 * 台割り作成ロジック.
 *
 * <処理>
 * 　折りカタログとその順番から、フリーレイアウトの台割りを作成する。
 */
public class ImpositionCreator
{
    //印割りエンジン操作
    EQImpositionService mImpositionService;

    //折情報遷移用リスト
    private List<EntryFoldData> mEntryFoldDataList;

    /**
     * Media profile given to the constructor; isSupportOnlySimplex and createImposition
     * dereference it directly, so only the constructor's own null test protects against a null
     * value.
     */
    IDeviceMediaInfo mDeviceMediaInfo;

    /**
     * 唯一のコンストラクタ
     * @param foldCatalogMap 使用される折りカタログ（名前をキーとする）
     * @param foldCatalogOrders 折りカタログに対する順番を含むオブジェクト
     * @param isCover 最初の折り情報を表紙とするか
     * @param deviceMediaInfo デバイスメディア情報
     */
    public ImpositionCreator(Map<String, FoldCatalogData> foldCatalogMap,
            FoldCatalogOrders foldCatalogOrders, boolean isCover, IDeviceMediaInfo deviceMediaInfo)
    {
        // Must be assigned before the list is built, because createEntryFoldDataList calls
        // isSupportOnlySimplex, which reads this field.
        this.mDeviceMediaInfo = deviceMediaInfo;
        
        // The entry list is built once here and only read afterwards by createImposition and
        // toString.
        this.mEntryFoldDataList = createEntryFoldDataList(foldCatalogMap, foldCatalogOrders, isCover);
    }

    /**
     * EntryFoldDataList生成処理
     * 同じ折りカタログが続く場合はセット数を加算する
     * @param foldCatalogMap
     * @param foldCatalogOrders
     * @param isCover
     * @return 折り情報のリスト
     */
    private List<EntryFoldData> createEntryFoldDataList(
            Map<String, FoldCatalogData> foldCatalogMap,
            FoldCatalogOrders foldCatalogOrders, boolean isCover)
    {
        // Worked example: orders A, A, B, A with isCover false give three entries A, B, A, where
        // the first A had its set number raised once. With isCover true the first A is a cover, so
        // the second A is not merged and the result is A (cover), A, B, A.
        List<EntryFoldData> entryFoldDataList = new ArrayList<EntryFoldData>();
        
        EntryFoldData lastEntryFoldData = null;
        
        for (int i = 0; i < foldCatalogOrders.sizeFoldCatalogOrder(); i++)
        {
            FoldCatalogOrder catalogOrder = foldCatalogOrders.getFoldCatalogOrder(i);

            // DeviceMediaInfoがnullでは無い かつ OnlySimplexの場合
            int copyNum;
            // copyNum is 2 only for a non-null simplex-only device. For orders A, B the second
            // pass of each order merges into the entry just made, so A and B each get one extra
            // set; a cover entry is never merged, so its second pass creates a separate A.
            if (this.mDeviceMediaInfo == null || !this.isSupportOnlySimplex())
            {
                copyNum = 1;
            }
            else
            {
                // コピー数を２倍にする
                copyNum = 2;
            }
            
            for (int j = 0; j < copyNum; j++)
            {
                EntryFoldData addEntryFoldData = null;
                
                // 表紙でない直前の折り情報と同じ折りカタログの場合、セット数を加算する
                if (lastEntryFoldData != null 
                    && !lastEntryFoldData.isCover()
                    && lastEntryFoldData.getFoldCatalogData().getName().equals(
                        catalogOrder.getFoldCatalogName()))
                {
                    // Merging reuses the previous entry object, so nothing new is added to the
                    // list and its catalog is not downloaded again.
                    addEntryFoldData = lastEntryFoldData;
                    addEntryFoldData.setSignatureSetNumber(addEntryFoldData
                            .getSignatureSetNumber() + 1);
                }
                
                if (addEntryFoldData == null)
                {
                    addEntryFoldData = new EntryFoldData();
                    // The catalog is looked up by the order's name; the map must contain every
                    // name that appears in the orders, since the result is used without a check
                    // below.
                    addEntryFoldData.setFoldCatalogData(foldCatalogMap
                        .get(catalogOrder.getFoldCatalogName()));
                    
                    //最初の折り情報の場合、表紙のフラグを設定する
                    if (lastEntryFoldData == null)
                    {
                        // Only the first entry created can receive the cover flag; no later entry
                        // sets it here.
                        addEntryFoldData.setIsCover(isCover);
                    }
                    
                    // Download happens once per newly created entry, before the entry is added to
                    // the list.
                    addEntryFoldData.getFoldCatalogData().downloadFoldCatalog();
                    
                    entryFoldDataList.add(addEntryFoldData);
                }
                
                // Always tracks the most recent entry, merged or new, so only consecutive repeats
                // merge; A, B, A keeps two separate A entries.
                lastEntryFoldData = addEntryFoldData;
            }
        }

        return entryFoldDataList;
    }

    /**
     * 折りカタログを元に台割り作成処理
     *
     * @param path 台割りの保存先
     * @param uiSettingData UI設定のデフォルト値
     * @param name 台割り名
     * @return 作成した印割りエンジン操作、生成できなかった場合はnull
     */
    public EQImpositionService createImposition(String path, FreeLayoutDefaultUISettingData uiSettingData, String name)
    {
        //リターン値用インスタンス
        EQImpositionService service = null;

        //ファイル作成
        File file = new File(path);

        //フリーレイアウトタイプでインスタンスの生成
        service = EQImpositionInterface
                .createImpositionService(new EQImpositionPath(file),
                        ImpConst.Type.FREELAYOUT.getID());

        //生成出来なかった場合空で返す
        if (service == null)
        {
            // Nothing else is set up when the service cannot be created.
            return null;
        }

        //basicSettingの取得
        service.setBasicSetting(uiSettingData
                .getBasicSettingData());

        // The basic setting object returned by the service is edited in place; these edits must
        // come before updateImpositionAll so the whole imposition is rebuilt with them.
        BasicSettingData basicSette = service.getBasicSetting();
        basicSette.setName(name);
        basicSette.setPageNum(this.mDeviceMediaInfo.getPageNum());
        basicSette.setPageSize(this.mDeviceMediaInfo.getPageSize());
        
        // 標準サイズ以外はカスタムサイズとする
        DSStrippingEnum.enumStandardPageType pageType 
            = DSStrippingEnum.enumStandardPageType.getEnum(this.mDeviceMediaInfo.getPageSize());
        // A page size with no matching standard type is recorded as the customize type.
        if(pageType != null)
        {
            basicSette.setPageSizeType(pageType.getValue());
        }
        else
        {
            basicSette.setPageSizeType(
                DSStrippingEnum.enumStandardPageType.CUSTOMIZE.getValue());
        }
        
        basicSette.setBindingType(this.mDeviceMediaInfo.getBindingType().getName());
        basicSette.setStichType(this.mDeviceMediaInfo.getBindingSide().getName());
        // Jog side is fixed to head regardless of the media info; it is read back later for each
        // sheet setting.
        basicSette.setJogSide(ImpConst.BagDirection.HEAD.getName());

        //設定されたbasicSettingDataで全体を更新する
        service.updateImpositionAll();

        //それぞれの設定
        for (EntryFoldData entryFoldData : this.mEntryFoldDataList)
        {
            // One signature is created per entry, so a merged run becomes a single signature whose
            // set number is applied at the end of this loop.
            SignatureData addSigData = new FreeLayoutSignatureData();
            addSigData.setIsCover(entryFoldData.isCover());

            //PrintSettingDataの取得
            addSigData
                    .setPrintSettingData(uiSettingData.getPrintSettingData(
                        this.mDeviceMediaInfo.getBindingType().getName()));
            
            // 片面印刷のみに対応している場合,
            // PrintSettingDataを上書き
            if(isSupportOnlySimplex())
            {
                // The print setting comes from the UI defaults for the binding type and is forced
                // to simplex here; the print style is set again from the same test before
                // insertion.
                addSigData.getPrintSettingData().setCurrentPrintStyle(ImpConst.PrintStyle.SIMPLEX);
            }

            //PageSettingDataの取得
            addSigData.setPageSettingData(uiSettingData.getPageSettingData(
                this.mDeviceMediaInfo.getBindingType().getName()));

            //AcessoryInfoの取得
            addSigData.setCommonAcessoryInfo(uiSettingData
                    .getFoldAccessoryInfo(
                        this.mDeviceMediaInfo.getBindingType().getName()));

            // 丁合マークの未設定の値にデフォルト値を設定する
            FolioMarkSetting folioMarkSetting = null;
            if (addSigData.getCommonAcessoryInfo()
                    .getFolioMarkSetting() != null)
            {
                folioMarkSetting = addSigData.getCommonAcessoryInfo()
                        .getFolioMarkSetting();
                // Each folio mark field counts as unset when it is null or empty. Unset fields get
                // these defaults: color info process 4C, all 100, cyan, magenta and yellow 0, and
                // black 100. No defaults are applied when there is no folio mark setting.
                if (folioMarkSetting.getFolioMarkDetailInfo()
                        .getColorInfo() == null 
                        || folioMarkSetting.getFolioMarkDetailInfo()
                                .getColorInfo()
                                .equals(""))
                {
                    folioMarkSetting.getFolioMarkDetailInfo()
                            .setColorInfo(DSStrippingEnum.enumColorInfo.PROCESS_4C.getValue());
                }
                if (folioMarkSetting.getFolioMarkDetailInfo()
                        .getAll() == null 
                        || folioMarkSetting.getFolioMarkDetailInfo()
                                .getAll()
                                .equals(""))
                {
                    folioMarkSetting.getFolioMarkDetailInfo()
                            .setAll("100");
                }
                if (folioMarkSetting.getFolioMarkDetailInfo()
                        .getCyan() == null 
                        || folioMarkSetting.getFolioMarkDetailInfo()
                                .getCyan()
                                .equals(""))
                {
                    folioMarkSetting.getFolioMarkDetailInfo()
                            .setCyan("0");
                }
                if (folioMarkSetting.getFolioMarkDetailInfo()
                        .getMagenta() == null 
                        || folioMarkSetting.getFolioMarkDetailInfo()
                                .getMagenta()
                                .equals(""))
                {
                    folioMarkSetting.getFolioMarkDetailInfo()
                            .setMagenta("0");
                }
                if (folioMarkSetting.getFolioMarkDetailInfo()
                        .getYellow() == null 
                        || folioMarkSetting.getFolioMarkDetailInfo()
                                .getYellow()
                                .equals(""))
                {
                    folioMarkSetting.getFolioMarkDetailInfo()
                            .setYellow("0");
                }
                if (folioMarkSetting.getFolioMarkDetailInfo()
                        .getBlack() == null 
                        || folioMarkSetting.getFolioMarkDetailInfo()
                                .getBlack()
                                .equals(""))
                {
                    folioMarkSetting.getFolioMarkDetailInfo()
                            .setBlack("100");
                }
            }
            
            addSigData
                    .setAcessoryInfo(uiSettingData
                            .getFinishedAreaAccessoryInfo(
                        this.mDeviceMediaInfo.getBindingType().getName()));

            addSigData
                    .setPaperAccessoryInfo(uiSettingData
                            .getSheetAccessoryInfo(
                        this.mDeviceMediaInfo.getBindingType().getName()));

            //まず初期設定
            addSigData
                    .setPlateAccessoryInfo(uiSettingData
                            .getPlateAccessoryInfo(
                        this.mDeviceMediaInfo.getBindingType().getName()));

            // Printing method is set to no device and the print style to simplex or duplex before
            // the signature is inserted, so the insert and the first update see these values.
            PrintSettingData sigPrintSettingData = addSigData.getPrintSettingData();
            sigPrintSettingData.setPrintingMethod(
                PressConst.PrintingMethod.NO_DEVICE.getName());
            sigPrintSettingData.setCurrentPrintStyle(isSupportOnlySimplex() ? ImpConst.PrintStyle.SIMPLEX : ImpConst.PrintStyle.DUPLEX);
            
            //追加処理
            service.insert(addSigData, null);

            //UIから設定した内容反映
            service.updateImposition(addSigData);

            //綴じ方向と咥え側を取得
            String stichType = basicSette.getStichType();
            // Stitch and jog sides are read back from the basic settings written above, so each
            // sheet uses the same binding side and head jog side.
            String jogType = basicSette.getJogSide();
            PageSettingData addPageSettingData = addSigData
                    .getPageSettingData();

            //ページサイズを設定
            addPageSettingData.setPageSize(this.mDeviceMediaInfo.getPageSize());

            // Sheet settings combine binding side, jog side, the page setting with the media page
            // size, and this entry's catalog; createFoldDetailInfo builds the fold detail from
            // them.
            SheetSettingData sheetSettingData = new SheetSettingData(
                    stichType, jogType, addPageSettingData,
                    entryFoldData.getFoldCatalogData());

            //面付け作成処理
            FoldDetailInfo info = service.createFoldDetailInfo(addSigData
                    .getSignatureID(), sheetSettingData);

            //作成後追加処理
            PreFoldPosition prePos = new PreFoldPosition();
            //折りカタログの１位置に設定
            prePos.setFoldIndex(0);
            //推奨出力面繰り返し処理を設定
            if (info.getRefFold() != null)
            {
                // The repeat index comes from the reference fold, truncated to int; without a
                // reference fold the position keeps its default repeat index.
                prePos
                        .setRepeatIndex((int) info.getRefFold()
                                .getMRepeatIndex());
            }
            //位置やオフセット
            prePos.setOffset(new Point2D.Double(0.0, 0.0));
            //先頭ページが表面にない場合は反転する
            boolean isCurrentID = info.getSheetSettingData().getFoldCatalog()
                    .isFirstPageOnFront(
                            ImpConst.StichType.get(stichType).getID(),
                            ImpConst.BagDirection.get(jogType).getID(), true);
            // isFirstPageOnFront reports whether the catalog puts the first page on the front, so
            // negating it gives the flip flag. Example: first page on front gives true, and the
            // fold is not flipped.
            isCurrentID = !isCurrentID;
            
            // 片面印刷のみ対応の場合は反転しない
            if (isSupportOnlySimplex())
            {
                // A simplex-only device never flips the fold, whatever the catalog reports.
                isCurrentID=false;
            }           

            prePos.setIsFlip(isCurrentID);
            // With isFirst true the rotation is 90 when the first page box angle is 90 or 270, and
            // 0 otherwise.
            prePos.setRotate(getDisposeFoldRotate(info.getRefFold(), true));

            // The fold is placed at catalog index 0 with zero offset, using the flip and rotation
            // computed above.
            service.insertFold(addSigData.getSignatureID(), info, prePos);

            //出力アクセサリの追加処理
            service.getAccessoryCommand().addAccessory(addSigData);

            //メディア処理を行う場合、DeviceMediaInfoを適用する
            service.setDeviceMediaInfo(this.mDeviceMediaInfo);
            
            //PrintSettingDataをメディア情報で更新する
            service.getMediaUpdateCommand().updatePrintSettingData(
                addSigData.getPrintSettingData(), 
                uiSettingData.getPrintSettingData(this.mDeviceMediaInfo.getBindingType().getName()));
            
            // Media info is attached to the service only around the print setting update and then
            // cleared, so the later set number change and update run without it.
            service.setDeviceMediaInfo(null);

            // 折りのセット数を設定
            service.getModifyCommand().changeSetNumber(addSigData,
                    entryFoldData.getSignatureSetNumber());

            // A final update applies the set number change to the signature.
            service.updateImposition(addSigData);
        }

        // The same service is returned with one signature per entry already inserted and updated.
        return service;
    }

    /**
    * 対象面の出力回転角取得
    * @param refFold 推奨出力面情報
    * @param isFirst true:データ取得時の角度、false:面付け作成時の角度
    * @return 回転角
    */
    private int getDisposeFoldRotate(RefFold refFold, boolean isFirst)
    {
        // Zero is returned when the reference fold, its fold, or the page box at (0, 0) is
        // missing.
        int rotate = 0;

        // 面付け前の角度
        double srcRotate = 0.0;

        // 面のPageBoxを取得
        Fold fold = null;
        PageBox pageBox = null;

        if (refFold == null)
        {
            return rotate;
        }

        fold = refFold.getFold();
        if (fold == null)
        {
            return rotate;
        }

        // Only the page box at (0, 0) decides the angle; other page boxes are not examined.
        pageBox = fold.getPageBox(0, 0);
        if (pageBox == null)
        {
            return rotate;
        }

        // 面付け前の角度を取得
        srcRotate = pageBox.getAngle();

        // Angles are compared exactly. With isFirst true, 90 or 270 gives 90; with false, 0 or 180
        // gives 90. Any other angle, such as 45, gives 0.
        if (isFirst)
        {
            if (srcRotate == 90.0
                 || srcRotate == 270.0)
            {
                // 90度回転
                rotate = 90;
            }

        }
        else
        {
            if (srcRotate == 0.0
                 || srcRotate == 180.0)
            {
                // 90度回転
                rotate = 90;
            }

        }

        // 360以上の場合は余りを取得
        rotate %= 360;

        // The value is only ever 0 or 90, so the modulo before the return leaves it unchanged.
        return rotate;
    }
    
    /**
     * 片面印刷のみ対応しているか判定
     * @return true 対応している false 対応していない
     */
    private boolean isSupportOnlySimplex()
    {
        // インクジェットPODで、片面印刷のみ可能な場合
        if (this.mDeviceMediaInfo.isInkjetPOD()
            && this.mDeviceMediaInfo.canSimplex()
            && !this.mDeviceMediaInfo.canPerfecting()
            && !this.mDeviceMediaInfo.canWorkAndBack())
        {
            // All four conditions must hold; an inkjet POD device that can also perfect, or that
            // supports work and back, returns false.
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public String toString()
    {
        // The header has no trailing line break, so the entry count follows on the same line.
        String result = "【台割り作成アシスト】台割りに配置する折り情報リスト";

        // A null list prints only the header.
        if (this.mEntryFoldDataList == null)
        {
            return result;
        }

        result += "折り情報登録数：　" + this.mEntryFoldDataList.size() + "\n";
        result += "------------------------------------------------------------------------\n";
        // Each entry prints a 1-based number, the catalog name and its set number, in list order.
        for (int i = 0; i < this.mEntryFoldDataList.size(); i++)
        {
            EntryFoldData addData = this.mEntryFoldDataList.get(i);
            result += "------------------------------------------------------------------------\n";
            result += "登録番号：　" + (i + 1) + "\n";
            result += "折りカタログ名：　" + addData.getFoldCatalogData().getName()
                    + "\n";
            result += "セット数：　" + addData.getSignatureSetNumber() + "\n";
        }

        return result;
    }
}
