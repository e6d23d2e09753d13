/*
 * Shows a job's section, signature and surface details as title/value rows in one table on the job
 * detail screen. Three table models hold the data, and each is created on first use with the same
 * column layout from getTableDefaultInfo. Each update method passes new data to its model and then
 * packs the table. The contents renderer turns raw values into display text or icons according to
 * the row title in column 0, and the title renderer indents two of the rows.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo;

import java.awt.Component;
import java.awt.FontMetrics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.ui.common.bean.icon.MultiImageIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInformationBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;

/**
 * 面付け結果情報board。
 * 
 */
public class ImpostionInfoBoard extends AbstStaticInformationBoard {
    private SectionInfoTableModel mSectionTableModel;
    private SignatureInfoTableModel mSigTableModel;
    private SurfaceInfoTableModel mSurfaceTableModel;
    private JobDetailRepository mJobRepository;
    /**
     * The renderers compare each row's title in column 0 with localized words from this resource
     * to decide how to convert the value.
     */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
    /**
     * Maps raw binding side and binding type codes to their display text.
     */
    private ItemResource mItemResource = new ItemResource("common/common.res", "/common/common.res");

    public ImpostionInfoBoard(JobDetailRepository rep) {
        super();
        mJobRepository = rep;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInfoName() {
        return LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.SectionSignatureInfo");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void open() {
        // do nothing

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hide() {
        // do nothing

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getInfoComponent() {
        return getScrollPane();
    }

    /**
     * 断裁・面付けTableModel。
     * 
     * @return
     */
    public SectionInfoTableModel getSectionTableModel() {
        // Created on first call only, and the columns are added just once, so later calls return
        // the same model without adding more columns.
        if (mSectionTableModel == null) {
            mSectionTableModel = new SectionInfoTableModel();

            // テーブルモデルに列情報を追加
            int count = getTableDefaultInfo().getColumnDataCount();
            for (int ii = 0; ii < count; ii++) {
                mSectionTableModel.addColumn(getTableDefaultInfo().getColumnData(ii).getName());
            }
        }
        return mSectionTableModel;
    }

    /**
     * 綴じTableModel。
     * 
     * @return
     */
    public SignatureInfoTableModel getSignatureTableModel() {
        if (mSigTableModel == null) {
            mSigTableModel = new SignatureInfoTableModel();

            // テーブルモデルに列情報を追加
            int count = getTableDefaultInfo().getColumnDataCount();
            for (int ii = 0; ii < count; ii++) {
                mSigTableModel.addColumn(getTableDefaultInfo().getColumnData(ii).getName());
            }

        }
        return mSigTableModel;
    }

    /**
     * 面付けTableModel。
     * 
     * @return
     */
    public SurfaceInfoTableModel getSurfaceTableModel() {
        if (mSurfaceTableModel == null) {
            mSurfaceTableModel = new SurfaceInfoTableModel();

            // テーブルモデルに列情報を追加
            int count = getTableDefaultInfo().getColumnDataCount();
            for (int ii = 0; ii < count; ii++) {
                mSurfaceTableModel.addColumn(getTableDefaultInfo().getColumnData(ii).getName());
            }
        }
        return mSurfaceTableModel;
    }

    /**
     * 断裁・面付け情報を更新します。
     * 
     * @param sectionName
     */
    public void updateSectionData(String sectionName) {
        // A null section name gives a null section and a null imposition service, but the job
        // property is still fetched and passed on.
        SectionProperty sec = sectionName == null ? null : getJobDetailRepository().getJobModel().getSectionProperty(sectionName);
        EQImpositionService imposi = sectionName == null ? null : getJobDetailRepository().getJobModel().getImposiService(sectionName);

        getSectionTableModel().updateData(sec, imposi, getJobDetailRepository().getJobProperty());
        // Packing after each update resizes the columns to fit the new contents.
        getTable().packAll();
    }

    /**
     * 綴じ情報を更新します。
     * 
     * @param basicSetting
     * @param signature
     * @param sectionName
     */
    public void updateSigData(BasicSettingData basicSetting, 
            SignatureData signature, String sectionName) {
        // The ganging setting comes from the repository's job property, not from the caller.
        getSignatureTableModel().updateData(basicSetting, signature, 
                getJobDetailRepository().getJobProperty().getGanging(), sectionName);
        getTable().packAll();

    }

    /**
     * 面付け情報を更新します。
     * 
     * @param jobModel
     * @param sectionName
     * @param colorantControl
     * @param surface
     */
    public void updateSurfaceData(JobModel jobModel, String sectionName, 
            ColorantControl colorantControl, SurfaceEntry surface) {
        getSurfaceTableModel().updateData(jobModel, sectionName, colorantControl, surface);
        getTable().packAll();

    }

    /**
     * 初期化で利用するテーブルモデルを返します。
     * 
     * @return
     */
    @Override
    public DefaultTableModel getDefaultStaticInfoTableModel() {
        // The base class starts with the section model, so the signature and surface models are
        // built only when their getters are first called.
        return getSectionTableModel();
    }

    /**
     * jobdetailRepositoryを取得します。
     * 
     * @return
     */
    public JobDetailRepository getJobDetailRepository() {
        return mJobRepository;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DefaultTableRenderer createContentsRenderer() {
        return new ImpositionInfoRenderer();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected DefaultTableRenderer createTitleRenderer() {
        return new ImpositionInfoTitleRenderer();
    }
    
    /**
     * 面付け情報のData部Renderer。<br>
     * 
     */
    private class ImpositionInfoRenderer extends DefaultTableRendererEx {
        private static final String HYPHEN = "-";
        /**
         * Built lazily on first use. It maps the raw spot colour output mode to display text.
         */
        private Map<String, String> mElseColorUsageMap;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            // A null value becomes a hyphen only in the surface table and is shown as given
            // elsewhere. Either way the title-based conversion below is skipped.
            if (value == null) {
                if (table.getModel() instanceof SurfaceInfoTableModel) {
                    value = HYPHEN;
                }
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }

            // The title is read from column 0 of the board's own table at the same row, so
            // conversion depends on which row is drawn, not on the value's type.
            String title = (String) ImpostionInfoBoard.this.getTable().getValueAt(row, 0);
            if (title != null) {
                if (title.equals(mResource.getProperty("word.BindingSide"))) {
                    if (value instanceof String) {
                        value = mItemResource.getResource("item.BindingSide", (String) value);
                    }
                } else
                if (title.equals(mResource.getProperty("word.BindingType"))) {
                    if (value instanceof String) {
                        value = mItemResource.getResource("item.BindingType", (String) value);
                    }
                } else
                if (title.equals(mResource.getProperty("word.Progress"))) {
                    // The text and icon are cleared first because the same label is reused for
                    // every cell and would otherwise keep the previous cell's content.
                    JLabel label = (JLabel) super.getTableCellRendererComponent(table, value,
                                                        isSelected, hasFocus, row, column);
                    label.setText(null);
                    label.setIcon(null);

                    // A value in this row that is not a Progress falls through to the default
                    // rendering at the end.
                    if (value instanceof Progress) {
                        Progress progress = (Progress) value;
                        if (progress != null) {
                            // One status icon is added for each of the three stages, in the order
                            // page preparation, imposition proofing, plate making, with a margin
                            // of 3 between them.
                            MultiImageIcon mi = new MultiImageIcon();
                            mi.setMargin(3);
                            // ICONを追加
                            mi.addIcon(getStatusIcon(progress.getPagePreparation()));
                            mi.addIcon(getStatusIcon(progress.getImpositionProofing()));
                            mi.addIcon(getStatusIcon(progress.getPlateMaking()));
                            label.setIcon(mi);
                        }
                        
                        if (label.getIcon() == null) {
                            label.setText(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Unknown"));
                        }
                        
                        return label;
                    }
                    
                } else
                if (title.equals(mResource.getProperty("word.OutputPlateSetup"))) {
                    if (value instanceof Boolean) {
                        // For example, true is shown as the "Valid" word and false as the
                        // "Invalid" word.
                        value = ((Boolean) value).booleanValue() ?
                                mResource.getProperty("word.Valid") :
                                mResource.getProperty("word.Invalid");
                    }
                } else
                if (title.equals(mResource.getProperty("word.SpotColorOutsideOutput"))) {
                    // "Ignore" and "Proxy" are mapped to their words. Any other value, including a
                    // non-String, becomes null before rendering.
                    value = getElseColorUsageMap().get(value);
                }
            }
            return super.getTableCellRendererComponent(table, value, 
                                                isSelected, hasFocus, row, column);
        }
        
        /**
         * "Completed" gives the completed icon and "InProgress" gives the in-progress icon. Any
         * other state, including null, gives the waiting icon.
         */
        private ImageIcon getStatusIcon(String state) {
            if ("Completed".equals(state)) {
                return ImageLoader.getImageIcon(IconKeyCommon.PROGRESS_COMPLETED_14);
            } else if ("InProgress".equals(state)) {
                return ImageLoader.getImageIcon(IconKeyCommon.PROGRESS_INPROGRESS_14);
            }
            return ImageLoader.getImageIcon(IconKeyCommon.PROGRESS_WAITING_14);
        }
        
        private Map<String, String> getElseColorUsageMap() {
            if (mElseColorUsageMap == null) {
                mElseColorUsageMap = new HashMap<String, String>();
                mElseColorUsageMap.put("Ignore", mResource.getProperty("word.NotOutput"));
                mElseColorUsageMap.put("Proxy", mResource.getProperty("word.Proxy"));
            }
            return mElseColorUsageMap;
        }
    }
    
    /**
     * 面付け情報のTITLE部Renderer。<br>
     * 
     */
    private class ImpositionInfoTitleRenderer extends DefaultTableRendererEx {
        private EmptyBorder mIndentBorder;

        /**
         * The indent equals the width of four spaces in a plain JLabel's default font. It is
         * measured once, when the renderer is created.
         */
        public ImpositionInfoTitleRenderer() {
            JLabel l = new JLabel();
            FontMetrics metrics = l.getFontMetrics(l.getFont());
            int width = SwingUtilities.computeStringWidth(metrics, "    ");
            mIndentBorder = new EmptyBorder(0, width, 0, 0);
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Only the OutputColor and SpotColorOutsideOutput rows get the left indent, which sets
            // them apart as sub-rows.
            String title = (String) ImpostionInfoBoard.this.getTable().getValueAt(row, 0);
            if (title != null) {
                if (title.equals(mResource.getProperty("word.OutputColor"))
                        || title.equals(mResource.getProperty("word.SpotColorOutsideOutput"))) {
                    label.setBorder(mIndentBorder);
                }
            }
            return label;
        }
    }
    
}
