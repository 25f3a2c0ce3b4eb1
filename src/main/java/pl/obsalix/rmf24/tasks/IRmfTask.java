/*
 * Callbacks a task uses to report its result or its failure.
 */
package pl.obsalix.rmf24.tasks;

public interface IRmfTask {

    public void onCompleteRmfTask(Object task, Object result);

    public void onErrorRmfTask(Object task);

}
