/*
 * Shows signature progress as a read-only, single-selection, unsortable table inside a scroll
 * pane. The five columns are declared once in the table default info; the model takes its column
 * names from there in the same order, so model column indexes match the declarations. The two
 * plate columns use PageCellRenderer, which asks the imposition service for the signature's
 * document and stacks a preview panel per layout. The service must be set through the setter
 * before those columns are painted, and it must be an EQImpositionDataService because the renderer
 * casts it. Each getter builds its object on first call and returns the same one later.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.progress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutWindowFactory;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.PageProgressPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgGUIProp;

public class SigProgressPanel extends JPanel {
    private JScrollPane mScrollPane;
    private SigProgressTableModel mTableModel;
    private JXTableEx mTable;
    private TableDefaultInfo mTableDefailtInfo;
    private EQImpositionService mEQImpositionService;

    /** デフォルトプレビューの倍率 */
    private static final double DEFAULT_VIEW_ZOOM = SysResourceHolder
            .getResource("feature/imposition/imposition.res").getPropertyDouble(
                    "PreviewSigProgress.dpi")
            / Toolkit.getDefaultToolkit().getScreenResolution();

    /**
     * コンストラクタ
     */
    public SigProgressPanel() {
        init();
    }

    /**
     * 画面を初期化する。
     */
    private void init() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(getScrollPane());
    }

    public JScrollPane getScrollPane() {
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane();
            TableViewport viewport = new TableViewport();
            viewport.setView(getTable());
            mScrollPane.setViewport(viewport);
            // A zero minimum size lets the box layout shrink the scroll pane below the table's own
            // size.
            mScrollPane.setMinimumSize(new Dimension(0, 0));
        }
        return mScrollPane;
    }

    public JXTableEx getTable() {
        if (mTable == null) {
            // Building the table also builds the model and the column info through their getters
            // if they do not exist yet.
            mTable = new JXTableEx(getTableModel(),
                    ImpositionEditDlgGUIProp.getGUIProp(),
                    getTableDefaultInfo(),
                    LangResourceHolder
                            .getResource("/feature/imposition/imposition.res"));
            mTable.setEditable(false);
            mTable.setSelectionModel(new ListSelectionModelEx());
            mTable.setColumnControlVisible(true);
            mTable.setMinimumSize(new Dimension(0, 0));
            mTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            mTable.setSortable(false);
            mTable.setRowHeight(100);
            mTable.setRowHeightEnabled(true);
        }
        return mTable;
    }

    public SigProgressTableModel getTableModel() {
        if (mTableModel == null) {
            mTableModel = new SigProgressTableModel();
            // One model column per declared column, named by its resource key in declaration
            // order; with no declarations the model has no columns.
            for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
                mTableModel.addColumn(getTableDefaultInfo().getColumnData(i)
                        .getName());
            }
        }
        return mTableModel;
    }

    public TableDefaultInfo getTableDefaultInfo() {
        if (mTableDefailtInfo == null) {
            // Declares five columns in this order: number, fold catalog, front plate, back plate,
            // setting info, matching cases 0 to 4 of SigProgressTableModel.getValueAt. Only the
            // two plate columns get a custom renderer, each with its own PageCellRenderer
            // instance, one for front and one for back.
            mTableDefailtInfo = new TableDefaultInfo("SigProgressTableModel");
            mTableDefailtInfo.addColumnData("word.NumberAbbr", 50, true, null,
                    null);
            mTableDefailtInfo.addColumnData("word.FoldCatalog", 130, true,
                    null, null);
            mTableDefailtInfo.addColumnData("word.FrontPlate", 200, true,
                    new PageCellRenderer(true), null);
            mTableDefailtInfo.addColumnData("word.BackPlate", 200, true,
                    new PageCellRenderer(false), null);
            mTableDefailtInfo.addColumnData("word.SettingInfo", 200, true,
                    null, null);
        }
        return mTableDefailtInfo;
    }

    /**
     * プレビューの倍率を算出して取得する.
     * @return プレビューの倍率
     */
    public double getViewScale() {
        // Uses the saved layout.viewscale of the JobDetailFrame properties when present, else the
        // dpi-derived default.
        return GUIPropHolder.getGUIProp("JobDetailFrame").getPropertyDouble(
                "layout.viewscale", DEFAULT_VIEW_ZOOM);
    }

    /**
     * @return eQImpositionService
     */
    public EQImpositionService getEQImpositionService() {
        return mEQImpositionService;
    }

    /**
     * @param impositionService セットする eQImpositionService
     */
    public void setEQImpositionService(EQImpositionService impositionService) {
        mEQImpositionService = impositionService;
    }

    public void clear() {
        // Only plate columns carry PageCellRenderer; clearing drops the child panels built by
        // their most recent render.
        for (int i = 0; i < getTable().getColumnCount(); i++) {
            TableCellRenderer renderer = getTable().getColumn(i)
                    .getCellRenderer();
            if (renderer instanceof PageCellRenderer) {
                ((PageCellRenderer) renderer).clear();
            }
        }
    }

    /**
     * プレートの表示をするセル
     *
     *
     */
    public class PageCellRenderer extends JPanel implements TableCellRenderer {

        /**
         * True renders the front plate, false the back; it also picks the side of the cell the
         * preview is anchored to.
         */
        private boolean mIsFront;

        /**
         * コンストラクタ
         * @param isFront 表面か
         */
        public PageCellRenderer(boolean isFront) {
            setOpaque(true);
            mIsFront = isFront;
        }

        /**
         * ラインパネルを表すパネルを構築する。
         *
         * @return 構築したパネル
         */
        private JPanel createLinePanel() {
            // A one-pixel-high separator whose preferred width follows the renderer's current
            // width.
            JPanel resultPanel = new JPanel() {
                @Override
                public Dimension getPreferredSize() {
                    int height = 1;
                    int width = PageCellRenderer.this.getWidth();
                    Dimension dim = new Dimension(width, height);
                    return dim;
                }

            };
            resultPanel.setOpaque(true);
            resultPanel.setBackground(new Color(209, 220, 221));
            resultPanel.setOpaque(true);
            return resultPanel;
        }
        /**
         * {@inheritDoc}<br>
         *
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // The one renderer component is reused for every cell of its column, so children from
            // the previous cell are removed before rebuilding.
            removeAll();
            SignatureData data = (SignatureData) value;
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            // The cell value is the row's SignatureData; its document is looked up by signature ID
            // on each paint, and a null document leaves the cell with only its background.
            ImpositionDocument doc = ((EQImpositionDataService) getEQImpositionService())
                    .impositionDocument(data.getSignatureID(),
                            true);
            for (int i = 0; doc != null && i < doc.getLayoutNum(); i++) {
                JPanel pane = new JPanel(new BorderLayout());
                pane.setOpaque(false);
                PageProgressPanel layoutPanel = LayoutWindowFactory
                        .getLayoutWindowFactory().createProgressLayoutPanel(
                                mIsFront, getViewScale());
                layoutPanel.setBackground(new Color(0, 0, 0, 0));
                layoutPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
                layoutPanel.setImpositionDocument(
                        ((EQImpositionDataService) getEQImpositionService()),
                        data.getSignatureID(), i);
                layoutPanel.setDrawScale(getViewScale());
                // Front previews are anchored to the east edge of their row strip, back previews
                // to the west.
                pane.add(layoutPanel, (mIsFront ? BorderLayout.EAST
                        : BorderLayout.WEST));
                add(pane);
                if (isSelected) {
                    pane.setBackground(table.getSelectionBackground());
                } else {
                    pane.setBackground(Color.WHITE);
                }
                // Separators go only between layouts: three layouts give pane, line, pane, line,
                // pane.
                if(i < doc.getLayoutNum() - 1){
                    add(createLinePanel());
                }
            }
            // The selection colour is applied to the renderer itself as well as to each layout
            // strip.
            if (isSelected) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(Color.WHITE);
            }
            return this;
        }

        public void clear() {
            // Leaves the renderer empty until the next cell is rendered.
            removeAll();
        }
    }
}
