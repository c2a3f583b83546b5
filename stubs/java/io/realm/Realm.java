/* Stand-in for Realm (io.realm), the on-device object store: written from the app's callers only.
 * The rows of each class are kept as JSON (Gson) in one file in the app's files folder, named by
 * the configuration; every committed transaction rewrites that file, so what was stored is found
 * again by a new Realm instance or after a restart of the process. */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    /** The body of a write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Gson GSON = new Gson();
    /** One store per file, read once and shared by all Realm instances of this process, as Realm does. */
    private static final Map<String, Store> STORES = new HashMap<>();
    private static Context appContext;

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Opens the store file named by the configuration. A file written with an older schema
     * version is passed to the configuration's migration first.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        File file = new File(appContext.getFilesDir(), configuration.getName());
        Store store = STORES.get(file.getPath());
        if (store == null) {
            store = new Store(file);
            STORES.put(file.getPath(), store);
        }
        synchronized (store) {
            long wanted = configuration.getSchemaVersion();
            if (store.version < wanted) {
                if (store.version >= 0) {
                    configuration.getMigration().migrate(new DynamicRealm(), store.version, wanted);
                }
                store.version = wanted;
                store.save();
            }
        }
        return new Realm(store);
    }

    public String getPath() {
        return store.file.getAbsolutePath();
    }

    /** Runs the body in a write transaction, and writes the file when it returns. */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            store.writing = true;
            try {
                transaction.execute(this);
            } finally {
                store.writing = false;
            }
            store.save();
        }
    }

    /** Stores a copy of the object and returns that copy, which is managed by this Realm. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (store) {
            checkInTransaction();
            Class<E> clazz = (Class<E>) object.getClass();
            E copy = GSON.fromJson(GSON.toJsonTree(object), clazz);
            copy.realm = this;
            store.table(clazz, this).add(copy);
            return copy;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** The current rows of a class, in stored order. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (store) {
            return new ArrayList<>((List<E>) store.table(clazz, this));
        }
    }

    void delete(RealmObject object) {
        synchronized (store) {
            checkInTransaction();
            List<RealmObject> rows = store.table(object.getClass(), this);
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    break;
                }
            }
            object.realm = null;
        }
    }

    private void checkInTransaction() {
        if (!store.writing) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    /** The rows of one file: tables not yet asked for stay as JSON until a class reads them. */
    private static final class Store {
        final File file;
        long version = -1;
        JsonObject unread = new JsonObject();
        final Map<String, List<RealmObject>> tables = new HashMap<>();
        boolean writing;

        Store(File file) {
            this.file = file;
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
                    version = root.get("schemaVersion").getAsLong();
                    unread = root.getAsJsonObject("tables");
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read the Realm file " + file, e);
                }
            }
        }

        List<RealmObject> table(Class<?> clazz, Realm owner) {
            String name = clazz.getName();
            List<RealmObject> rows = tables.get(name);
            if (rows == null) {
                rows = new ArrayList<>();
                JsonElement stored = unread.remove(name);
                if (stored != null) {
                    for (JsonElement row : stored.getAsJsonArray()) {
                        RealmObject object = (RealmObject) GSON.fromJson(row, clazz);
                        object.realm = owner;
                        rows.add(object);
                    }
                }
                tables.put(name, rows);
            }
            return rows;
        }

        void save() {
            JsonObject all = new JsonObject();
            for (Map.Entry<String, JsonElement> e : unread.entrySet()) {
                all.add(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<RealmObject>> e : tables.entrySet()) {
                JsonArray rows = new JsonArray();
                for (RealmObject object : e.getValue()) {
                    rows.add(GSON.toJsonTree(object));
                }
                all.add(e.getKey(), rows);
            }
            JsonObject root = new JsonObject();
            root.addProperty("schemaVersion", version);
            root.add("tables", all);
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write the Realm file " + file, e);
            }
        }
    }
}
