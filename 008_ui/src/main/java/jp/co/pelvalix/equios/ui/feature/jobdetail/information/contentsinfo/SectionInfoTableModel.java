/*
 * Builds the row list of a section-information table and turns each row key into a display value.
 * updateData stores the section, job property and imposition service, rebuilds the list of title
 * keys from the product code, the job's ganging flag and the section's imposition type, saves that
 * list as fixed, and then fires a table change. getConvertedData passes each row's key to
 * convertSectionPageToUI, which reads the value from the section property or from the imposition
 * service and its basic settings. Two lookup maps turn stored codes into localized labels; each is
 * built on first use and reused after that.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PageSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInfoTableModel;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * 「設定」タブ-「セクション情報」テーブルのTableModel
 *
 */
public class SectionInfoTableModel extends AbstStaticInfoTableModel {

    // セクションプロパティ
    private SectionProperty mSectionProperty;
    /**
     * Only its ganging flag is read, in updateData, so it must be set before the title list is
     * rebuilt.
     */
    private JobProperty mJobProperty;
    /**
     * May be null; every imposition-derived row then falls through to a null cell instead of
     * failing.
     */
    private EQImpositionService mEQImposiService;

    /** セクション割付方法　Map<セクションプロパティ, 表示名> */
    private Map<String, String> mMapPageAssignMethod;

    /** 組版方法　Map<セクションプロパティ, 表示名> */
    private Map<String, String> mMapImpositionType;

    /**
     * Shared by all instances; supplies the localized labels for both lookup maps and the Do/DoNot
     * text of the two flag rows.
     */
    private static LangResource mResource = LangResourceHolder
            .getResource("/feature/jobdetail/jobdetail.res"); // NOI18N

    @Override
    public void createTitleList() {
        synchronized (getInfoTitleList()) {
        }
    }

    // UI表示用データ変換(オーバーライド)
    @Override
    public Object getConvertedData(int aRow) {
        // aRow indexes the title list built in updateData; the key stored at that index decides
        // which value is produced.
        return convertSectionPageToUI(getInfoTitleList().get(aRow));
    }

    @Override
    public Object getValueAt(int i, int ii) {
        // Until updateData has supplied a section, every cell is null, so the section-based
        // branches of convertSectionPageToUI are never reached with a null section.
        if (mSectionProperty == null) {
            return null;
        }
        return super.getValueAt(i, ii);
    }

    /**
     * データ更新
     * @param aSectionProperty
     * @param eqImpositionService
     * @param aJobProperty
     */
    public void updateData(SectionProperty aSectionProperty,
                           EQImpositionService eqImpositionService,
                           JobProperty aJobProperty) {

        // All three fields are assigned before the title list is rebuilt, so the redraw triggered
        // at the end converts every row against the same section, job and service.
        mJobProperty = aJobProperty;
        mSectionProperty = aSectionProperty;
        mEQImposiService = eqImpositionService;

        // データクリア
        getInfoTitleList().clear();

        // セクションIDはMR版は表示しない
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201) {
            // The section ID row is left out when the product code is 201.
            getInfoTitleList().add("word.SectionID");
        }
        // The section name row is always present, whatever the product code or job settings.
        getInfoTitleList().add("word.SectionName");
        // タイプ(=セクション割付方法)はPR版は表示しない
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 101) {
            // The type row is left out when the product code is 101.
            getInfoTitleList().add("word.Type");
        }
        // The Progress and ImpositionType rows are always added; for a ganging job they are the
        // last rows of the table.
        getInfoTitleList().add("word.Progress");
        getInfoTitleList().add("word.ImpositionType");

        // mJobProperty must not be null here. Example: a non-ganging job with a "Normal" section
        // on a product code other than 101 or 201 gets 5 + 2 + 6 + 2 = 15 rows.
        if(!mJobProperty.getGanging()) {
            synchronized(getInfoTitleList()){
                getInfoTitleList().add("word.ImpositionName");
                getInfoTitleList().add("word.Comment");
                if (mSectionProperty != null) {
                    // getImpositionType must not return null, since equals is called on it.
                    // "Normal" adds six rows and "FreeLayout" two; any other type adds nothing
                    // between Comment and TotalSignature.
                    if (mSectionProperty.getImpositionType().equals("Normal")) {
                        getInfoTitleList().add("word.NumberOfPages");
                        getInfoTitleList().add("word.PageSize");
                        getInfoTitleList().add("word.BindingSide");
                        getInfoTitleList().add("word.BindingType");
                        getInfoTitleList().add("word.CreepSetting");
                        getInfoTitleList().add("word.TumblePages");
                    } else if (mSectionProperty.getImpositionType().equals("FreeLayout")) {
                        getInfoTitleList().add("word.NumberOfPages");
                        getInfoTitleList().add("word.BindingSide");
                    }
                }
                // The two total rows are added whenever the job is not ganging, even when the
                // section is null.
                getInfoTitleList().add("word.TotalSignature");
                getInfoTitleList().add("word.TotalFlat");
            }
        }

        // 固定タイトルリストを保存
        saveFixedTitleList();

        // データ更新
        fireTableDataChanged();
    }

    /**
     * セクション情報テーブルのUI表示用データ変換
     * @param aTitle
     * @return
     */
    private Object convertSectionPageToUI(String aTitle) {

        // A null key produces an empty cell instead of running the key comparisons below.
        if (aTitle == null) {
            return null;
        }

        // セクション番号
        if (aTitle.equals("word.SectionNumber")) {
            return mSectionProperty.getSectionNumber();
        }
        // セクション名
        if (aTitle.equals("word.SectionName")) {
            return mSectionProperty.getSectionName();
        }
        // セクション割付方法
        if (aTitle.equals("word.Type")) {
            // The stored page-assign code is translated to its label; a code with no entry in the
            // map gives a null cell.
            return getMapPageAssignMethod().get(
                    mSectionProperty.getPageAssignMethod());
        }
        // 進行状況
        if (aTitle.equals("word.Progress")) {
            return mSectionProperty.getProgress();
        }
        // 組版方法
        if (aTitle.equals("word.ImpositionType")) {
            // The stored imposition type is translated in the same way; only the five codes
            // registered in getMapImpositionType get a label.
            return getMapImpositionType().get(
                    mSectionProperty.getImpositionType());

        }

        // 組版名
        if (aTitle.equals("word.ImpositionName")) {
            // From here on the checks form one else-if chain, and each branch needs the service;
            // with a null service the chain falls through to the final return null.
            if (mEQImposiService != null) {
                return mEQImposiService.getBasicSetting().getName();
            }
        }
        // ページ数
        else if (aTitle.equals("word.NumberOfPages")) {
            if (mEQImposiService != null) {
                return mEQImposiService.getBasicSetting().getPageNum();
            }
        }
        // 製品サイズ
        else if (aTitle.equals("word.PageSize")) {
            if (mEQImposiService != null) {
                // Grouping separators are turned off and the number of fraction digits comes from
                // the unit settings. Example: with two digits, 595.276 prints as "595.28" and
                // 210.0 prints as "210".
                DecimalFormat df = new DecimalFormat();
                df.setGroupingUsed(false);
                df.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());

                // Only a fixed page size is shown by name; any other setting shows a row of
                // dashes.
                if (mEQImposiService.getBasicSetting().isFixedPageSize()) {
                    String pagesizetype = mEQImposiService.getBasicSetting()
                            .getPageSizeType();
                    StringBuffer sb = new StringBuffer();
                    sb.append(PageSizeUtil.getResource(pagesizetype));
                    // Only the custom size type appends both stored page-size values, converted by
                    // UnitUtil.convert between the point unit and the system unit, each followed
                    // by the unit name and joined by " x ".
                    if (PageSizeUtil.CUSTOMIZE.equals(pagesizetype)) {
                        sb.append(" ");
                        sb.append(df
                                .format(UnitUtil.convert(
                                        UnitUtil.getSystemUnit(),
                                        UnitUtil.getPOINT(),
                                        mEQImposiService.getBasicSetting()
                                                .getPageSize()[0]))
                                + UnitUtil.getSystemUnit());
                        sb.append(" x ");
                        sb.append(df
                                .format(UnitUtil.convert(
                                        UnitUtil.getSystemUnit(),
                                        UnitUtil.getPOINT(),
                                        mEQImposiService.getBasicSetting()
                                                .getPageSize()[1]))
                                + UnitUtil.getSystemUnit());
                    }
                    return sb.toString();
                } else {
                    return "-------------------------";
                }
            }
        }
        // 綴じ側
        else if (aTitle.equals("word.BindingSide")) {
            if (mEQImposiService != null) {
                // The stored value is returned as it is, with no label lookup.
                return mEQImposiService.getBasicSetting().getStichType();
            }
        }
        // 綴じ方
        else if (aTitle.equals("word.BindingType")) {
            if (mEQImposiService != null) {
                return mEQImposiService.getBasicSetting().getBindingType();
            }
        }
        // 折標
        else if (aTitle.equals("word.TotalSignature")) {
            if (mEQImposiService != null) {
                // The totals come from the service itself, not from its basic settings.
                return mEQImposiService.getTotalFoldNum();
            }
        }

        // 印刷紙
        else if (aTitle.equals("word.TotalFlat")) {
            if (mEQImposiService != null) {
                return mEQImposiService.getTotalSheetNum();
            }
        }
        // クリープ設定
        else if (aTitle.equals("word.CreepSetting")) {
            if (mEQImposiService != null) {
                String tmp = null;
                // The boolean creep flag is shown as the localized Do or DoNot text.
                if (mEQImposiService.getBasicSetting().getCreepFlg()) {
                    tmp = mResource.getProperty("word.Do");
                } else {
                    tmp = mResource.getProperty("word.DoNot");
                }
                return tmp;
            }
        }
        // 裏合ページの設定
        else if (aTitle.equals("word.TumblePages")) {
            if (mEQImposiService != null) {
                String tmp = null;
                // The tumble flag is shown the same way as the creep flag.
                if (mEQImposiService.getBasicSetting().isTumble()) {
                    tmp = mResource.getProperty("word.Do");
                } else {
                    tmp = mResource.getProperty("word.DoNot");
                }
                return tmp;
            }
        }
        // コメント
        else if (aTitle.equals("word.Comment")) {
            if (mEQImposiService != null) {
                return mEQImposiService.getBasicSetting().getComment();
            }
        }

        // セクションID
        else if (aTitle.equals("word.SectionID")) {
            // The SectionID row shows the section's job part ID, not its section number.
            if (mSectionProperty != null) {
                return mSectionProperty.getJobPartID();
            }
        }
        // A key that matches no branch, or an imposition row with no service, gives an empty cell.
        return null;
    }

    /**
     * セクション割付方法Mapを取得する
     *
     * @return Map → Map(プロパティ, 表記)
     */
    private Map<String, String> getMapPageAssignMethod() {
        // The map is built on the first call and reused; its keys are the stored page-assign codes
        // and its values are localized labels.
        if (mMapPageAssignMethod == null) {
            mMapPageAssignMethod = new HashMap<String, String>();

            // 単純割付
            mMapPageAssignMethod.put("Normal", mResource.getProperty("item.SectionType_0"));
            // 複雑割付
            mMapPageAssignMethod.put("SimpleVariable", mResource.getProperty("item.SectionType_1"));
        }
        return mMapPageAssignMethod;
    }

    /**
     * 組版方法Mapを取得する
     *
     * @return Map → Map(プロパティ, 表記)
     */
    private Map<String, String> getMapImpositionType() {
        // Built on the first call like the page-assign map; it has entries for five imposition
        // type codes.
        if (mMapImpositionType == null) {
            mMapImpositionType = new HashMap<String, String>();

            // None
            mMapImpositionType.put("None", mResource.getProperty("item.ImpositionType_0"));
            // Normal
            mMapImpositionType.put("Normal", mResource.getProperty("item.ImpositionType_1"));
            // Combine
            mMapImpositionType.put("CombineSection", mResource.getProperty("item.ImpositionType_2"));
            // FreeLayout
            mMapImpositionType.put("FreeLayout", mResource.getProperty("item.ImpositionType_3"));
            // CutAndStack
            mMapImpositionType.put("CutAndStack", mResource.getProperty("item.ImpositionType_4"));
        }
        return mMapImpositionType;
    }

}
