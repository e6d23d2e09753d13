/*
 * Turns the ganging root's fold data into one signature of laid-out sheets. execute reads and
 * sorts the folds, builds designs, and wraps them in a Sheet sized from pRect. It hands that Sheet
 * to the subclass's doGangingDifferentSize, which returns one rectangle per sheet; each rectangle
 * gets its offsets computed, is converted to LayoutSheetInfo and is added in order to the
 * SignatureInfo. The protected helpers serve the subclass's loop: addDesignToLayout places designs
 * by per-design counts, increaseAddedCount and removeAddedCnt keep the placed-count and
 * pending-count maps in step, and calculateRemainedAmount subtracts placed copies times pages and
 * drops finished designs.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.datatypes.LayoutSheetInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.SignatureInfo;
import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.Sheet;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingEngine;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleCreatorUtil;
import jp.co.pelvalix.equios.form.ganging.util.GangingException;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.cip4.jdflib.datatypes.JDFRectangle;

/**
 * 異なるのサイズの面付(縦横混在時)を自動で並べる基底クラス.
 * 縦横混在の面付処理で共通の処理をまとめる
 * @see IFAutoGangingEngine
 */
public abstract class DiffSizeAutoLayoutEngineBase implements IFAutoGangingEngine {

  /** ロガー */
  private static Logger logger = Logger.getLogger(DiffSizeAutoLayoutEngineBase.class.getName());

  /**
   * 自動で面付け処理を実行.
   * 平面方向面付
   * @param pRoot
   * @param pRect シートサイズ
   * @return SignatureInfo
   * @throws DataFormatException 
   * @throws GangingException 
   */
  @Override
  public SignatureInfo execute(IFJdfGangingRoot pRoot, JDFRectangle pRect)
      throws DataFormatException, GangingException {

    logger.info("Start execute auto ganging job.");
    
    // The folds are read from the auto-ganging params, and the same params supply the trim-box
    // flag used when the designs are built below.
    List folds = GangingUtil.getFolds(pRoot.getAutoGangingParams());

    //####折データのソート
    GangingUtil.sortFolds(folds);

    //####デザインを生成
    List<Design> designList = GangingUtil.getDesigns(folds, pRoot.getAutoGangingParams().getUseTrimBox());

    // The sheet takes pRect's width and height; the subclass shown opens each new sheet rectangle
    // at this size.
    Sheet sheet = new Sheet();
    sheet.setDesigns(designList);//デザインセット
    sheet.setHeight(pRect.getHeight());//高さ
    sheet.setWidth(pRect.getWidth());//幅

    // When the result is empty or null the offset loop is skipped, and the signature stays empty
    // if the conversion yields nothing.
    List<GRectangle> sheetList = doGangingDifferentSize(sheet);//面付け
    
    if (CollectionUtils.isNotEmpty(sheetList)) {
      //シートループ
      for (int i = 0; i < sheetList.size(); i++) {
        //オフセット計算
        GangingUtil.createLocationMapping(sheetList.get(i));
      }
    }

    //推奨版面情報をLayoutSheetInfoListに生成
    List<LayoutSheetInfo> layoutSheetInfoList = GangingUtil.convertToLayoutSheetInfo(sheetList);
    
    //シグネチャデータに変換
    SignatureInfo signatureInfo = new SignatureInfo();
    //面付結果有る場合
    if (CollectionUtils.isNotEmpty(layoutSheetInfoList)) {
      // Sheets go into the signature in the order doGangingDifferentSize produced them.
      for (int i = 0; i < layoutSheetInfoList.size(); i++) {
        //シグネチャに追加
        signatureInfo.add(layoutSheetInfoList.get(i));
      }
    }

    logger.info("End execute auto ganging job.");
    
    return signatureInfo;
  }
  
  /**
   * Implementations lay out the sheet's designs and return one rectangle per physical sheet used;
   * the subclass shown removes designs from the sheet's list as it places or rejects them.
   */
  protected abstract List<GRectangle> doGangingDifferentSize(Sheet sheet);
  
  /**
   * 幅,高さが同じデザインをレイアウトに画定
   * @param designList デザインリスト
   * @param gRect レイアウト
   * @param pageCnt ページ数
   * @param layedupDesigns 一次面付けに含めるデザイン枚数マップ
   * @param addedDesigns 配置済枚数マップ
   * @return 面付済デザインマップ<デザイン, 配置済枚数>
   */
  protected Map<Design, Integer> addDesignToLayout(List<Design> designList,
      GRectangle gRect, int pageCnt, Map<Design, Double> layedupDesigns, Map<Design, Integer> addedDesigns) {

    //レイアウトに追加
    for (int i = 0; i < designList.size(); i++) {
      // Map lookups use the original design while placement uses the copy tmp, so both maps stay
      // keyed by the objects the caller holds.
      Design design = designList.get(i);
      
      //デザイン改変防止
      Design tmp = GangingUtil.copyDesign(design);
      
      //仕上がり枚数
      tmp.setArrangedAmount(design.getNoOfCopies());

      //1ページ分の連数
      Double ratio = layedupDesigns.get(design);
      
      // Designs with no entry are skipped; the ratio is copies of this design per sheet, and a
      // fractional value rounds up through the t < ratio test, so 2.5 gives three tries while 0 or
      // less gives none.
      if (ratio != null) {
        //連数分ループ
        for (int t = 0; t < ratio; t++) {
          boolean isLet = false;
          
          //同サイズ面チェック
          List<GRectangle> sameSianList = GangingUtil.getSubRectsSameSize(gRect, design);
          // A sub-rectangle already holding designs of the same size is tried first, so identical
          // designs stay grouped.
          if (CollectionUtils.isNotEmpty(sameSianList)) {
            for (GRectangle targetSameSub : sameSianList) {
              GRectangle.ORIENTATION o = targetSameSub.canAdd(tmp);
              GRectangle.ORIENTATION cO = GangingUtil.getChildOrientation(targetSameSub);
              
              // If that area's children already share an orientation that differs from canAdd's
              // choice, the existing orientation is used whenever the copy still fits in it,
              // keeping one area's children aligned.
              if (cO != null && o != cO) {
                if (targetSameSub.canAdd(tmp, cO)) {
                  o = cO;
                }
              }
              
              if (o != null) { //面付け可
                //子矩形作成
                GRectangle chiledRect = GRectangleCreatorUtil.createGrectFromDesign(tmp, o);

                // add can refuse the child; the loop then moves on to the next same-size area.
                if (chiledRect != null &&  targetSameSub.add(chiledRect)) {
                  isLet = true;

                  //AreaRectangleの子Gangnderをソート
                  GangingUtil.sortRectangles(targetSameSub.getChilds());

                  break;
                }
                
                //面付け結果の反映に失敗する場合次の試行へ
              }
            }
          }
          
          // Fallback order: the sheet rectangle itself, then, if it has no room, an inner area
          // that can take the copy without rotation.
          if (!isLet) { //同サイズ面に面付けが成功していない場合
            GRectangle.ORIENTATION o = gRect.canAdd(tmp);

            if (o != null) { //面付け可
              //子矩形作成
              GRectangle chiledRect = GRectangleCreatorUtil.createGrectFromDesign(tmp, o);

              //同サイズ面付け
              if (chiledRect != null) {
                //90度回転処理
                GangingUtil.rotate90(gRect, chiledRect, designList);
                //面付け
                gRect.add(chiledRect);
                
                isLet = true;
              }
            } else {
              //同サイズ面には面付け不可のため挿入可能をチェック(回転無し)
              GRectangle subRect = gRect.canChildAdd(tmp);
              
              if (subRect != null) { //内包面に面付け可
                // The orientation from subRect.canAdd is passed straight in, and a null rectangle
                // from createGrectFromDesign is what stops placement in this branch.
                GRectangle chiledRect = GRectangleCreatorUtil.createGrectFromDesign(tmp, subRect.canAdd(tmp));

                //同サイズ面付け
                if (chiledRect != null) {
                  //90度回転処理
                  GangingUtil.rotate90(subRect, chiledRect, designList);
                  //面付け
                  subRect.add(chiledRect);

                  //AreaRectangleの子Gangnderをソート
                  GangingUtil.sortRectangles(subRect.getChilds());
                  
                  isLet = true;
                }
              }
            }
          }

          // Each successful try adds one copy per page, so a ratio of 3 with every try placed
          // raises the design's count by 3.
          if (isLet) {
            increaseAddedCount(addedDesigns, design);          
          }
        }
      }
    }
    
    // The map passed in is updated in place and returned.
    return addedDesigns;
  }
  
  /**
   * 配置済枚数マップに登録を行う
   */
  protected void increaseAddedCount(Map<Design, Integer> addedDesigns, Design d) {
    // A missing entry means nothing placed yet, so the first placement stores 1.
    Integer addedCnt = addedDesigns.get(d);
    
    Integer count = null;
    
    if (addedCnt == null) {
      count = Integer.valueOf(1);
    } else {
      count = addedCnt + 1;
    }
    
    addedDesigns.put(d, count);
  }
  
  /**
   * 配置済枚数マップをもとに面付対象マップから面付け済みのものを削除する
   */
  protected void removeAddedCnt(Map<Design, Double> layedupDesigns, Map<Design, Integer> addedDesigns) {
    // Each pending count drops by the copies already placed, e.g. 3.0 pending with 2 placed
    // becomes 1.0; designs never placed keep their count.
    Set<Design> keys = layedupDesigns.keySet();
    Set<Design> addedKeys = addedDesigns.keySet();
    
    if (keys == null || addedKeys == null) {
      return;
    }
    
    for (Design key : keys) {
      Integer count = addedDesigns.get(key);
      if (count != null) {
        double decCnt = layedupDesigns.get(key) - count;
        
        // Putting a value back under an existing key only replaces it, so iterating keySet is not
        // disturbed.
        layedupDesigns.put(key, decCnt);
      }
    }
  }
  
  /**
   * 残仕上がり数を計算
   */
  protected void calculateRemainedAmount(List<Design> designList, int pageCnt,
      Map<Design, Integer> addedDesigns) {
    // addedCnt is copies per page, so it is multiplied by pageCnt: 100 copies with 3 per page over
    // 20 pages leave 40.
    for (int i = 0; i < designList.size(); i++) {
      Design d = designList.get(i);
      //面付済枚数
      Integer addedCnt = addedDesigns.get(d);
      if (addedCnt != null) {
        //ページ数で計算済みなので面付済枚数を使用
        d.setNoOfCopies(d.getNoOfCopies() - addedCnt * pageCnt);
        d.setRequiredAmount(d.getRequiredAmount() - addedCnt * pageCnt);
      }

      if (d.getNoOfCopies() <= 0) {
        // A design is dropped once either count reaches zero or less; i steps back so the element
        // that slides into slot i is checked next.
        designList.remove(i--);
      } else if (d.getRequiredAmount() <= 0) {
        designList.remove(i--);
      }
    }
  }
}
