package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Point;
import java.util.HashMap;

/**
 * 面付けレイアウト画面に表示されるページレイアウト表面、裏面を扱うためのHashMap.<br/>
 * Keyは(表：front、裏：back)
 */
public class DrawPanelMap extends HashMap<String, LayoutDrawPanel>
{
    /**
     * 指定面のページレイアウト定義を登録します.
     * @param key 登録キー（表：front、裏：back）
     * @param p ページレイアウト定義
     */
    public void addDrawPanel(String key, LayoutDrawPanel p)
    {
        this.put(key, p);
    }

    /**
     * 指定面のページレイアウト定義を登録抹消します.</br>
     * @param key 登録キー（表：front、裏：back）
     */
    public void removeDrawPanel(String key)
    {
        this.remove(key);
    }

    /**
     * 指定面のページレイアウト定義を取得します.
     * @param key 登録キー（表：front、裏：back）
     * @return ページレイアウト定義
     */
    public LayoutDrawPanel getDrawPanel(String key)
    {
        return this.get(key);
    }

    /**
     * 指定の座標位置を含むページレイアウト定義を返します.
     * @param p 座標位置
     * @return 座標位置を含むページレイアウト定義
     */
    public LayoutDrawPanel contains(Point p)
    {
        // Front is tested before back, so where both bounds contain the point the front panel is
        // returned; null when no registered panel contains it.
        LayoutDrawPanel ret = null;

        LayoutDrawPanel dp = get("front");
        if (dp != null && dp.getBounds().contains(p))
        {
            return dp;
        }

        dp = get("back");
        if (dp != null && dp.getBounds().contains(p))
        {
            return dp;
        }

        return ret;
    }
}
