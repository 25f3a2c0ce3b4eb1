/*
 * Plays radio stations by handing them to a bound RadioPlayerService and mirrors the service's
 * state back to the manager. The constructor binds the service and registers a receiver. The
 * service reference exists only after onServiceConnected, so play and stop calls made before that
 * do nothing. Broadcasts from the service carry a type code that is mapped here to the playing,
 * stopped or error state.
 */
package pl.obsalix.rmf24.players;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import pl.obsalix.rmf24.model.MultimediaObject;
import pl.obsalix.rmf24.model.RadioRmfFm;
import pl.obsalix.rmf24.services.RadioPlayerService;

public class RadioPlayer extends BaseRmfPlayer {


    private ServiceConnection _playerServiceConnection;
    /**
     * Null until the binding connects in onServiceConnected.
     */
    private RadioPlayerService _playerService;
    private Context _context;
    private ServiceIntentsReceiver _serviceIntentsReceiver = new ServiceIntentsReceiver();


    public RadioPlayer(PlayersManager manager, Context context) {
        super(manager);
        _context = context;
        connectToService();
    }


    @Override
    void playItem(MultimediaObject object) {
        RadioRmfFm station = (RadioRmfFm) object;
        if (_playerService != null) {
            // Only tells the service which station to play; the move to PLAY comes later, when the
            // service broadcasts SERVICE_PLAY.
            _playerService.play(station.getStation());
        }
    }


    @Override
    void stopItem(MultimediaObject object) {
        if (_playerService != null) {
            _playerService.stop();
        }
    }

    @Override
    public Boolean acceptToPlay(MultimediaObject object) {
        if (object instanceof RadioRmfFm) {
            return true;
        }
        return false;
    }

    private void connectToService() {
        Intent intent = new Intent(_context, RadioPlayerService.class);
        _playerServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast works only for the in-process LocalBinder that the service returns from
                // its binding.
                RadioPlayerService.LocalBinder binder = (RadioPlayerService.LocalBinder) service;
                _playerService = binder.getService();
                onConnectToService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d("RMF24_RADIO", "RadioPlayer.onServiceDisconnected");
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not already running.
        _context.bindService(intent, _playerServiceConnection, Context.BIND_AUTO_CREATE);

        // Service state changes arrive as SERVICE_RMFON broadcasts. Not exported, so only this
        // app's own broadcasts reach the receiver.
        _context.registerReceiver(_serviceIntentsReceiver, new IntentFilter(RadioPlayerService.SERVICE_RMFON), Context.RECEIVER_NOT_EXPORTED);
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    private void onConnectToService() {

    }


    private void onServiceIntentReceive(Intent intent) {

        // A missing extra reads as 0, and a type that matches no branch below is ignored.
        int type = intent.getIntExtra(RadioPlayerService.SERVICE_RMFON_INTENT_TYPE, 0);

        if (type == RadioPlayerService.SERVICE_BUFFERING) {
            if (_current != null) {

            }

        } else if (type == RadioPlayerService.SERVICE_PLAY) {
            startPlayingState();

        } else if (type == RadioPlayerService.SERVICE_STOP) {
            // A stop reported by the service goes through the base stop, so the manager updates
            // its flags and notifies observers.
            stop(_current);
        } else if (type == RadioPlayerService.SERVICE_ERROR) {
            onError();
        }
    }


    /**
     * An inner class, so each broadcast reaches this player instance's own handler and its
     * _current.
     */
    private class ServiceIntentsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onServiceIntentReceive(intent);
        }
    }
}
