package jp.co.pelvalix.equios.job.imp.acc.base;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

public interface IAccessoryProcessor
{
    /** イメポジAccessory、各処理の基本実装.
     * @param aRequest イメポジAccessoryコマンド
     * @return イメポジ実現サービスレスポンス
     * @throws Exception
     */
    Response execProcess(Message aRequest) throws Exception;
}
