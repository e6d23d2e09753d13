/*
 * The model's top node, which also tracks modification and path.
 */
package jp.co.pelvalix.equios.job.body.model.base;

public interface RootDataObjectInterface extends DataObjectInterface, UpdateManagerInterface, PathManagerInterface {

}
