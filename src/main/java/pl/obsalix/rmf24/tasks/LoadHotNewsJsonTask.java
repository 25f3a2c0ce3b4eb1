/*
 * Background task that loads one fixed news feed into a list of News items with category UNKNOW,
 * which is handed to the callback on success.
 */
package pl.obsalix.rmf24.tasks;

import android.util.Log;

import com.cedarsoftware.util.io.JsonObject;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.model.News;

public class LoadHotNewsJsonTask extends BaseRmfTask<Void, List<News>> {

    protected static final String TAG = "LoadHotNewsJsonTask";

    public LoadHotNewsJsonTask(IRmfTask iRmfTask) {
        super(iRmfTask);
        _result = new ArrayList<>(10);
    }

    @Override
    protected Boolean doTask(Void params) {
        Log.i("LoadHotNewsJsonTask", "StartJsonLoading");

        try {

            Object[] channels = DownloadStartJsonTask.downloadAndParseNews("https://www.rmf24.pl/app/json?cat=goraca-linia/wasze-fakty");

            // A feed with no items gives null, so the loop throws and the task reports an error
            // instead of an empty list.
            for (Object channel : channels) {
                JsonObject item = (JsonObject) channel;
                _result.add(new News(item, News.NewsCategory.UNKNOW));
            }

        } catch (Exception e) {
            Log.e(TAG, "StartJsonLoading error", e);
            return false;
        }

        return true;
    }
}
