/*
 * Shows the bundled fold catalog list as one directory panel. On its first call, getTable builds a
 * seven-column table whose model reads each row from a ResourceFoldCatalog by column name. The
 * localized text from getTitle is also what FoldCatalogBasePanel saves and later compares to
 * restore which list was selected. The table is kept in the inherited mTable, so later calls
 * return the same instance and the column layout is fixed at first use.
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
 * 予め登録されているバンドル折カタログのリストを表示するコンポーネント
 */
public class BundleTablePanel extends AbstractDirectoryPanel {

  /**
   * 予め登録されているバンドル折カタログのリストを表示するコンポーネントのコンストラクタ
   * 
   * @param aPropKey GUIPropertiesのプロパティキー
   * @param aPopupMenu ポップアップメニュー
   */
  public BundleTablePanel( String aPropKey, JPopupMenu aPopupMenu ) {
    super( aPropKey, aPopupMenu );
  }

  /**
   * Table, TableModelにおける折カタログ名が存在する列のキーを返します.
   */
  public String getKeyColumnForSelection() {
    // This is the key of the first column and of the sort column, so a selection is resolved by
    // fold catalog name.
    return "word.FoldCatalogName";
  }

  /**
   * 表示されるテーブルをリターンします。
   * 
   * @return テーブル
   */
  public JXTableEx getTable() {
    // The table is built once, so the product family test for the comment column below is
    // evaluated only on the first call.
    if ( mTable == null ) {
      TableDefaultInfo tdi = new TableDefaultInfo( "BudleFoldCatalog" );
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
      // Hidden zero-width column whose name must equal FoldCatalogTableModel.COLUMN_RESOURCEIMAGE;
      // for it the model returns the ResourceFoldCatalog object itself.
      tdi.addColumnData( "ReourceImage", 0, false, new DefaultTableRendererEx(),
          new XPStringComparator() );
      tdi.setSortColumnName( "word.FoldCatalogName" );

      // Columns are added in tdi's order, and the model answers getValueAt by column name, so each
      // name here must match a string tested in FoldCatalogTableModel or its cells come back null.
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
    // This text also identifies the panel: saveGUIProperties stores it and getSelectedTablePanel
    // matches it against word.BuiltIn, so changing the key breaks restoring the selection.
    return getResource().getProperty( "word.BuiltIn" );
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
