/*
 * Supplies the cells of the fold catalog tables. Each row is a ResourceFoldCatalog from the
 * inherited resource list, and getValueAt picks the field by the column's name rather than its
 * index. Most values are read from the catalog's option data map, so the column names the table
 * panels add must match the names tested here.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.ResourceFoldCatalog;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * 折カタログテーブルのモデル
 */
public class FoldCatalogTableModel extends AbstractResourceImageTableModel {
  // 列名
  public static final String COLUMN_RESOURCEIMAGE = "ReourceImage";

  /**
   * 表の中の値を返します.
   * 
   * @param aRowIndex 行インデックス
   * @param aColumnIndex 列インデックス
   * @return 値
   */
  public Object getValueAt( int aRowIndex, int aColumnIndex ) {
    // Out-of-range positions and rows that are not a ResourceFoldCatalog both give null.
    if ( !checkValuePosition( aRowIndex, aColumnIndex ) ) {
      return null;
    }
    ResourceImage resourceImage = mResourceList.get( aRowIndex );
    if ( (resourceImage instanceof ResourceFoldCatalog) == false ) {
      return null;
    }
    ResourceFoldCatalog foldCatalog = (ResourceFoldCatalog) resourceImage;
    String aName = getColumnName( aColumnIndex );

    if ( "word.FoldCatalogName".equals( aName ) ) {
      return foldCatalog.getName();
    }
    if ( "word.FoldType".equals( aName ) ) {
      // The FoldType option is compared with the three enum values; any other value, or a missing
      // one, matches no branch and falls through to the final null.
      if ( FoldCatalogProperty.EnumFoldType.SHEET.getValue().equals(
          (String) foldCatalog.getOptionData().get( "FoldType" ) ) ) {
        return LangResourceHolder.getResource(
            "/feature/impositionmgr/" + "impositionmgr.res" ).getProperty(
            "word.FoldTypeSheet" );
      }
      if ( FoldCatalogProperty.EnumFoldType.WEB.getValue().equals(
          (String) foldCatalog.getOptionData().get( "FoldType" ) ) ) {
        return LangResourceHolder.getResource(
            "/feature/impositionmgr/" + "impositionmgr.res" ).getProperty(
            "word.FoldTypeWeb" );
      }
      if ( FoldCatalogProperty.EnumFoldType.ALL.getValue().equals(
          (String) foldCatalog.getOptionData().get( "FoldType" ) ) ) {
        return LangResourceHolder.getResource(
            "/feature/impositionmgr/" + "impositionmgr.res" ).getProperty(
            "word.FoldTypeAll" );
      }
    }
    if ( "word.FoldCatalogArrays".equals( aName ) ) {
      // Needs at least two parsed entries and shows only the first two joined by a comma, so
      // entries 2 and 4 display as "2,4".
      String[] numberUp = StrTo.StrToStringArray( (String) foldCatalog.getOptionData()
          .get( "NumberUp" ) );
      return numberUp[0] + "," + numberUp[1];
    }
    if ( "word.TotalPageNum".equals( aName ) ) {
      return (String) foldCatalog.getOptionData().get( "PageNum" );
    }
    if ( "word.Date.Updated".equals( aName ) ) {
      // Returned as a Long parsed from the stored text for the DateTimeRenderer column; a missing
      // or non-numeric value throws NumberFormatException.
      return Long.valueOf( (String) foldCatalog.getOptionData().get( "LastUpdateTime" ) );
    }
    if ( "word.Section".equals( aName ) ) {
      return "";
    }
    if ( "word.Comment".equals( aName ) ) {
      return (String) foldCatalog.getOptionData().get( "Comment" );
    }
    if ( COLUMN_RESOURCEIMAGE.equals( aName ) ) {
      // The hidden column gives the row's catalog object itself rather than a display value.
      return foldCatalog;
    }

    return null;
  }

}
