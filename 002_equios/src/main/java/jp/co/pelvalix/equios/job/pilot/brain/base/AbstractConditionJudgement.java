/*
 * Abstract yes/no check, implemented by subclasses through canAccept, that decides whether an
 * actor may take a ticket.
 */
package jp.co.pelvalix.equios.job.pilot.brain.base;

public abstract class AbstractConditionJudgement 
{

    /* -------------------------------------------------
     * 共通処理群
     ------------------------------------------------- */
    /**
     * このアクターがチケットを刈り取って良いかどうかを判定します。
     * @return 刈り取り可能ならば true
     */
    public abstract boolean canAccept();
    
}
