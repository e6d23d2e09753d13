/*
 * Remembers which spine marks were selected so they can be selected again on the free-layout event
 * panel. entrySelectObject records a SelectSpineMarkInfo for each SpineMark it is given.
 * reSelectObject searches the panel's target layout for an object matching each record and passes
 * all matches to the panel in one selectObject call. Records accumulate, and reSelectObject reads
 * them without removing them.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.TargetLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;

/**
 * マーク選択情報を維持するクラス
 *
 */
public class KeepSelectAccessory {
    /**
     * SpineMarkの選択情報を保持
     */
    private List<ISelectObjectInfo> mSelectObjInfoList = new ArrayList<ISelectObjectInfo>();
    /**
     * イベントパネル
     */
    private FreeLayoutEventPanel mEventPanel;

    /**
     * コンストラクタ
     *
     * @param panel フリーレイアウトイベントパネル
     */
    public KeepSelectAccessory(final FreeLayoutEventPanel panel) {
        this.mEventPanel = panel;
    }

    /**
     * 選択情報を追加する.
     *
     * @param objectList フレームワークオブジェクト
     */
    public void entrySelectObject(final List<IFWObject> objectList) {
        for (int i = 0; i < objectList.size(); i++) {
            // Every element is cast to FWObject, so the list must hold only FWObject instances.
            entrySelectObject((FWObject) objectList.get(i));
        }
    }

    /**
     * 選択情報を追加する.
     *
     * @param object フレームワークオブジェクト
     */
    public void entrySelectObject(final FWObject object) {
        // Objects that are not SpineMarks are ignored, so only spine marks can be reselected.
        if (object instanceof SpineMark) {
            SpineMark spineMark = (SpineMark) object;
            // The record keeps the mark's use type together with the mark; matching is left to
            // SelectSpineMarkInfo.sameObject.
            SelectSpineMarkInfo markInfo = new SelectSpineMarkInfo(spineMark.getUseType(), spineMark);
            mSelectObjInfoList.add(markInfo);
        }
    }

    /**
     * 選択状態を再設定する.
     */
    public void reSelectObject() {
        // Without an event panel there is nowhere to look up or select objects, so nothing
        // happens.
        if (mEventPanel == null) {
            return;
        }
        List<IFWObject> objectList = new ArrayList<IFWObject>();
        for (int i = 0; i < mSelectObjInfoList.size(); i++) {
            ISelectObjectInfo objInfo = mSelectObjInfoList.get(i);
            // A missing target layout skips the current record rather than ending the whole
            // search.
            TargetLayout layout = mEventPanel.getTargetLayout();
            if (layout == null) {
                continue;
            }
            // レイヤ単位で選択状態をセットする
            for (int layer = 1; layer < 8; layer++) {
                // 表面から
                boolean isFindObj = false;
                // Layers 1 through 7 are searched in order, front before back on each layer. The
                // first match ends the search for the current record, so each record adds at most
                // one object.
                List<IFWObject> list = layout.getLayerObject("Front", layer);
                if (list != null) {
                    for (IFWObject obj : list) {
                        if (objInfo.sameObject((FWObject) obj)) {
                            objectList.add(obj);
                            isFindObj = true;
                            break;
                        }
                    }
                }
                // 見つかってない場合は、裏面へ
                if (!isFindObj) {
                    list = layout.getLayerObject("Back", layer);
                    if (list != null) {
                        for (IFWObject obj : list) {
                            if (objInfo.sameObject((FWObject) obj)) {
                                objectList.add(obj);
                                isFindObj = true;
                                break;
                            }
                        }
                    }
                }
                if (isFindObj) {
                    // 見つかった場合抜ける
                    break;
                }
            }
        }
        
        // When nothing matched, selectObject is not called at all.
        if (objectList.size() > 0) {
            mEventPanel.selectObject(objectList);
        }
    }
}
