/*
 * Supplies the column definitions and table model for the ganging progress list.
 * getTableDefaultInfo lazily builds five column definitions. getTableModel lazily creates a
 * GangingProgressTableModel whose columns are named from those definitions in the same order. That
 * order makes model column indexes 0 to 4 match the COLUMN_ constants the model switches on.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.progress;

import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressPanel;

public class GangingProgressPanel extends SigProgressPanel {

    private GangingProgressTableModel mTableModel;
    private TableDefaultInfo mTableDefailtInfo;

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressPanel#getTableModel()
     */
    @Override
	public GangingProgressTableModel getTableModel() {
        if(mTableModel == null) {
            mTableModel = new GangingProgressTableModel();
            // Calling getTableDefaultInfo inside the loop forces the definitions to exist before
            // any column is added, so the model's column names follow the definition order.
            for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
                mTableModel.addColumn(getTableDefaultInfo().getColumnData(i).getName());
            }
        }
        return mTableModel;
    }
    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressPanel#getTableDefaultInfo()
     */
    @Override
	public TableDefaultInfo getTableDefaultInfo() {
        if (mTableDefailtInfo == null) {
            mTableDefailtInfo = new TableDefaultInfo("GangingProgressTableModel");
            // Definition order is significant: number, sheet name, front plate, back plate,
            // setting info map to model columns 0 through 4.
            mTableDefailtInfo.addColumnData("word.NumberAbbr", 50, true, null, null);
            mTableDefailtInfo.addColumnData("word.SheetName", 130, true, null, null);
            // Both plate columns get a PageCellRenderer, true for the front and false for the
            // back; the model returns the same SignatureData for both, so this flag is what tells
            // the two sides apart.
            mTableDefailtInfo.addColumnData("word.FrontPlate", 200, true, new PageCellRenderer(true), null);
            mTableDefailtInfo.addColumnData("word.BackPlate", 200, true, new PageCellRenderer(false), null);
            mTableDefailtInfo.addColumnData("word.SettingInfo", 200, true, null, null);
        }
        return mTableDefailtInfo;
    }
}
