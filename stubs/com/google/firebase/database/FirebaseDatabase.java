// Stand-in for Firebase Realtime Database (no registry serves it here): one in-memory tree per process,
// shared by every reference, that starts empty as a new database does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    DataSnapshot snapshot(String path) {
        return new DataSnapshot(DataSnapshot.at(root, path));
    }

    void write(String path, Object value) {
        root = DataSnapshot.with(root, path.isEmpty() ? new String[0] : path.split("/"), 0, DataSnapshot.normalize(value));
        for (Object[] entry : new ArrayList<>(listeners)) {
            String other = (String) entry[0];
            if (related(path, other) || related(other, path)) {
                deliver(other, (ValueEventListener) entry[1]);
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    private void deliver(String path, ValueEventListener listener) {
        DataSnapshot snapshot = snapshot(path);
        mainThread.post(() -> listener.onDataChange(snapshot));
    }

    private static boolean related(String path, String above) {
        return above.isEmpty() || path.equals(above) || path.startsWith(above + "/");
    }
}
