/*
 * Handles the add-color action of the hot folder property view. It collects the plates already
 * held by the color order table, opens a spot color selector dialog owned by the view's window,
 * and tells that dialog which colors are already set. When the dialog reports chosen colors, each
 * one is appended to the table as a PlateData, and the view is then asked to copy the plate
 * parameters back.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.platesetting.ColorAdditionListener;
import jp.co.pelvalix.equios.ui.feature.platesetting.SpotColorSelectorDialog;
import jp.co.pelvalix.equios.ui.feature.platesetting.colortableaccessor.DFEColorTableAccessorforUsePlate;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder.ColorOrderTable;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;

/**
 * 色追加イベントのアクション実装クラスです。
 */
public class AddColorController implements ActionListener{

    private static final String[] DEF_PLATENAME = new String[]{"*","?"};
    private static HashMap<String,String> DEF_PLATECOLOINFO = new HashMap<String,String>();
    static{
        DEF_PLATECOLOINFO.put(DEF_PLATENAME[0], "0.0 0.0 0.0 0.0");
        DEF_PLATECOLOINFO.put(DEF_PLATENAME[1], "0.0 0.0 0.0 0.0");
    }
    // ホットフォルダプロパティ画面
    private HotFolderPropertyView m_View;
    /**
     * Color order table shared with the view; it is read for the current plates and appended to by
     * the addition listener.
     */
    private ColorOrderTable m_ColorTbl;
    // 言語リソース
    private LangResource    mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");
    /**
     * コンストラクタです。
     * @param view 親HotFolderPropertyViewオブジェクトを取得します。
     */
    public AddColorController(HotFolderPropertyView view,ColorOrderTable table){
        m_View = view;
        m_ColorTbl = table;
    }

    /**
     * イベント
     */
    public void actionPerformed(ActionEvent e){
        // The current plates are converted to ColorInfo so the selector can be told which colors
        // are already set; a null result from the table leaves the list empty.
        ArrayList<ColorInfo> already = new ArrayList<ColorInfo>();
        PlateData[] currentColorList = m_ColorTbl.getAllColorOrders();
        if(currentColorList != null){
            for(int i=0;i<currentColorList.length;i++){
                already.add(new ColorInfo(currentColorList[i].getPlateName(), currentColorList[i].getColorInfo()));
            }
        }
        SpotColorSelectorDialog dlg = null;
        // The owner type follows the view's window ancestor: a Frame owner is cast to JFrame, and
        // a Dialog owner to JDialog.
        Window parent = SwingUtilities.getWindowAncestor(m_View);
        if(parent instanceof Frame) {
            dlg = new SpotColorSelectorDialog((JFrame)parent,new DFEColorTableAccessorforUsePlate());
        }else if(parent instanceof Dialog) {
            dlg = new SpotColorSelectorDialog((JDialog)parent,new DFEColorTableAccessorforUsePlate());
        }
        dlg.setTitle(mResource.getProperty("word.SelectPlate"));
        dlg.setAlreadySetList(already);
        dlg.addColorListAdditionListener(new ColorAdditionListener() {
            public void notifyAddition(List<ColorInfo> colorList){
                // Each chosen color becomes a new row, in the order the dialog reports them, and
                // updateCommonPlateParam runs once after the whole batch.
                for(ColorInfo info:colorList){
                    m_ColorTbl.addColorOrder(new PlateData(info.getColorName(), info.getColorCMYKValueString()));
                }
                m_View.updateCommonPlateParam();
            }
        });
        // The listener is registered before the dialog is shown, so additions made while it is
        // open are received.
        dlg.setVisible(true);
    }
}
