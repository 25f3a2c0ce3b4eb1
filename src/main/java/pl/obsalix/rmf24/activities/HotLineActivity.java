package pl.obsalix.rmf24.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import java.util.List;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.HotLineArrayAdapter;
import pl.obsalix.rmf24.factories.ListViewElementsFactory;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.tasks.IRmfTask;
import pl.obsalix.rmf24.tasks.LoadHotNewsJsonTask;
import pl.obsalix.rmf24.views.listelements.BigNewsView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;
import pl.obsalix.rmf24.views.listelements.NewsView;

/**
 * Klasa aktywnosci wyswietlajaca liste newsow goracej linii.
 * Plus mozliwoscia przegladania calosci wiadomosci po nacisnieciu na element listy.
 */
public class HotLineActivity extends BaseRmf24Activity implements IRmfTask, IElementViewClick {
    /**
     * Nazwa aktywnosci
     */
    protected static final String TAG = "HotLineActivity";
    /**
     * List view z wiadomosciami
     */
    @BindView(R.id.hot_line_list_view)
    ListView _listView;
    /**
     * progres bar podczas ladowania listy wiadomosci
     */
    @BindView(R.id.hot_line_progress)
    ProgressBar _loadProgressBar;
    /**
     * Adapter listy, elementy przekazywane sa do adaptera jako ElementData
     */
    private HotLineArrayAdapter _adapter;
    /**
     * Lista danych interface ElementData
     */
    private List<ElementData> _elements;
    /**
     * Lista wiadomosci
     */
    private List<News> _newsList;
    /**
     * LoaderTask
     */
    private LoadHotNewsJsonTask _loadTask;

    /**
     * Metoda wywolywana przy inicjalizacji aktywnosci Nastepuje ustawienie layoutu i zainicjalizuja zmiennej _newsList.
     *
     * @param savedState - Stored obiect, z ktorego nastepuje pobranie atrubutu _newses
     *
     *                   <p>
     *                   Dane listy newsow przekazujemy w Parcel obiekcie.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //Inicjacja layoutu
        setContentView(R.layout.activity_hot_line);
        //jesli jest parcel to pobrane z niego dane list newsow
        if(savedState != null && Parcels.unwrap(savedState.getParcelable("newses")) != null) {
            // On recreation a saved list is used directly and no download task is started; a
            // download that had not finished starts again.
            _newsList = Parcels.unwrap(savedState.getParcelable("newses"));
            //pobierz dane ikon wiadomosci
            afterLoadData();
        } else {
            //stworz i uruchom loader do pobrania danych jsona
            _loadTask = new LoadHotNewsJsonTask(this);
            // The task runs only on first creation. Its result comes back through
            // onCompleteRmfTask.
            _loadTask.execute();
        }
        showBackButton();
    }

    @Override
    protected String getGemiusName() {
        return "GORACA LINIA";
    }

    /**
     * This expects _newsList to be set already. It builds the row data, hides the progress bar and
     * only then attaches the adapter.
     */
    public void afterLoadData() {
        //stworz objekty ElementData z objektow News
        _elements = ListViewElementsFactory.getHotLineElemenetsData(_newsList, this);
        //stworz i zaladuj adapter interface
        _adapter = new HotLineArrayAdapter(this, _elements, this);
        //ukryj progress bar
        _loadProgressBar.setVisibility(View.GONE);
        //inicjalizuj listview
        _listView.setAdapter(_adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is sent on every resume. It is separate from the Gemius page view, which is sent
        // only on first creation.
        AnalyticsHelper.sendScreenView(getApplication(), "GORĄCA LINIA");
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Metoda zapisuje stan aktywnosci do bundla w atrybuce _newses przenosimy liste objektow powiadomien w postaci Parcel.
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the downloaded list is what lets onCreate skip the network task after recreation.
        outState.putParcelable("newses", Parcels.wrap(_newsList));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    // region Implementacja metod interface IRmfTask

    /**
     * Implementacja metody interface IRmfTasK. Sprawdza czy task ktory ukonczyl prace jest loadTaskiem.
     * @param task   - wskaznik na zakonczony task
     * @param resultData - obiekt przekazywany jako wynik
     * Jesli dobylismy listy powiadomien to:
     *          1. Tworzymy i uruchamiamy adapter interface danych z listy danych popowiadomien.
     *          2. Ukrywamy komponent - animacji postepu pobierania danych danych.
     */
    @Override
    public void onCompleteRmfTask(Object task, Object resultData) {
        // Results are matched by task identity, so completions from any other task are ignored.
        if(task == _loadTask) {
            // The load task must deliver a List<News>, because the cast is unchecked.
            _newsList = (List<News>) resultData;
            //pobierz dane ikon wiadomosci
            afterLoadData();
        }
    }

    /**
     * Metoda zainmplementowana abstrackyjnej metody z IRmfTask. Wywolywana jest w przypadku nie mozliwosci pobrania danych powiadomenia.
     * @param task   - wskazik na taska, ktory zakkonczyl sie bledem
     */
    @Override
    public void onErrorRmfTask(Object task) {
        _loadProgressBar.setVisibility(View.GONE);
        Toast.makeText(this, "Przepraszamy! Nie można pobrać danych z serwera. Prosimy spróbować za chwilę.", Toast.LENGTH_LONG).show();
    }

    //endregion

    // region Implementacja metod interface IElementViewClick

    /**
     * Metoda wywolywana przy kliknieciu na item
     *
     * @param aElementView - View - NewsView
     *
     * @param aData - objekt dane klikniecia News
     * @param aExtra
     */
    @Override
    public void onElementClick(Object aElementView, Object aData, Object aExtra) {
        //Jesli nastąpilo klikniecie na itemie
        if(aElementView instanceof NewsView) {
            //dane News
            Object data;
            //pobierz objekt News z ElementData
            data = ((ElementData) aData).getData();
            //przejdz do katywnosci news
            showNews((News) data);
        } else if(aElementView instanceof BigNewsView) {
            //pobierz objekt News z ElementData
            News obiectNews = (News) ((ElementData) aData).getData();
            //przejdz do katywnosci news
            showNews(obiectNews);
        }
    }

    //endregion

    // region Metody pomocnicze - Private

    /**
     * Przejscie do aktywnosci z wiadomoscia, przekazywana jest cala lista i indeks wybranej wiadomosci
     *
     * @param newsDetail - wybrana wiadomosc
     */
    private void showNews(News newsDetail) {
        // indexOf relies on News equality and returns -1 when no element is equal.
        int newsIndex = _newsList.indexOf(newsDetail);
        Parcelable wrapped = Parcels.wrap(_newsList);

        Intent intent = new Intent(this, NewsActivity.class);
        // The whole list is passed along with the index under "news_list" and "index", the keys
        // NewsActivity reads.
        intent.putExtra("news_list", wrapped);
        intent.putExtra("index", newsIndex);
        startActivity(intent);
        // This uses the same forward transition as showNextActivity.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    //endregion
}
