/*
 * Condition check for output tickets that accepts every ticket, since canAccept always returns
 * true without consulting any input or state.
 */
package jp.co.pelvalix.equios.job.pilot.brain.impl;

import jp.co.pelvalix.equios.job.pilot.brain.base.AbstractConditionJudgement;

public class OutputTicketConditionJudgement extends AbstractConditionJudgement
{

    /* -------------------------------------------------
     * 共通処理群
     ------------------------------------------------- */
    /**
     * このアクターがチケットを刈り取って良いかどうかを判定します。
     * @return 刈り取り可能ならば true
     */
    @Override
    public boolean canAccept() 
    {
        return true;
    }

}
