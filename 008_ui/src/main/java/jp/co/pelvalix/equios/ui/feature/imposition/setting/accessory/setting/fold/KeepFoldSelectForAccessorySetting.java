/*
 * Supplies the fold list used to keep the fold selection in accessory settings, taking every
 * RefFold found on the paper of the document's first layout. getPaper walks from the document to
 * layout 0, its front surface and that surface's node paper, and getAllRefFoldList filters that
 * paper's children.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.AbstractKeepFoldSelect;

public class KeepFoldSelectForAccessorySetting extends AbstractKeepFoldSelect {
  /**
   * {@inheritDoc} <br>
   * 
   * 付属物設定の場合は、用紙上の折をすべて取得する。<br>
   */
  @Override
  public List<RefFold> getAllRefFoldList() {
    // Stays null when no paper is found, so callers get null rather than an empty list in that
    // case.
    List<RefFold> refFolds = null;
    Paper paper = getPaper();
    if (paper == null) {
      return refFolds;
    }

    List<FWObject> childs = new ArrayList<FWObject>();
    // The paper fills the given list with its children; only RefFold entries are kept, in that
    // order.
    paper.getFWChildList(childs);

    refFolds = new ArrayList<RefFold>();
    for (FWObject child : childs) {
      if (child instanceof RefFold) {
        refFolds.add((RefFold) child);
      }
    }

    return refFolds;
  }

  /**
   * 用紙を取得します。
   * 
   * @return Paper
   */
  public Paper getPaper() {
    Paper paper = null;
    ImpositionDocument impositionDocument = getImpositionDocument();

    if (impositionDocument != null) {
      // レイアウトを取得
      PressLayout pressLayout = (PressLayout) impositionDocument.getLayout(0);
      if (pressLayout != null) {
        //面を取得
        PressSurface pressSurface = (PressSurface) pressLayout.getFrontSurface();
        if (pressSurface != null) {
          Paper pressPaper = (Paper) pressSurface.getNodePaper();
          if (pressPaper != null) {
              paper = pressPaper;
          }
        }
      }
    }
    return paper;
  }
}
