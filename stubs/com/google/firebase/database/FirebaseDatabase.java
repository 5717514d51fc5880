// Stand-in for Firebase Realtime Database (no registry serves it here): one in-memory tree per process,
// shared by every reference, that starts empty as a new database does. Its rules: the system properties
// firebase.deny.read and firebase.deny.write each name a path at and below which reads or writes are refused.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every write, even one that leaves a value unchanged, posts a fresh snapshot to each listener at,
 * above or below the written path, unlike Firebase, which raises value events only when data
 * changes; each callback then runs on the main looper, and only if its listener is still
 * registered.
 */
public class FirebaseDatabase {
    static final String DENIED = "Permission denied";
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

    static boolean denied(String access, String path) {
        String rule = System.getProperty("firebase.deny." + access);
        return rule != null && related(path, rule);
    }

    void listen(String path, ValueEventListener listener) {
        if (denied("read", path)) {
            mainThread.post(() -> listener.onCancelled(new DatabaseError(DENIED)));
            return;
        }
        listeners.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(entry -> entry[0].equals(path) && entry[1] == listener);
    }

    private boolean listening(String path, ValueEventListener listener) {
        return listeners.stream().anyMatch(entry -> entry[0].equals(path) && entry[1] == listener);
    }

    private void deliver(String path, ValueEventListener listener) {
        DataSnapshot snapshot = snapshot(path);
        mainThread.post(() -> {
            if (listening(path, listener)) listener.onDataChange(snapshot);
        });
    }

    private static boolean related(String path, String above) {
        return above.isEmpty() || path.equals(above) || path.startsWith(above + "/");
    }
}
