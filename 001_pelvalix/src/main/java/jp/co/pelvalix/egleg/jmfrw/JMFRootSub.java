package jp.co.pelvalix.egleg.jmfrw;

/**
 * プリンタ(Jet)とのやりとりのJMFの文書。メッセージのクラスの探し方も含め、{@link JMFRoot} と同じです。
 */
public class JMFRootSub extends JMFRoot {
}
