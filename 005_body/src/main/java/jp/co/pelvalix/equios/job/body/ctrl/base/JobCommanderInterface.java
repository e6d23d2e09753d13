package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.model.ParentJobControllerModel;

/**
 * ジョブ発令者のインターフェース。
 * 
 */
public interface JobCommanderInterface {

    /**
     * 同期的に処理を行う。
     * @param inParams 引数
     */
    JobResponseInterface executeSync(List inParams);
    
    /**
     * 非同期的に処理を行う。
     * @param inParams 引数
     */
    JobResponseInterface executeAsync(List inParams);
    
    /**
     * 同期的に処理を行う。
     * @param inModel 各種引数
     */
    JobResponseInterface executeSync(ParentJobControllerModel inModel);
    
    /**
     * 非同期的に処理を行う。
     * @param inModel 各種引数
     */
    JobResponseInterface executeAsync(ParentJobControllerModel inModel);
    
}
