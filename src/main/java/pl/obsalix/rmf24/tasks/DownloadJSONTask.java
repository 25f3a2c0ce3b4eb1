/*
 * Task that only logs the string passed to it and always reports success, with no result.
 */
package pl.obsalix.rmf24.tasks;

import android.util.Log;

public class DownloadJSONTask extends BaseRmfTask<String, String> {

    public DownloadJSONTask(IRmfTask iRmfTask) {
        super(iRmfTask);
    }

    @Override
    protected Boolean doTask(String textToSave) {

        Log.i("DownloadJSONTask", textToSave);

        return true;
    }
}
