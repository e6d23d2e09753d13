package jp.co.pelvalix.equios.job.server.sv.signal;

import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.job.server.sv.ParentJmfCommand;

/**
 *
 * 概要: シグナルコマンドの共通処理を実装します。
 *       実装クラスはサーバ管理ユーザで行うユーザ処理を実装します。
 *       サーバ管理ユーザで行う必要があるが、サーバシェル経由もしくは
 *       JNIで実装できるものについてはサーバシェル経由もしくはJNIで実装し、
 *       クラスは実装しない事とします。
 *       コマンドから呼び出されるクラスは下記の責務を持ちます。
 *       ・サーバ管理ユーザのSessionThreadに引き渡す情報の出し込み
 *       ・SessionThreadとの情報のやり取り
 *       ・サーバ管理ユーザで行う必要がある機能・サービスへのアクセス
 *       ・実装した結果を Responseに設定する
 *
 */
public abstract class ParentSignal extends ParentJmfCommand {

	/**
	 *
	 * 置き換える
	 *
	 */
	protected abstract Response execute();
}
