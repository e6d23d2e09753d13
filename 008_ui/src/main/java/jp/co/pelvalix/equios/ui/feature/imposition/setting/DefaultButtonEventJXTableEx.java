package jp.co.pelvalix.equios.ui.feature.imposition.setting;

import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.UIEventManager;

/**
 * ImpSettingEditDlg のデフォルトボタンを
 * エンターキーで実行するためにつくったJXTableEx.<br>
 */
public class DefaultButtonEventJXTableEx extends JXTableEx {
    /** UIEventManager. */
    private UIEventManager mEventManager = new UIEventManager();

    /** DefaultButtonEventListener. */
    private DefaultButtonEventListener mDefaultButtonEvent = new DefaultButtonEventListener();


    /**
     * コンストラクタ定義.<br>
     * <br>
     * @param properties GUIProperties
     * @param info TableDefaultInfo
     * @param resource LangResource
     */
    public DefaultButtonEventJXTableEx(GUIProperties properties, TableDefaultInfo info, LangResource resource) {

        super(properties, info, resource);
    }

    /**
     * コンストラクタ定義.<br>
     * <br>
     * @param model TableModel
     * @param properties GUIProperties
     * @param info TableDefaultInfo
     * @param resource LangResource
     */
    public DefaultButtonEventJXTableEx(TableModel model, GUIProperties properties, TableDefaultInfo info, LangResource resource) {

        super(model, properties, info, resource);
    }

    /**
     * リスナーを各コンポーネントに追加する.<br>
     * <br>
     * <b>処理内容</b>
     * <ol>
     * <li>イベントを追加する</li>
     * </ol>
     * <br>
     */
    public void addListenerToComponent() {

        // The table registers itself as the listener's pane, so Enter presses on it are passed to
        // its parent.
        mDefaultButtonEvent.setEventPanel(this);

        // Pair each call with removeLayoutPanelEventListener, because every call registers the
        // listener again.
        mDefaultButtonEvent.addListenerToComponent();

    }

    /**
     * リスナーを各コンポーネントから削除する.<br>
     * <br>
     * <b>処理内容</b>
     * <ol>
     * <li>イベントを削除する</li>
     * </ol>
     * <br>
     * @param key 各イベントのキー
     */
    public void removeLayoutPanelEventListener(String key) {

        // The key argument is ignored; this always removes the one Enter listener.
        if (mDefaultButtonEvent != null) {
            mDefaultButtonEvent.removeListenerFromComponent();
        }
    }


}
