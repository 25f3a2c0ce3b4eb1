/*
 * Base for the app's background jobs. A subclass does its work in doTask on a pool thread, and the
 * outcome is mapped to OK or ERROR. On the UI thread that outcome is reported to an IRmfTask, and
 * success passes along the subclass's _result.
 */
package pl.obsalix.rmf24.tasks;

import android.content.Context;
import android.os.AsyncTask;

public abstract class BaseRmfTask<Param, Result> extends AsyncTask<Param, Integer, Integer> {

    private final int RESULT_OK = 1;
    private final int RESULT_ERROR = 0;

    private IRmfTask _interface;
    protected Context _context;
    protected Result _result;


    public BaseRmfTask(IRmfTask iRmfTask){
        _interface = iRmfTask;
    }

    public BaseRmfTask(IRmfTask iRmfTask, Context context){
        _interface = iRmfTask;
        _context = context;
    }

    /**
     * Runs on the shared thread pool, so several tasks can run at once instead of queuing on the
     * default serial executor.
     */
    public void executeParallel(Param params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    public void executeParallel() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    protected abstract Boolean doTask(Param param);

    @Override
    protected Integer doInBackground(Param... params) {

        int result = RESULT_ERROR;

        try {
            // Only the first parameter is used. A throw, false, or a null Boolean (which fails
            // unboxing) each leave the result at ERROR.
            if (params.length > 0 ? doTask(params[0]) : doTask(null))
                result = RESULT_OK;
        } catch (Exception e) {

        }

        afterDoTask(result);

        return result;
    }

    protected void afterDoTask(int result)
    {

    }


    @Override
    protected void onPostExecute(Integer rezult) {
        super.onPostExecute(rezult);

        if (_interface != null)
        {
            if (rezult == RESULT_OK) {
                _interface.onCompleteRmfTask(this, _result);
            }
            else if (rezult == RESULT_ERROR)
            {
                _interface.onErrorRmfTask(this);
            }
        }
    }

    public boolean isWorking() {
        return getStatus() == Status.RUNNING;
    }



}
