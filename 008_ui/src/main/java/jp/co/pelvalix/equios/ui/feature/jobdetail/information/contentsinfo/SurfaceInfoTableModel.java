/*
 * Shows surface-level output settings: output plate setup, output colours, spot-colour output and,
 * for product code 101, the layer list. createTitleList sets the base row keys and saves them as
 * fixed. updateData then spreads the colour row and the layer row over several rows by inserting
 * empty keys and storing each row's text in a map keyed by row index. getConvertedData checks the
 * colour map, then the layer map, and only then derives a value from the colourant control.
 * Because both maps are keyed by row index, the inserted rows must stay where updateData placed
 * them.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.job.body.logic.SurfaceInfoAnalyzer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInfoTableModel;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * 「設定」タブ-「面情報」テーブルのTableModel
 */
public class SurfaceInfoTableModel extends AbstStaticInfoTableModel {

    // カラーコントロール
    private ColorantControl mColorantControl;

    /** 表示カラー名の Map */
    private Map<Integer, String> mColorNameMap = new HashMap<Integer, String>();

    /** 版情報の Map */
    private Map<Integer, String> mLayerInfoMap = new HashMap<Integer, String>();

    /**
     * Read by the layer lookups in updateData, including from inside the anonymous suppliers,
     * which reach it through the enclosing instance.
     */
    private JobModel mJobModel;

    private LangResource mResource = LangResourceHolder
            .getResource("/feature/jobdetail/jobdetail.res");

    /**
     * デフォルトコンストラクタ
     */
    public SurfaceInfoTableModel() {
    }

    @Override
    public void createTitleList() {
        // 出力版構成MR版は表示しない
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201) {
            // The three output rows are left out for product code 201.
            getInfoTitleList().add("word.OutputPlateSetup");
            getInfoTitleList().add("word.OutputColor");
            getInfoTitleList().add("word.SpotColorOutsideOutput");
        }
        // 版情報（レイヤー情報)はPR版のみ表示
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101) {
            // The layer row is added only for product code 101.
            getInfoTitleList().add("word.LayerInfo");
        }

        saveFixedTitleList();
    }

    // UI表示用データ変換(オーバーライド。色名・版情報は行番号ごとのMapから取得)
    @Override
    public Object getConvertedData(int aRow) {
        // The colour map is checked first, so an index found in both maps shows the colour name.
        if (mColorNameMap.containsKey(aRow)) {
            return mColorNameMap.get(aRow);
        }
        if (mLayerInfoMap.containsKey(aRow)) {
            return mLayerInfoMap.get(aRow);
        }
        return convertSurfaceToUI(getInfoTitleList().get(aRow));
    }

    /**
     * データ更新
     * @param sharedResource
     * @param sectionName
     * @param aColorantControl
     * @param surface
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void updateData(JobModel sharedResource, String sectionName,
                           ColorantControl aColorantControl, SurfaceEntry surface) {
        mColorantControl = aColorantControl;
        mJobModel = sharedResource;
        clearFixedTitleList();

        // データ更新
        // カラーは追加する場合、特定の箇所を追加する
        // 出力版構成MR版は表示しない
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201) {
            // 前回の設定が削除されているかもしれないので
            mColorNameMap.clear();

            // 追加するエントリのタイトル配列インデックスを算出
            for (int i = 0; i < getInfoTitleList().size(); i++) {
                // カラーは追加する場合、特定の箇所を追加する
                if (getInfoTitleList().get(i).equals("word.OutputColor")) {
                    // カラー名リスト作成処理
                    if (mColorantControl != null) {
                        // The colour names come from the colourant order entries; the list is raw,
                        // and its elements are stored unchecked as map values.
                        List colorNameList = createCustumizedColorNameList(mColorantControl
                                .getColorantOrder().toArrayColorEntry());

                        for (int z = 0; z < colorNameList.size(); z++) {
                            // カラーの表示順序はList上は「カラー名あ、カラー名い、カラー名え」であれば
                            // [OutputColor / カラー名あ / カラー名い / カラー名う / ...]のような順序で格納。
                            if (mColorNameMap.size() != 0) {
                                // Example: OutputColor at index 1 with names A, B and C. A goes to
                                // index 1 on the OutputColor row itself, then empty keys are
                                // inserted at 2 and 3 for B and C, and the later rows move down by
                                // two.
                                getInfoTitleList().add(i + z, "");
                            }
                            ((Map) mColorNameMap).put(i + z, colorNameList.get(z));
                        }
                    }
                    // Only the first OutputColor row is expanded; the loop stops once it has been
                    // handled.
                    break;
                }
            }
        }
        // 版情報（レイヤー情報)はPR版のみ表示
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101) {
                // Any exception in the layer lookup is printed and swallowed; the rows stored
                // before it remain, and the table change below is still fired.
                try {
                    // 前回の設定が削除されているかもしれないので
                    mLayerInfoMap.clear();

                    // 追加するエントリのタイトル配列インデックスを算出
                    for (int i = 0; i < getInfoTitleList().size(); i++) {
                        // The colour rows have already been inserted at this point, so the index i
                        // found for LayerInfo already includes that shift.
                        if (getInfoTitleList().get(i).equals("word.LayerInfo")) {
                            // 版情報（レイヤー情報）の取得
                            List<LayerInfo> layerList = SurfaceInfoAnalyzer
                                  .getSurfaceAssignedPageLayer(mJobModel.getJobProperty(), mJobModel.getSectionProperty(sectionName), surface, new SurfaceInfoAnalyzer.SectionPropertyGettable() {
                                      // The section number to property map is built from the
                                      // product's section links on the first request and then
                                      // reused; if two sections share a number, the last one read
                                      // wins.
                                      private Map<Integer,SectionProperty> mMap;
                                      @Override
                                      public SectionProperty getSectionProperty(
                                              Integer pSectionNumber) {
                                          if (mMap == null){
                                             mMap = new HashMap<Integer,SectionProperty>();
                                             for (int k = 0; k < mJobModel.getProductProperty().sizeSectionLink(); k++) {
                                                 String sName = mJobModel.getProductProperty().getSectionLink(k).getSectionName();
                                                 SectionProperty sp = mJobModel.getSectionProperty(sName);
                                                 Integer sNumber = sp.getSectionNumber();
                                                 mMap.put(sNumber, sp);
                                             }
                                          }
                                          return mMap.get(pSectionNumber);
                                      }
                                }, new SurfaceInfoAnalyzer.DocPagesGettable() {
                                    @Override
                                    public DocPages getDocPages(String pDocPagesName) {
                                        // Document pages are looked up by name in the job model
                                        // each time they are requested, with no caching.
                                        return mJobModel.getDocPages(pDocPagesName);
                                    }
                            });
                            // 表示用に整形
                            Collections.sort(layerList,new Comparator<LayerInfo>() {
                                // Null entries sort last and the rest are ordered by layer name
                                // through XPStringComparator.
                                private XPStringComparator mDelegate = new XPStringComparator();
                                @Override
                                public int compare(LayerInfo pO1, LayerInfo pO2) {
                                    if (pO1 == null && pO2 != null) return 1;
                                    if (pO1 != null && pO2 == null) return -1;
                                    if (pO1 != null && pO2 != null) return mDelegate.compare(pO1.getLayerName(), pO2.getLayerName());
                                    return 0;
                                }});

                            if (layerList.size() > 0) {
                                for (int y = 0; y < layerList.size(); y++) {
                                    // Same expansion as the colours: the first layer uses the
                                    // LayerInfo row and each later one gets an inserted empty key
                                    // just below it.
                                    if (mLayerInfoMap.size() != 0) {
                                        getInfoTitleList().add(i + y, "");
                                    }
                                    LayerInfo li = layerList.get(y);
                                    StringBuilder sb = new StringBuilder();
                                    // The text is "name / type / visibility"; the type part is
                                    // left out when the layer is none of base, ignore or version.
                                    sb.append(li.getLayerName()).append(" / ");

                                    // レイヤー種別
                                    if (li.isBaseLayer()) {
                                        sb.append(mResource.getProperty("word.Versioning.Type_Base")).append(" / ");
                                    } else if (li.isIgnoreLayer()) {
                                        sb.append(mResource.getProperty("word.Versioning.Type_Invalid")).append(" / ");
                                    } else if (li.isVersionLayer()) {
                                        sb.append(mResource.getProperty("word.Versioning.Type_Versioning")).append(" / ");
                                    }

                                    // 表示/非表示
                                    if (li.getIsVisible()) {
                                        sb.append(mResource.getProperty("word.Versioning.Visible"));
                                    } else {
                                        sb.append(mResource.getProperty("word.Versioning.InVisible"));
                                    }
                                    mLayerInfoMap.put(i + y, sb.toString());
                                }
                            } else {
                                // An empty layer list puts "-" on the LayerInfo row itself.
                                mLayerInfoMap.put(i, "-");
                            }
                            break;
                        }
                    }
                }
                catch (Exception pEx) {
                    pEx.printStackTrace();
                }
        }

        // Fired once, after both maps and the title list are complete.
        fireTableDataChanged();
    }

    /**
     * 面情報のUI表示用変換
     * @param aTitle
     * @return
     */
    private Object convertSurfaceToUI(String aTitle) {

        // Without a colourant control, every row not held by a map is empty.
        if (aTitle == null || mColorantControl == null) {
            return null;
        }

        // 出力版構成
        if (aTitle.equals("word.OutputPlateSetup")) {
            return mColorantControl.getUseColorantOrder();
        }
        // スポットカラーの書き出し
        else if (aTitle.equals("word.SpotColorOutsideOutput")) {
            return mColorantControl.getElseColorUsage();
        }
        // Keys such as OutputColor or LayerInfo whose rows are not in either map reach here and
        // show nothing.
        return null;
    }
}
