/*
 * Stand-in for com.github.gfx.util.encrypt.EncryptedSharedPreferences, which no registry here
 * serves. Own code: a SharedPreferences over a plain one whose values are kept encrypted by
 * Encryption (javax.crypto). Keys stay readable, so getAll lists them and change listeners see
 * them; every value is stored as a type letter plus its text, encrypted. The AES key is made once
 * per app and kept in the private preferences file "encrypted_shared_preferences_key".
 */
package com.github.gfx.util.encrypt;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wraps a plain SharedPreferences so that each put method stores its value through Encryption
 * under one key kept per app, while the names stay readable. Editor.write puts a type letter
 * before the value text and then encrypts the whole; read decrypts, splits off that letter and
 * parses the rest. It gives null for a missing or non-string entry, a null or empty decrypt
 * result, an unknown letter or text that fails to parse, so each typed getter falls back to its
 * default in those cases and when the type does not match. contains and the change listeners go
 * straight to the wrapped preferences, so they also see entries that read cannot decode.
 */
public class EncryptedSharedPreferences implements SharedPreferences {

    private static final String KEY_FILE = "encrypted_shared_preferences_key";

    private static final String KEY_NAME = "key";

    private final Encryption encryption;

    private final SharedPreferences preferences;

    private final String key;

    public EncryptedSharedPreferences(Encryption encryption, SharedPreferences preferences, Context context) {
        this.encryption = encryption;
        this.preferences = preferences;
        this.key = loadKey(encryption, context);
    }

    private static synchronized String loadKey(Encryption encryption, Context context) {
        SharedPreferences keyStore = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
        String stored = keyStore.getString(KEY_NAME, null);
        if (stored == null) {
            stored = encryption.newKey();
            keyStore.edit().putString(KEY_NAME, stored).commit();
        }
        return stored;
    }

    /** The stored value decoded to its type, or null when absent or unreadable. */
    private Object read(String name) {
        Object raw = preferences.getAll().get(name);
        if (!(raw instanceof String)) {
            return null;
        }
        String plain = encryption.decrypt(key, (String) raw);
        if (plain == null || plain.isEmpty()) {
            return null;
        }
        String text = plain.substring(1);
        try {
            switch (plain.charAt(0)) {
                case 's':
                    return text;
                case 'i':
                    return Integer.valueOf(text);
                case 'l':
                    return Long.valueOf(text);
                case 'f':
                    return Float.valueOf(text);
                case 'b':
                    return Boolean.valueOf(text);
                case 'S':
                    JSONArray array = new JSONArray(text);
                    Set<String> set = new HashSet<String>();
                    for (int i = 0; i < array.length(); i++) {
                        set.add(array.getString(i));
                    }
                    return set;
                default:
                    return null;
            }
        } catch (NumberFormatException | JSONException e) {
            return null;
        }
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<String, Object>();
        for (String name : preferences.getAll().keySet()) {
            Object value = read(name);
            if (value != null) {
                all.put(name, value);
            }
        }
        return all;
    }

    @Override
    public String getString(String name, String defValue) {
        Object value = read(name);
        return value instanceof String ? (String) value : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String name, Set<String> defValues) {
        Object value = read(name);
        return value instanceof Set ? (Set<String>) value : defValues;
    }

    @Override
    public int getInt(String name, int defValue) {
        Object value = read(name);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    @Override
    public long getLong(String name, long defValue) {
        Object value = read(name);
        return value instanceof Long ? (Long) value : defValue;
    }

    @Override
    public float getFloat(String name, float defValue) {
        Object value = read(name);
        return value instanceof Float ? (Float) value : defValue;
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        Object value = read(name);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @Override
    public boolean contains(String name) {
        return preferences.contains(name);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return new Editor(preferences.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private final class Editor implements SharedPreferences.Editor {

        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        private SharedPreferences.Editor write(String name, char type, String text) {
            editor.putString(name, encryption.encrypt(key, type + text));
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String name, String value) {
            return value == null ? remove(name) : write(name, 's', value);
        }

        @Override
        public SharedPreferences.Editor putStringSet(String name, Set<String> values) {
            return values == null ? remove(name) : write(name, 'S', new JSONArray(values).toString());
        }

        @Override
        public SharedPreferences.Editor putInt(String name, int value) {
            return write(name, 'i', String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor putLong(String name, long value) {
            return write(name, 'l', String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor putFloat(String name, float value) {
            return write(name, 'f', String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor putBoolean(String name, boolean value) {
            return write(name, 'b', String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor remove(String name) {
            editor.remove(name);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
