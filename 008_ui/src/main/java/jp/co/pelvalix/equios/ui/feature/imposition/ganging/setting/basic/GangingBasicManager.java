/*
 * Moves the imposition name and comment between the shared basic-setting data and the ganging
 * basic panel. setParam copies data into the two text fields, shortening a name that is too long,
 * and updateParam copies the field texts back into the same data object. setControlState applies
 * control state to each label and field under the keys ImpositionName and Comment. The model is
 * the GangingBasicModel handed to the superclass constructor, and getModel casts it back.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.basic;

import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;

public class GangingBasicManager extends AbstractImpositionSettingManager {

    public GangingBasicManager(SimpleSettingPanel panel) {
        super(panel, new GangingBasicModel());
        installListeners();

    }

    private void installListeners() {
    }

    @Override
    public String getName() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Basic");
    }

    @Override
    public void setParam() {
        BasicSettingData bs = getModel().getEQImpositionService().getBasicSetting();
        GangingBasicPanel panel = (GangingBasicPanel) getSimpleSettingPanel();
        String name = bs.getName();
        // This is the same limit key the panel's name field validates against, so a loaded name is
        // held to the length the user is allowed to type.
        int maxLength = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
        // 最大バイト長を超える名前は切り詰める
        if (name != null && name.getBytes().length > maxLength) {
            name = NameUtilities.subStringByte(name, maxLength);
        }
        panel.getTxtName().setText(name);
        panel.getTxtComments().setText(bs.getComment());
    }

    @Override
    public void updateParam() {
        BasicSettingData bs = getModel().getEQImpositionService().getBasicSetting();
        GangingBasicPanel panel = (GangingBasicPanel) getSimpleSettingPanel();
        // The raw field texts are written back as they stand; only setParam shortens the name on
        // load.
        bs.setName(panel.getTxtName().getText());
        bs.setComment(panel.getTxtComments().getText());
    }

    public GangingBasicModel getModel() {
        return (GangingBasicModel) getSettingModel();
    }

    @Override
    public boolean isResetLayout() {
        return false;
    }

    @Override
    public boolean isValid() {
        // The result comes from whether the BasicSetting control is visible, as reported by the
        // superclass's isVisibleControl.
        return isVisibleControl("BasicSetting");
    }

    @Override
    public void setControlState() {
        GangingBasicPanel panel = (GangingBasicPanel) getSimpleSettingPanel();
        setControlState(panel.getLblName(), new String[] {"ImpositionName"});
        setControlState(panel.getTxtName(), new String[] {"ImpositionName"});
        setControlState(panel.getLblComments(), new String[] {"Comment"});
        setControlState(panel.getTxtComments(), new String[] {"Comment"});

    }

}
