/*
 * Adds a new other-accessory mark to a JList by overriding two hooks of the parent change-button
 * listener. getMarkInfo builds a mark detail info with preset values for the listener's mark type.
 * updateComponent appends that info to the target list and selects it. Each preset is flagged as
 * set and used and gets a fixed side, rotation, anchor pair and two-value offset, and each offset
 * value is passed through UnitUtil.convert with point and millimetre units.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

/**
 * 付帯情報「追加」ボタン押下時に、マーク情報の追加を実施するリスナー
 */
public class OtherAccessoryAddButtonListener extends OtherAccessoryChangeButtonListener {
    
    /**
     * コンストラクタ。
     * 
     * @param component 対象のコンポーネント
     * @param type コンポーネントのマーク種別
     * @param model モデルデータ
     */
    public OtherAccessoryAddButtonListener(JComponent component, Mark.TYPE type, SettingModel model) {
        // The component, type and model are all passed unchanged to the parent listener.
        super(component, type, model);
    }

    @Override
    protected AMarkDetailInfo getMarkInfo() {
        // 種別を判定し、指定の種別のAMarkDetailInfoを作成して返す。
        // マーク種別の指定が無い場合は、nullを返す。
        AMarkDetailInfo markInfo = null;
        
        // ACCESSORY and SIMPLE_ACCESSORY share one preset. Any type not listed here, such as
        // REGISTER_MARK or SPINE_MARK, yields null.
        switch (getMarkType()) {
            case COLOR_BAR :
                markInfo = createColorBarDetailInfo();
                break;
            case INFORMATION :
                markInfo = createInformationDetailInfo();
                break;
            case ACCESSORY :
            case SIMPLE_ACCESSORY :
                markInfo = createOtherAccessoryDetailInfo();
                break;
            case BARCODE :
                markInfo = createBarcodeDetailInfo();
                break;
            default:
                break;
        }
        
        return markInfo;
    }
    
    /**
     * Only a JList target is updated; any other component, or a list with a null model, is left
     * unchanged.
     */
    @Override
    protected void updateComponent(AMarkDetailInfo data) {
        JComponent target = this.getTagert();
        if (target != null && target instanceof JList) {
            JList list = (JList) target;
            if (list.getModel() != null) {
                ((DefaultListModel)list.getModel()).addElement(data);
                // Selecting the new element, with scrolling turned on, brings it into view and
                // fires the list's selection listeners.
                list.setSelectedValue(data, true);
            }
        }
    }
    
    /**
     * COLOR_BARのAMarkDetailInfoを作成して返す。
     * 
     * @return AMarkDetailInfo
     */
    private OtherAccessoryDetailInfo createColorBarDetailInfo() {
        // 使用
        // 背と両面
        // 0度
        // <0, 10>
        OtherAccessoryDetailInfo markDetailInfo
            = new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.COLORBAR);
        // Every preset in this class sets both the set flag and the used flag to true.
        markDetailInfo.setIsSet(true);
        markDetailInfo.setIsUsedMark(true);
        markDetailInfo.setTarget(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
        markDetailInfo.setRotate(0);
        // The color bar uses anchor 1 with reference anchor 2; the other presets use different
        // pairs.
        markDetailInfo.setAnchor(1);
        markDetailInfo.setRefAnchor(2);
        // Both offset values go through the same point/millimetre UnitUtil.convert call; only the
        // literal values differ between presets.
        markDetailInfo.setOffset(new double[] {
                UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 0D),
                UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 10D)
        });
        
        return markDetailInfo;
    }
    
    /**
     * INFORMATIONのAMarkDetailInfoを作成して返す。
     * 
     * @return AMarkDetailInfo
     */
    private OtherAccessoryDetailInfo createInformationDetailInfo() {
        // 使用
        // 背と両面
        // 0度
        // <0, -10>
        OtherAccessoryDetailInfo markDetailInfo
            = new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.INFORMATION);
        // The INFORMATION preset matches the ACCESSORY preset except for its detail type and its
        // anchor pair, 7 and 5.
        markDetailInfo.setIsSet(true);
        markDetailInfo.setIsUsedMark(true);
        markDetailInfo.setTarget(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
        markDetailInfo.setRotate(0);
        markDetailInfo.setAnchor(7);
        markDetailInfo.setRefAnchor(5);
        markDetailInfo.setOffset(new double[] {
                UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 0D),
                UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), -10D)
        });
        
        return markDetailInfo;
    }
    
    /**
     * ACCESSORY、SIMPLE_ACCESSORYのAMarkDetailInfoを作成して返す。
     * 
     * @return AMarkDetailInfo
     */
    private OtherAccessoryDetailInfo createOtherAccessoryDetailInfo() {
        // 使用
        // 背と両面
        // 0度
        // <0, -10>
        OtherAccessoryDetailInfo markDetailInfo
            = new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.ACCESSORY);
        // The ACCESSORY detail type is used for both ACCESSORY and SIMPLE_ACCESSORY, with anchor
        // pair 8 and 6.
        markDetailInfo.setIsSet(true);
        markDetailInfo.setIsUsedMark(true);
        markDetailInfo.setTarget(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
        markDetailInfo.setRotate(0);
        markDetailInfo.setAnchor(8);
        markDetailInfo.setRefAnchor(6);
        markDetailInfo.setOffset(new double[] {
                UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 0D),
                UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), -10D)
        });
        
        return markDetailInfo;
    }
    
    /**
     * BARCODEのAMarkDetailInfoを作成して返す。
     * 
     * @return AMarkDetailInfo
     */
    private OtherAccessoryDetailInfo createBarcodeDetailInfo() {
        // 使用
        // 表
        // 90度
        // <5, 0>
        OtherAccessoryDetailInfo markDetailInfo = 
            new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.BARCODE);
        // The barcode preset is the only one set to the front side only and rotated 90 degrees,
        // with its nonzero offset in the first component.
        markDetailInfo.setIsSet(true);
        markDetailInfo.setIsUsedMark(true);
        markDetailInfo.setTarget(DSStrippingEnum.enumMarkSide.FRONT.getValue());
        markDetailInfo.setRotate(90);
        markDetailInfo.setAnchor(6);
        markDetailInfo.setRefAnchor(5);
        // The offset here is the value 5 followed by 0, the reverse of the other presets, whose
        // nonzero value comes second.
        markDetailInfo.setOffset(new double[] {
                UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 5D),
                UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 0D)
        });
        
        return markDetailInfo;
    }

}
