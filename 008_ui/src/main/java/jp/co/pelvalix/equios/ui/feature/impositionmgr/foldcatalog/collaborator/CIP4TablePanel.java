/*
 * Shows the automatic (CIP4) fold catalog list as one directory panel. Its table has the same
 * seven columns as the other catalog lists, and the model looks each cell up by column name on a
 * ResourceFoldCatalog row. The table is created on the first getTable call, kept in the inherited
 * mTable and reused afterwards. The localized word.CIP4Defined title doubles as the name
 * FoldCatalogBasePanel saves to remember the selected list.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * 自動折のリストを表示するコンポーネント
 */
public class CIP4TablePanel extends AbstractDirectoryPanel {

  /**
   * 自動折リストを表示するコンポーネントのコンストラクタ
   * 
   * @param aPropKey GUIPropertiesのプロパティキー
   * @param aPopupMenu ポップアップメニュー
   */
  public CIP4TablePanel( String aPropKey, JPopupMenu aPopupMenu ) {
    super( aPropKey, aPopupMenu );
  }

  /**
   * Table, TableModelにおける折カタログ名が存在する列のキーを返します.
   */
  public String getKeyColumnForSelection() {
    // Selection is keyed by the catalog name column, the same column used as the default sort.
    return "word.FoldCatalogName";
  }

  /**
   * 表示されるテーブルをリターンします。
   * 
   * @return テーブル
   */
  public JXTableEx getTable() {
    // Lazily built; because of this the comment column's visibility is decided from the product
    // family code only once.
    if ( mTable == null ) {
      TableDefaultInfo tdi = new TableDefaultInfo( "CIP4FoldCatalog" );
      tdi.addColumnData( "word.FoldCatalogName", 150, true,
          new DefaultTableRendererEx(), new XPStringComparator() );
      tdi.addColumnData( "word.FoldType", 150, true,
          new DefaultTableRendererEx(), new XPStringComparator() );
      tdi.addColumnData( "word.FoldCatalogArrays", 150, true,
          new DefaultTableRendererEx(), new XPStringComparator() );
      tdi.addColumnData( "word.TotalPageNum", 150, true,
          new DefaultTableRendererEx(), new XPStringComparator() );
      tdi.addColumnData( "word.Date.Updated", 150, true,
          new DateTimeRenderer(), new XPStringComparator() );
      // 製品ファミリーコード100ではコメント列を非表示にする
      tdi.addColumnData( "word.Comment", 150,
          SystemProductInfoHolder.getSystemProductInfo()
              .getSystemProductFamilyCode() != 100,
          new DefaultTableRendererEx(), new XPStringComparator() );
      // The zero-width, hidden column carries the row's catalog object; its name must match
      // FoldCatalogTableModel.COLUMN_RESOURCEIMAGE exactly.
      tdi.addColumnData( "ReourceImage", 0, false, new DefaultTableRendererEx(),
          new XPStringComparator() );
      tdi.setSortColumnName( "word.FoldCatalogName" );

      // The model gets the column names in the same order as tdi, and getValueAt resolves them by
      // name, so adding a column here also needs a matching branch in FoldCatalogTableModel.
      FoldCatalogTableModel tm = new FoldCatalogTableModel();
      // 列の追加
      for ( int i = 0; i < tdi.getColumnDataCount(); i++ ) {
        tm.addColumn( tdi.getColumnData( i ).getName() );
      }
      mTable = new JXTableEx( tm, getGUIProp(), tdi, getResource() );
      mTable.setColumnControlVisible( false );
    }
    return mTable;
  }

  /**
   * このディレクトリのタイトルの文字列をリターンします。
   * 
   * @return タイトル。
   */
  public String getTitle() {
    // FoldCatalogBasePanel.getSelectedTablePanel compares saved text with word.CIP4Defined to find
    // this panel again, so this title and that lookup must use the same key.
    return getResource().getProperty( "word.CIP4Defined" );
  }

  /**
   * このディレクトリのタイトルアイコンをリターンします。
   * 
   * @return タイトルアイコン。
   */
  public Icon getTitleIcon() {
    return ImageLoader.getImageIcon( IconKeyImpositionMgr.GLOBAL_20 );
  }

  private LangResource getResource() {
    return LangResourceHolder.getResource( "/feature/impositionmgr/"
        + "impositionmgr.res" );
  }
}
