/*
 * Loads a fold catalog XML file into a list of sheet arrays, builds a BinderySignature tree from
 * it, and matches caller-supplied page-number and page-direction grids against the catalog's first
 * sheet array under four rotations, on the front or back face. Callers first set the catalog name,
 * path, number, binding side, jog side and back flag. loadSignature, loadCatalog, matchCatalog,
 * checkOrderNumber and getDS_StripCellParams each reload through sheetArrayLoad, which refreshes
 * the shared mSheetArrayList and the page-direction and first-page flags. The gutter,
 * page-direction, rotation-index, page-block and number-up readers only read that loaded list, so
 * one of the loading methods must run before them. matchOrder and getMatrixAfterRotate share one
 * index layout, and matchPageDirection and getMatrixAfterRotateToGetPageDirection share another,
 * so a grid position found by a match can be traced back to its sheet cell.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.conv.SigtableUtil;
import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;

/**
 * ImpConvCatalogData
 *
 */
public class ImpConvCatalogData {

  /** ###ファイル拡張子 */
  public static final String FILE_EXTENSION = ".xml";

  /** ###Signature IDプリフィックス */
  public static final String SIG_ID_PRIFIX = "Sig";

  /** ###Web IDプリフィックス */
  public static final String WEB_ID_PRIFIX = "Web";

  /** カタログ番号 */
  private int mCatalogNo = -1;

  /** BinderySignature情報 */
  private BinderySignature mBinderySignature = null;

  /** カタログ名 */
  private String mBSCatalogName = null;

  /** カタログ母体名 */
  private String mCatalogName = null;

  /** カタログPath */
  private String mCatalogPath = null;

  /** BinderySignatureが折畳みの場合の縦横判定 */
  private boolean mIsPageDirection = false;

  /** 綴じ位置 */
  private String mBindingSide = DSStrippingEnum.enumBindingEdge.LEFT.getValue();

  /** 小口方向 */
  private String mJogSide = DSStrippingEnum.enumJogEdge.TOP.getValue();

  /** 裏抜きか表抜きか */
  private boolean mIsBack = false;

  /**
   * コンストラクタ
   */
  public ImpConvCatalogData() {
  }

  /** シートアレイ情報 */
  private List<SheetArray> mSheetArrayList = null;

  /** 1ページ目を裏面に割り付けるか */
  private boolean mIsAllocateFirstPageOnBack = true;

  /**
   * ページ反転フラグ
   */
  private boolean mIsFlip = false;

  /**
   * 回転角度 0 90 180 270
   */
  private int mRotateAngle = 0;

  /**
   * カタログ読み込み
   *
   * @return 成功失敗
   */
  private boolean sheetArrayLoad(){
    //カタログファイル
    String catlogFileName = mCatalogName + FILE_EXTENSION;
    // The file is the catalog name plus ".xml", resolved against mCatalogPath, so setCatalogName
    // and setCatalogPath must run first; mBindingSide and mJogSide are looked up through
    // ImpConst.StichType and ImpConst.BagDirection and must be keys those lookups accept.
    File catalogFile = new File(mCatalogPath, catlogFileName);

    //シートアレイ情報取得
    mSheetArrayList = EQImpSignatureProgressMaker.makeSheetArrayList(
        catalogFile,
        ImpConst.StichType.get(mBindingSide).getID(),
        ImpConst.BagDirection.get(mJogSide).getID(),
        mIsBack);
    // A null list means the catalog could not be turned into sheet arrays, and mSheetArrayList is
    // left null, so the readers that use it must not be called after this failure.
    if (mSheetArrayList == null) {
      return false;
    }

    //アレンジメントフラグ取得
    PageBlockData pageBlockData = mSheetArrayList.get(0).getSheet()[0][0].get(0);
    FoldCatalogLoader.PageDirection pd = null;
    // Only the first block of the top-left cell of the first sheet array decides the flag: a front
    // direction of LEFT or RIGHT sets mIsPageDirection to true, and any other value leaves the
    // flag as it was, since nothing here sets it back to false.
    int pageDirectionFront = pageBlockData.getPageDirectionFront();
    pd = FoldCatalogLoader.PageDirection.getEnum(pageDirectionFront);
    if (pd.equals(FoldCatalogLoader.PageDirection.LEFT) || pd.equals(FoldCatalogLoader.PageDirection.RIGHT)) {
      mIsPageDirection = true;
    }

    // 裏抜きカタログを取得し、1ページ目の有無を確認
    try {
      // The catalog is read a second time with fixed Left binding, Top jog and the back flag set,
      // whatever the configured sides are, only to check whether page 1 appears as the front page
      // number of any cell's first block; if so, mIsAllocateFirstPageOnBack becomes false, and
      // nothing here sets it back to true on later loads.
      List<SheetArray> tmpSheetArrayList = EQImpSignatureProgressMaker.makeSheetArrayList(
          catalogFile, ImpConst.StichType.get("Left").getID(), 
          ImpConst.BagDirection.get("Top").getID(), true);
      if (tmpSheetArrayList != null) {
        List<PageBlockData>[][] procCompSheet = tmpSheetArrayList.get(0).getSheet();
        // Every cell of the first sheet array's sheet is visited, empty cells and null first
        // blocks are skipped, and only the first block of each cell is checked.
        for (int i = 0; i < procCompSheet.length; i++) {
          for (int j = 0; j < procCompSheet[i].length; j++) {
            if (procCompSheet[i][j].size() > 0) {
              PageBlockData _pageBlockData = procCompSheet[i][j].get(0);
               if(_pageBlockData != null) {
                 int pageNumFront;
                 if ((pageNumFront = _pageBlockData.getPageNumFront()) == 1) {
                   mIsAllocateFirstPageOnBack = false;
                 }
               }
            }
          }
        }
        }
    } catch (Exception e) {
      // Any exception from this second read is printed and swallowed, so the load still counts as
      // successful and the first-page flag keeps its earlier value.
      e.printStackTrace();
    }
    // Success depends only on the first read returning a list.
    return true;
  }

  /**
   * シグネチャ読み込み
   *
   * @return 成功失敗
   */
  public boolean loadSignature() {
    // The sheet arrays must be loaded before the signature is built, because
    // createBinderySignature reads mSheetArrayList throughout.
    if (!sheetArrayLoad()) {
      return false;
    }
    
    // BinderySignature作成
    return createBinderySignature();
  }


  /**
   * BinderySignature作成
   *
   * @return 成功失敗
   */
  private boolean createBinderySignature(){
    // More than one sheet array makes a multi-web signature: number-up, screen number-up and
    // signature cells then go only to each sub, and only in that case are the subs attached to the
    // parent after the loop.
    boolean isMultiple = false;
    if(mSheetArrayList.size() > 1){
      isMultiple = true;
    }

    //BinderySignatureSub作成
    String sigId = SIG_ID_PRIFIX + mCatalogNo;

    //BinderySignature作成
    mBinderySignature = new BinderySignature();
    // The ID is "Sig" plus the catalog number, e.g. catalog number 3 gives "Sig3", and the default
    // number -1 gives "Sig-1".
    mBinderySignature.setID(sigId);
    mBinderySignature.setAttClass(DSStrippingEnum.enumClass.PARAMETER.getValue());
    // mBSCatalogName equals the catalog name unless setBSCatalogName ran after setCatalogName.
    mBinderySignature.setFoldCatalog(mBSCatalogName);

    //下から順に取り出す
    List<BinderySignatureSub> bsSubList = new ArrayList<BinderySignatureSub>();
    int processNo = 0;
    // Sheet arrays are walked from the last index down to 0, so bsSubList is built in reverse
    // index order, and each step hands processNo on to the next.
    for (int i = mSheetArrayList.size() - 1; i >= 0; i--) {
      SheetArray sheetArray = mSheetArrayList.get(i);
      BinderySignatureSub sub = new BinderySignatureSub();

      //IDにWebを付ける
      String webID = sigId + WEB_ID_PRIFIX + (i + 1);
      sub.setID(webID);

      //カタログ情報取得
      EnumMap<FoldCatalogLoader.Mapkey, Object> catalog = sheetArray.getProcList().get(0);

      /*
       * FoldCatalogTypeのCommon
       * Self
       * ０：Common
       * ０以外：Self
       */
      if (i == 0) {
        // Index 0 is the last one visited; it sets the catalog type and define type on the parent
        // rather than on its sub, while every other sub names its own fold catalog.
        mBinderySignature.setFoldCatalogType(DSStrippingEnum.enumFoldCatologType.COMMON.getValue());
        mBinderySignature.setFoldCatalogDefineType(DSStrippingEnum.enumFoldCatalogDefine.CUSTOMIZE.getValue());
      } else {
        sub.setFoldCatalog((String) catalog.get(FoldCatalogLoader.Mapkey.CATALOG_NAME));
      }

      /*
       * ＜BinderySignatureSub＞
       * 面付を設定
       */
      // 工程合成シートがある場合はそこから面付を設定
      List<PageBlockData>[][] procCompSheet = sheetArray.getProcCompSheet();

      // With a process-composite sheet, number-up is counted from it as the non-empty cells of row
      // 0 followed by the row count, e.g. row 0 with 4 cells of which 3 hold pages, and 2 rows,
      // gives "3 2".
      if (procCompSheet != null) {
        int cnt = 0;
        int totalY = procCompSheet.length;
        List<PageBlockData>[] tateRetu = procCompSheet[0];
        for (List<PageBlockData> list : tateRetu) {
          if (!list.isEmpty()) {
            cnt++;
          }
        }
        StringBuilder numberup = new StringBuilder();
        numberup.append(String.valueOf(cnt));
        numberup.append(" ");
        numberup.append(String.valueOf(totalY));
        sub.setNumberUp(numberup.toString());
      } else {
        // Without one, number-up is the catalog's page-array X and Y joined by a space, and a
        // single-web signature copies the same value to the parent.
        StringBuilder numberup = new StringBuilder();
        numberup.append(catalog.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_X));
        numberup.append(" ");
        numberup.append(catalog.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_Y));
        sub.setNumberUp(numberup.toString());

        if (!isMultiple) {
          StringBuilder Mnumberup = new StringBuilder();
          Mnumberup.append(catalog.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_X));
          Mnumberup.append(" ");
          Mnumberup.append(catalog.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_Y));
          mBinderySignature.setNumberUp(Mnumberup.toString());
        }
      }

      //シートアレイ情報からNumberupを設定
      StringBuilder numberup = new StringBuilder();
      // Screen number-up always comes from the catalog page-array sizes, even when number-up above
      // was counted from the composite sheet.
      numberup.append(catalog.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_X));
      numberup.append(" ");
      numberup.append(catalog.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_Y));
      sub.setScrNumberUp(numberup.toString());
      if (!isMultiple) {
        StringBuilder Snumberup = new StringBuilder();
        Snumberup.append(catalog.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_X));
        Snumberup.append(" ");
        Snumberup.append(catalog.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_Y));
        mBinderySignature.setScrNumberUp(Snumberup.toString());
      }

      // A blank or missing come-and-go value leaves the parent untouched; a set value is copied
      // together with the two sheet-array flags as "true" or "false" strings, and since the loop
      // ends at index 0, a lower index overwrites a higher one.
      if(!EQDSSUtil.nullToBlank((String)catalog.get(FoldCatalogLoader.Mapkey.IS_COME_AND_GO)).equals(FoldCatalogLoader.FoldCatalog.BLANK.getValue())){
        // IsComeANdGo
        mBinderySignature.setIsComeAndGo((String)catalog.get(FoldCatalogLoader.Mapkey.IS_COME_AND_GO));
        mBinderySignature.setComeAndGoTwoFolds(sheetArray.isComeAndGoTwoFolds() + "");
        mBinderySignature.setComeAndGoIdenticalPageNumber(sheetArray.isComeAndGoIdenticalPageNumber() + "");
      }

      //BinderySignatureSubにSignatureCell設定
      sub.addSignatureCell(SigtableUtil.makeSignatureCells(sheetArray));

      //BinderySignatureにSignatureCellを追加
      if(!isMultiple) {
        // A single-web parent gets its own separately built cell list in addition to the sub's.
        mBinderySignature.addSignatureCell(SigtableUtil.makeSignatureCells(sheetArray));
      }

      //FoldCatalogProcess処理設定
      processNo = SigtableUtil.setFoldCatalogProcess(mBinderySignature, bsSubList, sub, sheetArray, isMultiple, processNo);

      //下からリスト作成
      bsSubList.add(sub);

      //BinderySignatureRef
      BinderySignatureRef bsRef = new BinderySignatureRef();
      if (isMultiple) {
        bsRef.setRRef(webID);
      }
      else {
        bsRef.setRRef(sigId);
      }
    }

    /*
     * 昇順降順がNULLの場合は何もしない
     * 昇順の場合はリストを反転する
     */
    FoldCatalogLoader.OrderType orderType = mSheetArrayList.get(0).getOrderType();
    // A null order type keeps the last-to-first order, and ASCENDING reverses it to first-to-last,
    // e.g. three arrays go from Web3, Web2, Web1 to Web1, Web2, Web3.
    if (orderType != null) {
      if (orderType.equals(FoldCatalogLoader.OrderType.ASCENDING)) {
        Collections.reverse(bsSubList);
      }
    }

    // 複数シートアレイの場合、IDはBSSubへ移動
    if (isMultiple) {
      // A sub holding nested signatures hands its ID to the first of them and is left with a null
      // ID.
      for (BinderySignatureSub bsSub : bsSubList) {
        mBinderySignature.addBinderySignatureSub(bsSub);
        if (bsSub.getBinderySignature().length != 0) {
          bsSub.getBinderySignature()[0].setID(bsSub.getID());
          bsSub.setID(null);
        }
      }
    }

    //BinderySignatureのBinderEdgeにLeft、Rightを設定
    mBinderySignature.setBindingedge(mBindingSide);

    /**
     * BinderySignatureのJogEdgeにTop、Bottomを設定
     */
    mBinderySignature.setJogEdge(mJogSide);

    /** ページ数をセットする */
    mBinderySignature.setNumberOfPages(EQDSSUtil.getSignatureAllPageCnt(mSheetArrayList));

    // Building never reports failure; a false result from the loading methods comes only from the
    // load step.
    return true;
  }

  /**
   * 折マッチング
   *
   * @param pageNumber 比較するページ番号配列
   * @param angle 回転角度
   * @param os 1の場合は裏面（反転）で比較
   * @return 一致した場合true
   */
  private boolean matchOrder(int[][] pageNumber, int angle, int os) {

    // Only the first sheet array is compared; both public matchers turn away multi-array catalogs
    // before calling this.
    SheetArray sheetArray = mSheetArrayList.get(0);
    int maxWidth = sheetArray.getMaxWidth();
    int maxHeight = sheetArray.getMaxHeight();

    // 明示的に回転
    int[][] matchPageNumber = null;
    // For 0 and 180 the grid is indexed [x][y] with width first, and for 90 and 270 it is
    // [height][width]; the caller's pageNumber is read with the same indices, so it must be at
    // least that size.
    if (angle == 0 || angle == 180) {
      matchPageNumber = new int[maxWidth][maxHeight];
    } else {
      matchPageNumber = new int[maxHeight][maxWidth];
    }

    // With width W and height H, each case fills grid[i][j] from one sheet cell: 0 front (i, j), 0
    // back (W-1-i, j), 90 front (j, H-1-i), 90 back (W-1-j, H-1-i), 180 front (W-1-i, H-1-j), 180
    // back (i, H-1-j), 270 front (W-1-j, i), 270 back (j, i), with front page numbers for os 0 and
    // back page numbers for os 1.
    switch (angle) {
    case 0:
      if (os == 1) {
        for (int i = 0, x = maxWidth-1; x >= 0; x--, i++) {
          for (int j = 0, y = 0; y < maxHeight; y++, j++) {
            matchPageNumber[i][j] = sheetArray.getPageBlockData(x, y).getPageNumBack();
          }
        }
      } else {
        for (int x = 0; x < maxWidth; x++) {
          for (int y = 0; y < maxHeight; y++) {
            matchPageNumber[x][y] = sheetArray.getPageBlockData(x, y).getPageNumFront();
          }
        }
      }
      break;
    case 90:
      if (os == 1) {
        // For 90 back with W = 2 and H = 2, grid[0][0] reads cell (1, 1) and grid[1][1] reads cell
        // (0, 0).
        for (int i = 0, y = maxHeight -1; y >= 0; y--, i++) {
          for (int j = 0, x = maxWidth -1; x >= 0; x--, j++) {
            matchPageNumber[i][j] = sheetArray.getPageBlockData(x, y).getPageNumBack();
          }
        }
      } else {
        for (int i = 0, y = maxHeight -1; y >= 0; y--, i++) {
          for (int j = 0, x = 0; x < maxWidth; x++, j++) {
            matchPageNumber[i][j] = sheetArray.getPageBlockData(x, y).getPageNumFront();
          }
        }
      }
      break;
    case 180:
      if (os == 1) {
        for (int i = 0, x = 0; x < maxWidth; x++, i++) {
          for (int j = 0, y = maxHeight -1; y >= 0; y--, j++) {
            matchPageNumber[i][j] = sheetArray.getPageBlockData(x, y).getPageNumBack();
          }
        }
      } else {
        for (int i = 0, x = maxWidth -1; x >= 0; x--, i++) {
          for (int j = 0, y = maxHeight -1; y >= 0; y--, j++) {
            matchPageNumber[i][j] = sheetArray.getPageBlockData(x, y).getPageNumFront();
          }
        }
      }
      break;
    case 270:
      if (os == 1) {
        for (int i = 0, y = 0; y < maxHeight; y++, i++) {
          for (int j = 0, x = 0; x < maxWidth; x++, j++) {
            matchPageNumber[i][j] = sheetArray.getPageBlockData(x, y).getPageNumBack();
          }
        }
      } else {
        for (int i = 0, y = 0; y < maxHeight; y++, i++) {
          for (int j = 0, x = maxWidth -1; x >= 0; x--, j++) {
            matchPageNumber[i][j] = sheetArray.getPageBlockData(x, y).getPageNumFront();
          }
        }
      }
      break;
    // Any other angle leaves the grid zero-filled, so it matches only an input of all zeros.
    default:
      break;
    }

    // Every cell is compared without stopping early, and a single mismatch makes the result false.
    boolean result = true;
    for (int y = 0; y < matchPageNumber.length; y++) {
      for (int x = 0; x < matchPageNumber[0].length; x++) {
        if (matchPageNumber[y][x] != pageNumber[y][x]) {
          result = false;
        }
      }
    }

    return result;
  }

  /**
   * ページ方向マッチング
   *
   * @param pageDirection 比較するページ向き配列
   * @param angle 回転角度
   * @param os 1の場合は裏面（反転）で比較
   * @param arrangementFlag アレンジメントフラグ
   * @return 一致した場合true
   */
  private boolean matchPageDirection(int[][] pageDirection, int angle, int os, boolean arrangementFlag) {
    int[][] matchPageDirection = null;

    // 列数・行数
    SheetArray sheetArray = mSheetArrayList.get(0);
    int maxWidth = sheetArray.getMaxWidth();
    int maxHeight = sheetArray.getMaxHeight();

    // 明示的に回転
    int[][] matchPageNumber = null;
    // The grid takes the same shape as in matchOrder, built from the first sheet array's width and
    // height.
    if (angle == 0 || angle == 180) {
      matchPageNumber = new int[maxWidth][maxHeight];
    } else {
      matchPageNumber = new int[maxHeight][maxWidth];
    }

    // 各angleごとにページ向きを取得
    switch (angle) {
    case 0:
      if (os == 1) {
        for (int x = 0; x < maxWidth; x++) {
          for (int y = 0; y < maxHeight; y++) {
            int pageDirectionBack =
                (sheetArray.getPageBlockData(x, y).getPageDirectionBack() +
                    sheetArray.getPageBlockData(x, y).getPageDataDirectionBack() / 90) % 4;
            matchPageNumber[x][y] = pageDirectionBack;
          }
        }
      } else {
        for (int x = 0; x < maxWidth; x++) {
          for (int y = 0; y < maxHeight; y++) {
            int pageDirectionFront =
                (sheetArray.getPageBlockData(x, y).getPageDirectionFront() +
                    sheetArray.getPageBlockData(x, y).getPageDataDirectionFront() / 90) % 4;
            matchPageNumber[x][y] = pageDirectionFront;
          }
        }
      }
      break;
    case 90:
      if (os == 1) {
        for (int i = 0, y = maxHeight -1; y >= 0; y--, i++) {
          for (int j = 0, x = 0; x < maxWidth; x++, j++) {
            int pageDirectionBack =
                (sheetArray.getPageBlockData(x, y).getPageDirectionBack() +
                    sheetArray.getPageBlockData(x, y).getPageDataDirectionBack() / 90) % 4;
            matchPageNumber[i][j] = pageDirectionBack;
          }
        }
      } else {
        for (int i = 0, y = maxHeight -1; y >= 0; y--, i++) {
          for (int j = 0, x = 0; x < maxWidth; x++, j++) {
            int pageDirectionFront =
                (sheetArray.getPageBlockData(x, y).getPageDirectionFront() +
                    sheetArray.getPageBlockData(x, y).getPageDataDirectionFront() / 90) % 4;
            
            matchPageNumber[i][j] = pageDirectionFront;
          }
        }
      }
      break;
    case 180:
      if (os == 1) {
        for (int i = 0, x = maxWidth -1; x >= 0; x--, i++) {
          for (int j = 0, y = maxHeight -1; y >= 0; y--, j++) {
            int pageDirectionBack =
                (sheetArray.getPageBlockData(x, y).getPageDirectionBack() +
                    sheetArray.getPageBlockData(x, y).getPageDataDirectionBack() / 90) % 4;
            matchPageNumber[i][j] = pageDirectionBack;
          }
        }
      } else {
        for (int i = 0, x = maxWidth -1; x >= 0; x--, i++) {
          for (int j = 0, y = maxHeight -1; y >= 0; y--, j++) {
            int pageDirectionFront =
                (sheetArray.getPageBlockData(x, y).getPageDirectionFront() +
                    sheetArray.getPageBlockData(x, y).getPageDataDirectionFront() / 90) % 4;
            matchPageNumber[i][j] = pageDirectionFront;
          }
        }
      }
      break;
    case 270:
      if (os == 1) {
        for (int i = 0, y = 0; y < maxHeight; y++, i++) {
          for (int j = 0, x = maxWidth -1; x >= 0; x--, j++) {
            int pageDirectionBack =
                (sheetArray.getPageBlockData(x, y).getPageDirectionBack() +
                    sheetArray.getPageBlockData(x, y).getPageDataDirectionBack() / 90) % 4;
            matchPageNumber[i][j] = pageDirectionBack;
          }
        }
      } else {
        for (int i = 0, y = 0; y < maxHeight; y++, i++) {
          for (int j = 0, x = maxWidth -1; x >= 0; x--, j++) {
            int pageDirectionFront =
                (sheetArray.getPageBlockData(x, y).getPageDirectionFront() +
                    sheetArray.getPageBlockData(x, y).getPageDataDirectionFront() / 90) % 4;
           
            matchPageNumber[i][j] = pageDirectionFront;
          }
        }
      }
      break;
    default:
      break;
    }

    // アレンジメント用回転角度取得
    int tempAngle = angle;

    /**
     * アレンジメントフラグと表裏をもとに回転角度を180度補正する
     */
    if (arrangementFlag == true) {
      // With the arrangement flag, the back face adds a half turn to 0 and 180 and the front adds
      // one to 90 and 270; without the flag, 90 and 270 get a half turn on both faces, e.g. angle
      // 90 becomes 270.
      if (os == 1) {
        if (tempAngle == 0 || tempAngle == 180) {
          tempAngle = (tempAngle + 180) % 360;
        }
      } else {
        if (tempAngle == 90 || tempAngle == 270) {
          tempAngle = (tempAngle + 180) % 360;
        }
      }
    } else {
      if (tempAngle == 90 || tempAngle == 270) {
        tempAngle = (tempAngle + 180) % 360;
      }
    }

    // Each input direction is treated as degrees, added to the corrected angle modulo 360, and
    // must equal the value for the grid code: 0 needs 0, 1 needs 270, 2 needs 180 and 3 needs 90.
    // For example, corrected angle 270 and input 90 give 0, which passes only for code 0, and
    // codes outside 0 to 3 impose no check.
    boolean result = true;
    for (int y = 0; y < matchPageNumber.length; y++) {
      for (int x = 0; x < matchPageNumber[0].length; x++) {
        int sum =  (pageDirection[y][x] + (tempAngle))%360;
        switch(matchPageNumber[y][x]) {
        case 0:
          if (0 != sum) {    
          result = false;
        }
          break;
        case 1:
          if (270 != sum) {    
          result = false;
        }
          break;
        case 2:
          if (180 != sum) {    
          result = false;
        }
          break;
        case 3:
          if (90 != sum) {    
          result = false;
        }
          break;
      }
    }
    }

    return result;
  }

  /**
   * カタログとのマッチング
   *
   * @param pageNumber BNN
   * @param pageDirection PDD
   * @param angle Rotation角度
   * @param arrangementFlag Container.isArrangement
   * @return [0]:回転角度、[1]:flipフラグ（マッチングなしの場合はnull）
   */
  public int[] matchCatalog(int[][] pageNumber, int[][] pageDirection, int angle, boolean arrangementFlag) {

    // 戻り値
    int[] retPaging = new int[2]; // [0]:回転角度、[1]:flipフラグ
    // Every call reloads the catalog, replacing mSheetArrayList and possibly changing the
    // page-direction and first-page flags.
    if (!sheetArrayLoad()) {    // カタログロード
      return null;
    }

    // 複数シートアレイの場合は対象外
    if (mSheetArrayList.size() > 1) {
      // Catalogs with several sheet arrays are never matched.
      return null;
    }

    // レイアウト用回転角度取得
    int tempAngle = angle;
    // The arrangement flag adds a quarter turn first, e.g. angle 270 becomes 0.
    if (arrangementFlag == true) {
      tempAngle = (tempAngle + 90) % 360;
    }

    int os = 0;
    // The do-while(false) runs once and lets a successful attempt break out with tempAngle and os
    // intact. With start angle a, the attempts are a front, a+180 front, a+180 back, then a back,
    // e.g. a = 180 tries 180 and 0 on the front, then 0 and 180 on the back, and each attempt must
    // pass both the order and the direction check.
    do {

      if (matchOrder(pageNumber, tempAngle, os)) {

        // 順序Mapping成功
        if (matchPageDirection(pageDirection, tempAngle, os, arrangementFlag) == true) {

          // 向きMapping成功！！
          break;
        }
      }

      // 反転
      tempAngle = (tempAngle + 180) % 360;
      if (matchOrder(pageNumber, tempAngle, os)) {

        // 順序Mapping成功
        if (matchPageDirection(pageDirection, tempAngle, os, arrangementFlag) == true) {

          // 向きMapping成功！！
          break;
        }
      }

      // FLIP移行-------------------------------------
      os = 1;

      if (matchOrder(pageNumber, tempAngle, os)) {

        // 順序Mapping成功
        if (matchPageDirection(pageDirection, tempAngle, os, arrangementFlag) == true) {

          // 向きMapping成功！！
          break;
        }
      }

      // 反転
      tempAngle = (tempAngle + 180) % 360;
      if (matchOrder(pageNumber, tempAngle, os)) {

        // 順序Mapping成功
        if (matchPageDirection(pageDirection, tempAngle, os, arrangementFlag) == true) {

          // 向きMapping成功！！
          break;
        }
      }

      // マッチングなし
      tempAngle = -1;
    } while(false);

    // A match rebuilds the signature from the freshly loaded arrays and returns the matched angle
    // with os as 0 for front or 1 for back; mIsFlip and mRotateAngle are not updated here.
    if (tempAngle >= 0) {

      //BinderySignature作成
      createBinderySignature();

      // 戻り値設定
      retPaging[0] = tempAngle;
      retPaging[1] = os;

      return retPaging;
    } else {
      // マッチングなしの場合はnullを返します
    return null;
  }
  }

  /**
   * ページ順序のみでカタログとのマッチング
   *
   * @param pageNumber BNN
   * @param angle Rotation角度
   * @param arrangementFlag Container.isArrangement
   * @return [0]:回転角度、[1]:flipフラグ（マッチングなしの場合はnull）
   */
  public int[] checkOrderNumber(int[][] pageNumber, int angle, boolean arrangementFlag){

    // 戻り値
    int[] retPaging = new int[2]; // [0]:回転角度、[1]:flipフラグ
    // Uses the same load, multi-array rejection and four-attempt order as matchCatalog, but checks
    // only page order, so page directions never decide the match.
    if (!sheetArrayLoad()) {    // カタログロード
      return null;
    }

    // 複数シートアレイの場合は対象外
    if (mSheetArrayList.size() > 1) {
      return null;
    }

    // レイアウト用回転角度取得
    int tempAngle = angle;
    if (arrangementFlag == true) {
      tempAngle = (tempAngle + 90) % 360;
    }

    int os = 0;
    do {
      if (matchOrder(pageNumber, tempAngle, os)) {

        // 順序Mapping成功
          break;
      }

      // 反転
      tempAngle = (tempAngle + 180) % 360;
      if (matchOrder(pageNumber, tempAngle, os)) {

        // 順序Mapping成功
          break;
      }

      // FLIP移行-------------------------------------
      os = 1;

      if (matchOrder(pageNumber, tempAngle, os)) {

        // 順序Mapping成功
          break;
      }

      // 反転
      tempAngle = (tempAngle + 180) % 360;
      if (matchOrder(pageNumber, tempAngle, os)) {

        // 順序Mapping成功
          break;
      }

      // マッチングなし
      tempAngle = -1;
    } while(false);

    if (tempAngle >= 0) {
      //BinderySignature作成
      createBinderySignature();

      // 戻り値設定
      if(os == 1){
        // A back match at 90 or 270 is reported with a half turn added, e.g. a back match at 90
        // returns [270, 1], while back matches at 0 and 180 and every front match return the angle
        // as tested.
        if(tempAngle!=0 && tempAngle!=180){
          retPaging[0] = (tempAngle + 180) % 360;
        }else{
          retPaging[0] = tempAngle;
        }
      }else{
        retPaging[0] = tempAngle;
      }
      retPaging[1] = os;

      return retPaging;
    } else {
      //  マッチングなしの場合はnullを返します
    return null;
  }
  }
  
  /**
   * Gutter X (複数シートアレイの場合はnullで返す)<br>
   *
   * @return gutter X
   */
  public int[] getGutterX(){

    // 複数シートアレイの場合は対象外
    if (mSheetArrayList.size() > 1) {
      // Multi-array catalogs get null, and the catalog must already be loaded because
      // mSheetArrayList is read directly.
      return null;
    }

    SheetArray sheetArray = mSheetArrayList.get(0);
    int[] gutterX = new int[sheetArray.getMaxWidth() + 1];
    // Cells come from the plain sheet, indexed [row][column], not from the process-composite
    // sheet.
    List<PageBlockData>[][] procCompSheet = sheetArray.getSheet();

    // Slot 0 is the left edge of row 0's first cell, and slots 1 to W are the right edges of row
    // 0's cells in column order, e.g. W = 3 gives [left(0), right(0), right(1), right(2)]; the
    // loop stops at W - 2, so the last slot is written after it.
    gutterX[0] = procCompSheet[0][0].get(0).getConvLeftEdgeType().getValue();
    for(int i = 0; i < sheetArray.getMaxWidth() -1; i++) {
      gutterX[i + 1] =procCompSheet[0][i].get(0).getConvRightEdgeType().getValue();
    }

    gutterX[sheetArray.getMaxWidth()] =
      procCompSheet[0][sheetArray.getMaxWidth() - 1].get(0).getConvRightEdgeType().getValue();
    return gutterX;
  }

  /**
   * Gutter Y (複数シートアレイの場合はnullで返す)<br>
   *
   * @return gutter Y
   */
  public int[] getGutterY(){

    // 複数シートアレイの場合は対象外
    if (mSheetArrayList.size() > 1) {
      return null;
    }

    SheetArray sheetArray = mSheetArrayList.get(0);
    int[] gutterY = new int[sheetArray.getMaxHeight() + 1];
    List<PageBlockData>[][] procCompSheet = sheetArray.getSheet();

    // Slot 0 is the bottom edge of the first cell, and slots 1 to H are the top edges of column
    // 0's cells by row index, e.g. H = 2 gives [bottom(row 0), top(row 0), top(row 1)].
    gutterY[0] = procCompSheet[0][0].get(0).getConvBottomEdgeType().getValue();
    for(int i = 0; i < sheetArray.getMaxHeight() -1; i++) {
      gutterY[i + 1] = procCompSheet[i][0].get(0).getConvTopEdgeType().getValue();
    }

    gutterY[sheetArray.getMaxHeight()] =
      procCompSheet[sheetArray.getMaxHeight() -1][0].get(0).getConvTopEdgeType().getValue();
    return gutterY;
  }

  /**
   * DS_StripCellParamsをリストに詰めて返す。
   * 
   * @return DS_StripCellParams
   */
  public List<DS_StripCellParams> getDS_StripCellParams(StripCellParams stripScellParams) {
    // A failed load or a multi-array catalog returns null rather than this empty list.
    List<DS_StripCellParams> list = new ArrayList<DS_StripCellParams>();

    if (!sheetArrayLoad()) {    // カタログロード
      return null;
    }

    // 複数シートアレイの場合は対象外
    if (mSheetArrayList.size() > 1) {
      return null;
    }

    // Only one array can remain here, so the loop runs once and the list holds one entry built
    // from the first sheet array and the given parameters, with no sheet detail pages and the
    // numbers 1 and 1.
    for (int i = 0; i < mSheetArrayList.size(); i++) {
      DS_StripCellParams dSStripCellParams = 
          DS_StripCellParams.newInstance(
              mSheetArrayList.get(0),
              stripScellParams,
              (SheetDetailPageData[][]) null,
              (SheetDetailPageData[][]) null,
              i + 1,
              1
              );
      list.add(dSStripCellParams);
    }
    return list;
  }

  /**
   * mCatalogNoのsetter
   */
  public void setCatalogNo(int catalogNo){
    // The number becomes the suffix of the "Sig" signature ID.
    mCatalogNo = catalogNo;
  }

  /**
   * mBinderySignatureのsetter
   */
  public void setBinderySignature(BinderySignature binderySignature){
    mBinderySignature = binderySignature;
  }

  /**
   * mBSCatalogNameのsetter
   */
  public void setBSCatalogName(String bsCatalogName){
    mBSCatalogName = bsCatalogName;
  }

  /**
   * mCatalogNameのsetter
   */
  public void setCatalogName(String catalogName){
    // Setting the catalog name also overwrites the bindery-signature catalog name, so
    // setBSCatalogName must come after this call to give a different value.
    mCatalogName = catalogName;
    mBSCatalogName = mCatalogName;
  }

  /**
   * mCatalogPathのsetter
   */
  public void setCatalogPath(String catalogPath){
    // sheetArrayLoad resolves the catalog file name against this directory.
    mCatalogPath = catalogPath;
  }

  /**
   * mIsPageDirectionのsetter
   */
  public void setIsPageDirection(boolean pageDirection){
    // A later load can still switch the flag to true when the first cell's front direction is LEFT
    // or RIGHT.
    mIsPageDirection = pageDirection;
  }

  /**
   * mBindingSideのsetter
   */
  public void setBindingSide(String bindingSide){
    // Looked up through ImpConst.StichType on every load and written as the signature's binding
    // edge.
    mBindingSide = bindingSide;
  }

  /**
   * mJogSideのsetter
   */
  public void setJogSide(String jogSide){
    // Looked up through ImpConst.BagDirection on every load and written as the signature's jog
    // edge.
    mJogSide = jogSide;
  }

  /**
   * mIsBackのsetter
   */
  public void setIsBack(boolean isBack){
    // Affects only the first catalog read, because the first-page check always reads the back
    // variant.
    mIsBack = isBack;
  }

  /**
   * カタログ情報取得
   * @return boolean 成功・失敗
   */
  public boolean loadCatalog() {
    //カタログファイルロード
    if (!sheetArrayLoad()) {
      // Follows the same steps as loadSignature, returning false before anything is built when the
      // load fails.
      return false;
    }

    // BinderySignature作成
    return createBinderySignature();

  }

  // Getterのみ↓

  /**
   * mCatalogNoのgetter
   */
  public int getCatalogNo(){
    return mCatalogNo;
  }

  /**
   * mBinderySignatureのgetter
   */
  public BinderySignature getBinderySignature(){
    // Null until a load or match builds it or the setter supplies one; each build replaces it with
    // a new object.
    return mBinderySignature;
  }

  /**
   * mCatalogNameのgetter
   */
  public String getCatalogName(){
    return mCatalogName;
  }

  /**
   * mIsPageDirectionのgetter
   */
  public boolean isPageDirection(){
    return mIsPageDirection;
  }

  /**
   *  mIsAllocateFirstPageOnBackのgetter
   */
  public boolean isAllocateFirstPageOnBack() {
    // True by default, and false once a load finds page 1 among the front page numbers of the
    // back-variant catalog.
    return mIsAllocateFirstPageOnBack;
  }

  /**
   * ページ向き取得
   *
   * @param idx [0]:X座標、[1]:Y座標
   * @param flag trueの場合は裏面
   * @return ページ向き（0～3）
   */
  public int getPageDirection(int[] idx, boolean flag) {
    // Uses the same quarter-turn formula as matchPageDirection, e.g. back direction 2 with data
    // direction 270 gives (2 + 3) % 4 = 1; idx is [x, y] in the first sheet array, which must
    // already be loaded.
    int ret = 0;
    SheetArray sheetArray = mSheetArrayList.get(0);
    if (flag) {
      ret = (sheetArray.getPageBlockData(idx[0], idx[1]).getPageDirectionBack() +
          sheetArray.getPageBlockData(idx[0], idx[1]).getPageDataDirectionBack() / 90) % 4;
    } else {
      ret = (sheetArray.getPageBlockData(idx[0], idx[1]).getPageDirectionFront() +
          sheetArray.getPageBlockData(idx[0], idx[1]).getPageDataDirectionFront() / 90) % 4;
    }

    return ret;
  }

  /**
   * 回転する前の配列と回転した後の配列間のIndex引当
   * @param rotate 回転角度
   * @param os 反転の有無
   * @return 回転後の位置ごとの元の座標
   */
  public Point[][] getMatrixAfterRotate(int rotate, boolean os) {

    // result[i][j] holds the sheet coordinates that matchOrder reads into grid[i][j] for the same
    // rotation and flip, so a position in a matched grid maps back to its cell.
    SheetArray sheetArray = mSheetArrayList.get(0);

    int maxWidth = sheetArray.getMaxWidth();
    int maxHeight = sheetArray.getMaxHeight();

    // 明示的に回転
    Point[][] matchPoint = null;
    // The shape follows matchOrder: [width][height] for 0 and 180, and [height][width] for 90 and
    // 270.
    if (rotate == 0 || rotate == 180) {
      matchPoint = new Point[maxWidth][maxHeight];
    } else {
      matchPoint = new Point[maxHeight][maxWidth];
    }

    switch (rotate) {
    case 0:

      // Flip
      if (os) {
        // For 0 with flip and W = 3, row 0 holds points (2, j) and row 2 holds points (0, j).
        for (int i = 0, x = maxWidth - 1; x >= 0; x--, i++) {
          for (int j = 0, y = 0; y < maxHeight; y++, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      } else {
        for (int x = 0; x < maxWidth; x++) {
          for (int y = 0; y < maxHeight; y++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[x][y] = p;
          }
        }
      }
      break;
    case 90:

      // Flip
      if (os) {
        for (int i = 0, y = maxHeight -1; y >= 0; y--, i++) {
          for (int j = 0, x = maxWidth -1; x >= 0; x--, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      } else {
        for (int i = 0, y = maxHeight -1; y >= 0; y--, i++) {
          for (int j = 0, x = 0; x < maxWidth; x++, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      }
      break;
    case 180:

      // Flip
      if (os) {
        for (int i = 0, x = 0; x < maxWidth; x++, i++) {
          for (int j = 0, y = maxHeight -1; y >= 0; y--, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      } else {
        for (int i = 0, x = maxWidth -1; x >= 0; x--, i++) {
          for (int j = 0, y = maxHeight -1; y >= 0; y--, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      }
      break;
    case 270:

      // Flip
      if (os) {
        for (int i = 0, y = 0; y < maxHeight; y++, i++) {
          for (int j = 0, x = 0; x < maxWidth; x++, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      } else {
        for (int i = 0, y = 0; y < maxHeight; y++, i++) {
          for (int j = 0, x = maxWidth -1; x >= 0; x--, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      }
      break;
    // Any other rotation returns an array of null points.
    default:
      break;
    }
    return matchPoint;
  }

  /**
   * 回転する前の配列と回転した後の配列間のIndex引当<br>
   * ページ向き取得用（matchPageDirectionと同じ並び）
   * @param rotate 回転角度
   * @param os 反転の有無
   * @return 回転後の位置ごとの元の座標
   */
  public Point[][] getMatrixAfterRotateToGetPageDirection(int rotate, boolean os) {

    // Follows matchPageDirection's layout, where flipping does not change the mapping, so both
    // branches of each case produce the same points.
    SheetArray sheetArray = mSheetArrayList.get(0);

    int maxWidth = sheetArray.getMaxWidth();
    int maxHeight = sheetArray.getMaxHeight();

    // 明示的に回転
    Point[][] matchPoint = null;
    if (rotate == 0 || rotate == 180) {
      matchPoint = new Point[maxWidth][maxHeight];
    } else {
      matchPoint = new Point[maxHeight][maxWidth];
    }

    switch (rotate) {
    case 0:

      // Flip
      if (os) {
        for (int x = 0; x < maxWidth; x++) {
          for (int y = 0; y < maxHeight; y++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[x][y] = p;
          }
        }
      } else {
        for (int x = 0; x < maxWidth; x++) {
          for (int y = 0; y < maxHeight; y++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[x][y] = p;
          }
        }
      }
      break;
    case 90:

      // Flip
      if (os) {
        for (int i = 0, y = maxHeight -1; y >= 0; y--, i++) {
          for (int j = 0, x = 0; x < maxWidth; x++, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      } else {
        for (int i = 0, y = maxHeight -1; y >= 0; y--, i++) {
          for (int j = 0, x = 0; x < maxWidth; x++, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      }
      break;
    case 180:

      // Flip
      if (os) {
        for (int i = 0, x = maxWidth -1; x >= 0; x--, i++) {
          for (int j = 0, y = maxHeight -1; y >= 0; y--, j++) {
              Point p = new Point();
              p.x = x;
              p.y = y;
              matchPoint[i][j] = p;
            }
          }
      } else {
        for (int i = 0, x = maxWidth -1; x >= 0; x--, i++) {
          for (int j = 0, y = maxHeight -1; y >= 0; y--, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      }
      break;
    case 270:

      // Flip
      if (os) {
        for (int i = 0, y = 0; y < maxHeight; y++, i++) {
          for (int j = 0, x = maxWidth - 1; x >= 0; x--, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      } else {
        for (int i = 0, y = 0; y < maxHeight; y++, i++) {
          for (int j = 0, x = maxWidth - 1; x >= 0; x--, j++) {
            Point p = new Point();
            p.x = x;
            p.y = y;
            matchPoint[i][j] = p;
          }
        }
      }
      break;
    default:
      break;
    }
    return matchPoint;
  }

  /**
   * mIsFlipのgetter
   */
  public boolean isFlip(){
    return mIsFlip;
  }

  /**
   * mIsFlipのsetter
   */
  public void setIsFlip(boolean os){
    // mIsFlip and mRotateAngle are only stored and returned; the matching methods return their
    // results to the caller instead of writing them here.
    mIsFlip = os;
  }

  /**
   * mRotateAngleのgetter
   */
  public int getRotateAngle(){
    return mRotateAngle;
  }

  /**
   * mRotateAngleのsetter
   */
  public void setRotateAngle(int angle){
    mRotateAngle = angle;
  }

  /**
   * 指定した座標のPageBlockDataを取得する
   *
   * @param xpos X座標
   * @param ypos Y座標
   */
  public PageBlockData getPageBlockData(int xpos, int ypos){
    PageBlockData pageBlockData = null;
    // The sheet is indexed [row][column], so ypos comes first, and only the first block in the
    // cell is returned.
    pageBlockData = mSheetArrayList.get(0).getSheet()[ypos][xpos].get(0);
    return pageBlockData;
  }

  /**
   * 面付数（[0]:横、[1]:縦）を取得する
   */
  public int[] getNumberUp(){
    int[] numup = new int[2];
    SheetArray sheetArray = mSheetArrayList.get(0);
    // Width comes before height, both from the first sheet array, e.g. a layout 4 cells wide and 2
    // high gives [4, 2].
    numup[0] = sheetArray.getMaxWidth();
    numup[1] = sheetArray.getMaxHeight();
    return numup;
  }
}
