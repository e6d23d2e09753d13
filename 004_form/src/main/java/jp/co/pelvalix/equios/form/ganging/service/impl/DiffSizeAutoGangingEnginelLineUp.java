package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.Sheet;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleCreatorUtil;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;

import org.apache.log4j.Logger;

/**
 * 異なるのサイズの面付(縦横混在時)を自動で並べる.
 */
public class DiffSizeAutoGangingEnginelLineUp extends DiffSizeAutoLayoutEngineBase {

  /** ロガー */
  private static Logger logger = Logger.getLogger(DiffSizeAutoGangingEnginelLineUp.class);

  /**
   * 自動で面付け処理を実行.
   * 
   * @param pSheet
   * @return シート矩形リスト
   */
  @Override
  protected List<GRectangle> doGangingDifferentSize(Sheet pSheet) {
    List<GRectangle> layoutSheetInfoList = new ArrayList<GRectangle>();//面付結果
    int totalPage = 0;
    
    // Each pass opens one new sheet rectangle and appends it to the result. It is taken back out
    // when the head design fits on no empty sheet. The loop ends only when pSheet.hasDesign() turns false.
    while (pSheet.hasDesign()) {
      //サイズ降順ソート
      GangingUtil.sort(pSheet);
      //(幅,高さ)を切り上げる
      GangingUtil.round(pSheet);
      
      //シートサイズの矩形作成
      GRectangle sheetRect = GRectangleCreatorUtil.createRectangle();
      // The sheet rectangle takes the sheet size after the rounding above, so placement checks use
      // the rounded sizes.
      sheetRect.setHeight(pSheet.getHeight());
      sheetRect.setWidth(pSheet.getWidth());
      layoutSheetInfoList.add(sheetRect);
      
      List<Design> designList = pSheet.getDesigns();//現在未面付デザインリスト
      Map<Design, Double> layedupDesigns = new HashMap<Design, Double>();//一次面付対象デザインリスト
      Map<Design, Double> shortfallDesigns = new HashMap<Design, Double>();//端数部対象デザインリスト
      
      //枚数対象デザインの一次面付済枚数マップ
      HashMap<Design, Integer> addedDesigns = new HashMap<Design, Integer>(); 
      
      int pageCnt = 0;
      int tryCnt = 0;//トライカウント(０から)
      boolean isOver = false;
      
      // The head of designList drives the ratio. The loop does not end by emptying the list; it
      // ends through a break below.
      while (0 < designList.size()) {
        //再試行せずにページ数 or 枚数が超えるときは別デザインもチェック
        Design d = designList.get(0);
        
        //面付け可否
        GRectangle childRect = sheetRect.canChildAdd(d);
        GRectangle.ORIENTATION o = childRect == null ? null : childRect.canAdd(d);
        if (o == null) {
          o = sheetRect.canAdd(d);
        }
        boolean isPlacable = (o != null);

        //空のシートにも縦横どちらでも収まらないデザインは面付け対象から外す
        if (!isPlacable && tryCnt == 0) {
          logger.warn("Design does not fit on the sheet: " + d);
          designList.remove(d);
          layoutSheetInfoList.remove(layoutSheetInfoList.size() - 1);
          break;
        }

        // The finishing branch runs when the head design no longer fits or isOver was set. It
        // settles the remaining amounts, tries each shortfall design once on the sheet or on a
        // same-size inner area, and then closes this sheet.
        if (!isPlacable || isOver) {
          //ページ計算
          calculateRemainedAmount(designList, pageCnt, addedDesigns);

          //一次仕上がり数に残っているデザインの、残面付け最大数と上代(内包面可)
          for (Iterator<Design> ite = shortfallDesigns.keySet().iterator(); ite.hasNext(); ) {
            Design design = ite.next();
            
            if (sheetRect.canAdd(design) != null) { //面付け可
              GRectangle chiledRect = GRectangleCreatorUtil.createGrectFromDesign(design, sheetRect.canAdd(design));

              if (chiledRect != null) {
                //90度回転
                GangingUtil.rotate90(sheetRect, chiledRect, designList);
                //面付け
                sheetRect.add(chiledRect);
                
                designList.remove(design);
                // Removal goes through the iterator because the loop is still walking
                // shortfallDesigns.
                ite.remove(); 
              }
            } else { //面付け不可
              //面付け対象と同寸法面を探す
              GRectangle sameSizeRect = sheetRect.canChildAdd(design);
              
              if (sameSizeRect != null) {
                GRectangle chiledRect = GRectangleCreatorUtil.createGrectFromDesign(design, sameSizeRect.canAdd(design));
                
                if (chiledRect != null) {
                  //回転
                  GangingUtil.rotate90(sameSizeRect, chiledRect, designList);
                  //面付け
                  sameSizeRect.add(chiledRect);
                  
                  //AreaRectangleの子Gangnderをソート
                  GangingUtil.sortRectangles(sameSizeRect.getChilds());
                  
                  designList.remove(design);
                  ite.remove(); 
                }
              }
            }
          }
          
          break;
        }

        // For example, 1000 copies at tryCnt 3 gives ratio 334.
        tryCnt++;
        //連 = ceil(必要部数 / 試行回数)
        int ratio = (int) Math.ceil(d.getNoOfCopies() / (double)tryCnt);
        
        // ratio is 0 when noOfCopies is 0. pageCnt is then raised by one, and isOver sends the
        // next pass into the finishing branch.
        if (ratio == 0) {
          isOver = true;
          pageCnt++;
          continue;
        } else {
          // isOver is set, and this try is not laid out, when the new ratio no longer lowers
          // pageCnt. Otherwise pageCnt takes the new ratio.
          if (ratio == pageCnt) {
            isOver = true;
            continue;
          } else {
            pageCnt = ratio;
            isOver = false;
          }
        }
        logger.info("Page Count: " + pageCnt);

        // The head design is planned at tryCnt pieces per sheet.
        layedupDesigns.put(d, (double)tryCnt);//面付け対象デザインに保存
        
        //ページいっぱい分の面付たけなわ状態の"連（n）"を他デザインに適用
        for (int index = 1; index < designList.size(); index++) {
          Design targetDesign = designList.get(index);
          
          // Other designs get floor(copies / pageCnt) pieces. For example, 250 copies at pageCnt
          // 100 gives 2. A share below 1 leaves the design in shortfallDesigns for the finishing
          // branch.
          Double targetRatio = targetDesign.getNoOfCopies() / (double)pageCnt;
          //1枚でも分担してデザインが面付けされたら
          if (1 <= targetRatio) {
            layedupDesigns.put(targetDesign, Math.floor(targetRatio));
            
            shortfallDesigns.remove(targetDesign);
          } else {
            //1枚も分担しないとき
            shortfallDesigns.put(targetDesign, targetRatio);
          }
        }
        
        //配置済枚数マップから面付け済みデザインを除いたもの
        removeAddedCnt(layedupDesigns, addedDesigns);
        //切り捨て枚数(面付対象)を処理
        addDesignToLayout(designList, sheetRect, pageCnt, layedupDesigns, addedDesigns);
      }
      
      // Only the pageCnt left at the end of this sheet's inner loop is counted.
      totalPage += pageCnt;
    }
    
    logger.info("Total Page:" + totalPage);
    logger.info("Total Sheet:" + layoutSheetInfoList.size());
    
    return layoutSheetInfoList;
  }
}
