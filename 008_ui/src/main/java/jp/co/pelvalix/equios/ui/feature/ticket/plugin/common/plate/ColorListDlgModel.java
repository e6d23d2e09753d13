/*
 * Holds the state behind the color list dialog and relays data between the caller and the view.
 * setColorTable turns a flat list of names and values into PlateData rows and sends them to
 * ColorListListeners, which is how the view's table is filled. addPlateData turns selected
 * PlateData into a two-list array of color strings and converted plate names and sends it to
 * ColorListChangeListeners. The Appe flag chooses which plate-name conversion addPlateData
 * applies.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.feature.ticket.util.PlateUtilities;

/**
 * カラーリストダイアログのモデル.
 *
 */
public class ColorListDlgModel {
    private JDialog m_OwnerDlg;
    /**
     * Receivers of table contents; the view registers itself here when it is constructed.
     */
    private ArrayList m_ColListLsnList = new ArrayList();
    private ArrayList m_AddPltDtList = new ArrayList(); // 選択したプレートのデータ格納用
    /**
     * Receivers of added colors, registered through ColorListDialog by its caller.
     */
    private ArrayList m_ListenerList = new ArrayList();

    /**
     * Plate names shown when the incoming table yields no plates, each paired with a color string
     * of four zero components.
     */
    private static final String[] DEF_PLATENAME = new String[] {"*", "?"};
    private static HashMap<String, String> DEF_PLATECOLOINFO = new HashMap<String, String>();
    // set and clear構成で原色ver.と合わせて利用する場合に使用する変数
    private boolean mIsAPPE;

    static {
        {
            DEF_PLATECOLOINFO.put(DEF_PLATENAME[0], "0.0 0.0 0.0 0.0");
            DEF_PLATECOLOINFO.put(DEF_PLATENAME[1], "0.0 0.0 0.0 0.0");
        }
    }

    public ColorListDlgModel(JDialog dialog) {
        m_OwnerDlg = dialog;
    }

    /**
     *
     * @param list
     * 選択したプレートをダイアログ上に表示するテーブルのカラムに追加.
     */
    public void addPlateData(ArrayList list) {

        // Index 0 holds color strings and index 1 holds plate names, the same order that
        // PlateCommonParam.setPlateParamLists reads.
        List comminfoList[] = new List[2];
        comminfoList[0] = new Vector<String>();  // Colorinfo
        comminfoList[1] = new Vector<String>();  // Colorname


                String plate = "";
                ArrayList selectList = list;
                if ((selectList == null) || (selectList.size() == 0)) {
                    return; // 選択されていない
                }

                for (int i = 0; i < selectList.size(); i++) {
                    PlateData temp = (PlateData) selectList.get(i);
                    comminfoList[0].add(temp.getColorInfo());
                    plate = temp.getPlateName();
                    // With the Appe flag set, names go through reverseAllArbitraryPlateName,
                    // otherwise through reversePlateName; only the name sent in the event is
                    // converted, not the PlateData.
                    if (isAppe()) {
                    	plate = PlateUtilities.reverseAllArbitraryPlateName(temp
                                .getPlateName());
                    } else {
                    	plate = PlateUtilities
                                .reversePlateName(temp.getPlateName());
                    }
                    comminfoList[1].add(plate);
                }

        notifyColorListChange(new ColorListChangeEvent(comminfoList));

    }

    /**
     * ダイアログ取得.
     *
     * @return ダイアログ
     */
    public JDialog getOwner() {
        return m_OwnerDlg;
    }

    /**
     * モデルを破棄.
     *
     */
    public void dispose() {
        // Disposing the owner dialog closes the whole color list window.
        m_OwnerDlg.dispose();
    }

    /**
     * カラーリストからプレートデータ追加リスナー.
     *
     * @param listener リスナー
     */
    public void addColorListListener(ColorListListener listener) {
        m_ColListLsnList.add(listener);
    }

    /**
     * カラーリストに色データを設定.
     *
     * @param table カラーテーブル
     */
    public void setColorTable(List table) {
        if (table == null) {
            return;
        }

        ArrayList itemList = (ArrayList) table;
        ArrayList platelist = new ArrayList();
        StringBuffer colInfo = new StringBuffer();
        PlateData plate = null;
        // Each plate takes five entries: a name followed by four values joined with spaces.
        // Example: ["P", 1, 0, 0.5, 0] gives PlateData("P", "1 0 0.5 0"), and the index advances
        // by five per plate.
        for (int i = 0; i < itemList.size();) {
            String plateName = itemList.get(i).toString();
            i++;
            colInfo.append(itemList.get(i).toString() + " ");
            i++;
            colInfo.append(itemList.get(i).toString() + " ");
            i++;
            colInfo.append(itemList.get(i).toString() + " ");
            i++;
            colInfo.append(itemList.get(i).toString());
            i++;
            plate = new PlateData(plateName, colInfo.toString());
            platelist.add(plate);

            // The buffer is reused, so it is cleared before the next plate is read.
            colInfo.delete(0, colInfo.length());
        }
        // プレートパラメータが空の場合にデフォルトで「*」,「?」を表示させる
        if (platelist.isEmpty()) {
            // An empty input list reaches this branch, whereas a null table has already returned
            // without notifying anyone.
            for (int i = 0; i < DEF_PLATENAME.length; i++) {
                platelist.add(new PlateData(DEF_PLATENAME[i], DEF_PLATECOLOINFO.get(DEF_PLATENAME[i])));
            }
        }
        notifyColorListListener(new ColorListEvent(platelist));
    }

    /**
     * 色追加イベント.
     *
     * @param listener リスナー
     */
    public void addColorListChangeListener(ColorListChangeListener listener) {
        // Null listeners are skipped, so notifyColorListChange never calls through a null.
        if (listener == null) {
            return;
        }
        m_ListenerList.add(listener);
    }

    /**
     * リスナーに色IDを通知.
     *
     * @param evt 色追加イベント
     */
    private void notifyColorListChange(ColorListChangeEvent evt) {
        // Listeners are called in registration order, and all of them receive the same event and
        // array.
        for (int i = 0; i < m_ListenerList.size(); i++) {
            ColorListChangeListener listener = (ColorListChangeListener) m_ListenerList.get(i);
            listener.addColorList(evt);
        }

    }

    /**
     * プレートデータ追加通知.
     *
     * @param evt プレートデータ
     */
    private void notifyColorListListener(ColorListEvent evt) {
        if (evt == null) {
            return;
        }

        for (int i = 0; i < m_ColListLsnList.size(); i++) {
            ColorListListener listener = (ColorListListener) m_ColListLsnList.get(i);
            listener.changeColorList(evt);
        }
    }

    /**
     * set and clear 原色version 操作中の表示色をアベとするか
     * @return ture:ave false:arb
     */
	public boolean isAppe() {
		return mIsAPPE;
	}

	/**
	 * set and clear 原色version 操作中の表示色をアベとするか
	 * @param appe  ture:ave false:arb
	 */
	public void setAppe(boolean appe) {
		mIsAPPE = appe;
	}
}
