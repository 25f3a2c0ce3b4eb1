/*
 * Waits 1.4 seconds (1000 * 1 + 400 ms) in the background and always reports success, even if the
 * sleep is interrupted.
 */
package pl.obsalix.rmf24.tasks;

public class SplashScreenTask extends BaseRmfTask<Void, Void> {

    public SplashScreenTask(IRmfTask iRmfTask) {
        super(iRmfTask);
    }

    @Override
    protected Boolean doTask(Void p) {
        try {
            Thread.sleep(1000 * 1 + 400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }
}
