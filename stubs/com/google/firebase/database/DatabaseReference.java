// Stand-in for Firebase Realtime Database: a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String clean = name.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? clean : path + "/" + clean);
    }

    public Task<Void> setValue(Object value) {
        if (FirebaseDatabase.denied("write", path)) {
            return Tasks.forException(new Exception(FirebaseDatabase.DENIED));
        }
        database.write(path, value);
        // The task is already complete when it is returned, whereas Firebase completes it after
        // the server confirms the write.
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        for (String key : values.keySet()) {
            if (FirebaseDatabase.denied("write", child(key).path)) {
                return Tasks.forException(new Exception(FirebaseDatabase.DENIED));
            }
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            database.write(child(entry.getKey()).path, entry.getValue());
        }
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
