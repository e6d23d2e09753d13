package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.List;

/**
 * エラーリストインタフェース
 */
public interface IImpErrorList {

    /**
    * エラーリストを取得します。
    *
    * @param errGroup
    *            エラーグループID
    * @return エラーリスト
    */
   public List<IImpError> getErrorList(IImpError.ErrorGroup errGroup);

   /**
    * 全てのエラーリストを取得する。
    *
    * @return 全てのエラーリスト
    */
   public List<IImpError> getErrorList();

}
