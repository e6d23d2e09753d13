/*
 * Presents one page's properties as rows, one per title key. createTitleList defines the title
 * keys. On each update, updateData rebuilds the colour and layer maps, turning the ColorInfo row
 * into one row per colour and, for product code 101, the LayerInfo row into one row per layer. It
 * does this by inserting blank titles after the original row. getConvertedData first checks the
 * colour map, then the layer map, and only then converts the page property by the row's title key.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.FileNameUtil;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * Static情報のうちのページ情報TableModel。
 * 
 */
public class PageInfoTableModel extends AbstStaticInfoTableModel {

    /** 
     * ページ情報。
     */
    private PageProperty mPageProperty;
    
    /**
     * カラー情報Mapインスタンス。(key=色数分の行Index, Value=色名)
     */
    private Map<Integer, String> mColorNameMap = new HashMap<Integer, String>();
    
    /**
     * レイヤー情報Mapインスタンス。(key=レイヤー数分の行Index, Value=レイヤー情報)
     */
    private Map<Integer, String> mLayerInfoMap = new HashMap<Integer, String>();
    
    /**
     * リソース。
     */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * 指定したページデータでテーブルのデータを更新します。
     * 
     * @param property
     */
    public void updateData(PageProperty property) {
        mPageProperty = property;
        clearFixedTitleList();
        // Colour rows are recomputed on every update, so stale indices from the previous page are
        // dropped first.
        mColorNameMap.clear();
        // カスタマイズタイトルに対してカラーインデックスを割り当てます。
        for (int i = 0; i < getInfoTitleList().size(); i++) {
            if (getInfoTitleList().get(i).equals("word.ColorInfo")) {
                if (mPageProperty != null) {
                    List<String> color = createCustumizedColorNameList(
                            mPageProperty.getColorEntryArray());
                    for (int ii = 0; ii < color.size(); ii++) {
                        // The first colour uses the ColorInfo row itself, and each further colour
                        // inserts a blank title that pushes later rows down. Example: ColorInfo at
                        // index 6 with colours C, M, Y gives {6:C, 7:M, 8:Y}, and LayerInfo moves
                        // from index 7 to 9.
                        if (mColorNameMap.size() != 0) {
                            getInfoTitleList().add(i + ii, "");
                        }
                        mColorNameMap.put(i + ii , color.get(ii));
                    }
                }
                // Only the first ColorInfo title is expanded. With a null page or no colours the
                // map stays empty, and that row falls through to convertPagePropertyToUI.
                break;
            }
        }
        // Layer rows exist only for product code 101, the same condition under which
        // createTitleList adds the LayerInfo title.
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101) {
            mLayerInfoMap.clear();
            // レイヤー情報
            for (int i = 0; i < getInfoTitleList().size(); i++) {
                if (getInfoTitleList().get(i).equals("word.LayerInfo")) {
                    if (mPageProperty != null) {
                        int layerCount = mPageProperty.sizeLayerInfo();
                        if (layerCount > 0) {
                            StringBuilder build = null;
                            for (int j = 0; j < mPageProperty.sizeLayerInfo(); j++) {
                                // The same insertion pattern as for colours applies, with one row
                                // per layer starting at the LayerInfo row.
                                if (mLayerInfoMap.size() != 0) {
                                    getInfoTitleList().add(i + j, "");
                                }
                                build = new StringBuilder();
                                LayerInfo layerInfo = mPageProperty.getLayerInfo(j);
                                build.append(layerInfo.getLayerName());
                                build.append(" / ");
                                // The text reads "name / type / visibility", and the type part is
                                // left out when the layer is none of base, ignore or version.
                                // Example: a visible base layer named L1 gives "L1 / <Type_Base
                                // word> / <Visible word>".
                                if (layerInfo.isBaseLayer()) {
                                    build.append(mResource.getProperty("word.Versioning.Type_Base"));
                                    build.append(" / ");
                                } else if (layerInfo.isIgnoreLayer()) {
                                    build.append(mResource.getProperty("word.Versioning.Type_Invalid"));
                                    build.append(" / ");
                                } else if (layerInfo.isVersionLayer()) {
                                    build.append(mResource.getProperty("word.Versioning.Type_Versioning"));
                                    build.append(" / ");
                                }
                                if (layerInfo.getIsVisible()) {
                                    build.append(mResource.getProperty("word.Versioning.Visible"));
                                } else {
                                    build.append(mResource.getProperty("word.Versioning.InVisible"));
                                }
                                mLayerInfoMap.put(i + j, build.toString());
                            }
                        } else {
                            // A page with no layers still fills the LayerInfo row, with "-".
                            mLayerInfoMap.put(i, "-");
                        }
                    }
                    break;
                }
            }
        }
        // Listeners are notified after both maps and the title list have been rebuilt, so the row
        // count and values change together.
        fireTableDataChanged();
    }
    
    /**
     * タイトルリストを作成します。
     */
    @Override
    public void createTitleList() {
        getInfoTitleList().add("word.File");
        getInfoTitleList().add("word.FileType");
        getInfoTitleList().add("word.PageSize");
        getInfoTitleList().add("word.LastUpdate");
        getInfoTitleList().add("word.Font");
        getInfoTitleList().add("word.Image");
        getInfoTitleList().add("word.ColorInfo");
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101) {
            getInfoTitleList().add("word.LayerInfo");
        }
        // Saves the list as built here, before any rows are inserted for a page.
        saveFixedTitleList();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object getConvertedData(int row) {
        // The colour and layer maps are checked first. The blank titles inserted for extra rows
        // appear only there and are never passed to the title-based conversion.
        if (mColorNameMap.containsKey(row)) {
            return mColorNameMap.get(row);
        }
        if (mLayerInfoMap.containsKey(row)) {
            return mLayerInfoMap.get(row);
        }
        return convertPagePropertyToUI(mPageProperty, getInfoTitleList().get(row));
    }
    

    /**
     * ページ情報よりUI表現への変換を行います。
     * 
     * @param page
     * @param title
     * @return
     */
    private Object convertPagePropertyToUI(PageProperty page, String title) {
        // A null title, a null page or a title matched by no branch gives null.
        Object decodedContents = null;
        if (title == null || page == null) {
            return decodedContents;
        } 
        if (title.equals("word.PageNumber")) {
            decodedContents = Integer.valueOf(page.getPageNumber());
        } else if (title.equals("word.File")) {
            // Only the first file entry is used. The path is cut after its last '/', so
            // "a/b/c.pdf" becomes "c.pdf" before the page number is added.
            String jobPath = page.getFileInfo(0).getJobPath();
            int index = jobPath.lastIndexOf('/');
            if (-1 != index) {
                jobPath = jobPath.substring(index + 1);
            }
            decodedContents
                = FileNameUtil.createViewFileNameAddPageNumber(jobPath, page.getPageNumber());
        } else if (title.equals("word.FileType")) {
            decodedContents = page.getFileInfo(0).getType();
        } else if (title.equals("word.PageSize")) {
            decodedContents = page.getPageSize();
        } else if (title.equals("word.LastUpdate")) {
            decodedContents = page.getFileInfo(0).getLastUpdate();
        } else if (title.equals("word.Font")) {
            decodedContents = page.getFontSolved();
        } else if (title.equals("word.Image")) {
            decodedContents = page.getOPISolved();
        } else if (title.equals("word.FontInfo")) {
            //nothing to do
        } else if (title.equals("word.ImageInfo")) {
            //nothing to do
        }

        return decodedContents;
    }

}
