package pl.obsalix.rmf24.rodo;

/**
 * Callback reporting whether a job succeeded, together with its resulting data.
 */
public interface IJobEnd<T> {
    void jobEnd(boolean isSuccess, T data);
}
