/*
 * Loads one pack of news for a given category in the background. The pack number arrives as the
 * task parameter and is kept, so the callback can read it with getPack alongside the News list.
 */
package pl.obsalix.rmf24.tasks;

import android.content.Context;
import android.util.Log;

import com.cedarsoftware.util.io.JsonObject;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.model.News;

public class LoadNewsPackTask extends BaseRmfTask<Integer, List<News>> {

    protected static final String TAG = "LoadNewsPackTask";

    private String _category;
    private int _pack;

    public LoadNewsPackTask(IRmfTask iRmfTask, Context context, String category) {
        super(iRmfTask, context);
        _category = category;
        _result = new ArrayList<>(10);
    }


    @Override
    protected Boolean doTask(Integer pack) {

        _pack = pack;


        try {
            // The category and pack number fill the cat and pack query parameters. A pack with no
            // items returns null, which makes the loop throw, and it is reported as an error.
            Object[] channels = DownloadStartJsonTask.downloadAndParseNews(String.format("https://www.rmf24.pl/app/json?cat=%s&pack=%s", _category, String.valueOf(pack)));


            for(Object item : channels)
            {
                JsonObject jsonItem = (JsonObject) item;
                _result.add(new News(jsonItem, News.NewsCategory.UNKNOW));

            }


        } catch (Exception e) {
            Log.e(TAG, "LoadNewsPackTask error", e);
            return false;
        }

        return true;
    }

    public int getPack()
    {
        return _pack;
    }


}
