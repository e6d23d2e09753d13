/*
 * Wizard Help command: it opens the manual location given at construction through the external
 * application selector and writes notice-level log entries before and after. Its own check always
 * allows enabling, so enabling follows the requested state.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ヘルプボタン押下時のアクションクラス<br>
 */
public class HelpAction extends AbstractAuthorizedAction
{

    /** リソース */
    private LangResource mResource;

    /** マニュアルURL */
    private String mManualURL;

    /**
     * コンストラクタ.
     * @param url マニュアルURL
     */
    public HelpAction(String url)
    {
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res")
                .getProperty("word.Help"));
        // The resource is fetched a second time here for the tooltip, after the superclass
        // constructor already used it for the name.
        mResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
        putValue(Action.SHORT_DESCRIPTION, mResource
                .getProperty("word.Help"));
        // The URL is stored as given and passed unchanged to viewHtml on each press.
        mManualURL = url;
    }

    /**
     * ボタン押下時の処理.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Begin and end notices bracket the viewer call, so a begin entry with no matching end
        // entry shows that viewHtml did not return normally.
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "HelpAction"));

        LoggerHolder.getLogger().notice(
                new LogMessage("show Online Manual. : " + OnlineManualPath.IMP_EDIT_MAIN,
                        "actionPerformed(ActionEvent)", this.getClass().getName()));

        ExternalApplicationSelector.viewHtml(mManualURL);

        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)", "HelpAction"));
    }

    /**
     * 有効確認メソッド<br>
     * 
     * @param b ボタンの有効化情報
     */
    public void setEnabled(final boolean b) {

        // Because enabled() is always true, this simply passes b through to the superclass.
        super.setEnabled(b && enabled());
    }

    /**
     * 有効状態を判断する:常にtrue<br>
     * @return true:表示時は常にtrue
     */
    private boolean enabled() {

        return true;
    }

}
