/*
 * Watches the OpenApp node at the Firebase Realtime Database root while this view model lives. It
 * saves every reading to preferences. When the reading is true, it posts an AppUpdateState with
 * appOpen set to updateState. The listener is attached in the constructor and removed in
 * onCleared.
 */
package app.zalvino.com.ui.login;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.zalvino.com.ZalApp;
import app.zalvino.com.api.ApiService;
import app.zalvino.com.prefs.PrefsManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AppStatusViewModel extends ViewModel {

    private ApiService apiService;
    private DatabaseReference databaseRef;
    private ValueEventListener openAppListener;
    private PrefsManager prefs;
    /**
     * Package-private so Login can observe it; nothing is posted for a false or missing flag.
     */
    MutableLiveData<AppUpdateState> updateState = new MutableLiveData<>();

    public AppStatusViewModel() {
        apiService = ZalApp.getApiService();
        prefs = ZalApp.getPrefs();
        FirebaseRemoteConfig.getInstance();

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        databaseRef = database.getReference();
        listenForOpenApp();
    }

    // Waits for the "OpenApp" flag and publishes a state once it is true
    private void listenForOpenApp() {

        openAppListener = databaseRef.child("OpenApp").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing or non-Boolean value makes getValue return null, which this turns into
                // false, so value is never null below.
                Boolean value = Boolean.TRUE.equals(dataSnapshot.getValue(Boolean.class));

                prefs.setOpenApp(value);
                if (value) {
                    AppUpdateState appUpdateState = new AppUpdateState();
                    appUpdateState.appOpen = true;
                    // setValue needs the main thread, where Firebase delivers these callbacks by
                    // default.
                    updateState.setValue(appUpdateState);
                }

                Log.d("firebase", "Value is: " + value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value

                Log.w("firebase", "Failed to read value.", error.toException());
            }
        });
    }

    @Override
    protected void onCleared() {
        // Removes the stored listener instance so the database stops calling into a cleared view
        // model.
        databaseRef.child("OpenApp").removeEventListener(openAppListener);
    }
}
