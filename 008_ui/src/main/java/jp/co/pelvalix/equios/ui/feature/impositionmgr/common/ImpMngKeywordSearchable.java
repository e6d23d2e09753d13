/*
 * Connects the KeywordSearcher to an imposition manager panel. Starting a search stores the
 * keyword under FILTERKEY in the GUI properties for the manager's launcher type, and ending one
 * stores an empty string there. Both then call the panel's updateFilter, so the list panel can
 * apply its filters again.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common;

import jp.co.pelvalix.equios.ui.common.bean.keywordsearcher.KeywordSearchable;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ImpMngKeywordSearchable implements KeywordSearchable {

    // ImpMngパネル
    private AbstractImpManagerPanel mImpMngPanel;

    public ImpMngKeywordSearchable(AbstractImpManagerPanel panel) {
        mImpMngPanel = panel;
    }

    /**
     * @see jp.co.pelvalix.equios.ui.common.bean.keywordsearcher.KeywordSearchable#endSearch()
     */
    public void endSearch() {
        LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "endSearch", "ImpMngKeywordSearchable"));
        // The property is written before updateFilter is called, so the filter rebuild sees the
        // new value.
        GUIPropHolder.getGUIProp(AbstractImpManagerPanel.LAUNCHER_TYPE).setProperty(AbstractImpManagerPanel.FILTERKEY,
                                                                                    "");
        mImpMngPanel.updateFilter();
        LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "endSearch", "ImpMngKeywordSearchable"));
    }

    /**
     * @see jp.co.pelvalix.equios.ui.common.bean.keywordsearcher.KeywordSearchable#startSearch(java.lang.String)
     */
    public void startSearch(String keyword) {
        LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "startSearch", "ImpMngKeywordSearchable"));
        // Each new keyword overwrites the previous one; nothing is accumulated.
        GUIPropHolder.getGUIProp(AbstractImpManagerPanel.LAUNCHER_TYPE).setProperty(AbstractImpManagerPanel.FILTERKEY,
                                                                                    keyword);
        mImpMngPanel.updateFilter();
    }

}
