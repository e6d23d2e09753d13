/*
 * Adapts the shared gap-entry panel for ganging layouts. The constructor turns on the width and
 * height inputs for both the width-gap and the center-distance gap modes, then pushes those
 * settings to the UI. The allowed gap ranges come from system properties specific to ganging. Gap
 * type, width and height are saved to and restored from the GUI property set named by
 * KEY_GUI_PROP. Restoring fills the widgets first and then copies them back into the gap
 * parameter.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub;

import java.awt.Insets;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.listener.GapFocusActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.gap.SetGapMainPanel;

public class GapPanel extends SetGapMainPanel
{
    public static final String KEY_GUI_PROP = "GapPanel";

    private static final String KEY_GAP_TYPE = "GapType";
    private static final String KEY_GAP_WIDTH = "Gap.Width";
    private static final String KEY_GAP_HEIGHT = "Gap.Height";

    public GapPanel(final LineHelp lineHelp)
    {
        super(lineHelp, new Insets(0, 0, 0, 0));

        // All six enable flags are set before setGapParamtoUI, so that the single UI refresh after
        // them shows both gap modes with width and height editable.
        SetGapParam setGapParam = getSetGapParam();
        setGapParam.getWidthGapParam().setIsEnable(true);
        setGapParam.getWidthGapParam().setIsEnableGapWidth(true);
        setGapParam.getWidthGapParam().setIsEnableGapHeight(true);

        setGapParam.getCenterDistanceGapParam().setIsEnable(true);
        setGapParam.getCenterDistanceGapParam().setIsEnableGapWidth(true);
        setGapParam.getCenterDistanceGapParam().setIsEnableGapHeight(true);
        setGapParamtoUI();
    }

    @Override
    protected double[] calcMiniMaxGapHeight()
    {
        // Returns a two-element array with the minimum at index 0 and the maximum at index 1. Both
        // bounds are read from the system resource on every call, not cached.
        double min = getSysResource().getPropertyDouble("range.min.ganging.gap.height");
        double max = getSysResource().getPropertyDouble("range.max.ganging.gap.height");
        return new double[] { min, max };
    }

    @Override
    protected double[] calcMiniMaxGapWidth()
    {
        // Width uses the same {min, max} layout as the height range, but reads its own pair of
        // ganging properties.
        double min = getSysResource().getPropertyDouble("range.min.ganging.gap.width");
        double max = getSysResource().getPropertyDouble("range.max.ganging.gap.width");
        return new double[] { min, max };
    }

    public void addGapFocusActionListener(final GapFocusActionListener l)
    {
        // One listener gets both action events (Enter) and focus events from each text field, plus
        // action events from the type combo box. A value can therefore be picked up when the user
        // presses Enter, when focus leaves the field, or when the gap type changes.
        getGapHeightText().addActionListener(l);
        getGapHeightText().addFocusListener(l);
        getGapWidthText().addActionListener(l);
        getGapWidthText().addFocusListener(l);
        getGapTypeComboBox().addActionListener(l);
    }

    public void saveGUIInfo()
    {
        // Width and height are stored in point units. restore reads them back with the same unit,
        // so the saved numbers stay right whatever display unit is in use.
        getGUIProp().setProperty(KEY_GAP_TYPE, getGapTypeComboBox().getValue());
        getGUIProp().setProperty(KEY_GAP_WIDTH,
                                 getGapWidthText().getPrecisionDouble(UnitUtil.getPOINT(), 0.0));
        getGUIProp().setProperty(KEY_GAP_HEIGHT,
                                 getGapHeightText().getPrecisionDouble(UnitUtil.getPOINT(), 0.0));
    }

    public void resotreGUIInfo()
    {
        // When nothing has been saved, the type falls back to the "Width" item and both gaps fall
        // back to 0.0 points.
        getGapTypeComboBox().selectItemInValue(getGUIProp().getPropertyString(KEY_GAP_TYPE,
                                                                          "Width"));
        getGapWidthText().setText(getGUIProp().getPropertyDouble(KEY_GAP_WIDTH, 0.0),
                                  UnitUtil.getPOINT());
        getGapHeightText().setText(getGUIProp().getPropertyDouble(KEY_GAP_HEIGHT, 0.0),
                                   UnitUtil.getPOINT());
        // Copies the restored widget values into the gap parameter. Without this call the
        // parameter would keep its old values even though the fields show the saved ones.
        setUItoGapParam();
    }

    /**
     * GapPanelのGUIプロパティを取得します。
     * @return GapPanelのGUIプロパティ
     */
    public GUIProperties getGUIProp()
    {
        // Each call looks the property set up by the same key, so saveGUIInfo and resotreGUIInfo
        // always work on the same stored values.
        return GUIPropHolder.getGUIProp(KEY_GUI_PROP);
    }
}
