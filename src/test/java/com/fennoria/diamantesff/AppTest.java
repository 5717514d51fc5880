/*
 * Base for app-level Robolectric tests. Each test seeds the database through db and writeUser,
 * starts MainActivity with open, switches screens with select and checks results with read.
 * Everything runs on the paused main looper, so the helpers call idle to let listeners, fragment
 * transactions and database callbacks finish before a test looks at the result.
 */
package com.fennoria.diamantesff;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Starts the app as a user would, on a database that the test writes first, as the administrator does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Read once when the class loads, so every test and every screen uses the same user id.
     */
    protected static final String UID = FirebaseAuth.getInstance().getUid();
    protected ActivityController<MainActivity> controller;

    /** Each test is a new process of the app: it starts on a new, empty database, open to all, and ads fill. */
    @Before
    public void newDatabase() throws ReflectiveOperationException {
        // Clearing these switches keeps a value set by one test from leaking into the next.
        System.clearProperty("firebase.deny.read");
        System.clearProperty("firebase.deny.write");
        System.clearProperty("ads.fill");
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the singleton forces the next getInstance call to build a new instance.
        instance.set(null, null);
    }

    @After
    public void closeApp() {
        if (controller != null) {
            // Walks the activity through its remaining lifecycle; the idle below then runs the
            // work that queued.
            controller.pause().stop().destroy();
        }
        idle();
    }

    protected static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void writeUser(long points) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ana Pérez");
        user.put("uid", UID);
        user.put("email", "ana@correo.com");
        user.put("points", points);
        // Writes a whole user record, replacing any earlier fields; points is a long, so
        // writeUser(100) followed by read gives 100L.
        db("Usuarios/" + UID).setValue(user);
    }

    protected static Object read(String path) {
        Object[] value = new Object[1];
        db(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // Holds the value delivered during idle, and null when the path is empty or no callback
        // arrived.
        return value[0];
    }

    /** Starts MainActivity and opens one entry of its bottom navigation. */
    protected MainActivity open(int entry) {
        // setup drives create, start and resume, so the home screen is already in place before the
        // entry is selected.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return select(controller.get(), entry);
    }

    protected static MainActivity select(MainActivity activity, int entry) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(entry);
        // Selecting fires MainActivity's listener, and idling commits the fragment transaction it
        // queued.
        idle();
        return activity;
    }
}
