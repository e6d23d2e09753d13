/*
 * Shows the user's own fold catalogs as one directory panel, with the same seven-column layout as
 * the CIP4 and bundled lists. The table and its FoldCatalogTableModel are made on the first
 * getTable call and cached in the inherited mTable, so the column set and the comment column's
 * visibility are fixed from then on. getTitle's localized word.Customize text is also the identity
 * under which the selected list is saved and restored.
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
 * ユーザー独自の折カタログのリストを表示するコンポーネント
 */
public class CustomTablePanel extends AbstractDirectoryPanel {

  /**
   * ユーザー独自の折カタログのリストを表示するコンポーネントのコンストラクタ
   * 
   * @param aPropKey GUIPropertiesのプロパティキー
   * @param aPopupMenu ポップアップメニュー
   */
  public CustomTablePanel( String aPropKey, JPopupMenu aPopupMenu ) {
    super( aPropKey, aPopupMenu );
  }

  /**
   * Table, TableModelにおける折カタログ名が存在する列のキーを返します.
   */
  public String getKeyColumnForSelection() {
    // Names the column that holds the fold catalog name, which is also the first column and the
    // sort column.
    return "word.FoldCatalogName";
  }

  /**
   * 表示されるテーブルをリターンします。
   * 
   * @return テーブル
   */
  public JXTableEx getTable() {
    // Runs only while mTable is null; later calls return the already configured table unchanged.
    if ( mTable == null ) {
      TableDefaultInfo tdi = new TableDefaultInfo( "CustomFoldCatalog" );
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
      // Hidden column of width 0 whose cells are the ResourceFoldCatalog objects; its name has to
      // equal FoldCatalogTableModel.COLUMN_RESOURCEIMAGE.
      tdi.addColumnData( "ReourceImage", 0, false, new DefaultTableRendererEx(),
          new XPStringComparator() );
      tdi.setSortColumnName( "word.FoldCatalogName" );

      // One model column per tdi entry, in the same order; because the model matches on these
      // names, a name without a branch in getValueAt yields null cells.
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
    // Saved by FoldCatalogBasePanel.saveGUIProperties and matched against word.Customize in
    // getSelectedTablePanel, so this key must stay in step with that lookup.
    return getResource().getProperty( "word.Customize" );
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
