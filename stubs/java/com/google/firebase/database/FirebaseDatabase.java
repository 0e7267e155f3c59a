/*
 * Keeps one in-memory tree per running application instead of syncing with a server; getInstance
 * makes a fresh, empty tree whenever the current application object changes, so later writes no
 * longer reach earlier data or listeners.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Working in-memory replacement for Firebase Realtime Database, which is not served here. It keeps
 * one tree per running app (so two users in one process talk through it): paths, ordered push
 * keys, multi-path updates, and value and child-added/changed/removed events, posted on the main
 * thread to every listener of a path whose data changed.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static Object app;

    private Object root;
    private long pushCount;
    private final List<Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        Object current = ActivityThread.currentApplication();
        if (instance == null || app != current) {
            instance = new FirebaseDatabase();
            app = current;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    synchronized String pushKey() {
        // Keys come from a counter: the third push yields "-N" and then 3 padded to 18 digits,
        // unlike real push keys, which are built from the time and random characters.
        return String.format("-N%018d", ++pushCount);
    }

    /** Writes every path's value (null removes), then tells each listener whose data changed. */
    synchronized void write(Map<List<String>, Object> updates) {
        Object before = root;
        for (Map.Entry<List<String>, Object> update : updates.entrySet()) {
            root = put(root, update.getKey(), 0, normalize(update.getValue()));
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.fire(at(before, registration.path), at(root, registration.path));
        }
    }

    /**
     * Nothing here ever refuses a path, so onCancelled is never called, unlike the real library on
     * a permission denial.
     */
    synchronized void listen(List<String> path, ValueEventListener value, ChildEventListener child, boolean keep) {
        Registration registration = new Registration(path, value, child);
        if (keep) registrations.add(registration);
        Object now = at(root, path);
        if (value != null) post(() -> value.onDataChange(new DataSnapshot(last(path), now)));
        else registration.fire(null, now);
    }

    synchronized void unlisten(List<String> path, Object listener) {
        registrations.removeIf(r -> r.path.equals(path) && (r.value == listener || r.child == listener));
    }

    static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    static String last(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A copy of node with value at path; the maps on the path are new, the old tree stays whole. */
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(path.get(index)), path, index + 1, value);
        if (child == null) map.remove(path.get(index));
        else map.put(path.get(index), child);
        return map.isEmpty() ? null : map;
    }

    private static Object normalize(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener value;
        final ChildEventListener child;

        Registration(List<String> path, ValueEventListener value, ChildEventListener child) {
            this.path = path;
            this.value = value;
            this.child = child;
        }

        void fire(Object before, Object after) {
            if (Objects.equals(before, after)) return;
            if (value != null) {
                post(() -> value.onDataChange(new DataSnapshot(last(path), after)));
                return;
            }
            Map<String, Object> old = before instanceof Map ? (Map<String, Object>) before : new TreeMap<>();
            Map<String, Object> now = after instanceof Map ? (Map<String, Object>) after : new TreeMap<>();
            for (Map.Entry<String, Object> entry : old.entrySet()) {
                if (!now.containsKey(entry.getKey())) {
                    DataSnapshot removed = new DataSnapshot(entry.getKey(), entry.getValue());
                    post(() -> child.onChildRemoved(removed));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> entry : now.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                String previousKey = previous;
                if (!old.containsKey(entry.getKey())) post(() -> child.onChildAdded(snapshot, previousKey));
                else if (!old.get(entry.getKey()).equals(entry.getValue())) post(() -> child.onChildChanged(snapshot, previousKey));
                previous = entry.getKey();
            }
        }
    }
}
