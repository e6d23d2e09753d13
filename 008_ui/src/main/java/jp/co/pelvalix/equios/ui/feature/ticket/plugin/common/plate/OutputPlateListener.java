/*
 * Callback contract for a component holding an output plate list. It receives plate additions,
 * deletions, index-based reordering, whole-list replacement and initialisation as raw List arrays,
 * and gets or sets an OutputPlateInfoList.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.util.List;

/**
 * OutputPlateインターフェース
 **/
public interface OutputPlateListener {

    /**
     * 版追加
     * @param addplate
     */
    public abstract void addPlate(List[] addplate);

    /**
     * 版削除
     * @param delpltname
     */
    public abstract void deletePlate(String delpltname);
    /**
     * Index-based priority moves, which PlateChangeEvent pairs with its ids 20 to 23 for top,
     * bottom, up and down.
     */
    public abstract void upPriority(Integer idx);
    public abstract void downPriority(Integer idx);
    public abstract void topPriority(Integer idx);
    public abstract void bottomPriority(Integer idx);
    public abstract void replacePlateList(List[] plateList);
    public abstract void initializePlate(List[] plateList);
    public abstract OutputPlateInfoList getOutputPlateInfoList();
    public abstract void setColorPool(List[] colorlist);
    public abstract void setOutputPlateInfoList(OutputPlateInfoList oPltLst);
    /**
     * スポット追加
     * @param addplatelist
     */
    public abstract void addSpotColorList(List[] addplatelist);

    /**
     * バリアブル追加
     * @param addplatelist
     */
    public abstract void addVersioningPlateList(List[] addplatelist);

}
