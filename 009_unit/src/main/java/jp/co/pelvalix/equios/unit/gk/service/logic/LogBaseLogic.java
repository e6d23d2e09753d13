/*
 * Routes doMainTask straight to invoke, which each subclass implements to build its ResponseData
 * from the RequestData.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;

public abstract class LogBaseLogic extends GKBaseLogic {

    protected ResponseData doMainTask(RequestData data) throws java.lang.Exception {

        return invoke(data);
    }

    protected abstract ResponseData invoke(RequestData data) throws java.lang.Exception;
}
